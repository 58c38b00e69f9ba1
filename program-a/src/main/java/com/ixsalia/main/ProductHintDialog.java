/*
 * Popup that shows a text hint in a fixed-size box. It inflates the hint layout, sets the text and
 * converts the given width and height from dp to pixels. It applies the given drawable as
 * background and dismisses itself when its content is tapped.
 */
package com.ixsalia.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.ixsalia.sapphire.R;
import com.ixsalia.ui.ViewUtils;
import com.ixsalia.ui.dialog.BasePopup;
import com.ixsalia.util.device.DeviceUtil;

public class ProductHintDialog extends BasePopup {
    public ProductHintDialog(Context context, CharSequence text, int width, int height, @DrawableRes int bg) {
        super(context);
        View parentView  = LayoutInflater.from(context).inflate(R.layout.layout_product_hint, null);
        setContentView(parentView);
        // The text view id comes from the db module's R class, while the layout comes from this
        // module's.
        TextView tvText = ViewUtils.findViewInView(parentView, com.ixsalia.db.R.id.tv);
        setHeight(DeviceUtil.INSTANCE.dpToPx(context, height));
        setWidth(DeviceUtil.INSTANCE.dpToPx(context, width));
        setFocusable(true);
        setBackgroundDrawable(context.getResources().getDrawable(bg));
        tvText.setText(text);
        parentView.setOnClickListener(new HintDismissClickListener(this));
    }
}
