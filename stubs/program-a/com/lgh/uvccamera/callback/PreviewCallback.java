// Stand-in for the LGH UVC camera library (com.lgh.uvccamera fork, not served by any registry):
// each preview frame the camera delivers.
package com.lgh.uvccamera.callback;

public interface PreviewCallback {
    void onPreviewFrame(byte[] yuv);
}
