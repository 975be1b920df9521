/*
 * Coordinates contact sync between the device contacts provider and the remote sync service for
 * one account. syncAccount, guarded by syncInProgress, loads the stored sync token and fetches the
 * server's changes for it. It applies those changes with applySyncData, collects local changes
 * into a Manage with buildManage, uploads them, and stores the hash the server returns. The small
 * Func1 and Action classes in this package are the pipeline steps and call back into the static
 * methods here. requestSync and the periodic and auto-sync helpers schedule framework syncs of the
 * contacts authority, passing the BUNDLE_SYNC_EXISTED extra that syncAccount reads back.
 */
package com.ixderia.securevoice.contacts.sync;

import android.accounts.Account;
import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;

import com.ixderia.securevoice.AccountManager2;
import com.ixderia.securevoice.contacts.ContactSource;
import com.ixderia.securevoice.contacts.edit.SecurePackContact;
import com.ixderia.securevoice.contacts.sync.rest.BasicAuthHeader;
import com.ixderia.securevoice.contacts.sync.rest.SyncServiceFactory;
import com.ixderia.securevoice.contacts.sync.rest.dto.Manage;
import com.ixderia.securevoice.contacts.sync.rest.dto.SyncData;
import com.ixderia.securevoice.database.AccountHelper;
import com.ixderia.securevoice.devicecontacts.ContactPhotoLoader;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import java8.util.Optional;
import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

import rx.Observable;
import rx.schedulers.Schedulers;

public class SyncManager {

    private static final String TAG = SyncManager.class.getSimpleName();

    /**
     * True from the start of a sync run until unsubscribe of its pipeline; while set, syncAccount only
     * logs and starts no new run.
     */
    static final AtomicBoolean syncInProgress = new AtomicBoolean(false);

    /**
     * Registers a recurring framework sync of the contacts authority every given number of
     * seconds, with empty extras that carry no BUNDLE_SYNC_EXISTED key.
     */
    private static void addPeriodicSync(long seconds, Account account) {
        ContentResolver.addPeriodicSync(account, ContactsContract.AUTHORITY, Bundle.EMPTY, seconds);
    }

    /**
     * With no stored password, loadAuth returns null and the method returns without syncing or
     * reporting anything.
     */
    public static void syncAccountByName(Context context, Account account, Bundle extras) {
        final String accountName = account.name;
        final BasicAuthHeader auth = loadAuth(accountName);
        if (auth != null) {
            syncAccount(context, account, auth, extras);
        }
    }

    /**
     * Starts an asynchronous run and returns immediately. Results arrive only through the success,
     * failure and completion actions.
     */
    public static void syncAccount(final Context context, final Account account,
                                   final BasicAuthHeader auth, final Bundle extras) {
        // compareAndSet claims the flag atomically, so two concurrent callers cannot both start a
        // run. The losing caller only logs, and log does nothing.
        if (!syncInProgress.compareAndSet(false, true)) {
            log("LOCKED");
        } else {
            final String accountName = account.name;
            // Null extras or a missing key give false. True makes buildManage upload every contact
            // of the account, while false uploads only the flagged create and update hashes.
            final boolean syncExisted = (Boolean) Optional.ofNullable(extras).map(BundleToSyncFlag.getInstance()).orElse(false);

            // The steps must stay in this order: token, Hash, server changes, SyncData applied to
            // the device, Manage of local changes, null dropped, upload, new hash, stored sync id.
            // subscribeOn(io) moves the token load and every later step off the caller's thread.
            // The RxJava subscriber unsubscribes after onCompleted or onError, which triggers
            // doOnUnsubscribe and clears the flag. If buildManage returns null, the filter drops
            // it, onNext never fires, and only the completion action runs.
            Observable
                    .fromCallable(LoadSyncTokenCallable.create(context, accountName))
                    .doOnSubscribe(SetSyncFlagAction.getInstance())
                    .map(HashWrapper.getInstance())
                    .flatMap(GetSyncFunc.create(auth))
                    .map(ManageExtractor.getInstance())
                    .map(ApplySyncDataFunc.create(context, account))
                    .map(BuildManageFunc.create(context, accountName, syncExisted))
                    .filter(ManageNonNullFilter.getInstance())
                    .flatMap(ManageSyncAction.create(auth))
                    .map(SyncHashExtractor.getInstance())
                    .map(UriForHashAction.create(context, accountName))
                    .subscribeOn(Schedulers.io())
                    .doOnUnsubscribe(ResetSyncFlagAction.getInstance())
                    .subscribe(
                            SyncSuccessAction.create(context, accountName),
                            SyncFailureAction.create(syncExisted),
                            SyncCompletionAction.create(syncExisted));
        }
    }

    /**
     * Turns the framework's automatic sync of the contacts authority on or off for the account
     * looked up by name.
     */
    public static void setAutoSync(Context context, String accountName, boolean enabled) {
        ContentResolver.setSyncAutomatically(
                AccountHelper.findAccountByName(context, accountName),
                ContactsContract.AUTHORITY, enabled);
    }

