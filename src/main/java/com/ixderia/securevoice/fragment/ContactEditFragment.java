/*
 * Creates or edits a contact through a form and saves it to the device contacts, recording a sync
 * operation for each affected address. onViewCreated reads the arguments first. An aggregate
 * contact id loads an existing contact, an email prefills a new one, and no arguments start an
 * empty new contact. It then binds the form, the collapsible sections and the rows for other
 * accounts. A contacts loader started in onAttach collects known addresses into existingEmails for
 * the duplicate check. Saving validates the form, runs the save task on the io scheduler and
 * finishes the activity on success. An avatar goes through an image chooser and a square crop
 * before the contact is saved with the new photo.
 */
package com.ixderia.securevoice.fragment;

import android.accounts.Account;
import android.animation.LayoutTransition;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixderia.securevoice.AccountManager2;
import com.ixderia.securevoice.R;
import com.ixderia.securevoice.SecureVoice;
import com.ixderia.securevoice.contacts.Contact;
import com.ixderia.securevoice.contacts.ContactSource;
import com.ixderia.securevoice.contacts.edit.SecurePackContact;
import com.ixderia.securevoice.contacts.sync.ContactsSyncDao;
import com.ixderia.securevoice.contactloader.ContactsLoader;
import com.ixderia.securevoice.contactremoval.ContactRemovalDialog;
import com.ixderia.securevoice.database.AccountHelper;
import com.ixderia.securevoice.devicecontacts.ContactPhotoLoader;
import com.ixderia.securevoice.dialog.ProgressDialog;
import com.ixderia.securevoice.photo.AvatarStorage;
import com.ixderia.securevoice.photo.PhotoFiles;
import com.ixderia.securevoice.service.UsersPhotoService;
import com.soundcloud.android.crop.Crop;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import java8.util.Optional;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import biz.brisarex.utils.ClipboardUtils;
import biz.brisarex.utils.IntentUtils;
import biz.brisarex.utils.KeyboardUtils;
import biz.brisarex.utils.UriUtils;
import biz.brisarex.utils.ValidationResult;
import biz.brisarex.utils.Validator;

public class ContactEditFragment extends Fragment implements LoaderManager.LoaderCallbacks
{
    public final static String TAG = ContactEditFragment.class.getName();
    /**
     * Contact loaded from the arguments. save() validates a fresh copy read back from the form
     * instead.
     */
    private SecurePackContact contact;
    /**
     * Drives the duplicate check, the delete menu and the sync codes in saveContact. Only
     * loadContactForEdit sets it to false.
     */
    private boolean isNewContact = true;
    private ContactFormBinder contactForm;
    private ImageView imageAvatar;
    private TextView upnText;
    private TextInputLayout upnLayout;
    /**
     * Addresses of all loaded contacts. While it is null, validateContact skips the duplicate
     * check.
     */
    private List<String> existingEmails;
    /**
     * When set, this file's path is what applyPhotoPath saves. photoPath is the fallback and also
     * the crop source when the chooser returns no URI.
     */
    private File photoFile;
    private String photoBaseName;
    private String photoPath;
    /**
     * Primary address as loaded. saveContact compares it with the form's address to tell an edit
     * from an address replacement.
     */
    private String originalEmail;
    /**
     * Label of the raw contact from the first account type matched in loadContactForEdit. It is
     * used as the account for sync records and removal.
     */
    private String accountName;
    /**
     * Raw contacts of the three account types listed in loadContactForEdit go here and are updated
     * on save. Every other source goes to extraRawContacts and gets its own row linking to its
     * editor.
     */
    private List<ContactSource> deviceContacts;
    private List<ContactSource> extraRawContacts;
    private ProgressDialog progressDialog;

    // Starts the intent stored as the clicked row's tag
    static void openTaggedIntent(View view)
    {
        // The tag is set in addExtraAccountRows to the row's edit intent.
        Intent intent = (Intent) view.getTag();
        view.getContext().startActivity(intent);
    }

