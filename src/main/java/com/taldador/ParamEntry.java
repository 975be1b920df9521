/*
 * Wraps a parameter entry with a sort key made of its percent-encoded name and value joined by a
 * space, so parameter lists sort into OAuth normalized order.
 */
package com.taldador;

import java.util.Map;

class ParamEntry implements Comparable
{

    final Map.Entry entry;
    private final String key;

    ParamEntry( final Map.Entry entry )
    {
        this.entry = entry;
        final String name = toString( entry.getKey() );
        final String value = toString( entry.getValue() );
        // A space sorts below every character percentEncode can output, so a name "a" sorts before
        // "ab" whatever their values are.
        key = OAuthEncoder.percentEncode( name ) + ' ' + OAuthEncoder.percentEncode( value );
    }

    private static String toString( final Object o )
    {
        if( o == null ) return null;
        return o.toString();
    }

    public int compareKey( final ParamEntry pair )
    {
        return key.compareTo( pair.key );
    }

    /**
     * Comparing with anything other than a ParamEntry throws ClassCastException.
     */
    public int compareTo( final Object o )
    {
        return compareKey( (ParamEntry)o );
    }

    public String toString()
    {
        return key;
    }
}
