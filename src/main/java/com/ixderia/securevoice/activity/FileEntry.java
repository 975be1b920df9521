/*
 * Row model for the file browser that holds a name, an icon resource id and a readable flag.
 * toString returns the name, which ArrayAdapter shows as the row text.
 */
package com.ixderia.securevoice.activity;

class FileEntry {
   final FileBrowserActivity activity;
   public String fileName;
   public int icon;
   public boolean readable;

   public FileEntry(FileBrowserActivity activity, String fileName, int icon, boolean isDir, boolean readable) {
      this.activity = activity;
      this.fileName = fileName;
      this.readable = readable;
      this.icon = icon;
   }

   @Override
   public String toString() {
      return this.fileName;
   }
}