    /**
     * Applies the server delta in the order create, update, delete, then records the new hash. A
     * null payload returns false and writes nothing. Null or empty lists are skipped.
     */
    static boolean applySyncData(Context context, Account account, SyncData syncData) {
        if (syncData == null) {
            return false;
        }

        if (syncData.create != null && !syncData.create.isEmpty()) {
            for (SecurePackContact contact : syncData.create) {
                contact.createDeviceContact(context, account);
            }
        }

        if (syncData.update != null && !syncData.update.isEmpty()) {
            long localId;
            for (SecurePackContact contact : syncData.update) {
                // Local contacts are matched within the account by email1Address, and -1 is
                // treated as no match.
                localId = SecurePackContact.getContactIdByUpn(context, account.name, contact.email1Address);
                // An update for a contact missing locally falls back to creating it, so the update
                // still results in a device contact.
                if (localId != -1) {
                    contact.updateDeviceContact(context, loadDeviceContacts(context, localId));
                } else {
                    contact.createDeviceContact(context, account);
                }
            }
        }

        if (syncData.delete != null && !syncData.delete.isEmpty()) {
            long localId;
            for (SecurePackContact contact : syncData.delete) {
                localId = SecurePackContact.getContactIdByUpn(context, account.name, contact.email1Address);
                // Deletes for contacts not found locally are ignored.
                if (localId != -1) {
                    SecurePackContact.deleteDeviceContact(context, loadDeviceContacts(context, localId));
                }
            }
        }

        // This line is reached only after all three lists are applied. An exception in any earlier
        // step leaves the previously stored sync id untouched.
        ContactsSyncDao.setSyncId(context, account.name, syncData.hash);

        return true;
    }

    /**
     * Builds the basic-auth header from the account name and the password held by AccountManager2.
     * Callers treat the null returned for a missing password as "do not sync".
     */
    public static BasicAuthHeader loadAuth(String accountName) {
        String password = AccountManager2.getInstance().getPassword(accountName);
        return password == null ? null : new BasicAuthHeader(accountName, password);
    }

    /**
     * Applies the same period to every account returned by AccountHelper.getAllAccounts.
     */
    public static void addPeriodicSyncForAll(Context context, long seconds) {
        for (Account account : AccountHelper.getAllAccounts(context)) {
            addPeriodicSync(seconds, account);
        }
    }

    private static void requestSync(Context context, String accountName, boolean syncExisted) {
        Bundle bundle = new Bundle();
        // The key must match the one BundleToSyncFlag reads, or syncAccount will always see false.
        bundle.putBoolean("BUNDLE_SYNC_EXISTED", syncExisted);
        ContentResolver.requestSync(
                AccountHelper.findAccountByName(context, accountName),
                ContactsContract.AUTHORITY, bundle);
    }

    /**
     * Collects the local changes to upload. With syncExisted true, every account contact goes into
     * create; otherwise create and update are loaded from their flagged hashes. Deletes are
     * gathered in both modes. Returns null when nothing is set. For example, with syncExisted
     * false, two create hashes and none to update or delete, only create is filled, from those two
     * hashes.
     */
    static Manage buildManage(Context context, String accountName, boolean syncExisted) {
        boolean hasChanges = false;
        final Manage manage = new Manage();

        if (syncExisted) {
            List<SecurePackContact> contacts = ContactsSyncDao.getAllContacts(context, accountName);
            if (!contacts.isEmpty()) {
                manage.create = contacts;
                hasChanges = true;
            }
        } else {
            List<String> hashes = ContactsSyncDao.getHashesToCreate(context, accountName);
            if (!hashes.isEmpty()) {
                manage.create = ContactsSyncDao.getDeviceContacts(context, accountName, hashes);
                hasChanges = true;
            }

            hashes = ContactsSyncDao.getHashesToUpdate(context, accountName);
            if (!hashes.isEmpty()) {
                manage.update = ContactsSyncDao.getDeviceContacts(context, accountName, hashes);
                hasChanges = true;
            }
        }
        // Deletes are sent as the hash strings themselves rather than as loaded contacts.
        List<String> deleteHashes = ContactsSyncDao.getHashesToDelete(context, accountName);
        if (!deleteHashes.isEmpty()) {
            manage.delete = deleteHashes;
            hasChanges = true;
        }

        // log does nothing, but manage.toString() is still evaluated on every call.
        log("manage " + manage.toString() + " syncExisted " + syncExisted);

        // The null returned here is what ManageNonNullFilter removes, so an unchanged account
        // triggers no upload.
        return hasChanges ? manage : null;
    }

    /**
     * Returns the contact sources of the local contact whose account type passes
     * SecureAccountFilter, dropping sources of other account types before update or delete.
     */
    private static List<ContactSource> loadDeviceContacts(Context context, long localId) {
        return (List) StreamSupport.stream(ContactPhotoLoader.getContactSources(context, localId))
                .filter(SecureAccountFilter.getInstance())
                .collect(Collectors.<ContactSource>toList());
    }

    /**
     * Reads the framework's automatic-sync setting for the contacts authority of the named
     * account.
     */
    public static boolean isAutoSync(Context context, String accountName) {
        return ContentResolver.getSyncAutomatically(
                AccountHelper.findAccountByName(context, accountName),
                ContactsContract.AUTHORITY);
    }

    /**
     * Requests a framework sync flagged syncExisted true, the mode in which buildManage puts all
     * account contacts into create.
     */
    public static void syncExistingContacts(Context context, String accountName) {
        requestSync(context, accountName, true);
    }

    /**
     * Requests a framework sync flagged syncExisted false, the mode that uploads only flagged
     * creates, updates and deletes.
     */
    public static void syncNewContacts(Context context, String accountName) {
        requestSync(context, accountName, false);
    }

    /**
     * Without stored credentials, returns an empty Observable that completes immediately.
     * Otherwise the delete-all reply is mapped to its hash, which GetUriAction stores as the
     * account's sync id, emitting the result as a Uri.
     */
    public static Observable<Uri> deleteAllRemote(Context context, String accountName) {
        BasicAuthHeader auth = loadAuth(accountName);

        return auth == null ? Observable.<Uri>empty() :
                SyncServiceFactory.createSyncService().deleteAll(auth)
                        .map(GetHashAction.getInstance())
                        .map(GetUriAction.create(context, accountName));
    }

    // Logging is disabled.
    public static void log(String msg) {
    }
}
