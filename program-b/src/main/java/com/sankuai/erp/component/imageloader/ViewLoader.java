package com.sankuai.erp.component.imageloader;

import android.widget.ImageView;

/**
 * Shows the image an ImageLoadBuilder describes in a view.
 */
public interface ViewLoader {
    void into(ImageView imageView);
}
