/*
 * Orders file entries by name, ignoring case by lower-casing both names with the default locale
 * before comparing them.
 */
package com.ixderia.securevoice.activity;

import android.annotation.SuppressLint;

import java.util.Comparator;

class FileEntryComparator implements Comparator {
   final FileBrowserActivity activity;

   FileEntryComparator(FileBrowserActivity activity) {
      this.activity = activity;
   }

   @SuppressLint("DefaultLocale")
   public int compareNames(FileEntry lhs, FileEntry rhs) {
      return lhs.fileName.toLowerCase().compareTo(rhs.fileName.toLowerCase());
   }

   @Override
   @SuppressLint("DefaultLocale")
   public int compare(Object lhs, Object rhs) {
      // Both arguments must be FileEntry objects or a ClassCastException is thrown; a null
      // fileName throws NullPointerException.
      return this.compareNames((FileEntry)lhs, (FileEntry)rhs);
   }
}
