/*
 * Click handler bound to one contact row. It forwards a tap to ContactListAdapter.onContactCall
 * with the SIP address, name and avatar URI captured at bind time.
 */
package com.ixderia.securevoice.adapter;

import android.net.Uri;
import android.view.View;

final class ContactCallClickListener implements View.OnClickListener {

    private final ContactListAdapter adapter;
    private final String sip;
    private final String name;
    private final Uri avatar;

    private ContactCallClickListener(ContactListAdapter adapter, String sip, String name, Uri avatar) {
        this.adapter = adapter;
        this.sip = sip;
        this.name = name;
        this.avatar = avatar;
    }

    /**
     * photoUri may be null, since resolveAvatar returns null when a row shows initials.
     */
    public static View.OnClickListener create(ContactListAdapter adapter, String sip, String name, Uri photoUri) {
        return new ContactCallClickListener(adapter, sip, name, photoUri);
    }

    @Override
    public void onClick(View v) {
        adapter.onContactCall(sip, name, avatar, v);
    }
}
