/*
 * Contract for a host that shows and hides progress and retries a load.
 */
package com.ixderia.securevoice.fragment;

public interface BrowserCallbacks {
    void showProgress();

    void hideProgress();

    void onRetry();
}
