/*
 * Binds the call's video to two SurfaceViews through linphone's AndroidVideoWindowImpl. The window
 * is initialised in onResume and released in onPause, so it is held only while the fragment is
 * resumed. Touches on the root view go to VideoCallTouchListener. A ScaleGestureHelper listener
 * turns pinches into a clamped zoom factor. switchCamera cycles the core's video device and
 * updates the current call.
 */
package com.ixderia.securevoice.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.ixderia.securevoice.CoreManager;
import com.ixderia.securevoice.R;
import com.ixderia.securevoice.gesture.ScaleGestureHelper;

import org.linphone.core.LinphoneCall;
import org.linphone.core.LinphoneCore;
import org.linphone.mediastream.video.AndroidVideoWindowImpl;
import org.linphone.mediastream.video.capture.hwconf.AndroidCameraConfiguration;

/**
 * The video of the current call: the far end full screen, the own camera as preview; pinch zooms.
 */
public class VideoCallFragment extends Fragment {
    SurfaceView previewSurface;
    SurfaceView renderSurface;
    ScaleGestureHelper scaleDetector;
    GestureDetector gestureDetector;
    private AndroidVideoWindowImpl videoWindow;
    /**
     * Current zoom factor, which the scale listener keeps between 1 (no zoom) and 4.
     */
    private float zoom = 1f;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_call, container, false);
        SurfaceView render = view.findViewById(R.id.surface_video_render);
        SurfaceView preview = view.findViewById(R.id.surface_video_preview);
        videoWindow = new AndroidVideoWindowImpl(render, preview, new VideoCallWindowListener(this));
        gestureDetector = new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener());
        scaleDetector = new ScaleGestureHelper(getActivity());
        scaleDetector.setListener(helper -> {
            // Multiplies by each gesture step, then clamps. For example, zoom 3.5 times factor 1.5
            // gives 5.25, clamped to 4; zoom 1.5 times 0.5 gives 0.75, clamped to 1.
            zoom = Math.max(1f, Math.min(zoom * helper.getScaleFactor(), 4f));
            renderSurface.setScaleX(zoom);
            renderSurface.setScaleY(zoom);
            return true;
        });
        view.setOnTouchListener(new VideoCallTouchListener(this));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        videoWindow.init();
    }

    @Override
    public void onPause() {
        videoWindow.release();
        super.onPause();
    }

    /**
     * Takes the next camera and renegotiates the current call with it.
     */
    public void switchCamera() {
        LinphoneCore core = CoreManager.getCore();
        int cameras = AndroidCameraConfiguration.retrieveCameras().length;
        // With fewer than two cameras there is nothing to switch to.
        if (cameras < 2) return;
        // Wraps around: with 2 cameras and device 1 in use, (1 + 1) % 2 selects device 0.
        core.setVideoDevice((core.getVideoDevice() + 1) % cameras);
        LinphoneCall call = core.getCurrentCall();
        if (call != null) {
            // Only an existing call is updated; with no call, only the core's device setting
            // changes.
            core.updateCall(call, null);
        }
    }
}
