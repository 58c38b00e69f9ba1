/*
 * Radio-group listener that sets the activity's isAliPay flag from the checked button and rebuilds
 * the pay info through initPayInfo(binding).
 */
package com.ixsalia.setting

import android.widget.RadioGroup
import com.ixsalia.sapphire.R
import com.ixsalia.sapphire.databinding.ActivityPaymentDetailBinding

/**
 * 支付类型选择变化的监听器
 */
internal class PaymentTypeCheckedListener(
    private val activity: PaymentDetailActivity,
    private val binding: ActivityPaymentDetailBinding
) : RadioGroup.OnCheckedChangeListener {
    
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        // This reads group.checkedRadioButtonId instead of checkedId. Any other id, including -1
        // after a clear, leaves the flag and the views untouched.
        when (group.checkedRadioButtonId) {
            R.id.rb_ali_pay -> {
                activity.isAliPay = true
                activity.initPayInfo(binding)
            }
            R.id.rb_wechat_pay -> {
                activity.isAliPay = false
                activity.initPayInfo(binding)
            }
        }
    }
}
