// Stand-in for the LGH UVC camera library (com.lgh.uvccamera fork, not served by any registry):
// a taken picture, as the saved file's path and as a bitmap.
package com.lgh.uvccamera.callback;

import android.graphics.Bitmap;

public interface PictureCallback {
    void onPictureTaken(String savePath);

    void onPictureBitmap(Bitmap bitmap);
}
