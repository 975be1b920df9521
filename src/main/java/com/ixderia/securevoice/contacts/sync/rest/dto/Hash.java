/*
 * Wraps the sync hash; sent by getSync, returned by setManage and deleteAll.
 */
package com.ixderia.securevoice.contacts.sync.rest.dto;

public class Hash {
    public String hash;

    public Hash(String hash) {
        this.hash = hash;
    }
}
