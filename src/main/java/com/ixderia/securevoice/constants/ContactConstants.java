/*
 * Shared constants: three intent action strings for calling, chatting and mailing, the extra keys
 * upn and displayName, and a ContactsContract.Data projection.
 */
package com.ixderia.securevoice.constants;

import android.provider.ContactsContract;

public class ContactConstants {

    public static final String secureVoiceAction = "com.ixderia.securevoice.action.CALL_TO";
    public static final String secureChatAction = "com.ixderia.securechat.action.CHAT_TO";
    public static final String secureEmailAction = "com.ixderia.secureemail.action.MAIL_TO";

    public static final String extraUpn = "upn";
    public static final String extraDisplayName = "displayName";

    /**
     * Fourteen columns in a fixed order: _ID, MIMETYPE and STARRED, then DATA1 to DATA10 and
     * DATA15.
     */
    public static final String[] contactProjection = {
            ContactsContract.Data._ID, ContactsContract.Data.MIMETYPE, ContactsContract.Data.STARRED,
            ContactsContract.Data.DATA1, ContactsContract.Data.DATA2, ContactsContract.Data.DATA3,
            ContactsContract.Data.DATA4, ContactsContract.Data.DATA5, ContactsContract.Data.DATA6,
            ContactsContract.Data.DATA7, ContactsContract.Data.DATA8, ContactsContract.Data.DATA9,
            ContactsContract.Data.DATA10, ContactsContract.Data.DATA15};
}
