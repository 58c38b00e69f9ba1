/*
 * Holder for a business-hours editing row, a RelativeLayout with four text child holders: a left
 * label, a left value, a right value and a unit.
 */
package com.ixsalia.ui.container;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixsalia.infrastructure.R;

public class BusinessHoursHolder extends ViewHolder<RelativeLayout> {

    /**
     * Row layout resource paired with this holder; the four child ids belong to it.
     */
    public static final int LAYOUT_RES = R.layout.item_layout_edit_business_hours;

    public ViewHolder<TextView> leftLabelView = new ViewHolder<>(R.id.item_layout_tv_left_label);
    public ViewHolder<TextView> tvLeft = new ViewHolder<>(R.id.item_layout_tv_left);
    public ViewHolder<TextView> tvRight = new ViewHolder<>(R.id.item_layout_tv_right);
    public ViewHolder<TextView> unitView = new ViewHolder<>(R.id.item_layout_tv_unit);

    public BusinessHoursHolder(int viewId) {
        super(viewId);
    }
}
