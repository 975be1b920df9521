package com.taldador;

import com.a.a.signing.HmacSha1Signer;
import com.a.a.signing.Signer;
import com.a.a.token.Credentials;
import com.a.a.token.MutableCredentials;
import com.a.a.token.StaticCredentials;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URISyntaxException;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the OAuth authorization flow, acquiring request and access tokens, and signs requests.
 */
public final class OAuthClient {

	private final SecureRandom random;
	private final String consumerKey;
	private final String consumerSecret;
	private final String protocol;
	private final String address;
	private final String port;

	private boolean authorized;
	private Credentials token;
	private Signer signer;

	/**
	 * Creates OAuth client for the specified host and port with given OAuth key pair.
	 *
	 * @param protocol
	 *            either 'http' or 'https'
	 * @param address
	 *            hostname of IP address of the server
	 * @param port
	 *            port where service resides
	 * @param consumerKey
	 *            consumer key/login
	 * @param consumerSecret
	 *            consumer secret/password
	 */
	public OAuthClient(final String protocol, final String address, final String port, final String consumerKey, final String consumerSecret) {

		this.random = new SecureRandom();

		this.port = port;
		this.protocol = protocol + "://";
		this.address = address;

		this.consumerKey = consumerKey;
		this.consumerSecret = consumerSecret;

		this.authorized = false;
	}

	/**
	 * Signs the request with the consumer and token secrets and builds the OAuth Authorization header from the OAuth
	 * parameters and the given extra parameters.
	 */
	private String buildAuthorizationHeader(final String httpMethod, final String url, Map params, final String signatureMethod)
			throws IOException, URISyntaxException, GeneralSecurityException, OAuthException {

		if (!signatureMethod.equals("HMAC-SHA1")) {
			throw new OAuthException(signatureMethod + "is not supported");
		}

		final Signer signer = getSigner(signatureMethod);

		signer.setConsumerKey(consumerSecret);
		if (token != null) {
			signer.setTokenSecret(token.getConsumerSecret());
		}

		final Map keyValues = getParameters();
		if (params != null) {
			keyValues.putAll(params);
		}

		final String signature = OAuthEncoder.percentEncode(signer.sign(OAuthEncoder.signatureBaseString(httpMethod, url, keyValues)));
		keyValues.put("oauth_signature", signature);
		return OAuthEncoder.toAuthHeader(keyValues);
	}

	private HttpURLConnection signConnection(final HttpURLConnection connection) throws GeneralSecurityException, IOException, URISyntaxException, OAuthException {
		connection.setRequestProperty("Authorization", authorizationHeader(connection.getRequestMethod(), connection.getURL().toString(), null));
		return connection;
	}

	/**
	 * Return the InputStream from the connection. On failure, the body of the response will probably have error
	 * description, that will be available from the InputStream returned from HttpURLConnection#getErrorStream()
	 *
	 * @param connection
	 *            http request connection
	 * @return InputStream
	 * @throws IOException
	 */
	private InputStream getResponseStream(final HttpURLConnection connection) throws IOException {
		final InputStream stream = (connection.getResponseCode() == HttpURLConnection.HTTP_OK) ? connection.getInputStream() : connection.getErrorStream();
		return stream != null ? stream : new ByteArrayInputStream(new byte[0]);
	}

	/**
	 * Returns the signer for the signature method, creating a new one unless already authorized with a matching signer.
	 */
	private Signer getSigner(final String signatureMethod) {
		if (!this.authorized || this.signer == null || !this.signer.getSignatureMethod().equals(signatureMethod)) {
			this.signer = new HmacSha1Signer();
		}
		return this.signer;
	}

	private URL buildUrl(final String suffix) throws MalformedURLException {
		return new URL(protocol + address + ":" + port + (suffix == null ? "" : suffix));
	}

