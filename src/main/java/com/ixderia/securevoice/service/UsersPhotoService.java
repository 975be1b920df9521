package com.ixderia.securevoice.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.ixderia.billing.exchange.ExchangeService2;
import com.ixderia.billing.ews.rest.EwsPhotos;
import com.ixderia.billing.rest.ApiErrors;
import com.ixderia.billing.rest.dto.request.ExchangePhoto;
import com.ixderia.billing.rest.dto.response.ExchangeResponse;
import com.ixderia.securevoice.AccountManager2;
import com.ixderia.securevoice.AppBillingInfo;
import com.ixderia.securevoice.SecureVoice;
import com.ixderia.securevoice.broadcast.Broadcaster;
import com.ixderia.securevoice.contacts.edit.ContactsEditProvider;
import com.ixderia.securevoice.database.AccountHelper;
import com.ixderia.securevoice.photo.AvatarStorage;
import com.ixderia.securevoice.photo.ImageCompressor;
import com.ixderia.securevoice.settings.PhotoSyncSettings;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

import retrofit2.adapter.rxjava.HttpException;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * {@link IntentService} communicating with the Exchange backend
 * to exchange contact and user avatars
 */
public class UsersPhotoService extends IntentService {

    /**
     * Last contact email emitted in handleGetContacts. PhotoPathAction sets it and
     * onPendingPhotoReceived saves under whatever value it holds when a photo arrives.
     */
    private String pendingUpn = "";

    public UsersPhotoService() {
        super("UsersPhotoService");
    }

    /**
     * Every handled error in this service ends here, and the body does nothing with it.
     */
    @SuppressWarnings("EmptyMethod")
    final void logError(@Nullable Throwable e) {
        // NOP
    }

    /**
     * Returns false only for a Retrofit HttpException with status 404. Any other status or
     * exception type returns true.
     */
    private boolean shouldRetry(@NonNull Throwable e) {
        return !((e instanceof HttpException) && ((HttpException) e).code() == 404);
    }

    /**
     * Schedules update of all device's contacts data avatars
     *
     * @param context Context
     */
    public static void scheduleRefresh(Context context) {
        // Runs at most once per 24 hours, measured against the stored last sync time.
        long now = System.currentTimeMillis();
        long lastSync = PhotoSyncSettings.getLastSyncTime();
        long diff = now - lastSync;

        // toHours truncates, so a gap of 23 h 59 min gives 23 and skips the refresh.
        if (TimeUnit.MILLISECONDS.toHours(diff) >= 24) {
            // The credentials are read when the one-minute timer fires, not now. Errors are only
            // printed.
            Observable.timer(1, TimeUnit.MINUTES)
                    .map(UserCredentialsFunc.getInstance())
                    .subscribe(ContactsFetchAction.create(context), StackTraceAction.getInstance());
            // The timestamp is stored when the fetch is scheduled, not when it finishes, so the
            // next attempt waits a full 24 hours either way.
            PhotoSyncSettings.updateLastSyncTime();
        }
    }

    /**
     * Calls {@link UsersPhotoService} to sync an avatar of the user given her UPN.
     *
     * @param context   Context (may be Application)
     * @param upn       UPN (email)
     * @param path      Photo absolute file path
     * @param password  user password
     */
    public static void requestUpdate(Context context, String upn, String path, String password) {
        sendCommand(context, upn, path, password, null, "update");
    }

    /**
     * Calls {@link UsersPhotoService} to get a contact avatar.
     * This will download a contact avatar from Exchange
     * and put it in the local storage.
     *
     * @param context   Context (may be Application)
     * @param ownUpn    UPN (email) of owner (contacts owner)
     * @param contactUpn UPN (email) of user for whom the avatar to be requested (a contact)
     * @param password  User's password
     */
    public static void requestContact(Context context, String contactUpn, String ownUpn, String password) {
        // The owner's UPN goes into the "upn" extra, which picks the credentials and storage
        // directory. The contact's UPN goes into "contact_upn".
        sendCommand(context, ownUpn, null, password, contactUpn, "get_contact");
    }

    /** A write that fails leaves no partial file behind. */
    private static void writeJpeg(Bitmap bitmap, File file) throws IOException {
        BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(file));

