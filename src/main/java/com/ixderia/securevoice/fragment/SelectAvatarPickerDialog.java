/*
 * Lets the user pick how to change an avatar from a list. The gallery row is always shown,
 * followed by a photo row and a delete row when the matching flags are set. The setters must be
 * called before the dialog is created, because onCreate and onCreateDialog read the flags. A tap
 * is mapped from its position back to a BrowserCallbacks call, and then the dialog dismisses. If
 * neither option is enabled, the gallery callback fires at once and no list is shown.
 */
package com.ixderia.securevoice.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.widget.ArrayAdapter;

import com.ixderia.securevoice.R;

import java.util.ArrayList;
import java.util.List;

public class SelectAvatarPickerDialog extends DialogFragment implements DialogInterface.OnClickListener {
    private boolean canTakePhoto;
    private boolean canDelete;

    public void setCanTakePhoto(boolean value) {
        canTakePhoto = value;
    }

    public void setCanDelete(boolean value) {
        canDelete = value;
    }

    public void setListener(BrowserCallbacks listener) {
        this.listener = listener;
    }

    private BrowserCallbacks listener;

    @Override
    public void onClick(DialogInterface dialog, int index) {
        // Without a listener, a tap only closes the dialog.
        if (listener != null) {
            // Row positions shift with the flags. With canTakePhoto false and canDelete true, the
            // rows are gallery and delete, so delete is index 1.
            switch (index) {
                case 0:
                    listener.showProgress();
                    break;
                // When the photo row exists, index 1 is the photo row. Otherwise there is no break
                // and control falls into case 2, because index 1 is then the delete row.
                case 1:
                    if (canTakePhoto) {
                        listener.hideProgress();
                        break;
                    }
                // Index 2 exists only when both flags are set, and it is then the delete row. Both
                // delete paths call onRetry.
                case 2:
                    listener.onRetry();
            }
        }

        dismiss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With only the gallery row there is nothing to choose, so the gallery callback runs
        // directly and the dialog is dismissed.
        if (!canTakePhoto && !canDelete) {
            if (listener != null) {
                listener.showProgress();
            }
            dismiss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(R.string.select_avatar_title);

        // The order of rows added here must match the index mapping in onClick.
        List<String> values = new ArrayList<>();
        values.add(getString(R.string.get_from_gallery));
        if (canTakePhoto) {
            values.add(getString(R.string.make_a_photo));
        }
        if (canDelete) {
            values.add(getString(R.string.delete_action));
        }

        String[] items = values.toArray(new String[values.size()]);
        // Passing this as the click listener sends each row tap to onClick with the tapped
        // position.
        builder.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, items), this);
        return builder.create();
    }
}
