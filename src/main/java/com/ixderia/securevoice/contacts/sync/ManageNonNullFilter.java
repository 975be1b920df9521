/*
 * Stateless singleton predicate that keeps only non-null items. In syncAccount it drops the null
 * that buildManage returns when nothing changed, so no upload request is made.
 */
package com.ixderia.securevoice.contacts.sync;

import rx.functions.Func1;

final class ManageNonNullFilter implements Func1 {

    private static final ManageNonNullFilter instance = new ManageNonNullFilter();

    private ManageNonNullFilter() {
    }

    public static Func1 getInstance() {
        return instance;
    }

    @Override
    public Object call(Object o) {
        return o != null;
    }
}
