/*
 * Collects drawable resource ids from the generated R class under short constant names, for the
 * online-pay tips and the cashier main-mode icons; these are plain int constants with no logic.
 */
package com.sankuai.erp.retail.business.data.constants;

import com.sankuai.erp.retail.business.R;

/**
 * 业务module常用图片资源
 */
public final class BusinessDrawables {
    public static final int enableOnlinePayCodeTip = R.drawable.business_tip_enable_online_pay_code;
    public static final int enableOnlinePayPhoneTip = R.drawable.business_tip_enable_online_pay_phone;
    public static final int cashierScanModeIcon = R.drawable.business_ic_cashier_main_mode_scan;
    public static final int cashierCardTextModeIcon = R.drawable.business_ic_cashier_main_mode_card_text;
    public static final int cashierCardImageModeIcon = R.drawable.business_ic_cashier_main_mode_card_img;
}
