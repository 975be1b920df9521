/*
 * Spinner selection listener that stores the chosen contact category string in
 * ContactUsActivity.subjectPrefix.
 */
package com.ixderia.securevoice.activity;

import android.view.View;
import android.widget.AdapterView;

import com.ixderia.securevoice.R;

class ContactCategorySelectListener implements AdapterView.OnItemSelectedListener {
   final ContactUsActivity activity;

   ContactCategorySelectListener(ContactUsActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
      // Indexes the category array by position, so the spinner's items must follow the order of
      // R.array.array_category_contact_us; a position past its end throws
      // ArrayIndexOutOfBoundsException.
      this.activity.subjectPrefix = this.activity.getResources().getStringArray(R.array.array_category_contact_us)[position];
   }

   /**
    * Clearing the selection leaves subjectPrefix unchanged.
    */
   @Override
   public void onNothingSelected(AdapterView<?> parent) {
   }
}