    private void setupCollapsibleGroup(View rootView, int groupId, int titleId)
    {
        final ViewGroup group = (ViewGroup) rootView.findViewById(groupId);
        TextView titleView = (TextView) rootView.findViewById(titleId);

        // The count is taken before any child is hidden. The toggle listener receives the group
        // and this full count.
        int count = group.getChildCount();
        for (int index = 0; index < count; index++)
        {
            View childView = group.getChildAt(index);
            if (childView.getId() != titleId)
            {
                childView.setVisibility(View.GONE);
            }
        }
        // The tag records the collapsed state, and the LayoutTransition animates later visibility
        // changes.
        group.setTag(GroupVisibility.COLLAPSED);
        group.setLayoutTransition(new LayoutTransition());

        titleView.setOnClickListener(new SectionToggleListener(this, group, count));
    }

    private boolean validateContact(SecurePackContact contact)
    {
        // Checks run in order: given name present, primary address present and email-shaped, not
        // already a contact, and not one of the user's own accounts. The optional second and third
        // addresses come last. The first failure shows a toast and returns false.
        boolean valid = false;
        ValidationResult validationResult = new Validator(contact.givenName)
                .notEmpty(getString(R.string.first_name_is_required))
                .getResult();
        if (!validationResult.isValid())
        {
            SecureVoice.getInstance().showToast(validationResult.getMessage());
            return valid;
        }

        // email address validation
        validationResult = new Validator(contact.email1Address)
                .notEmpty(getIdRequiredMessage())
                .email(getInvalidIdMessage())
                .getResult();
        if (!validationResult.isValid())
        {
            SecureVoice.getInstance().showToast(validationResult.getMessage());
            return valid;
        }

        // validate duplicates
        if (isNewContact && (existingEmails != null && existingEmails.contains(contact.email1Address)))
        {
            SecureVoice.getInstance().showToastResId(R.string.contact_exists);
            return valid;
        }

        // validate ourselves
        if (getOwnEmails().contains(contact.email1Address))
        {
            SecureVoice.getInstance().showToastResId(R.string.contact_yourself);
            return valid;
        }

        // validate email2 and email3
        valid = validateOptionalEmail(contact.email2Address);
        if (valid)
        {
            valid = validateOptionalEmail(contact.email3Address);
        }
        return valid;
    }

    private void applyEmail(String email)
    {
        contact.email1Address = email;
        // The given name is the text before the first '@'. For example, "user@host" gives "user",
        // and an address with no '@' becomes the whole name.
        contact.givenName = email.split("@")[0];
    }

    private boolean validateOptionalEmail(String emailAddress)
    {
        // Empty or null addresses pass. A filled one must look like an email, and the address
        // appears in the toast text.
        if (!TextUtils.isEmpty(emailAddress))
        {
            ValidationResult validationResult = new Validator(emailAddress)
                    .email(getString(R.string.not_valid_email_fmt, emailAddress))
                    .getResult();
            if (!validationResult.isValid())
            {
                SecureVoice.getInstance().showToast(validationResult.getMessage());
                return false;
            }
        }
        return true;
    }

    private void setPhotoPath(String path)
    {
        this.photoPath = path;
        // An empty path leaves the avatar and photoFile untouched. Otherwise both follow the new
        // path.
        if (!TextUtils.isEmpty(photoPath))
        {
            imageAvatar.setImageURI(Uri.parse(photoPath));
            this.photoFile = new File(photoPath);
        }
    }

    private void applyPhotoPath(SecurePackContact contact)
    {
        // photoFile takes precedence. For example, after setupViews copies an existing photo into
        // a temp file, that copy's path is saved even though photoPath is still null.
        if (photoFile != null)
        {
            contact.newPhotoPath = photoFile.getAbsolutePath();
        }
        else
        {
            contact.newPhotoPath = photoPath;
        }
    }

    private void loadArguments()
    {
        // Starts from an empty new contact. A contact id takes precedence over an email argument.
        this.contact = new SecurePackContact();
        isNewContact = true;
        Bundle args = getArguments();
        if (args != null)
        {
            if (args.containsKey(ArgumentNames.CONTACT_ID))
            {
                long contactId = args.getLong(ArgumentNames.CONTACT_ID);
                loadContactForEdit(contactId);
            }
            else
            {
                String email = args.getString(ArgumentNames.EMAIL);
                if (email != null)
                {
                    applyEmail(email);
                }
            }
        }
        // For an empty new contact, originalEmail stays null.
        if (contact != null)
        {
            originalEmail = contact.email1Address;
        }
    }

