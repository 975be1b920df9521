/*
 * Opens contacts_helper.db at schema version 3 through SQLiteOpenHelper, and on first use creates
 * the four tables from the table classes' CREATE statements. Upgrades and downgrades both go
 * through onUpgrade, which rebuilds tables instead of migrating their rows.
 */
package com.ixderia.securevoice.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ContactsDatabaseHelper extends SQLiteOpenHelper {

    public ContactsDatabaseHelper(final Context context) {
        super(context, "contacts_helper.db", null, 3);
    }

    @Override
    public void onCreate(final SQLiteDatabase db) {
        // account is created before contact_for_sync, whose acc_upn column refers to account.upn.
        db.execSQL(AvatarTable.CREATE_TABLE);
        db.execSQL(ContactAvatarTable.CREATE_TABLE);
        db.execSQL(AccountTable.CREATE_TABLE);
        db.execSQL(ContactForSyncTable.CREATE_TABLE);
    }

    @Override
    public void onDowngrade(final SQLiteDatabase db,
                            final int oldVersion,
                            final int newVersion) {

        // A downgrade to version 2 therefore runs case 2 and rebuilds account and
        // contact_for_sync; a target version with no case changes nothing.
        onUpgrade(db, oldVersion, newVersion);
    }

    @Override
    public void onUpgrade(final SQLiteDatabase db,
                          final int oldVersion,
                          final int newVersion) {

        // Steps are chosen by the target version, and by the starting version where an earlier
        // step would otherwise be skipped. Each case drops and recreates its tables,
        // so the rows they held are lost.
        switch (newVersion) {

            case 2:

                db.execSQL("DROP TABLE IF EXISTS account");
                db.execSQL("DROP TABLE IF EXISTS contact_for_sync");
                db.execSQL(AccountTable.CREATE_TABLE);
                db.execSQL(ContactForSyncTable.CREATE_TABLE);
                break;

            case 3:

                // From version 1 to 3, both account tables and contact_avatar are rebuilt; from 2
                // to 3, only contact_avatar is. No path touches the avatar table.
                if (oldVersion < 2) {
                    db.execSQL("DROP TABLE IF EXISTS account");
                    db.execSQL("DROP TABLE IF EXISTS contact_for_sync");
                    db.execSQL(AccountTable.CREATE_TABLE);
                    db.execSQL(ContactForSyncTable.CREATE_TABLE);
                }
                db.execSQL("DROP TABLE IF EXISTS contact_avatar");
                db.execSQL(ContactAvatarTable.CREATE_TABLE);
                break;
        }
    }
}
