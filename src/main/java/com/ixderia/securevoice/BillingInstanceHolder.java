/*
 * Holds the single AppBillingInfo instance, created when this class loads.
 */
package com.ixderia.securevoice;

final class BillingInstanceHolder {
	 static final AppBillingInfo instance = new AppBillingInfo();
}
