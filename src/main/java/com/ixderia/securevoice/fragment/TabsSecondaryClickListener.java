/*
 * Click listener that passes the clicked view to the tabs fragment's openBilling; create binds
 * each instance to the one fragment it will call.
 */
package com.ixderia.securevoice.fragment;

import android.view.View;

final class TabsSecondaryClickListener implements View.OnClickListener {
    private final TabsFragment fragment;

    private TabsSecondaryClickListener(TabsFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(TabsFragment fragment) {
        return new TabsSecondaryClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        fragment.openBilling(view);
    }
}
