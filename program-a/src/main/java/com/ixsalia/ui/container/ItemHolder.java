/*
 * Holder for an item ViewGroup with two public child holders, which ViewHolder.init() finds
 * through getFields() and binds to the item's left icon and text views.
 */
package com.ixsalia.ui.container;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixsalia.infrastructure.R;

public class ItemHolder extends ViewHolder<ViewGroup> {
    public ViewHolder<View> leftIconHolder = new ViewHolder<>(R.id.item_layout_tv_Left_Icon);
    public ViewHolder<TextView> textHolder = new ViewHolder<>(R.id.item_layout_tv);

    public ItemHolder(int mId) {
        super(mId);
    }
}
