/*
 * Checks that ExchangeService2 refuses a wrong password. A user is added through CoreTestSupport
 * with one password, a status request is made with another, and the blocking result must fail with
 * an OAuthException whose message has a 401 code and Access denied.
 */
package com.ixderia.billing.exchange;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ixderia.securevoice.AppBillingInfo;
import com.ixderia.securevoice.CoreTestSupport;
import com.ixderia.stub.secureapi.SecureApiServer;
import com.taldador.OAuthException;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExchangeService2Test {

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        SecureApiServer.start();
        CoreTestSupport.addUser("ann@example.org", "pw1");
        try {
            // The test expects the blocking single() to surface the error as a RuntimeException
            // whose cause is the OAuthException, so reaching fail() means the wrong password was
            // accepted.
            new ExchangeService2(AppBillingInfo.getInstance(), "ann@example.org", "pw2")
                    .getStatus(Collections.singleton("ann@example.org")).toBlocking().single();
            fail();
        } catch (RuntimeException e) {
            assertTrue(e.getCause() instanceof OAuthException);
            assertTrue(e.getCause().getMessage(), e.getCause().getMessage().contains("401") && e.getCause().getMessage().contains("Access denied"));
        }
    }
}
