/*
 * PaymentDetailActivity variant titled merchant_collection_account that hides the llOtherPayment
 * section and shows the rlOtherBottom section.
 */
package com.ixsalia.setting

import android.os.Bundle
import android.view.View
import com.ixsalia.sapphire.R

/**
 * 商家收款账户
 */
class MerchantCollectionAccountPaymentActivity : PaymentDetailActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleTextView(R.string.merchant_collection_account)
        // This must run after super.onCreate. The ?. calls skip both changes if binding is null.
        binding?.llOtherPayment?.visibility = View.GONE
        binding?.rlOtherBottom?.visibility = View.VISIBLE
    }
}
