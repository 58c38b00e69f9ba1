/*
 * Binds one selectable tile: a selection marker, an icon and a caption, each found by id inside
 * the tile whose id is given to the constructor.
 */
package com.ixsalia.alipay.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixsalia.payment.R;
import com.ixsalia.ui.container.ViewHolder;

public class AlipayCheckboxItem extends ViewHolder<RelativeLayout> {

    public static final int LAYOUT = R.layout.item_alipay_setting_checkbox;

    /**
     * The activity's setters show this when the tile is chosen and hide it otherwise.
     */
    public ViewHolder<View> selectedView = new ViewHolder<>(R.id.item_selected_view);
    public ViewHolder<ImageView> topImage = new ViewHolder<>(R.id.item_top_image);
    public ViewHolder<TextView> bottomText = new ViewHolder<>(R.id.item_bottom_textview);

    public AlipayCheckboxItem(int viewId) {
        super(viewId);
    }
}
