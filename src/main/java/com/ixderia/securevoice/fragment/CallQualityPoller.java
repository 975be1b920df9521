package com.ixderia.securevoice.fragment;

import com.ixderia.securevoice.CoreManager;

import org.linphone.core.LinphoneCall;

/**
 * The call is read once at construction and never refreshed, so it polls that same call.
 */
class CallQualityPoller implements Runnable{
    final StatusInCallFragment fragment;
    LinphoneCall call;

    CallQualityPoller(StatusInCallFragment inCallFragment){
        fragment = inCallFragment;
        call = CoreManager.getCore().getCurrentCall();
    }

    public void run(){
        if(call == null){
            // With no call, the updater reference is cleared and the poller stops rescheduling
            // itself.
            fragment.qualityUpdater = null;
        }else{
            float quality = call.getCurrentQuality();
            // The value is checked as it is. For example, 0.7 updates the icon, while 0 keeps
            // its last state.
            if(quality != 0){
                fragment.updateSignalQualityIcon(quality);
            }
            // Re-posts itself every 2000 ms, which is 2 s, while a call exists.
            fragment.delayHandler.postDelayed(this, 2000);
        }
    }
}
