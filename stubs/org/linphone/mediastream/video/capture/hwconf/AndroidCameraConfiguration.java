// Stand-in for the SIP engine's camera list (org.linphone.mediastream.video.capture.hwconf): the cameras Android reports.
package org.linphone.mediastream.video.capture.hwconf;

public final class AndroidCameraConfiguration {
    public static class AndroidCamera {
        public final int id;
        public final boolean frontFacing;

        AndroidCamera(int id, boolean frontFacing) {
            this.id = id;
            this.frontFacing = frontFacing;
        }
    }

    private AndroidCameraConfiguration() { }

    public static AndroidCamera[] retrieveCameras() {
        int n = android.hardware.Camera.getNumberOfCameras();
        AndroidCamera[] cameras = new AndroidCamera[n];
        for (int i = 0; i < n; i++) {
            android.hardware.Camera.CameraInfo info = new android.hardware.Camera.CameraInfo();
            android.hardware.Camera.getCameraInfo(i, info);
            cameras[i] = new AndroidCamera(i, info.facing == android.hardware.Camera.CameraInfo.CAMERA_FACING_FRONT);
        }
        return cameras;
    }
}
