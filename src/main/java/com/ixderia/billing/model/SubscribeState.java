package com.ixderia.billing.model;

/**
 * Subscription state; the server sends the ordinal.
 */
public enum SubscribeState {
    NOT_PAID, PAID, CANCELED
}
