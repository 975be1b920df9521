/*
 * Enumerates picker request kinds; only avatar choosing is defined.
 */
package com.ixderia.securevoice;

public enum PickerRequest {
    CHOOSE_AVATAR_PICKER
}
