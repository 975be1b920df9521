/*
 * Collects a subject, a message, a category and file attachments, then hands them to a mail app as
 * a multi-attachment send intent. Each attachment is kept twice, and the code keeps the two in
 * step: once as a path in the attachments list and once as a row in attachmentsLayout tagged with
 * that path. Files come from FileBrowserActivity through request code 1230, or from the crash log
 * switch, which initViews turns on when a log exists. Sending first validates both fields. An Rx
 * chain then turns each path into a Uri on an io thread, collects the Uris and builds the intent,
 * and the result is handled on the main thread.
 */
package com.ixderia.securevoice.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.ixderia.securevoice.R;
import com.ixderia.securevoice.SecureVoice;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import biz.brisarex.utils.CrashLogger;
import biz.brisarex.utils.IntentUtils;
import biz.brisarex.utils.PathUtils;
import biz.brisarex.utils.ViewUtils;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action2;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ContactUsActivity extends BaseMaterialActivity {
    private LinearLayout attachmentsLayout;
    private TextInputLayout subjectLayout;
    private TextInputLayout messageLayout;
    private EditText subjectEdit;
    private EditText messageEdit;
    private Spinner categorySpinner;
    /**
     * Paths in the order they were added. No path is stored twice, because addAttachment checks
     * contains first. This list is what gets saved to the bundle and restored after recreation.
     */
    private ArrayList<String> attachments;
    private SwitchCompat attachLogSwitch;
    private Toolbar mToolbar;
    /**
     * Crash log file from CrashLogger, read once in initViews. It may be null or may not exist
     * yet, and in either case the log switch is disabled.
     */
    private File logFile;

    /**
     * Read by buildEmailIntent, which puts it before the user's subject followed by a colon and a
     * space.
     */
    String subjectPrefix;

    public static void start(Context context) {
        Intent starter = new Intent(context, ContactUsActivity.class);
        context.startActivity(starter);
    }

    /**
     * Follows the tag chain set in addAttachment, from button to row and from row to path. For the
     * log row, setChecked(false) fires the switch's change listener while the row is still in the
     * layout. If that path already took the row out, the removeView afterwards does nothing, since
     * a ViewGroup ignores views it doesn't hold.
     */
    private void removeAttachment(View deleteBtn) {
        View attachmentView = (View) deleteBtn.getTag();
        String path = (String) attachmentView.getTag();
        attachments.remove(path);
        if (isLogFile(path)) {
            attachLogSwitch.setChecked(false);
        }
        attachmentsLayout.removeView(attachmentView);
    }

    /**
     * Matches by absolute path, and only while the log file exists, so a deleted log no longer
     * counts as the log row.
     */
    private boolean isLogFile(String path) {
        return logFile != null && logFile.exists() && path.equals(logFile.getAbsolutePath());
    }

    /**
     * A path already in the list is ignored, so the switch and the file browser can't add the same
     * file twice. Inflating with attachToRoot false and then calling addView gives the row layout
     * params from the parent without attaching it early.
     */
    private void addAttachment(String path) {
        if (!attachments.contains(path)) {
            attachments.add(path);
            LayoutInflater inflater = getLayoutInflater();
            View attachmentView = inflater.inflate(R.layout.item_attachment, attachmentsLayout, false);
            TextView textView = (TextView) attachmentView.findViewById(R.id.attachment_name);
            textView.setText(PathUtils.getFileName(path));
            ImageButton deleteAttachment = (ImageButton) attachmentView.findViewById(R.id.attachment_delete);
            deleteAttachment.setOnClickListener(ContactUsClickListener.create(this));
            // the delete button remembers its row, the row remembers its path
            deleteAttachment.setTag(attachmentView);
            attachmentView.setTag(path);
            attachmentsLayout.addView(attachmentView);
        }
    }

    /**
     * Only paths under the app's private files directory get a content URI.
     */
    private Uri toShareableUri(String attachmentPath, String filesDirPath, List<ResolveInfo> resInfoList) {
        Uri shareableUri;
        File file = new File(attachmentPath);
        // files from the private files dir go through the FileProvider, others are shared directly
        if (attachmentPath.startsWith(filesDirPath)) {
            // getUriForFile throws IllegalArgumentException when the authority or the provider's
            // configured paths don't cover the file.
            shareableUri = FileProvider.getUriForFile(this, "com.ixderia.securevoice.fileprovider", file);
            for (ResolveInfo resolveInfo : resInfoList) {
                // Read access goes to every package that can take the multi-file share.
                getApplicationContext().grantUriPermission(resolveInfo.activityInfo.packageName, shareableUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
        } else {
            shareableUri = Uri.fromFile(file);
        }
        return shareableUri;
    }

    private void openFileBrowser() {
        // This action string makes FileBrowserActivity run in file mode (requestMode 2) and answer
        // with a file path. The request code 1230 must match the check in onActivityResult.
        Intent action = new Intent("FileBrowserActivity.SELECT_FILE_ACTION", null, this, FileBrowserActivity.class);
        startActivityForResult(action, 1230);
    }

    private void initToolbar() {
        mToolbar = setupToolbar(true);
    }

    private void initViews() {
        // The list, the layout and the log file are set up before the switch listener is attached,
        // because the setChecked call at the end can fire that listener at once.
        attachments = new ArrayList();
        logFile = CrashLogger.getLogFile();
        attachmentsLayout = (LinearLayout) findViewById(R.id.layout_attachments);
        subjectLayout = (TextInputLayout) findViewById(R.id.textinput_contactus_subject);
        messageLayout = (TextInputLayout) findViewById(R.id.textinput_contactus_message);
        View.OnFocusChangeListener focusChangeListener = ContactUsFocusListener.create(this);
        subjectEdit = (EditText) findViewById(R.id.edit_text_subject);
        messageEdit = (EditText) findViewById(R.id.edit_text_message);
        subjectEdit.setOnFocusChangeListener(focusChangeListener);
        messageEdit.setOnFocusChangeListener(focusChangeListener);
        ArrayAdapter<CharSequence> spinnerAdapter = ArrayAdapter.createFromResource(this, R.array.array_category_contact_us, R.layout.spinner_dropdown_light);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
        categorySpinner = (Spinner) findViewById(R.id.spinner_category);
        categorySpinner.setAdapter(spinnerAdapter);
        categorySpinner.setOnItemSelectedListener(new ContactCategorySelectListener(this));
        boolean hasLogFile = logFile != null && logFile.exists();
        attachLogSwitch = (SwitchCompat) findViewById(R.id.switch_attach_log);
        attachLogSwitch.setEnabled(hasLogFile);
        attachLogSwitch.setOnCheckedChangeListener(ContactUsCheckedListener.create(this));
        // With a log present the switch starts checked and its listener sees the change, so a
        // fresh screen can begin with the log attached. Without a log the switch is disabled and
        // can't be turned on.
        attachLogSwitch.setChecked(hasLogFile);
    }

    /**
     * Finds the row by its path tag instead of by a button, for callers that only know the path,
     * such as onLogCheckedChanged. The break matters: removing a child shifts the indices of the
     * rest, and no path appears twice anyway.
     */
    protected void removeAttachmentByPath(String attachmentPath) {
        for (int i = 0; i < attachmentsLayout.getChildCount(); i++) {
            View attachmentView = attachmentsLayout.getChildAt(i);
            String path = (String) attachmentView.getTag();
            if (path.equals(attachmentPath)) {
                attachments.remove(path);
                attachmentsLayout.removeView(attachmentView);
                break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // An empty or missing path is ignored.
        if (requestCode == 1230 && resultCode == RESULT_OK && data != null) {
            String filePath = data.getStringExtra("FileBrowserActivity.filePathRet");
            if (!TextUtils.isEmpty(filePath)) {
                addAttachment(filePath);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
        // initViews needs the content view to be set first, since it looks up every widget by id.
        initToolbar();
        initViews();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_contact_us, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_attach:
                openFileBrowser();
                break;
            case R.id.action_send:
                sendMessage();
                break;
        }
        // Both handled items still fall through to super, and its result is what gets returned.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // This runs after onCreate, when initViews may already have added the log row. Saved paths
        // replace the current rows and list alike. A null or empty saved list leaves the current
        // rows untouched.
        ArrayList<String> savedAttachments = savedInstanceState.getStringArrayList("ContactUsActivity.BUNDLE_ATTACHMENTS");
        if (savedAttachments != null && savedAttachments.size() > 0) {
            attachmentsLayout.removeAllViews();
            attachments.clear();
            for (String attachment : savedAttachments) {
                addAttachment(attachment);
            }
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only the paths are saved. The rows are rebuilt from them in onRestoreInstanceState.
        outState.putStringArrayList("ContactUsActivity.BUNDLE_ATTACHMENTS", attachments);
        super.onSaveInstanceState(outState);
    }

    private void sendMessage() {
        // non-short-circuit so that both fields show their errors
        if (validateMessage() & validateSubject()) {
            String msgSubject = subjectEdit.getText().toString();
            String msgBody = messageEdit.getText().toString();
            String filesDirPath = getFilesDir().getAbsolutePath();
            // This intent is only a probe. It finds the packages that accept a multi-file text
            // share, and that list is passed into the Uri mapping stage.
            Intent shareIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
            shareIntent.setType("text/plain");
            List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(shareIntent, PackageManager.MATCH_DEFAULT_ONLY);
            // Each path goes through a String map, then a map to Uri. All the Uris are then
            // collected into one ArrayList, which is mapped to the Intent to launch.
            Observable<String> observable = Observable.from(attachments);
            Func1 contactUsMapper = ContactUsMapper.create(this);
            Observable<String> mappedObservable = observable.map(contactUsMapper);
            Func1 attachmentUriMapper = ContactFilterMapper.create(this, filesDirPath, resInfoList);
            Observable<Uri> filteredObservable = mappedObservable.map(attachmentUriMapper);
            Func0 arrayListSupplier = ArrayListSupplier.getInstance();
            Action2 uriListCollector = UriListCollector.getInstance();
            Observable<ArrayList<Uri>> collectedAttachments = filteredObservable.collect(arrayListSupplier, uriListCollector);
            Observable<Intent> intentObservable = collectedAttachments.map(ContactSearchMapper.create(this, msgSubject, msgBody));
            // The chain runs on Schedulers.io(), and the Intent is delivered on the main thread,
            // where UI work such as finishing or showing a toast belongs. Errors go to
            // ThrowableHandler instead.
            intentObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(ContactIntentHandler.create(this), ThrowableHandler.getInstance());
        }
    }

    /**
     * Text made only of whitespace counts as blank. The error is cleared on success, so an old
     * error message goes away once the user fixes the field.
     */
    final boolean validateMessage() {
        boolean hasText;
        String messageText = messageEdit.getText().toString();
        String trimText = messageText.trim();
        if (TextUtils.isEmpty(trimText)) {
            messageLayout.setError(getString(R.string.cannot_be_blank));
            hasText = false;
        } else {
            messageLayout.setError(null);
            hasText = true;
        }
        return hasText;
    }

    /**
     * Applies the same rule as validateMessage, but to the subject field.
     */
    final boolean validateSubject() {
        String trimText = subjectEdit.getText().toString().trim();
        boolean hasText;
        if (TextUtils.isEmpty(trimText)) {
            subjectLayout.setError(getString(R.string.cannot_be_blank));
            hasText = false;
        } else {
            subjectLayout.setError(null);
            hasText = true;
        }
        return hasText;
    }

    /**
     * Returns the path unchanged. Only for the log file's path does it also write device details
     * through CrashLogger.
     */
    final String trackLogAttachment(String attachment) {
        if (isLogFile(attachment)) {
            CrashLogger.logDeviceInfo("2.10.8", 201, "examplecorp", "release");
        }
        return attachment;
    }

    void onDeleteClicked(View deleteBtn) {
        removeAttachment(deleteBtn);
    }

    /**
     * Keeps the log row in step with the switch. Checking adds the row, and addAttachment ignores
     * a repeat; unchecking removes the row by path.
     */
    void onLogCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            addAttachment(logFile.getAbsolutePath());
        } else {
            removeAttachmentByPath(logFile.getAbsolutePath());
        }
    }

    /**
     * Dispatches on which text field changed focus. Each field gets its own layout and runnable
     * for ViewUtils.setErrorIf.
     */
    void onFocusChanged(View view, boolean hasFocus) {
        switch (view.getId()) {
            case R.id.edit_text_subject:
                ViewUtils.setErrorIf(hasFocus, subjectLayout, ContactUsCloseRunnable.create(this));
                break;
            case R.id.edit_text_message:
                ViewUtils.setErrorIf(hasFocus, messageLayout, ContactUsSendRunnable.create(this));
                break;
        }
    }

    /**
     * Package-private wrapper around the private toShareableUri, taking the same arguments in a
     * different order.
     */
    Uri resolveAttachmentUri(String filesDirPath, List<ResolveInfo> resInfoList, String attachmentPath) {
        return toShareableUri(attachmentPath, filesDirPath, resInfoList);
    }

    Intent buildEmailIntent(String subject, String body, ArrayList<Uri> attachmentUris) {
        String supportAddress = "support@examplecorp.example";
        // Example: prefix "Bug" and subject "Crash on call" give "Bug: Crash on call".
        String subjectLine = subjectPrefix + ": " + subject;
        Intent emailIntent = IntentUtils.emailIntent(supportAddress, subjectLine, body, attachmentUris);
        // setFlags replaces all flags, so the mail app can read the attached content URIs.
        emailIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return emailIntent;
    }

    /**
     * The activity finishes only when some app can handle the intent. Otherwise it shows a toast
     * and stays open, keeping the typed message and the attachments.
     */
    void launchMailer(Intent sendIntent) {
        if (IntentUtils.isIntentResolvable(this, sendIntent)) {
            startActivity(sendIntent);
            finish();
        } else {
            SecureVoice.getInstance().showToastResId(R.string.no_mailers);
        }
    }
}
