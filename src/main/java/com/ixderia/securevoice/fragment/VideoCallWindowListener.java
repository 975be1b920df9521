/*
 * Links the video surfaces' lifecycle to the Linphone core. The ready callbacks attach the preview
 * view or the render window to the core and record the SurfaceView on the fragment, and the
 * destroyed callbacks detach them again.
 */
package com.ixderia.securevoice.fragment;

import android.view.SurfaceView;

import com.ixderia.securevoice.CoreManager;

import org.linphone.core.LinphoneCore;
import org.linphone.mediastream.video.AndroidVideoWindowImpl;
import org.linphone.mediastream.video.AndroidVideoWindowImpl.VideoWindowListener;

class VideoCallWindowListener implements VideoWindowListener {
    final VideoCallFragment fragment;

    VideoCallWindowListener(final VideoCallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onVideoPreviewSurfaceDestroyed(final AndroidVideoWindowImpl impl) {
        final LinphoneCore core = CoreManager.getCore();
        // When the core is null there is nothing to detach, so the call is skipped.
        if (core != null) {
            core.setPreviewWindow(null);
        }
    }

    @Override
    public void onVideoPreviewSurfaceReady(final AndroidVideoWindowImpl impl, final SurfaceView view) {
        fragment.previewSurface = view;
        CoreManager.getCore().setPreviewWindow(fragment.previewSurface);
    }

    @Override
    public void onVideoRenderingSurfaceDestroyed(final AndroidVideoWindowImpl impl) {
        final LinphoneCore core = CoreManager.getCore();
        if (core != null) {
            core.setVideoWindow(null);
        }
    }

    @Override
    public void onVideoRenderingSurfaceReady(final AndroidVideoWindowImpl impl, final SurfaceView view) {
        // The render side is given the window implementation, whereas the preview is given the
        // SurfaceView itself.
        CoreManager.getCore().setVideoWindow(impl);
        fragment.renderSurface = view;
    }
}
