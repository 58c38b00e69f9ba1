// Stand-in for the LGH UVC camera library (com.lgh.uvccamera fork, not served by any registry):
// the camera's own shutter button was pressed.
package com.lgh.uvccamera.callback;

public interface PhotographCallback {
    void onPhotographClick();
}
