/*
 * BasePaymentActivity variant that edits which payment entries show on the POS main screen. It
 * builds its list locally from preference values, writes each entry's selectedNow back to the
 * matching preference on save, and emits the CHANGE_POS_MAIN_PAYMENT_SHOW broadcast from its
 * sendBroadcast override.
 */
package com.ixsalia.setting

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.ixsalia.basic.RootApplication
import com.ixsalia.db.DbUtils
import com.ixsalia.entity.PayTypeEntity
import com.ixsalia.paytype.PayTypeHelper
import com.ixsalia.sapphire.R
import com.ixsalia.main.PosControl

/**
 * Main screen payment methods
 */
class PosMainPaymentActivity : BasePaymentActivity() {

    private fun initView() {
        binding?.apply {
            lineLeft?.visibility = View.VISIBLE
            lineRight?.visibility = View.VISIBLE
            llPayDetail?.visibility = View.GONE
            tvOtherPayment?.visibility = View.GONE
            lineRightV?.visibility = View.VISIBLE
        }
    }

    override suspend fun getPayInfo(): ArrayList<PayTypeEntity> = arrayListOf()

    override fun sendBroadcast() {
        sendBroadcast(Intent("CHANGE_POS_MAIN_PAYMENT_SHOW"))
    }

    /**
     * Always returns true, which makes the add-pay-type listeners skip the tip and open the custom
     * dialog directly.
     */
    override fun isNeedContinueTip(): Boolean = true

    /**
     * The add option is never offered here, whatever the data size.
     */
    override fun isShowPayAdd(dataSize: Int): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleTextView(R.string.pos_main_payment_methods)
        initView()
    }

    override fun getDefaultPayTypeList(): ArrayList<PayTypeEntity> {
        return arrayListOf<PayTypeEntity>().apply {
            add(PayTypeHelper.createCashPayType().apply {
                selectedOld = RootApplication.getIxsaliaPreferenceManager().isShowCashOnPosMain()
                // Both fields start from the stored preference, so the old and new selections
                // match until the user changes one.
                selectedNow = selectedOld
            })
            // The sweep-code entry is added only when PosControl.isNeedBinding() is false, so the
            // list holds either one or two entries.
            if (!PosControl.isNeedBinding()) {
                add(PayTypeHelper.createSweepCodePayType().apply {
                    selectedOld = RootApplication.getIxsaliaPreferenceManager().isShowScanOnPosMain()
                    selectedNow = selectedOld
                })
            }
        }
    }

    override fun savePayment(payEntity: PayTypeEntity) {
        // Entries are matched by accountID: 10001 writes the cash preference and 10022 writes the
        // scan preference. Any other id is ignored.
        when (payEntity.accountID) {
            10001 -> DbUtils.getIxsaliaPreferenceManager().setShowCashOnPosMain(payEntity.selectedNow)
            10022 -> DbUtils.getIxsaliaPreferenceManager().setShowScanOnPosMain(payEntity.selectedNow)
        }
    }
}
