package com.ixderia.securevoice.database;

import biz.brisarex.utils.z;

public final class ContactForSyncTable {

    /**
     * Column names must match the keys in buildOperationValues and the drop statement in
     * ContactsDatabaseHelper.
     */
    public static final String CREATE_TABLE = new z("contact_for_sync")
            .g("_id").k()
            .g("upn").n().o()
            .g("operation").m().o().a(0L)
            .g("acc_upn").m().o().a("acc_upn","account","upn")
            .a("upn", "acc_upn")
            .i();
}
