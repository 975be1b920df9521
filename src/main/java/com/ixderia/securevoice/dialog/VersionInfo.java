/*
 * Holds one version's numeric code, display name and entry strings in final fields; only this
 * package can create one.
 */
package com.ixderia.securevoice.dialog;

import java.util.List;

public class VersionInfo {
	public final List<String> entries;
	public final int versionCode;
	public final String versionName;

	VersionInfo(int versionCode, String versionName, List<String> entries) {
		this.versionCode = versionCode;
		this.versionName = versionName;
		this.entries = entries;
	}
}
