/*
 * Shows one settings page in R.id.frame_content. The page's enum name serves as the fragment tag.
 * An existing fragment with that tag is reused; otherwise a new one is built for the page. Every
 * page except SETTINGS_MAIN is pushed onto one named back stack. The transaction is committed with
 * commitAllowingStateLoss.
 */
package com.ixderia.securevoice.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.ixderia.securevoice.R;

public class FragmentFactory{
    /**
     * Uses 0 as the account id, which only the two account pages read.
     */
    public static void show(FragmentManager fm, FragmentPage page){
        show(fm, page, 0);
    }

    public static void show(FragmentManager fm, FragmentPage page, int id){
        String tag = page.toString();
        // A fragment found by tag is reused as it is, and the id passed now is not applied to it.
        Fragment f = fm.findFragmentByTag(tag);
        if(f == null){
            // Each of the eight FragmentPage values has a case, so f is non-null after this
            // switch.
            switch(page){
                case SETTINGS_MAIN:
                    f = new SettingsMainFragment();
                    break;
                case SETTINGS_VIDEO:
                    f = new SettingsVideoFragment();
                    break;
                case SETTINGS_AUDIO:
                    f = new SettingsAudioFragment();
                    break;
                case SETTINGS_NETWORK:
                    f = new SettingsNetworkFragment();
                    break;
                case SETTINGS_ADVANCED:
                    f = new SettingsAdvancedFragment();
                    break;
                case SETTINGS_ACCOUNT_LIST:
                    f = new SettingsAccountListFragment();
                    break;
                case SETTINGS_ACCOUNT:
                    f = new SettingsAccountFragment();
                    ((SettingsAccountFragment) f).putAccountId(id);
                    break;
                // This page receives the id through a Bundle under "AccountID", while
                // SETTINGS_ACCOUNT receives it through putAccountId.
                case SETTINGS_ACCOUNT_SIP:
                    f = new SettingsAccountFragmentOld();
                    Bundle args = new Bundle();
                    args.putInt("AccountID", id);
                    f.setArguments(args);
                    break;
            }
        }
        Fragment current = fm.findFragmentById(R.id.frame_content);
        // Replacing only when the page is not already shown keeps repeat calls from stacking
        // duplicate back-stack entries.
        if(f != current){
            f.setRetainInstance(true);
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.replace(R.id.frame_content, f, tag);
            // The main page is the root, so Back from it leaves the stack empty. Every other page
            // can be popped back to what was shown before.
            if(page != FragmentPage.SETTINGS_MAIN){
                transaction.addToBackStack(BACKSTACK_NAME);
            }
            transaction.commitAllowingStateLoss();
        }
    }

    private static final String BACKSTACK_NAME = "FragmentFactory.BACKSTACK_NAME";
}
