/*
 * Binds the check-box row to two view holders: a left text view and a right icon-font toggle
 * button. It uses the same ids as the titled variant, minus the center text.
 */
package com.ixsalia.ui.container;

import android.view.ViewGroup;
import android.widget.TextView;

import com.ixsalia.infrastructure.R;
import com.ixsalia.ui.togglebutton.IconFontToggleButton;

public class LayoutLeftTextRightCheckBox extends ViewHolder<ViewGroup> {

    public static final int LAYOUT_ID = R.layout.item_layout_check_box;
    public ViewHolder<TextView> tvLeft = new ViewHolder<>(R.id.item_layout_tv_left);
    public ViewHolder<IconFontToggleButton> checkBoxRight = new ViewHolder<>(R.id.item_layout_cb_right);

    public LayoutLeftTextRightCheckBox(int layoutId) {
        super(layoutId);
    }
}
