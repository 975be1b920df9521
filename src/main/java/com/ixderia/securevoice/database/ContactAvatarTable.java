/*
 * Builds the CREATE TABLE statement for contact_avatar, with the same columns as avatar: a unique
 * upn, a required uri and a date.
 */
package com.ixderia.securevoice.database;

import biz.brisarex.utils.CreateTableBuilder;

public final class ContactAvatarTable {

    public static final String CREATE_TABLE = new CreateTableBuilder("contact_avatar")
            .raw("_id").autoIncrementKey()
            .raw("upn").shortText().notNull().unique()
            .raw("uri").shortText().notNull()
            .raw("date").integer()
            .build();
}
