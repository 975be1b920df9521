/*
 * Hosts a three-page pager (all contacts, call history, favorites) and feeds it contacts from a
 * loader. The floating button, title, search reset and account notices all follow the current
 * page. onCreateView inflates the binding, and onViewCreated takes the AccountManager2 instance
 * and builds the pager with its fab for page 0. onResume sets the title, briefly shows a
 * touch-blocking overlay and registers a local receiver for two contact actions, which onPause
 * unregisters. Loader results flow through onLoadFinished, onContactsLoaded and updateContactList
 * into whichever page is selected when they arrive.
 */
package com.ixderia.securevoice.fragment;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.Loader;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import com.ixderia.securevoice.AccountManager2;
import com.ixderia.securevoice.R;
import com.ixderia.securevoice.SecureVoice;
import com.ixderia.securevoice.activity.BillingActivity;
import com.ixderia.securevoice.activity.NavigationActivity;
import com.ixderia.securevoice.activity.ProgressListener;
import com.ixderia.securevoice.contactloader.ContactsLoader2;
import com.ixderia.securevoice.contacts.Contact;
import com.ixderia.securevoice.databinding.TabsFragmentBinding;
import com.ixderia.securevoice.devicecontacts.AccountUtils;
import com.ixderia.securevoice.service.UsersPhotoService;
import com.ixderia.securevoice.widget.pager.TabPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import biz.brisarex.utils.KeyboardUtils;
import biz.brisarex.utils.IntentUtils;
import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

public class TabsFragment extends Fragment implements LoaderManager.LoaderCallbacks,ProgressListener{

    private static final String TAG = TabsFragment.class.getSimpleName();
    /**
     * Loader ID shared by onCreateLoader, initContactsLoader, onDetach and onContactsLoaded;
     * results from any other ID are ignored.
     */
    protected static final int LOADER_FRAGMENT_CONTACTS = 4269;
    /**
     * Index of the current page, starting at 0. It selects the title in updateTitle and the
     * receiving page in updateContactList, where 2 means favorites.
     */
    int selectedTabIndex;
    private SearchView mSearchView;
    private AccountManager2 sessionManager;
    /**
     * Accumulates every non-placeholder batch the loader delivers. It is cleared only when the
     * loading placeholder arrives.
     */
    List<Contact> contacts;
    TabPagerAdapter tabsAdapter;
    private Snackbar suspendedSnackbar;

    /**
     * Ordered like the pages in createTabsAdapter and indexed by selectedTabIndex.
     */
    private static final int[] tabTitles = new int[]{
            R.string.tab_contacts,
            R.string.tab_calls,
            R.string.tab_favorites
    };
    /**
     * Indexed by tab position in setupViewPager, so it needs at least as many entries as the
     * adapter has pages.
     */
    private static final int[] tabIcons = new int[]{
            R.drawable.selector_widget_tab_contacts,
            R.drawable.selector_widget_tab_calls,
            R.drawable.selector_widget_tab_favorites
    };

    TabsFragmentBinding binding;

    /**
     * Set to true only on devices below API 23. It gates showSuspendedNotice in onResume and
     * setProgressVisible.
     */
    boolean whitelistPending = false;
    /**
     * Registered with LocalBroadcastManager in onResume and unregistered in onPause, so it only
     * hears broadcasts while the fragment is resumed.
     */
    private BroadcastReceiver contactsUpdateReceiver = new ContactsUpdateReceiver(this) ;

    void openBilling(View v) {
        startActivity(new Intent(getActivity(), BillingActivity.class));
    }

    /**
     * A page that implements TabPage gets a visible fab with its icon and a click listener bound
     * to that page. Any other page hides the fab and clears its listener, so a click cannot reach
     * the previous page.
     */
    final void updateFab(int position) {
        Fragment tab = tabsAdapter.getItem(position);
        if (tab instanceof TabPage) {
            final TabPage item = (TabPage) tab;
            binding.fab.show();
            binding.fab.setOnClickListener(TabClickListener.create(item));
            binding.fab.setImageResource(item.getIconRes());
        } else {
            binding.fab.hide();
            binding.fab.setOnClickListener(null);
        }
    }

    // Click handler of the floating action button for the current tab page
    static void onFabClick(TabPage page, View view) {
        page.onTabSelected();
    }

    /**
     * The adapter must be set before setupWithViewPager so the tabs are created from its pages.
     * Icons are assigned only after that, because the tabs do not exist before it.
     */
    private void setupViewPager() {
        tabsAdapter = createTabsAdapter();
        binding.viewpager.setAdapter(tabsAdapter);
        binding.viewpager.addOnPageChangeListener(new TabsPageChangeListener(this));
        binding.tabLayout.setupWithViewPager(binding.viewpager);
        for (int i = 0; i < binding.tabLayout.getTabCount(); i++) {
            binding.tabLayout.getTabAt(i).setIcon(tabIcons[i]);
        }
        if (getActivity() instanceof NavigationActivity) {
            ((NavigationActivity) getActivity()).setNavigationListener(this);
        }

        // ViewPager reports no selection for the page it shows first, so the fab for page 0 is set
        // up by hand here.
        updateFab(0);

    }

