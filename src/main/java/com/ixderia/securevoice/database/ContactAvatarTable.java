package com.ixderia.securevoice.database;

import biz.brisarex.utils.z;

public final class ContactAvatarTable {

    /**
     * The name contact_avatar must match the drop statement in the version 3 upgrade.
     */
    public static final String CREATE_TABLE = new z("contact_avatar")
            .g("_id").k()
            .g("upn").n().o().l()
            .g("uri").n().o()
            .g("date").m()
            .i();
}
