/*
 * Shows the call log in a list loaded by a LoaderManager loader with id 61453. The loader's
 * argument bundle carries a CallLogFilter under "BUNDLE_HISTORY_MODE". onResume starts the loader
 * with the current filterMode. Toggling the filter, deleting an entry and clearing the log each
 * restart it with fresh arguments, and onHistoryLoaded then stores the new list in callLogs and
 * passes it to the adapter. Taps and context menu actions use list positions as indexes into
 * callLogs, so both must come from the same load.
 */
package com.ixderia.securevoice.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ixderia.securevoice.ApiHelper;
import com.ixderia.securevoice.CoreManager;
import com.ixderia.securevoice.R;
import com.ixderia.securevoice.SecureVoice;
import com.ixderia.securevoice.activity.ManageContactActivity;
import com.ixderia.securevoice.activity.SearchContactActivity;
import com.ixderia.securevoice.adapter.CallHistoryAdapter;
import com.ixderia.securevoice.contactloader.CallLogFilter;
import com.ixderia.securevoice.contactloader.CallLogLoader;
import com.ixderia.securevoice.contacts.ContactLookup;
import com.ixderia.securevoice.devicecontacts.AccountInfo;
import com.ixderia.widget.EmptyContactView;

import java.util.List;

import biz.brisarex.utils.MenuUtils;

import org.linphone.core.CallDirection;
import org.linphone.core.LinphoneAddress;
import org.linphone.core.LinphoneCallLog;

/**
 * Implements the raw LoaderCallbacks interface, so onLoadFinished receives an untyped loader and
 * result and casts them itself.
 */
