/*
 * Shows every contact in a list and opens details or an action sheet for the tapped row. On attach
 * it asks the parent TabsFragment to start its contacts loader, and contact lists then arrive
 * through setContacts and setFilteredContacts, which feed the adapter. Typing in the search view
 * filters that adapter. Once the view exists, it asks UsersPhotoService for contact photos with
 * the account's credentials. While resumed, a local broadcast about updated contact photos redraws
 * the rows.
 */
package com.ixderia.securevoice.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import biz.brisarex.utils.MenuUtils;

import com.ixderia.securevoice.AccountManager2;
import com.ixderia.securevoice.R;
import com.ixderia.securevoice.activity.ContactDetailsActivity;
import com.ixderia.securevoice.adapter.ContactListAdapter;
import com.ixderia.securevoice.contacts.Contact;
import com.ixderia.securevoice.dialog.ContactSheetDialogFragment;
import com.ixderia.securevoice.service.UsersPhotoService;
import com.ixderia.widget.EmptyContactView;

import java.util.List;

public class ContactsAllFragment extends Fragment implements
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, ContactListReceiver {

    com.ixderia.securevoice.adapter.ContactListAdapter contactsAdapter;
    private ListView listView;
    private SearchView mSearchView;
    EmptyContactView emptyView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // With no parent fragment no loader is started; with one, the cast requires it to be a
        // TabsFragment.
        if (getParentFragment() != null) {
            ((TabsFragment) getParentFragment()).initContactsLoader();
        }
    }

    @Override
    public void setContacts(List<Contact> contacts) {
        // Requires onViewCreated to have run, because the adapter is only created there.
        contactsAdapter.addContacts(contacts);
    }

    @Override
    public void setFilteredContacts(List<Contact> contacts) {
        // Without the null check, filtered results that arrive before the view exists would have
        // no adapter to go to.
        if (contactsAdapter != null)
            contactsAdapter.replaceContacts(contacts);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_contacts_all, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        this.emptyView = (EmptyContactView) view.findViewById(R.id.empty_view);
        // A new adapter is made each time the view is created, so a recreated view starts empty
        // until contacts are delivered again.
        contactsAdapter = ContactListAdapter.create(getActivity());
        listView = (ListView) view.findViewById(R.id.listview_contacts);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
        listView.setAdapter(contactsAdapter);
        listView.setEmptyView(emptyView);

        final AccountManager2 accountManager = AccountManager2.getInstance();
        // The photo request carries the default account's address and password.
        final String password = accountManager.getPassword();
        final String userAddress = accountManager.getUserAddress().toString();
        UsersPhotoService.requestContacts(getContext(), userAddress, password);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final Contact contact = (Contact) parent.getItemAtPosition(position);

        // A position that yields no contact is ignored, so no details screen is opened.
        if (contact != null) {
            ContactDetailsActivity.start(getActivity(), contact);
            // The transition is overridden right after starting the activity, so the details
            // screen slides up while this one stays in place.
            getActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.slide_stay);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        boolean handled = false;
        final Contact contact = (Contact) parent.getItemAtPosition(position);
        if (contact != null) {
            // The tag names the dialog within this fragment's child fragment manager.
            ContactSheetDialogFragment.newInstance(contact).show(getChildFragmentManager(), "CSDF.TAG");
            handled = true;
        }
        // True only when a sheet was shown; for an empty position the long press stays unconsumed.
        return handled;
    }

    @Override
    public void onPause() {
        super.onPause();

        // Undoes the registration made in onResume, so photo updates redraw the list only while
        // this page is resumed.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(updateReceiver);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Visibility is reapplied on every prepare: search is shown and the calls filter hidden
        // for this page.
        MenuUtils.showMenuItems(menu, R.id.action_search);
        MenuUtils.hideMenuItems(menu, R.id.action_calls_filter);

        mSearchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        // The listener is replaced on each prepare, so queries always go to this fragment's
        // current adapter.
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                // Each change in the text, an empty query included, runs the adapter's filter
                // again.
                contactsAdapter.getFilter().filter(query);
                return false;
            }
        });
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Asking for the options menu here makes onPrepareOptionsMenu run, which attaches the
        // search listener.
        setHasOptionsMenu(true);

        final IntentFilter filter = new IntentFilter();
        filter.addAction("com.ixderia.securevoice.Action.UPDATE_CONTACT_PHOTOS");

        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(updateReceiver, filter);
    }

    /**
     * Refreshes the list when contact photos have been updated.
     */
    private BroadcastReceiver updateReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (contactsAdapter != null) {
                // The data is not changed; rows are only bound again, so they pick up the new
                // photos.
                contactsAdapter.notifyDataSetChanged();
            }
        }
    };
}
