/*
 * Shows the picture in an ImageView and leaves the screen through finishWithResult, whichever
 * button is pressed. onCreate decodes the file once into the bitmap field; confirm then crops that
 * field and reports false when the bitmap could not be decoded.
 */
package com.ixsalia.ui.cropper;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.ixsalia.sapphire.R;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.ui.ActivityRoot;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Crops the picture at PHOTO_CROP_SAVEPATH to the ASPECT_RATIO_X:ASPECT_RATIO_Y ratio (the
 * largest centred part; the whole picture when no ratio is given) and writes it back to the same
 * path. It answers with result code 13 and PHOTO_CROP_RESULT telling whether the crop was saved.
 */
public class CropImageActivity extends ActivityRoot {
    public static final int RESULT_CODE_CROPPED = 13;

    String savePath;
    Bitmap bitmap;

    /**
     * @param flag every caller passes false; the code shows no meaning for it, so it changes
     *             nothing here
     */
    public static Intent starter(Context context, String path, boolean flag) {
        Intent intent = new Intent(context, CropImageActivity.class);
        intent.putExtra("PHOTO_CROP_SAVEPATH", path);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_image);
        savePath = getIntent().getStringExtra("PHOTO_CROP_SAVEPATH");
        // decodeFile returns null for a missing or non-image file; the ImageView then shows
        // nothing, and confirm reports false.
        bitmap = savePath == null ? null : BitmapFactory.decodeFile(savePath);
        ((ImageView) findViewById(R.id.iv_crop_image)).setImageBitmap(bitmap);
        findViewById(R.id.tv_crop_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrackViewHelper.trackViewOnClick(v);
                finishWithResult(false);
            }
        });
        findViewById(R.id.tv_crop_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrackViewHelper.trackViewOnClick(v);
                finishWithResult(crop());
            }
        });
    }

    boolean crop() {
        if (bitmap == null) {
            return false;
        }
        // A ratio of 0 on either side, which is the default when the extra is absent, keeps the
        // full picture.
        int ratioX = getIntent().getIntExtra("ASPECT_RATIO_X", 0);
        int ratioY = getIntent().getIntExtra("ASPECT_RATIO_Y", 0);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (ratioX > 0 && ratioY > 0) {
            // Cross-multiplying in long compares the two shapes without division or int overflow.
            // Example: 4000x3000 with 1:1 gives 4000 > 3000, so the width becomes 3000 and the
            // crop starts at x 500.
            if ((long) width * ratioY > (long) height * ratioX) {
                width = (int) ((long) height * ratioX / ratioY);
            } else {
                // Here the picture is at least as tall as the ratio: 1000x2000 with 4:3 gives a
                // height of 1000*3/4 = 750, starting at y 625.
                height = (int) ((long) width * ratioY / ratioX);
            }
        }
        // The offsets halve the leftover pixels to centre the crop; with an odd leftover the extra
        // pixel is cut from the right or bottom.
        Bitmap cropped = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - width) / 2, (bitmap.getHeight() - height) / 2, width, height);
        // A .png path keeps PNG, any other path gets JPEG; Android ignores the quality of 100 for
        // PNG, which is lossless.
        Bitmap.CompressFormat format = savePath.toLowerCase().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        // The crop overwrites the source file, which is safe here because the original is already
        // decoded into memory.
        try (FileOutputStream out = new FileOutputStream(savePath)) {
            return cropped.compress(format, 100, out);
        } catch (IOException e) {
            return false;
        }
    }

    void finishWithResult(boolean cropped) {
        Intent data = new Intent();
        data.putExtra("PHOTO_CROP_RESULT", cropped);
        // The result code is 13 for both cancel and confirm, so callers learn the outcome only
        // from PHOTO_CROP_RESULT.
        setResult(RESULT_CODE_CROPPED, data);
        finish();
    }
}
