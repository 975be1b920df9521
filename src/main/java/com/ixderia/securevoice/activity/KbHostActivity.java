/*
 * Hosts the knowledge-base screens in one container: a feed list fragment first, then a web view
 * fragment for an item when showItem is called. Item views are pushed on the back stack, so back
 * returns to the list. The list is added only on a fresh start, because the fragment manager
 * restores the current fragment after recreation.
 */
package com.ixderia.securevoice.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.ixderia.securevoice.R;
import com.ixderia.securevoice.fragment.KbListFragment;
import com.ixderia.securevoice.fragment.KbWebViewFragment;
import com.ixderia.securevoice.rss.RssDisplay;

public class KbHostActivity extends BaseMaterialActivity implements RssDisplay {
    /**
     * Committed without a back stack entry, so the list stays the base of the container.
     */
    private void initFragment() {
        // The system property "kb.feed.url" replaces the feed address.
        String feedUrl = System.getProperty("kb.feed.url", "http://academy.examplecorp.example/categories/secure-voice/feed/");
        Fragment fragment = KbListFragment.newInstance(feedUrl);
        getSupportFragmentManager().beginTransaction().replace(R.id.layout_container, fragment).commit();
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, KbHostActivity.class);
        // Starting this screen again pops the activities above an existing instance instead of
        // stacking a new one.
        starter.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(starter);
    }

    @Override
    public void showItem(String title, String description, String link) {
        // Replacing the fragment and adding the transaction to the back stack means back pops to
        // the list instead of closing the activity.
        KbWebViewFragment fragment = KbWebViewFragment.newInstance(title, description, link);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.layout_container, fragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    protected void initToolbar() {
        setupToolbar(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kb_host);
        if (savedInstanceState == null) {
            initFragment();
        }
        initToolbar();
    }

    @Override
    public void setTitle(String title) {
        // A null or empty title is ignored, and the current action bar title stays.
        if (!TextUtils.isEmpty(title)) {
            getSupportActionBar().setTitle(title);
        }
    }
}
