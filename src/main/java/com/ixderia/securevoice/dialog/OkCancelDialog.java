/*
 * A confirmation dialog set up with chained setters before it is shown. The layout, title and
 * message are kept in fields and read once in onCreateDialog, so setters called after creation do
 * not change the visible dialog. Taps on OK or Cancel are passed to the callback's onAccept or
 * onReject, and the dialog then closes.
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

public class OkCancelDialog extends DialogFragment implements View.OnClickListener{

    protected TextView okButton;
    protected TextView cancelButton;
    protected TextView titleView;
    protected TextView messageView;
    protected ContactActionCallback callback;
    protected boolean useYesNoLabels = false;
    protected String mTitle = "";
    protected String message = "";
    /**
     * Any layout given here must contain the title, summary, OK and Cancel ids, because
     * onCreateDialog looks all of them up and uses them without null checks.
     */
    protected int mLayout = R.layout.dialog_material_ok_cancel;

    public OkCancelDialog setLayoutRes(final int layoutRes){
        mLayout = layoutRes;

        return this;
    }

    public OkCancelDialog setCallback(ContactActionCallback callback){
        this.callback = callback;

        return this;
    }

    public OkCancelDialog setTitle(final String title){
        mTitle = title;

        return this;
    }

    public OkCancelDialog setMessage(final String message){
        this.message = message;

        return this;
    }

    @Override
    public void show(FragmentManager manager, String tag){
        if(manager.findFragmentByTag(tag) == null){
            super.show(manager.beginTransaction(), tag);
        }
    }

    @Override
    public void onClick(View v){
        // With no callback, or a click on another view, the dialog still closes without telling
        // anyone.
        if(callback != null){
            switch(v.getId()){
                case R.id.button_dialog_ok:
                    callback.onAccept();
                    break;

                case R.id.button_dialog_cancel:
                    callback.onReject();
                    break;
            }
        }

        // dismiss runs after the callback, so the callback acts while the dialog is still
        // attached.
        dismiss();
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState){
        final Activity activity = getActivity();
        final LayoutInflater inflater = activity.getLayoutInflater();
        final View view = inflater.inflate(mLayout, null);
        final Dialog dialog = new Dialog(activity);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        // Both back-press cancelling and outside touches are turned off, so only the two buttons
        // close the dialog.
        setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        titleView = (TextView)view.findViewById(R.id.textview_dialog_title);
        titleView.setText(mTitle);

        messageView = (TextView)view.findViewById(R.id.textview_dialog_summary);
        messageView.setText(message);

        okButton = (TextView)view.findViewById(R.id.button_dialog_ok);
        okButton.setOnClickListener(this);
        cancelButton = (TextView)view.findViewById(R.id.button_dialog_cancel);
        cancelButton.setOnClickListener(this);

        // The yes/no strings replace the labels from the layout only when this flag is true when
        // the dialog is created.
        if(useYesNoLabels){
            okButton.setText(R.string.dialog_yes);
            cancelButton.setText(R.string.dialog_no);
        }

        return dialog;
    }
}
