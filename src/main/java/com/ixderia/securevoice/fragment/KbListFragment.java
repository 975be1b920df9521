/*
 * Shows a knowledge-base RSS feed as a list. newInstance stores the feed URL in the arguments.
 * setupList reads it, installs the adapter and the empty view, then either reuses the items this
 * instance already holds or starts loadFeed. loadFeed shows a blocking progress dialog, runs the
 * read off the main thread with a six-second timeout, and hands the result to onFeedLoaded on the
 * main thread. A missing or empty feed, or a failure, shows a toast and finishes the host
 * activity. Taps pass the chosen item to the host through RssDisplay.
 */
package com.ixderia.securevoice.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.ListFragment;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import biz.brisarex.util.NetworkUtils;
import biz.brisarex.utils.SubscriptionUtils;

import com.ixderia.securevoice.R;
import com.ixderia.securevoice.SecureVoice;
import com.ixderia.securevoice.dialog.ProgressDialog;
import com.ixderia.securevoice.rss.RssAdapter;
import com.ixderia.securevoice.rss.RssDisplay;

import java.io.IOException;
import java.net.URL;
import java.util.List;
import java.util.concurrent.TimeUnit;

import nl.matshofman.saxrssreader.RssItem;
import nl.matshofman.saxrssreader.RssReader;

import org.xml.sax.SAXException;

import rx.Single;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class KbListFragment extends ListFragment {

    /**
     * Kept so that a running load can be cancelled before a new one starts and when the fragment
     * is destroyed.
     */
    private Subscription loadSubscription;

    RssAdapter adapter;
    private String rssUrl;
    private ProgressDialog loadingDialog;
    /**
     * Keeps the last non-empty result so that setupList can refill the adapter without fetching
     * again.
     */
    private List<RssItem> items;

    public static Fragment newInstance(String rssUrl) {
        Fragment fragment = new KbListFragment();

        Bundle arguments = new Bundle();
        arguments.putString("BUNDLE_RSS_URL", rssUrl);
        fragment.setArguments(arguments);
        return fragment;
    }

    private void setupList() {
        // Requires the fragment to have been created through newInstance. Without arguments,
        // getArguments() returns null here.
        rssUrl = getArguments().getString("BUNDLE_RSS_URL");

        // The adapter starts with no items. They arrive from the cache below or from onFeedLoaded.
        adapter = new RssAdapter(getActivity(), null);
        setListAdapter(adapter);

        // The empty view is added to the list's parent because setEmptyView only toggles
        // visibility and does not place the view in the layout.
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.view_empty_list, null);
        ((ViewGroup) getListView().getParent()).addView(emptyView);
        getListView().setEmptyView(emptyView);
        getListView().setDivider(null);
        getListView().setOnItemClickListener(KbListItemClickListener.create(this));

        if (items == null) {
            loadFeed();
        } else {
            adapter.setItems(items);
        }
    }

    private void showLoading() {
        // Dismisses any progress dialogs left in the child fragment manager, such as ones restored
        // with the fragment, so a second dialog is not stacked on top.
        dismissRestoredLoading();
        loadingDialog = new ProgressDialog();
        // Not cancelable, so the user cannot dismiss it while the feed is loading.
        loadingDialog.setCancelable(false);
        loadingDialog.showWithMessage(getChildFragmentManager(), R.string.dialog_loading);
    }

    private void dismissRestoredLoading() {
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        // getFragments() can return null when no child fragment has been added.
        if (fragments == null) {
            return;
        }
        for (Fragment fragment : fragments) {
            if (fragment instanceof ProgressDialog) {
                ((ProgressDialog) fragment).dismiss();
            }
        }
    }

    private void hideLoading() {
        // Only the dialog shown by this instance is tracked here.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    private void loadFeed() {
        showLoading();

        // Cancels any earlier load so that only one result can reach onFeedLoaded.
        SubscriptionUtils.unsubscribeAll(loadSubscription);

        // The callable runs on the io scheduler and the result is observed on the main thread, so
        // onFeedLoaded may touch views. A slow read fails after 6 s. onErrorReturn replaces
        // errors, including the timeout, with the mapper's value, so doOnError and the error
        // consumer only see errors raised after that point.
        loadSubscription = Single
                .fromCallable(KbListLoader.create(this))
                .timeout(6L, TimeUnit.SECONDS)
                .onErrorReturn(ErrorMapper.instance())
                .doOnError(KbListErrorHandler.create(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(KbListResultConsumer.create(this), KbListLoadErrorHandler.create(this));
    }

    final List<RssItem> readRssItems() throws IOException, SAXException {
        // Returning null instead of throwing sends the offline case down the same path as an empty
        // feed.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            // no network: nothing to read
            return null;
        }

        // Opens the URL stored by setupList and parses the whole feed on the calling thread.
        return RssReader.read(new URL(rssUrl)).getRssItems();
    }

    private void showLoadError() {
        // Every load failure ends here: a toast is shown, then the host activity is finished.
        SecureVoice.getInstance().showToastResId(R.string.toast_cant_load_kb);
        getActivity().finish();
    }

    final void onFeedLoaded(List<RssItem> items) {
        // The dialog is hidden first so that it closes on both the success path and the error
        // path.
        hideLoading();

        // Null, as returned when offline, and an empty list are both treated as a failure.
        if (items == null || items.isEmpty()) {
            showLoadError();
        } else {
            this.items = items;
            adapter.setItems(this.items);
        }
    }

    // loading errors turn into an empty result
    static List<RssItem> nullOnError(Throwable e) {
        return null;
    }

    void onFeedFailure(Throwable e) {
        showLoadError();
    }

    void onSubscribeFailure(Throwable error) {
        showLoadError();
    }

    void onItemClicked(AdapterView parent, View view, int position, long id) {
        // Takes the item from the adapter at the tapped position, and a null item is ignored.
        RssItem item = (RssItem) parent.getItemAtPosition(position);
        if (item != null) {
            ((RssDisplay) getActivity()).showItem(item.getTitle(), item.getContent(), item.getLink());
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // setupList runs before super and needs the list view, which ListFragment has already
        // created in onCreateView.
        setupList();
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Uses the activity's menu inflater rather than the one passed in. Query text from the
        // search view goes to KbSearchQueryListener.
        getActivity().getMenuInflater().inflate(R.menu.menu_search, menu);

        SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setOnQueryTextListener(new KbSearchQueryListener(this));
    }

    @Override
    public void onDestroy() {
        // Cancelling here keeps a late result from calling into a destroyed fragment.
        SubscriptionUtils.unsubscribeAll(loadSubscription);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The options menu is requested on each resume, and the host's title is set to the
        // knowledge-base string each time.
        setHasOptionsMenu(true);
        ((RssDisplay) getActivity()).setTitle(getString(R.string.review_kb));
    }
}
