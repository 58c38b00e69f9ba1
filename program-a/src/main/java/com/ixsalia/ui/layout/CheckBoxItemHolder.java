/*
 * Wraps a row inflated from the check-box item layout. The constructor looks up the left label and
 * right toggle once by id, so callers reach them through final fields; inflate returns the row
 * without attaching it.
 */
package com.ixsalia.ui.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ixsalia.infrastructure.R;
import com.ixsalia.ui.togglebutton.IconFontToggleButton;

public class CheckBoxItemHolder {
    public static final int LAYOUT = R.layout.item_layout_check_box;
    public final View root;
    public final TextView tvLeft;
    public final IconFontToggleButton cbRight;

    public CheckBoxItemHolder(View root) {
        this.root = root;
        tvLeft = root.findViewById(R.id.item_layout_tv_left);
        cbRight = root.findViewById(R.id.item_layout_cb_right);
    }

    public static CheckBoxItemHolder inflate(final LayoutInflater inflater) {
        return new CheckBoxItemHolder(inflater.inflate(LAYOUT, null));
    }
}
