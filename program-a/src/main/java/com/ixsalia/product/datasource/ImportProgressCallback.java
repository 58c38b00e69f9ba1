package com.ixsalia.product.datasource;

/**
 * Import progress callback interface.
 */
public interface ImportProgressCallback {
    /**
     * Gets the product name, a progress value and whether the import has finished.
     */
    void onProgress(String productName, int progress, boolean isDone);
}
