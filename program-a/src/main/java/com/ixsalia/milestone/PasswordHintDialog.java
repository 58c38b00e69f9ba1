/*
 * Popup showing caller-given text and an image view from the password hint layout, sized in dp,
 * with a background drawable the caller chooses. The constructor builds everything, and callers
 * reach the image through getImageView.
 */
package com.ixsalia.milestone;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.ixsalia.sapphire.R;
import com.ixsalia.ui.ViewUtils;
import com.ixsalia.ui.dialog.BasePopup;
import com.ixsalia.util.device.DeviceUtil;

public class PasswordHintDialog extends BasePopup {
    private View view;
    private TextView tv;
    private ImageView ivImage;

    public PasswordHintDialog(Context context, CharSequence text, int height, int width, @DrawableRes int backgroundDrawable) {
        super(context);
        view = LayoutInflater.from(context).inflate(R.layout.layout_password_hint, null);
        setContentView(view);
        // The text id comes from the com.ixsalia.db R class, unlike the layout and image ids.
        tv = (TextView) ViewUtils.findViewInView(view, com.ixsalia.db.R.id.tv);
        ivImage = (ImageView) ViewUtils.findViewInView(view, R.id.ivImage);
        // Height and width arrive in dp and are converted to pixels for the device's density.
        setHeight(DeviceUtil.INSTANCE.dpToPx(context, height));
        setWidth(DeviceUtil.INSTANCE.dpToPx(context, width));
        setFocusable(true);
        setBackgroundDrawable(context.getResources().getDrawable(backgroundDrawable));
        tv.setText(text);
    }

    public ImageView getImageView() {
        return ivImage;
    }
}
