/*
 * Shows one contact in read-only form and offers call, chat, mail, copy, edit, favorite and delete
 * actions on it. start passes the Contact as a serializable extra; onCreate binds the views,
 * loadContact reads that extra along with the contact's SecurePackContact record, account name and
 * avatar, and setupViews fills the general, email, work, phone/address and about cards, hiding
 * each card that received nothing. onResume reloads the contact's details and closes the screen
 * when the name is empty or an address matches EmptyStringPredicate. Call, chat, mail and the
 * favorite sync step all use the contact's first address through parseFirstAddress.
 */
package com.ixderia.securevoice.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixderia.securevoice.R;
import com.ixderia.securevoice.SecureVoice;
import com.ixderia.securevoice.contacts.Contact;
import com.ixderia.securevoice.contacts.ContactLookup;
import com.ixderia.securevoice.contacts.edit.SecurePackContact;
import com.ixderia.securevoice.contacts.edit.SecurePackContact.Address;
import com.ixderia.securevoice.contacts.edit.SecurePackContact.AddressType;
import com.ixderia.securevoice.contacts.edit.SecurePackContact.EmailType;
import com.ixderia.securevoice.contacts.edit.SecurePackContact.PhoneTypes;
import com.ixderia.securevoice.contacts.sync.ContactsSyncDao;
import com.ixderia.securevoice.contactremoval.ContactRemovalDialog;
import com.ixderia.securevoice.devicecontacts.AccountInfo;
import com.ixderia.securevoice.devicecontacts.AccountUtils;
import com.ixderia.securevoice.devicecontacts.AvatarLookup;
import com.ixderia.securevoice.devicecontacts.ContactPhotoLoader;

import java.util.Map;

import biz.brisarex.utils.ClipboardUtils;
import biz.brisarex.utils.ViewUtils;
import java8.util.stream.StreamSupport;

public class ContactDetailsActivity extends BaseMaterialActivity {

    @Bind(R.id.imageview_avatar)
    ImageView imageAvatar;

    @Bind(R.id.fab_details_edit)
    FloatingActionButton fab;

    // Contact actions
    @Bind(R.id.view_contact_securechat)
    View viewChatTo;

    @Bind(R.id.view_contact_secureemail)
    View viewMailTo;

    // Cards
    @Bind(R.id.card_general)
    View cardGeneral;

    @Bind(R.id.card_email)
    View cardEmail;

    @Bind(R.id.card_work)
    View cardWork;

    @Bind(R.id.card_phone_address)
    View cardPhoneAddress;

    @Bind(R.id.card_about)
    View cardAbout;

    // General
    @Bind(R.id.edittext_contact_first_name)
    EditText editTextFirstName;

    @Bind(R.id.edittext_contact_last_name)
    EditText editTextLastName;

    @Bind(R.id.edittext_contact_upn)
    EditText editTextUpn;

    @Bind(R.id.textinput_contact_upn)
    TextInputLayout editTextUpnLayout;

    @Bind(R.id.image_button_copy_upn)
    View buttonCopyUpn;

    // Email
    @Bind(R.id.contact_group_email_caption)
    TextView textViewEmailCaption;

    @Bind(R.id.contact_email_stuff)
    LinearLayout layoutEmail;

    @Bind(R.id.button_contact_add_email)
    View buttonAddEmail;

    // Work
    @Bind(R.id.contact_group_work_caption)
    TextView textViewWorkCaption;

    @Bind(R.id.edittext_contact_company_name)
    EditText editTextCompanyName;

    @Bind(R.id.edittext_contact_department)
    EditText editTextDepartment;

    @Bind(R.id.edittext_contact_office_location)
    EditText editTextOfficeLocation;

    @Bind(R.id.edittext_contact_profession)
    EditText editTextProfession;

    @Bind(R.id.edittext_contact_assistant_name)
    EditText editTextAssistantName;

    @Bind(R.id.edittext_contact_assistant_phone)
    EditText editTextAssistantPhone;

    @Bind(R.id.edittext_contact_manager)
    EditText editTextManager;

    // Phone
    @Bind(R.id.contact_group_phone_caption)
    TextView textViewPhoneCaption;

    @Bind(R.id.contact_phone_stuff)
    LinearLayout layoutPhone;

