/*
 * Holds one contact card: phones, e-mails, names, addresses, work details, dates, relations and
 * profile items. It is filled from the Android contacts provider and can be written back to it.
 * The main reader queries all data rows that match a selection and sorts each row into a field by
 * its MIME type. Writes either go straight to raw contacts owned by this package or are handed to
 * ContactsEditProvider for other packages. The card can also be turned into JSON and back; in that
 * JSON, phone-map keys are written by enum constant name so they read back as the same constants.
 */
package com.ixderia.securevoice.contacts.edit;

import android.accounts.Account;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.ixderia.securevoice.R;
import com.ixderia.securevoice.SecureVoice;
import com.ixderia.securevoice.contacts.ContactSource;
import com.ixderia.securevoice.constants.ContactConstants;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/**
 * Most fields are public and are set directly by the provider reader, by Gson and by callers. The
 * card keeps no rule that ties one field to another; for example, an e-mail slot can hold an
 * address while its type is null.
 */
public class SecurePackContact implements Serializable {
    /**
     * These constants are the keys of the phones map, so a card holds at most one number per
     * constant. In JSON they are stored by constant name, not by their display text.
     */
    public enum PhoneTypes {
        businessPhone(R.string.phone_type_business)
        ,businessPhone2(R.string.phone_type_business_2)
        ,homePhone(R.string.phone_type_home)
        ,homePhone2(R.string.phone_type_home_2)
        ,mobilePhone(R.string.phone_type_mobile)
        ,businessFax(R.string.phone_type_business_fax)
        ,homeFax(R.string.phone_type_home_fax)
        ,callbackPhone(R.string.phone_type_callback)
        ,carPhone(R.string.phone_type_car)
        ,companyPhone(R.string.phone_type_company)
        ,otherPhone(R.string.phone_type_other)
        ,otherFax(R.string.phone_type_other_fax)
        ;

        private int mRes;
        public int getStringRes(){
            return mRes;
        }
        PhoneTypes(int res){
            mRes = res;
        }

        /**
         * The display text comes from the application instance's resources, so it changes with the
         * locale and needs that instance to be present. It is not a stable key; toJson avoids it
         * by writing name() for map keys.
         */
        @Override
        public String toString() {
            return SecureVoice
                    .getInstance()
                    .getString(mRes);
        }
    }

    /**
     * The reader assigns Upn to any provider e-mail type other than home, work or other. It also
     * assigns Upn to every e-mail taken from the secure e-mail profile rows.
     */
    public enum EmailType {
        Upn(R.string.email_type_securepack_id),
        Work(R.string.email_type_work),
        Home(R.string.email_type_home),
        Other(R.string.email_type_other);

        private int mRes;
        public int getStringRes(){
            return mRes;
        }
        EmailType(int res){
            mRes = res;
        }

        @Override
        public String toString() {
            return SecureVoice
                    .getInstance()
                    .getString(mRes);
        }

    }

    /**
     * The type decides which of the three address fields setAddress fills.
     */
    public enum AddressType{
        HOME(R.string.address_type_home),
        WORK(R.string.address_type_work),
        OTHER(R.string.address_type_other);

        private int mRes;
        public int getStringRes(){
            return mRes;
        }
        AddressType(int res){
            mRes = res;
        }

        @Override
        public String toString() {
            return SecureVoice
                    .getInstance()
                    .getString(mRes);
        }
    }

    /**
     * Each constant carries a logo drawable, the MIME type of its profile data row, and the action
     * used when there is no stored row. The reader's case labels repeat these MIME strings as
     * literals, so a change here must be made there too. The order of the constants is also the
     * order the reader sorts items in, because it compares them with compareTo.
     */
    public enum SecurePackItemType{
        SECUREEMAIL
        (R.drawable.secure_email_logo, "vnd.android.cursor.item/vnd.ixderia.secureemail.android.profile", ContactConstants.secureEmailAction),
        SECUREVOICE
                (R.drawable.secure_voice_logo, "vnd.android.cursor.item/vnd.ixderia.securevoice.android.profile", ContactConstants.secureVoiceAction),
        SECURECHAT
                (R.drawable.secure_chat_logo, "vnd.android.cursor.item/vnd.ixderia.securechat.android.profile", ContactConstants.secureChatAction);

        private int mRes;
        public int getDrawable(){
            return mRes;
        }
        private String mMime;
        public String getMime(){
            return mMime;
        }

        private String mAction;
        public String getAction(){
            return mAction;
        }
        SecurePackItemType(int res, String mimeType, String action){
            mRes = res;
            mMime = mimeType;
            mAction = action;
        }
    }

    /**
     * An item is either a stored profile data row (id is the provider _ID, zero or more) or a link
     * not yet stored (id is -1), which carries an upn and a display name for the launch intent
     * instead.
     */
    public static class SecurePackItem implements Serializable {
        public SecurePackItemType type;
        public long id;
        public String summary;

        private String upn;
        private String displayName;

