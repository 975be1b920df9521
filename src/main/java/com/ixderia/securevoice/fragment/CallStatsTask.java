/*
 * Refreshes the in-call statistics panel of StatusInCallFragment from a TimerTask. Each tick, run
 * decides from the call and the fragment's views what to do. With no call, or with any stats view
 * null, it cancels the fragment's callTimer and posts a UI update. While the call is still dialing
 * or ringing out, it only posts a UI update. Otherwise it posts CallActionRunnable to the
 * fragment's mHandler, so the view work runs on that handler's thread rather than the timer
 * thread. updateCallStats fills the title, codec, download, upload, ICE and resolution views from
 * the call's current params and stats.
 */
package com.ixderia.securevoice.fragment;

import android.view.View;

import com.ixderia.securevoice.R;

import java.util.TimerTask;

import org.linphone.core.LinphoneCall;
import org.linphone.core.LinphoneCall.State;
import org.linphone.core.LinphoneCallParams;
import org.linphone.core.LinphoneCallStats;
import org.linphone.core.PayloadType;

class CallStatsTask extends TimerTask{
    final StatusInCallFragment fragment;
    final LinphoneCall call;

    CallStatsTask(StatusInCallFragment inCallFragment, LinphoneCall call){
        fragment = inCallFragment;
        this.call = call;
    }

    /**
     * Enables the menu image first, whichever branch follows. It reads a params copy of the call
     * and picks the video or the audio layout from params.getVideoEnabled().
     */
    void updateCallStats(LinphoneCall call){
        fragment.mImageMenu.setEnabled(true);
        LinphoneCallParams params = call.getCurrentParamsCopy();
        LinphoneCallStats stats;
        PayloadType audioCodec;
        PayloadType videoCodec;
        if(params.getVideoEnabled()){
            stats = call.getVideoStats();
            LinphoneCallStats audioStats = call.getAudioStats();
            // Both video and audio stats must exist. If either is null, nothing but the menu image
            // changes, and the panel keeps its last values.
            if(stats != null && audioStats != null){
                fragment.title.setText(R.string.media_type_video);
                audioCodec = params.getUsedAudioCodec();
                videoCodec = params.getUsedVideoCodec();
                // The codec text changes only when both codecs are known. Otherwise the previous
                // codec text stays on screen.
                if(!(videoCodec == null || audioCodec == null)){
                    fragment.codec.setText(fragment.getCodecPairText(audioCodec, videoCodec));
                }
                fragment.dl.setText(fragment.getDownloadPairText(stats, audioStats));
                fragment.ul.setText(fragment.getUploadPairText(stats, audioStats));
                fragment.ice.setText(stats.getIceState().toString());
                fragment.videoResolutionLayout.setVisibility(View.VISIBLE);
                fragment.videoResolution.setText(fragment.getVideoResolutionText(params));
                return;
            }
            return;
        }
        // Audio-only path. The resolution row is hidden with GONE, so it takes no space in the
        // layout.
        stats = call.getAudioStats();
        if(stats != null){
            fragment.title.setText(R.string.media_type_audio);
            audioCodec = params.getUsedAudioCodec();
            if(audioCodec != null){
                fragment.codec.setText(fragment.getCodecText(audioCodec));
            }
            fragment.dl.setText(fragment.getDownloadText(stats));
            fragment.ul.setText(fragment.getUploadText(stats));
            fragment.ice.setText(stats.getIceState().toString());
            fragment.videoResolutionLayout.setVisibility(View.GONE);
        }
    }

    public void run(){
        if(call == null){
            fragment.callTimer.cancel();
            fragment.postUiUpdate();
            return;
        }
        State callState = call.getState();
        // No media stats exist yet in these outgoing states, so the timer keeps running and only
        // the plain UI update is posted.
        if(callState == State.OutgoingInit || callState == State.OutgoingRinging){
            fragment.postUiUpdate();
        }else if(fragment.codec == null || fragment.dl == null || fragment.ul == null
                || fragment.ice == null || fragment.videoResolution == null || fragment.videoResolutionLayout == null){
            // A null view means the stats views are not bound, so the timer is stopped for good
            // rather than polling views that cannot be filled.
            fragment.callTimer.cancel();
            fragment.postUiUpdate();
        }else{
            fragment.mHandler.post(CallActionRunnable.create(this, call));
        }
    }
}
