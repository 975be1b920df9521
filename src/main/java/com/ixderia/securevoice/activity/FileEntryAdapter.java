/*
 * ArrayAdapter for file browser rows that restyles the standard text1 view on every getView call.
 * It sets the entry's icon, a gray background for file rows, and a fixed size and colour for the
 * text.
 */
package com.ixderia.securevoice.activity;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ixderia.securevoice.R;

import java.util.List;

class FileEntryAdapter extends ArrayAdapter<FileEntry> {
   final FileBrowserActivity activity;

   FileEntryAdapter(FileBrowserActivity activity, Context context, int resource, int textViewResourceId, List<FileEntry> values) {
      super(context, resource, textViewResourceId, values);
      this.activity = activity;
   }

   @Override
   public View getView(int position, View convertView, ViewGroup parent) {
      View view = super.getView(position, convertView, parent);
      TextView text1 = (TextView)view.findViewById(android.R.id.text1);
      int imageResId = 0;
      // Reads the icon from activity.entries, not from getItem, so that list must line up by
      // position with the adapter's own list. An icon of -1 stays 0, and 0 shows no drawable.
      if(this.activity.entries.get(position).icon != -1) {
         imageResId = this.activity.entries.get(position).icon;
      }

      if(imageResId == R.drawable.file_browser_ic_file) {
         // File rows get a light gray background.
         text1.setBackgroundColor(Color.LTGRAY);
      } else {
         // Views are recycled, so a row that is not a file must reset the gray background it may
         // have kept from a file row.
         text1.setBackgroundColor(Color.TRANSPARENT);
      }

      text1.setCompoundDrawablesWithIntrinsicBounds(imageResId, 0, 0, 0);
      text1.setEllipsize(null);
      // Converts 3 dp to pixels with rounding; at density 2.0, 3*2+0.5 = 6.5, which truncates to 6
      // px.
      text1.setCompoundDrawablePadding((int)(3 * this.activity.getResources().getDisplayMetrics().density + 0.5F));
      text1.setTextSize(18.0F);
      text1.setTextColor(Color.BLACK);
      return view;
   }
}
