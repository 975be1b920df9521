/*
 * Edits the two DTMF sending options, SIP INFO and RFC 2833, as switches that cannot both be on.
 * onCreateDialog attaches one shared change listener to both switches and then applies the stored
 * state. Because the listener is attached first, the initial state also disables the other switch.
 * onCheckedChanged enforces the exclusion after every toggle. Nothing is written until OK, which
 * saves both flags; Cancel discards any changes.
 */
package com.ixderia.securevoice.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.ixderia.securevoice.AccountManager2;
import com.ixderia.securevoice.R;

public class CallSettingsDialog extends DialogFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private AccountManager2 settings;

    private TextView titleView;
    private SwitchCompat sipInfoSwitch;
    private SwitchCompat rfc2833Switch;

    public void showIfNotShown(FragmentManager fm) {
        if (fm.findFragmentByTag("CallSettingsDialog") == null) {
            super.show(fm.beginTransaction(), "CallSettingsDialog");
        }
    }

    /**
     * Shared by both switches. It reads both states, not just the toggled one. If RFC 2833 is on,
     * SIP INFO is forced off and greyed out. Otherwise, if SIP INFO is on, RFC 2833 is forced off
     * and greyed out. With both off, both are enabled. Example: with both off, turning RFC 2833 on
     * disables SIP INFO. Switching to SIP INFO then means turning RFC 2833 off first, which
     * re-enables SIP INFO.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        boolean rfc2833Checked = rfc2833Switch.isChecked();
        boolean sipInfoChecked = sipInfoSwitch.isChecked();

        if (rfc2833Checked) {
            sipInfoSwitch.setChecked(false);
        } else if (sipInfoChecked) {
            rfc2833Switch.setChecked(false);
        }

        sipInfoSwitch.setEnabled(!rfc2833Checked);
        rfc2833Switch.setEnabled(!sipInfoChecked);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_dialog_cancel:
                dismiss();
                break;
            case R.id.button_dialog_ok:
                // Both flags are saved together and only here, so toggles made before Cancel are
                // lost.
                settings.setUseSipInfoDtmfs(sipInfoSwitch.isChecked());
                settings.setUseRfc2833Dtmfs(rfc2833Switch.isChecked());
                dismiss();
                break;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        settings = AccountManager2.getInstance();
        Activity activity = getActivity();

        LayoutInflater inflater = activity.getLayoutInflater();
        View viewLayout = inflater.inflate(R.layout.dialog_material_call_settings, null);

        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(viewLayout);
        setCancelable(false);

        titleView = (TextView) viewLayout.findViewById(R.id.textview_dialog_title);
        titleView.setText(R.string.dialog_call_settings);
        sipInfoSwitch = (SwitchCompat) viewLayout.findViewById(R.id.switch_sipinfo);
        rfc2833Switch = (SwitchCompat) viewLayout.findViewById(R.id.switch_rfc2833);

        // The listeners are attached before the stored state is applied below, so restoring a
        // checked switch also runs the exclusion and disables the other one.
        rfc2833Switch.setOnCheckedChangeListener(this);
        sipInfoSwitch.setOnCheckedChangeListener(this);

        // If both flags are stored as true, RFC 2833 wins and only its switch starts checked.
        if (settings.useRfc2833Dtmfs()) {
            rfc2833Switch.setChecked(true);
        } else if (settings.useSipInfoDtmfs()) {
            sipInfoSwitch.setChecked(true);
        }

        viewLayout.findViewById(R.id.button_dialog_ok).setOnClickListener(this);
        viewLayout.findViewById(R.id.button_dialog_cancel).setOnClickListener(this);
        return dialog;
    }
}
