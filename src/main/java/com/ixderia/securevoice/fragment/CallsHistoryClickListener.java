/*
 * Wraps a CallsHistoryFragment as a View.OnClickListener built through the static create factory.
 * Every click passes its view straight to the fragment's onEmptyActionClick.
 */
package com.ixderia.securevoice.fragment;

import android.view.View;

final class CallsHistoryClickListener implements View.OnClickListener {
    private final CallsHistoryFragment fragment;

    private CallsHistoryClickListener(CallsHistoryFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(CallsHistoryFragment fragment) {
        return new CallsHistoryClickListener(fragment);
    }

    @Override
    public void onClick(View v) {
        fragment.onEmptyActionClick(v);
    }
}
