/*
 * Envelope of each sync reply; Gson fills data with the payload of type T.
 */
package com.ixderia.securevoice.contacts.sync.rest.dto;

public class SyncResponse<T> {
    public T data;
}
