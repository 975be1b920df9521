package com.ixderia.billing.model;

/**
 * State of the alternative e-mail; the server sends the ordinal.
 */
public enum EmailClientState {
    NOT_CREATED, VERIFIED, NOT_VERIFIED
}
