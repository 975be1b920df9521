package com.ixderia.securevoice.fragment;

import android.view.View;

/**
 * Click listener that opens the battery optimization settings from the tabs fragment, passing
 * along the clicked view.
 */
final class TabsViewClickListener implements View.OnClickListener {
    private final TabsFragment fragment;

    private TabsViewClickListener(TabsFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(TabsFragment fragment) {
        return new TabsViewClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        fragment.openBatteryOptimizationSettings(view);
    }
}
