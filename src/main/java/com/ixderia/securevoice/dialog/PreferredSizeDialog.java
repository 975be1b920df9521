/*
 * Lets the user pick one preferred video size. onCreateDialog takes the supported sizes from the
 * core, shows them as a single-choice list and checks the stored preference. OK stores the checked
 * entry and broadcasts a data refresh. Both buttons close the dialog. videoSizes is filled in
 * onCreateDialog, and both indexOfSize and onClick rely on it.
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

public class PreferredSizeDialog extends DialogFragment implements View.OnClickListener{

    private AccountManager2 settings;
    private String[] videoSizes;
    /**
     * Linear search for an exact string match. It returns the first matching index, or -1 when
     * there is no match. For example, with sizes {"qvga", "vga"} and a stored "vga", it returns 1.
     */
    private int indexOfSize(final String size){
        for(int i = 0; i < videoSizes.length;i ++){
            if(size.equals(videoSizes[i])){
                return i;
            }
        }

        return -1;
    }

    private static final String TAG = "PreferredSizeDialog";
    private TextView titleView;
    private ListView mListView;

    public void showOnce(final FragmentManager fm){
        // Uses the fixed TAG, so only one copy of this dialog can be showing.
        if(fm.findFragmentByTag(TAG) == null){
            super.show(fm.beginTransaction(), TAG);
        }
    }

    @Override
    public void onClick(View v){
        switch(v.getId()){
            case R.id.button_dialog_ok:
                final int position = mListView.getCheckedItemPosition();
                // When no row is checked, the dialog closes without changing the preference.
                if(position == ListView.INVALID_POSITION){
                    dismiss();
                    break;
                }
                // The list position can be used as an index into videoSizes directly, because the
                // adapter was built from that same array.
                final String value = videoSizes[position];

                settings.setPreferredVideoSize(value);
                Broadcaster.sendRefreshData(getActivity());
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
        settings = AccountManager2.getInstance();
        // The list offers only the sizes the core reports, so only one of those can be saved.
        videoSizes = CoreManager.getCore().getSupportedVideoSizes();

        final Activity activity = getActivity();
        final LayoutInflater inflater = activity.getLayoutInflater();
        final View view = inflater.inflate(R.layout.dialog_material_listview, null);
        final Dialog dialog = new Dialog(activity);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        setCancelable(false);

        titleView = (TextView)view.findViewById(R.id.textview_dialog_title);
        titleView.setText(R.string.settings_preferred_video_size);

        mListView = (ListView)view.findViewById(R.id.listview_dialog);
        mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        mListView.setAdapter(new ArrayAdapter<String>(
                activity, R.layout.item_checked_text_view, videoSizes));
        // Checks the row for the stored preference, found by exact string match against the
        // supported sizes.
        mListView.setItemChecked(indexOfSize(settings.getPreferredVideoSize()), true);

        view.findViewById(R.id.button_dialog_ok).setOnClickListener(this);
        view.findViewById(R.id.button_dialog_cancel).setOnClickListener(this);

        return dialog;
    }
}
