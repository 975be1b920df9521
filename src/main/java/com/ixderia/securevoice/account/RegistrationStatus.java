/*
 * Registration outcome of a SIP account as shown by the LED helpers; NONE covers disabled or
 * unknown states.
 */
package com.ixderia.securevoice.account;

public enum RegistrationStatus {
    OK, FAILED, PROGRESS, NONE
}
