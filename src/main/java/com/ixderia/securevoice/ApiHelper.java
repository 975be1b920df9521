/*
 * Static helpers for the UI and call-handling code. They read a LinphoneCore's calls and sort them
 * by state, turn volume and back keys into actions, load contact photos into image views, check
 * and rewrite SIP addresses, set window flags for screen locking, and decide whether the active
 * network is fast. The class keeps no mutable state. Its one static field, the default domain, is
 * read through SecureVoice.getInstance() when the class is first loaded. Account and preference
 * settings are read on every call, so results always follow the current settings.
 */
package com.ixderia.securevoice;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.widget.ImageView;

import biz.brisarex.utils.DeviceSecurityUtils;

import com.ixderia.securevoice.contacts.ContactLookup;
import com.ixderia.securevoice.preferences.PreferenceStore;
import com.ixderia.securevoice.devicecontacts.AccountInfo;
import com.ixderia.securevoice.service.LinphoneService;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.linphone.core.LinphoneAddress;
import org.linphone.core.LinphoneCall;
import org.linphone.core.LinphoneCall.State;
import org.linphone.core.LinphoneCore;
import org.linphone.core.LinphoneCoreException;
import org.linphone.core.LinphoneCoreFactory;
import org.linphone.mediastream.Log;
import org.linphone.mediastream.video.capture.hwconf.Hacks;

/**
 * Provides helper functions for UI and telephony.
 */
public final class ApiHelper {
	
	/**
	 * Read once at class load; isLegacyAddress checks address endings against "@" plus this value.
	 */
	private static final String defaultDomain = SecureVoice.getInstance().getString(R.string.default_domain);
	
