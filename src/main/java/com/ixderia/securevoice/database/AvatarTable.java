/*
 * Builds the CREATE TABLE statement for avatar, with one unique upn per row, a required uri and an
 * integer date.
 */
package com.ixderia.securevoice.database;

import biz.brisarex.utils.CreateTableBuilder;

public final class AvatarTable {

    public static final String CREATE_TABLE = new CreateTableBuilder("avatar")
            .raw("_id").autoIncrementKey()
            .raw("upn").shortText().notNull().unique()
            .raw("uri").shortText().notNull()
            .raw("date").integer()
            .build();
}
