/*
 * Tracks whether a cellular call is active from phone-state broadcasts: ringing or off-hook marks
 * GSM busy and pauses all VoIP calls, and idle marks GSM idle again.
 */
package com.ixderia.securevoice.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.ixderia.securevoice.CoreManager;

import org.linphone.mediastream.Log;

public class PhoneStateChangedReceiver extends BroadcastReceiver {

	@Override
	public void onReceive (Context context, Intent intent) {
		String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
		if (TelephonyManager.EXTRA_STATE_RINGING.equals(state) ||
			TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state)) {

			// The flag is set even when no core exists, so it stays current either way.
			CoreManager.setGsmIdle(false);
			if (CoreManager.isInstantiated())
				CoreManager.getCore().pauseAllCalls();
			else
				Log.i("GSM call state changed but manager not instantiated");
		} else if (TelephonyManager.EXTRA_STATE_IDLE.equals(state)) {
			CoreManager.setGsmIdle(true);
		}
	}

}