        /**
         * The returned intent depends on id. With a stored row id such as 42, it is an ACTION_VIEW
         * intent with this type's MIME type and data set to the Data content URI with "42"
         * appended. With id -1, it is an intent for the type's action that carries the upn and
         * display name as extras.
         */
        public Intent getIntent(){
            Intent res;

            // Zero counts as a stored row; only negative ids take the action branch.
            if(id >= 0){
                res = new Intent(Intent.ACTION_VIEW);
                res.setType(type.getMime());
                res.setData(Uri.withAppendedPath(ContactsContract.Data.CONTENT_URI, String.valueOf(id)));
            }
            else{
                res = new Intent(type.getAction());
                res.putExtra(ContactConstants.extraUpn, upn);
                res.putExtra(ContactConstants.extraDisplayName, displayName);
            }

            return res;
        }

        /**
         * Setting id to -1 is what sends getIntent into the action-and-extras branch.
         */
        public SecurePackItem(SecurePackItemType type, String summary, String upn, String displayName){
            this.type = type;
            this.id = -1;
            this.summary = summary;
            this.upn = upn;
            this.displayName = displayName;
        }

        /**
         * Items built here leave upn and displayName null. Two such items therefore compare equal
         * exactly when their type and summary match, whatever their ids.
         */
        public SecurePackItem(SecurePackItemType type, long id, String summary){
            this.type = type;
            this.id = id;
            this.summary = summary;
        }

        /**
         * The id takes no part in equality. Two provider rows with the same type and summary count
         * as duplicates, and the reader's contains check keeps only the first of them.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            SecurePackItem that = (SecurePackItem) o;

            if (displayName != null ? !displayName.equals(that.displayName) : that.displayName != null)
                return false;
            if (summary != null ? !summary.equals(that.summary) : that.summary != null) return false;
            if (type != that.type) return false;
            if (upn != null ? !upn.equals(that.upn) : that.upn != null) return false;

            return true;
        }

        /**
         * The hash uses the same four fields as equals and leaves out id, so equal items always
         * hash alike.
         */
        @Override
        public int hashCode() {
            int result = upn != null ? upn.hashCode() : 0;
            result = 31 * result + (displayName != null ? displayName.hashCode() : 0);
            result = 31 * result + (type != null ? type.hashCode() : 0);
            result = 31 * result + (summary != null ? summary.hashCode() : 0);
            return result;
        }
    }

    /**
     * One postal address. Its type decides which of the card's three address fields it lands in.
     */
    public static class Address implements Serializable{
        private static final long serialVersionUID = -9023659962833860726L;
        public AddressType type;
        public String address;
        public String addressCity;
        public String addressCountry;
        public String addressPostalCode;
        public String addressState;
        public String addressStreet;

