/*
 * Shows the top-level settings list and sends each tap to the matching section page or dialog.
 * onViewCreated binds the six row views into clickables and then sets this fragment as every row's
 * click listener. All taps therefore arrive in onClick, which picks the action by view id. Each
 * resume resets the toolbar title.
 */
package com.ixderia.securevoice.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixderia.securevoice.R;
import com.ixderia.securevoice.dialog.CallSettingsDialog;

import java.util.List;

/**
 * Settings menu: each row either opens a section page or opens the call settings dialog. The
 * host activity must implement ToolbarHost, or the cast below throws ClassCastException.
 */
public class SettingsMainFragment extends Fragment implements View.OnClickListener {
    /**
     * The index argument from ButterKnife.apply is ignored; each view gets the same listener.
     */
    private static final ButterKnife.Setter<View, View.OnClickListener> clickListenerSetter
            = (view, listener, index) -> view.setOnClickListener(listener);

    /**
     * The id order here matches the order in which the generated binder builds the list.
     */
    @Bind({R.id.textview_settings_accounts,
            R.id.textview_settings_audio,
            R.id.textview_settings_video,
            R.id.textview_settings_call,
            R.id.textview_settings_network,
            R.id.textview_settings_advanced}) List<View> clickables;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_settings_main, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // Must follow bind, because clickables is still null until bind has run.
        ButterKnife.apply(clickables, clickListenerSetter, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        ((ToolbarHost)getActivity()).setTitle(getString(R.string.title_settings));
    }

    /**
     * Every section page goes through FragmentFactory with this fragment's fragment manager.
     */
    private void openSection(FragmentPage fragmentPage) {
        FragmentFactory.show(getFragmentManager(), fragmentPage);
    }

    /**
     * Handles click events.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.textview_settings_accounts:
                openSection(FragmentPage.SETTINGS_ACCOUNT_LIST);
                break;
            case R.id.textview_settings_audio:
                openSection(FragmentPage.SETTINGS_AUDIO);
                break;
            case R.id.textview_settings_video:
                openSection(FragmentPage.SETTINGS_VIDEO);
                break;
            // The call row is the only one that opens a dialog instead of a section page, and a
            // fresh dialog object is built for each tap.
            case R.id.textview_settings_call:
                new CallSettingsDialog().showIfNotShown(getFragmentManager());
                break;
            case R.id.textview_settings_network:
                openSection(FragmentPage.SETTINGS_NETWORK);
                break;
            case R.id.textview_settings_advanced:
                openSection(FragmentPage.SETTINGS_ADVANCED);
                break;
            // Ids outside the six bound rows are ignored.
            default:
                break;
        }
    }
}
