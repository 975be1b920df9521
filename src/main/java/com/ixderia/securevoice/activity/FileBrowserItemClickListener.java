/*
 * Handles taps on file browser rows. A readable directory becomes the new current directory and
 * its listing is reloaded. A file is returned through returnFilePath unless requestMode is 1.
 */
package com.ixderia.securevoice.activity;

import android.view.View;
import android.widget.AdapterView;

import com.ixderia.securevoice.R;
import com.ixderia.securevoice.SecureVoice;

import java.io.File;

class FileBrowserItemClickListener implements AdapterView.OnItemClickListener {
   final FileBrowserActivity activity;

   FileBrowserItemClickListener(FileBrowserActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      // Looks up the tapped entry by adapter position in activity.entries, so that list must match
      // the adapter's order.
      this.activity.selectedName = this.activity.entries.get(position).fileName;
      // Joins currentDir and the name with '/'; for example, currentDir /sdcard and name Music
      // give /sdcard/Music.
      File item = new File(String.valueOf(this.activity.currentDir) + '/' + this.activity.selectedName);
      if (item.isDirectory()) {
         // An unreadable directory only shows a toast; currentDir and pathSegments stay as they were.
         if (item.canRead()) {
            // The segment is added only after the directory is found readable, so pathSegments
            // stays in step with currentDir.
            this.activity.pathSegments.add(this.activity.selectedName);
            this.activity.currentDir = new File(String.valueOf(item));
            this.activity.loadEntries();
            // The adapter is notified only after loadEntries has run.
            this.activity.fileAdapter.notifyDataSetChanged();
            this.activity.refreshPathState();
         } else {
            SecureVoice.getInstance().showToastResId(R.string.path_not_exists);
         }
      } else if (FileBrowserActivity.requestMode != 1) {
         this.activity.returnFilePath(item.getAbsolutePath());
      }

   }
}
