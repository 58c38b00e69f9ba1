package com.sankuai.erp.component.imageloader;

/**
 * Told the outcome of one image load.
 */
public interface ImageTransformer {
    void onLoadSuccess(Object model, Object resource);

    void onLoadFailed(Object model, Exception e);
}
