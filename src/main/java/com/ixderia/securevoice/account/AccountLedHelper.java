/*
 * Maps a SIP proxy configuration's registration state and error code to a RegistrationStatus, then
 * to a drawable for an account LED or status dot, and binds an account row view. bindAccountView
 * reads the default and enabled flags for an index from AccountManager2. It derives a title and
 * summary from the identity address, then goes through getLedIconFor, getRegistrationStatus and
 * getErrorCode to pick the LED. Checked rows (the default account) use the check-mark LED set.
 * Unchecked rows use the plain set.
 */
package com.ixderia.securevoice.account;

import android.support.annotation.DrawableRes;
import android.text.TextUtils;

import com.ixderia.securevoice.R;
import com.ixderia.securevoice.AccountManager2;
import com.ixderia.securevoice.devicecontacts.AccountInfo;
import com.ixderia.securevoice.widget.SipAccountView;

import java8.util.Optional;

import org.linphone.core.LinphoneAddress;
import org.linphone.core.LinphoneCore.RegistrationState;
import org.linphone.core.LinphoneCoreException;
import org.linphone.core.LinphoneCoreFactory;
import org.linphone.core.LinphoneProxyConfig;

public class AccountLedHelper {

    @DrawableRes
    public static int getStatusIcon(RegistrationStatus status) {
        // Small status dots, a drawable set separate from the account LEDs below; NONE and any
        // other value fall through to grey.
        switch (status) {
            case OK:
                return R.drawable.ic_status_green;
            case FAILED:
                return R.drawable.ic_status_red;
            case PROGRESS:
                return R.drawable.ic_status_yellow;
            default:
                return R.drawable.ic_status_grey;
        }
    }

    @DrawableRes
    public static int getStatusIconWithCheck(RegistrationStatus status, boolean isChecked) {
        return isChecked ?
                getCheckedLedIcon(status) :
                getLedIcon(status);
    }

    public static int getErrorCode(LinphoneProxyConfig proxyConfig) {
        // Yields the protocol code only when it is 402, and 0 otherwise, including when there is
        // no error info; so 401 gives 0. The cast is needed because the raw Optional returns
        // Object.
        return (Integer) Optional.ofNullable(proxyConfig.getErrorInfo())
                .map(ErrorCodeFunction.getInstance())
                .filter(AuthErrorPredicate.getInstance())
                .orElse(0);
    }

    @DrawableRes
    public static int getLedIconFor(boolean isChecked, boolean isEnabled,
                                    LinphoneProxyConfig proxyConfig) {
        // A disabled account always gets NONE, so its LED is grey whatever the proxy state.
        RegistrationStatus status = getRegistrationStatus(proxyConfig, isEnabled);
        return getStatusIconWithCheck(status, isChecked);
    }

    public static RegistrationStatus getRegistrationStatus(LinphoneProxyConfig proxyConfig,
                                                           boolean isEnabled) {
        // Starts at NONE, so a disabled account returns NONE without reading the proxy's state or
        // error info.
        RegistrationStatus status = RegistrationStatus.NONE;
        if (isEnabled) {
            int errorCode = getErrorCode(proxyConfig);
            RegistrationState state = proxyConfig.getState();
            if (state == RegistrationState.RegistrationOk) {
                // Since getErrorCode returns only 0 or 402, a registered proxy becomes OK or
                // FAILED; for example, Ok with code 402 gives FAILED, the red LED.
                if (errorCode == 0) {
                    status = RegistrationStatus.OK;
                } else if (errorCode == 402) {
                    status = RegistrationStatus.FAILED;
                }
            } else if (state == RegistrationState.RegistrationProgress) {
                status = RegistrationStatus.PROGRESS;
            } else if (state == RegistrationState.RegistrationFailed) {
                status = RegistrationStatus.FAILED;
            } else {
                status = RegistrationStatus.NONE;
            }
        }
        return status;
    }

    public static void bindAccountView(SipAccountView view, int index,
                                       LinphoneProxyConfig proxyConfig) {
        // The row is checked when its index is the default account.
        boolean checked = AccountManager2.getInstance().getDefaultAccountIndex() == index;
        boolean enabled = AccountManager2.getInstance().isAccountEnabled(index);

        String title = proxyConfig.getIdentity();
        // Hidden up front so a view bound earlier does not keep an old summary when the new
        // identity has no display name.
        view.hideSummary();

        try {
            LinphoneAddress parsed = LinphoneCoreFactory.instance()
                    .createLinphoneAddress(proxyConfig.getIdentity());

            // account name
            String summary = AccountInfo.format(parsed.getUserName(), parsed.getDomain()).toString();
            // With no display name, the formatted user and domain becomes the title and the
            // summary stays hidden. Otherwise the display name is the title and user and domain
            // the summary. If parsing throws, the title stays the raw identity string.
            if (TextUtils.isEmpty(parsed.getDisplayName())) {
                title = summary;
            } else {
                title = parsed.getDisplayName();
                view.setSummary(summary);
            }
        } catch (LinphoneCoreException e) {
            e.printStackTrace();
        }

        view.setTitle(title);
        int led = getLedIconFor(checked, enabled, proxyConfig);
        view.setLed(led);
        // The tag carries the account index so handlers can find which account the row stands for.
        view.setTag(index);
    }

    @DrawableRes
    public static int getLedIcon(RegistrationStatus status) {

        // LED drawables for unchecked rows; NONE and any other value give grey.
        switch (status) {
            case OK:
                return R.drawable.ic_account_led_green;
            case FAILED:
                return R.drawable.ic_account_led_red;
            case PROGRESS:
                return R.drawable.ic_account_led_yellow;
            default:
                return R.drawable.ic_account_led_grey;
        }
    }

    @DrawableRes
    public static int getCheckedLedIcon(RegistrationStatus status) {
        // Same colour choice as getLedIcon, but the check-mark variants marking the default
        // account.
        switch (status) {

            case OK:
                return R.drawable.ic_account_led_green_check;
            case FAILED:
                return R.drawable.ic_account_led_red_check;
            case PROGRESS:
                return R.drawable.ic_account_led_yellow_check;
            default:
                return R.drawable.ic_account_led_grey_check;
        }
    }
}