        boolean written = false;
        try {
            //noinspection ConstantConditions
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, out);
            out.flush();
            written = true;
        } finally {
            out.close();
            if (!written) {
                //noinspection ResultOfMethodCallIgnored
                file.delete();
            }
        }
    }

    /**
     * Saves user's avatar locally, replacing old files
     *
     * @param upn    UPN of the user to whom this avatar belongs
     * @param bitmap Bitmap
     * @throws IOException
     */
    private void saveUserAvatar(String upn, Bitmap bitmap) throws IOException {
        // The old file is deleted before the new one is written, so a failed write leaves no
        // avatar file behind.
        File oldFile = AvatarStorage.getAvatarFile(this, upn);
        if (oldFile.exists()) {
            //noinspection ResultOfMethodCallIgnored
            oldFile.delete();
        }

        File file = AvatarStorage.getAvatarFile(this, upn);
        writeJpeg(bitmap, file);

        // This reads back the JPEG just written and rewrites the same file, so the stream must be
        // flushed and closed first.
        ImageCompressor.compressImage(file.getAbsolutePath(), file);
        String uri = AvatarStorage.getAttachUri(upn);
        // The provider row is inserted only after the file is complete.
        getContentResolver().insert(ContactsEditProvider.USER_AVATAR_URI, AccountHelper.buildAvatarValues(upn, uri));
    }

    /**
     * Removes contact avatar from local storage
     *
     * @param contactUpn Contact UPN (email)
     */
    private void deleteContactAvatar(String contactUpn) {
        String uri = AvatarStorage.getContactPhotoUri(contactUpn);
        // The provider row is removed before the file is deleted.
        getContentResolver().delete(ContactsEditProvider.CONTACT_AVATAR_URI, AccountHelper.contactAvatarWhereClause(contactUpn, uri), null);
        //noinspection ConstantConditions
        File file  = AvatarStorage.getContactPhotoFile(this, contactUpn);
        if (file.exists()) {
            //noinspection ResultOfMethodCallIgnored
            file.delete();
        }
    }

    /**
     * Removes user avatar (own avatar) from local storage
     *
     * @param upn User's UPN (email)
     */
    private void deleteUserAvatar(String upn) {
        String uri = AvatarStorage.getAttachUri(upn);
        getContentResolver().delete(ContactsEditProvider.USER_AVATAR_URI, AccountHelper.avatarWhereClause(upn, uri), null);
        File file  = AvatarStorage.getAvatarFile(this, upn);
        if (null != file && file.exists()) {
            //noinspection ResultOfMethodCallIgnored
            file.delete();
        }
    }

    /**
     * Save contact's avatar locally, replacing old file
     *
     * @param upn    UPN of contact
     * @param bitmap Bitmap
     * @throws IOException
     */
    private void saveContactAvatar(String upn, Bitmap bitmap) throws IOException {
        // Same sequence as saveUserAvatar: delete, write JPEG at quality 60, recompress in place,
        // then register the URI.
        File oldFile = AvatarStorage.getContactPhotoFile(this, upn);
        if (oldFile.exists()) {
            //noinspection ResultOfMethodCallIgnored
            oldFile.delete();
        }

        File file = AvatarStorage.getContactPhotoFile(this, upn);
        writeJpeg(bitmap, file);

        ImageCompressor.compressImage(file.getAbsolutePath(), file);
        String uri = AvatarStorage.getContactPhotoUri(upn);
        getContentResolver().insert(ContactsEditProvider.CONTACT_AVATAR_URI, AccountHelper.buildContactAvatarValues(upn, uri));
    }

    /**
     * Retrieves avatar of user given by UPN. This will be downloaded and stored
     * locally
     *
     * @param context   Context (may be Application)
     * @param upn       UPN (email) of user whose avatar should be retrieved
     * @param password  User's password
     */
    public static void requestUser(Context context, String upn, String password) {
        sendCommand(context, upn, null, password, null, "get");
    }

    /**
     * Reads and encodes the photo only on subscription, then uploads on the io scheduler, so
     * onHandleIntent returns before the upload completes. Errors go to onExchangeError.
     */
    private void handleUpdate(Intent intent) {
        String upn = intent.getStringExtra("upn");
        String password = intent.getStringExtra("password");
        String path = intent.getStringExtra("photoPath");

        Observable<ExchangePhoto> request = Observable
                .fromCallable(ExchangePhotoCallable.create(upn, path));

        ExchangeService2 exchangeService = new ExchangeService2(AppBillingInfo.getInstance(), upn, password);
        exchangeService
                .uploadPhotos(request)
                .subscribeOn(Schedulers.io())
                .subscribe(ExchangeResponseHandler.create(this, upn), ServiceErrorAction
                .create(this));
    }

    /**
     * Index 0 is the account UPN and index 1 its password. ContactsFetchAction and refreshContact
     * depend on this order.
     */
    static String[] getCredentials() {
        AccountManager2 am = AccountManager2.getInstance();
        String upn = am.getUserAddress().toString();
        String password = am.getPassword();
        return new String[]{upn, password};
    }

    public static void requestContacts(Context context, String upn, String password) {
        sendCommand(context, upn, null, password, null, "get_contacts");
    }

    /**
     * Removes the avatar of the user given by UPN on the server and locally
     *
     * @param context   Context (may be Application)
     * @param upn       UPN (email) of the user
     * @param password  User's password
     */
    public static void requestDelete(Context context, String upn, String password) {
        sendCommand(context, upn, null, password, null, "delete");
    }

    /**
     * Requests a contact avatar using the stored account credentials
     *
     * @param context    Context (may be Application)
     * @param contactUpn UPN (email) of the contact
     */
    public static void refreshContact(Context context, String contactUpn) {
        String[] credentials = getCredentials();
        // Follows requestContact's order: the contact first, then the account's own UPN.
        requestContact(context, contactUpn, credentials[0], credentials[1]);
        // This also postpones the next scheduled full refresh by 24 hours.
        PhotoSyncSettings.updateLastSyncTime();
    }

    @NonNull
    private static void sendCommand(Context context, String upn, String path, String password,
            String contactUpn, String command) {
        // Directories are prepared for the "upn" extra (the account owner) before the service
        // starts, never for contact_upn.
        AvatarStorage.ensureDirectories(context, upn);
        Intent intent = new Intent(context, UsersPhotoService.class);
        intent.setAction(command);
        intent.putExtra("upn", upn);
        intent.putExtra("contact_upn", contactUpn);
        intent.putExtra("photoPath", path);
        intent.putExtra("password", password);
        context.startService(intent);
    }

    void notifyFinished() {
        Broadcaster.sendUpdateContactPhotos(getApplicationContext());
    }

    private void handleGet(@NonNull Intent intent) {
        String upn = intent.getStringExtra("upn");
        String password = intent.getStringExtra("password");

        // The UPN must contain "@"; otherwise split throws inside onHandleIntent. The domain value
        // is then ignored, because UpnTransformFunc autodiscovers from the full UPN. The immediate
        // scheduler keeps the download and save on the intent worker thread.
        Observable.fromCallable(UpnCallable.create(upn.split("@")[1]))
                .map(UpnTransformFunc.create(upn))
                .flatMap(ContactFetchFunc.create(upn, password))
                .subscribeOn(Schedulers.immediate())
                .subscribe(AvatarSuccessAction.create(this, upn),
                        AvatarErrorAction.create(this, upn));
    }

    /**
     * On failure, onContactPhotoError runs first (a 404 clears that contact's local avatar). The
     * error is then replaced by a single null item, so one failed contact does not end the outer
     * stream.
     */
    Observable exchangeRequest(String upn, String password, String host, String contactUpn) {
        return EwsPhotos
                .fetchPhoto(contactUpn, host, upn, password)
                .doOnError(ExchangeFailureAction.create(this, contactUpn))
                .onErrorReturn(EmptyResponseFunc.getInstance());
    }

    private void handleGetContacts(@NonNull Intent intent) {
        String upn = intent.getStringExtra("upn");
        String password = intent.getStringExtra("password");

        // Emits once: the host autodiscovered from the domain after "@" in the account UPN.
        Observable<String> host = Observable
                .just(upn).map(DomainFunc.getInstance())
                .map(StringMapFunc.getInstance());
        Observable<String> emails = Observable
                .just(getApplicationContext())
                .map(ContactsListFunc.getInstance())
                .flatMap(ListToObservableFunc.getInstance())
                .map(ContactEmailFunc.getInstance())
                .doOnNext(PhotoPathAction.create(this));
        // Pairs the single host with each contact email, giving one photo request Observable per
        // email.
        Observable<Observable<String>> photos = Observable.combineLatest(host, emails, ExchangeObservableFunc
                .create(this, upn, password));

        photos
                .flatMap(ObservableUnwrapper.getInstance())
                .filter(ResponseBodyUnwrapper.getInstance())
                .subscribeOn(Schedulers.io())
                .subscribe(ResponseBodyHandler.create(this), ServiceErrorAction.create(this), CompletionHandler
                        .create(this));

    }

    private void handleGetContact(@NonNull Intent intent) {
        String upn = intent.getStringExtra("upn");
        String contactUpn = intent.getStringExtra("contact_upn");
        String password = intent.getStringExtra("password");

        Observable.fromCallable(UpnCallable.create(upn))
                .map(UpnTransformFunc.create(upn))
                .flatMap(TripleStringMapper.create(contactUpn, upn, password))
                .subscribeOn(Schedulers.io())
                .subscribe(ResponseBodyWriter
                        .create(this, contactUpn), UpdateErrorAction
                        .create(this));
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Cases must match the action strings sendCommand uses. Other actions are ignored, and a
        // null action throws NullPointerException from the String switch.
        switch (intent.getAction()) {
            case "update":
                handleUpdate(intent);
                break;
            case "get":
                handleGet(intent);
                break;
            case "get_contacts":
                handleGetContacts(intent);
                break;
            case "get_contact":
                handleGetContact(intent);
                break;
            case "delete":
                handleDelete(intent);
                break;
        }
    }

    private void handleDelete(Intent intent) {
        String upn = intent.getStringExtra("upn");
        String password = intent.getStringExtra("password");

        ExchangeService2 exchangeService = new ExchangeService2(AppBillingInfo.getInstance(), upn, password);
        exchangeService
                .clearPhotos()
                .subscribeOn(Schedulers.immediate())
                .subscribe(ExchangeResponseAction.create(this, upn), UpdateErrorAction.create(this));
    }

    /**
     * Delete failures broadcast with no message and leave the local avatar in place.
     */
    void onUpdateError(Throwable e) {
        Broadcaster.sendPhotoUpdate(getApplicationContext(), false, null);
        logError(e);
    }

    void onExchangeError(Throwable e) {
        SecureVoice.getInstance().showToast(e.getMessage());
        // The exception message may be null, and the toast and the broadcast both pass it on as
        // is.
        Broadcaster.sendPhotoUpdate(getApplicationContext(), false, e.getMessage());
        logError(e);
    }

    void onUserDeleteResponse(String upn, ExchangeResponse response) {
        // The local avatar is removed only on a 200 reply. The broadcast is sent in every case
        // with the server's message.
        boolean success = response.responseCode == 200;
        if (success) {
            deleteUserAvatar(upn);
        }
        Broadcaster.sendPhotoUpdate(getApplicationContext(), success, response.message);
    }

    void onContactPhotoError(String upn, Throwable e) {
        // Clear the local avatar when the server has none for that user (HTTP 404)
        if (!shouldRetry(e)) {
            deleteContactAvatar(upn);
        }
    }

    /**
     * decodeStream returns null for data it cannot decode. The refresh broadcast is sent only
     * after a successful save, and IOException is only logged.
     */
    void onContactAvatarReceived(String upn, ResponseBody body) {
        Bitmap bm = BitmapFactory.decodeStream(body.byteStream());
        try {
            saveContactAvatar(upn, bm);
            Broadcaster.sendUpdateContactPhotos(getApplicationContext());
        } catch (IOException e) {
            logError(e);
        }
    }

    void onPendingPhotoReceived(ResponseBody body) {
        try {
            Bitmap bm = BitmapFactory.decodeStream(body.byteStream());
            saveContactAvatar(pendingUpn, bm);
        } catch (IOException | NullPointerException ex) {
            logError(ex);
        }
    }

    void onAvatarUpdateResponse(String upn, ExchangeResponse response) {
        boolean success = response.responseCode == 200;
        // Re-registers the URI row on success. No file is written here.
        if (success) {
            String uri = AvatarStorage.getAttachUri(upn);
            getContentResolver().insert(ContactsEditProvider.USER_AVATAR_URI, AccountHelper.buildAvatarValues(upn, uri));
        }
        Broadcaster.sendPhotoUpdate(getApplicationContext(), success, response.message);

    }

    void onAvatarUpdateError(String upn, Throwable error) {
        // A 404 means the server holds no own photo, so the local copy is dropped. Failure is
        // broadcast either way.
        if (ApiErrors.toApiError(error).responseCode == 404) {
            deleteUserAvatar(upn);
        }
        Broadcaster.sendPhotoUpdate(getApplicationContext(), false, error.getMessage());
        logError(error);
    }

    void onAvatarReceived(String upn, ResponseBody body) {
        try {
            Bitmap bm = BitmapFactory.decodeStream(body.byteStream());
            saveUserAvatar(upn, bm);
            Broadcaster.sendPhotoUpdate(getApplicationContext(), true, "");
        } catch (Exception e) {
            Broadcaster.sendPhotoUpdate(getApplicationContext(), false, e.getMessage());
        }
    }

    void setPendingUpn(String upn) {
        pendingUpn = upn;
    }
}
