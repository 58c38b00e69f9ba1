/*
 * Binds the check-box-with-title row to three view holders: a left text, a center text and a right
 * icon-font toggle button. Each holder is created with the id of its view.
 */
package com.ixsalia.ui.container;

import android.view.ViewGroup;
import android.widget.TextView;

import com.ixsalia.infrastructure.R;
import com.ixsalia.ui.togglebutton.IconFontToggleButton;

public class LayoutLeftCenterTextRightCheckBox extends ViewHolder<ViewGroup> {

    /**
     * Layout resource that callers can pass to the constructor, which itself accepts any id.
     */
    public static final int LAYOUT_ID = R.layout.item_layout_check_box_with_title;
    public ViewHolder<TextView> tvLeft = new ViewHolder<>(R.id.item_layout_tv_left);
    public ViewHolder<TextView> tvCenter = new ViewHolder<>(R.id.item_layout_tv_center);
    public ViewHolder<IconFontToggleButton> checkBoxRight = new ViewHolder<>(R.id.item_layout_cb_right);

    public LayoutLeftCenterTextRightCheckBox(int layoutId) {
        super(layoutId);
    }
}