    private String getSecurePackIdHint()
    {
        return getString(R.string.contact_securepack_id,
                getString(R.string.IXDERIA_APP_SECUREPACK));
    }

    private void loadContactForEdit(long contactId)
    {
        List<ContactSource> contactSources = ContactPhotoLoader.getContactSources(getActivity(), contactId);
        deviceContacts = new ArrayList<>();
        extraRawContacts = new ArrayList<>();
        boolean hasSecurePack = false;

        // Sorts the raw sources by account type. Only the first type also supplies accountName and
        // marks the contact as editable here.
        for (ContactSource source : contactSources)
        {
            switch (source.accountType)
            {
                case "com.ixderia.securevoice.authenticator":
                    accountName = source.label;
                    hasSecurePack = true;
                    deviceContacts.add(source);
                    break;
                case "com.ixderia.secureemail.authenticator":
                case "com.ixderia.securechat.authenticator":
                    deviceContacts.add(source);
                    break;
                default:
                    extraRawContacts.add(source);
            }
        }
        // Without a raw contact of that first type, editing is handed to another editor. The first
        // source from deviceContacts, or else from extraRawContacts, is opened through its edit
        // intent, with its contact edit intent as a fallback. The activity is then finished with
        // RESULT_OK.
        if (!hasSecurePack)
        {
            ContactSource source = null;
            if (!deviceContacts.isEmpty())
            {
                source = deviceContacts.get(0);
            }
            else if (!extraRawContacts.isEmpty())
            {
                source = extraRawContacts.get(0);
            }
            if (source != null)
            {
                try
                {
                    getActivity().startActivity(source.getEditIntent());
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    try
                    {
                        getActivity().startActivity(source.getContactEditIntent());
                    }
                    catch (Exception ex)
                    {
                        ex.printStackTrace();
                    }
                }
            }
            finishWithResult();
        }
        // Marks the contact as existing and loads it from the device by id. _id is kept for the
        // photo lookup in setupViews.
        isNewContact = false;
        this.contact = SecurePackContact.getFromDeviceContacts(getActivity(), contactId);
        contact._id = contactId;
    }

    private void startCrop(Uri returnUri)
    {
        try
        {
            // A missing base name falls back to the current time in milliseconds. The output file
            // is named base, '_' and photoPath.
            if (TextUtils.isEmpty(photoBaseName))
            {
                photoBaseName = String.valueOf(System.currentTimeMillis());
            }
            photoFile = PhotoFiles.createContactPhotoFile(getActivity(), photoBaseName + '_' + photoPath);
            Uri savingUri = Uri.fromFile(photoFile);
            Uri sourceUri = returnUri;
            // When the chooser returned no URI, the crop reads from photoPath instead.
            if (sourceUri == null)
            {
                sourceUri = Uri.fromFile(new File(photoPath));
            }
            Intent cropIntent = Crop.of(sourceUri, savingUri).asSquare().withMaxSize(432, 432)
                    .getIntent(getContext());
            startActivityForResult(cropIntent, Crop.REQUEST_CROP);
        }
        catch (IOException ex)
        {
            // If the output file cannot be created, the error is only logged and no crop starts.
            ex.printStackTrace();
        }
    }

