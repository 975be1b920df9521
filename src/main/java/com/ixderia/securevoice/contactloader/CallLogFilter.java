/*
 * Chooses which call logs CallLogLoader returns: every entry, missed calls, or the first five.
 */
package com.ixderia.securevoice.contactloader;

public enum CallLogFilter {

    ALL,
    MISSED,
    RECENT
}
