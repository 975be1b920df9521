/*
 * Builds the CREATE TABLE statement for contact_for_sync, which holds a upn, an operation that
 * defaults to 0, and an acc_upn declared as a foreign key to account.upn.
 */
package com.ixderia.securevoice.database;

import biz.brisarex.utils.CreateTableBuilder;

public final class ContactForSyncTable {

    public static final String CREATE_TABLE = new CreateTableBuilder("contact_for_sync")
            .raw("_id").autoIncrementKey()
            .raw("upn").shortText().notNull()
            .raw("operation").integer().notNull().defaultNumber(0L)
            .raw("acc_upn").integer().notNull().foreignKey("acc_upn","account","upn")
            .columns("upn", "acc_upn")
            .build();
}
