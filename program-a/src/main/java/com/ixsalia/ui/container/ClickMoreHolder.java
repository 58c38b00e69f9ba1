/*
 * Holder for a clickable row made of a left TextView and a right arrow; the arrow child holder is
 * typed as a plain View rather than as an image view.
 */
package com.ixsalia.ui.container;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixsalia.infrastructure.R;

public class ClickMoreHolder extends ViewHolder<RelativeLayout> {

    public static final int LAYOUT_RES = R.layout.item_layout_click_more;

    public ViewHolder<TextView> tvLeft = new ViewHolder<>(R.id.item_layout_tv_left);
    public ViewHolder<View> arrowView = new ViewHolder<>(R.id.item_layout_iv_right);

    public ClickMoreHolder(int viewId) {
        super(viewId);
    }
}