    /**
     * Does nothing if the activity is gone or finishing. Any exception is swallowed, so a
     * torn-down view cannot crash the caller.
     */
    final void clearSearchAndRefresh(){

        if (getActivity()==null || getActivity().isFinishing())return ;

        try {
            if (mSearchView != null) {
                // Passing submit=true also notifies the search view's query listeners of the empty
                // query. The keyboard is hidden only when a search view was captured.
                mSearchView.setQuery("", true);
                KeyboardUtils.hideKeyboard(getActivity());
            }
            updateTitle();
            // Invalidating the menu triggers onPrepareOptionsMenu again, which re-captures
            // mSearchView.
            getActivity().invalidateOptionsMenu();
        }catch (Exception ignore){}

    }

    /**
     * The page order here must match tabTitles, tabIcons and the index-2 favorites check. The
     * child fragment manager nests the pages inside this fragment.
     */
    private TabPagerAdapter createTabsAdapter() {
        List<Fragment> tabs = new ArrayList<>();
        tabs.add(new ContactsAllFragment());
        tabs.add(new CallsHistoryFragment());
        tabs.add(new ContactsFavoritesFragment());
        return new TabPagerAdapter(getChildFragmentManager(), tabs);
    }


    /**
     * Casts the host activity to ToolbarHost, so an activity that does not implement it throws
     * here.
     */
    private void updateTitle() {
        String title = getString(tabTitles[selectedTabIndex]);
        ((ToolbarHost) getActivity()).setTitle(title);

    }

    /**
     * viewBlockTouch is shown now, and TabsRefreshRunnable is posted to run 1500 ms later.
     */
    private void showDelayedHint() {
        binding.viewBlockTouch.setVisibility(View.VISIBLE);
        binding.viewBlockTouch.postDelayed(TabsRefreshRunnable.create(this),1500);
    }

    void hideHint(){
        try {
            binding.viewBlockTouch.setVisibility(View.GONE);
        }catch (Exception ignore){}
    }

