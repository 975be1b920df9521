/*
 * Contract for pages that accept a full contact list and a filtered one.
 */
package com.ixderia.securevoice.fragment;

import com.ixderia.securevoice.contacts.Contact;

import java.util.List;

public interface ContactListReceiver {
    void setContacts(final List<Contact> contacts);

    void setFilteredContacts(final List<Contact> filteredContacts);
}
