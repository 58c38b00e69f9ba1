package com.sankuai.erp.retail.business.spinnerwheel;

/**
 * Told the item a drag of the wheel settles on.
 */
public interface OnWheelScrollListener {
    void onScrolled(AbstractWheel wheel, int newItem);
}
