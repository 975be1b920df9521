package com.ixderia.billing.core;

import com.ixderia.billing.model.AccountState;
import com.ixderia.billing.rest.ApiErrors;
import com.ixderia.billing.rest.ServiceFactory;
import com.ixderia.billing.rest.dto.request.SignupUser;
import com.ixderia.stub.securepack.SecurepackServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class LoginCallTest {

    @Before
    public void setUp() throws Exception {
        BillingConfig.endpoint = SecurepackServer.start();
    }

    private static void signUp(String user, String password) {
        SignupUser signup = new SignupUser();
        signup.firstName = "Ada";
        signup.emailUser = user;
        signup.emailDomain = "example.org";
        signup.password = password;
        ServiceFactory.signupService(BillingConfig.endpoint).createAccept(signup).toBlocking().single();
    }

    private static int refusedCode(LoginCall call) {
        try {
            call.login().toBlocking().single();
        } catch (RuntimeException e) {
            return ApiErrors.toApiError(e).responseCode;
        }
        fail("login accepted");
        return 0;
    }

    @Test
    public void activatesThenLogsInWithItsPasswordOnly() {
        signUp("lin", "Secret123");
        LoginCall call = new LoginCall("lin@example.org", "Secret123");
        assertEquals(401, refusedCode(call));
        assertEquals(AccountState.Pending, call.asObservable().toBlocking().single().getStatus());
        assertEquals(AccountState.Active, call.asObservable().toBlocking().single().getStatus());
        assertNotNull(call.login().toBlocking().single().token);
        assertEquals(401, refusedCode(new LoginCall("lin@example.org", "Wrong1234")));
        assertEquals(AccountState.Fail, new LoginCall("lin@example.org", "Wrong1234").asObservable().toBlocking().single().getStatus());
    }
}
