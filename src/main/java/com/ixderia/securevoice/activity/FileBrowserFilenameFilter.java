package com.ixderia.securevoice.activity;

import java.io.File;
import java.io.FilenameFilter;

class FileBrowserFilenameFilter implements FilenameFilter {
   final FileBrowserActivity activity;

   FileBrowserFilenameFilter(FileBrowserActivity activity) {
      this.activity = activity;
   }

   @Override
   public boolean accept(File dir, String fileName) {
      boolean result = true;
      File file = new File(dir, fileName);
      // With showCannotRead set, every entry counts as readable and canRead is not called.
      boolean readable = this.activity.showCannotRead?true:file.canRead();
      // mode 1 lists readable directories only, mode 2 also filters files by extension
      if(FileBrowserActivity.requestMode == 1) {
         result = file.isDirectory() && readable;
      } else if(FileBrowserActivity.requestMode == 2) {
         // Directories pass on readability alone, as do files when no extension is set. endsWith
         // is case-sensitive.
         if(!file.isFile() || this.activity.filterExtension == null) {
            result = readable;
         } else {
            result = readable && file.getName().endsWith(this.activity.filterExtension);
         }
      }

      // Any requestMode other than 1 or 2 leaves result true, so every entry passes.
      return result;
   }
}
