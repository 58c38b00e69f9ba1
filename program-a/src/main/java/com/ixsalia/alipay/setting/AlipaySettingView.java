/*
 * Callbacks through which the presenter pushes each selection to the screen; both setting
 * activities and the presenter itself implement it.
 */
package com.ixsalia.alipay.setting;

public interface AlipaySettingView {

    /**
     * Set AlipayBarCode.
     */
    void setAlipayBarCode(boolean selected);

    void setAlipayQRCode(boolean selected);

    void setAccount(boolean selected);

    void setMeiTuanCoupons(boolean selected);

    void setDZDPCoupons(boolean selected);

    void setDPCoupons(boolean selected);

}
