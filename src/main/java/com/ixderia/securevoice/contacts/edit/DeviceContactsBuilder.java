/*
 * Turns a SecurePackContact into a list of ContentProviderOperations for the Android contacts
 * provider, either for a new raw contact or for one that already exists. createContactOps queues a
 * RawContacts insert first. The data rows after it find that raw contact through a back reference
 * to index 0. updateContactOps instead hands every helper the known raw contact id. Each private
 * add helper appends its rows to the shared list, skips fields that are null or empty, and tags
 * each Data row it inserts with the contact's syncId in SYNC1, apart from the profile rows
 * addSecureData writes. Nothing here touches a ContentResolver; the caller applies the returned
 * list.
 */
package com.ixderia.securevoice.contacts.edit;

import android.accounts.Account;
import android.content.ContentProviderOperation;
import android.content.Context;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.ixderia.securevoice.R;
import com.ixderia.securevoice.devicecontacts.AccountUtils;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Map;

/**
 * Holds only static helpers and no fields, and each entry point builds a fresh list per call, so
 * calls for different contacts share no state.
 */
public class DeviceContactsBuilder {

    /**
     * Queues one StructuredPostal row only when address is non-null and its isEmpty reports false.
     * City, country, postcode, region and street are each set only when non-empty, so blank parts
     * are left out of the row instead of being written as empty strings. The caller picks
     * addressType, for example TYPE_WORK for the business address.
     */
    private static void addAddress(ArrayList<ContentProviderOperation> operations, SecurePackContact.Address address, int addressType, String syncId, Long rawContactId) {
        if (address != null && !address.isEmpty()) {
            ContentProviderOperation.Builder operation;
            operation = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI);
            // A null rawContactId means the raw contact is inserted in the same batch. The back
            // reference to index 0 makes the provider substitute the id produced by the first
            // operation, which createContactOps makes the RawContacts insert. A non-null id links
            // the row to an existing raw contact. Every helper below makes this same choice.
            if (rawContactId == null) {
                operation.withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0);
            } else {
                operation.withValue(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
            }
            operation.withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE);
            operation.withValue(ContactsContract.CommonDataKinds.StructuredPostal.TYPE, addressType);
            operation.withValue(ContactsContract.Data.SYNC1, syncId);
            if (!TextUtils.isEmpty(address.addressCity)) {
                operation.withValue(ContactsContract.CommonDataKinds.StructuredPostal.CITY, address.addressCity);
            }
            if (!TextUtils.isEmpty(address.addressCountry)) {
                operation.withValue(ContactsContract.CommonDataKinds.StructuredPostal.COUNTRY, address.addressCountry);
            }
            if (!TextUtils.isEmpty(address.addressPostalCode)) {
                operation.withValue(ContactsContract.CommonDataKinds.StructuredPostal.POSTCODE, address.addressPostalCode);
            }
            if (!TextUtils.isEmpty(address.addressState)) {
                operation.withValue(ContactsContract.CommonDataKinds.StructuredPostal.REGION, address.addressState);
            }
            if (!TextUtils.isEmpty(address.addressStreet)) {
                operation.withValue(ContactsContract.CommonDataKinds.StructuredPostal.STREET, address.addressStreet);
            }
            operations.add(operation.build());
        }
    }

    /**
     * Queues a single Organization row if any one of company, jobTitle or department is non-empty,
     * and writes only the non-empty ones. When all three are null or empty, nothing is added.
     */
    private static void addCompany(ArrayList<ContentProviderOperation> operations, String jobTitle, String company, String department, String syncId, Long rawContactId) {
        if (!TextUtils.isEmpty(company) || !TextUtils.isEmpty(jobTitle) || !TextUtils.isEmpty(department)) {
            ContentProviderOperation.Builder operation;
            operation = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI);
            if (rawContactId == null) {
                operation.withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0);
            } else {
                operation.withValue(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
            }
            operation.withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE);
            if (!TextUtils.isEmpty(company)) {
                operation.withValue(ContactsContract.CommonDataKinds.Organization.COMPANY, company);
                // TYPE gets the same TYPE_WORK whichever field is present, so the later writes only
                // repeat it.
                operation.withValue(ContactsContract.CommonDataKinds.Organization.TYPE, ContactsContract.CommonDataKinds.Organization.TYPE_WORK);
            }
            if (!TextUtils.isEmpty(jobTitle)) {
                operation.withValue(ContactsContract.CommonDataKinds.Organization.TITLE, jobTitle);
                operation.withValue(ContactsContract.CommonDataKinds.Organization.TYPE, ContactsContract.CommonDataKinds.Organization.TYPE_WORK);
            }
            if (!TextUtils.isEmpty(department)) {
                operation.withValue(ContactsContract.CommonDataKinds.Organization.DEPARTMENT, department);
                operation.withValue(ContactsContract.CommonDataKinds.Organization.TYPE, ContactsContract.CommonDataKinds.Organization.TYPE_WORK);
            }
            operation.withValue(ContactsContract.Data.SYNC1, syncId);
            operations.add(operation.build());
        }
    }

    /**
     * Writes the date text unchanged into START_DATE with the given Event type, such as
     * TYPE_BIRTHDAY. Nothing is parsed or format-checked here, so the provider stores whatever
     * text the contact carries.
     */
    private static void addDate(ArrayList<ContentProviderOperation> operations, String date, int type, String syncId, Long rawContactId) {
        if (!TextUtils.isEmpty(date)) {
            ContentProviderOperation.Builder operation;
            operation = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI);
            if (rawContactId == null) {
                operation.withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0);
            } else {
                operation.withValue(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
            }
            operation.withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Event.CONTENT_ITEM_TYPE);
            operation.withValue(ContactsContract.CommonDataKinds.Event.START_DATE, date);
            operation.withValue(ContactsContract.CommonDataKinds.Event.TYPE, type);
            operation.withValue(ContactsContract.Data.SYNC1, syncId);
            operations.add(operation.build());
        }
    }

    /**
     * Queues an Email row for a non-empty address. For the Upn kind it also queues the profile
     * rows from addSecureData, placed directly after the email row.
     */
    private static void addEmail(Context context, ArrayList<ContentProviderOperation> operations, String email, SecurePackContact.EmailType emailType, String syncId, Long rawContactId) {
        if (!TextUtils.isEmpty(email)) {
            ContentProviderOperation.Builder operation = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI);
            if (rawContactId == null) {
                operation.withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0);
            } else {
                operation.withValue(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
            }
            operation.withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE);
            operation.withValue(ContactsContract.CommonDataKinds.Email.DATA1, email);
            // Starts at 0, the provider's TYPE_CUSTOM value, so an emailType that matches no case
            // is stored as a custom type with no label. emailType must be non-null, because a
            // switch on a null enum reference throws NullPointerException.
            int type = 0;
            switch (emailType) {
                default: break;
                case Home: type = ContactsContract.CommonDataKinds.Email.TYPE_HOME; break;
                case Work: type = ContactsContract.CommonDataKinds.Email.TYPE_WORK; break;
                case Other: type = ContactsContract.CommonDataKinds.Email.TYPE_OTHER; break;
                // Upn is stored as a custom type whose LABEL is the text of the enum's own string
                // resource, so the stored label is in the language active when the operation is
                // built.
                case Upn: type = ContactsContract.CommonDataKinds.Email.TYPE_CUSTOM;
                    operation.withValue(ContactsContract.CommonDataKinds.Email.LABEL, context.getString(emailType.getStringRes()));
                    break;
            }
            // TYPE is always written, including the 0 left by the default branch.
            operation.withValue(ContactsContract.CommonDataKinds.Email.TYPE, type);
            operation.withValue(ContactsContract.Data.SYNC1, syncId);
            operations.add(operation.build());

            // Only a Upn email feeds addSecureData, which reuses the address as the value of each
            // profile row. Passing the same rawContactId keeps those rows on this raw contact.
            if (emailType == SecurePackContact.EmailType.Upn) {
                addSecureData(context, operations, email, rawContactId);
            }
        }
    }

    /**
     * Takes the addresses as varargs and queues one Im row per non-empty entry, skipping null or
     * empty ones. For example, IMAddress set, IMAddress2 empty and IMAddress3 set yields two rows.
     * Only DATA1 and SYNC1 are written; no protocol or type is set.
     */
    private static void addImAddress(ArrayList<ContentProviderOperation> operations, String syncId, Long rawContactId, String... imAddress) {
        for (String address : imAddress) {
            if (!TextUtils.isEmpty(address)) {
                ContentProviderOperation.Builder operation = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI);
                if (rawContactId == null) {
                    operation.withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0);
                } else {
                    operation.withValue(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
                }
                operation.withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Im.CONTENT_ITEM_TYPE);
                operation.withValue(ContactsContract.CommonDataKinds.Im.DATA1, address);
                operation.withValue(ContactsContract.Data.SYNC1, syncId);
                operations.add(operation.build());
            }
        }
    }

    /**
     * Always queues a StructuredName row, even when every name part is empty, so each contact
     * built here carries the DISPLAY_NAME returned by getDisplayName. The given, middle and family
     * parts are added only when non-empty.
     */
    private static void addName(ArrayList<ContentProviderOperation> operations, SecurePackContact contact, String syncId, Long rawContactId) {
        ContentProviderOperation.Builder operation = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI);
        if (rawContactId == null) {
            operation.withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0);
        } else {
            operation.withValue(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
        }
        operation.withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
        operation.withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, contact.getDisplayName());
        if (!TextUtils.isEmpty(contact.givenName)) {
            operation.withValue(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME, contact.givenName);
        }
        if (!TextUtils.isEmpty(contact.middleName)) {
            operation.withValue(ContactsContract.CommonDataKinds.StructuredName.MIDDLE_NAME, contact.middleName);
        }
        if (!TextUtils.isEmpty(contact.surname)) {
            operation.withValue(ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME, contact.surname);
        }
        operation.withValue(ContactsContract.Data.SYNC1, syncId);
        operations.add(operation.build());
    }

    /**
     * Queues a Nickname row only for a non-empty nickname.
     */
    private static void addNickname(ArrayList<ContentProviderOperation> operations, String nickName, String syncId, Long rawContactId) {
        if (!TextUtils.isEmpty(nickName)) {
            ContentProviderOperation.Builder operation = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI);
            if (rawContactId == null) {
                operation.withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0);
            } else {
                operation.withValue(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
            }
            operation.withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Nickname.CONTENT_ITEM_TYPE);
            operation.withValue(ContactsContract.CommonDataKinds.Nickname.DATA1, nickName);
            operation.withValue(ContactsContract.Data.SYNC1, syncId);
            operations.add(operation.build());
        }
    }

    /**
     * Queues a Note row holding the whole notes text, only when that text is non-empty.
     */
    private static void addNote(ArrayList<ContentProviderOperation> operations, String note, String syncId, Long rawContactId) {
        if (!TextUtils.isEmpty(note)) {
            ContentProviderOperation.Builder operation = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI);
            if (rawContactId == null) {
                operation.withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0);
            } else {
                operation.withValue(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
            }
            operation.withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Note.CONTENT_ITEM_TYPE);
            operation.withValue(ContactsContract.CommonDataKinds.Note.DATA1, note);
            operation.withValue(ContactsContract.Data.SYNC1, syncId);
            operations.add(operation.build());
        }
    }

    /**
     * Has no overall emptiness check, so it always queues an Organization row. Beyond company,
     * department and title, it also writes office location and profession, the latter as
     * JOB_DESCRIPTION. Each field is set only when non-empty, and no TYPE is set.
     */
    private static void addOrganisation(ArrayList<ContentProviderOperation> operations, SecurePackContact contact, String syncId, Long rawContactId) {
        ContentProviderOperation.Builder operation;
        operation = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI);
        if (rawContactId == null) {
            operation.withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0);
        } else {
            operation.withValue(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
        }
        operation.withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE);
        if (!TextUtils.isEmpty(contact.companyName)) {
            operation.withValue(ContactsContract.CommonDataKinds.Organization.COMPANY, contact.companyName);
        }
        if (!TextUtils.isEmpty(contact.department)) {
            operation.withValue(ContactsContract.CommonDataKinds.Organization.DEPARTMENT, contact.department);
        }
        if (!TextUtils.isEmpty(contact.officeLocation)) {
            operation.withValue(ContactsContract.CommonDataKinds.Organization.OFFICE_LOCATION, contact.officeLocation);
        }
        if (!TextUtils.isEmpty(contact.title)) {
            operation.withValue(ContactsContract.CommonDataKinds.Organization.TITLE, contact.title);
        }
        if (!TextUtils.isEmpty(contact.profession)) {
            operation.withValue(ContactsContract.CommonDataKinds.Organization.JOB_DESCRIPTION, contact.profession);
        }
        operation.withValue(ContactsContract.Data.SYNC1, syncId);
        operations.add(operation.build());
    }

    /**
     * Lowest-level phone writer: the caller supplies the provider's numeric TYPE directly, as
     * createContactOps does with TYPE_ASSISTANT. Null or empty numbers are skipped.
     */
    private static void addPhone(ArrayList<ContentProviderOperation> operations, String phone, int phoneType, String syncId, Long rawContactId) {
        if (!TextUtils.isEmpty(phone)) {
            ContentProviderOperation.Builder operation = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI);
            if (rawContactId == null) {
                operation.withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0);
            } else {
                operation.withValue(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
            }
            operation.withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
            operation.withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, phone);
            operation.withValue(ContactsContract.CommonDataKinds.Phone.TYPE, phoneType);
            operation.withValue(ContactsContract.Data.SYNC1, syncId);
            operations.add(operation.build());
        }
    }

    /**
     * Maps the contact's own phone kinds onto provider types, then delegates to the int overload.
     * Some kinds share a type: businessPhone and businessPhone2 both become TYPE_WORK, and
     * homePhone and homePhone2 both become TYPE_HOME. When both of a pair are filled, that gives
     * two rows with the same type.
     */
    private static void addPhone(ArrayList<ContentProviderOperation> operations, String phone, SecurePackContact.PhoneTypes phoneType, String syncId, Long rawContactId) {
        int type;
        switch (phoneType) {
            case businessFax: type = ContactsContract.CommonDataKinds.Phone.TYPE_FAX_WORK; break;
            case businessPhone:
            case businessPhone2: type = ContactsContract.CommonDataKinds.Phone.TYPE_WORK; break;
            case callbackPhone: type = ContactsContract.CommonDataKinds.Phone.TYPE_CALLBACK; break;
            case carPhone: type = ContactsContract.CommonDataKinds.Phone.TYPE_CAR; break;
            case companyPhone: type = ContactsContract.CommonDataKinds.Phone.TYPE_COMPANY_MAIN; break;
            case homeFax: type = ContactsContract.CommonDataKinds.Phone.TYPE_FAX_HOME; break;
            case homePhone:
            case homePhone2: type = ContactsContract.CommonDataKinds.Phone.TYPE_HOME; break;
            case mobilePhone: type = ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE; break;
            case otherFax: type = ContactsContract.CommonDataKinds.Phone.TYPE_OTHER_FAX; break;
            case otherPhone: type = ContactsContract.CommonDataKinds.Phone.TYPE_OTHER; break;
            // Any kind without a case here returns before anything is queued, so its number is
            // dropped. phoneType must also be non-null, since a switch on null throws
            // NullPointerException.
            default: return;
        }

        addPhone(operations, phone, type, syncId, rawContactId);
    }

    /**
     * Reads the whole file at path into memory and stores the bytes as the Photo row's image. A
     * null or empty path queues nothing. A missing or unreadable file throws IOException out of
     * this method. The row is added only after a full read, so a failure leaves the list with no
     * photo row.
     */
    private static void addPhoto(ArrayList<ContentProviderOperation> operations, String path, String syncId, Long rawContactId) throws IOException {
        if (!TextUtils.isEmpty(path)) {
            ContentProviderOperation.Builder operation = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI);
            if (rawContactId == null) {
                operation.withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0);
            } else {
                operation.withValue(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
            }
            operation.withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE);
            // The stream is opened before the try block, so if the constructor throws there is no
            // stream to close. Once it is open, the finally block closes it even when a read
            // fails.
            InputStream is = new FileInputStream(path);
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            try {
                // Copies in 1024-byte chunks until read returns -1 at end of file. Writing only
                // nRead bytes matters because the last chunk is usually shorter than the buffer;
                // for example, a 2500-byte file is copied as 1024, 1024 and 452 bytes.
                byte[] data = new byte[1024];
                int nRead;
                while ((nRead = is.read(data, 0, data.length)) != -1) {
                    buffer.write(data, 0, nRead);
                }
            } finally {
                is.close();
            }

            buffer.flush();
            // DATA15 receives the file bytes exactly as read, with no decoding, scaling or format
            // check before they are queued.
            operation.withValue(ContactsContract.Data.DATA15, buffer.toByteArray());
            operation.withValue(ContactsContract.Data.SYNC1, syncId);
            operations.add(operation.build());
        }
    }

    /**
     * Queues up to three Relation rows, one each for a non-empty assistant, manager and spouse.
     * They are tagged TYPE_ASSISTANT, TYPE_MANAGER and TYPE_SPOUSE so the provider can tell them
     * apart. Each is checked on its own, so any subset may be written.
     */
    private static void addRelations(ArrayList<ContentProviderOperation> operations, String assistant, String manager, String spouse, String syncId, Long rawContactId) {
        if (!TextUtils.isEmpty(assistant)) {
            ContentProviderOperation.Builder operation = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI);
            if (rawContactId == null) {
                operation.withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0);
            } else {
                operation.withValue(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
            }
            operation.withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Relation.CONTENT_ITEM_TYPE);
            operation.withValue(ContactsContract.CommonDataKinds.Relation.DATA1, assistant);
            operation.withValue(ContactsContract.CommonDataKinds.Relation.TYPE, ContactsContract.CommonDataKinds.Relation.TYPE_ASSISTANT);
            operation.withValue(ContactsContract.Data.SYNC1, syncId);
            operations.add(operation.build());
        }

        if (!TextUtils.isEmpty(manager)) {
            ContentProviderOperation.Builder operation = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI);
            if (rawContactId == null) {
                operation.withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0);
            } else {
                operation.withValue(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
            }
            operation.withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Relation.CONTENT_ITEM_TYPE);
            operation.withValue(ContactsContract.CommonDataKinds.Relation.DATA1, manager);
            operation.withValue(ContactsContract.CommonDataKinds.Relation.TYPE, ContactsContract.CommonDataKinds.Relation.TYPE_MANAGER);
            operation.withValue(ContactsContract.Data.SYNC1, syncId);
            operations.add(operation.build());
        }

        if (!TextUtils.isEmpty(spouse)) {
            ContentProviderOperation.Builder operation = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI);
            if (rawContactId == null) {
                operation.withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0);
            } else {
                operation.withValue(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
            }
            operation.withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Relation.CONTENT_ITEM_TYPE);
            operation.withValue(ContactsContract.CommonDataKinds.Relation.DATA1, spouse);
            operation.withValue(ContactsContract.CommonDataKinds.Relation.TYPE, ContactsContract.CommonDataKinds.Relation.TYPE_SPOUSE);
            operation.withValue(ContactsContract.Data.SYNC1, syncId);
            operations.add(operation.build());
        }
    }


    /**
     * Queues up to three rows with app-specific MIME types, one for each feature that AccountUtils
     * reports enabled at the moment of the call. Each row keeps the upn in DATA1 and a label from
     * resources in DATA2. DATA3 holds a resource prefix with the upn appended by plain string
     * concatenation.
     */
    private static void addSecureData(Context context, ArrayList<ContentProviderOperation> operations, String upn, Long rawContactId) {
        // chat functionality
        if (AccountUtils.isChatEnabled(context)) {
            ContentProviderOperation.Builder operation = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI);
            if (rawContactId == null) {
                operation.withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0);
            } else {
                operation.withValue(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
            }
            // The MIME type string is what marks this row's kind in the Data table. Rows are
            // matched by that exact text when the table is queried by MIME type.
            operation.withValue(ContactsContract.Data.MIMETYPE, "vnd.android.cursor.item/vnd.ixderia.securechat.android.profile");
            operation.withValue(ContactsContract.Data.DATA1, upn);
            // DATA2 and DATA3 are looked up from string resources when the operation is built, so
            // they are stored in the language active at that time.
            operation.withValue(ContactsContract.Data.DATA2, context.getString(R.string.contacts_securechat_profile));
            operation.withValue(ContactsContract.Data.DATA3, context.getString(R.string.contacts_chat_to) + upn);
            operations.add(operation.build());
        }
        // voice functionality
        if (AccountUtils.isVoiceEnabled(context)) {
            ContentProviderOperation.Builder operation = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI);
            if (rawContactId == null) {
                operation.withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0);
            } else {
                operation.withValue(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
            }
            operation.withValue(ContactsContract.Data.MIMETYPE, "vnd.android.cursor.item/vnd.ixderia.securevoice.android.profile");
            operation.withValue(ContactsContract.Data.DATA1, upn);
            operation.withValue(ContactsContract.Data.DATA2, context.getString(R.string.contacts_securevoice_profile));
            operation.withValue(ContactsContract.Data.DATA3, context.getString(R.string.contacts_call_to) + upn);
            operations.add(operation.build());
        }

        // email functionality
        if (AccountUtils.isEmailEnabled(context)) {
            ContentProviderOperation.Builder operation = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI);
            if (rawContactId == null) {
                operation.withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0);
            } else {
                operation.withValue(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
            }
            operation.withValue(ContactsContract.Data.MIMETYPE, "vnd.android.cursor.item/vnd.ixderia.secureemail.android.profile");
            operation.withValue(ContactsContract.Data.DATA1, upn);
            operation.withValue(ContactsContract.Data.DATA2, context.getString(R.string.contacts_secureemail_profile));
            operation.withValue(ContactsContract.Data.DATA3, context.getString(R.string.contacts_mail_to) + upn);
            operations.add(operation.build());
        }
    }

    /**
     * With a null rawContactId this queues nothing, because the raw contact does not exist yet and
     * createRawContact already sets STARRED on insert. Otherwise it queues an update of the
     * existing RawContacts row, so its favourite flag follows contact.starred.
     */
    private static void addStarred(ArrayList<ContentProviderOperation> operations, SecurePackContact contact, String syncId, Long rawContactId) {
        if (rawContactId != null) {
            ContentProviderOperation.Builder operation = ContentProviderOperation.newUpdate(ContactsContract.RawContacts.CONTENT_URI);
            // The ? placeholder is bound to the id as a string, so only the row with that _ID
            // matches.
            operation.withSelection(ContactsContract.RawContacts._ID + "=?", new String[]{String.valueOf(rawContactId)});
            // contact.starred is written as given, so this update can both set and clear the
            // favourite mark.
            operation.withValue(ContactsContract.RawContacts.STARRED, contact.starred);
            operations.add(operation.build());
        }
    }


    /**
     * Create Contact Operation suitable for ContactsContract.RawContacts table.
     *
     * @param account       the account the contact belongs to [required]
     * @param syncId        the id to store in sync1
     * @param favorite      whether this Contact should be favorite or not
     */
    private static void createRawContact(ArrayList<ContentProviderOperation> operations,
                                         Account account,
                                         String syncId,
                                         boolean favorite) {

        // The account type and name decide which account owns the raw contact. SYNC1 holds syncId,
        // the same value each data row stores in its own SYNC1.
        ContentProviderOperation.Builder operation = ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI);

        operation.withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, account.type);
        operation.withValue(ContactsContract.RawContacts.ACCOUNT_NAME, account.name);
        operation.withValue(ContactsContract.RawContacts.SYNC1, syncId);
        // STARRED is set on the new raw contact itself, which is why createContactOps needs no
        // separate addStarred step.
        operation.withValue(ContactsContract.RawContacts.STARRED, favorite);

        // This must be the first operation in the list, because every data row built with a null
        // rawContactId takes its id from index 0.
        operations.add(operation.build());
    }


    /**
     * Build the given contact as a new raw contact with its data rows
     *
     * @return a list of ContentProviderOperations that can be applied to a ContentResolver
     */
    protected static ArrayList<ContentProviderOperation> createContactOps(Context context, Account account, SecurePackContact contact) {
        // A fresh list, so the raw contact insert added next lands at index 0, where the back
        // references expect it.
        ArrayList<ContentProviderOperation> operations = new ArrayList<>();
        createRawContact(operations, account, contact.syncId, contact.starred);
        // Every helper gets null for rawContactId, which selects the back-reference path. Adding
        // any operation before createRawContact would move the raw contact off index 0, and these
        // rows would then take their id from the wrong result.
        addName(operations, contact, contact.syncId, null);
        addNickname(operations, contact.nickname, contact.syncId, null);
        // The three email slots are checked one by one. Any slot with the Upn type also brings its
        // profile rows, right after its email row.
        addEmail(context, operations, contact.email1Address, contact.email1Type, contact.syncId, null);
        addEmail(context, operations, contact.email2Address, contact.email2Type, contact.syncId, null);
        addEmail(context, operations, contact.email3Address, contact.email3Type, contact.syncId, null);
        addCompany(operations, contact.title, contact.companyName, contact.department, contact.syncId, null);
        // Queues one row per entry in the phones map, in the map's iteration order. Entries whose
        // kind has no mapping in addPhone are dropped.
        for (Map.Entry<SecurePackContact.PhoneTypes, String> entry : contact.phones.entrySet()) {
            addPhone(operations, entry.getValue(), entry.getKey(), contact.syncId, null);
        }
        // The assistant phone is held in its own field rather than in the phones map, so it is
        // added separately with the provider's TYPE_ASSISTANT.
        addPhone(operations, contact.assistantPhone, ContactsContract.CommonDataKinds.Phone.TYPE_ASSISTANT, contact.syncId, null);
        addNote(operations, contact.notes, contact.syncId, null);
        addDate(operations, contact.birthday, ContactsContract.CommonDataKinds.Event.TYPE_BIRTHDAY, contact.syncId, null);
        addDate(operations, contact.weddingAnniversary, ContactsContract.CommonDataKinds.Event.TYPE_ANNIVERSARY, contact.syncId, null);
        // Business, home and other addresses map to TYPE_WORK, TYPE_HOME and TYPE_OTHER. Each is
        // skipped when it is null or reports empty.
        addAddress(operations, contact.businessAddress, ContactsContract.CommonDataKinds.StructuredPostal.TYPE_WORK, contact.syncId, null);
        addAddress(operations, contact.homeAddress, ContactsContract.CommonDataKinds.StructuredPostal.TYPE_HOME, contact.syncId, null);
        addAddress(operations, contact.otherAddress, ContactsContract.CommonDataKinds.StructuredPostal.TYPE_OTHER, contact.syncId, null);
        addImAddress(operations, contact.syncId, null, contact.IMAddress, contact.IMAddress2, contact.IMAddress3);
        addOrganisation(operations, contact, contact.syncId, null);
        addRelations(operations, contact.assistantName, contact.manager, contact.spouseName, contact.syncId, null);
        // A photo that cannot be read is only printed as a stack trace, and the contact is still
        // built with all its other rows. The list then holds no photo row, because addPhoto adds
        // it only after a full read.
        try {
            addPhoto(operations, contact.newPhotoPath, contact.syncId, null);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The operations are only built here; nothing has been written to the provider yet.
        return operations;
    }


    /**
     * rawContactId names a raw contact that already exists. It is passed to every row directly
     * instead of as a back reference, so no RawContacts insert is made here. All operations but the
     * starred update are inserts; nothing in this list deletes rows already stored for the contact.
     */
    protected static ArrayList<ContentProviderOperation> updateContactOps(Context context, SecurePackContact contact, Long rawContactId) {
        // Callers pass a non-null rawContactId here. addStarred then queues its update first, and
        // every insert after it carries the id directly.
        ArrayList<ContentProviderOperation> operations = new ArrayList<>();
        addStarred(operations, contact, contact.syncId, rawContactId);
        addName(operations, contact, contact.syncId, rawContactId);
        addNickname(operations, contact.nickname, contact.syncId, rawContactId);
        addEmail(context, operations, contact.email1Address, contact.email1Type, contact.syncId, rawContactId);
        addEmail(context, operations, contact.email2Address, contact.email2Type, contact.syncId, rawContactId);
        addEmail(context, operations, contact.email3Address, contact.email3Type, contact.syncId, rawContactId);
        addCompany(operations, contact.title, contact.companyName, contact.department, contact.syncId, rawContactId);
        // Uses the same phone mapping as createContactOps; each mapped entry becomes a new row
        // linked to rawContactId.
        for (Map.Entry<SecurePackContact.PhoneTypes, String> entry : contact.phones.entrySet()) {
            addPhone(operations, entry.getValue(), entry.getKey(), contact.syncId, rawContactId);
        }
        addPhone(operations, contact.assistantPhone, ContactsContract.CommonDataKinds.Phone.TYPE_ASSISTANT, contact.syncId, rawContactId);
        addNote(operations, contact.notes, contact.syncId, rawContactId);
        addDate(operations, contact.birthday, ContactsContract.CommonDataKinds.Event.TYPE_BIRTHDAY, contact.syncId, rawContactId);
        addDate(operations, contact.weddingAnniversary, ContactsContract.CommonDataKinds.Event.TYPE_ANNIVERSARY, contact.syncId, rawContactId);
        addAddress(operations, contact.businessAddress, ContactsContract.CommonDataKinds.StructuredPostal.TYPE_WORK, contact.syncId, rawContactId);
        addAddress(operations, contact.homeAddress, ContactsContract.CommonDataKinds.StructuredPostal.TYPE_HOME, contact.syncId, rawContactId);
        addAddress(operations, contact.otherAddress, ContactsContract.CommonDataKinds.StructuredPostal.TYPE_OTHER, contact.syncId, rawContactId);
        addImAddress(operations, contact.syncId, rawContactId, contact.IMAddress, contact.IMAddress2, contact.IMAddress3);
        addOrganisation(operations, contact, contact.syncId, rawContactId);
        addRelations(operations, contact.assistantName, contact.manager, contact.spouseName, contact.syncId, rawContactId);
        // As on create, an unreadable photo is printed and skipped, so the remaining operations
        // are still returned.
        try {
            addPhoto(operations, contact.newPhotoPath, contact.syncId, rawContactId);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return operations;
    }

}
