/*
 * Receives X5 core download progress and a load-success signal.
 */
package com.ixsalia.main;

public interface X5LoadCallback {
    void onDownloadProgress(int progress);
    void loadSuccess();
}
