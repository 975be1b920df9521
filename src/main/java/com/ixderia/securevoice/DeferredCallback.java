package com.ixderia.securevoice;

import android.net.Uri;

/**
 * Captures the call arguments so that placeCallFromIntent can run later, on whatever thread runs
 * this Runnable. The values are fixed at creation.
 */
final class DeferredCallback implements Runnable {
	 private final SecureVoice voice;
	 private final String firstString;
	 private final String secondString;
	 private final Uri uri;

	private DeferredCallback(SecureVoice voice,
							 String firstString, String secondString, Uri uri) {
		this.voice = voice;
		this.firstString = firstString;
		this.secondString = secondString;
		this.uri = uri;
	}

	public static Runnable create(SecureVoice voice,
	                                 String firstString, String secondString, Uri uri) {
		return new DeferredCallback(voice, firstString, secondString, uri);
	}

	@Override
	public void run() {
		voice.placeCallFromIntent(firstString, secondString, uri);
	}
	
}
