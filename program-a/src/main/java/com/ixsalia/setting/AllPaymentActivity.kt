/*
 * Drives the all-payment-methods screen on top of BasePaymentActivity. It supplies brand-dependent
 * default pay types and loads pay types from a PayTypeModel on the IO dispatcher. It also sets UI
 * variations: extra lines, the continue tip and a limit on the add entry. Saving goes to the
 * entity, and changes are announced by a broadcast intent.
 */
package com.ixsalia.setting

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.ixsalia.basic.RootApplication
import com.ixsalia.brand.BrandManage
import com.ixsalia.entity.PayTypeEntity
import com.ixsalia.db.tablemodel.PayTypeModel
import com.ixsalia.paytype.PayTypeHelper
import com.ixsalia.sapphire.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AllPaymentActivity : BasePaymentActivity() {

    // 面板类型：true-中移动定制版，false-默认版
    val isChinaMobile: Boolean by lazy { BrandManage.getInstance().isChinaMobile }

    /**
     * Only the China Mobile panel changes anything here; otherwise the views keep their existing
     * visibility.
     */
    private fun initChainMobileView() {
        if (isChinaMobile) {
            binding?.lineLeft?.visibility = View.VISIBLE
            binding?.lineRight?.visibility = View.VISIBLE
            binding?.llPayDetail?.visibility = View.GONE
            binding?.tvOtherPayment?.visibility = View.GONE
            binding?.lineRightV?.visibility = View.VISIBLE
        }
    }

    /**
     * China Mobile gets an empty list. Other brands get the shop voucher, preceded by the Meituan
     * and Dianping coupon types when the resource switch is on, so 1 or 3 entries.
     */
    override fun getDefaultPayTypeList(): ArrayList<PayTypeEntity> {
        val result = ArrayList<PayTypeEntity>()

        val brandManage = BrandManage.getInstance()
        if (!brandManage.isChinaMobile) {
            // 美团和大众点评支付方式
            if (RootApplication.getAppResources().getBoolean(com.ixsalia.db.R.bool.pos_switch_meituandazhongdianping)) {
                result.add(PayTypeHelper.createMeituanCouponPayType())
                result.add(PayTypeHelper.createDzdpPayType())
            }
            result.add(PayTypeHelper.createShopVoucherPayType())
        }

        return result
    }

    override suspend fun getPayInfo() = withContext(Dispatchers.IO) {
        val model = PayTypeModel(RootApplication.getApplication())
        val payTypeList = model.getPayTypes(false, false)
        // The model is closed as soon as the list is read, still on the IO dispatcher.
        model.close()
        return@withContext payTypeList
    }

    override fun isNeedContinueTip(): Boolean = isChinaMobile

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleTextView(R.string.all_payment_methods)
        initChainMobileView()
    }

    override fun savePayment(payEntity: PayTypeEntity) {
        payEntity.sava()
    }

    override fun sendBroadcast() {
        sendBroadcast(Intent("pos_activity_change_data_paytype"))
    }

    /**
     * The add entry shows while there are fewer than 20 items: 19 shows it, 20 hides it.
     */
    override fun isShowPayAdd(dataSize: Int): Boolean = dataSize < 20
}
