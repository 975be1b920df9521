/*
 * Click handler for one grid cell. It forwards a tap to ContactGridAdapter.onContactClick with the
 * SIP address, name and avatar URI captured when the cell was bound.
 */
package com.ixderia.securevoice.adapter;

import android.net.Uri;
import android.view.View;

final class ContactGridClickListener implements View.OnClickListener {

    private final ContactGridAdapter adapter;
    private final String sip;
    private final String name;
    private final Uri avatar;

    private ContactGridClickListener(ContactGridAdapter adapter, String sip, String name, Uri avatar) {
        this.adapter = adapter;
        this.sip = sip;
        this.name = name;
        this.avatar = avatar;
    }

    /**
     * The avatar may be null when the cell shows initials.
     */
    public static View.OnClickListener create(ContactGridAdapter adapter, String sip, String name, Uri photoUri) {
        return new ContactGridClickListener(adapter, sip, name, photoUri);
    }

    @Override
    public void onClick(View v) {
        adapter.onContactClick(sip, name, avatar, v);
    }
}
