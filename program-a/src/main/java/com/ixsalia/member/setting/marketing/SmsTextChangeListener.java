/*
 * Refreshes the activity's SMS preview whenever the edit dialog reports new text. It updates the
 * full message with sign and shop name, its length, the plain body, and how many SMS the message
 * will use.
 */
package com.ixsalia.member.setting.marketing;

import android.text.SpannableStringBuilder;

import com.ixsalia.util.log.AppLogger;
import com.ixsalia.vip.R;

class SmsTextChangeListener implements SmsEditDialog.SmsChangeListener {
    final DiscountMarketActivity activity;

    SmsTextChangeListener(DiscountMarketActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSmsTextChanged(String text, int charCount) {
        SpannableStringBuilder smsContent;

        // generatesmsContent combines the default sign, the body and activity.shopName into the
        // message whose length is counted below.
        smsContent = activity.generatesmsContent(
                activity.getString(R.string.vip_promotion_defalut_sign),
                text,
                activity.shopName
        );

        activity.content.smsContentView.setText(smsContent);
        activity.content.smsLengthView.setText(String.format(activity.getString(R.string.vip_promotion_sms_length), "" + smsContent.toString().length()));
        activity.content.smsBasicContentView.setText(activity.getSpannableStringBuilder(text));
        // 每 67 个字符计为一条短信
        activity.mSmsConsumeAmount = String.valueOf((int) Math.ceil(smsContent.toString().length() / 67D));

        // For example, a 134-character message gives ceil(2.0) = 2, a 135-character one gives 3,
        // and an empty one gives 0.
        activity.content.smsAmountView.setText(String.format(activity.getString(R.string.vip_promotion_sms_amount), activity.mSmsConsumeAmount));
        AppLogger.INSTANCE.warn(DiscountMarketActivity.TAG, "onTextChanged -->" + smsContent.toString());
    }
}