    @Bind(R.id.button_contact_add_phone)
    View buttonAddPhone;

    // Address
    @Bind(R.id.contact_address_stuff)
    LinearLayout layoutAddress;

    @Bind(R.id.button_contact_add_address)
    View buttonAddAddress;

    // About
    @Bind(R.id.contact_group_about_caption)
    TextView textViewAboutCaption;

    @Bind(R.id.edittext_contact_birthday)
    EditText editTextBirthday;

    @Bind(R.id.edittext_contact_wedding)
    EditText editTextWedding;

    @Bind(R.id.edittext_contact_spouse)
    EditText editTextSpouse;

    @Bind(R.id.edittext_contact_notes)
    EditText editTextNotes;

    private Toolbar mToolbar;
    /**
     * Time in milliseconds of the last accepted favorite toggle; starting at 0 lets the first tap
     * through.
     */
    private long lastFavoriteClickTime = 0L;
    /**
     * Stays null when the intent carried no usable contact; onCreate then skips setupViews and
     * onResume finishes.
     */
    private Contact contact;
    /**
     * Account name from ContactLookup; when null or empty, toggling the favorite records no sync
     * operation.
     */
    private String contactKey;
    /**
     * When null, setupViews hides all five cards and returns early.
     */
    private SecurePackContact securePackContact;

    /**
     * A null contact adds no extra, so the started screen reads null in loadContact and finishes
     * at once.
     */
    public static void start(Context context, Contact contact) {
        Intent intent = new Intent(context, ContactDetailsActivity.class);
        if (contact != null) {
            intent.putExtra("CONTACT_BUNDLE", contact);
        }

        context.startActivity(intent);
    }

    @OnClick(R.id.fab_details_edit)
    void editContact() {
        // Opens the edit screen for the current contact with request code 42, then closes this
        // screen through the overridden finish.
        Intent intent = ManageContactActivity.createEditIntent(this, contact);
        startActivityForResult(intent, 42);
        finish();
    }

    /**
     * parseFirstAddress parses the first address of the contact. Only IllegalArgumentException is
     * caught here, so any other failure still propagates.
     */
    @OnClick(R.id.view_contact_securevoice)
    void callTo() {
        try {
            AccountInfo info = parseFirstAddress();
            SecureVoice.getInstance().showUpdatePasswordDialog(getSupportFragmentManager(),
                    info.toString(), contact.getName(), contact.getPhotoUri());
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        }
    }

    @OnClick(R.id.view_contact_securechat)
    void chatTo() {
        // Same path as mailTo, differing only in the action string resource handed to
        // launchAction.
        launchAction(R.string.IXDERIA_ACTION_CHAT_TO);
    }

    @OnClick(R.id.view_contact_secureemail)
    void mailTo() {
        launchAction(R.string.IXDERIA_ACTION_MAIL_TO);
    }

    @OnClick(R.id.image_button_copy_upn)
    void copyEmailToClipboard() {
        // Copies the current text of the UPN field, which is what setupViews placed there; the
        // clip label is contact_securepack_id read without a format argument.
        ClipboardUtils.copy(this, getString(R.string.contact_securepack_id), editTextUpn.getText().toString());
        Toast.makeText(this, R.string.contact_copied_msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_contact_details);
        // Binding must happen before loadContact, because that method sets the avatar on
        // imageAvatar.
        ButterKnife.bind(this);

        loadContact();
        // loadContact has already called finish when contact is null; returning here keeps
        // setupViews from dereferencing it.
        if (contact == null) {
            return;
        }
        setupViews();
    }

