/*
 * Holds what the app uses about one device contact: id, display name, nickname, starred flag,
 * addresses and an optional photo. The constructors set only the id, the name and the photo.
 * loadDetails must run before addresses, nickname and starred are filled from the contact's data
 * rows. isBroken then tells whether the loaded data can be used. The photo fields are transient,
 * so they are null after deserialization.
 */
package com.ixderia.securevoice.contacts;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.ixderia.securevoice.devicecontacts.AccountInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Represents all the data SecureVoice needs regarding a contact.
 */
public class Contact implements Serializable {

	private List<String> addresses;
	private String name;
	private String contactId;
	private transient Uri photoUri;
	private transient Bitmap photo;
	private boolean starred;
	private String nickname;

	// Default constructor for Serialization
	public Contact() {}

	public Contact(String contactId, String name) {
		this.contactId = contactId;
		this.name = name;

		this.photoUri = null;
	}

	public Contact(String id, String name, Uri uri, Bitmap photo) {
		contactId = id;
		this.name = name;
		this.photoUri = uri;
		this.photo = photo;
	}

	public void loadDetails(ContentResolver resolver) {
		// Returns one row per data item of the contact (IM, nickname, e-mail and so on). Each row
		// repeats contact-level columns such as the display name and the starred flag.
		Cursor c = resolver.query(ContactsContract.Data.CONTENT_URI, null, ContactsContract.Data.CONTACT_ID + " = ?", new String[]{contactId}, null);
		if (c != null) {
			// With no rows, addresses, name and starred keep their earlier values, and addresses
			// stays null if it was never loaded.
			if (c.moveToFirst()) {
				int mimeTypeId = c.getColumnIndex(ContactsContract.Data.MIMETYPE);
				addresses = new ArrayList<>();

				name = c.getString(c.getColumnIndex(ContactsContract.Data.DISPLAY_NAME));
				starred = c.getInt(c.getColumnIndex(ContactsContract.Data.STARRED)) != 0;

				// set once a securepack IM address was taken; a custom e-mail address then replaces it
				boolean ims = false;

				do {
					switch (c.getString(mimeTypeId)) {
						case ContactsContract.CommonDataKinds.Im.CONTENT_ITEM_TYPE:
							String protocol = c.getString(c.getColumnIndex(ContactsContract.CommonDataKinds.Im.CUSTOM_PROTOCOL));
							// Only the first securepack IM address is kept, and only while the
							// list is still empty. If a custom e-mail row came first, later IM
							// rows are ignored.
							if ("securepack".equalsIgnoreCase(protocol) && addresses.isEmpty()) {
								ims = true;
								addresses.add(c.getString(c.getColumnIndex(ContactsContract.CommonDataKinds.Im.DATA)));
							}
							break;
						case ContactsContract.CommonDataKinds.Nickname.CONTENT_ITEM_TYPE:
							nickname = c.getString(c.getColumnIndex(ContactsContract.CommonDataKinds.Nickname.NAME));
							break;
						case ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE:
							// Example: rows IM securepack "a", then custom e-mail "b" give ["b"].
							// The IM row sets ims and the e-mail row clears and replaces it.
							// Because ims is never reset, a second custom e-mail "c" clears again
							// and gives ["c"].
							if (c.getInt(c.getColumnIndex(ContactsContract.CommonDataKinds.Email.TYPE)) == ContactsContract.CommonDataKinds.Email.TYPE_CUSTOM) {
								if (ims) {
									addresses.clear();
								}
								if (addresses.isEmpty()) {
									addresses.add(c.getString(c.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA)));
								}
							}
					}
				} while (c.moveToNext());

			}
			c.close();
		}
	}

	/**
	 * The local flag is flipped before the write and is not changed back, whatever the update
	 * returns.
	 */
	public void toggleStarred(ContentResolver resolver) {
		starred = !starred;
		ContentValues value = new ContentValues();
		value.put(ContactsContract.Contacts.STARRED, starred);
		resolver.update(ContactsContract.Contacts.CONTENT_URI, value, ContactsContract.Contacts._ID + " = ?", new String[] {contactId});
	}

	public long getId() {
		// contactId must hold a decimal long; otherwise Long.parseLong throws
		// NumberFormatException.
		return Long.parseLong(contactId);
	}

	public Uri getPhotoUri() {
		return photoUri;
	}

	public Bitmap getPhoto() {
		return photo;
	}

	public String getDisplayName() {
		return name;
	}

	public String getNickname() {
		return nickname;
	}

	/**
	 * Creates the list on demand, so callers always get a non-null list. It is the contact's own
	 * list, so adding to it changes the contact.
	 */
	public List<String> getAddresses() {
		if (addresses == null) addresses = new ArrayList<>();
		return addresses;
	}

	public boolean isStarred() {
		return starred;
	}

	public String getName() {
		return name;
	}

	/**
	 * Only the first address is validated. A contact whose details were never loaded has no
	 * addresses and counts as broken.
	 */
	public boolean isBroken() {
		return TextUtils.isEmpty(name) || addresses == null || addresses.isEmpty() || !AccountInfo.isValid(addresses.get(0));
	}

	@Override
	public String toString() {
		// Example: name "Ann", nickname "A", first address "x" gives "Contact [Ann (a.k.a. A) <x>
		// ]".
		StringBuffer buffer = new StringBuffer();
		buffer.append("Contact [" + name);
		if (!TextUtils.isEmpty(nickname)) buffer.append(" (a.k.a. " + nickname + ")");
		if (addresses != null && addresses.size() > 0) buffer.append(" <" + addresses.get(0) + ">");
		buffer.append(" ]");
		return buffer.toString();
	}
}
