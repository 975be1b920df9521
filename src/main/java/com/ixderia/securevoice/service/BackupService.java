/*
 * Bound service that backs up the device's contacts to a file called "contacts" in a given folder
 * and restores them from it. Each contact is stored as a 4-byte big-endian length followed by that
 * many bytes of JSON. backupTo and restoreFrom return 0 on success, 1 when there is nothing to
 * back up and 2 on an I/O error. Each also leaves a readable message in statusMessage, which
 * callers read with getStatusMessage after the call.
 */
package com.ixderia.securevoice.service;

import android.accounts.Account;
import android.app.Service;
import android.content.Intent;
import android.database.Cursor;
import android.os.IBinder;
import android.provider.ContactsContract;
import android.support.annotation.StringRes;

import com.ixderia.securevoice.R;
import com.ixderia.securevoice.contacts.ContactLookup;
import com.ixderia.securevoice.contacts.edit.SecurePackContact;
import com.ixderia.securevoice.database.AccountHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("ConstantConditions")
public class BackupService
    extends Service
{
    private static final String  TAG                 = BackupService.class.getSimpleName();

    private final IBinder binder = new BackupBinder(this);

    /**
     * Set on every path through backupTo and restoreFrom, either as a result summary or as the
     * exception message.
     */
    private String statusMessage;

    /**
     * Big-endian encoding, the inverse of bytesToInt; for example 258 gives {0, 0, 1, 2}.
     */
    private byte[] intToBytes(int num)
    {
        byte data[]= new byte[4];
        data[0]= (byte)((num>>24)&0xff);
        data[1]= (byte)((num>>16)&0xff);
        data[2]= (byte)((num>>8)&0xff);
        data[3]= (byte)((num>>0)&0xff);
        return data;
    }

    /**
     * Returns null at end of file, on a short read or on an out-of-range length;
     * restoreContactsFile stops at the first null, so one bad record ends the restore.
     */
    private SecurePackContact readContact(InputStream in)
        throws IOException
    {
        SecurePackContact result = null;

        byte [] sizeBytes = new byte[4];

        if (in.read(sizeBytes) == sizeBytes.length)
        {
            int jsonLength = bytesToInt(sizeBytes);

            // Rejects negative lengths and lengths larger than what available() reports, so a
            // corrupt prefix cannot force a huge allocation.
            if (jsonLength >= 0 && jsonLength <= in.available())
            {
                byte [] jsonBytes = new byte[jsonLength];

                if (in.read(jsonBytes) == jsonLength)
                {
                    // Uses the default charset, which matches getBytes in writeContact.
                    String json = new String(jsonBytes);

                    result = SecurePackContact.fromJson(json);
                }
            }
        }

        return result;
    }

    // Each record is a 4-byte big-endian length followed by the contact's JSON.
    private void writeContact(OutputStream out, SecurePackContact contact)
        throws IOException
    {
        // The prefix counts encoded bytes, not characters, so readContact reads the exact record
        // length.
        byte [] jsonBytes = contact.toJson().getBytes();

        out.write(intToBytes(jsonBytes.length));
        out.write(jsonBytes);
    }

    final int backupTo(String folderName)
    {
        int returnCode;
        File folder = new File(folderName);

        // The mkdirs result is ignored; if the folder cannot be made, opening the file throws and
        // the method returns 2.
        folder.mkdirs();

        try
        {
            File file = new File(folder, "contacts");
            returnCode = writeContactsFile(file);
        }
        catch (IOException e)
        {
            e.printStackTrace();
            statusMessage = e.getMessage();
            returnCode = 2;
        }
        return returnCode;
    }

    final int restoreFrom(String folderName)
    {
        int returnCode;

        try
        {
            File file = new File(folderName, "contacts");
            // restoreContactsFile only returns 0, so this method gives 0 or 2, and 2 also covers a
            // missing backup file.
            returnCode = restoreContactsFile(file);
        }
        catch (IOException e)
        {
            e.printStackTrace();
            statusMessage = e.getMessage();
            returnCode = 2;
        }
        return returnCode;
    }

    private int bytesToInt(byte[] bytes)
    {
        if (bytes.length != 4)
        {
            throw new IllegalArgumentException("accept only 4 bytes");
        }
        // Masking with 0xFF stops sign extension: byte 0x80 adds 128, not -128, so {0, 0, 0, 0x80}
        // gives 128.
        return
                ((bytes[0] & 0xFF) << 24) |
                        ((bytes[1] & 0xFF) << 16) |
                        ((bytes[2] & 0xFF) << 8) |
                        ((bytes[3] & 0xFF) << 0);
    }

    private int writeContactsFile(File file)
        throws IOException
    {
        log(">> backupContacts ");

        Map<String, SecurePackContact> contacts = getVoiceContacts();

        final int result;
        // With no contacts, result 1 is returned and any existing backup file is left as it is.
        if (contacts.isEmpty())
        {
            statusMessage = getString(R.string.backup_service_no_contact);
            log(statusMessage);

            result = 1;
        } else
        {
            // The old file is removed before writing so that no earlier records remain.
            file.delete();

            OutputStream out = new FileOutputStream(file);

            try
            {
                for (SecurePackContact contact : contacts.values())
                {
                    writeContact(out, contact);
                }

                statusMessage = formatResult(contacts.size(), R.string.backup_message);

                result = 0;
            } finally
            {
                // Closing in finally releases the file even if a write throws; the exception still
                // goes up to backupTo.
                out.close();
            }
        }
        return result;
    }

    private String formatResult(int size, @StringRes int messageResourceId)
    {
        // For example, 3 contacts gives "3", the app name and the message, separated by spaces.
        String result = Integer.toString(size) + " " + getString(R.string.app_name) + " " + getString(messageResourceId);

        log(result);
        return result;
    }

    private int restoreContactsFile(File file)
        throws IOException
    {
        log(">> restoreContacts ");

        int restoreCount = 0;

        Account account = AccountHelper.getCurrentAccount(getApplicationContext());
        Map<String, SecurePackContact> contacts = getVoiceContacts();

        FileInputStream in = new FileInputStream(file);

        try
        {

        log(">> deserializeContacts ");

        SecurePackContact contact;
        while ((contact = readContact(in)) != null)
        {
            log(contact.toJson());
            // Only contacts that differ from the device contact with the same display name are
            // created, so restoring twice does not add exact copies.
            if (!contact.equals(contacts.get(contact.getDisplayName()), true))
            {
                contact.createDeviceContact(getApplicationContext(), account);
                log("added");
                restoreCount++;
            }
        }

        statusMessage = formatResult(restoreCount, R.string.backup_restored);
        } finally
        {
            in.close();
        }

        return 0;
    }

    final String getStatusMessage()
    {
        return statusMessage;
    }

    private Map<String, SecurePackContact> getVoiceContacts()
    {
        log(">>>> getVoiceContacts");

        // Keyed by display name, so two device contacts with the same name leave only one entry.
        Map<String, SecurePackContact> contacts = new HashMap<>();


        // Each cursor row is passed to an action built with this service and the map, and errors
        // go to a shared error action.
        Cursor c = ContactLookup.queryDefaultContacts(getApplicationContext().getContentResolver());

        biz.brisarex.utils.CursorObservable.fromCursor(c)
                .subscribe(BackupCursorAction.create(this, contacts), BackupErrorAction.getInstance());

        log("count: " + contacts.size());

        return contacts;
    }

    /**
     * The body is empty, so every log call in this class has no effect.
     */
    static void log(String msg)
    {
    }

    void putContactFromCursor(Map<String, SecurePackContact> contacts, Cursor c)
    {
        // Reads the contact id from the current cursor row, then loads the full contact for that
        // id.
        long contactId = c.getLong(c.getColumnIndex(ContactsContract.Data.CONTACT_ID));
        SecurePackContact securePackContact = SecurePackContact.getFromDeviceContacts(getApplicationContext(), contactId);

        // A contact whose display name is already in the map replaces the earlier one.
        contacts.put(securePackContact.getDisplayName(), securePackContact);

        log(securePackContact.toJson());
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        // Every bind gets the same binder instance, which is created with this service.
        return binder;
    }
}
