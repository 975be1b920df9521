/*
 * Compares VersionInfo objects by versionCode only; versionName and entries play no part, and
 * equal codes compare as 0.
 */
package com.ixderia.securevoice.dialog;

import java.util.Comparator;

// Orders versions newest first
class VersionComparator implements Comparator {
    final DialogActionListener owner;

    VersionComparator(DialogActionListener owner) {
        this.owner = owner;
    }

    public int compareByVersionCode(VersionInfo info, VersionInfo info2) {
        // Example: codes 5 and 3 give -1, so 5 sorts ahead of 3; direct comparisons avoid the
        // overflow that subtracting the codes could cause.
        return info.versionCode < info2.versionCode ? 1 : info.versionCode > info2.versionCode ? -1 : 0;
    }

    @Override
    public int compare(Object obj, Object obj2) {
        return compareByVersionCode((VersionInfo) obj, (VersionInfo) obj2);
    }
}
