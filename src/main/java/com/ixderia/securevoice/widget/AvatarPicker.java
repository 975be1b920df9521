/*
 * Runs avatar selection for an activity: it configures a dialog, launches a gallery chooser or
 * camera capture, sends the chosen image through a square crop, then corrects orientation off the
 * main thread and hands the file to an AvatarPickerCallback. It registers as the activity's result
 * listener when constructed and detaches on cancel or crop failure. photoPath is the camera target
 * prepared before the dialog opens, while cameraFile holds the captured image and later the crop
 * output that is delivered.
 */
package com.ixderia.securevoice.widget;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import biz.brisarex.utils.CrashLogger;
import biz.brisarex.utils.UriUtils;

import com.ixderia.securevoice.PickerRequest;
import com.ixderia.securevoice.activity.ActivityResultListener;
import com.ixderia.securevoice.activity.BaseMaterialActivity;
import com.ixderia.securevoice.devicecontacts.AccountInfo;
import com.ixderia.securevoice.fragment.BrowserCallbacks;
import com.ixderia.securevoice.fragment.SelectAvatarPickerDialog;
import com.ixderia.securevoice.photo.AvatarStorage;
import com.ixderia.securevoice.photo.FileDeleter;
import com.ixderia.securevoice.photo.PhotoFiles;
import com.soundcloud.android.crop.Crop;

import java.io.File;
import java.io.IOException;

