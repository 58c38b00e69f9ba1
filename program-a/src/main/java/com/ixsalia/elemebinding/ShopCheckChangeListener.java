/*
 * Forwards a check-box change to the holder's item-checked listener, tagged with the list position
 * captured when this listener was built. The holder's listener is read on each change, so one set
 * later still gets events. If none is set, the change is dropped.
 */
package com.ixsalia.elemebinding;

import com.ixsalia.ui.ImageCheckBox;

class ShopCheckChangeListener implements ImageCheckBox.OnCheckedChangeListener {
    private final DbInfoEntityHolder holder;
    private final int position;

    ShopCheckChangeListener(DbInfoEntityHolder holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(ImageCheckBox imageCheckBox, boolean checked) {
        DbInfoEntityHolder.OnItemCheckedListener onItemCheckedListener = holder.onItemCheckedListener;
        if (onItemCheckedListener != null) {
            onItemCheckedListener.onItemChecked(position, checked);
        }
    }
}
