/*
 * Callback for showing or hiding a progress indicator: true to show it, false to hide it.
 */
package com.ixderia.securevoice.activity;

public interface ProgressListener{
	void setProgressVisible(boolean visible);
}
