/*
 * Lets the user pick the adaptive rate algorithm from a single-choice list. onCreateDialog loads
 * two parallel string arrays from resources: display entries for the rows and keys for storage. It
 * then checks the row whose key matches the current setting. On OK, onClick maps the checked row
 * position to its key, stores the algorithm parsed from that key, sends a refresh broadcast and
 * closes. Cancel, or OK with no row checked, closes without changing anything. The fixed tag keeps
 * a second copy from being added while one is registered.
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

import org.linphone.core.LinphoneCore;

public class AdaptiveRateDialog extends DialogFragment implements View.OnClickListener {
    private AccountManager2 settings;

    private TextView titleView;
    private ListView mListView;

    /**
     * Parallel to the adaptive_rate_algorithm_entries array, so list row i stores
     * algorithmKeys[i]. Both resource arrays must keep the same order and length.
     */
    private String[] algorithmKeys;

    /**
     * Linear search that ignores case. It returns -1 when the stored algorithm's string form
     * matches no key.
     */
    private int getIndex(String key) {
        int index = -1;
        for (int i = 0; i < algorithmKeys.length; i++) {
            if (key.equalsIgnoreCase(algorithmKeys[i])) {
                index = i;
                break;
            }
        }
        return index;
    }

    public void showIfNotShown(FragmentManager fm) {
        if (fm.findFragmentByTag("AdaptiveRateDialog") == null) {
            super.show(fm.beginTransaction(), "AdaptiveRateDialog");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_dialog_cancel:
                dismiss();
                break;
            case R.id.button_dialog_ok:
                // If no row is checked, the dialog closes and the stored setting is left
                // unchanged.
                int pos = mListView.getCheckedItemPosition();
                if (pos == ListView.INVALID_POSITION) {
                    dismiss();
                    break;
                }
                String selected = algorithmKeys[pos];
                // The key string is turned back into an algorithm value through
                // LinphoneCore.AdaptiveRateAlgorithm.fromString.
                settings.setAdaptiveRateAlgorithm(LinphoneCore.AdaptiveRateAlgorithm.fromString(selected));
                // Sent only after the setting is written, so screens that reload on this broadcast
                // see the new value.
                Broadcaster.sendRefreshData(getActivity());
                dismiss();
                break;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Fields are filled here, so onClick depends on onCreateDialog having run first.
        settings = AccountManager2.getInstance();
        String[] algorithmEntries = getResources().getStringArray(R.array.adaptive_rate_algorithm_entries);
        algorithmKeys = getResources().getStringArray(R.array.adaptive_rate_algorithm_keys);
        Activity activity = getActivity();

        LayoutInflater inflater = activity.getLayoutInflater();
        View viewLayout = inflater.inflate(R.layout.dialog_material_listview, null);

        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(viewLayout);
        setCancelable(false);

        titleView = (TextView) viewLayout.findViewById(R.id.textview_dialog_title);
        titleView.setText(R.string.pref_adaptive_rate_algorithm);
        mListView = (ListView) viewLayout.findViewById(R.id.listview_dialog);
        mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity	, R.layout.item_checked_text_view, algorithmEntries);
        mListView.setAdapter(adapter);
        // The current algorithm is compared by its string form, which getIndex matches against the
        // keys without regard to case.
        String algorithm = String.valueOf(settings.getAdaptiveRateAlgorithm());
        // getIndex may return -1 here when no key matches the stored value.
        mListView.setItemChecked(getIndex(algorithm), true);

        viewLayout.findViewById(R.id.button_dialog_ok).setOnClickListener(this);
        viewLayout.findViewById(R.id.button_dialog_cancel).setOnClickListener(this);
        return dialog;
    }
}
