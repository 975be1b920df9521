/*
 * Connects the contact sheet's layout to the fragment's fields. bind looks up six views in source
 * by resource id, casts each one to its field's type and assigns it on target, and puts click
 * listeners on the edit and delete text views. unbind clears the same six fields. bind has to run
 * after the layout is inflated, because every lookup is required.
 */
package com.ixderia.securevoice.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.ixderia.securevoice.R;
import com.ixderia.widget.image.LetterImageView;

public class ContactSheetDialogFragment$$ViewBinder<T extends ContactSheetDialogFragment> implements ViewBinder<T> {

    @Override
    public void bind(Finder finder, T target, Object source) {
        View view;
        // findRequiredView fails when the id is not in source, and the quoted description names
        // the field (and handler) in that error. castView reuses the description if the view has
        // the wrong type.
        view = (View) finder.findRequiredView(source, R.id.imageview_letter_icon, "field 'imageViewLetter'");
        target.imageViewLetter = (LetterImageView) finder.castView(view, R.id.imageview_letter_icon, "field 'imageViewLetter'");
        view = (View) finder.findRequiredView(source, R.id.imageview_round_icon, "field 'imageViewRound'");
        target.imageViewRound = (ImageView) finder.castView(view, R.id.imageview_round_icon, "field 'imageViewRound'");
        view = (View) finder.findRequiredView(source, R.id.textview_contact_name, "field 'textviewDisplayname'");
        target.textviewDisplayname = (TextView) finder.castView(view, R.id.textview_contact_name, "field 'textviewDisplayname'");
        view = (View) finder.findRequiredView(source, R.id.textview_contact_summary, "field 'textviewSummary'");
        target.textviewSummary = (TextView) finder.castView(view, R.id.textview_contact_summary, "field 'textviewSummary'");
        view = (View) finder.findRequiredView(source, R.id.textview_contact_sheet_edit_contact, "field 'textViewEditContact' and method 'editContact'");
        target.textViewEditContact = (TextView) finder.castView(view, R.id.textview_contact_sheet_edit_contact, "field 'textViewEditContact'");
        // One view both fills the field and gets the click listener. The listener is built from
        // this binder and the target fragment.
        view.setOnClickListener(new EditContactClickListener(this,target));
        view = (View) finder.findRequiredView(source, R.id.textview_contact_sheet_delete_contact, "field 'textViewDeleteContact' and method 'deleteContact'");
        target.textViewDeleteContact = (TextView) finder.castView(view, R.id.textview_contact_sheet_delete_contact, "field 'textViewDeleteContact'");
        view.setOnClickListener(new DeleteContactClickListener(this,target));
    }
    @Override
    public void unbind(T target) {
        target.imageViewLetter = null;
        target.imageViewRound = null;
        target.textviewDisplayname = null;
        target.textviewSummary = null;
        target.textViewEditContact = null;
        target.textViewDeleteContact = null;
    }
}
