/*
 * Filters the adapter's contact set by a text query and hands the matching list back to the
 * adapter on publish. The filter and the adapter share the adapter's lock while reading
 * contactSet. The list and the query travel together in a FilterPayload, so publishResults sets
 * the query and the contacts in one place.
 */
package com.ixderia.securevoice.adapter;

import android.text.TextUtils;
import android.widget.Filter;

import com.ixderia.securevoice.contacts.Contact;

import java.util.ArrayList;
import java.util.List;

import java8.util.Optional;

class ContactFilter extends Filter {

    final ContactListAdapter adapter;

    ContactFilter(ContactListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override protected FilterResults performFiltering(CharSequence constraint) {

        FilterResults results = new FilterResults();
        List<Contact> filteredList;

        // Holds the adapter's lock so contactSet is not changed while it is copied or scanned.
        synchronized (adapter.lock) {
            if (TextUtils.isEmpty(constraint)) {
                // An empty query gives no contacts in search mode, but the full set otherwise.
                if (adapter.searchMode) {
                    filteredList = new ArrayList<>();
                } else {
                    filteredList = ContactListAdapter.toList(adapter.contactSet);
                }
            } else {
                // Lower-cased and trimmed, so "  Ann" matches a contact named "anne".
                String query = constraint.toString().toLowerCase().trim();
                filteredList = new ArrayList<>();
                for (Contact contact : adapter.contactSet) {
                    // Null names stay null instead of throwing, and a null or empty field simply
                    // never matches.
                    String name = (String) Optional.ofNullable(contact.getName())
                            .map(LowerCaseNameFunction.getInstance())
                            .orElse(null);
                    String nickname = (String) Optional.ofNullable(contact.getNickname())
                            .map(LowerCaseAltFunction.getInstance())
                            .orElse(null);

                    // A contact matches when either its name or nickname contains the query.
                    if ((!TextUtils.isEmpty(name) && name.contains(query)) ||
                            (!TextUtils.isEmpty(nickname) && nickname.contains(query))) {
                        filteredList.add(contact);
                    }
                }
            }
        }

        FilterPayload payload = new FilterPayload(this);
        payload.results = filteredList;
        payload.constraint = constraint;

        results.values = payload;
        // The count is left at 0; publishResults reads only the payload.
        results.count = 0;

        return results;

    }

    @Override protected synchronized void publishResults(CharSequence constraint,
                                                         FilterResults resultsObject) {
        FilterPayload payload = (FilterPayload) resultsObject.values;
        if (payload != null) {
            // The query is stored before setContacts so it is already current when the new list is
            // set.
            adapter.query = payload.constraint;
            adapter.setContacts(payload.results);
        }
    }
}
