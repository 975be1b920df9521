/*
 * Template for the modal title-plus-OK/Cancel dialogs. onCreateDialog inflates the subclass
 * layout, turns off outside-touch cancellation, finds the title and both buttons, wires the
 * buttons to onClick, and only then calls init with the root view. Cancel calls onCancel and then
 * dismisses. OK calls only onConfirm, so each subclass decides whether the dialog closes after
 * confirming.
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
import android.widget.TextView;

import com.ixderia.securevoice.R;

public abstract class BaseDialogFragment extends DialogFragment implements View.OnClickListener {
    protected TextView titleView;
    protected TextView okButton;
    protected TextView cancelButton;

    /**
     * The subclass tag keeps a second copy from being added while one is registered under that
     * tag.
     */
    public void showIfNotShown(FragmentManager fm) {
        if (fm.findFragmentByTag(getDialogTag()) == null) {
            super.show(fm.beginTransaction(), getDialogTag());
        }
    }

    protected abstract String getDialogTag();
    protected abstract void onConfirm();
    /**
     * The default dismisses, and onClick dismisses again right after it.
     */
    protected void onCancel() {
        dismiss();
    };
    /**
     * The layout must contain views with the ids textview_dialog_title, button_dialog_ok and
     * button_dialog_cancel. onCreateDialog looks them up and casts them to TextView.
     */
    protected abstract int getLayout();
    protected abstract void init(View rootView);

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_dialog_cancel:
                onCancel();
                dismiss();
                break;
            case R.id.button_dialog_ok:
                onConfirm();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate, so the back button cannot close any subclass dialog.
        setCancelable(false);
    }



    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Activity activity = getActivity();

        LayoutInflater inflater = activity.getLayoutInflater();
        View viewLayout = inflater.inflate(getLayout(), null);

        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(viewLayout);
        dialog.setCanceledOnTouchOutside(false);

        titleView = (TextView) viewLayout.findViewById(R.id.textview_dialog_title);
        okButton = (TextView) viewLayout.findViewById(R.id.button_dialog_ok);
        cancelButton = (TextView) viewLayout.findViewById(R.id.button_dialog_cancel);
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        // Runs last, so subclasses can already use titleView, okButton and cancelButton inside
        // init.
        init(viewLayout);
        return dialog;
    }

}
