/*
 * Butter Knife click listener for ContactDetailsActivity: the debouncing base class screens out
 * rapid repeat clicks, and only the clicks that pass reach doClick, which calls the activity's
 * editContact.
 */
package com.ixderia.securevoice.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ContactEditClickListener extends DebouncingOnClickListener {
        final ContactDetailsActivity$$ViewBinder binder;
        final ContactDetailsActivity activity;

        ContactEditClickListener(ContactDetailsActivity$$ViewBinder binder, ContactDetailsActivity activity) {
            super();
            this.binder = binder;
            this.activity = activity;
        }

        @Override
        public void doClick(View view) {
            activity.editContact();
        }
}
