/*
 * Holder for an input row with a left label, a right TextView, an EditText and a unit TextView;
 * its ids are those of the edit-text holder plus item_layout_tv_right.
 */
package com.ixsalia.ui.container;

import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ixsalia.infrastructure.R;

public class LeftRightEditTextHolder extends ViewHolder<ViewGroup> {
    public ViewHolder<TextView> tvLeft = new ViewHolder<>(R.id.item_layout_tv_left);
    public ViewHolder<TextView> tvRight = new ViewHolder<>(R.id.item_layout_tv_right);
    public ViewHolder<EditText> editText = new ViewHolder<>(R.id.item_layout_et_right);
    public ViewHolder<TextView> unitView = new ViewHolder<>(R.id.item_layout_tv_unit);

    public LeftRightEditTextHolder(int viewId) {
        super(viewId);
    }
}
