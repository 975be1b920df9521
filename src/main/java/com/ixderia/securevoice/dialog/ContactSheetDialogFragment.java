/*
 * Shows one contact as a bottom sheet, with buttons to edit or delete it. newInstance puts the
 * contact in the arguments under "BUNDLE_CONTACT". onCreateView inflates the layout and binds the
 * annotated views. onStart then reads the contact back and fills in the name, address and picture,
 * or dismisses the sheet when no contact can be read. This order matters, because loading writes
 * into views that exist only after onCreateView. Edit opens ManageContactActivity and closes the
 * sheet. Delete hands the contact to ContactRemovalDialog, with a callback built from this
 * fragment.
 */
package com.ixderia.securevoice.dialog;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixderia.securevoice.R;
import com.ixderia.securevoice.activity.ManageContactActivity;
import com.ixderia.securevoice.contactremoval.ContactRemovalDialog;
import com.ixderia.securevoice.contacts.Contact;
import com.ixderia.securevoice.devicecontacts.AvatarLookup;
import com.ixderia.widget.image.LetterImageView;

import java.io.Serializable;

import java8.util.Optional;

public class ContactSheetDialogFragment extends BottomSheetDialogFragment {

    @Bind(R.id.imageview_letter_icon)
    LetterImageView imageViewLetter;
    @Bind(R.id.imageview_round_icon)
    ImageView imageViewRound;
    @Bind(R.id.textview_contact_name)
    TextView textviewDisplayname;
    @Bind(R.id.textview_contact_summary)
    TextView textviewSummary;
    @Bind(R.id.textview_contact_sheet_edit_contact)
    TextView textViewEditContact;
    @Bind(R.id.textview_contact_sheet_delete_contact)
    TextView textViewDeleteContact;

    private Contact contact;

    /**
     * The contact travels as a Serializable in the arguments, so it can be read again later from
     * getArguments().
     */
    public static DialogFragment newInstance(final Contact contact){
        ContactSheetDialogFragment contactSheetDialogFragment = new ContactSheetDialogFragment();

        Bundle args = new Bundle();
        args.putSerializable("BUNDLE_CONTACT",contact);

        contactSheetDialogFragment.setArguments(args);

        return contactSheetDialogFragment;
    }

    // Reads the contact from the arguments, or null when it is missing or of another type.
    private Contact loadContactArgument(final String contactExtraKey){
        return (Contact) Optional.ofNullable(getArguments())
                .map(ContactSheetKeyFunction.create(contactExtraKey))
                .filter(ContactSheetSerializablePredicate.getInstance())
                .map(ContactSheetMapper.getInstance())
                .orElse(null);
    }

    /**
     * Plain lookup in the given bundle. It returns null when the key is absent.
     */
    static Serializable readValue(String key, Bundle arguments) {
        return arguments.getSerializable(key);
    }

    /**
     * Accepts only Contact instances. A null value fails instanceof, so it is rejected too.
     */
    static boolean isValidValue(Serializable value) {
        return value instanceof Contact;
    }

    static Contact bindContact(Serializable value) {
        return (Contact) value;
    }

    /**
     * Expects the contact to have at least one address, and shows only the first one.
     */
    private void bindContact(final Contact contact){
        final String name = contact.getName();
        String address = contact.getAddresses().get(0);

        // replace drops every "sip:" in the string, not just the prefix. For example,
        // "sip:alice@host" becomes "alice@host".
        if(address.startsWith("sip:")){
            address = address.replace("sip:","");
        }

        textviewDisplayname.setText(name);
        textviewSummary.setText(address);

        // The avatar lookup uses the address after "sip:" has been stripped, so it searches with
        // the same text that is shown in the summary.
        final Uri avatarUri = new AvatarLookup(address).getPhotoUri(imageViewLetter.getContext());
        final Uri photoUri = contact.getPhotoUri();

        // The picture source is picked in priority order: the contact's bitmap, then its photo
        // URI, then the avatar found by address, and finally a letter tile made from the name.
        // Exactly one of the two image views is left visible.
        if(contact.getPhoto() != null){
            imageViewRound.setImageBitmap(contact.getPhoto());

            imageViewRound.setVisibility(View.VISIBLE);
            imageViewLetter.setVisibility(View.GONE);
        }
        else if(photoUri != null){
            imageViewRound.setImageURI(photoUri);

            imageViewRound.setVisibility(View.VISIBLE);
            imageViewLetter.setVisibility(View.GONE);
        }
        else if(avatarUri != null){
            imageViewRound.setImageURI(avatarUri);

            imageViewRound.setVisibility(View.VISIBLE);
            imageViewLetter.setVisibility(View.GONE);
        }
        else {
            // A null name gives an empty letter tile instead of passing null to setText.
            imageViewLetter.setText(name == null ? "" : name);
            imageViewLetter.setOval(true);

            imageViewLetter.setVisibility(View.VISIBLE);
            imageViewRound.setVisibility(View.GONE);
        }
    }

    /**
     * Runs on every onStart, so the views are filled in again each time the sheet becomes visible.
     */
    protected void loadContact(){
        contact = loadContactArgument("BUNDLE_CONTACT");

        if(contact == null){
            dismiss();
        }
        else {
            bindContact(contact);
        }
    }

    @OnClick(R.id.textview_contact_sheet_delete_contact)
    void deleteContact() {
        // Removal and its confirmation are handled by ContactRemovalDialog. The callback gets this
        // fragment so it can act on the sheet afterwards.
        new ContactRemovalDialog(getContext(),new DialogDismissCallback(this))
                .showRemoveDialogFor(contact);
    }

    @OnClick(R.id.textview_contact_sheet_edit_contact)
    void editContact() {
        // The sheet closes right after the edit screen is launched.
        startActivity(ManageContactActivity.createEditIntent(getContext(), contact));
        dismiss();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The window feature is requested in onCreateView, before the dialog gets its content.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        View rootView = inflater.inflate(R.layout.dialog_sheet_contact, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Loading waits until onStart, when the views bound in onCreateView are ready.
        loadContact();
    }
}
