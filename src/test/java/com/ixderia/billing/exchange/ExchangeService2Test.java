package com.ixderia.billing.exchange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ixderia.billing.rest.dto.response.ExchangeStatus;
import com.ixderia.securevoice.AppBillingInfo;
import com.ixderia.stub.secureapi.SecureApiServer;
import com.ixderia.stub.securepack.SecurepackServer;
import com.taldador.OAuthException;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExchangeService2Test {

    static void addUser(String upn, String password) {
        SecurepackServer.User u = new SecurepackServer.User();
        u.upn = upn;
        u.password = password;
        u.firstName = "Ann";
        u.lastName = "Lee";
        synchronized (SecurepackServer.users) {
            SecurepackServer.users.put(upn, u);
        }
    }

    @Test
    public void statusFoundBySrvAndSignedWithOAuth() throws Exception {
        SecureApiServer.start();
        addUser("ann@example.org", "pw1");
        ExchangeStatus status = new ExchangeService2(AppBillingInfo.getInstance(), "ann@example.org", "pw1")
                .getStatus(Collections.singleton("ann@example.org")).toBlocking().single();
        assertEquals("Ann Lee", status.displayName);
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        SecureApiServer.start();
        addUser("ann@example.org", "pw1");
        try {
            new ExchangeService2(AppBillingInfo.getInstance(), "ann@example.org", "pw2")
                    .getStatus(Collections.singleton("ann@example.org")).toBlocking().single();
            fail();
        } catch (RuntimeException e) {
            assertTrue(e.getCause() instanceof OAuthException);
            assertTrue(e.getCause().getMessage(), e.getCause().getMessage().contains("401") && e.getCause().getMessage().contains("Access denied"));
        }
    }
}
