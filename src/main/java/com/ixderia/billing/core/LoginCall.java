/*
 * Wraps the securepack REST calls for one account, keeping its credentials as a Login body. The
 * status check sends the credentials directly; the e-mail and password calls first run login() and
 * pass its token to the second request through flatMap.
 */
package com.ixderia.billing.core;

import com.ixderia.billing.rest.ServiceFactory;
import com.ixderia.billing.rest.dto.request.ChangePassword;
import com.ixderia.billing.rest.dto.request.EmailClient;
import com.ixderia.billing.rest.dto.request.Login;
import com.ixderia.billing.rest.dto.response.EmailClientStatus;
import com.ixderia.billing.rest.dto.response.Status;
import com.ixderia.billing.rest.dto.response.Token;

import rx.Observable;

/**
 * Securepack calls made as one account: those that need a token log in first.
 */
public class LoginCall {

    /**
     * The same credentials are sent with every call, since each one starts from a fresh login or
     * status check.
     */
    private final Login login;

    public LoginCall(String upn, String password) {
        this.login = new Login(upn, password);
    }

    /**
     * Activation state of the account.
     */
    public Observable<Status> asObservable() {
        // No token is needed here, so the credentials go straight to the status check.
        return ServiceFactory.signupService(BillingConfig.endpoint).checkStatus(login);
    }

    public Observable<Token> login() {
        return ServiceFactory.loginService(BillingConfig.endpoint).login(login);
    }

    public Observable<EmailClientStatus> getEmailClientStatus() {
        // Subscribing runs the login, then fetches with its token; a failed login ends the stream
        // with that error and the second request is not made.
        return login().flatMap(token -> ServiceFactory.clientEmailService(BillingConfig.endpoint).fetch(token));
    }

    public Observable<EmailClientStatus> setEmailClient(String email) {
        return login().flatMap(token -> ServiceFactory.clientEmailService(BillingConfig.endpoint)
                .update(token, new EmailClient(email)));
    }

    public Observable<Void> changePassword(String newPassword) {
        return login().flatMap(token -> ServiceFactory.passwordService(BillingConfig.endpoint)
                .change(token, new ChangePassword(newPassword)));
    }
}
