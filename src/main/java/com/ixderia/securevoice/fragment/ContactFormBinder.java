/*
 * Copies a contact record into an edit form and back. Plain text fields are written and read by
 * view id. The extra emails, the phones and the three addresses go to row managers and an address
 * section, all built in the constructor from the same root view. showContact fills the form, and
 * readContact builds a new contact from whatever the form currently holds. Emails are split so
 * that one fills the fixed UPN field and up to two others become email rows.
 */
package com.ixderia.securevoice.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ixderia.securevoice.R;
import com.ixderia.securevoice.contacts.edit.SecurePackContact;
import com.ixderia.securevoice.contacts.edit.SecurePackContact.AddressType;
import com.ixderia.securevoice.contacts.edit.SecurePackContact.EmailType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map.Entry;

public class ContactFormBinder {
	private final View view;

	private final EmailRows emailRows;
    private final PhoneRows phoneRows;
    private final ContactAddressSection addressRows;

	public ContactFormBinder(View view) {
		this.view = view;
		emailRows = new EmailRows(view);
		phoneRows = new PhoneRows(view);		
		addressRows = new ContactAddressSection(view);
	}

	private String readText(int id) {
		return ((TextView)view.findViewById(id)).getText().toString();
	}

	private void setText(int id, String value) {
		((TextView)view.findViewById(id)).setText(value);
	}

	/**
	 * Rows are appended to those already present: a valued addRow first trims trailing empty rows,
	 * such as the one each manager starts with, but keeps filled ones. Calling this again
	 * therefore adds rows rather than replacing them.
	 */
	public void showContact(SecurePackContact contact) {
		setText(R.id.edittext_contact_first_name, contact.givenName);
		setText(R.id.edittext_contact_last_name, contact.surname);
		// The first email typed Upn, checked in slot order 1, 2, 3, fills the UPN field, and the
		// other non-empty addresses become rows in their slot order. Example: if email2 is Upn,
		// the field gets email2 and the rows get email1 then email3.
		if (contact.email1Type == EmailType.Upn) {
			setText(R.id.edittext_contact_upn, contact.email1Address);		
			if (!TextUtils.isEmpty(contact.email2Address))
				emailRows.addRow(contact.email2Type, contact.email2Address);
			if (!TextUtils.isEmpty(contact.email3Address))
				emailRows.addRow(contact.email3Type, contact.email3Address);		
		} else if (contact.email2Type == EmailType.Upn) {
			setText(R.id.edittext_contact_upn, contact.email2Address);		
			if (!TextUtils.isEmpty(contact.email1Address))
				emailRows.addRow(contact.email1Type, contact.email1Address);
			if (!TextUtils.isEmpty(contact.email3Address))
				emailRows.addRow(contact.email3Type, contact.email3Address);		
		} else if (contact.email3Type == EmailType.Upn) {
			setText(R.id.edittext_contact_upn, contact.email3Address);		
			if (!TextUtils.isEmpty(contact.email1Address))
				emailRows.addRow(contact.email1Type, contact.email1Address);
			if (!TextUtils.isEmpty(contact.email2Address))
				emailRows.addRow(contact.email2Type, contact.email2Address);		
		} else {
			// With no Upn email, email1 still fills the UPN field, and readContact will store it
			// back as email1 typed Upn.
			setText(R.id.edittext_contact_upn, contact.email1Address);
			if (!TextUtils.isEmpty(contact.email2Address))
				emailRows.addRow(contact.email2Type, contact.email2Address);
			if (!TextUtils.isEmpty(contact.email3Address))
				emailRows.addRow(contact.email3Type, contact.email3Address);			
		}
		setText(R.id.edittext_contact_company_name, contact.companyName);
		setText(R.id.edittext_contact_department, contact.department);
		setText(R.id.edittext_contact_office_location, contact.officeLocation);
		setText(R.id.edittext_contact_profession, contact.profession);
		setText(R.id.edittext_contact_assistant_name, contact.assistantName);
		setText(R.id.edittext_contact_assistant_phone, contact.assistantPhone);
		setText(R.id.edittext_contact_manager, contact.manager);
		// Phones come from a HashMap, so phone rows follow its iteration order.
		phoneRows.addPhones(contact.phones);

		// Only present addresses are passed on, so a null address leaves its part of the section
		// as it was.
		if (contact.businessAddress != null)
			addressRows.setAddress(AddressType.WORK, contact.businessAddress);

		if (contact.homeAddress != null)
			addressRows.setAddress(AddressType.HOME, contact.homeAddress);

		if (contact.otherAddress != null)
			addressRows.setAddress(AddressType.OTHER, contact.otherAddress);

		setText(R.id.edittext_contact_birthday, contact.birthday);
		setText(R.id.edittext_contact_wedding, contact.weddingAnniversary);
		setText(R.id.edittext_contact_spouse, contact.spouseName);
		setText(R.id.edittext_contact_notes, contact.notes);
	}

	/**
	 * Builds a fresh contact, so fields not on the form keep their defaults; text boxes come back
	 * as strings, which are empty when the box is empty.
	 */
	public SecurePackContact readContact() {
		SecurePackContact contact = new SecurePackContact();
		contact.givenName = readText(R.id.edittext_contact_first_name);
		contact.surname = readText(R.id.edittext_contact_last_name);
		contact.email1Address = readText(R.id.edittext_contact_upn);
		// The UPN field always becomes email1 with type Upn, whichever slot it came from in
		// showContact.
		contact.email1Type = SecurePackContact.EmailType.Upn;
		// Entries come in row order and skip rows whose spinner has no selection; EmailRows is
		// built with a limit of two rows.
		List<Entry<EmailType, String>> others = new ArrayList<Entry<EmailType, String>>(emailRows.getEntries());
		if (others.size() > 2)
			// but that shouldn't be possible to fill
			throw new RuntimeException("too many emails");
		if (others.size() > 0) {
			contact.email2Address = others.get(0).getValue();
			contact.email2Type = others.get(0).getKey();
		}
		if (others.size() > 1) {
			contact.email3Address = others.get(1).getValue();
			contact.email3Type = others.get(1).getKey();
		}
		contact.companyName = readText(R.id.edittext_contact_company_name);
		contact.department = readText(R.id.edittext_contact_department);
		contact.officeLocation = readText(R.id.edittext_contact_office_location);
		contact.profession = readText(R.id.edittext_contact_profession);
		contact.assistantName = readText(R.id.edittext_contact_assistant_name);
		contact.assistantPhone = readText(R.id.edittext_contact_assistant_phone);
		contact.manager = readText(R.id.edittext_contact_manager);
		// Every phone row with a selected type is included, even one whose number box is empty.
		contact.phones = phoneRows.getPhoneMap();
		contact.businessAddress = addressRows.getAddress(AddressType.WORK);
		contact.homeAddress = addressRows.getAddress(AddressType.HOME);
		contact.otherAddress = addressRows.getAddress(AddressType.OTHER);
		contact.birthday = readText(R.id.edittext_contact_birthday);
		contact.weddingAnniversary = readText(R.id.edittext_contact_wedding);
		contact.spouseName = readText(R.id.edittext_contact_spouse);
		contact.notes = readText(R.id.edittext_contact_notes);
		return contact;
	}
}
