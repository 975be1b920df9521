/*
 * Computes a signature for a base string with an HmacSHA1 key built from the consumer key and
 * token secret set beforehand. The raw MAC bytes are first turned into text by OAuthEncoder.toHex.
 * The UTF-8 bytes of that text are then Base64-encoded, so the result is Base64 of the hex form,
 * not of the MAC itself.
 */
package com.a.a.signing;

import com.taldador.Base64Codec;
import com.taldador.OAuthEncoder;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class HmacSha1Signer implements Signer {

  private String consumerKey;
  private String tokenSecret;

  @Override
  public String sign(final String baseString) throws GeneralSecurityException, UnsupportedEncodingException {
    final StringBuilder keyBuilder = new StringBuilder();
    if (this.consumerKey != null) {
      keyBuilder.append(this.consumerKey);
    }
    // The separator is appended even when a side is null. With consumer key "ck" and no token
    // secret the key is "ck&"; with neither set it is just "&".
    keyBuilder.append('&');
    if (this.tokenSecret != null) {
      keyBuilder.append(this.tokenSecret);
    }
    final String keyString = keyBuilder.toString();
    final SecretKeySpec keySpec = new SecretKeySpec(OAuthEncoder.getBytesUtf8(keyString), "HmacSHA1");
    final Mac mac = Mac.getInstance("HmacSHA1");
    mac.init(keySpec);
    final byte[] macData = mac.doFinal(OAuthEncoder.getBytesUtf8(baseString));
    final String macAsHexString = OAuthEncoder.toHex(macData);
    final String signature = new String(Base64Codec.encodeBase64(macAsHexString.getBytes("UTF-8")));
    return signature;
  }

  @Override
  public void setConsumerKey(String consumerKey) {
    this.consumerKey = consumerKey;
  }

  @Override
  public void setTokenSecret(String tokenSecret) {
    this.tokenSecret = tokenSecret;
  }

  @Override
  public String getSignatureMethod() {
    return "HMAC-SHA1";
  }
}
