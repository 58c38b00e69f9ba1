package com.ixsalia.print.dualscreen;

import android.app.Dialog;
import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.io.File;

/**
 * Shows one stored picture of the customer display; a tap on it closes the dialog.
 */
class ImagePreviewDialog extends Dialog {

    ImagePreviewDialog(Context context, File imageFile) {
        super(context);
        ImageView imageView = new ImageView(context);
        imageView.setAdjustViewBounds(true);
        imageView.setOnClickListener(v -> dismiss());
        setContentView(imageView);
        if (imageFile != null) {
            Picasso.with(context).load(imageFile).into(imageView);
        }
    }
}
