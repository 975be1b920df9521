package com.ixderia.securevoice.database;

import biz.brisarex.utils.z;

public final class AvatarTable {

    /**
     * Column names must match the keys written by buildAvatarValues and read in avatarWhereClause.
     */
    public static final String CREATE_TABLE = new z("avatar")
            .g("_id").k()
            .g("upn").n().o().l()
            .g("uri").n().o()
            .g("date").m()
            .i();
}