    private void handleCropResult(Intent data)
    {
        // File work runs on the io scheduler and its result arrives on the main thread. Meanwhile
        // the placeholder avatar is shown, and the contact is saved once the file is ready.
        Single.just(photoFile)
                .map(ContactEditFileMapper.create(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ContactEditFileAction.create(this), ThrowableLogger.getInstance());
        imageAvatar.setImageResource(R.drawable.img_account_avatar);

        // Runs on the main thread right after the subscription, not after the background work.
        handleReturnedImage(data);
    }

    private String getInvalidIdMessage()
    {
        return getString(R.string.securepack_id_is_invalid, getString(R.string.IXDERIA_APP_SECUREPACK));
    }

    private String getIdRequiredMessage()
    {
        return getString(R.string.securepack_id_is_required, getString(R.string.IXDERIA_APP_SECUREPACK));
    }

    private void showProgress()
    {
        // Non-cancelable while the save runs. Both the success and error paths end by finishing
        // the activity.
        progressDialog.setCancelable(false);
        progressDialog.show(getFragmentManager(), R.string.wait);
    }

    private void deleteContact()
    {
        // The dialog gets the primary address, the account label and the deviceContacts gathered
        // in loadContactForEdit.
        ContactRemovalDialog removalDialog = new ContactRemovalDialog(getContext(), new ContactEditSaveListener(this));
        removalDialog.showRemoveDialog(contact.email1Address, accountName, deviceContacts);
    }

    final void finishWithResult()
    {
        // Does nothing once the fragment is detached.
        if (getActivity() != null)
        {
            KeyboardUtils.hideKeyboard(getActivity());
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }
    }

    private List<String> getOwnEmails()
    {
        // Each account's string form, in AccountManager2 order. An empty list results when there
        // are no accounts.
        List<String> emails = new ArrayList<>();
        AccountManager2 manager2 = AccountManager2.getInstance();
        for (int index = 0; index < manager2.getAccountCount(); index++)
        {
            emails.add(manager2.getAccount(index).toString());
        }
        return emails;
    }

    private void pickPhoto()
    {
        Uri chooserUri = null;
        // Prepares a temp file as the chooser's output and records it in photoPath, photoBaseName
        // and photoFile. If creation fails, the chooser starts with a null URI and the fields keep
        // their old values.
        try
        {
            final File photoFile = AvatarStorage.createTempPhotoFile();
            chooserUri = Uri.fromFile(photoFile);
            photoPath = photoFile.getAbsolutePath();
            photoBaseName = photoFile.getName();
            this.photoFile = photoFile;
        }
        catch (IOException ignored)
        {
        }
        Intent imageChooserIntent = IntentUtils.createImageChooser(getActivity(), chooserUri);
        // The result arrives in onActivityResult under request code 15.
        startActivityForResult(imageChooserIntent, 15);
    }

    private void handleReturnedImage(Intent result)
    {
        // A null result intent does nothing.
        Optional.ofNullable(result)
                .map(IntentDataFunction.getInstance())
                .ifPresent(ContactPhotoUriConsumer.create(this));
    }

    private void save()
    {
        // Reads the form, so unsaved edits are what gets validated and stored.
        final SecurePackContact contact = contactForm.readContact();

        if (validateContact(contact))
        {
            applyPhotoPath(contact);
            showProgress();

            Callable<Boolean> saveTask = ContactSaveCallable.create(this, contact);
            Single<Boolean> saveTaskObservable = Single.fromCallable(saveTask);

            // The save task runs on the io scheduler, and its Boolean or error is delivered on the
            // main thread.
            saveTaskObservable
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(ContactEditBooleanAction.create(this), ContactEditErrorAction.create(this));
        }
    }

    private void setupViews(View rootView)
    {
        // Needs loadArguments to have run first, because it shows contact, reads its _id and
        // builds rows from extraRawContacts.
        progressDialog = new ProgressDialog();

        Toolbar toolbar = ButterKnife.findById(rootView, R.id.toolbar);
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        if (toolbar != null)
        {
            activity.setSupportActionBar(toolbar);
            activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        setupCollapsibleGroup(rootView, R.id.contact_group_email, R.id.contact_group_email_caption);
        setupCollapsibleGroup(rootView, R.id.contact_group_work, R.id.contact_group_work_caption);
        setupCollapsibleGroup(rootView, R.id.contact_group_about, R.id.contact_group_about_caption);
        setupCollapsibleGroup(rootView, R.id.contact_group_phone, R.id.contact_group_phone_caption);

        contactForm = new ContactFormBinder(rootView);
        contactForm.showContact(contact);

        addExtraAccountRows(rootView);

        imageAvatar = ButterKnife.findById(rootView, R.id.imageview_avatar);
        Uri photoUri = ContactPhotoLoader.getPhotoUri(getActivity(), contact._id);
        // An existing photo is copied into a temp file so that applyPhotoPath saves it again
        // unless it is replaced. Copy errors are ignored, and the avatar still shows the original
        // URI.
        if (photoUri != null)
        {
            try
            {
                photoFile = AvatarStorage.createTempPhotoFile();
                ContactPhotoLoader.copyPhoto(getActivity(), photoUri, photoFile);
            }
            catch (Exception ignored)
            {
            }
            imageAvatar.setImageURI(photoUri);
        }

        upnText = ButterKnife.findById(rootView, R.id.edittext_contact_upn);
        upnLayout = ButterKnife.findById(rootView, R.id.textinput_contact_upn);
        View copyButton = ButterKnife.findById(rootView, R.id.image_button_copy_upn);
        copyButton.setOnClickListener(ContactEditClickListener.create(this));

        View avatarButton = ButterKnife.findById(rootView, R.id.image_button_change_avatar);
        avatarButton.setOnClickListener(ContactEditFirstClickListener.create(this));

        View saveButton = ButterKnife.findById(rootView, R.id.fab_save_contact);
        saveButton.setOnClickListener(ContactEditSecondClickListener.create(this));

        upnLayout.setHint(getSecurePackIdHint());
    }

    private void addExtraAccountRows(View rootView)
    {
        // Adds one row per extra raw contact to the form. Each row is tagged with that source's
        // edit intent for the shared click listener.
        if (extraRawContacts == null || extraRawContacts.isEmpty())
        {
            return;
        }
        ViewGroup groupForm = (ViewGroup) ButterKnife.findById(rootView, R.id.include_contact_form);
        if (groupForm != null)
        {
            View.OnClickListener listener = ContactEditDefaultClickListener.getInstance();
            for (ContactSource row : extraRawContacts)
            {
                View itemView = LayoutInflater.from(getActivity())
                        .inflate(R.layout.item_extra_raw_contact, null);

                ImageView logoView = ButterKnife.findById(itemView, R.id.imageview_logo);
                TextView textView1 = ButterKnife.findById(itemView, android.R.id.text1);
                TextView textView2 = ButterKnife.findById(itemView, android.R.id.text2);

                logoView.setImageDrawable(row.icon);
                textView1.setText(row.appName);
                textView2.setText(row.label);
                itemView.setTag(row.getEditIntent());
                itemView.setOnClickListener(listener);
                groupForm.addView(itemView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
    }

    void onSaveClick(View view)
    {
        save();
    }

    void onChangeAvatarClick(View view)
    {
        pickPhoto();
    }

    void onCopyUpnClick(View view)
    {
        // Copies the identifier field's text under the label R.string.contact_securepack_id.
        ClipboardUtils.copy(view.getContext(), getString(R.string.contact_securepack_id), upnText.getText());
        SecureVoice.getInstance().showToastResId(R.string.contact_copied_msg);
    }

    @Override
    public void onActivityResult(final int requestCode,
                                 final int resultCode,
                                 final Intent data)
    {
        // Cancelled results are ignored entirely, including the superclass call.
        if (resultCode != Activity.RESULT_CANCELED)
        {
            switch (requestCode)
            {
                case 15:
                {
                    Uri photoUri;
                    if (data != null)
                    {
                        // A chooser result carrying data is cropped from its URI. Without data,
                        // the crop uses the prepared photoFile.
                        photoUri = data.getData();
                    }
                    else
                    {
                        photoUri = Uri.fromFile(photoFile);
                    }
                    startCrop(photoUri);
                    break;
                }
                case Crop.REQUEST_CROP:
                {
                    // A crop result with no data is dropped.
                    if (data != null)
                    {
                        handleCropResult(data);
                    }
                    break;
                }
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        // The contacts loader with id 16 starts on attach so that existingEmails can fill before
        // the first save. onDetach destroys it.
        getLoaderManager().initLoader(16, null, this);
    }

    @Override
    public Loader<List<Contact>> onCreateLoader(int id, Bundle args)
    {
        return new ContactsLoader(getActivity());
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        // Delete is offered only for existing contacts. The menu is built after onResume enables
        // it, by which time loadArguments has set isNewContact.
        if (!isNewContact)
        {
            inflater.inflate(R.menu.contact_edit_menu, menu);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_manage_contact, container, false);
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        getLoaderManager().destroyLoader(16);
    }

    @Override
    public void onLoadFinished(Loader loader, Object data)
    {
        onContactsLoaded(loader, (List<Contact>) data);
    }

    @Override
    public void onLoaderReset(Loader loader)
    {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        boolean processed = true;
        switch (item.getItemId())
        {
            case R.id.action_delete:
                deleteContact();
                break;
            default:
                processed = super.onOptionsItemSelected(item);
        }
        return processed;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        setHasOptionsMenu(true);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        loadArguments();
        setupViews(view);
    }

    public void onContactsLoaded(Loader<List<Contact>> loader, List<Contact> data)
    {
        if (existingEmails == null)
        {
            existingEmails = new ArrayList<>();
        }
        // A null list changes nothing. EMPTY_HEADER clears the collected addresses, and any other
        // list appends its contacts' addresses. Repeated deliveries append again, so duplicates
        // only affect the contains() check.
        if (data != null)
        {
            if (data == ContactsLoader.EMPTY_HEADER)
            {
                existingEmails.clear();
            }
            else
            {
                for (Contact item : data)
                {
                    for (String address : item.getAddresses())
                    {
                        existingEmails.add(address);
                    }
                }
            }
        }
    }

    public void setArgumentsForEmail(String email)
    {
        // Makes loadArguments prefill a new contact from this address.
        Bundle args = new Bundle();
        args.putString(ArgumentNames.EMAIL, email);
        setArguments(args);
    }

    public void setArgumentsForContact(long contactId, long rawContactId)
    {
        // Makes loadArguments load the aggregate contact by CONTACT_ID.
        Bundle args = new Bundle();
        args.putLong(ArgumentNames.CONTACT_ID, contactId);
        args.putLong(ArgumentNames.RAW_CONTACT_ID, rawContactId);
        setArguments(args);
    }

    public void setArgumentsForAggregate(long contactId)
    {
        Bundle args = new Bundle();
        args.putLong(ArgumentNames.CONTACT_ID, contactId);
        setArguments(args);
    }

    void onPhotoFileReady(File file)
    {
        // Points the avatar and photoFile at the finished file, then saves straight away.
        setPhotoPath(file.getPath());
        save();
    }

    void onSaveError(Throwable th)
    {
        // Logs the error, shows a failure toast and closes the activity without RESULT_OK.
        th.printStackTrace();
        SecureVoice.getInstance().showToastResId(R.string.failed);
        if (getActivity() != null)
        {
            getActivity().finish();
        }
    }

    Boolean saveContact(SecurePackContact contact)
            throws Exception
    {
        Account account = AccountHelper.getCurrentAccount(getActivity());
        // newEmail is non-empty here because validateContact requires it, so the equals call below
        // cannot hit null.
        String newEmail = contact.email1Address;
        // sync operation codes: 1 for a new address, 2 for an edited contact, 3 for a replaced address
        if (isNewContact)
        {
            // A new contact with no current account writes nothing and records nothing, yet the
            // method still returns true.
            if (account != null)
            {
                contact.createDeviceContact(getActivity(), account);
                ContactsSyncDao.checkAndSetOperation(getContext(),
                        account.name, newEmail, 1);
            }
        }
        else
        {
            contact.updateDeviceContact(getActivity(), deviceContacts);

            if (newEmail.equals(originalEmail))
            {
                ContactsSyncDao.checkAndSetOperation(getContext(),
                        accountName, newEmail, 2);
            }
            else
            {
                // A changed address records the old one as replaced and the new one as added. For
                // example, changing a@x to b@x records (a@x, 3) and then (b@x, 1).
                ContactsSyncDao.checkAndSetOperation(getContext(),
                        accountName, originalEmail, 3);
                ContactsSyncDao.checkAndSetOperation(getContext(),
                        accountName, newEmail, 1);
            }
        }
        return true;
    }

    void onSaveSuccess(Boolean result)
    {
        // Refreshes the photo for the identifier shown in the form field, then closes with
        // RESULT_OK.
        String securePackId = upnText.getText().toString();
        UsersPhotoService.refreshContact(getActivity(), securePackId);
        finishWithResult();
    }

    File getCropFile(File file)
    {
        // Combines photoFile with the given file through PhotoFiles.correctOrientation.
        return PhotoFiles.correctOrientation(photoFile, file);
    }

    void setPhotoFromUri(Uri uri)
    {
        photoPath = UriUtils.getPathFromUri(getActivity(), uri);
    }

    private interface ArgumentNames
    {
        /**
         * Bundle keys shared by the setArguments methods and loadArguments.
         */
        String CONTACT_ID = "AggregateContactId";
        String RAW_CONTACT_ID = "RawContactId";
        String EMAIL = "EmailAdress";
    }

    private interface GroupVisibility
    {
        /**
         * Tag value that setupCollapsibleGroup stores on a hidden group.
         */
        String COLLAPSED = "collapsed";
    }
}
