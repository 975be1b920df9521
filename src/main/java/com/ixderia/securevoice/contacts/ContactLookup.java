package com.ixderia.securevoice.contacts;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.ContactsContract;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;

import com.ixderia.securevoice.SecureVoice;
import com.ixderia.securevoice.devicecontacts.AccountInfo;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Set;

import org.linphone.core.LinphoneAddress;

/**
 * Resolves a LinphoneAddress to a device contact and keeps the display name and photo URI of the
 * first match.
 */
public final class ContactLookup {

	private String fullAddress;
	private String displayName;
	private Uri photoUri;
	private LinphoneAddress address;

	public ContactLookup(LinphoneAddress linphoneAddress) {
		// fullAddress is the rebuilt user@domain string, used as the exact-match argument in every
		// lookup query.
		this.fullAddress = AccountInfo.buildAddress(linphoneAddress.getUserName(), linphoneAddress.getDomain()).toString();
		this.address = linphoneAddress;
	}

	/**
	 * Queries SecureVoice account contacts, optionally restricted to one account
	 *
	 * @param cr content resolver used for querying contacts
	 * @param accountName account name to select contacts, or empty for all accounts
	 * @return Database cursor with projection {@code ContactsContract.Data.CONTACT_ID}, {@code ContactsContract.Contacts.DISPLAY_NAME}
	 */
	public static Cursor queryAccountContacts(ContentResolver cr, String accountName) {
		// Values go through sqlEscapeString, so quotes in an account name cannot break the
		// selection.
		String selection = ContactsContract.RawContacts.ACCOUNT_TYPE + " = " +
				DatabaseUtils.sqlEscapeString("com.ixderia.securevoice.authenticator");

		if (!TextUtils.isEmpty(accountName))
			selection += " AND " + ContactsContract.RawContacts.ACCOUNT_NAME + " = " +
					DatabaseUtils.sqlEscapeString(accountName);

		// The outer parentheses keep the AND clause grouped when queryContacts joins it with its
		// own condition.
		selection = "(" + selection + " )";
		return queryContacts(cr, selection, true);
	}

