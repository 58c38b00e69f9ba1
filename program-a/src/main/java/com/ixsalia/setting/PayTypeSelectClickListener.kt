/*
 * Opens PayTypeSelectSpecific for the pay type the PaymentDetailActivity is showing. It picks a
 * branch from isSamePay and isAliPay, reads the matching pay code from PosSettings, lowers the
 * code when the preference manager marks it as downgraded, and passes the code and flags as
 * extras. Every branch uses startActivity with isActivityResult false, so no result returns.
 */
package com.ixsalia.setting

import android.content.Intent
import android.view.View
import com.ixsalia.db.PosSettings
import com.ixsalia.pos.PayTypeSelectSpecific
import com.ixsalia.track.util.TrackViewHelper

/**
 * 支付方式选择的按钮点击监听器
 */
internal class PayTypeSelectClickListener(
    private val activity: PaymentDetailActivity
) : View.OnClickListener {
    
    override fun onClick(v: View) {
        TrackViewHelper.trackViewOnClick(v)
        // isSamePay is checked first, so it wins even when isAliPay is also true. Only this branch
        // sends isAllPay.
        if (activity.isSamePay) {
            val posSettings: PosSettings = PosSettings.getInstance()
            val payCode: Int = posSettings.getWechatPayCode()
            val code: Int = when {
                // For example, a stored code of 7 with the downgrade flag set is sent as 5. A code
                // of 7 without the flag, or any other code, is sent unchanged.
                activity.ixsaliaPreferenceManager.isWechatPayCodeDowngraded() && payCode == 7 -> 5
                else -> payCode
            }
            val intent = Intent(activity, PayTypeSelectSpecific::class.java)
                .putExtra("code", code)
                .putExtra("isAlipay", false)
                .putExtra("isAllPay", true)
                .putExtra("isActivityResult", false)
            activity.startActivity(intent)
        } else if (activity.isAliPay) {
            val posSettings: PosSettings = PosSettings.getInstance()
            val payCode: Int = posSettings.getAliPayCode()
            val code: Int = when {
                // The same rule applies to the other code: 2 becomes 1 only when
                // isAliPayCodeDowngraded() is true.
                activity.ixsaliaPreferenceManager.isAliPayCodeDowngraded() && payCode == 2 -> 1
                else -> payCode
            }
            val intent = Intent(activity, PayTypeSelectSpecific::class.java)
                .putExtra("code", code)
                .putExtra("isAlipay", activity.isAliPay)
                .putExtra("isActivityResult", false)
            activity.startActivity(intent)
        } else {
            val posSettings: PosSettings = PosSettings.getInstance()
            val payCode: Int = posSettings.getWechatPayCode()
            val code: Int = when {
                activity.ixsaliaPreferenceManager.isWechatPayCodeDowngraded() && payCode == 7 -> 5
                else -> payCode
            }
            // This branch is reached only when isAliPay is false, so the isAlipay extra is always
            // false here.
            val intent = Intent(activity, PayTypeSelectSpecific::class.java)
                .putExtra("code", code)
                .putExtra("isAlipay", activity.isAliPay)
                .putExtra("isActivityResult", false)
            activity.startActivity(intent)
        }
    }
}
