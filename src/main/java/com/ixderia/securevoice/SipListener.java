/*
 * Marker interface with no methods. Every listener interface here extends it.
 */
package com.ixderia.securevoice;

public interface SipListener {
}
