/*
 * Callbacks a view implements for progress, failure, success, and showing a shop's code as a URL
 * or a bitmap.
 */
package com.ixsalia.takeaway.miniprograms;

import android.graphics.Bitmap;

public interface WxacodeView {

    void showProgress();

    void hideProgress();

    void failView();

    void successView();

    void showWxacode(int shopId, String url);

    void showWxacode(int shopId, Bitmap bitmap);

}
