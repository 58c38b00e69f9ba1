/*
 * Turns a revoke action from the shared action stream into one fragment reversal call per
 * certificate carried in the entity.
 */
package com.ixsalia.main.module.coupon.dy

import androidx.lifecycle.Observer
import com.ixsalia.db.entity.CertificatesV2
import com.ixsalia.douyin.entity.DouYinDoActionEntity

internal class DyCouponActionObserver(private val fragment: PosActivityDyCouponFragment) :
    Observer<DouYinDoActionEntity> {
    override fun onChanged(it: DouYinDoActionEntity?) {
        // Both revoke actions share one branch; any other action, a null entity or null data does
        // nothing.
        when (it?.action) {
            "do_action_on_settlement_revoke_all_douyin_coupon",
            "do_action_on_settlement_revoke_all_dou_yin_coupon_on_change_pay",
            -> {
                if (it?.data != null) {
                    for (certificate in it.data as MutableList<CertificatesV2>) {
                        fragment.dyCouponReverse(certificate.certificate_id, it.action)
                    }
                }
            }
        }
    }
}
