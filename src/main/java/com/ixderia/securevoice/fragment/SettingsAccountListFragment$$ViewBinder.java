/*
 * Assigns the account list container from the layout to the fragment's field on bind, failing if
 * the id is missing, and nulls it on unbind.
 */
package com.ixderia.securevoice.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.ixderia.securevoice.R;

public class SettingsAccountListFragment$$ViewBinder<T extends SettingsAccountListFragment> implements ViewBinder<T> {

    @Override
    public void bind(Finder finder, T target, Object source) {
        target.mLayoutAccounts = finder.castView((View) finder.findRequiredView(source, R.id.layout_settings_accounts, "field 'mLayoutAccounts'"), R.id.layout_settings_accounts, "field 'mLayoutAccounts'");
    }

    @Override
    public void unbind(T target) {
        target.mLayoutAccounts = null;
    }
}
