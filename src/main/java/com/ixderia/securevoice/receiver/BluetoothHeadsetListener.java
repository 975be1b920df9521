/*
 * Receives the headset profile proxy and mirrors its availability into the manager's headset and
 * headsetConnected fields. Callbacks for other profiles are ignored, and losing the headset also
 * calls CoreManager's onBluetoothHeadsetDisconnected.
 */
package com.ixderia.securevoice.receiver;

import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;

import com.ixderia.securevoice.CoreManager;

import org.linphone.mediastream.Log;

class BluetoothHeadsetListener implements BluetoothProfile.ServiceListener {

	final BluetoothManager manager;

	BluetoothHeadsetListener (BluetoothManager manager) {
		this.manager = manager;
	}

	@Override
	public void onServiceConnected(int profile, BluetoothProfile proxy) {
		if (profile == BluetoothProfile.HEADSET) {
			Log.d("Bluetooth headset connected");
			manager.headset = (BluetoothHeadset)proxy;
			manager.headsetConnected = true;
		}
	}

	@Override
	public void onServiceDisconnected(int profile) {
		if (profile == BluetoothProfile.HEADSET) {
			// The fields are cleared before CoreManager is told, so anything it reads from the
			// manager already shows no headset.
			manager.headset = null;
			manager.headsetConnected = false;
			Log.d("Bluetooth headset disconnected");
			CoreManager.getInstance().onBluetoothHeadsetDisconnected();
		}
	}

}
