/*
 * Carries a filtering result, the matched contacts and the query that produced them, from
 * performFiltering to publishResults.
 */
package com.ixderia.securevoice.adapter;

import com.ixderia.securevoice.contacts.Contact;

import java.util.List;

class FilterPayload {

    final ContactFilter filter;
    CharSequence constraint;
    List<Contact> results;

    FilterPayload(ContactFilter filter) {
        this.filter = filter;
    }
}
