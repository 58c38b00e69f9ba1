/*
 * Holder for an input row of any ViewGroup type that exposes a left label, an EditText and a unit
 * TextView; unlike most holders here, it declares no layout resource constant.
 */
package com.ixsalia.ui.container;

import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ixsalia.infrastructure.R;

public class EditTextHolder extends ViewHolder<ViewGroup> {
    public ViewHolder<TextView> tvLeft = new ViewHolder<>(R.id.item_layout_tv_left);
    public ViewHolder<EditText> editText = new ViewHolder<>(R.id.item_layout_et_right);
    public ViewHolder<TextView> unitView = new ViewHolder<>(R.id.item_layout_tv_unit);

    public EditTextHolder(int viewId) {
        super(viewId);
    }
}
