/*
 * Callbacks the SMS settings presenter uses to show each setting and report the load result,
 * alongside the progress and message methods inherited from VipSettingView.
 */
package com.ixsalia.member.setting.sms;

import com.ixsalia.member.setting.VipSettingView;

public interface SmsSettingsView extends VipSettingView {
    void setMemberChargeNoticed(boolean noticed);

    void setMemberConsumeNoticed(boolean noticed);

    void setOpenSMSNotice(boolean noticed);

    void setSmsQuantityLeft(int quantityLeft);

    void setSmsSign(int index, String sign);

    void setWeixinVerifyNoticed(boolean noticed);

    void loadSuccess();

    void loadFail();

    /**
     * The presenter checks this before touching the view when a background task completes.
     */
    @Override
    boolean isAdd();

}
