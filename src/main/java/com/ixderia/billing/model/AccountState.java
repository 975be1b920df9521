package com.ixderia.billing.model;

/**
 * Account state of a new sign-up; the server sends the name. Pending until activated.
 */
public enum AccountState {
    Pending, Active, Fail
}
