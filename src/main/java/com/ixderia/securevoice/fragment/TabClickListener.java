/*
 * Click listener tied to one tab page that passes that page and the clicked view to the static
 * TabsFragment.onFabClick.
 */
package com.ixderia.securevoice.fragment;

import android.view.View;

final class TabClickListener implements View.OnClickListener {
    private final TabPage tabItem;

    private TabClickListener(final TabPage tabItem) {
        this.tabItem = tabItem;
    }

    public static View.OnClickListener create(final TabPage tabItem) {
        return new TabClickListener(tabItem);
    }

    @Override
    public void onClick(final View view) {
        TabsFragment.onFabClick(tabItem, view);
    }
}
