/*
 * Token and consumer secret are fixed at construction. setTokenSecret ignores its argument, so no
 * token secret is ever kept.
 */
package com.a.a.token;

/**
 * Credentials implementation that does not keep a token secret.
 */
public class StaticCredentials implements Credentials {

  private String token;
  private String consumerSecret;

  public StaticCredentials(String token, String consumerSecret) {
    this.token = token;
    this.consumerSecret = consumerSecret;
  }

  @Override
  public void setTokenSecret(String tokenSecret) {
    // nop
  }

  @Override
  public String getToken() {
    return this.token;
  }

  @Override
  public String getConsumerSecret() {
    return this.consumerSecret;
  }

  @Override
  public String getTokenSecret() throws UnsupportedOperationException {
    // Null even after setTokenSecret. An HmacSha1Signer given this null leaves the part of its key
    // after '&' empty.
    return null;
  }
}
