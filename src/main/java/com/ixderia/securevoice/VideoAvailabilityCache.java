/*
 * Remembers, for each remote SIP URI, whether video is available, and updates that value from the
 * remote custom header whenever a call is checked.
 */
package com.ixderia.securevoice;

import java.util.HashMap;
import java.util.Map;

import java8.util.Optional;

import org.linphone.core.LinphoneCall;

public class VideoAvailabilityCache {

	private Map<String, Boolean> availabilityByAddress = new HashMap<>();

	VideoAvailabilityCache() {
	}

	public static VideoAvailabilityCache getInstance(){
		return VideoCacheHolder.INSTANCE;
	}

	public boolean isVideoAvailable(LinphoneCall call) {
		if (call == null) {
			return true;
		}
		// When the header is present, "true" in any letter case stores true, and anything else
		// stores false.
		String header = (String) Optional.ofNullable(call.getRemoteParams())
				.map(VideoHeaderFunction.getInstance())
				.orElse(null);
		String addressKey = call.getRemoteAddress().asStringUriOnly();
		if (header != null) {
			availabilityByAddress.put(addressKey, Boolean.parseBoolean(header));
		} else if (!availabilityByAddress.containsKey(addressKey)){
			availabilityByAddress.put(addressKey, true);
		}
		return availabilityByAddress.get(addressKey);
	}

	public void clear() {
		availabilityByAddress.clear();
	}

	public void forget(LinphoneCall call) {
		// Null calls are ignored rather than clearing anything.
		if (call != null) {
			availabilityByAddress.remove(call.getRemoteAddress().asStringUriOnly());
		}
	}
}
