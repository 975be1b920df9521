/*
 * Manages phone rows, each pairing a type spinner with a number box. Each type can be held by only
 * one row at a time. It converts between the contact's type-to-number map and the list of rows.
 */
package com.ixderia.securevoice.fragment;

import android.view.View;
import android.widget.TextView;

import com.ixderia.securevoice.R;
import com.ixderia.securevoice.contacts.edit.SecurePackContact.PhoneTypes;

import java.util.HashMap;
import java.util.Map.Entry;

class PhoneRows extends RowManager<PhoneTypes, String> {
	 PhoneRows(View v) {
		super(v, PhoneTypes.values());
	}

	@Override protected String readCell(View r) { 
		return readPhone(r);
	}

	protected String readPhone(View row) { 
		return ((TextView)row.findViewById(R.id.edittext_phone)).getText().toString();
	}

    @Override protected void bindCell(View row, String value) {
    	bindPhone(row, value);
    }

    protected void bindPhone(View row, String value) {
    	TextView tv = (TextView)row.findViewById(R.id.edittext_phone);
    	// The tag marks the row as bound; RowManager throws if a bound row has none, and it trims
    	// untagged trailing rows before adding filled ones.
    	row.setTag(tv);
    	tv.setText(value);
    }
    @Override protected int getContainerId() { return R.id.contact_phone_stuff; }
    @Override protected int getRemoveButtonId() { return R.id.button_contact_remove_phone; }
    @Override protected int getAddButtonId() { return R.id.button_contact_add_phone; }
    @Override protected int getLayoutId() { return R.layout.include_contact_phone; }

	public void addPhones(HashMap<PhoneTypes, String> phones) { addAll(phones.entrySet()); }

	/**
	 * Keys are distinct because the type spinners are exclusive; if two rows ever shared a type,
	 * the later row's number would win.
	 */
	public HashMap<PhoneTypes, String> getPhoneMap() {
		HashMap<PhoneTypes, String> ret = new HashMap<PhoneTypes, String>();
		for (Entry<PhoneTypes, String> entry : getEntries())
			ret.put(entry.getKey(), entry.getValue());
		return ret;
	}
}
