package com.ixderia.securevoice.fragment;

import android.view.View;

/**
 * Holds no state, so one shared instance serves every view. onAccountClicked decides by the clicked
 * view.
 */
final class DrawerAccountsClickListener implements View.OnClickListener {
    private final static DrawerAccountsClickListener INSTANCE = new DrawerAccountsClickListener();

    private DrawerAccountsClickListener() {
    }

    public static View.OnClickListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onClick(View v) {
        DrawerAccountsFragment.onAccountClicked(v);
    }
}
