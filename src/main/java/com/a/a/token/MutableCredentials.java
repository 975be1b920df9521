/*
 * Token and consumer secret are fixed by the constructor. The token secret stays null until
 * setTokenSecret is called, and can be replaced at any time.
 */
package com.a.a.token;

/**
 * Credentials implementation that also stores a changeable token secret.
 */
public class MutableCredentials implements Credentials {

  private String token;
  /**
   * getTokenSecret returns this value as last set and never throws, despite its declared
   * exception.
   */
  private String tokenSecret;
  private String consumerSecret;

  public MutableCredentials(String token, String consumerSecret) {
    this.token = token;
    this.consumerSecret = consumerSecret;
  }

  @Override
  public void setTokenSecret(String tokenSecret) {
    this.tokenSecret = tokenSecret;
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
    return this.tokenSecret;
  }
}
