/*
 * Lets the user choose a codec bitrate limit from a single-choice list built from two parallel
 * resource arrays: labels for display and integer strings for values. On open, the row whose value
 * equals the stored limit is checked. On OK, the chosen value is parsed and saved to settings. It
 * is also applied straight away to every variable-bitrate audio codec of the running core, then a
 * refresh is broadcast and the dialog closes. Cancel, or OK with no row checked, closes without
 * changes.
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
import com.ixderia.securevoice.CoreManager;
import com.ixderia.securevoice.R;
import com.ixderia.securevoice.broadcast.Broadcaster;

import org.linphone.core.LinphoneCore;
import org.linphone.core.PayloadType;

public class BitrateLimitDialog extends DialogFragment implements View.OnClickListener {
    private AccountManager2 settings;

    private TextView titleView;
    private ListView mListView;

    /**
     * Parallel to entries: row i shows entries[i] and stores entryValues[i]. Every value must be
     * an integer string, because onClick passes it to Integer.parseInt.
     */
    private String[] entryValues;
    private String[] entries;

    /**
     * Exact, case-sensitive match. It returns -1 when the stored limit is not one of the listed
     * values.
     */
    private int getIndex(String value) {
        int index = -1;
        for (int i = 0; i < entryValues.length; i++) {
            if (value.equals(entryValues[i])) {
                index = i;
                break;
            }
        }
        return index;
    }

    public void showIfNotShown(FragmentManager fm) {
        if (fm.findFragmentByTag("BitrateLimitDialog") == null) {
            super.show(fm.beginTransaction(), "BitrateLimitDialog");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_dialog_cancel:
                dismiss();
                break;
            case R.id.button_dialog_ok:
                int pos = mListView.getCheckedItemPosition();
                // With no row checked, the dialog closes and the stored limit is unchanged.
                if (pos == ListView.INVALID_POSITION) {
                    dismiss();
                    break;
                }
                String limit = entryValues[pos];

                int bitrateLimit = Integer.parseInt(limit);
                // Stored first, then pushed to the live core, so the new limit takes effect
                // without waiting for a restart.
                settings.setCodecBitrateLimit(bitrateLimit);
                LinphoneCore lc = CoreManager.getLc();
                // Only codecs the core reports as VBR get the new bitrate; fixed-rate codecs are
                // left as they are. Example: picking the value "36" stores 36 and sets 36 on each
                // VBR audio codec.
                for (final PayloadType pt : lc.getAudioCodecs()) {
                    if (lc.payloadTypeIsVbr(pt)) {
                        lc.setPayloadTypeBitrate(pt, bitrateLimit);
                    }
                }

                // Sent after both the setting and the core are updated.
                Broadcaster.sendRefreshData(getActivity());

                dismiss();
                break;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Fields are filled here, so onClick depends on onCreateDialog having run first.
        settings = AccountManager2.getInstance();
        entries = getResources().getStringArray(R.array.limit_bitrate_entries);
        entryValues = getResources().getStringArray(R.array.limit_bitrate_entry_values);
        Activity activity = getActivity();

        LayoutInflater inflater = activity.getLayoutInflater();
        View viewLayout = inflater.inflate(R.layout.dialog_material_listview, null);

        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(viewLayout);
        setCancelable(false);

        titleView = (TextView) viewLayout.findViewById(R.id.textview_dialog_title);
        titleView.setText(R.string.pref_codec_bitrate_limit);
        mListView = (ListView) viewLayout.findViewById(R.id.listview_dialog);
        mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity	, R.layout.item_checked_text_view, entries);
        mListView.setAdapter(adapter);
        // The stored int is turned into a string, because getIndex compares it with entryValues by
        // exact string equality.
        String entry = String.valueOf(settings.getCodecBitrateLimit());
        mListView.setItemChecked(getIndex(entry), true);

        viewLayout.findViewById(R.id.button_dialog_ok).setOnClickListener(this);
        viewLayout.findViewById(R.id.button_dialog_cancel).setOnClickListener(this);
        return dialog;
    }
}
