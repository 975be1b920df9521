/*
 * Runs one network check, then reposts itself two seconds later.
 */
package com.ixderia.securevoice.receiver;

final class NetworkPollTask implements Runnable {

	@Override
	public void run() {
        NetworkMonitor.checkNetworkChange();
        NetworkMonitor.sHandler.postDelayed(this, 2000L);
	}

}
