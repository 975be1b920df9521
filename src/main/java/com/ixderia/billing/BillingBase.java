/*
 * Gives subclasses parseHost, which takes the host part of an address.
 */
package com.ixderia.billing;

public abstract class BillingBase {

  protected String parseHost(final String sipAddress) {
    return sipAddress.split("@")[1];
  }
}
