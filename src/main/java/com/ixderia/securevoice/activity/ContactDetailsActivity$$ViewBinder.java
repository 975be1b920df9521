/*
 * Connects ContactDetailsActivity's view fields and click handlers to the inflated layout, and
 * later releases those field references. bind looks up each view by resource id in source through
 * the ButterKnife Finder. It casts the view where the field is narrower than View, assigns it to
 * the matching field of target, and attaches a listener object built from this binder and target
 * to each clickable view. unbind sets the same fields back to null, so it belongs after a bind on
 * the same target, and the fields are not usable afterwards.
 */
package com.ixderia.securevoice.activity;

import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixderia.securevoice.R;

/**
 * Generic over T so one binder serves ContactDetailsActivity and any subclass of it; the
 * ButterKnife.bind(this) call in the activity's onCreate is what leads to bind running on that
 * activity.
 */
public class ContactDetailsActivity$$ViewBinder<T extends ContactDetailsActivity> implements ButterKnife.ViewBinder<T> {

    /**
     * Lookups run in the written order and each one assigns its field straight away, so a failure
     * partway leaves the earlier fields set and the later ones untouched.
     */
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // Temporary holder for views that need both a field and a listener; it is reassigned
        // before each such view, so it must not be read across those steps.
        View view;
        // findRequiredView throws with the quoted description when the id is missing from source,
        // and castView throws with it when the view is not of the target type, so the error
        // message names the field that could not be bound.
        target.imageAvatar = (ImageView) finder.castView(finder.findRequiredView(source, R.id.imageview_avatar, "field 'imageAvatar'"), R.id.imageview_avatar, "field 'imageAvatar'");
        // The description names both the field and the click method because this one view feeds
        // both; a separate listener object is created for each clickable view.
        view = finder.findRequiredView(source, R.id.view_contact_securechat, "field 'viewChatTo' and method 'chatTo'");
        target.viewChatTo = view;
        view.setOnClickListener(new ContactChatClickListener(this, target));
        view = finder.findRequiredView(source, R.id.view_contact_secureemail, "field 'viewMailTo' and method 'mailTo'");
        target.viewMailTo = view;
        view.setOnClickListener(new ContactMailClickListener(this, target));
        // The five cards stay plain View fields, so they need no castView step and are only shown
        // or hidden by the activity.
        target.cardGeneral = finder.findRequiredView(source, R.id.card_general, "field 'cardGeneral'");
        target.cardEmail = finder.findRequiredView(source, R.id.card_email, "field 'cardEmail'");
        target.cardWork = finder.findRequiredView(source, R.id.card_work, "field 'cardWork'");
        target.cardPhoneAddress = finder.findRequiredView(source, R.id.card_phone_address, "field 'cardPhoneAddress'");
        target.cardAbout = finder.findRequiredView(source, R.id.card_about, "field 'cardAbout'");
        target.editTextFirstName = (EditText) finder.castView(finder.findRequiredView(source, R.id.edittext_contact_first_name, "field 'editTextFirstName'"), R.id.edittext_contact_first_name, "field 'editTextFirstName'");
        target.editTextLastName = (EditText) finder.castView(finder.findRequiredView(source, R.id.edittext_contact_last_name, "field 'editTextLastName'"), R.id.edittext_contact_last_name, "field 'editTextLastName'");
        target.editTextUpn = (EditText) finder.castView(finder.findRequiredView(source, R.id.edittext_contact_upn, "field 'editTextUpn'"), R.id.edittext_contact_upn, "field 'editTextUpn'");
        // Cast to TextInputLayout because the activity sets its hint with the product label in
        // setupViews.
        target.editTextUpnLayout = (TextInputLayout) finder.castView(finder.findRequiredView(source, R.id.textinput_contact_upn, "field 'editTextUpnLayout'"), R.id.textinput_contact_upn, "field 'editTextUpnLayout'");
        // The copy button is kept as a plain View field and also gets the clipboard listener, so
        // it is both shown or hidden and clickable.
        view = finder.findRequiredView(source, R.id.image_button_copy_upn, "field 'buttonCopyUpn' and method 'copyEmailToClipboard'");
        target.buttonCopyUpn = view;
        view.setOnClickListener(new ContactCopyEmailClickListener(this, target));
        target.textViewEmailCaption = (TextView) finder.castView(finder.findRequiredView(source, R.id.contact_group_email_caption, "field 'textViewEmailCaption'"), R.id.contact_group_email_caption, "field 'textViewEmailCaption'");
        target.layoutEmail = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.contact_email_stuff, "field 'layoutEmail'"), R.id.contact_email_stuff, "field 'layoutEmail'");
        // The add buttons are bound only as fields; no listener is attached, and the activity
        // hides them.
        target.buttonAddEmail = finder.findRequiredView(source, R.id.button_contact_add_email, "field 'buttonAddEmail'");
        target.textViewWorkCaption = (TextView) finder.castView(finder.findRequiredView(source, R.id.contact_group_work_caption, "field 'textViewWorkCaption'"), R.id.contact_group_work_caption, "field 'textViewWorkCaption'");
        target.editTextCompanyName = (EditText) finder.castView(finder.findRequiredView(source, R.id.edittext_contact_company_name, "field 'editTextCompanyName'"), R.id.edittext_contact_company_name, "field 'editTextCompanyName'");
        target.editTextDepartment = (EditText) finder.castView(finder.findRequiredView(source, R.id.edittext_contact_department, "field 'editTextDepartment'"), R.id.edittext_contact_department, "field 'editTextDepartment'");
        target.editTextOfficeLocation = (EditText) finder.castView(finder.findRequiredView(source, R.id.edittext_contact_office_location, "field 'editTextOfficeLocation'"), R.id.edittext_contact_office_location, "field 'editTextOfficeLocation'");
        target.editTextProfession = (EditText) finder.castView(finder.findRequiredView(source, R.id.edittext_contact_profession, "field 'editTextProfession'"), R.id.edittext_contact_profession, "field 'editTextProfession'");
        target.editTextAssistantName = (EditText) finder.castView(finder.findRequiredView(source, R.id.edittext_contact_assistant_name, "field 'editTextAssistantName'"), R.id.edittext_contact_assistant_name, "field 'editTextAssistantName'");
        target.editTextAssistantPhone = (EditText) finder.castView(finder.findRequiredView(source, R.id.edittext_contact_assistant_phone, "field 'editTextAssistantPhone'"), R.id.edittext_contact_assistant_phone, "field 'editTextAssistantPhone'");
        target.editTextManager = (EditText) finder.castView(finder.findRequiredView(source, R.id.edittext_contact_manager, "field 'editTextManager'"), R.id.edittext_contact_manager, "field 'editTextManager'");
        target.textViewPhoneCaption = (TextView) finder.castView(finder.findRequiredView(source, R.id.contact_group_phone_caption, "field 'textViewPhoneCaption'"), R.id.contact_group_phone_caption, "field 'textViewPhoneCaption'");
        target.layoutPhone = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.contact_phone_stuff, "field 'layoutPhone'"), R.id.contact_phone_stuff, "field 'layoutPhone'");
        target.buttonAddPhone = finder.findRequiredView(source, R.id.button_contact_add_phone, "field 'buttonAddPhone'");
        target.layoutAddress = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.contact_address_stuff, "field 'layoutAddress'"), R.id.contact_address_stuff, "field 'layoutAddress'");
        target.buttonAddAddress = finder.findRequiredView(source, R.id.button_contact_add_address, "field 'buttonAddAddress'");
        target.textViewAboutCaption = (TextView) finder.castView(finder.findRequiredView(source, R.id.contact_group_about_caption, "field 'textViewAboutCaption'"), R.id.contact_group_about_caption, "field 'textViewAboutCaption'");
        target.editTextBirthday = (EditText) finder.castView(finder.findRequiredView(source, R.id.edittext_contact_birthday, "field 'editTextBirthday'"), R.id.edittext_contact_birthday, "field 'editTextBirthday'");
        target.editTextWedding = (EditText) finder.castView(finder.findRequiredView(source, R.id.edittext_contact_wedding, "field 'editTextWedding'"), R.id.edittext_contact_wedding, "field 'editTextWedding'");
        target.editTextSpouse = (EditText) finder.castView(finder.findRequiredView(source, R.id.edittext_contact_spouse, "field 'editTextSpouse'"), R.id.edittext_contact_spouse, "field 'editTextSpouse'");
        target.editTextNotes = (EditText) finder.castView(finder.findRequiredView(source, R.id.edittext_contact_notes, "field 'editTextNotes'"), R.id.edittext_contact_notes, "field 'editTextNotes'");
        // The FAB is looked up once, and that same view is cast into the fab field and given the
        // edit listener.
        view = finder.findRequiredView(source, R.id.fab_details_edit, "field 'fab' and method 'editContact'");
        target.fab = (FloatingActionButton) finder.castView(view, R.id.fab_details_edit, "field 'fab'");
        view.setOnClickListener(new ContactEditClickListener(this, target));
        // Only a listener is attached here; the activity declares no field for this view, which is
        // why unbind has no line for it.
        view = finder.findRequiredView(source, R.id.view_contact_securevoice, "method 'callTo'");
        view.setOnClickListener(new ContactCallClickListener(this, target));
    }

    @Override
    public void unbind(T target) {
        target.imageAvatar = null;
        target.viewChatTo = null;
        target.viewMailTo = null;
        target.cardGeneral = null;
        target.cardEmail = null;
        target.cardWork = null;
        target.cardPhoneAddress = null;
        target.cardAbout = null;
        target.editTextFirstName = null;
        target.editTextLastName = null;
        target.editTextUpn = null;
        target.editTextUpnLayout = null;
        target.buttonCopyUpn = null;
        target.textViewEmailCaption = null;
        target.layoutEmail = null;
        target.buttonAddEmail = null;
        target.textViewWorkCaption = null;
        target.editTextCompanyName = null;
        target.editTextDepartment = null;
        target.editTextOfficeLocation = null;
        target.editTextProfession = null;
        target.editTextAssistantName = null;
        target.editTextAssistantPhone = null;
        target.editTextManager = null;
        target.textViewPhoneCaption = null;
        target.layoutPhone = null;
        target.buttonAddPhone = null;
        target.layoutAddress = null;
        target.buttonAddAddress = null;
        target.textViewAboutCaption = null;
        target.editTextBirthday = null;
        target.editTextWedding = null;
        target.editTextSpouse = null;
        target.editTextNotes = null;
        target.fab = null;
    }
}
