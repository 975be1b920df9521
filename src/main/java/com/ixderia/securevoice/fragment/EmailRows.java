/*
 * Manages email rows on the contact form, each pairing a Work/Home/Other spinner with an email
 * box. It allows at most two rows, and the same type may appear in more than one row. Binding a
 * value tags the row with its text view, which marks the row as filled so that empty rows can be
 * trimmed.
 */
package com.ixderia.securevoice.fragment;

import android.view.View;
import android.widget.TextView;

import com.ixderia.securevoice.R;
import com.ixderia.securevoice.contacts.edit.SecurePackContact.EmailType;

class EmailRows extends RowManager<EmailType, String> {
	 EmailRows(View v) {
		super(v, new EmailType[] {EmailType.Work, EmailType.Home, EmailType.Other}, 2, false);
	}

	@Override protected String readCell(View r) { 
		return readEmail(r);
	}

	protected String readEmail(View row) { 
		return ((TextView)row.findViewById(R.id.edittext_email)).getText().toString();
	}

    @Override protected void bindCell(View row, String value) {
    	bindEmail(row, value);
    }

    protected void bindEmail(View row, String value) {
    	TextView tv = (TextView)row.findViewById(R.id.edittext_email);
    	row.setTag(tv);
    	tv.setText(value);
    }
    @Override protected int getContainerId() { return R.id.contact_email_stuff; }
    @Override protected int getRemoveButtonId() { return R.id.button_contact_remove_email; }
    @Override protected int getAddButtonId() { return R.id.button_contact_add_email; }
    @Override protected int getLayoutId() { return R.layout.include_contact_email; }
}
