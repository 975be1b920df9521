/*
 * Checks that the Exchange status poll writes the user's first and last name, joined by a space,
 * into the account's display name. The computation scheduler is replaced by a TestScheduler, so
 * the poll fires only when the test moves the clock. The IO scheduler is made immediate, so the
 * request completes inside that step. tearDown undoes the poller, the hooks and the core service
 * so later tests start clean.
 */
package com.ixderia.securevoice.exchange;

import static org.junit.Assert.assertEquals;

import com.ixderia.securevoice.AccountManager2;
import com.ixderia.securevoice.CoreTestSupport;
import com.ixderia.stub.secureapi.SecureApiServer;
import com.ixderia.stub.securepack.SecurepackServer;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import rx.schedulers.TestScheduler;

@RunWith(RobolectricTestRunner.class)
public class ExchangeStatusPollerTest {

    @After
    public void tearDown() {
        ExchangeStatusPoller.update(null);
        RxJavaHooks.reset();
        CoreTestSupport.stop();
    }

    @Test
    public void pollWritesDisplayNameToTheAccount() throws Exception {
        SecureApiServer.start();
        SecurepackServer.User u = CoreTestSupport.addUser("ann@example.org", "Secret123");
        u.firstName = "Ann";
        u.lastName = "Lee";
        TestScheduler clock = new TestScheduler();
        // Both hooks must be set before the service starts, so that any poll it schedules uses the
        // test clock.
        RxJavaHooks.setOnComputationScheduler(s -> clock);
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
        CoreTestSupport.startService();
        // the service found no account: adding one starts the poll
        CoreTestSupport.addAccount("ann");
        AccountManager2 accounts = AccountManager2.getInstance();

        // Advancing two minutes runs all work due on the test clock within that span, so the first
        // poll must fall inside it.
        clock.advanceTimeBy(2, TimeUnit.MINUTES);
        // Index 0 is the single account added, and "Ann Lee" is firstName and lastName from the
        // server user joined by one space.
        assertEquals("Ann Lee", accounts.getDisplayName(0));
    }
}