	/**
	 * This method will construct a Map that contains the Consumer key, the token, the signature method, timestamp,
	 * nonce, a verifier code and the version and return that collection of information, when requested.
	 *
	 * @return
	 */
	private Map getParameters() {
		final Map keyValues = new HashMap();
		keyValues.put("oauth_consumer_key", consumerKey);
		if (token != null) {
			keyValues.put("oauth_token", token.getToken());
		}
		keyValues.put("oauth_signature_method", "HMAC-SHA1");
		keyValues.put("oauth_timestamp", System.currentTimeMillis());
		keyValues.put("oauth_nonce", getNonce());
		if (token != null && token.getTokenSecret() != null) {
			keyValues.put("oauth_verifier", token.getTokenSecret());
		}
		keyValues.put("oauth_version", "1.0");
		return keyValues;
	}

	/**
	 * Returns the nonce, a random string encoded in base 32.
	 */
	private String getNonce() {
		return new BigInteger(130, random).toString(32);
	}

	private MutableCredentials fetchRequestToken() throws OAuthException {
		final URL url;
		try {
			url = buildUrl("/secure/oauth/requestToken");
		} catch (MalformedURLException e) {
			throw new OAuthException(e);
		}

		HttpURLConnection connection = null;
		/*
		 * 1) create HttpURLConnection
		 */
		try {

			connection = (HttpURLConnection) url.openConnection();

			connection.setRequestMethod("POST");
			connection.setDoOutput(true);

			signConnection(connection);

			connection.setUseCaches(false);
			connection.setAllowUserInteraction(false);
			connection.setConnectTimeout(60 * 1000);
			connection.setReadTimeout(60 * 1000);

			/*
			 * 2) connect
			 */
			connection.connect();

			/*
			 * 3) Extract returned data (request token that contains token and secret)
			 */
			final BufferedReader reader = new BufferedReader(new InputStreamReader(getResponseStream(connection)));
			final StringBuilder responseStringBuilder = new StringBuilder();

			String line;
			while ((line = reader.readLine()) != null) {
				responseStringBuilder.append(line + "\n");
			}

			reader.close();

			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new OAuthException("response code: " + connection.getResponseCode() + ", error message: " + responseStringBuilder.toString());
			}

			final JSONObject obj = new JSONObject(responseStringBuilder.toString());
			final JSONObject pObj = obj.getJSONObject("requestToken");

			return new MutableCredentials(pObj.getString("oauth_token"), pObj.getString("oauth_token_secret"));
		} catch (GeneralSecurityException e) {
			e.printStackTrace();
		} catch (URISyntaxException e) {
			e.printStackTrace();
		} catch (ProtocolException e) {
			e.printStackTrace();
			throw new OAuthException(e);
		} catch (IOException e) {
			e.printStackTrace();
			throw new OAuthException(e);
		} catch (JSONException e) {
			e.printStackTrace();
		} finally {
			connection.disconnect();
		}

