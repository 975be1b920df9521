package com.ixderia.securevoice.contacts.sync.rest.dto;

import com.ixderia.securevoice.contacts.edit.SecurePackContact;

import java.util.List;

/**
 * Server changes since the hash the app sent, and the server's current hash.
 */
public class SyncData {
    public List<SecurePackContact> create;
    public List<SecurePackContact> update;
    public List<SecurePackContact> delete;
    public String hash;
}
