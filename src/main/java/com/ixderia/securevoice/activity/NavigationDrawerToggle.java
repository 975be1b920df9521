package com.ixderia.securevoice.activity;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import biz.brisarex.utils.KeyboardUtils;

class NavigationDrawerToggle extends ActionBarDrawerToggle {
    final NavigationActivity navActivity;

    NavigationDrawerToggle(NavigationActivity activity, Activity hostActivity, DrawerLayout drawerLayout,
                           Toolbar toolbar, int open, int close) {
        super(hostActivity, drawerLayout, toolbar, open, close);
        navActivity = activity;
    }

    /**
     * Called when a drawer has settled in a completely closed state.
     */
    @Override
    public void onDrawerClosed(View view) {
        // Redraw the menu
        navActivity.invalidateOptionsMenu();
        super.onDrawerClosed(view);
    }

    /**
     * Called when a drawer has settled in a completely open state.
     */
    @Override
    public void onDrawerOpened(View drawerView) {
        // True also submits the empty query, so the submit listener fires as well as the
        // text-change listener.
        boolean submitQuery = true;
        // mSearchView may be null. The search query is then left as it is.
        if (navActivity.mSearchView != null) {
            // Clear the search query and submit the empty query
            navActivity.mSearchView.setQuery("", submitQuery);
        }
        KeyboardUtils.hideKeyboard(navActivity);
        // Redraw the menu
        navActivity.invalidateOptionsMenu();
        // The menu is invalidated before the base class handles the open.
        super.onDrawerOpened(drawerView);
    }
}
