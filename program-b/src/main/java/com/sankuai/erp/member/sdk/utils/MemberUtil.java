/*
 * Derives member points from a spend amount and a rule's cashRate, converts a point balance back
 * into an amount, and masks eleven-character phone numbers.
 */
package com.sankuai.erp.member.sdk.utils;

import android.text.TextUtils;

import com.sankuai.erp.member.sdk.data.bean.MemberAssets;
import com.sankuai.erp.member.sdk.data.bean.MemberRule;

public final class MemberUtil {
    private static final int PHONE = 11;

    private MemberUtil() {
    }

    /**
     * 经过折扣算法之后的积分
     * @param memberRule cashRate（积分百分比）
     * @param allShareMoney 总的消费金额
     */
    public static long getPoint(MemberRule memberRule, long allShareMoney) {
        // cashRate is read as an integer percent, so "1.5" counts as 0. A spend of 2599 at "10"
        // gives 259.9, truncated to 259.
        return (long) (allShareMoney * MemberNumberUtils.parseInt(memberRule.cashRate, 0) / 100.0);
    }

    /**
     * 经过积分支付后的金额
     */
    public static long payPoint(MemberRule memberRule, MemberAssets memberAssets) {
        if (memberAssets == null) {
            return 0;
        }
        double cashRate = MemberNumberUtils.parseDouble(memberRule.cashRate, 0.0);
        if (cashRate == 0) {
            return 0;
        }
        // Reverses getPoint with cashRate read as a double: 500 points at "10" gives 5000.
        return (long) (memberAssets.getPoint() / cashRate * 100.0);
    }

    public static String getEncryptPhone(String phone) {
        if (TextUtils.isEmpty(phone)
                || TextUtils.getTrimmedLength(phone) != PHONE) {
            return phone;
        }
        phone = phone.trim();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < PHONE; i++) {
            // Masks the four middle characters, so "13812345678" becomes "138****5678"; input of
            // any other trimmed length comes back untrimmed and unmasked.
            if (i >= 3 && i <= 6) {
                sb.append("*");
                continue;
            }
            sb.append(phone.charAt(i));
        }
        return sb.toString();
    }
}
