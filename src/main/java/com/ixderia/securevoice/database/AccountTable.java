package com.ixderia.securevoice.database;

import biz.brisarex.utils.z;

public final class AccountTable {

    /**
     * Table and column names must match the drop statement in ContactsDatabaseHelper and the keys
     * in buildSyncIdValues.
     */
    public static final String CREATE_TABLE = new z("account")
            .g("_id").k()
            .g("upn").n().o().l()
            .g("sync_id").n().o().h("")
            .i();
}