import java8.util.Optional;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class AvatarPicker implements ActivityResultListener, BrowserCallbacks {

    private static final int REQUEST_TAKE_PHOTO = 1;
    private static final int REQUEST_CHOOSE_IMAGE = 2;
    // Request code of the crop screen
    private static final int REQUEST_CROP = 6709;

    private AvatarPickerCallback listener;
    private final BaseMaterialActivity activity;
    /**
     * Only decides whether the dialog offers deletion.
     */
    private String currentAvatarUrl;
    /**
     * Camera output path; stays null if the temp file could not be created, and hideProgress then
     * cancels instead of capturing.
     */
    private String photoPath;
    private AccountInfo profile;

    /**
     * Prefix of the crop file name, taken from the temp photo's name or, failing that, the current
     * time.
     */
    private String mFileName;
    /**
     * File the camera writes to, later replaced by the crop destination that is finally delivered.
     */
    private File cameraFile;

    public AvatarPicker(BaseMaterialActivity activity, AccountInfo profile, String currentAvatarUrl, AvatarPickerCallback listener) {
        activity.setResultListener(this);
        this.activity = activity;
        this.listener = listener;
        this.currentAvatarUrl = currentAvatarUrl;
        this.profile = profile;
    }

    /**
     * Replaces photoPath with the resolved path of the intent's data URI when one is present; a
     * null intent or URI leaves it unchanged.
     */
    private void handleIntentData(Intent intent) {
        Optional.ofNullable(intent)
                .map(IntentDataExtractor.instance())
                .ifPresent(CropUriHandler.create(this));
    }

    private void discardFile(File file) {
        if (file != null) {
            FileDeleter.delete(file);
        }
        // The picker is also detached from the activity's results.
        activity.setResultListener(null);
    }

    private void startCrop(Uri pathUri) {
        try {
            if (TextUtils.isEmpty(mFileName)) {
                // Example: with no name yet, a clock value of 1234 and a source URI ending in 42,
                // the crop file is named 1234_42.
                mFileName = String.valueOf(System.currentTimeMillis());
            }
            cameraFile = PhotoFiles.createContactPhotoFile(activity, mFileName + "_" + pathUri.getLastPathSegment());
            // Output is forced square and at most 432 by 432 pixels; the crop result comes back to
            // onActivityResult as REQUEST_CROP.
            Crop.of(pathUri, Uri.fromFile(cameraFile))
                    .asSquare()
                    .withMaxSize(432, 432)
                    .start(activity);
        } catch (Exception e) {
            // Any failure, including a null source URI, is logged and the half-made output file is
            // removed.
            CrashLogger.logException(e);
            discardFile(cameraFile);
        }
    }

    private void createImageFile() {
        try {
            // Called before the dialog shows so hideProgress has a target path; on failure
            // photoPath keeps its earlier value.
            File image = AvatarStorage.createTempPhotoFile();
            photoPath = image.getAbsolutePath();
            mFileName = image.getName();
        } catch (IOException e) {
            CrashLogger.logException(e);
        }
    }

    /**
     * The crop result is processed on the io scheduler and delivered on the main thread. Errors
     * are printed and reported to the callback as a cancel.
     */
    private void copyCroppedImage() {
        // The mapper runs PhotoFiles.correctOrientation on the crop output and the handler passes
        // the returned file to listener.onFileSelected.
        Single.just(cameraFile)
                .map(AvatarFileMapper.create(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(AvatarFileHandler.create(this), new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        e.printStackTrace();
                        onRetry();
                    }
                });
    }

    @Override
    public void showProgress() {
        // Opens a chooser over content pickers with the media gallery added as an extra entry; the
        // pick comes back as REQUEST_CHOOSE_IMAGE.
        final Intent photo = new Intent(Intent.ACTION_GET_CONTENT);
        photo.setType("image/*");

        final Intent gallery = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        gallery.setType("image/*");

        Intent chooser = Intent.createChooser(photo, "Select Image");
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{gallery});

        activity.startActivityForResult(chooser, REQUEST_CHOOSE_IMAGE);
    }

    @Override
    public void hideProgress() {
        // No camera target was prepared, so the flow is cancelled rather than launching the
        // camera.
        if (photoPath == null) {
            onRetry();
            return;
        }
        final File photoFile = new File(photoPath);
        final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
        handleIntentData(intent);
        // Kept so the REQUEST_TAKE_PHOTO result can crop from the file the camera wrote.
        cameraFile = photoFile;
        activity.startActivityForResult(intent, REQUEST_TAKE_PHOTO);
    }

    @Override
    public void onRetry() {
        // copyCroppedImage routes processing errors here too, so the callback sees them as a
        // cancel.
        listener.onCancelled();
        activity.setResultListener(null);
    }

    void notifyFileSelected(File file) {
        listener.onFileSelected(file);
    }

    public void showAvatarPicker() {
        DevicePolicyManager dpm = (DevicePolicyManager) activity.getSystemService(Context.DEVICE_POLICY_SERVICE);

        SelectAvatarPickerDialog dlg = new SelectAvatarPickerDialog();
        // Passing null asks whether any device admin disables the camera; photo taking is offered
        // only when none does.
        dlg.setCanTakePhoto(!dpm.getCameraDisabled(null));

        // Deletion is offered only when the current avatar URL is non-empty.
        if (currentAvatarUrl != null && !TextUtils.isEmpty(currentAvatarUrl)) {
            dlg.setCanDelete(true);
        } else {
            dlg.setCanDelete(false);
        }
        dlg.setListener(this);
        createImageFile();
        activity.showDialog(dlg, PickerRequest.CHOOSE_AVATAR_PICKER.name());
    }

    File copyToCameraFile(File file) {
        // Reads the cameraFile field at call time, which runs on the io thread.
        return PhotoFiles.correctOrientation(cameraFile, file);
    }

    void setPathFromUri(Uri uri) {
        photoPath = UriUtils.getPathFromUri(activity, uri);
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        boolean result = true;
        // A cancelled or failed result of one of our own requests is consumed without further action
        if (resultCode != Activity.RESULT_OK
                && (requestCode == REQUEST_TAKE_PHOTO
                || requestCode == REQUEST_CHOOSE_IMAGE
                || requestCode == REQUEST_CROP)) {
            return result;
        }

        switch (requestCode) {
            case REQUEST_CHOOSE_IMAGE:
                // The picked image's URI becomes the crop source; a null URI makes startCrop log
                // and discard.
                startCrop(data.getData());
                break;
            case REQUEST_TAKE_PHOTO:
                // The camera wrote to cameraFile; startCrop then points that field at the crop
                // destination.
                startCrop(Uri.fromFile(cameraFile));
                break;
            case REQUEST_CROP:
                copyCroppedImage();
                break;
            default:
                // false reports the result as not handled by this picker.
                result = false;
                break;
        }
        return result;
    }

}
