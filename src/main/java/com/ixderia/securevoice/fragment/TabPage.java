package com.ixderia.securevoice.fragment;

import android.support.annotation.DrawableRes;

/**
 * Page shown in a tab of the tabs adapter. Provides the tab icon.
 */
public interface TabPage {
    /**
     * Get an icon for the tab of this fragment.
     *
     * @return icon resource ID
     */
    @DrawableRes
    int getIconRes();

    /**
     * Hook for the page, for when its tab becomes the selected one.
     */
    void onTabSelected();
}
