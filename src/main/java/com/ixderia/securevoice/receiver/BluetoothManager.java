/*
 * Lazily created singleton that asks the default BluetoothAdapter for a headset profile proxy,
 * passing itself to a BluetoothHeadsetListener. The package-private headset and headsetConnected
 * fields start as null and false and are not written in this class. Routing checks availability
 * first, then turns the speaker off in both AudioManager and the SIP core before starting SCO.
 */
package com.ixderia.securevoice.receiver;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.media.AudioManager;

import com.ixderia.securevoice.CoreManager;
import com.ixderia.securevoice.SecureVoice;

/**
 * Tracks the Bluetooth headset (through BluetoothHeadsetListener) and moves the call audio to it.
 */
public class BluetoothManager {
    private static BluetoothManager instance;

    BluetoothHeadset headset;
    boolean headsetConnected;
    private final AudioManager audioManager;

    private BluetoothManager(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // Without a default adapter no proxy is requested, so the headset never counts as
        // available.
        if (adapter != null) {
            adapter.getProfileProxy(context, new BluetoothHeadsetListener(this), BluetoothProfile.HEADSET);
        }
    }

    public static synchronized BluetoothManager getInstance() {
        // synchronized, so concurrent first calls create only one instance.
        if (instance == null) instance = new BluetoothManager(SecureVoice.getInstance());
        return instance;
    }

    public boolean isBluetoothHeadsetAvailable() {
        // All four must hold: the connection flag, a proxy, at least one connected device, and SCO
        // support outside calls.
        return headsetConnected && headset != null && !headset.getConnectedDevices().isEmpty()
                && audioManager.isBluetoothScoAvailableOffCall();
    }

    public boolean isUsingBluetoothAudioRoute() {
        return isBluetoothHeadsetAvailable() && audioManager.isBluetoothScoOn();
    }

    public void routeAudioToBluetooth() {
        if (!isBluetoothHeadsetAvailable()) return;
        audioManager.setSpeakerphoneOn(false);
        CoreManager.getCore().enableSpeaker(false);
        audioManager.setBluetoothScoOn(true);
        audioManager.startBluetoothSco();
    }

    public void stopBluetoothAudio() {
        // Acts only while SCO is on, so calling it without a Bluetooth route does nothing.
        if (audioManager.isBluetoothScoOn()) {
            audioManager.stopBluetoothSco();
            audioManager.setBluetoothScoOn(false);
        }
    }
}
