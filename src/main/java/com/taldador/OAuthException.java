/*
 * Checked exception for failures in the OAuth client and encoding steps.
 */
package com.taldador;

public class OAuthException extends Exception {

	protected OAuthException() {
		super();
	}

	public OAuthException(final String message) {
		super(message);
	}

	public OAuthException(final Throwable cause) {
		super(cause);
	}

	@Override
	public String getMessage() {
		// Falls back to a fixed text only when the message is null or empty; a cause-only
		// exception already carries the cause's text as its message.
		return super.getMessage() != null && super.getMessage().length() != 0 ? super.getMessage() : "Error while getting key";
	}
}
