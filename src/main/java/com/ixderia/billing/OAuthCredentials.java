/*
 * Supplies the consumer key and secret that ExchangeService2 hands to OAuthClient.
 */
package com.ixderia.billing;

public interface OAuthCredentials {

  String getConsumerKey();

  String getConsumerSecret();
}
