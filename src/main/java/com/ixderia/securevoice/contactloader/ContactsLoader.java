/*
 * Streams the device's contacts to a Loader consumer and caches the last result. A load runs on
 * singleThreadExecutor: it posts EMPTY_HEADER to mHandler and gives each cursor row to a
 * ContactLoadWorker on workerPool along with a shared latch and list. It then waits up to 30
 * seconds, stores the list in cachedContacts and posts a footer. onStartLoading replays header,
 * cache and footer when the cache is valid. Stopping or resetting replaces both executors. The
 * contacts observer is registered on start or force load and removed on abandon or reset.
 */
package com.ixderia.securevoice.contactloader;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.provider.ContactsContract;
import android.support.v4.content.Loader;

import com.ixderia.securevoice.contacts.Contact;
import com.ixderia.securevoice.contacts.ContactLookup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class ContactsLoader extends Loader<List<Contact>> {

    /**
     * These are two separate empty lists marking the start and end of a load. Because they are
     * equal by equals, only a reference comparison tells them apart.
     */
    public static final List<Contact> EMPTY_HEADER = Collections.unmodifiableList(new ArrayList<Contact>());
    public static final List<Contact> EMPTY_FOOTER = Collections.unmodifiableList(new ArrayList<Contact>());
    private final ContentObserver contentObserver = new ContactsChangeObserver(this, null);
    /**
     * Written under CACHE_LOCK, and null means the next start must reload. It holds the same list
     * the workers were given, not a copy.
     */
    private volatile List<Contact> cachedContacts;
    private final Object CACHE_LOCK = new Object();
    private ExecutorService singleThreadExecutor, workerPool;
    /**
     * Created on the constructing thread, so that thread needs a Looper. Header and footer
     * deliveries are posted to it.
     */
    final Handler mHandler = new Handler();

    public ContactsLoader(Context context) {
        super(context);
        resetExecutors();
    }

    private void loadContacts(ExecutorService executorService) {
        final CopyOnWriteArrayList<Contact> newContacts = new CopyOnWriteArrayList<Contact>();
        Cursor contactsCursor = ContactLookup.queryAll(getContext().getContentResolver());
        // Without a cursor the load ends with no header and no footer, and the cache is left
        // unchanged.
        if (contactsCursor == null) {
            return;
        }
        // The latch holds one count per cursor row. Skipped rows count down here, so the wait ends
        // before 30 seconds only if each dispatched worker also counts down. For example, 100 rows
        // with 3 null contacts leave 97 counts for workers.
        final CountDownLatch latch = new CountDownLatch(contactsCursor.getCount());
        mHandler.post(DeliverHeaderTask.create(this));
        if (contactsCursor.moveToFirst()) {
            do {
                Contact contact = ContactLookup.fromCursor(getContext().getContentResolver(), contactsCursor);
                ContactLoadWorker worker = new ContactLoadWorker(this, contact, latch, newContacts);
                // Null contacts and an interrupted thread skip the row. The interrupt flag stays set,
                // so the wait below ends at once.
                if (contact == null || Thread.currentThread().isInterrupted()) {
                    latch.countDown();
                } else {
                    // Locking the pool makes the shutdown check and execute atomic against
                    // resetExecutors, which shuts the pool down under the same lock. As a result,
                    // no row is handed to a pool that would reject it.
                    synchronized (executorService) {
                        if (executorService.isShutdown()) {
                            latch.countDown();
                        } else {
                            executorService.execute(worker);
                        }
                    }
                }
            } while (contactsCursor.moveToNext());
        }
        contactsCursor.close();
        // wait for the workers, then cache what was loaded and deliver the footer exactly once
        try {
            // The result of await is ignored, so after a timeout the partly filled list is cached
            // and the normal footer is posted.
            latch.await(30L, TimeUnit.SECONDS);
        } catch (InterruptedException ex) {
            // On interrupt, clears the cache so the next start reloads.
            synchronized (CACHE_LOCK) {
                cachedContacts = null;
            }
            mHandler.post(DeliverFooterOnInterruptTask.create(this));
            return;
        } catch (Throwable ex) {
            synchronized (CACHE_LOCK) {
                cachedContacts = newContacts;
            }
            mHandler.post(DeliverFooterOnErrorTask.create(this));
            throw ex;
        }
        synchronized (CACHE_LOCK) {
            cachedContacts = newContacts;
        }
        mHandler.post(DeliverFooterTask.create(this));
    }

    /**
     * shutdownNow interrupts running loads and workers. Creating fresh executors lets the loader
     * start again afterwards, with one pool thread per available processor.
     */
    private void resetExecutors() {
        if (singleThreadExecutor != null) {
            singleThreadExecutor.shutdownNow();
        }
        if (workerPool != null) {
            synchronized (workerPool) {
                workerPool.shutdownNow();
            }
        }
        singleThreadExecutor = Executors.newSingleThreadExecutor();
        workerPool = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());
    }

    private void registerObserver() {
        // Unregistering first keeps repeated starts from registering the observer twice. The true
        // flag also watches URIs below the contacts authority.
        unregisterObserver();
        Uri uri = ContactsContract.AUTHORITY_URI;
        getContext().getContentResolver()
                .registerContentObserver(uri, true, contentObserver);
    }

    private void unregisterObserver() {
        getContext().getContentResolver()
                .unregisterContentObserver(contentObserver);
    }

    void loadInPool() {
        loadContacts(workerPool);
    }

    void reloadContacts() {
        ExecutorService pool = workerPool;
        loadContacts(pool);
    }

    void deliverFooter() {
        deliverResult(EMPTY_FOOTER);
    }

    void deliverHeader() {
        deliverResult(EMPTY_HEADER);
    }

    @Override
    protected void onAbandon() {
        unregisterObserver();
    }

    @Override
    protected void onForceLoad() {
        registerObserver();
        // Loads are queued on the single-thread executor, so they run one after another.
        singleThreadExecutor.execute(LoadContactsInPoolTask.create(this));
    }

    @Override
    protected void onReset() {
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
            // takeContentChanged also clears the pending-change flag. The lock keeps the cache
            // from being replaced between the check and the three deliveries.
            if (takeContentChanged() || (cachedContacts == null)) {
                singleThreadExecutor.execute(ReloadContactsTask.create(this));
            } else {
                deliverResult(EMPTY_HEADER);
                deliverResult(cachedContacts);
                deliverResult(EMPTY_FOOTER);
            }
        }
    }

    @Override
    protected void onStopLoading() {
        // Stopping interrupts an in-progress load, whose wait then clears the cache so the next
        // start reloads.
        resetExecutors();
    }

}
