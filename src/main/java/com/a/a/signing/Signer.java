/*
 * Signing contract: give the consumer key and token secret first, then sign a base string.
 * getSignatureMethod names the algorithm used.
 */
package com.a.a.signing;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;

public interface Signer {

  String sign(String baseString) throws GeneralSecurityException, UnsupportedEncodingException;

  void setConsumerKey(String consumerKey);

  void setTokenSecret(String tokenSecret);

  String getSignatureMethod();
}