    /**
     * On API 23 and up, a six-second snackbar offering a battery whitelist action is shown when
     * the app is not exempt from battery optimizations and checkAndSetFirstRun returns false.
     * Short-circuiting means checkAndSetFirstRun runs only when the app is not exempt. Older
     * devices only set whitelistPending.
     */
    @TargetApi(23)
    private void checkBatteryWhitelist() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String packageName = getActivity().getPackageName();
            PowerManager pm = (PowerManager) getActivity().getSystemService(Context.POWER_SERVICE);
            boolean isIgnoringOptimizations = pm.isIgnoringBatteryOptimizations(packageName);
            if (!isIgnoringOptimizations && !SecureVoice.getInstance().checkAndSetFirstRun()) {
                Snackbar.make(binding.coordinatorLayout, getString(R.string.snackbar_add_to_whitelist, getString(R.string.app_name)), 6000)
                        .setActionTextColor(ContextCompat.getColor(getContext(), R.color.primary))
                        .setAction(R.string.snackbar_add_btn, TabsViewClickListener.create(this))
                        .setCallback(new TabsSnackbarCallback(this))
                        .show();
            }
        }else{
            whitelistPending = true;
        }
    }

    /**
     * Both variants stay up indefinitely on a red background. The secure-phone variant has no
     * action, while the other offers a renew button.
     */
    private void createSuspendedSnackbar() {

        if(AccountUtils.isSecurePhone(getContext())){
            suspendedSnackbar = Snackbar.make(binding.coordinatorLayout, R.string.snackbar_suspended_acc_secure_phone, Snackbar.LENGTH_INDEFINITE);
        }else{
            suspendedSnackbar = Snackbar.make(binding.coordinatorLayout, R.string.snackbar_suspended_acc, Snackbar.LENGTH_INDEFINITE);
            suspendedSnackbar
                    .setActionTextColor(ContextCompat.getColor(getContext(), R.color.snackbar_suspended_action_btn))
                    .setAction(R.string.snackbar_renew_btn, TabsSecondaryClickListener.create(this));
        }
        suspendedSnackbar.getView().setBackgroundColor(ContextCompat.getColor(getContext(), R.color.red_500));

    }


    /**
     * Acts only when the session reports a suspended account. The snackbar is built on first use
     * and reused after that.
     */
    final void showSuspendedNotice() {

        if(sessionManager.isAccountSuspended()){
            if (suspendedSnackbar == null) {
                createSuspendedSnackbar();
            }
            suspendedSnackbar.show();
        }

    }

    /**
     * No-op when the snackbar was never created or is not currently shown.
     */
    private void hideSuspendedNotice() {
        if (suspendedSnackbar != null && suspendedSnackbar.isShown()) {
            suspendedSnackbar.dismiss();
        }
    }

    /**
     * Returns null for null input; otherwise returns a new list of the elements that
     * SelectableContactPredicate accepts.
     */
    final List<Contact> filterStarred(List<Contact> list) {
        if(list==null)return null;
        return (List<Contact>) StreamSupport.stream(list)
                .filter(SelectableContactPredicate.getInstance())
                .collect(Collectors.toList());
    }


    /**
     * Only the selected page receives data. The loading placeholder is matched by identity and
     * clears both the cache and that page's filtered list. A null result is ignored. Any other
     * batch is appended to contacts, and the page gets that batch itself, filtered on index 2. For
     * example, on favorites a batch of 10 contacts with 3 passing the predicate delivers 3.
     */
    private void updateContactList(List<Contact> data) {
        Fragment tab = tabsAdapter.getItem(selectedTabIndex);
        if (contacts == null) {
            contacts = new ArrayList<>();
        }
        if (data == ContactsLoader2.loadingPlaceholder) {
            contacts.clear();
            if (tab instanceof ContactListReceiver) {
                ContactListReceiver receiver = (ContactListReceiver) tab;
                receiver.setFilteredContacts(null);
            }
            return;
        }else{
            if(data==null)return;
        }

        contacts.addAll(data);
        if (tab instanceof ContactListReceiver) {
            ContactListReceiver receiver = (ContactListReceiver) tab;
            List<Contact> filteredContacts;
            if (selectedTabIndex == 2) {//如果是收藏页
                filteredContacts = filterStarred(data);
            } else {
                filteredContacts = data;
            }
            receiver.setContacts(filteredContacts);
        }

    }


    /**
     * Shows the suspended notice only when visible and whitelistPending are both true. Every other
     * combination hides it: (true,false), (false,true) and (false,false).
     */
    @Override
    public void setProgressVisible(boolean visible) {
        if (!visible || !whitelistPending) {
            hideSuspendedNotice();
        } else {
            showSuspendedNotice();
        }

    }

    void openBatteryOptimizationSettings(View v) {
        startActivity(IntentUtils.batteryOptimizationIntent(getContext(), true));
    }

    /**
     * Ignores a null loader or one with any other ID, so only the contacts loader reaches
     * updateContactList.
     */
    public void onContactsLoaded(Loader<List<Contact>> contactListLoader, List<Contact> contacts) {
        if (contactListLoader != null && contactListLoader.getId() == LOADER_FRAGMENT_CONTACTS) {
            updateContactList(contacts);
        }
    }

    protected void initContactsLoader(){

        // initLoader reuses an existing loader with this ID if there is one, and creates one
        // through onCreateLoader otherwise.
        getLoaderManager().initLoader(LOADER_FRAGMENT_CONTACTS, null, this);

    }


    public void selectFirstTab(){
        binding.tabLayout.getTabAt(0).select();
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs here, after the activity exists, because the check needs its package name and
        // system services.
        checkBatteryWhitelist();
    }

    @Override
    public Loader<List<Contact>> onCreateLoader(int id, Bundle args) {

        // Returns null for any ID other than LOADER_FRAGMENT_CONTACTS.
        switch (id) {
            case LOADER_FRAGMENT_CONTACTS:
                return new ContactsLoader2(getActivity());
            default:
                break;
        }
        return null;

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.frg_tabs, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Destroys the contacts loader on detach, so onContactsLoaded gets no more results.
        getLoaderManager().destroyLoader(LOADER_FRAGMENT_CONTACTS);
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        //noinspection unchecked
        onContactsLoaded(loader, (List<Contact>) data);
    }

    @Override
    public void onLoaderReset(Loader loader) {
    }

    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(contactsUpdateReceiver);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Requires the menu to contain action_search. The view is captured each time the menu is
        // prepared, so clearSearchAndRefresh acts on the current one.
        mSearchView = (SearchView)menu.findItem(R.id.action_search).getActionView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Called on every resume, so the fragment keeps contributing to the options menu.
        setHasOptionsMenu(true);

        updateTitle();

        // Every resume shows the touch-blocking overlay again and schedules its 1500 ms follow-up.
        showDelayedHint();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.ixderia.securevoice.action.CONTACTS_UPDATED");
        intentFilter.addAction("com.ixderia.securevoice.action.REFRESH_CONTACTS");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(contactsUpdateReceiver,intentFilter);

        // Only pre-API-23 devices reach this, since only they set whitelistPending.
        if (whitelistPending) {
            showSuspendedNotice();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // sessionManager must be set before showSuspendedNotice can run from onResume or
        // setProgressVisible, and this callback comes before both.
        sessionManager = AccountManager2.getInstance();
        UsersPhotoService.scheduleRefresh(getContext());
        setupViewPager();

    }
}
