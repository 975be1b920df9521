package com.ixderia.securevoice.activity;

import android.support.v4.app.FragmentActivity;

/**
 * Base of the in-call screen: a support FragmentActivity.
 */
public abstract class BaseFragmentActivity extends FragmentActivity {
}
