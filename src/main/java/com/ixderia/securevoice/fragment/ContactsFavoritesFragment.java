/*
 * Shows favourite contacts in a two-column grid and opens the details screen when a cell is
 * tapped. It acts as a tab page: selecting the tab launches the contact search screen, and it
 * supplies the tab's icon. Contact lists arrive through setContacts and setFilteredContacts and go
 * into a grid adapter created in setupGrid. Text typed in the search view filters that adapter.
 * When the grid is empty, the action on the empty view asks the parent TabsFragment to switch to
 * its first tab.
 */
package com.ixderia.securevoice.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import biz.brisarex.utils.MenuUtils;

import com.ixderia.securevoice.R;
import com.ixderia.securevoice.activity.ContactDetailsActivity;
import com.ixderia.securevoice.activity.SearchContactActivity;
import com.ixderia.securevoice.adapter.ContactGridAdapter;
import com.ixderia.securevoice.contacts.Contact;
import com.ixderia.widget.EmptyContactView;

import java.util.List;

public class ContactsFavoritesFragment extends Fragment implements
        AdapterView.OnItemClickListener, TabPage, ContactListReceiver {

    com.ixderia.securevoice.adapter.ContactListAdapter contactsAdapter;
    private GridView gridView;
    private SearchView mSearchView;
    private int gridSpacing;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_contacts_grid, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        EmptyContactView emptyView = (EmptyContactView) view.findViewById(R.id.empty_view);
        // The action casts the parent fragment to TabsFragment, so this page must be hosted by
        // one.
        emptyView.setActionListener(this::onFastCallClick);
        emptyView.setImage(R.drawable.ic_speed_dial_empty);

        gridView = (GridView) view.findViewById(R.id.gridview_contacts);
        gridView.setEmptyView(emptyView);
        gridView.setOnItemClickListener(this);

        // This must run before setAdapter below, because setupGrid is what creates the adapter.
        setupGrid();

        gridView.setAdapter(contactsAdapter);
    }

    private void setupGrid() {
        // Two stretched columns separated by the thumbnail spacing.
        gridSpacing = getResources().getDimensionPixelSize(R.dimen.image_thumbnail_spacing);
        gridView.setHorizontalSpacing(gridSpacing);
        gridView.setVerticalSpacing(gridSpacing);
        gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        // The column count is set on both the grid and the adapter; changing one without the other
        // would make them disagree.
        gridView.setNumColumns(2);

        contactsAdapter = ContactGridAdapter.create(getActivity());
        contactsAdapter.setNumColumns(2);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final Contact contact = (Contact) parent.getItemAtPosition(position);
        // A position that yields no contact is ignored.
        if (contact != null) {
            ContactDetailsActivity.start(getActivity(), contact);
            getActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.slide_stay);
        }
    }

    void onFastCallClick(View view) {
        ((TabsFragment) getParentFragment()).selectFirstTab();
    }

    @Override
    public void onTabSelected() {
        // A new search screen is launched each time this tab is selected.
        SearchContactActivity.start(getActivity());
    }

    @Override
    public int getIconRes() {
        return R.drawable.fab_fast_call;
    }

    @Override
    public void setContacts(List<Contact> contacts) {
        // Requires onViewCreated to have run, since setupGrid creates the adapter there.
        contactsAdapter.addContacts(contacts);
    }

    @Override
    public void setFilteredContacts(List<Contact> contacts) {
        // Filtered results that arrive before the grid exists are dropped.
        if (contactsAdapter != null)
            contactsAdapter.replaceContacts(contacts);

    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Visibility is reapplied on every prepare: search is shown and the calls filter hidden
        // for this page.
        MenuUtils.showMenuItems(menu, R.id.action_search);
        MenuUtils.hideMenuItems(menu, R.id.action_calls_filter);

        mSearchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                // Each text change runs the grid adapter's filter again.
                contactsAdapter.getFilter().filter(query);
                return false;
            }
        });
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Asking for the options menu makes onPrepareOptionsMenu run and attach the search
        // listener.
        setHasOptionsMenu(true);
    }
}
