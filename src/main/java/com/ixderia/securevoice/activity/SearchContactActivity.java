/*
 * Loads contacts through ContactsLoader2 with the support loader manager and feeds them to the
 * list adapter, while a query listener on the search view handles typing. A tap on a contact row,
 * or on any other non-null row, calls SecureVoice's showUpdatePasswordDialog with the address to
 * use.
 */
package com.ixderia.securevoice.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ixderia.securevoice.R;
import com.ixderia.securevoice.SecureVoice;
import com.ixderia.securevoice.adapter.ContactListAdapter;
import com.ixderia.securevoice.contactloader.ContactsLoader2;
import com.ixderia.securevoice.contacts.Contact;

import java.util.List;

/**
 * Finds a contact by the typed text and calls it. The first row calls the typed text itself.
 */
public class SearchContactActivity extends BaseMaterialActivity
        implements LoaderManager.LoaderCallbacks<List<Contact>>, AdapterView.OnItemClickListener {

    ContactListAdapter contactsAdapter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, SearchContactActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_contact);
        setupToolbar(true);
        contactsAdapter = ContactListAdapter.createWithColumns(this, 10);
        ListView listView = (ListView) findViewById(R.id.listview_contacts);
        listView.setAdapter(contactsAdapter);
        listView.setOnItemClickListener(this);
        ((SearchView) findViewById(R.id.search_view)).setOnQueryTextListener(new SearchQueryListener(this));
        // Loader id 0 is the only loader on this screen; its results arrive in onLoadFinished.
        getSupportLoaderManager().initLoader(0, null, this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        if (item instanceof Contact) {
            Contact contact = (Contact) item;
            // Uses only the first address, so a contact must have at least one. Every "sip:" is
            // removed, so "sip:alice@host" becomes "alice@host".
            String sip = contact.getAddresses().get(0).replace("sip:", "");
            SecureVoice.getInstance().showUpdatePasswordDialog(getSupportFragmentManager(), sip, contact.getName(), contact.getPhotoUri());
        } else if (item != null) {
            SecureVoice.getInstance().showUpdatePasswordDialog(getSupportFragmentManager(), item.toString(), null, null);
        }
    }

    @Override
    public Loader<List<Contact>> onCreateLoader(int id, Bundle args) {
        return new ContactsLoader2(this);
    }

    @Override
    public void onLoadFinished(Loader<List<Contact>> loader, List<Contact> data) {
        // The placeholder is matched by identity. While loading, the adapter's contacts are
        // replaced with null; a real result is added with addContacts.
        if (data == ContactsLoader2.loadingPlaceholder) {
            contactsAdapter.replaceContacts(null);
        } else {
            contactsAdapter.addContacts(data);
        }
    }

    @Override
    public void onLoaderReset(Loader<List<Contact>> loader) {
    }
}