    private void launchAction(@StringRes int action) {
        try {
            // Any exception, whether from reading the first address, building the intent or
            // starting it, is swallowed and leaves the screen open; on success this screen closes
            // after the target is started.
            Intent intent = AccountUtils.createActionIntent(this, action, parseFirstAddress().toString(), contact.getDisplayName());
            startActivity(intent);
            finish();
        } catch (Exception e) {
            // Ignore launch error
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Handles the early return from onCreate, and also keeps the lines below from
        // dereferencing a null contact.
        if (contact == null) {
            finish();
            return;
        }

        // Details are reloaded from the content resolver on every resume, before the checks below;
        // setupViews does not run again, so the cards keep the values read at creation.
        contact.loadDetails(getContentResolver());

        // anyMatch on an empty address list is false, so a contact with no addresses stays open
        // here as long as its name is not empty.
        boolean hasEmptyAddress = StreamSupport.stream(contact.getAddresses()).anyMatch(EmptyStringPredicate.getInstance());
        if (TextUtils.isEmpty(contact.getName()) || hasEmptyAddress) {
            finish();
        }
    }

    @Override
    public void finish() {
        // Every finish call, whether from onResume, loadContact, editContact or launchAction,
        // plays the slide_stay and slide_out_down pair; the transition call comes directly after
        // super.finish.
        super.finish();
        overridePendingTransition(R.anim.slide_stay, R.anim.slide_out_down);
    }

    private void loadContact() {
        // All steps share one try, so a failure stops the remaining steps but keeps what was
        // already assigned. A missing extra gives contact null, and getId then throws. A contact
        // with no addresses keeps securePackContact and contactKey, but get(0) throws, so no
        // avatar is set.
        try {
            contact = (Contact) getIntent().getSerializableExtra("CONTACT_BUNDLE");

            long contactId = contact.getId();
            securePackContact = SecurePackContact.getFromDeviceContacts(this, contactId);
            contactKey = ContactLookup.getAccountName(this, contactId);

            String email = contact.getAddresses().get(0);
            final AvatarLookup avatarLookup = new AvatarLookup(email);
            Uri avatarUri = avatarLookup.getPhotoUri(this);

            // The device contact photo wins over the avatar found by email; with neither, the
            // layout's own image stays. The email lookup runs even when its result goes unused.
            Uri photoUri = ContactPhotoLoader.getPhotoUri(this, contactId);
            if (photoUri != null) {
                imageAvatar.setImageURI(photoUri);
            } else if (avatarUri != null) {
                imageAvatar.setImageURI(avatarUri);
            }
        } catch (Exception ex) {
            // Ignore loading errors
        }

        // contact is null here only when the extra was absent or could not be cast to Contact,
        // since the cast fails before the assignment.
        if (contact == null) {
            finish();
        }
    }

    private AccountInfo parseFirstAddress() {
        // Only the first address is used; an empty list makes get(0) throw
        // IndexOutOfBoundsException, which reaches the caller.
        String email = contact.getAddresses().get(0);
        return AccountInfo.parse(email);
    }

    private String getSecurePackLabel() {
        // Fills contact_securepack_id with the product name string as its argument; setupViews
        // uses the result as the UPN field hint.
        return getString(R.string.contact_securepack_id, getString(R.string.IXDERIA_APP_SECUREPACK));
    }

    private void setupViews() {
        mToolbar = setupToolbar(true);
        // Runs once from onCreate, after loadContact, so contact is non-null here.
        getSupportActionBar().setTitle(contact.getDisplayName());

        int normalColor = ContextCompat.getColor(this, R.color.primary);
        fab.getDrawable().setColorFilter(normalColor, PorterDuff.Mode.SRC_ATOP);

        // Chat and mail entries are hidden when AccountUtils reports the feature off; setupViews
        // never hides the call entry.
        if (!AccountUtils.isSecureChatEnabled(this)) {
            viewChatTo.setVisibility(View.GONE);
        }

        if (!AccountUtils.isSecureMailEnabled(this)) {
            viewMailTo.setVisibility(View.GONE);
        }

        // The four caption drawables are cleared and the three add buttons hidden; nothing on this
        // screen uses them.
        textViewEmailCaption.setCompoundDrawables(null, null, null, null);
        textViewWorkCaption.setCompoundDrawables(null, null, null, null);
        textViewPhoneCaption.setCompoundDrawables(null, null, null, null);
        textViewAboutCaption.setCompoundDrawables(null, null, null, null);

        buttonAddEmail.setVisibility(View.GONE);
        buttonAddPhone.setVisibility(View.GONE);
        buttonAddAddress.setVisibility(View.GONE);

        // Without a SecurePackContact record every card is hidden and the UPN hint is never set.
        if (securePackContact == null) {
            ViewUtils.hideAll(cardGeneral, cardEmail, cardWork, cardPhoneAddress, cardAbout);
            return;
        }

        // General card
        boolean generalFilled = false;
        // The compound assignment evaluates its right side every time, so each field is applied
        // even after an earlier call returned true; the card shows when at least one call returned
        // true.
        generalFilled |= ViewUtils.applyReadOnlyText(securePackContact.givenName, editTextFirstName);
        generalFilled |= ViewUtils.applyReadOnlyText(securePackContact.surname, editTextLastName);
        generalFilled |= ViewUtils.applyReadOnlyText(securePackContact.email1Address, editTextUpn, buttonCopyUpn);

        cardGeneral.setVisibility(generalFilled ? View.VISIBLE : View.GONE);

        // Other emails
        boolean emailFilled = false;
        // Only the second and third addresses get rows here; the first address fills the UPN field
        // in the general card.
        emailFilled |= addEmailRow(securePackContact.email2Type, securePackContact.email2Address);
        emailFilled |= addEmailRow(securePackContact.email3Type, securePackContact.email3Address);

        cardEmail.setVisibility(emailFilled ? View.VISIBLE : View.GONE);

        // Phones and address
        boolean phoneFilled = false;
        phoneFilled |= addPhoneRows(securePackContact.phones);

        boolean addressFilled = false;
        // Rows are added in work, home, other order, which is the order they appear in
        // layoutAddress.
        addressFilled |= addAddressRow(AddressType.WORK, securePackContact.businessAddress);
        addressFilled |= addAddressRow(AddressType.HOME, securePackContact.homeAddress);
        addressFilled |= addAddressRow(AddressType.OTHER, securePackContact.otherAddress);
        // Phones and addresses share one card, shown when either group added a row.
        cardPhoneAddress.setVisibility(phoneFilled || addressFilled ? View.VISIBLE : View.GONE);

        // Work
        boolean workFilled = false;
        workFilled |= ViewUtils.applyReadOnlyText(securePackContact.companyName, editTextCompanyName);
        workFilled |= ViewUtils.applyReadOnlyText(securePackContact.department, editTextDepartment);
        workFilled |= ViewUtils.applyReadOnlyText(securePackContact.officeLocation, editTextOfficeLocation);
        workFilled |= ViewUtils.applyReadOnlyText(securePackContact.profession, editTextProfession);
        workFilled |= ViewUtils.applyReadOnlyText(securePackContact.assistantName, editTextAssistantName);
        workFilled |= ViewUtils.applyReadOnlyText(securePackContact.assistantPhone, editTextAssistantPhone);
        workFilled |= ViewUtils.applyReadOnlyText(securePackContact.manager, editTextManager);

        cardWork.setVisibility(workFilled ? View.VISIBLE : View.GONE);

        // About card
        boolean aboutFilled = false;
        aboutFilled |= ViewUtils.applyReadOnlyText(securePackContact.birthday, editTextBirthday);
        aboutFilled |= ViewUtils.applyReadOnlyText(securePackContact.weddingAnniversary, editTextWedding);
        aboutFilled |= ViewUtils.applyReadOnlyText(securePackContact.spouseName, editTextSpouse);
        aboutFilled |= ViewUtils.applyReadOnlyText(securePackContact.notes, editTextNotes);

        cardAbout.setVisibility(aboutFilled ? View.VISIBLE : View.GONE);

        // Misc
        editTextUpnLayout.setHint(getSecurePackLabel());
    }

    /**
     * Returns true only when a row was added. A null type skips the row even when an address
     * exists, and a row that applyReadOnlyText did not accept is inflated and then dropped. The
     * row is inflated with no parent, so addView supplies explicit full-width, wrap-height params.
     */
    private boolean addEmailRow(EmailType type, String email) {
        if (type == null) {
            return false;
        }

        View layout = LayoutInflater.from(this).inflate(R.layout.include_contactinfo_item_show_email, null);
        TextView typeTextView = ButterKnife.findById(layout, R.id.textview_contact_cell);
        EditText editText = ButterKnife.findById(layout, R.id.edittext_email);

        boolean result = ViewUtils.applyReadOnlyText(email, editText);
        if (result) {
            typeTextView.setText(type.toString());
            layoutEmail.addView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        return result;
    }

    /**
     * Adds one row per entry whose value applyReadOnlyText accepts, in the map's iteration order;
     * a null map returns false. With two entries where only the first is accepted, one row is
     * added and the result is true.
     */
    private boolean addPhoneRows(Map<PhoneTypes, String> phones) {
        boolean result = false;

        if (phones != null) {
            for (Map.Entry<PhoneTypes, String> phone : phones.entrySet()) {
                View layout = LayoutInflater.from(this).inflate(R.layout.include_contactinfo_item_show_phone, null);
                TextView typeTextView = ButterKnife.findById(layout, R.id.textview_contact_cell);
                EditText editText = ButterKnife.findById(layout, R.id.edittext_phone);

                if (ViewUtils.applyReadOnlyText(phone.getValue(), editText)) {
                    result = true;

                    // The key is used without a null check, so every key in the map must be
                    // non-null.
                    typeTextView.setText(phone.getKey().toString());
                    layoutPhone.addView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
            }
        }

        return result;
    }

    /**
     * A null address returns false. Otherwise all five parts are applied, and the row joins
     * layoutAddress, labelled with type, only when at least one part was accepted.
     */
    private boolean addAddressRow(AddressType type, Address address) {
        if (address == null) {
            return false;
        }

        final View layout = LayoutInflater.from(this).inflate(R.layout.include_contactinfo_item_show_address, null);
        TextView typeTextView = ButterKnife.findById(layout, R.id.textview_contact_cell);
        EditText cityEditText = ButterKnife.findById(layout, R.id.edittext_address_city);
        EditText countryEditText = ButterKnife.findById(layout, R.id.edittext_address_country);
        EditText postalEditText = ButterKnife.findById(layout, R.id.edittext_address_postal_code);
        EditText stateEditText = ButterKnife.findById(layout, R.id.edittext_address_state);
        EditText streetEditText = ButterKnife.findById(layout, R.id.edittext_address_street);

        boolean result = false;
        result |= ViewUtils.applyReadOnlyText(address.addressCity, cityEditText);
        result |= ViewUtils.applyReadOnlyText(address.addressCountry, countryEditText);
        result |= ViewUtils.applyReadOnlyText(address.addressPostalCode, postalEditText);
        result |= ViewUtils.applyReadOnlyText(address.addressState, stateEditText);
        result |= ViewUtils.applyReadOnlyText(address.addressStreet, streetEditText);

        if (result) {
            typeTextView.setText(type.toString());
            layoutAddress.addView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        return result;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.contact_details_menu, menu);
        return true;
    }

    private void updateFavoriteIcon(MenuItem item) {
        // Reads the starred state from contact, so after toggleStarred it shows the new state.
        int starType = contact.isStarred() ? R.drawable.ic_star_full : R.drawable.ic_star_empty;
        item.setIcon(starType);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Sets the star each time the menu is prepared, from the starred state at that moment.
        updateFavoriteIcon(menu.findItem(R.id.action_favorite));
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_favorite:
                // Example: an accepted tap at 10,000 ms stores that time; a tap at 10,300 ms gives
                // 300, below 500, and is ignored without moving the stored time; a tap at 10,600
                // ms gives 600 and toggles again.
                long now = System.currentTimeMillis();
                if (now - lastFavoriteClickTime >= 500L) { // ignore taps within 0.5 sec of the last one
                    // The toggle is written through the content resolver before the icon is
                    // refreshed, because updateFavoriteIcon reads the new state.
                    contact.toggleStarred(getContentResolver());
                    updateFavoriteIcon(item);

                    // A sync operation is recorded only when the contact has an account name. This
                    // also needs a first address for parseFirstAddress.
                    if (!TextUtils.isEmpty(contactKey)) {
                        ContactsSyncDao.checkAndSetOperation(this, contactKey, parseFirstAddress().toString(), 2);
                    }

                    lastFavoriteClickTime = now;
                }

                return true;
            case R.id.action_delete:
                // The dialog gets a ContactFinishCallback built from this activity and is asked to
                // remove the current contact; whatever follows removal is handled by that
                // callback.
                final ContactRemovalDialog removalDialog = new ContactRemovalDialog(this, new ContactFinishCallback(this));
                removalDialog.showRemoveDialogFor(contact);
                return true;
            default:
                // Any other item id falls through to BaseMaterialActivity.
                return super.onOptionsItemSelected(item);
        }
    }
}
