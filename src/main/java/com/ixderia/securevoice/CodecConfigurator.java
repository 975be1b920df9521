/*
 * Sets up media for the core: ZRTP encryption on the account manager, then the audio and the video
 * codec choices. init runs the three steps in that order; the codec steps read the core from
 * CoreManager.getCore, so a core must exist before init is called.
 */
package com.ixderia.securevoice;

import org.linphone.core.LinphoneCore;
import org.linphone.core.LinphoneCoreException;
import org.linphone.core.PayloadType;
import org.linphone.mediastream.Log;
import org.linphone.mediastream.Version;

public class CodecConfigurator {

	private static boolean isG729(PayloadType pt) {
		return "G729".equals(pt.getMime());
	}

	private static void configureEncryption() {
		AccountManager2 manager = AccountManager2.getInstance();
		manager.setMediaEncryption(LinphoneCore.MediaEncryption.ZRTP);
		manager.setEncryptionEnabled(true);
	}

	private static void enableAudioCodecs() {
		LinphoneCore core = CoreManager.getCore();
		// Leaves G729 as the only enabled audio codec; a failure on one codec is ignored, so the
		// remaining codecs are still set.
		for (PayloadType pt : core.getAudioCodecs()) {
			try {
				if (isG729(pt)) {
					Log.d("G729 enabled as single audio codec");
					core.enablePayloadType(pt, true);
				} else {
					core.enablePayloadType(pt, false);
				}
			} catch (LinphoneCoreException e) {
				// do nothing
			}
		}
	}

	private static void enableVideoCodecs() {
		LinphoneCore core = CoreManager.getCore();
		boolean patentedDisabled = SecureVoice.getInstance().getResources()
					.getBoolean(R.bool.disable_all_patented_codecs_for_markets);
		// VP8 is always enabled; H264 only when the patented-codecs resource is false and the CPU
		// has fast assembly optimisations; other video codecs keep their current state.
		for (PayloadType pt : core.getVideoCodecs()) {
			try {
				if (isVp8(pt)) {
					core.enablePayloadType(pt, true);
				} else if (isH264(pt)) {
					core.enablePayloadType(pt, !patentedDisabled && Version.hasFastCpuWithAsmOptim());
				}
			} catch (LinphoneCoreException e) {
				// do nothing
			}
		}
	}

	private static boolean isVp8(PayloadType pt) {
		return "VP8".equals(pt.getMime());
	}

	private static boolean isH264(PayloadType pt) {
		return "H264".equals(pt.getMime());
	}

	public static void init() {
		configureEncryption();
		enableAudioCodecs();
		enableVideoCodecs();
	}
}
