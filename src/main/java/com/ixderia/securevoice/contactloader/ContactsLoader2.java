/*
 * Support-library Loader that queries all contacts on a single dispatch thread and runs one
 * ContactLoadJob per row on a fixed pool. Results stream through the handler in a fixed order:
 * loadingPlaceholder, then each contact as a one-element list, then emptyPlaceholder as the end
 * marker. A finished list is cached under CACHE_LOCK and replayed on the next start unless content
 * changed. A throttled Rx subscription to contact changes marks content changed.
 */
package com.ixderia.securevoice.contactloader;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.support.v4.content.Loader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import rx.Subscription;

import biz.brisarex.utils.SubscriptionUtils;

import com.ixderia.securevoice.contacts.Contact;
import com.ixderia.securevoice.contacts.ContactLookup;

public class ContactsLoader2 extends Loader<List<Contact>> {
    private static final String TAG = ContactsLoader2.class.getSimpleName();
    /**
     * Both placeholders are empty, so consumers can tell them apart only by reference.
     */
    public static final List<Contact> loadingPlaceholder = Collections.unmodifiableList(new ArrayList<Contact>());
    public static final List<Contact> emptyPlaceholder = Collections.unmodifiableList(new ArrayList<Contact>());


    private ExecutorService dispatchExecutor;
    private ExecutorService workerPool;
    /**
     * Guards cachedContacts against a load that is finishing while a reset is clearing it.
     */
    private final Object CACHE_LOCK = new Object();
    private volatile List<Contact> cachedContacts;
    private Subscription changeSubscription;
    /**
     * Created without a looper argument, so it binds to the looper of the thread that constructs
     * the loader.
     */
    final Handler mHandler = new Handler();

    public ContactsLoader2(Context context) {
        super(context);
        resetExecutors();

    }

