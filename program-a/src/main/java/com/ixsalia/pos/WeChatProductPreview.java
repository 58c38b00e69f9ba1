/*
 * Builds its only view in code, an ImageView set as the content, and hands the intent's image
 * address to ImageLoaderUtil. A tap anywhere finishes the activity.
 */
package com.ixsalia.pos;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.util.ImageLoaderUtil;

/**
 * Shows one picture full screen; the "sImageExtraName" extra is its address. A tap closes it.
 */
public class WeChatProductPreview extends ActivityRoot {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView imageView = new ImageView(this);
        // FIT_CENTER keeps the aspect ratio and shows the whole picture.
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        setContentView(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        String image = getIntent().getStringExtra("sImageExtraName");
        // A missing or empty extra leaves the screen blank.
        if (image != null && !image.isEmpty()) {
            ImageLoaderUtil.displayImage(image, imageView, null, 0);
        }
    }
}