		return null;
	}

	private Credentials confirmAuthorization(final Credentials token, final String username, final String password) throws OAuthException {

		final URL url;
		try {
			url = buildUrl("/secure/oauth/authorization/authtoken");
		} catch (MalformedURLException e) {
			throw new OAuthException(e);
		}

		HttpURLConnection connection = null;
		try {

			connection = (HttpURLConnection) url.openConnection();

			connection.setRequestMethod("POST");
			connection.setDoOutput(true);

			final Map params = new HashMap();
			params.put("xoauth_end_user_decision", "yes");
			final String credentials = username + ":" + password;
			params.put("xoauth_credentials", new String(Base64Codec.encodeBase64(credentials.getBytes("UTF-8"))));
			connection.setRequestProperty("Authorization", authorizationHeader(connection.getRequestMethod(), url.toString(), params));

			connection.setUseCaches(false);
			connection.setAllowUserInteraction(false);
			connection.setConnectTimeout(60 * 1000);
			connection.setReadTimeout(60 * 1000);

			/*
			 * 2) connect
			 */
			connection.connect();

			/*
			 * 3) Extract returned data
			 */
			final BufferedReader reader = new BufferedReader(new InputStreamReader(getResponseStream(connection)));
			final StringBuilder responseStringBuilder = new StringBuilder();

			String line;
			while ((line = reader.readLine()) != null) {
				responseStringBuilder.append(line + "\n");
			}

			reader.close();

			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new OAuthException("confirm response code: " + connection.getResponseCode() + ", error message: "
						+ responseStringBuilder.toString());
			}

			final JSONObject obj = new JSONObject(responseStringBuilder.toString());
			final JSONObject pObj = obj.getJSONObject("requestToken");

			final String tokenOriginal = token.getToken();
			final String tokenFromConfirm = pObj.getString("oauth_token");

			if (!tokenOriginal.equals(tokenFromConfirm)) {
				throw new OAuthException("request token returned on confirm doesn't mach request token");
			}

			token.setTokenSecret(pObj.getString("oauth_verifier"));

		} catch (ProtocolException e) {
			e.printStackTrace();
			throw new OAuthException(e);
		} catch (IOException e) {
			e.printStackTrace();
			throw new OAuthException(e);
		} catch (JSONException e) {
			e.printStackTrace();
			throw new OAuthException(e);
		} catch (GeneralSecurityException e) {
			e.printStackTrace();
			throw new OAuthException(e);
		} catch (URISyntaxException e) {
			e.printStackTrace();
			throw new OAuthException(e);
		} finally {
			connection.disconnect();
		}

		return token;
	}

	private Credentials fetchAccessToken(final Credentials token) throws OAuthException {

		final URL url;
		try {
			url = buildUrl("/secure/oauth/accessToken");
		} catch (MalformedURLException e) {
			throw new OAuthException(e);
		}

		HttpURLConnection connection = null;
		try {

			connection = (HttpURLConnection) url.openConnection();

			connection.setRequestMethod("POST");
			connection.setDoOutput(true);

			signConnection(connection);

			connection.setUseCaches(false);
			connection.setAllowUserInteraction(false);
			connection.setConnectTimeout(60 * 1000);
			connection.setReadTimeout(60 * 1000);

			/*
			 * 2) connect
			 */
			connection.connect();

			/*
			 * 3) Extract returned data (access token that contains token and secret)
			 */
			final BufferedReader reader = new BufferedReader(new InputStreamReader(getResponseStream(connection)));
			final StringBuilder responseStringBuilder = new StringBuilder();

			String line;
			while ((line = reader.readLine()) != null) {
				responseStringBuilder.append(line + "\n");
			}

			reader.close();


			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new OAuthException("response code: " + connection.getResponseCode() + ", error message: " + responseStringBuilder.toString());
			}

			final JSONObject obj = new JSONObject(responseStringBuilder.toString());
			final JSONObject pObj = obj.getJSONObject("accessToken");

			return new StaticCredentials(pObj.getString("oauth_token"), pObj.getString("oauth_token_secret"));
		} catch (GeneralSecurityException e) {
			e.printStackTrace();
			throw new OAuthException(e);
		} catch (URISyntaxException e) {
			e.printStackTrace();
			throw new OAuthException(e);
		} catch (ProtocolException e) {
			e.printStackTrace();
			throw new OAuthException(e);
		} catch (IOException e) {
			e.printStackTrace();
			throw new OAuthException(e);
		} catch (JSONException e) {
			e.printStackTrace();
			throw new OAuthException(e);
		} finally {
			connection.disconnect();
		}
	}

	public void authorize(final String userName, final String password) throws OAuthException {

		if (!this.authorized) {
			/*
			 * 1) get request token
			 */
			this.token = fetchRequestToken();
			if (token == null) {
				throw new OAuthException("error initiating oauth");
			}

			/*
			 * 2) confirm token
			 */
			confirmAuthorization(token, userName, password);

			/*
			 * 3) get access token
			 */
			this.token = fetchAccessToken(token);

			/*
			 * 4) we're good to go.
			 */
			this.authorized = true;
		}
	}

	/**
	 * Builds the OAuth Authorization HTTP header, signed with HMAC-SHA1, and returns it to the caller. Caller must set
	 * it into the request header. The given parameters are included in the signature and in the header.
	 */
	public String authorizationHeader(final String httpMethod, final String url, final Map params) throws URISyntaxException, GeneralSecurityException,
			OAuthException, IOException {
		return buildAuthorizationHeader(httpMethod, url, params, "HMAC-SHA1");
	}
}
