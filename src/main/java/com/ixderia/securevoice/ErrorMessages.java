/*
 * Turns SIP error information into user-facing text: known protocol codes map to string resources,
 * and other codes fall back to the raw code and phrase.
 */
package com.ixderia.securevoice;

import android.content.Context;
import android.support.annotation.StringRes;

import org.linphone.core.ErrorInfo;

public final class ErrorMessages {

	public static String getErrorMessage(Context context, ErrorInfo info) {
		String errorMessage = "";
		// A null info yields the empty string rather than an exception.
		if (info != null) {
			int errorRes = getErrorStringRes(info.getProtocolCode());
			// Zero means no resource is mapped; for example, code 500 with phrase "Server Internal
			// Error" becomes "500 Server Internal Error".
			if (errorRes > 0) {
				errorMessage = context.getString(errorRes);
			} else {
				errorMessage = String.format(
						"%d %s", info.getProtocolCode(), info.getPhrase());
			}
		}
		return errorMessage;
	}

	public static String formatPaymentRequired(Context context, String number) {
		// The 402 string serves as the format pattern, and number fills its placeholder; if the
		// pattern has none, the text is returned unchanged.
		String res = context.getString(
				getErrorStringRes(402));
		return String.format(res, number);
	}

	@StringRes
	public static int getErrorStringRes(int code) {
		@StringRes
		int res = 0;
		// Unlisted codes, including any 2xx and any 5xx other than 503, return 0.
		switch (code) {
			case 401:
				res = R.string.error_401_unauthorized;
				break;
			case 402:
				res = R.string.error_402_payment_required;
				break;
			case 404:
				res = R.string.error_404_user_not_found;
				break;
			case 408:
				res = R.string.error_408_request_timeout;
				break;
			case 410:
				res = R.string.error_410_gone;
				break;
			case 415:
				res = R.string.error_415_incompatible_media;
				break;
			case 477:
				res = R.string.error_477_sending_next_hop_error;
				break;
			case 478:
				res = R.string.error_478_unreachable_destination;
				break;
			case 480:
				res = R.string.error_480_temporarily_unavailable;
				break;
			case 486:
				res = R.string.error_486_busy;
				break;
			case 488:
				res = R.string.error_488_not_acceptable;
				break;
			case 503:
				res = R.string.error_503_no_internet;
				break;
			case 603:
				res = R.string.error_603_call_declined;
				break;
			default:
				break;
		}
		return res;
	}

}
