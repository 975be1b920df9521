/*
 * Encryption states a call's indicator can show. securityLevelOf yields every one except PENDING.
 */
package com.ixderia.securevoice.fragment.encryption;

public enum SecurityLevel {
    SECURE, NOT_SECURE, PENDING, SECURE_VERIFIED
}
