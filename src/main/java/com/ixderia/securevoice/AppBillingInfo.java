/*
 * Gives the billing library fixed OAuth consumer key and secret strings through one shared
 * instance.
 */
package com.ixderia.securevoice;

import com.ixderia.billing.OAuthCredentials;

public class AppBillingInfo implements OAuthCredentials {
	AppBillingInfo(){}

	/**
	 * Returns the instance held by BillingInstanceHolder.
	 */
	public static AppBillingInfo getInstance(){
		return BillingInstanceHolder.instance;
	}

	@Override
	public String getConsumerKey() {
		return "YOUR_CONSUMER_KEY";
	}

	@Override
	public String getConsumerSecret() {
		return "YOUR_CONSUMER_SECRET";
	}
}
