/*
 * Grid version of the contact list. It reuses ContactListAdapter's sorted set, filtering and
 * counting, but replaces getView with its own cell layout, which has no alphabet header or query
 * row. With mode left at 0, the parent never adds a query row. Tapping a cell opens the same
 * dialog as the list's call button.
 */
package com.ixderia.securevoice.adapter;

import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixderia.securevoice.R;
import com.ixderia.securevoice.SecureVoice;
import com.ixderia.securevoice.contacts.Contact;
import com.ixderia.widget.image.LetterImageView;

public class ContactGridAdapter extends ContactListAdapter {
    private ContactGridAdapter(FragmentActivity activity, boolean searchMode) {
        super(activity, searchMode);
    }

    /**
     * create passes searchMode false, so cells that have an address are always clickable.
     */
    public static ContactListAdapter create(FragmentActivity activity) {
        return new ContactGridAdapter(activity, false);
    }

    /**
     * Unlike the list's onContactCall, this always clears the pending-transfer flag, even during a
     * call.
     */
    void onContactClick(String sip, String name, Uri uri, View v) {
        SecureVoice.getInstance().setTransferPending(false);
        SecureVoice.getInstance().showUpdatePasswordDialog(fragmentManager, sip, name, uri);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Contact contact = (Contact) getItem(position);
        View viewRow;
        if (convertView == null) {
            viewRow = inflater.inflate(R.layout.item_contact_cell_grid, parent, false);
        } else {
            viewRow = convertView;
        }
        ContactViewHolder cellViewHolder = (ContactViewHolder) viewRow.getTag();
        if (cellViewHolder == null) {
            cellViewHolder = new ContactViewHolder();
            viewRow.setTag(cellViewHolder);

            cellViewHolder.imageViewLetter = (LetterImageView) viewRow.findViewById(R.id.imageview_letter_icon);
            cellViewHolder.imageViewRound = (ImageView) viewRow.findViewById(R.id.imageview_icon);
            cellViewHolder.nameText = (TextView) viewRow.findViewById(R.id.textview_contact_name);
            cellViewHolder.addressText = (TextView) viewRow.findViewById(R.id.textview_contact_summary);
        }
        String name = contact.getName();
        // The first address is the one shown and captured for the click, so a contact must have at
        // least one address.
        String sip = contact.getAddresses().get(0);
        if (sip.startsWith("sip:")) {
            // replace strips every "sip:" occurrence, e.g. "sip:alice@host" becomes "alice@host".
            sip = sip.replace("sip:", "");
        }
        cellViewHolder.nameText.setText(name);
        cellViewHolder.addressText.setText(sip);
        Uri avatar = AvatarHelper.resolveAvatar(name, sip, contact.getPhoto(), contact.getPhotoUri(), cellViewHolder.imageViewRound, cellViewHolder.imageViewLetter);
        // After resolveAvatar, the letter shape is set to non-oval and the text position is
        // adjusted for the grid cell.
        cellViewHolder.imageViewLetter.setOval(false);
        cellViewHolder.imageViewLetter.setTextPositionY(2.6f);
        if (!TextUtils.isEmpty(sip)) {
            if (!searchMode) {
                viewRow.setOnClickListener(ContactGridClickListener.create(this, sip, name, avatar));
            } else {
                viewRow.setClickable(false);
            }
        }
        return viewRow;
    }
}
