/*
 * Builds the OAuth 1.0 strings: percent-encoded values, form-style parameter lists, the signature
 * base string and the Authorization header. normalizedParameters wraps each entry in ParamEntry to
 * sort it, unwraps the entries again and writes them through writeParams. The results are then
 * percent-encoded into the base string. UTF-8 and hex helpers support these steps.
 */
package com.taldador;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Provides OAuth style encoding and signature normalization.
 *
 */
public class OAuthEncoder
{

    /**
     * Writes the pairs into an in-memory buffer and decodes it as UTF-8, so null pairs give an
     * empty string.
     */
    public static String encodeParams( final Iterable<? extends Map.Entry> pairs ) throws IOException {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        writeParams( pairs, out );
        return fromUtf8Bytes( out.toByteArray() );
    }

    public static void writeParams( final Iterable<? extends Map.Entry> pairs, final OutputStream out ) throws IOException {
        if( pairs != null ) {
            boolean first = true;
            for( final Map.Entry p : pairs ) {
                // The separator goes before every pair except the first, so two pairs give a=1&b=2
                // with no trailing ampersand.
                if( first ) first = false; else out.write('&');
                // A null key or value becomes an empty string, because toString keeps null and
                // percentEncode maps null to "".
                out.write(toUtf8Bytes(percentEncode(toString(p.getKey()))));
                out.write('=');
                out.write(toUtf8Bytes(percentEncode(toString(p.getValue()))));
            }
        }
    }

    public static String signatureBaseString( final String method, final String url,  final Map params ) throws IOException, URISyntaxException
    {
        return percentEncode( method.toUpperCase() ) + "&" + percentEncode( normalizeUrl( url ) ) +  "&" + percentEncode( normalizedParameters( params ) );
    }

    /**
     * A null map gives an empty string, and any oauth_signature entry is left out of what gets
     * signed.
     */
    protected static String normalizedParameters( final Map<String, String> params ) throws IOException
    {
        if( params == null ) return "";
        List<ParamEntry> list = new ArrayList<ParamEntry>( params.size() );
        for( Map.Entry<String, String> e : params.entrySet() ) {
            if( !"oauth_signature".equals( e.getKey() ) ) {
                list.add( new ParamEntry( e ));
            }
        }
        // Entries are ordered by their encoded name first, then by their encoded value.
        Collections.sort( list );

        return encodeParams( entryList( list ) );
    }

    /**
     * Unwraps the sorted wrappers back to the original map entries, keeping their order. A null
     * list gives null, which writeParams treats as no pairs.
     */
    private static List<Map.Entry> entryList( final Collection<ParamEntry> list )
    {
        List<Map.Entry> result;
        if( list == null ) {
            result = null;
        } else {
            result = new ArrayList<Map.Entry>( list.size() );
            for( final ParamEntry p : list ) {
                result.add( p.entry );
            }
        }
        return result;
    }

    /**
     * URLEncoder does form encoding, so the replacements adjust it: a space becomes %20 instead of
     * +, * becomes %2A, and ~ stays literal. For example, "a b*~" becomes "a%20b%2A~". A literal +
     * in the input was already encoded as %2B, so only spaces are affected.
     */
    public static String percentEncode( final String input )
    {
        try {
            return input==null ? "" :
                URLEncoder.encode( input, "UTF-8" ).replace( "+", "%20" ).replace( "*", "%2A" ).replace( "%7E", "~");
        } catch( final UnsupportedEncodingException ex ) {
            // Every Java platform must support UTF-8, so this branch is not expected to run.
            throw new RuntimeException( ex.getMessage(), ex );
        }
    }

    protected static String normalizeUrl( final String url ) throws URISyntaxException
    {
        final URI uri = new URI( url );
        final String scheme = uri.getScheme().toLowerCase();
        String authority = uri.getAuthority().toLowerCase();

        final boolean dropPort =
            ( scheme.equals( "http" ) && ( uri.getPort() == 80 ) ) ||
            ( scheme.equals( "https" ) && ( uri.getPort() == 443 ) );
        if ( dropPort )
        {
            // find the last : in the authority
            final int index = authority.lastIndexOf( ":" );
            if ( index >= 0 )
            {
                authority = authority.substring( 0, index );
            }
        }

        // The raw path keeps its existing escapes, so they are not decoded before the whole URL is
        // encoded again.
        String path = uri.getRawPath();
        if ( path == null || path.length() <= 0 )
        {
            path = "/";
        }

        return scheme + "://" + authority + path;
    }

    public static byte[] toUtf8Bytes( final String value )
    {
       if( "UTF-8" != null ) {
            try {
                return value.getBytes( "UTF-8" );
            }
            catch( final UnsupportedEncodingException ex ) {
                System.err.println( "" + ex );
            }
        }
        return value.getBytes();
    }

    /**
     * Writes each entry as key="value", separated by commas after an "OAuth " prefix, for example
     * OAuth a="1",b="2". Order follows the map's iteration, and values are not encoded here. A
     * null or empty map gives an empty string.
     */
    public static String toAuthHeader( final Map<String, String> pairs ) throws IOException
    {
        final StringBuilder builder = new StringBuilder();
        if( pairs != null ) {
            boolean first = true;
            for( final Map.Entry<String, String> p : pairs.entrySet() ) {
                if( first ) {
                    first = false;
                    builder.append( "OAuth " );
                } else {
                    builder.append( ',' );
                }
                // values are not always strings (e.g. the timestamp)
                builder.append( (Object) p.getKey() );
                builder.append( '=' );
                builder.append( '"' );
                builder.append( (Object) p.getValue() );
                builder.append( '"' );
            }
        }
        return builder.toString();
    }


    public static String fromUtf8Bytes( final byte[] bytes )
    {
        if( "UTF-8" != null ) {
            try {
                return new String( bytes, "UTF-8" );
            } catch( final UnsupportedEncodingException ex ) {
                System.err.println( "" + ex );
            }
        }
        return new String( bytes );
    }

    /**
     * Each byte becomes two uppercase hex digits, high nibble first.
     */
    public static String toHex( final byte[] bytes )
    {
        final char[] HEX = new char[] { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };
        final char[] chars = new char[ bytes.length * 2 ];

        for( int i = 0; i < bytes.length; i++ )
        {
            // Masking with 0xff turns a negative byte such as -1 into 255, so it prints as FF
            // instead of indexing out of range.
            final int val = ( bytes[ i ] ) & 0xff;
            chars[ i * 2 ] = HEX[ val >>> 4 ];
            chars[ ( i * 2 ) + 1 ] = HEX[ val & 0xF ];
        }
        return new String( chars );
    }

    /**
     * Unlike toUtf8Bytes, this lets UnsupportedEncodingException reach the caller.
     */
    public static byte[] getBytesUtf8( final String string ) throws UnsupportedEncodingException {
        return string.getBytes("UTF-8");
    }

    /**
     * Keeps null as null so that percentEncode can turn it into an empty string.
     */
    private static final String toString( final Object o )
    {
        if( o == null ) return null;
        return o.toString();
    }

}
