// Stand-in for the SIP engine's video window (org.linphone.mediastream.video): holds the two surfaces and their listener.
package org.linphone.mediastream.video;

import android.view.SurfaceView;

public class AndroidVideoWindowImpl {
    public interface VideoWindowListener {
        void onVideoPreviewSurfaceDestroyed(AndroidVideoWindowImpl vw);
        void onVideoPreviewSurfaceReady(AndroidVideoWindowImpl vw, SurfaceView surface);
        void onVideoRenderingSurfaceDestroyed(AndroidVideoWindowImpl vw);
        void onVideoRenderingSurfaceReady(AndroidVideoWindowImpl vw, SurfaceView surface);
    }

    private final SurfaceView renderingSurface, previewSurface;
    private final VideoWindowListener listener;

    public AndroidVideoWindowImpl(SurfaceView renderingSurface, SurfaceView previewSurface, VideoWindowListener listener) {
        this.renderingSurface = renderingSurface;
        this.previewSurface = previewSurface;
        this.listener = listener;
    }

    /**
     * This stub reports both surfaces ready at once, unlike the engine's window, which waits for
     * each surface holder's callback.
     */
    public void init() {
        listener.onVideoRenderingSurfaceReady(this, renderingSurface);
        listener.onVideoPreviewSurfaceReady(this, previewSurface);
    }

    public void release() {
        listener.onVideoRenderingSurfaceDestroyed(this);
        listener.onVideoPreviewSurfaceDestroyed(this);
    }
}
