/*
 * Listens for changes in the device's accounts and keeps AccountManager2 in step. Any SIP account
 * whose name no longer has an Android account of the app's type is removed. Calls from or to that
 * address are ended first.
 */
package com.ixderia.securevoice.account;

import android.accounts.Account;
import android.accounts.OnAccountsUpdateListener;
import android.support.annotation.NonNull;

import com.ixderia.securevoice.CoreManager;
import com.ixderia.securevoice.AccountManager2;
import com.ixderia.securevoice.service.LinphoneService;

import java.util.HashSet;
import java.util.Set;

import org.linphone.core.LinphoneAddress;
import org.linphone.core.LinphoneCall;
import org.linphone.core.LinphoneCallLog;
import org.linphone.core.LinphoneCore;
import org.linphone.core.LinphoneCoreException;
import org.linphone.core.LinphoneCoreFactory;

public class SipAccountCleaner implements OnAccountsUpdateListener {

    @NonNull private Set<String> getSipAccountNames(Account[] accounts) {
        // Getting SIP account names
        Set<String> names = new HashSet<>();
        for (Account account : accounts) {
            // Only accounts of the app's authenticator type count; others are ignored.
            if ("com.ixderia.securevoice.authenticator".equals(account.type)) {
                names.add(account.name);
            }
        }
        return names;
    }

    private void terminateCallsTo(LinphoneAddress address) {

        LinphoneCore core = CoreManager.getCore();
        // With no running core there are no calls to end.
        if (core == null)
            return;

        // terminate all calls from or to the given address
        for (LinphoneCall call : core.getCalls()) {
            LinphoneCallLog log = call.getCallLog();
            // equalsWeak matches on either end of the call log, so both incoming and outgoing
            // calls to the address end.
            if (address.equalsWeak(log.getFrom()) || address.equalsWeak(log.getTo())) {
                core.terminateCall(call);
            }
        }
    }

    @Override public void onAccountsUpdated(Account[] accounts) {
        AccountManager2 manager = AccountManager2.getInstance();
        Set<String> names = getSipAccountNames(accounts);
        for (int i = 0; i < manager.getAccountCount(); i++) {
            // The stored account's string form must equal the Android account name to count as
            // present.
            String name = manager.getAccount(i).toString();
            if (!names.contains(name)) {
                try {
                    LinphoneAddress address = LinphoneCoreFactory.instance()
                            .createLinphoneAddress("sip:" + name);
                    terminateCallsTo(address);
                } catch (LinphoneCoreException e) {
                    e.printStackTrace();
                }
                manager.removeAccount(LinphoneService.getContext(), i);
                // Removal shifts later indices down, so the loop restarts at 0 after the
                // increment; with [a,b,c] and b gone, b is removed at index 1 and the scan reruns
                // over [a,c].
                i = -1; // restart and properly account for the list change
            }
        }
    }
}
