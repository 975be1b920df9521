/*
 * Shows a modal yes/no prompt about a call update and passes the answer to a callback.
 * onCreateDialog removes the title bar and turns off both back-button and outside-touch
 * cancellation, so only the two buttons give an answer. onCreateView fills the shared OK/Cancel
 * layout with the update texts. It routes OK to true and Cancel to false through notifyResult.
 * setResultCallback has to be called before a button is pressed, or the answer is dropped.
 */
package com.ixderia.securevoice.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.ixderia.securevoice.R;

import rx.functions.Action1;

public class AcceptCallUpdateDialog extends DialogFragment {
    /**
     * Null until setResultCallback is called. It is a plain field, so a fragment instance built
     * fresh by the system starts without one.
     */
    private Action1<Boolean> resultCallback;

    /**
     * Does nothing when no callback has been registered, so a press before setResultCallback is
     * lost.
     */
    private void notifyResult(boolean accept) {
        if (resultCallback != null) {
            resultCallback.call(accept);
        }
    }

    public void setResultCallback(Action1<Boolean> resultCallback) {
        this.resultCallback = resultCallback;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Blocks back-button cancellation; the next line blocks outside-touch cancellation,
        // leaving the OK and Cancel buttons as the only way to answer.
        setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_material_ok_cancel, container);

        TextView textViewTitle = (TextView) view.findViewById(R.id.textview_dialog_title);
        textViewTitle.setText(R.string.call_update_title);

        TextView textViewDescription = (TextView) view.findViewById(R.id.textview_dialog_summary);
        textViewDescription.setText(R.string.call_update_desc);

        // OK reports true and Cancel reports false.
        view.findViewById(R.id.button_dialog_ok).setOnClickListener(this::onOkClicked);
        view.findViewById(R.id.button_dialog_cancel).setOnClickListener(this::onCancelClicked);
        return view;
    }

    void onOkClicked(View view) {
        notifyResult(true);
    }

    void onCancelClicked(View view) {
        notifyResult(false);
    }

}
