/*
 * Callbacks through which a view shows a call's encryption state.
 */
package com.ixderia.securevoice.widget.encryption;

public interface EncryptionStatusListener { 
	void showPending();

	void setNotSecure(boolean showInfo);
	void setSecure(boolean showInfo);
	void setVerified(String authToken);
}