    /**
     * Blocks the dispatch thread for up to 30 seconds while jobs fill loadedContacts.
     */
    private void loadContacts(ExecutorService pool) {
        final CopyOnWriteArrayList<Contact> loadedContacts = new CopyOnWriteArrayList();
        Cursor contactsCursor = ContactLookup.queryAll(getContext().getContentResolver());
        if (contactsCursor != null) {
            // The count equals the row count, and each row counts down exactly once. Example: 5
            // rows with 1 null contact gives 1 countdown here and 4 from jobs.
            final CountDownLatch latch = new CountDownLatch(contactsCursor.getCount());
            // Posted before any job is scheduled, and the handler runs posts in order, so this
            // arrives first.
            mHandler.post(DeliverLoadingTask.create(this));
            if (contactsCursor.moveToFirst()) {
                do {
                    Contact item = ContactLookup.fromCursor(getContext().getContentResolver(), contactsCursor);
                    ContactLoadJob task = new ContactLoadJob(this, item, latch, loadedContacts);
                    // isInterrupted leaves the flag set, so the later await throws
                    // InterruptedException at once.
                    if (item == null || Thread.currentThread().isInterrupted()) {
                        latch.countDown();
                    } else {
                        // Locking the pool pairs with resetExecutors, so shutdown cannot fall
                        // between the check and execute. Rows left unscheduled are counted down
                        // here.
                        synchronized (pool) {
                            if (pool.isShutdown()) {
                                latch.countDown();
                            } else {
                                pool.execute(task);
                            }
                        }
                    }
                } while (contactsCursor.moveToNext());
            }
            contactsCursor.close();
            try {
                // The boolean result is ignored. After a timeout, whatever has loaded so far is
                // cached and followed by the end marker.
                latch.await(30, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                e.printStackTrace();
                // A cancelled load leaves the cache alone; an end marker is posted before returning.
                synchronized (CACHE_LOCK) {
                    // resetExecutors shuts this pool down first, so a load stopped or reset does
                    // not overwrite the cache.
                    if (!pool.isShutdown()) {
                        cachedContacts = loadedContacts;
                    }
                }
                mHandler.post(DeliverEmptyAfterInterruptTask.create(this));
                return;
            } catch (Throwable th) {
                // For any other failure, the partial list is cached regardless of shutdown and the
                // end marker is posted before the rethrow.
                synchronized (CACHE_LOCK) {
                    cachedContacts = loadedContacts;
                }
                mHandler.post(DeliverEmptyAfterFailureTask.create(this));
                throw th;
            }
            synchronized (CACHE_LOCK) {
                if (!pool.isShutdown()) {
                    cachedContacts = loadedContacts;
                }
            }
            // Each job posts before it counts down, so every delivery is queued ahead of this
            // marker.
            mHandler.post(DeliverEmptyAfterLoadTask.create(this));
        }

    }

    /**
     * Non-self changes go through onContentChanged, which the Loader base class turns into a
     * reload or a pending flag.
     */
    void onContactsChanged(ContactChangeEvent contactChangeEvent) {
        log(" On next");
        if (!contactChangeEvent.selfChange) {
            onContentChanged();
        }
    }

    /**
     * Runs on the dispatch executor via ForceLoadTask.
     */
    void forceReloadContacts() {
        loadContacts(workerPool);
    }

    /**
     * Runs on the dispatch executor via StartLoadTask.
     */
    void reloadContactsInBackground() {
        loadContacts(workerPool);
    }

    void deliverLoadingPlaceholder() {
        deliverResult(loadingPlaceholder);
    }

    void deliverEmptyPlaceholder() {
        deliverResult(emptyPlaceholder);
    }

    @Override
    protected void onAbandon() {
        unregisterObserver();
    }

    @Override
    protected void onForceLoad() {
        // Runs the load on the dispatch thread so the caller is never blocked.
        registerObserver();
        dispatchExecutor.execute(ForceLoadTask.create(this));
    }

    @Override
    protected void onReset() {
        // Executors are replaced before the cache is cleared, so a running load sees its pool shut
        // down and skips writing.
        unregisterObserver();
        resetExecutors();
        synchronized (CACHE_LOCK) {
            cachedContacts = null;
        }

    }

    @Override
    protected void onStartLoading() {
        registerObserver();
        synchronized (CACHE_LOCK) {
            // takeContentChanged clears the flag. A cache hit replays the same three-step sequence
            // that a live load produces.
            if (takeContentChanged() || cachedContacts == null) {
                dispatchExecutor.execute(StartLoadTask.create(this));
            } else {
                deliverResult(loadingPlaceholder);
                deliverResult(cachedContacts);
                deliverResult(emptyPlaceholder);
            }
        }
    }

    @Override
    protected void onStopLoading() {
        // Interrupts any running load by replacing both executors; the cache is kept.
        resetExecutors();
    }

    /**
     * shutdownNow is done under the pool lock that loadContacts holds around its check and
     * execute.
     */
    private void resetExecutors() {
        if (workerPool != null) {
            synchronized (workerPool) {
                workerPool.shutdownNow();
            }
        }
        if (dispatchExecutor != null) {
            dispatchExecutor.shutdownNow();
        }
        dispatchExecutor = Executors.newSingleThreadExecutor();
        // One thread per available processor, for example 4 threads on a 4-core device.
        workerPool = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());
    }

    private void registerObserver() {

        // Repeated starts reuse a live subscription instead of stacking a second one.
        if (changeSubscription == null || changeSubscription.isUnsubscribed()) {
            unregisterObserver();
            ContactsLoader2.log(" registerObserver");
            // throttleLast emits only the last event of each 2-second window, so a burst of
            // changes causes at most one reload per window.
            changeSubscription = ContactChangeObservables.contactChanges(getContext())
                    .doOnNext(ChangeLogAction.getInstance())
                    .throttleLast(2, TimeUnit.SECONDS)
                    .subscribe(ContactChangedAction.create(this), ErrorLogAction.getInstance());
        }

    }

    private void unregisterObserver() {
        log(" unregisterObserver");
        // registerObserver replaces the subscription once it reports isUnsubscribed.
        SubscriptionUtils.unsubscribeAll(changeSubscription);
    }

    static void log(String text) {
        // logging is disabled
    }

}
