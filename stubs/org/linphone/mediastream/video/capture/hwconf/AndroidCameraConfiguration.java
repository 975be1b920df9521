// Stand-in for the SIP engine's camera list (org.linphone.mediastream.video.capture.hwconf): the cameras Android reports.
package org.linphone.mediastream.video.capture.hwconf;

public final class AndroidCameraConfiguration {
    public static class AndroidCamera {
        AndroidCamera() { }
    }

    private AndroidCameraConfiguration() { }

    public static AndroidCamera[] retrieveCameras() {
        int n = android.hardware.Camera.getNumberOfCameras();
        AndroidCamera[] cameras = new AndroidCamera[n];
        for (int i = 0; i < n; i++) {
            cameras[i] = new AndroidCamera();
        }
        return cameras;
    }
}