	/**
	 * Volume keys are handled in software only when the device hack needs it or the SDK is at
	 * least ICE_CREAM_SANDWICH_MR1; any other key, or an older device, returns false so the system
	 * handles it. A return of true means the key was consumed.
	 */
	public static boolean adjustSoftVolume(int keyCode) {
		if (((keyCode == KeyEvent.KEYCODE_VOLUME_UP) || (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)) && (Hacks.needSoftvolume() || (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)))
		{
			// If the service is not ready, the key is still consumed (true) but the volume stays
			// as it is.
			if (!LinphoneService.isReady())
			{
				Log.i("Couldn't change softvolume has service is not running");
				return true;
			}
			if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
				// A step of +1 or -1 is passed to CoreManager, which applies it.
				CoreManager.getInstance().adjustVolume(1);
			}
			else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)
			{
				CoreManager.getInstance().adjustVolume(-1);
			}
			return true;
		}
		return false;
	}
	
	/**
	 * The URI is opened as a java.net URL and its stream decoded. A malformed URL or an I/O error
	 * is logged and gives null, as does a stream that BitmapFactory cannot decode. The stream is
	 * closed in finally, and any error from close is ignored.
	 */
	public static Bitmap fetchBitmap(Uri uri) {
		Bitmap bitmap = null;
		InputStream in= null;
		
		try {
			URL url = new URL(uri.toString());
			in = url.openStream();
			bitmap = BitmapFactory.decodeStream(in);
			
		} catch (MalformedURLException e) {
			Log.e(e,e.getMessage());
		} catch (IOException e) {
			Log.e(e,e.getMessage());
		} finally {
			try {
				if (in != null) in.close();
			} catch (IOException e) {}
		}
		return bitmap;
	}
	
	/**
	 * Builds a ContactLookup for the address, lets it query the resolver, then returns whatever
	 * URI the lookup reports.
	 */
	public static Uri getContactUri(LinphoneAddress address, ContentResolver resolver) {
		ContactLookup contactFetched = new ContactLookup(address);
		contactFetched.updateAddress(resolver);
		return contactFetched.getUri();
	}
	
	public static List<LinphoneCall> getCalls(LinphoneCore core) {
		// The call array is wrapped and then copied into a new ArrayList, so callers can change
		// the list without touching the array.
		return new ArrayList<LinphoneCall>(Arrays.asList(core.getCalls()));
	}
	
	/**
	 * Filters a fresh list of calls and keeps their order; an empty states collection gives an
	 * empty list.
	 */
	public static List<LinphoneCall> getCallsInStates(LinphoneCore core, Collection<State> states) {
		List<LinphoneCall> calls = new ArrayList<LinphoneCall>();
		for (LinphoneCall c : getCalls(core)) {
			if (states.contains(c.getState())) {
				calls.add(c);
			}
		}
		return calls;
	}
	
	/**
	 * Only the first back-key press (repeat count 0) launches the home screen, which sends the app
	 * to the background instead of finishing the activity; repeats from a held key and all other
	 * keys return false.
	 */
	public static boolean handleHomeKey(Activity activity, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
		    Intent intent = new Intent()
		    .setAction(Intent.ACTION_MAIN)
		    .addCategory(Intent.CATEGORY_HOME);
		    
		    activity.startActivity(intent);
		    return true;
		}
		return false;
	}
	
	/**
	 * Returns true only when the view was given an image. A null URI gives false. Schemes starting
	 * with "http", so https as well, are downloaded through fetchBitmap and give false if no
	 * bitmap comes back. Any other scheme goes to setImageURI and reports true.
	 */
	public static boolean setImageFromUri(Context context, ImageView view, Uri uri) {
		if (uri != null) {
			if (uri.getScheme().startsWith("http")) {
				Bitmap bm = fetchBitmap(uri);
				if (bm == null) {
					return false;
				} else {
					view.setImageBitmap(bm);
					return true;
				}
			} else {
				view.setImageURI(uri);
				return true;
			}
			
			
		} else {
			return false;
		}
	}
	

	/**
	 * A null call counts as inactive. Paused states are left out here; isCallOnHoldOrActive adds
	 * them.
	 */
	public static boolean isCallActive(LinphoneCall call) {
		if (call == null) return false;
		
		State callState = call.getState();
		return (callState == State.Connected || callState == State.CallUpdating || callState == State.CallUpdatedByRemote || callState == State.StreamsRunning || callState == State.Resuming);
	}
	
	/**
	 * Returns at the first call whose state equals the given one.
	 */
	public static boolean hasCallInState(LinphoneCore core, State state) {
		List<LinphoneCall> calls = getCalls(core);
		for (LinphoneCall call : calls) {
			if (call.getState() == state) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * An address is valid when LinphoneCoreFactory can build an address from the string without
	 * throwing LinphoneCoreException; the built address is discarded.
	 */
	public static boolean isValidSipAddress(String addressToValidate) {
		try {
			LinphoneCoreFactory.instance().createLinphoneAddress(addressToValidate);
		} catch (LinphoneCoreException e) {
			return false;
		}
		return true;
	}
	
	/**
	 * An address is legacy when it contains ".." and ends with "@" plus the default domain; null
	 * is never legacy. For example, with default domain d, "x..y@d" qualifies.
	 */
	public static boolean isLegacyAddress(String uriToVerify) {
		if (uriToVerify == null) {
			return false;
		}
		if (uriToVerify.contains("..") && uriToVerify.endsWith("@"+defaultDomain)) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * For a legacy address, ".." in the username that AccountInfo.parse extracts is replaced with
	 * "@", so a username "x..y" becomes "x@y". Any other input, null included, is returned
	 * unchanged.
	 */
	public static String convertLegacyAddress(String address) {
		String result = address;
		if (isLegacyAddress(address)) {
			result = AccountInfo.parse(address).getUsername().replace("..", "@");
			Log.w("converting old uri <"+address+"> to <"+result+">");
		}
		return result;
	}

	/**
	 * The security window flags from DeviceSecurityUtils are cleared when manual unlock is on and
	 * added otherwise.
	 */
	public static void applyScreenLock(Activity activity) {
		int mask = DeviceSecurityUtils.getFlagValue();
		boolean manualUnlock = isScreenUnlockManual();
		DeviceSecurityUtils.isDeviceSecure(activity);
		if(manualUnlock)
			activity.getWindow().clearFlags(mask);
		else
			activity.getWindow().addFlags(mask);

	}

	/**
	 * Adds the Paused, PausedByRemote and Pausing states to those isCallActive accepts; a null
	 * call gives false.
	 */
	public static boolean isCallOnHoldOrActive(LinphoneCall call) {
		if (call == null) return false;
			State callState = call.getState();
			return (ApiHelper.isCallActive(call) || (callState == State.Paused|| callState == State.PausedByRemote|| callState == State.Pausing));
	}

	/**
	 * Video is allowed only when the account enables it, the camera is not disabled for the app,
	 * and the video_allowed preference (true by default) is set.
	 */
	public static boolean isVideoAllowed() {
		AccountManager2 manager = AccountManager2.getInstance();
		return manager.isVideoEnabled() && !manager.isCameraDisabled(SecureVoice.getInstance())
				&& PreferenceStore.getBoolean("video_allowed", true);
	}

	/**
	 * Manual unlock is on if either the account setting or the unlockScreenManually preference
	 * (false by default) is set.
	 */
	public static boolean isScreenUnlockManual() {
		AccountManager2 manager = AccountManager2.getInstance();
		return manager.isManualUnlockEnabled() || PreferenceStore.getBoolean("unlockScreenManually", false);
	}

	// Wi-Fi counts as fast; on mobile only 3G-class and newer subtypes do
	private static boolean isFastNetworkType(int networkType, int networkSubType) {
        boolean isFast = false;
        switch (networkType) {
            case ConnectivityManager.TYPE_WIFI:
                isFast = true;
                break;
            case ConnectivityManager.TYPE_MOBILE:
                // All listed subtypes share one branch; any other mobile subtype counts as slow.
                switch (networkSubType) {
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_LTE:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                        isFast = true;
                        break;
                    default:
                        isFast = false;
                        break;
                }
                break;
            // Any other connection type, such as Ethernet or Bluetooth, counts as slow.
            default:
                isFast = false;
                break;
        }
        return isFast;
}
	 /**
	  * Returns true only when there is an active network, it reports itself connected, and its
	  * type and subtype pass isFastNetworkType; with no active network the result is false.
	  */
	 public static boolean isFastNetworkConnected(Context context) {
	        ConnectivityManager connectivityManager =
	                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
	        return info != null && info.isConnected() && isFastNetworkType(info.getType(), info.getSubtype());
	    }

	 

}
