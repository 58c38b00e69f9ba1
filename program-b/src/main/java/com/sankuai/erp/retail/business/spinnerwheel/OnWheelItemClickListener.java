package com.sankuai.erp.retail.business.spinnerwheel;

/**
 * Told the item tapped on a wheel.
 */
public interface OnWheelItemClickListener {
    void onItemClick(AbstractWheel wheel, int index);
}
