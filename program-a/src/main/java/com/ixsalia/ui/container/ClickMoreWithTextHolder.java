/*
 * Holder for the click-more row variant that adds a centre TextView between the left text and the
 * arrow. Apart from that centre text, its child ids match the plain click-more row.
 */
package com.ixsalia.ui.container;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixsalia.infrastructure.R;

public class ClickMoreWithTextHolder extends ViewHolder<RelativeLayout> {

    public static final int LAYOUT_RES = R.layout.item_layout_click_more_with_textview;

    public ViewHolder<TextView> tvLeft = new ViewHolder<>(R.id.item_layout_tv_left);
    public ViewHolder<TextView> centerText = new ViewHolder<>(R.id.item_layout_tv_center);
    public ViewHolder<View> arrowView = new ViewHolder<>(R.id.item_layout_iv_right);

    public ClickMoreWithTextHolder(int viewId) {
        super(viewId);
    }
}
