/*
 * Builds the CREATE TABLE statement for account, whose upn is not-null and unique and whose
 * sync_id defaults to empty text.
 */
package com.ixderia.securevoice.database;

import biz.brisarex.utils.CreateTableBuilder;

public final class AccountTable {

    public static final String CREATE_TABLE = new CreateTableBuilder("account")
            .raw("_id").autoIncrementKey()
            .raw("upn").shortText().notNull().unique()
            .raw("sync_id").shortText().notNull().defaultText("")
            .build();
}
