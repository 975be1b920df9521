/*
 * Opens the settings pages through FragmentFactory, reading the account index that the starting
 * call put in the intent extra.
 */
package com.ixderia.securevoice.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ixderia.securevoice.R;
import com.ixderia.securevoice.fragment.FragmentFactory;
import com.ixderia.securevoice.fragment.FragmentPage;
import com.ixderia.securevoice.fragment.ToolbarHost;

/**
 * Hosts the settings pages of FragmentFactory. Started for an account, it opens that account's
 * page above the main page.
 */
public class SettingsActivity extends BaseMaterialActivity implements ToolbarHost {

    private static final String EXTRA_ACCOUNT_INDEX = "SettingsActivity.EXTRA_ACCOUNT_INDEX";

    public static void start(Context context) {
        // -1 is below zero, so only the main page is shown.
        startForAccount(context, -1);
    }

    /**
     * A negative index opens only the main page.
     */
    public static void startForAccount(Context context, int accountIndex) {
        Intent intent = new Intent(context, SettingsActivity.class);
        intent.putExtra(EXTRA_ACCOUNT_INDEX, accountIndex);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        setupToolbar(true);
        // On recreation the fragment manager restores the pages itself, so they are added only on
        // a fresh start.
        if (savedInstanceState == null) {
            // The main page is shown first, so the account page, when shown, sits above it.
            FragmentFactory.show(getSupportFragmentManager(), FragmentPage.SETTINGS_MAIN);
            // A missing extra reads as -1, the same as start.
            int accountIndex = getIntent().getIntExtra(EXTRA_ACCOUNT_INDEX, -1);
            if (accountIndex >= 0) {
                FragmentFactory.show(getSupportFragmentManager(), FragmentPage.SETTINGS_ACCOUNT, accountIndex);
            }
        }
    }
}
