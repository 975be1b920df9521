package com.ixderia.securevoice.contacts.sync.rest.dto;

import com.ixderia.securevoice.contacts.edit.SecurePackContact;

import java.util.List;

/**
 * Local changes sent to the server: new and edited contacts, and the addresses of deleted ones.
 */
public class Manage {
    public List<SecurePackContact> create;
    public List<SecurePackContact> update;
    public List<String> delete;

    @Override
    public String toString() {
        return "create " + size(create) + ", update " + size(update) + ", delete " + delete;
    }

    private static int size(List<?> list) {
        return list == null ? 0 : list.size();
    }
}
