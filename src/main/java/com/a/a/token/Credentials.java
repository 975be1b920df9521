/*
 * Holds a token, a consumer secret and an optionally stored token secret.
 */
package com.a.a.token;

public interface Credentials {

  void setTokenSecret(String tokenSecret);

  String getToken();

  String getConsumerSecret();

  String getTokenSecret() throws UnsupportedOperationException;
}
