package com.sankuai.erp.retail.business.spinnerwheel;

/**
 * Told when the current item of a wheel changes.
 */
public interface OnWheelChangedListener2 {
    void onChanged(AbstractWheel wheel, int oldValue, int newValue);
}
