/*
 * Holds the state the coupon fragment, dialog and observers share: the scanned certificates, their
 * summed amounts, dialog tab, use mode and check and submit flags. Adding certificates recomputes
 * both totals from the whole list. postAction publishes the current certificates with an action on
 * actionEntity for observers, and postActionSuccess clears the per-session state and then
 * publishes a matching success action.
 */
package com.ixsalia.main.module.coupon.model.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.ixsalia.db.entity.CertificatesV2
import com.ixsalia.douyin.entity.DouYinDoActionEntity
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class DyCouponSharedViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * -1.0 marks no total computed yet; reset restores it for couponPayAmount but leaves
     * listMarketAmount as it was.
     */
    val listMarketAmount = MutableLiveData<Double>(-1.0)
    private val couponPayAmount = MutableLiveData<Double>(-1.0)
    val actionEntity = MutableLiveData<DouYinDoActionEntity>(null)
    private val certificates = MutableLiveData<MutableList<CertificatesV2>>()
    private val checking = MutableLiveData(false)
    val bUseMode = MutableLiveData(1)

    /**
     * Tab 0 is the check tab as isCheckTab reads it; getDialogTab falls back to 1 when the value
     * is null.
     */
    private val dialogTab = MutableLiveData(1)
    val submitting = MutableLiveData(false)

    fun setDialogTab(value: Int) {
        dialogTab.value = value
    }

    fun setBUseMode(value: Int) {
        bUseMode.value = value
    }

    fun setSubmitting(value: Boolean) {
        submitting.value = value
    }

    fun setChecking(value: Boolean) {
        checking.value = value
    }

    fun isCheckTab(): Boolean {
        val dialogTab = dialogTab.value
        return dialogTab != null && dialogTab == 0
    }

    /**
     * Returns a JSON array of certificate_id and orderNo per certificate, or null when the list
     * was never set or was reset; an empty list gives [].
     */
    fun buildCertificateJson(): String? {
        val dyMemberArray = JSONArray()
        certificates.value?.let {
            for (certificate in it) {
                val dyMemberObj = JSONObject()
                // A certificate whose fields JSONObject rejects is logged and left out of the
                // array.
                try {
                    dyMemberObj.put("certificate_id", certificate.certificate_id)
                    dyMemberObj.put("orderNo", certificate.orderNo)
                    dyMemberArray.put(dyMemberObj)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
            return dyMemberArray.toString()
        }
        return null
    }

    fun setCouponPayAmount(value: Double) {
        couponPayAmount.value = value
    }

    fun getDialogTab(): Int {
        return dialogTab.value ?: 1
    }

    fun getChecking(): Boolean {
        return checking.value ?: false
    }

    fun postAction(action: String) {
        actionEntity.value = DouYinDoActionEntity(action, certificates.value)
    }

    fun reset() {
        actionEntity.value = null
        certificates.value = null
        couponPayAmount.value = -1.0
        checking.value = false
        submitting.value = false
    }

    fun isUseModeZero(): Boolean {
        val value = bUseMode.value
        return value != null && value == 0
    }

    /**
     * reset runs first, so the success entity replaces the cleared one; any other action maps to
     * the change-pay success action.
     */
    fun postActionSuccess(action: String) {
        reset()
        when(action){
            "do_action_on_settlement_revoke_all_douyin_coupon" -> actionEntity.value = 
                DouYinDoActionEntity("do_action_on_settlement_revoke_all_douyin_coupon_success", 0)
            "do_action_on_settlement_revoke_all_dou_yin_coupon_on_change_pay" -> actionEntity.value = 
                DouYinDoActionEntity("do_action_on_settlement_revoke_all_dou_yin_coupon_on_change_pay_success", 0)
            else -> actionEntity.value =
                DouYinDoActionEntity("do_action_on_settlement_revoke_all_dou_yin_coupon_on_change_pay_success", 0)
        }
    }

    fun addCertificates(certificates: List<CertificatesV2>) {
        // Appends to the existing list, creating one on the first add, and reassigns it so the
        // LiveData holds and dispatches the grown list.
        val list = this.certificates.value ?: mutableListOf()
        list.addAll(certificates)
        this.certificates.value = list
        setCouponPayAmount(totalCouponPayAmount())
        setListMarketAmount(totalListMarketAmount())
    }

    fun totalCouponPayAmount(): Double {
        var totalCouponPayAmount = 0.0
        certificates.value?.forEach {
            // Each amount is divided by 100; e.g. coupon_pay_amount values 1250 and 750 give 12.5
            // + 7.5 = 20.0.
            totalCouponPayAmount += it.amount.coupon_pay_amount / 100.0
        }
        return totalCouponPayAmount
    }
    fun totalListMarketAmount(): Double {
        var totalCouponPayAmount = 0.0
        certificates.value?.forEach {
            totalCouponPayAmount += it.amount.list_market_amount / 100.0
        }
        return totalCouponPayAmount
    }

    fun setListMarketAmount(amount: Double) {
        listMarketAmount.value = amount
    }
}