public class CallsHistoryFragment extends Fragment implements LoaderManager.LoaderCallbacks,
        AdapterView.OnItemClickListener, TabPage
{
    private ListView historyList;
    private EmptyContactView emptyView;
    private CallHistoryAdapter adapter;
    /**
     * Last list delivered by the loader. It is null until the first load finishes, and its indexes
     * match adapter positions.
     */
    private List<LinphoneCallLog> callLogs;
    /**
     * Current filter. onViewCreated sets it to ALL, toggleFilter flips it, and any code that finds
     * it null treats it as ALL.
     */
    private CallLogFilter filterMode;

    /**
     * Picks the remote party of an entry: the sender (getFrom) for incoming calls and the
     * recipient (getTo) for any other direction. For example, an outgoing call resolves to
     * getTo().
     */
    private LinphoneAddress addressAt(int position)
    {
        LinphoneCallLog log = callLogs.get(position);
        return log.getDirection() == CallDirection.Incoming ? log.getFrom()
                : log.getTo();
    }

    /**
     * A null mode is stored as ALL, so the bundle never carries a null filter.
     */
    private Bundle createModeArguments(CallLogFilter mode)
    {
        if (mode == null)
        {
            mode = CallLogFilter.ALL;
        }
        Bundle arguments = new Bundle();
        arguments.putSerializable("BUNDLE_HISTORY_MODE", mode);
        return arguments;
    }

    /**
     * If ContactLookup finds the address already stored through the content resolver, only a toast
     * is shown. Otherwise an id is derived: a legacy URI is converted by ApiHelper, and any other
     * address is rebuilt from its user name and domain through AccountInfo. The contact editor
     * then opens for that id.
     */
    private void addToContacts(final AdapterView.AdapterContextMenuInfo info)
    {
        final LinphoneAddress remoteParty = addressAt(info.position);
        ContactLookup lookup = new ContactLookup(remoteParty);
        if (lookup.updateAddress(getContext().getContentResolver()))
        {
            SecureVoice.getInstance().showToastResId(R.string.contact_already_exists);
            return;
        }
        String id;
        if (ApiHelper.isLegacyAddress(remoteParty.asStringUriOnly()))
        {
            id = ApiHelper.convertLegacyAddress(remoteParty.asStringUriOnly());
        }
        else
        {
            id = AccountInfo.fromAddress(remoteParty.getUserName(), remoteParty.getDomain()).toString();
        }

        ManageContactActivity.startForEmail(getActivity(), id);
    }

    /**
     * The item offers the mode a tap would switch to. While ALL is active it offers missed calls,
     * and under any other mode it offers all calls.
     */
    private void updateFilterItem(MenuItem item)
    {
        if (filterMode == null)
        {
            filterMode = CallLogFilter.ALL;
        }
        switch (filterMode)
        {
            case ALL:
                item.setIcon(R.drawable.ic_calls_missed);
                item.setTitle(R.string.action_calls_missed);
                break;
            default:
                item.setIcon(R.drawable.ic_calls_all);
                item.setTitle(R.string.action_calls_all);
        }
    }

    /**
     * Removes the long-pressed entry from the core's log, then restarts the loader with the
     * current filter so callLogs and the adapter are rebuilt.
     */
    private void deleteCallLog(final AdapterView.AdapterContextMenuInfo info)
    {
        LinphoneCallLog log = callLogs.get(info.position);
        CoreManager.getCore().removeCallLog(log);
        getLoaderManager().restartLoader(
                61453, createModeArguments(filterMode), this);
    }

    /**
     * Clears the core's call logs whatever filterMode is, then reloads with the same filter.
     */
    private void clearHistory()
    {
        CoreManager.getCore().clearCallLogs();
        getLoaderManager().restartLoader(
                61453, createModeArguments(filterMode), this);
    }

    /**
     * Defaults to ALL when the bundle is null or lacks the key.
     */
    private CallLogFilter getModeFromArguments(Bundle arguments)
    {
        CallLogFilter result = CallLogFilter.ALL;
        if (arguments != null && arguments.containsKey("BUNDLE_HISTORY_MODE"))
        {
            result = (CallLogFilter) arguments.getSerializable("BUNDLE_HISTORY_MODE");
        }
        return result;
    }

    private void openSearch()
    {
        SearchContactActivity.start(getActivity());
    }

    /**
     * ALL becomes MISSED, and any other value, null included, becomes ALL. Invalidating the
     * options menu makes onPrepareOptionsMenu refresh the filter item before the reload.
     */
    private void toggleFilter()
    {
        filterMode = filterMode == CallLogFilter.ALL
                ? CallLogFilter.MISSED
                : CallLogFilter.ALL;
        getActivity().invalidateOptionsMenu();
        getLoaderManager().restartLoader(
                61453, createModeArguments(filterMode), this);
    }

    /**
     * Only the summary text is set here. The ListView shows emptyView by itself through
     * setEmptyView. MISSED gets its own message, and every other mode gets the general one.
     */
    private void updateEmptyView(List<LinphoneCallLog> callLogs)
    {
        if (callLogs == null || callLogs.isEmpty())
        {
            int resId = filterMode == CallLogFilter.MISSED
                    ? R.string.no_missed_call_history
                    : R.string.no_call_history;
            emptyView.setTextSummary(getString(resId));
        }
    }

    /**
     * Action of the empty view's button, wired through CallsHistoryClickListener in onViewCreated.
     */
    void onEmptyActionClick(View view)
    {
        openSearch();
    }

    @Override
    public int getIconRes()
    {
        return R.drawable.fab_fast_call;
    }

    @Override
    public void onTabSelected()
    {
        openSearch();
    }

    @Override
    public boolean onContextItemSelected(MenuItem item)
    {
        // The menu info's position indexes callLogs. Unknown item ids fall through to the
        // superclass.
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        boolean processed = true;
        switch (item.getItemId())
        {
            case R.id.action_add_to_contacts:
                addToContacts(info);
                break;
            case R.id.action_delete:
                deleteCallLog(info);
                break;
            case R.id.action_clear_history:
                clearHistory();
                break;
            default:
                processed = super.onContextItemSelected(item);
        }
        return processed;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu,
                                    View view,
                                    ContextMenu.ContextMenuInfo menuInfo)
    {
        super.onCreateContextMenu(menu, view, menuInfo);
        MenuInflater inflater = getActivity().getMenuInflater();
        inflater.inflate(R.menu.calls_context_menu, menu);
    }

    @Override
    public Loader<List<LinphoneCallLog>> onCreateLoader(int id, Bundle arguments)
    {
        CallLogLoader result = null;

        // Only id 61453 builds a CallLogLoader, filtered by the mode read from the arguments. Any
        // other id returns null.
        switch (id)
        {
            case 61453:
                result = new CallLogLoader(getActivity(), getModeFromArguments(arguments));
                break;
        }

        return result;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_calls_history, container, false);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // Resolves the remote party the same way addressAt does and passes its URI and display
        // name to the dialog.
        LinphoneAddress address = addressAt(position);
        SecureVoice.getInstance().showUpdatePasswordDialog(getFragmentManager(),
                address.asStringUriOnly(), address.getDisplayName(), null);
    }

    @Override
    public void onLoadFinished(Loader loader, Object data)
    {
        onHistoryLoaded(loader, (List<LinphoneCallLog>) data);
    }

    @Override
    public void onLoaderReset(Loader loader)
    {
        // Nothing is released on reset. callLogs keeps the last delivered list.
        switch (loader.getId())
        {
            case 61453:
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        boolean processed = true;
        switch (item.getItemId())
        {
            case R.id.action_calls_filter:
                toggleFilter();
                break;
            default:
                processed = super.onOptionsItemSelected(item);
        }
        return processed;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu)
    {
        // Hides search and shows the filter item before updateFilterItem sets its icon and title.
        MenuUtils.hideMenuItems(menu, R.id.action_search);
        MenuUtils.showMenuItems(menu, R.id.action_calls_filter);
        MenuItem filterItem = menu.findItem(R.id.action_calls_filter);
        updateFilterItem(filterItem);
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // initLoader reuses an existing loader with id 61453 together with its earlier arguments.
        // Coming back to the fragment therefore keeps the filter chosen through restartLoader.
        setHasOptionsMenu(true);
        getLoaderManager().initLoader(
                61453, createModeArguments(filterMode), this);
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        emptyView = (EmptyContactView) view.findViewById(R.id.empty_view);
        emptyView.setActionListener(CallsHistoryClickListener.create(this));
        emptyView.setImage(R.drawable.ic_recent_calls_empty);

        historyList = (ListView) view.findViewById(R.id.historyList);
        historyList.setOnItemClickListener(this);
        adapter = new CallHistoryAdapter(getActivity(), null);
        historyList.setAdapter(adapter);
        historyList.setEmptyView(emptyView);
        registerForContextMenu(historyList);
        // filterMode resets to ALL each time the view is created.
        filterMode = CallLogFilter.ALL;
    }

    public void onHistoryLoaded(Loader<List<LinphoneCallLog>> loader, List<LinphoneCallLog> data)
    {
        switch (loader.getId())
        {
            case 61453:
                // The list is stored before it reaches the adapter, so addressAt and the context
                // menu index the same data the adapter shows.
                callLogs = data;

                updateEmptyView(callLogs);

                adapter.setCalls(callLogs);
                break;
        }
    }
}
