/*
 * Names each settings page FragmentFactory can show; each name also serves as the fragment tag.
 */
package com.ixderia.securevoice.fragment;

public enum FragmentPage{
    SETTINGS_MAIN, SETTINGS_VIDEO, SETTINGS_AUDIO, SETTINGS_ACCOUNT,
    SETTINGS_ACCOUNT_LIST, SETTINGS_NETWORK, SETTINGS_ADVANCED, SETTINGS_ACCOUNT_SIP
}