		/**
  	 * Queries user contacts from all accounts
  	 *
  	 * @param cr content resolver used for querying contacts
  	 * @param selection subquery
  	 * @param removeDuplicates remove duplicates by displayed name
  	 * @return Database cursor with projection {@code ContactsContract.Data.CONTACT_ID}, {@code ContactsContract.Contacts.DISPLAY_NAME}
  	 */
	public static Cursor queryContacts(ContentResolver cr, String selection, boolean removeDuplicates) {
		String[] projection = new String[] {
				ContactsContract.Data.CONTACT_ID,
				ContactsContract.Contacts.DISPLAY_NAME
		};

		// Wrapping selection in parentheses keeps an OR inside it from escaping the DISPLAY_NAME
		// IS NOT NULL check.
		String query = ContactsContract.Contacts.DISPLAY_NAME + " IS NOT NULL AND (" + selection + ")";

		Cursor c = cr.query(ContactsContract.Data.CONTENT_URI,
				projection, query, null,
				ContactsContract.Contacts.DISPLAY_NAME + " COLLATE NOCASE ASC");

		// Keeps only the first row for each display name. The comparison is case-sensitive, so
		// "anna" and "Anna" both stay. The source cursor is closed and a MatrixCursor copy is
		// returned in its place.
		if (removeDuplicates && c != null) {
			MatrixCursor result = new MatrixCursor(c.getColumnNames());

			Set<String> nameFilter = new HashSet<>();
			while (c.moveToNext()) {
				String displayName = c.getString(getDisplayNameColumn(c));
				if (!nameFilter.contains(displayName)) {
					nameFilter.add(displayName);
					Object[] v = new Object[c.getColumnCount()];

					int idIndex = c.getColumnIndex(ContactsContract.Data.CONTACT_ID);
					int nameIndex = c.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);

					// Each value goes into the slot at its own column index, so the row matches
					// the column order from getColumnNames.
					v[idIndex] = c.getString(idIndex);
					v[nameIndex] = c.getString(nameIndex);
					result.addRow(v);
				}
			}
			c.close();
			c = result;

		}
		return c;
	}

	/**
	 * Loads the photo of the contact that has the given address
	 *
	 * @param sipAddress SIP address stored in the contact's data
	 * @return the contact's photo or null if none was found or it could not be decoded
	 */
	public static Bitmap loadContactPhoto(String sipAddress, ContentResolver cr) {
		// Only the first contact whose SIP address matches exactly is used. A photo too large to
		// decode raises OutOfMemoryError, which is caught, so the result stays null.
		Bitmap photo = null;
		String selection = ContactsContract.CommonDataKinds.SipAddress.SIP_ADDRESS + " = ?";
		String[] selectionArgs = new String[]{String.valueOf(sipAddress)};
		String[] projection = new String[]{ContactsContract.Data.CONTACT_ID};

		Cursor c = cr.query(ContactsContract.Data.CONTENT_URI, projection, selection, selectionArgs, null);
		if (c != null) {
			if (c.moveToFirst()) {
				InputStream s = openContactPhoto(cr, c.getString(c.getColumnIndex(ContactsContract.Data.CONTACT_ID)));
				try {
					photo = BitmapFactory.decodeStream(s);
				} catch (OutOfMemoryError oome) {
				} finally {
					closeQuietly(s);
				}
			}
			c.close();
		}
		return photo;
	}

  	/**
   * Returns a {@link Contact} object from the contact cursor.
   * It automatically loads the following fields:
   * 	- Contact Id
   * 	- Display Name
   * 	- Photo URI and photo, if the contact has a photo
   *
   * Other fields, such as the addresses need to be loaded with {@link Contact#loadDetails(ContentResolver)} method.
   */
  public static Contact fromCursor(ContentResolver cr, Cursor c) {
    String contactID = c.getString(c.getColumnIndex(ContactsContract.Data.CONTACT_ID));
    String displayName = getDisplayName(c);
    Uri uri = contactUri(contactID);
    // Without a photo stream the contact is built with a null photo URI.
    InputStream photoStream = openContactPhoto(cr, contactID);
    if (photoStream == null)
      return new Contact(contactID, displayName);

    Bitmap photo = null;
    try {
      // If decoding runs out of memory, photo stays null but the contact still gets its photo
      // URI.
      photo = BitmapFactory.decodeStream(photoStream);
    } catch (OutOfMemoryError oome) {
    } finally {
      closeQuietly(photoStream);
    }
    return new Contact(contactID, displayName, uri, photo);
  }

  /**
   * Get the account name for a contact id.
   *
   * @param contactId contact id
   * @return account's name or null if there's no associated account
   */
  public static String getAccountName(Context context, long contactId) {
	  // Only raw contacts of the SecureVoice authenticator type count; when several exist, the
	  // first row's account name is returned.
	  String accountName = null;
	  String[] projection = { ContactsContract.RawContacts.ACCOUNT_NAME };

	  String selection = ContactsContract.RawContacts.CONTACT_ID + "=? AND " + ContactsContract.RawContacts.ACCOUNT_TYPE + "=?";
	  String[] selectionArgs = new String[] { String.valueOf(contactId), "com.ixderia.securevoice.authenticator" };

	  Cursor c = context.getContentResolver().query(ContactsContract.RawContacts.CONTENT_URI, projection, selection, selectionArgs, null);

	  if (c != null) {
		  if (c.moveToFirst()) {
			  accountName = c.getString(c.getColumnIndex(ContactsContract.RawContacts.ACCOUNT_NAME));
		  }
		  c.close();
	  }
	  return accountName;
  }

	/**
	 * Walks the rows until one qualifies: one that has a photo, or else one with a non-null
	 * display name. It sets photoUri and displayName from that row and returns true. The cursor is
	 * closed here only when no row qualified.
	 */
	private final boolean matchPhotoRow(ContentResolver cr, Cursor c, String colId, String colDispName) {
		if (c != null) {
			while (c.moveToNext()) {
				final long rowId = c.getLong(c.getColumnIndex(colId));
				final Uri uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, rowId);

				final Uri uriPhoto = Uri.withAppendedPath(uri, ContactsContract.Contacts.Photo.CONTENT_DIRECTORY);
				if (uriPhoto == null) return false;

				String[] photoProjection = new String[] { ContactsContract.Contacts.Photo.PHOTO };
				Cursor cPhoto = cr.query(uriPhoto, photoProjection, null, null, null);

				String dispName = c.getString(c.getColumnIndex(colDispName));
				if (hasPhotoAndClose(cPhoto)) {
					photoUri = uriPhoto;
					displayName = dispName;
					return true;
				} else if (dispName != null) {
					photoUri = null;
					displayName = dispName;
					return true;
				}
			}
			c.close();
		}
		return false;
	}

	private boolean matchSipAddress(ContentResolver cr, Uri uri, String[] projection, String[] args) {
		// Exact, case-sensitive match on the SIP address, limited to SipAddress rows.
		String selection = "(" + ContactsContract.CommonDataKinds.SipAddress.SIP_ADDRESS + " = ? AND " + ContactsContract.Data.MIMETYPE + " = '" + ContactsContract.CommonDataKinds.SipAddress.CONTENT_ITEM_TYPE + "')";
		Cursor c = cr.query(uri, projection, selection, args, null);
		boolean found = matchPhotoRow(cr, c, ContactsContract.Data.CONTACT_ID,  ContactsContract.Data.DISPLAY_NAME);
		c.close();
		return found;
	}

	private boolean matchImAddress(ContentResolver cr, Uri uri, String[] projection, String[] args) {
		// IM rows match only when the custom protocol, lower-cased, is "sip" or "securepack"; the
		// address itself must match exactly.
		String selection = "(" + ContactsContract.CommonDataKinds.Im.DATA + " =  ? AND " + ContactsContract.Data.MIMETYPE + " = '" + ContactsContract.CommonDataKinds.Im.CONTENT_ITEM_TYPE + "' AND ( lower(" + ContactsContract.CommonDataKinds.Im.CUSTOM_PROTOCOL + ") = '" + "sip" + "'" +  " OR  lower(" + ContactsContract.CommonDataKinds.Im.CUSTOM_PROTOCOL + ") = '" +"securepack" + "')" + ")";
		Cursor c = cr.query(uri, projection, selection, args, null);
		boolean found = matchPhotoRow(cr, c, ContactsContract.Data.CONTACT_ID,  ContactsContract.Data.DISPLAY_NAME);
		c.close();
		return found;
	}

	private boolean matchProfileAddress(ContentResolver cr, Uri uri, String[] projection, String[] args) {
		// Matches DATA1 of rows whose MIME type is the profile type returned by
		// SecureVoice.getMimeType.
		String selection = "("+ ContactsContract.Contacts.Data.DATA1 + " =  ? AND " + ContactsContract.Data.MIMETYPE + " = '" + SecureVoice.getInstance().getMimeType() + "' )";
		Cursor c = cr.query(uri, projection, selection, args, null);
		boolean found = matchPhotoRow(cr, c, ContactsContract.Data.CONTACT_ID,  ContactsContract.Data.DISPLAY_NAME);
		c.close();
		return found;
	}

  /**
   * contactID must parse as a long, or NumberFormatException is thrown.
   */
  private static Uri contactUri(String contactID) {
    return ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, Long.parseLong(contactID));
  }
    /**
     * Queries user contacts that have a securepack IM address or a SecureVoice, SecureChat or SecureEmail profile
     *
     * @param cr content resolver used for querying contacts
     * @param nameSubstring substring of the display name to select contacts, or null for all
     * @return Database cursor with projection {@code ContactsContract.Data.CONTACT_ID}, {@code ContactsContract.Contacts.DISPLAY_NAME}
     */
    public static Cursor queryAllContacts(ContentResolver cr, String nameSubstring) {

        // Both branches select securepack IM rows with data, or rows of the three profile MIME
        // types with data. With nameSubstring, the escaped value is wrapped in % wildcards and
        // appended with AND.
        String selection = "";
        if (nameSubstring != null) {
            selection = "((" +
                    ContactsContract.Data.MIMETYPE + " = '" + ContactsContract.CommonDataKinds.Im.CONTENT_ITEM_TYPE + "' AND " +
                    "(" + "lower(" + ContactsContract.CommonDataKinds.Im.CUSTOM_PROTOCOL + ") = '" + "securepack" + "'" + ")" +" AND " +
                    ContactsContract.CommonDataKinds.Im.DATA + " IS NOT NULL " + ")" + " OR (" +


                    //PROFILE
                    "(" +
                    ContactsContract.CommonDataKinds.Im.MIMETYPE + " = '" + "vnd.android.cursor.item/vnd.ixderia.securevoice.android.profile" + "'  OR " +
                    ContactsContract.CommonDataKinds.Im.MIMETYPE + " = '" + "vnd.android.cursor.item/vnd.ixderia.securechat.android.profile" + "'  OR " +
                    ContactsContract.CommonDataKinds.Im.MIMETYPE + " = '" + "vnd.android.cursor.item/vnd.ixderia.secureemail.android.profile" + "') AND " +
                    ContactsContract.CommonDataKinds.Im.DATA + " IS NOT NULL " + ")" +
                    ") AND " + ContactsContract.Contacts.DISPLAY_NAME + " LIKE " + DatabaseUtils.sqlEscapeString("%" + nameSubstring + "%");


        } else {
            selection = "(" +
                    ContactsContract.Data.MIMETYPE + " = '" + ContactsContract.CommonDataKinds.Im.CONTENT_ITEM_TYPE + "' AND " +
                    "(" + "lower(" + ContactsContract.CommonDataKinds.Im.CUSTOM_PROTOCOL + ") = '" + "securepack" + "'" + ")" +" AND " +
                    ContactsContract.CommonDataKinds.Im.DATA + " IS NOT NULL " + ")" + " OR (" +

                    //PROFILE
                    "(" +
                    ContactsContract.CommonDataKinds.Im.MIMETYPE + " = '" + "vnd.android.cursor.item/vnd.ixderia.securevoice.android.profile" + "'  OR " +
                    ContactsContract.CommonDataKinds.Im.MIMETYPE + " = '" + "vnd.android.cursor.item/vnd.ixderia.securechat.android.profile" + "'  OR " +
                    ContactsContract.CommonDataKinds.Im.MIMETYPE + " = '" + "vnd.android.cursor.item/vnd.ixderia.secureemail.android.profile" + "') AND " +
                    ContactsContract.CommonDataKinds.Im.DATA + " IS NOT NULL " + ")";
        }

        return queryContacts(cr, selection, true);
    }

	/**
	 * Advances the cursor and reads column 0, so the photo blob must be the first projected column
	 * and the cursor must sit before the row to test.
	 */
	public static boolean hasPhoto(Cursor c) {
		return c != null && c.moveToNext() && c.getBlob(0) != null;
	}

	public static InputStream openContactPhoto(ContentResolver cr, String contactID) {
		return ContactsContract.Contacts.openContactPhotoInputStream(cr, contactUri(contactID));
	}

	private static void closeQuietly(InputStream s) {
		if (s == null) return;
		try {
			s.close();
		} catch (IOException e) {
		}
	}

	/**
	 * Closes the cursor whatever the result, so callers must not use it afterwards.
	 */
	public static boolean hasPhotoAndClose(Cursor c) {
		boolean hasPhoto = hasPhoto(c);
		if (c != null) {
			c.close();
		}
		return hasPhoto;
	}

	public static int getDisplayNameColumn(Cursor c) {
		return c.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
	}

	/**
	 * The order decides which contact wins: SIP address, then IM address, then profile row, then
	 * phone number.
	 */
	private boolean lookUp(ContentResolver cr) {
		String[] args = new String[] { fullAddress };
		String[] projection = new String[] { ContactsContract.Data.CONTACT_ID, ContactsContract.Contacts.DISPLAY_NAME};
		Uri uri = ContactsContract.Data.CONTENT_URI;

		if (matchSipAddress(cr, uri, projection, args)) return true;
		if (matchImAddress(cr, uri, projection, args)) return true;
		if (matchProfileAddress(cr, uri, projection, args)) return true;

		// The phone step runs only when fullAddress yields dialable characters; comparing stripped,
		// reversed forms ignores formatting differences.
		String strippedNumber = PhoneNumberUtils.getStrippedReversed(fullAddress);
		if (TextUtils.isEmpty(strippedNumber))
			return false;

		// PhoneLookup can return loose matches, so each number is checked again against the
		// stripped form. The first exact match sets displayName and photoUri.
		Uri pc = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, fullAddress);
		Cursor c = cr.query(pc, new String[] { ContactsContract.PhoneLookup._ID, ContactsContract.PhoneLookup.NUMBER, ContactsContract.PhoneLookup.DISPLAY_NAME }, null, null, null);
		long contactId;
		while (c != null && c.moveToNext()) {
			contactId = c.getLong(c.getColumnIndex(ContactsContract.PhoneLookup._ID));
			String num = c.getString(c.getColumnIndex(ContactsContract.PhoneLookup.NUMBER));
			if(strippedNumber.equals(PhoneNumberUtils.getStrippedReversed(num))) {
				Uri uriPhoto = Uri.withAppendedPath(ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId), ContactsContract.Contacts.Photo.CONTENT_DIRECTORY);
				Cursor cPhoto = cr.query(uriPhoto, new String[] { ContactsContract.Contacts.Photo.PHOTO }, null, null, null);
				boolean pic = hasPhotoAndClose(cPhoto);
				displayName = c.getString(c.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
				if (pic) {
					photoUri = uriPhoto;
				} else {
					photoUri = null;
				}
				c.close();
				return true;
			}
		}
		c.close();
		return false;
	}

	public static Cursor queryDefaultContacts(ContentResolver cr) {
		return queryAccountContacts(cr, null);
	}

	public static String getDisplayName(Cursor c) {
		int id = getDisplayNameColumn(c);
		return c.getString(id);
	}

	/**
	 * Queries all user contacts that have a securepack IM address or a secure profile
	 *
	 * @return Database cursor with projection {@code ContactsContract.Data.CONTACT_ID}, {@code ContactsContract.Contacts.DISPLAY_NAME}
	 */
	public static Cursor queryAll(ContentResolver cr) {
		return queryAllContacts(cr, null);
	}

	/**
	 * Copies a found, non-empty name onto the LinphoneAddress. It returns whether any contact
	 * matched, even when that contact's name is empty.
	 */
	public boolean updateAddress(ContentResolver cr) {
		boolean found = lookUp(cr);
		if (found && !TextUtils.isEmpty(displayName)) {
			address.setDisplayName(displayName);
		}
		return found;
	}

	/**
	 * Photo URI of the last match, or null when nothing matched or the match has no photo.
	 */
	public Uri getUri() {
		return photoUri;
	}

}
