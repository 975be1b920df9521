/*
 * Wraps a pending outgoing call in a Runnable: run passes the stored number, name and photo to
 * SecureVoice.placeCallFromIntent, so the call can be posted now and placed later.
 */
package com.ixderia.securevoice;

import android.net.Uri;

final class DeferredCallback implements Runnable {
	 private final SecureVoice voice;
	 private final String number;
	 private final String name;
	 private final Uri photo;

	private DeferredCallback(SecureVoice voice,
							 String number, String name, Uri photo) {
		this.voice = voice;
		this.number = number;
		this.name = name;
		this.photo = photo;
	}

	public static Runnable create(SecureVoice voice,
	                                 String number, String name, Uri photo) {
		return new DeferredCallback(voice, number, name, photo);
	}

	@Override
	public void run() {
		voice.placeCallFromIntent(number, name, photo);
	}
	
}
