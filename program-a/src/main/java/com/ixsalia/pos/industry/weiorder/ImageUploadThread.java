/*
 * Runs a single OssDownloader transfer off the main thread, between the CDN path of the clicked
 * image and the cached file stored under the fragment's clicked key. It then reports the outcome
 * to the fragment's handler. On success it sends 1 and deletes the local file if it still exists.
 * Any exception sends -1 when no network is available and 0 otherwise.
 */
package com.ixsalia.pos.industry.weiorder;

import android.os.Message;

import app.download.OssDownloader;

import com.ixsalia.util.NetworkUtil;
import com.ixsalia.util.log.AppLogger;

class ImageUploadThread extends Thread {

    final WeshopInfoFragment fragment;

    ImageUploadThread(final WeshopInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        Message msg = new Message();
        msg.obj = fragment.content;
        try {
            OssDownloader mOssDownLoader = new OssDownloader(fragment.getActivity());
            mOssDownLoader.downloadToText(OssDownloader.cdnBucket, fragment.sClickedImageNetPath,
                    fragment.arrCachePhoto.get(fragment.clickedPhotoKey).getAbsolutePath());
            msg.what = 1;
            if (fragment.arrCachePhoto.get(fragment.clickedPhotoKey).exists()) {
                fragment.arrCachePhoto.get(fragment.clickedPhotoKey).delete();
            }
        } catch (Exception e) {
            if (!NetworkUtil.isNetworkAvailable(fragment.getActivity())) {
                msg.what = -1;
            } else {
                msg.what = 0;
            }
            AppLogger.INSTANCE.info("上传图片到oss失败", e.toString());
        }
        // The message is sent on both the success and the exception path, so the handler always
        // clears the loading indicator.
        fragment.showUploadViewHandler.sendMessage(msg);
    }
}
