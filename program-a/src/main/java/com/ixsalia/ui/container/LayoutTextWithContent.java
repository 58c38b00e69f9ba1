/*
 * Binds the text-with-content row to holders for left, center and right text views. The left and
 * center ids match those in LayoutLeftCenterTextRightCheckBox.
 */
package com.ixsalia.ui.container;

import android.view.ViewGroup;
import android.widget.TextView;

import com.ixsalia.infrastructure.R;

public class LayoutTextWithContent extends ViewHolder<ViewGroup> {

    public static final int LAYOUT_ID = R.layout.item_layout_textview_with_content;
    public ViewHolder<TextView> tvLeft = new ViewHolder<>(R.id.item_layout_tv_left);
    public ViewHolder<TextView> tvCenter = new ViewHolder<>(R.id.item_layout_tv_center);
    public ViewHolder<TextView> tvRight = new ViewHolder<>(R.id.item_layout_tv_right);

    public LayoutTextWithContent(int layoutId) {
        super(layoutId);
    }
}
