/*
 * Base for the single-text-field settings dialogs. onCreateDialog fetches the settings, inflates
 * the shared layout, looks up the title, summary and edit views, wires the OK and Cancel buttons,
 * and then calls loadValues. Subclasses therefore find every view and settings already set when
 * loadValues runs. OK runs saveValue and then dismisses the dialog. Cancel only dismisses it. Each
 * subclass supplies the tag that showOnce uses to avoid showing a second copy.
 */
package com.ixderia.securevoice.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.ixderia.securevoice.AccountManager2;
import com.ixderia.securevoice.R;

public abstract class EditTextSettingsDialog extends DialogFragment implements View.OnClickListener{

    protected EditText mEditText;
    protected TextView titleView;
    protected TextView summaryView;
    protected AccountManager2 settings;

    /**
     * Nothing is shown if a fragment with this subclass's tag is already in the manager, so
     * repeated taps open a single dialog.
     */
    public void showOnce(final FragmentManager fm){
        final String tag = getDialogTag();

        if(fm.findFragmentByTag(tag) == null){
            super.show(fm.beginTransaction(), tag);
        }
    }

    protected abstract void loadValues();
    protected abstract String getDialogTag();
    protected abstract void saveValue();

    @Override
    public void onClick(View v){
        switch(v.getId()){
            case R.id.button_dialog_ok:
                // The value is saved before dismiss, while the edit view and activity are still
                // reachable.
                saveValue();
                dismiss();
                break;

            case R.id.button_dialog_cancel:
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState){
        // settings is assigned before loadValues runs further down, because subclasses read and
        // write through it.
        settings = AccountManager2.getInstance();

        final Activity activity = getActivity();
        final LayoutInflater inflater = activity.getLayoutInflater();
        final View view = inflater.inflate(R.layout.dialog_material_edittext, null);
        final Dialog dialog = new Dialog(activity);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        // The dialog cannot be cancelled, so only the OK and Cancel buttons close it.
        setCancelable(false);

        titleView = (TextView)view.findViewById(R.id.textview_dialog_title);
        summaryView = (TextView)view.findViewById(R.id.textview_dialog_summary);
        mEditText = (EditText)view.findViewById(R.id.edittext_dialog);

        // The summary starts hidden. Subclasses that have help text make it visible again in
        // loadValues.
        summaryView.setVisibility(View.GONE);

        view.findViewById(R.id.button_dialog_ok).setOnClickListener(this);
        view.findViewById(R.id.button_dialog_cancel).setOnClickListener(this);

        loadValues();

        return dialog;
    }
}