        /**
         * The cursor must already be on a structured-postal row, and its projection must include
         * every column read here. All string fields are copied as stored, and any of them may be
         * null.
         */
        public static Address buildAddress(Cursor addressCursor){
            Address res = new Address();

            res.address = addressCursor.getString(addressCursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS));
            res.addressPostalCode = addressCursor.getString(addressCursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.POSTCODE));
            res.addressCity = addressCursor.getString(addressCursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.CITY));
            res.addressState = addressCursor.getString(addressCursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.REGION));
            res.addressCountry = addressCursor.getString(addressCursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.COUNTRY));
            res.addressStreet = addressCursor.getString(addressCursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.STREET));
            // Any other type, such as a custom one, falls through to OTHER. The explicit OTHER
            // case and the default therefore give the same result.
            switch (addressCursor.getInt(addressCursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.TYPE))){
                case ContactsContract.CommonDataKinds.StructuredPostal.TYPE_HOME:
                    res.type = AddressType.HOME;
                    break;
                case ContactsContract.CommonDataKinds.StructuredPostal.TYPE_WORK:
                    res.type = AddressType.WORK;
                    break;
                case ContactsContract.CommonDataKinds.StructuredPostal.TYPE_OTHER:
                    res.type = AddressType.OTHER;
                    break;
                default:
                    res.type = AddressType.OTHER;
                    break;
            }

            return res;
        }

        /**
         * All seven fields must match, with null equal only to null.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            Address address1 = (Address) o;

            if (address != null ? !address.equals(address1.address) : address1.address != null) return false;
            if (addressCity != null ? !addressCity.equals(address1.addressCity) : address1.addressCity != null)
                return false;
            if (addressCountry != null ? !addressCountry.equals(address1.addressCountry) : address1.addressCountry != null)
                return false;
            if (addressPostalCode != null ? !addressPostalCode.equals(address1.addressPostalCode) : address1.addressPostalCode != null)
                return false;
            if (addressState != null ? !addressState.equals(address1.addressState) : address1.addressState != null)
                return false;
            if (addressStreet != null ? !addressStreet.equals(address1.addressStreet) : address1.addressStreet != null)
                return false;
            if (type != address1.type) return false;

            return true;
        }

        @Override
        public int hashCode() {
            int result = type != null ? type.hashCode() : 0;
            result = 31 * result + (address != null ? address.hashCode() : 0);
            result = 31 * result + (addressCity != null ? addressCity.hashCode() : 0);
            result = 31 * result + (addressCountry != null ? addressCountry.hashCode() : 0);
            result = 31 * result + (addressPostalCode != null ? addressPostalCode.hashCode() : 0);
            result = 31 * result + (addressState != null ? addressState.hashCode() : 0);
            result = 31 * result + (addressStreet != null ? addressStreet.hashCode() : 0);
            return result;
        }

        /**
         * The type is not checked. A null or zero-length value counts as empty, so an address with
         * only a type set is empty.
         */
        public boolean isEmpty(){
            return TextUtils.isEmpty(address) && TextUtils.isEmpty(addressCity) && TextUtils.isEmpty(addressCountry)
                    && TextUtils.isEmpty(addressPostalCode) && TextUtils.isEmpty(addressState) && TextUtils.isEmpty(addressStreet);
        }

        /**
         * Joins street, city, postal code, state and country in that order, skipping empty parts;
         * the formatted address field is not used. Example: street "1 Main St", city null, postal
         * code "12345", state "", country "NL" gives "1 Main St, 12345, NL". When every part is
         * empty the result is "".
         */
        public String buildAddress(){
            List<String> parts = new ArrayList<>();
            for (String part : new String[]{addressStreet, addressCity, addressPostalCode, addressState, addressCountry})
                if (!TextUtils.isEmpty(part))
                    parts.add(part);
            return TextUtils.join(", ", parts);
        }
    }

	/**
	 * Compared by equals(Object) and by hashCode, but ignored by equals(obj, true).
	 */
	public long _id;
	/**
	 * Being transient, this field is left out of Java serialization, and Gson skips it by default
	 * too. A card read back from JSON therefore has a null photo.
	 */
	public transient byte[] photoImg;
	public String photoPath;
    public String newPhotoPath;
	public String notes;
	/**
	 * One number per phone type. A later provider row of the same type replaces the earlier one,
	 * and unmapped provider types all share the otherPhone key.
	 */
	public HashMap<PhoneTypes, String> phones = new HashMap<>();

	/**
	 * Three e-mail slots are filled in order by the reader and by addEmail. Each address has a
	 * matching type field, which addEmail leaves unset.
	 */
	public String email1Address;
    public EmailType email1Type;
	public String email2Address;
    public EmailType email2Type;
	public String email3Address;
    public EmailType email3Type;

	public String title;
    public String givenName;
	public String surname;
    public String middleName;
    public String nickname;
    public String profession;
    public String assistantName;
    public String assistantPhone;
    public String manager;
    public String birthday;
	public String IMAddress;
    public String IMAddress2;
    public String IMAddress3;
    public String spouseName;
    public String weddingAnniversary;

    public Address homeAddress;
    public Address businessAddress;
    public Address otherAddress;

    public String companyName;
	public String department;
	public String officeLocation;
	public boolean starred;

    /**
     * Created on demand by getSyncId; Gson reads the field directly and does not call that getter.
     */
    public String syncId;

    public int version;

    /**
     * The reader fills this list without duplicates, judged by the item's equals, and sorts it by
     * type.
     */
    public ArrayList<SecurePackItem> securePackItems = new ArrayList<>();

    /**
     * Removes every data row of the raw contact but keeps the raw contact row itself. Any
     * exception is printed and swallowed, so the caller goes on as if the delete had worked.
     */
    private static void deleteContactDataFromDevice(Context context, long rawContactId){
        try {
            context.getContentResolver()
                    .delete(ContactsContract.Data.CONTENT_URI,
                    ContactsContract.Data.RAW_CONTACT_ID + " = ?",
                    new String[]{String.valueOf(rawContactId)});
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Data rows go first, then the raw contact row. Only the first step swallows errors; a failure
     * deleting the raw contact row propagates to the caller.
     */
    static void deleteMyContact(Context context, long rawContactId){
        deleteContactDataFromDevice(context, rawContactId);

        context.getContentResolver()
                .delete(ContactsContract.RawContacts.CONTENT_URI,
                ContactsContract.RawContacts._ID + " = ?",
                new String[]{Long.toString(rawContactId)});
    }

    /**
     * Each source is handled in its own try block, so one failure does not stop the rest. Raw
     * contacts whose package is this app's are deleted directly; every other source is passed to
     * ContactsEditProvider.dispatchDelete.
     */
    public static void deleteDeviceContact(Context context, List<ContactSource> contactSources){
        String thisPackage = context.getPackageName();
        for (ContactSource source : contactSources)
            try {
                if (thisPackage.equals(source.packageName))
                    deleteMyContact(context, source.rawContactId);
                else
                    ContactsEditProvider.dispatchDelete(context, source);
            }catch (Exception ex){
                ex.printStackTrace();
            }
    }

	public SecurePackContact(){
	}

	/**
	 * Selects by aggregate contact id, so rows from every raw contact merged into that contact
	 * feed the same card.
	 */
	public static SecurePackContact getFromDeviceContacts(Context context, long contactId){
        return getFromDeviceContacts(context, ContactsContract.Data.CONTACT_ID + " = ?",
                new String[]{String.valueOf(contactId)});
	}

    /**
     * Looks for a data row whose DATA1 equals the upn and whose DATA2 is "0", within the given
     * account name and this app's account type. The MIME type is not filtered. It returns the
     * contact id of the first matching row, or -1 when there is no match or the query gives no
     * cursor.
     */
    public static long getContactIdByUpn(Context context, String accountName, String upn){
        long res = -1;

        Cursor cursor = context.getContentResolver()
                .query(ContactsContract.Data.CONTENT_URI,
                        new String[]{ContactsContract.Data.CONTACT_ID},
                        ContactsContract.Data.DATA1 + " = ?"
                                + " AND " + ContactsContract.Data.DATA2 + " = ?"
                                + " AND " + ContactsContract.RawContacts.ACCOUNT_NAME + " =?"
                                + " AND " + ContactsContract.RawContacts.ACCOUNT_TYPE + " =?"
                        ,
                        new String[]{upn, String.valueOf(0)
                                , accountName
                                , "com.ixderia.securevoice.authenticator"
                        },
                        null);

        if(cursor != null){
            if(cursor.moveToFirst())
                res = cursor.getLong(cursor.getColumnIndex(ContactsContract.Data.CONTACT_ID));

            cursor.close();
        }

        return res;
    }

    /**
     * A lookup miss passes -1 on as the contact id. The result is still a new card, never null; it
     * just has default fields.
     */
    public static SecurePackContact getFromDeviceContacts(Context context, String accountName, String upn){
        return getFromDeviceContacts(context, getContactIdByUpn(context, accountName, upn));
    }

    /**
     * Uses the same rule as getContactIdByUpn (an e-mail row with DATA2 "0") to find this
     * contact's upn. No sort order is given, so "first" is whichever matching row the provider
     * returns first. The result is null when there is no match or no cursor.
     */
    public static String getFirstUpn(ContentResolver resolver, String contactId){
        String res = null;

        Cursor cursor = resolver
                .query(ContactsContract.Data.CONTENT_URI,
                        new String[]{ContactsContract.Data.DATA1},
                        ContactsContract.Data.CONTACT_ID + " = ?"
                                + " AND " + ContactsContract.Data.MIMETYPE + " = ?"
                                + " AND " + ContactsContract.Data.DATA2 + " = ?"
                        ,
                        new String[]{contactId, ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE, String.valueOf(0)},
                        null);

        if(cursor != null){
            if(cursor.moveToFirst())
                res = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.DATA1));

            cursor.close();
        }

        return res;
    }

    /**
     * Builds a new card from every Data row that matches the selection. The card is returned even
     * when the cursor is null or empty, so callers never get null. Single-valued fields keep the
     * last row seen. E-mails and IM addresses fill up to three slots in order. After the loop,
     * profile items are sorted by type with the stable Collections.sort, so items of the same type
     * keep their cursor order.
     */
    public static SecurePackContact getFromDeviceContacts(Context context, String where, String[] selectionArgs){
        SecurePackContact contact = new SecurePackContact();

        // Every column read in the loop must be in this projection.
        String[] contactProjection = ContactConstants.contactProjection;
        ContentResolver contentResolver = context.getContentResolver();

        Cursor cursor = contentResolver
                .query(ContactsContract.Data.CONTENT_URI
                        , contactProjection
                        , where
                        , selectionArgs
                        , null);

        if(cursor != null){
        // number of IM addresses and e-mail addresses read so far
        int imCount = 0;
        // Counts filled e-mail slots, not e-mail rows. Rows skipped as duplicates do not advance
        // it, so a later new address can still take the slot.
        int emailCount = 0;
        if(cursor.moveToFirst())
            do
            {
                // OR-ing across rows means the card is starred if any row reports the contact as
                // starred.
                contact.starred |= cursor.getInt(cursor.getColumnIndex(ContactsContract.Data.STARRED)) != 0;

                String mimeType = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.MIMETYPE));
                switch (mimeType)
                {
                    // With several raw contacts, the name from the last structured-name row wins.
                    case ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE:
                        contact.givenName = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME));
                        contact.middleName = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.MIDDLE_NAME));
                        contact.surname = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME));

                        break;
                    case ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE: {
                        int phoneType = cursor.getInt(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE));
                        String phoneNumber = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        // Assistant numbers go to their own field and never into the phones map.
                        if (phoneType == ContactsContract.CommonDataKinds.Phone.TYPE_ASSISTANT)
                            contact.assistantPhone = phoneNumber;
                        else
                            contact.phones.put(getPhoneType(phoneType), phoneNumber);
                        break;
                    }
                    // The regular e-mail case and the secure e-mail case share emailCount, so both
                    // kinds of rows compete for the same three slots in cursor order.
                    case ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE: {
                        String mail = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.ADDRESS));
                        EmailType type;
                        // Types outside home, work and other, including custom (0) and mobile,
                        // become Upn. Custom is also the type that getContactIdByUpn and
                        // getFirstUpn look for.
                        switch (cursor.getInt(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.TYPE))) {
                            case ContactsContract.CommonDataKinds.Email.TYPE_HOME:
                                type = EmailType.Home;
                                break;
                            case ContactsContract.CommonDataKinds.Email.TYPE_WORK:
                                type = EmailType.Work;
                                break;
                            case ContactsContract.CommonDataKinds.Email.TYPE_OTHER:
                                type = EmailType.Other;
                                break;
                            default:
                                type = EmailType.Upn;
                                break;
                        }

                        // Slot filling, for example rows "a", "a", "b", "c", "d": "a" takes slot 1
                        // and the count becomes 1. The second "a" equals slot 1 and is skipped.
                        // "b" takes slot 2, "c" takes slot 3, and "d" finds no case 3, so it is
                        // dropped. From slot 2 on, the comparison reads email1Address, which the
                        // first case has already set.
                        switch (emailCount) {
                            case 0:
                                contact.email1Address = mail;
                                contact.email1Type = type;
                                emailCount++;
                                break;
                            case 1:
                                if (!contact.email1Address.equals(mail)) {
                                    contact.email2Address = mail;
                                    contact.email2Type = type;
                                    emailCount++;
                                }
                                break;
                            case 2:
                                if (!contact.email1Address.equals(mail) && !contact.email2Address.equals(mail)) {
                                    contact.email3Address = mail;
                                    contact.email3Type = type;
                                    emailCount++;
                                }
                                break;
                        }

                        break;
                    }
                    // Only the last photo row's bytes are kept.
                    case ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE:
                        contact.photoImg = cursor.getBlob(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Photo.PHOTO));

                        break;
                    case ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE:
                        contact.companyName = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Organization.COMPANY));
                        contact.department = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Organization.DEPARTMENT));
                        contact.officeLocation = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Organization.OFFICE_LOCATION));
                        contact.title = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Organization.TITLE));
                        contact.profession = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Organization.JOB_DESCRIPTION));

                        break;
                    // SIP addresses, group memberships and websites are recognized but not stored,
                    // the same as unlisted MIME types.
                    case ContactsContract.CommonDataKinds.SipAddress.CONTENT_ITEM_TYPE:

                        break;
                    // The column constant comes from StructuredName, but it names the generic
                    // data1 column, which holds the IM address. Unlike e-mails, IM addresses are
                    // not checked for duplicates.
                    case ContactsContract.CommonDataKinds.Im.CONTENT_ITEM_TYPE:
                        String IM = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.DATA1));
                        switch (imCount)
                        {
                            case 0:
                                contact.IMAddress = IM;
                                break;
                            case 1:
                                contact.IMAddress2 = IM;
                                break;
                            case 2:
                                contact.IMAddress3 = IM;
                                break;
                        }
                        // The count grows even past three, so the fourth and later IM rows match
                        // no case and are dropped.
                        imCount++;
                        break;
                    case ContactsContract.CommonDataKinds.Note.CONTENT_ITEM_TYPE:
                        contact.notes = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Note.NOTE));

                        break;
                    // The type decides the slot, so a second address of the same type replaces the
                    // first.
                    case ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE:
                        contact.setAddress(Address.buildAddress(cursor));

                        break;
                    case ContactsContract.CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE:

                        break;
                    case ContactsContract.CommonDataKinds.Website.CONTENT_ITEM_TYPE:

                        break;
                    // Only anniversary and birthday are kept. START_DATE is copied as the provider
                    // stores it, without parsing.
                    case ContactsContract.CommonDataKinds.Event.CONTENT_ITEM_TYPE:
                        int eventType = cursor.getInt(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Event.TYPE));
                        switch (eventType){
                            case ContactsContract.CommonDataKinds.Event.TYPE_ANNIVERSARY:
                                contact.weddingAnniversary = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Event.START_DATE));
                                break;
                            case ContactsContract.CommonDataKinds.Event.TYPE_BIRTHDAY:
                                contact.birthday = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Event.START_DATE));
                                break;
                        }
                        break;
                    // The row's _ID becomes the item id, so getIntent opens the stored row, and
                    // DATA3 becomes the summary. The contains check compares type and summary
                    // only.
                    case "vnd.android.cursor.item/vnd.ixderia.securechat.android.profile": {
                        SecurePackItem secureChatInfo = new SecurePackItem(
                                SecurePackItemType.SECURECHAT,
                            cursor.getLong(cursor.getColumnIndex(ContactsContract.Data._ID)),
                            cursor.getString(cursor.getColumnIndex(ContactsContract.Data.DATA3)));
                        if(!contact.securePackItems.contains(secureChatInfo))
                            contact.securePackItems.add(secureChatInfo);
                        break;
                    }
                    case "vnd.android.cursor.item/vnd.ixderia.securevoice.android.profile": {
                        SecurePackItem secureVoiceInfo = new SecurePackItem(
                                SecurePackItemType.SECUREVOICE,
                                cursor.getLong(cursor.getColumnIndex(ContactsContract.Data._ID)),
                                cursor.getString(cursor.getColumnIndex(ContactsContract.Data.DATA3)));
                        if (!contact.securePackItems.contains(secureVoiceInfo))
                            contact.securePackItems.add(secureVoiceInfo);
                        break;
                    }
                    // The address is read from the Email.ADDRESS column (data1) of the profile
                    // row. It is always typed Upn and fills the shared slots by the same duplicate
                    // rules as regular e-mails.
                    case "vnd.android.cursor.item/vnd.ixderia.secureemail.android.profile": {
                        String mail = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.ADDRESS));
                        switch (emailCount) {
                            case 0:
                                contact.email1Address = mail;
                                contact.email1Type = EmailType.Upn;
                                emailCount++;
                                break;
                            case 1:
                                if (!contact.email1Address.equals(mail)) {
                                    contact.email2Address = mail;
                                    contact.email2Type = EmailType.Upn;
                                    emailCount++;
                                }
                                break;
                            case 2:
                                if (!contact.email1Address.equals(mail) && !contact.email2Address.equals(mail)) {
                                    contact.email3Address = mail;
                                    contact.email3Type = EmailType.Upn;
                                    emailCount++;
                                }
                                break;
                        }
                        break;
                    }
                    case ContactsContract.CommonDataKinds.Nickname.CONTENT_ITEM_TYPE:
                        contact.nickname = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Nickname.NAME));
                        break;
                    // Only assistant, manager and spouse relations are kept; other relation types
                    // are ignored.
                    case ContactsContract.CommonDataKinds.Relation.CONTENT_ITEM_TYPE:
                        int relationType = cursor.getInt(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Relation.TYPE));
                        switch (relationType) {
                            case ContactsContract.CommonDataKinds.Relation.TYPE_ASSISTANT:
                                contact.assistantName = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Relation.NAME));
                                break;
                            case ContactsContract.CommonDataKinds.Relation.TYPE_MANAGER:
                                contact.manager = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Relation.NAME));
                                break;
                            case ContactsContract.CommonDataKinds.Relation.TYPE_SPOUSE:
                                contact.spouseName = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Relation.NAME));
                                break;

                        }
                        break;
                    default:

                        break;
                }
            } while (cursor.moveToNext());
            cursor.close();
        }
        //Sort securePack items
        Collections.sort(contact.securePackItems, (o1, o2) -> o1.type.compareTo(o2.type));

        // The card is a fresh object, and its _id, syncId and version keep their default values.
        return contact;
    }

	/**
	 * Maps a provider phone type to a key of the phones map. For example, TYPE_WORK_MOBILE gives
	 * businessPhone2 and TYPE_MAIN gives homePhone2. Types with no case, such as custom or pager,
	 * map to otherPhone, the same as TYPE_OTHER, so such numbers overwrite one another in the map.
	 */
	private static PhoneTypes getPhoneType(int phoneType){
        PhoneTypes phoneTypes;
		switch (phoneType)
		{
			case ContactsContract.CommonDataKinds.Phone.TYPE_FAX_WORK:
				phoneTypes = PhoneTypes.businessFax;
				break;
			case ContactsContract.CommonDataKinds.Phone.TYPE_CALLBACK:
				phoneTypes = PhoneTypes.callbackPhone;
				break;
			case ContactsContract.CommonDataKinds.Phone.TYPE_CAR:
				phoneTypes = PhoneTypes.carPhone;
				break;
			case ContactsContract.CommonDataKinds.Phone.TYPE_COMPANY_MAIN:
				phoneTypes = PhoneTypes.companyPhone;
				break;
			case ContactsContract.CommonDataKinds.Phone.TYPE_HOME:
				phoneTypes = PhoneTypes.homePhone;
				break;
			case ContactsContract.CommonDataKinds.Phone.TYPE_FAX_HOME:
				phoneTypes = PhoneTypes.homeFax;
				break;
			case ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE:
				phoneTypes = PhoneTypes.mobilePhone;
				break;
			case ContactsContract.CommonDataKinds.Phone.TYPE_OTHER:
				phoneTypes = PhoneTypes.otherPhone;
				break;
			case ContactsContract.CommonDataKinds.Phone.TYPE_OTHER_FAX:
				phoneTypes = PhoneTypes.otherFax;
				break;
			case ContactsContract.CommonDataKinds.Phone.TYPE_WORK:
				phoneTypes = PhoneTypes.businessPhone;
				break;
            case ContactsContract.CommonDataKinds.Phone.TYPE_WORK_MOBILE:
                phoneTypes = PhoneTypes.businessPhone2;
                break;
            case ContactsContract.CommonDataKinds.Phone.TYPE_MAIN:
                phoneTypes = PhoneTypes.homePhone2;
                break;
			default:
				phoneTypes = PhoneTypes.otherPhone;
				break;
		}

        return phoneTypes;
	}

	/**
	 * The serializer is registered for HashMap so that phone keys are written by constant name.
	 * Gson's default map handling would use the key's toString, which here is localized text that
	 * fromJson could not map back to a constant. The transient photo bytes are not written.
	 */
	public String toJson(){
        return new GsonBuilder()
                .registerTypeAdapter(HashMap.class, new PhoneMapSerializer())
                .create()
                .toJson(this);
    }

	/**
	 * A plain Gson reads each phone key by its constant name, which matches what toJson writes.
	 * The photo bytes stay null, and syncId is whatever the JSON held.
	 */
	public static SecurePackContact fromJson(String json){
		return  new Gson().fromJson(json, SecurePackContact.class);
	}

    /**
     * Writes any HashMap as a JSON object. Enum keys use name(), other keys use toString(), null
     * keys are skipped, and values are serialized through the context.
     */
    static class PhoneMapSerializer implements JsonSerializer<HashMap>
    {
        @Override
        public JsonElement serialize(HashMap src, Type typeOfSrc, JsonSerializationContext context) {
            JsonObject jsonObject = new JsonObject();
            for (Object key : src.keySet())
            {
                if (key != null)
                {
                    jsonObject.add(key instanceof Enum ? ((Enum) key).name() : key.toString(), context.serialize(src.get(key)));
                }
            }
            return jsonObject;
        }
    }

    /**
     * Full comparison, including _id.
     */
    @Override
    public boolean equals(Object obj){
        return equals(obj, false);
    }

    /**
     * With exceptId true, two cards for the same person can match even though their _id values
     * differ. Almost every data field is compared, including the photo bytes by content and the
     * item list in order. The starred flag, syncId and version are not compared.
     */
    public boolean equals(Object obj, boolean exceptId){
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;

        SecurePackContact that = (SecurePackContact) obj;

        if (_id != that._id && !exceptId) return false;
        if (IMAddress != null ? !IMAddress.equals(that.IMAddress) : that.IMAddress != null)
            return false;
        if (IMAddress2 != null ? !IMAddress2.equals(that.IMAddress2) : that.IMAddress2 != null)
            return false;
        if (IMAddress3 != null ? !IMAddress3.equals(that.IMAddress3) : that.IMAddress3 != null)
            return false;
        if (assistantName != null ? !assistantName.equals(that.assistantName) : that.assistantName != null)
            return false;
        if (assistantPhone != null ? !assistantPhone.equals(that.assistantPhone) : that.assistantPhone != null)
            return false;
        if (birthday != null ? !birthday.equals(that.birthday) : that.birthday != null)
            return false;
        if (businessAddress != null ? !businessAddress.equals(that.businessAddress) : that.businessAddress != null)
            return false;
        if (companyName != null ? !companyName.equals(that.companyName) : that.companyName != null)
            return false;
        if (department != null ? !department.equals(that.department) : that.department != null)
            return false;
        if (email1Address != null ? !email1Address.equals(that.email1Address) : that.email1Address != null)
            return false;
        if (email1Type != that.email1Type) return false;
        if (email2Address != null ? !email2Address.equals(that.email2Address) : that.email2Address != null)
            return false;
        if (email2Type != that.email2Type) return false;
        if (email3Address != null ? !email3Address.equals(that.email3Address) : that.email3Address != null)
            return false;
        if (email3Type != that.email3Type) return false;
        if (givenName != null ? !givenName.equals(that.givenName) : that.givenName != null)
            return false;
        if (homeAddress != null ? !homeAddress.equals(that.homeAddress) : that.homeAddress != null)
            return false;
        if (manager != null ? !manager.equals(that.manager) : that.manager != null) return false;
        if (middleName != null ? !middleName.equals(that.middleName) : that.middleName != null)
            return false;
        if (newPhotoPath != null ? !newPhotoPath.equals(that.newPhotoPath) : that.newPhotoPath != null)
            return false;
        if (notes != null ? !notes.equals(that.notes) : that.notes != null) return false;
        if (officeLocation != null ? !officeLocation.equals(that.officeLocation) : that.officeLocation != null)
            return false;
        if (otherAddress != null ? !otherAddress.equals(that.otherAddress) : that.otherAddress != null)
            return false;
        if (phones != null ? !phones.equals(that.phones) : that.phones != null) return false;
        if (!Arrays.equals(photoImg, that.photoImg)) return false;
        if (photoPath != null ? !photoPath.equals(that.photoPath) : that.photoPath != null)
            return false;
        if (profession != null ? !profession.equals(that.profession) : that.profession != null)
            return false;
        if (securePackItems != null ? !securePackItems.equals(that.securePackItems) : that.securePackItems != null)
            return false;
        if (spouseName != null ? !spouseName.equals(that.spouseName) : that.spouseName != null)
            return false;
        if (surname != null ? !surname.equals(that.surname) : that.surname != null) return false;
        if (title != null ? !title.equals(that.title) : that.title != null) return false;
        if (nickname != null ? !nickname.equals(that.nickname) : that.nickname != null) return false;
        if (weddingAnniversary != null ? !weddingAnniversary.equals(that.weddingAnniversary) : that.weddingAnniversary != null)
            return false;

        return true;
    }

    /**
     * Uses the same fields as equals, _id included, so it agrees with the one-argument equals.
     */
    @Override
    public int hashCode() {
        int result = phones != null ? phones.hashCode() : 0;
        result = 31 * result + (securePackItems != null ? securePackItems.hashCode() : 0);
        result = 31 * result + (int) (_id ^ (_id >>> 32));
        result = 31 * result + (givenName != null ? givenName.hashCode() : 0);
        result = 31 * result + (surname != null ? surname.hashCode() : 0);
        result = 31 * result + (email1Address != null ? email1Address.hashCode() : 0);
        result = 31 * result + (email1Type != null ? email1Type.hashCode() : 0);
        result = 31 * result + (email2Address != null ? email2Address.hashCode() : 0);
        result = 31 * result + (email2Type != null ? email2Type.hashCode() : 0);
        result = 31 * result + (email3Address != null ? email3Address.hashCode() : 0);
        result = 31 * result + (email3Type != null ? email3Type.hashCode() : 0);
        result = 31 * result + (photoPath != null ? photoPath.hashCode() : 0);
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (notes != null ? notes.hashCode() : 0);
        result = 31 * result + (homeAddress != null ? homeAddress.hashCode() : 0);
        result = 31 * result + (businessAddress != null ? businessAddress.hashCode() : 0);
        result = 31 * result + (otherAddress != null ? otherAddress.hashCode() : 0);
        result = 31 * result + (companyName != null ? companyName.hashCode() : 0);
        result = 31 * result + (department != null ? department.hashCode() : 0);
        result = 31 * result + (officeLocation != null ? officeLocation.hashCode() : 0);
        result = 31 * result + (middleName != null ? middleName.hashCode() : 0);
        result = 31 * result + (profession != null ? profession.hashCode() : 0);
        result = 31 * result + (assistantName != null ? assistantName.hashCode() : 0);
        result = 31 * result + (assistantPhone != null ? assistantPhone.hashCode() : 0);
        result = 31 * result + (manager != null ? manager.hashCode() : 0);
        result = 31 * result + (birthday != null ? birthday.hashCode() : 0);
        result = 31 * result + (IMAddress != null ? IMAddress.hashCode() : 0);
        result = 31 * result + (IMAddress2 != null ? IMAddress2.hashCode() : 0);
        result = 31 * result + (IMAddress3 != null ? IMAddress3.hashCode() : 0);
        result = 31 * result + (spouseName != null ? spouseName.hashCode() : 0);
        result = 31 * result + (weddingAnniversary != null ? weddingAnniversary.hashCode() : 0);
        result = 31 * result + (photoImg != null ? Arrays.hashCode(photoImg) : 0);
        result = 31 * result + (newPhotoPath != null ? newPhotoPath.hashCode() : 0);
        result = 31 * result + (nickname != null ? nickname.hashCode() : 0);
        return result;
    }

    /**
     * Empties the raw contact's data rows before applying the batch from
     * DeviceContactsBuilder.updateContactOps. Errors from the delete are swallowed, while
     * RemoteException and OperationApplicationException from applyBatch reach the caller.
     */
    void updateMyContact(Context context, long rawContactId)
            throws RemoteException, OperationApplicationException {

        deleteContactDataFromDevice(context, rawContactId);

        ArrayList<ContentProviderOperation> ops =
                DeviceContactsBuilder.updateContactOps(context, this, rawContactId);
        ContentResolver resolver = context.getContentResolver();
        resolver.applyBatch(ContactsContract.AUTHORITY, ops);
    }

    /**
     * Builds the insert batch for the given account and applies it in one call. Failures are only
     * printed, so the caller cannot tell whether the contact was created.
     */
    public void createDeviceContact(Context context, Account account){
        ArrayList<ContentProviderOperation> operationList =
                DeviceContactsBuilder.createContactOps(context, account, this);
        ContentResolver resolver = context.getContentResolver();

        try {
            resolver.applyBatch(ContactsContract.AUTHORITY, operationList);
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (OperationApplicationException e) {
            e.printStackTrace();
        }
    }

    /**
     * Raw contacts from this app's package are rewritten in place through updateMyContact. Every
     * other source goes to ContactsEditProvider.dispatchUpdate with this card. Each source has its
     * own try block, so a failure is printed and the loop moves on.
     */
    public void updateDeviceContact(Context context, List<ContactSource> contactSources){
        String thisPackage = context.getPackageName();
        for (ContactSource source : contactSources)
            try {
                if (thisPackage.equals(source.packageName)){
                    deleteContactDataFromDevice(context, source.rawContactId);
                    updateMyContact(context, source.rawContactId);
                }
                else
                    ContactsEditProvider.dispatchUpdate(context, this, source);
            }catch (Exception ex) {
                ex.printStackTrace();
            }
    }

    /**
     * Puts the address in the first usable slot and leaves the type fields untouched. For example,
     * with slots "a", empty, empty: adding "a" changes nothing, and adding "b" fills slot 2. Empty
     * input is ignored, and once all three slots are full a new address is dropped.
     */
    public void addEmail(String email){
        if(!TextUtils.isEmpty(email)){
            if(TextUtils.isEmpty(this.email1Address))
                this.email1Address = email;
            else if(TextUtils.isEmpty(email2Address) && !email.equals(this.email1Address))
                email2Address = email;
            else if(TextUtils.isEmpty(email3Address)
                    && !email.equals(this.email1Address)
                    && !email.equals(email2Address))
                email3Address = email;
        }
    }

    /**
     * The first call creates a random UUID and stores it, so later calls return the same value.
     * After setSyncId(null), the next call creates a fresh one.
     */
    public String getSyncId() {
        if(syncId == null)
            syncId = UUID.randomUUID().toString();
        return syncId;
    }

    public void setSyncId(String syncId) {
        this.syncId = syncId;
    }

    /**
     * Joins given name and surname with a space when both are present. For example, "Ann" and
     * "Lee" give "Ann Lee", null and "Lee" give "Lee", and two empty names give "".
     */
    public String getDisplayName() {
        String displayName = "";

        if(!TextUtils.isEmpty(givenName)){
            displayName = givenName;

            if(!TextUtils.isEmpty(surname))
                displayName += " " + surname;
        }
        else if(!TextUtils.isEmpty(surname))
            displayName = surname;

        return displayName;
    }

    /**
     * Both the address and its type must be non-null; a switch on a null enum throws
     * NullPointerException. The address object is stored as passed, not copied.
     */
    public void setAddress(Address address) {
        switch (address.type){
            case HOME:
                homeAddress = address;
                break;
            case WORK:
                businessAddress = address;
                break;
            case OTHER:
                otherAddress = address;
                break;
        }
    }
}
