/*
 * Lets the user pick the transport for one account from a single-choice list. onCreateDialog
 * builds two parallel lists, display labels and stored keys: UDP and TCP, plus TLS unless a
 * resource flag turns security features off. It then checks the row for the account's current
 * transport and wires both buttons to onClick. OK saves the key at the checked position through
 * AccountManager2 and broadcasts a data refresh; both buttons then dismiss the dialog. The account
 * id comes from the fragment arguments set by withAccountId.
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
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ixderia.securevoice.AccountManager2;
import com.ixderia.securevoice.R;
import com.ixderia.securevoice.broadcast.Broadcaster;

import java.util.ArrayList;
import java.util.List;

public class TransportDialog extends DialogFragment implements View.OnClickListener {
    /**
     * Display strings; index i here matches index i in values, and both lists are rebuilt each
     * time the dialog is created.
     */
    private List<String> labels;
    /**
     * Keys stored as the transport setting, in the same order as labels.
     */
    private List<String> values;
    private TextView titleView;
    private ListView mListView;
    protected int accountId;
    private AccountManager2 accountManager;

    /**
     * Linear search over the display labels; returns -1 when no label equals value. A null value
     * would throw NullPointerException at equals.
     */
    private int getIndex(String value) {
        for (int i = 0; i < labels.size(); ++i) {
            if(value.equals(labels.get(i))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Puts the id in a new arguments Bundle and returns this, so the call can be chained; call it
     * before showing, since onCreateDialog reads the id from these arguments.
     */
    public TransportDialog withAccountId(int accountId) {
        Bundle arg = new Bundle();
        arg.putInt("AccountID", accountId);
        setArguments(arg);
        return this;
    }

    /**
     * Shows the dialog only when no fragment tagged TransportDialog is registered yet, so repeated
     * calls do not add a second copy.
     */
    public void showIfAbsent(FragmentManager fragmentManager) {
        if (fragmentManager.findFragmentByTag("TransportDialog") == null) {
            super.show(fragmentManager.beginTransaction(), "TransportDialog");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_dialog_ok:
                // INVALID_POSITION means no row is checked; then nothing is saved, and the dialog
                // just closes.
                int position = mListView.getCheckedItemPosition();
                if (position != ListView.INVALID_POSITION) {
                    String transport = values.get(position);
                    accountManager.setTransport(accountId, transport);
                    // Broadcasts a refresh so views that show account data can reload with the new
                    // transport.
                    Broadcaster.sendRefreshData(getActivity());
                }
                dismiss();
                break;
            case R.id.button_dialog_cancel:
                dismiss();
                break;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        accountManager = AccountManager2.getInstance();
        // Falls back to account 0 when the key is missing; with no arguments at all,
        // getArguments() returns null and this line throws.
        accountId = getArguments().getInt("AccountID", 0);

        Activity activity = getActivity();
        LayoutInflater inflater = activity.getLayoutInflater();
        View view  = inflater.inflate(R.layout.dialog_material_listview, null);
        Dialog dialog = new Dialog(activity);
        // Drops the window title because the layout has its own title view; requestWindowFeature
        // must come before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        // Back presses and taps outside do not close the dialog, so only the two buttons dismiss
        // it.
        setCancelable(false);

        titleView = (TextView) view.findViewById(R.id.textview_dialog_title);
        titleView.setText(R.string.pref_transport);

        labels = new ArrayList<>();
        labels.add(getString(R.string.pref_transport_udp));
        labels.add(getString(R.string.pref_transport_tcp));
        values = new ArrayList<>();
        values.add(getString(R.string.pref_transport_udp_key));
        values.add(getString(R.string.pref_transport_tcp_key));
        // TLS is offered only when this flag is false; labels and values grow together, so their
        // positions stay aligned.
        if (!getResources().getBoolean(R.bool.disable_all_security_features_for_markets)) {
            labels.add(getString(R.string.pref_transport_tls));
            values.add(getString(R.string.pref_transport_tls_key));
        }


        mListView = (ListView) view.findViewById(R.id.listview_dialog);
        // Single-choice mode is what lets getCheckedItemPosition in onClick report the selected
        // row.
        mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        mListView.setAdapter(new ArrayAdapter<String>(activity,R.layout.item_checked_text_view,labels));

        String transport = accountManager.getTransport(accountId);
        // Checks the row whose display label equals the stored transport string.
        mListView.setItemChecked(getIndex(transport), true);

        view.findViewById(R.id.button_dialog_ok).setOnClickListener(this);
        view.findViewById(R.id.button_dialog_cancel).setOnClickListener(this);


        return dialog;
    }
}
