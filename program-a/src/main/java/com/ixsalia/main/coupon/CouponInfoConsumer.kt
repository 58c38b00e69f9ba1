/*
 * Handles the coupon query result on the main thread. A failure is shown through the presenter's
 * view. A coupon in normal state that meets the amount check and is within its validity period is
 * stored as the presenter's current coupon, and its write-off is started.
 * CouponPresenterImpl.checkCoupon creates one of these for each query, with the entered amount and
 * code.
 */
package com.ixsalia.main.coupon

import com.ixsalia.basic.RootApplication
import com.ixsalia.main.hycoupon.entity.CouponInfoEntity
import com.ixsalia.sapphire.R
import com.ixsalia.util.StringUtils
import com.ixsalia.util.network.entity.LqkDataResponse

import io.reactivex.functions.Consumer

internal class CouponInfoConsumer
/**
 *
 * @param presenter 对应的Presenter
 * @param amount 待核销金额
 * @param couponCode 核销码
 */
(private val presenter: CouponPresenterImpl, private val amount: String, private val couponCode: String):
        Consumer<LqkDataResponse<CouponInfoEntity>> {
    override fun accept(response: LqkDataResponse<CouponInfoEntity>) {
        // Loading is hidden first for every outcome, and writeOffCoupon turns it back on in the
        // success path.
        presenter.view.showLoading(false)

        if (response.lqkResponse.isSuccess) {
            val data = response.data
            // data is never null here, because the repository substitutes an empty
            // CouponInfoEntity when the query fails or parsing yields null.
            if (data.isNormalState) {
                //主流程正常 判断优惠券信息
                val meetTheConditions = data.isCouponMeetTheConditions(StringUtils.parseDouble(amount))
                if (meetTheConditions == null) {
                    presenter.view.showError(RootApplication.getApplication().getString(R.string.abnormal_verification_query))
                } else if (meetTheConditions) {
                    val errMsg: String
                    val dateStringResource = data.getWithinTheValidityPeriod()
                    //2: 在有效期内 3: 未到有效期 4: 已过期
                    when (dateStringResource) {
                        // Only this case continues: the coupon becomes currentCoupon, the
                        // write-off starts with its storeId, and the return skips showError below.
                        // For example, code 3 shows not_yet_within_the_effective_period and sends
                        // no write-off.
                        2 -> {
                            presenter.currentCoupon = data
                            presenter.writeOffCoupon(couponCode, data.storeId)
                            return
                        }
                        3 -> errMsg =
                                RootApplication.getApplication().getString(R.string.not_yet_within_the_effective_period)
                        4 -> errMsg = RootApplication.getApplication().getString(R.string.the_event_has_expired)
                        else -> errMsg =
                                RootApplication.getApplication().getString(R.string.abnormal_date_of_consumption_voucher)
                    }
                    presenter.view.showError(errMsg)
                } else {
                    presenter.view.showError(RootApplication.getApplication().getString(R.string.not_reaching_the_minimum_amount))
                }
            } else {
                //返回异常message
                if (data.isCouponsCannotBeUsed) {
                    presenter.view.showError(RootApplication.getApplication().getString(R.string.not_available_in_our_store))
                } else if (data.isInvalidActivity) {
                    presenter.view.showError(RootApplication.getApplication().getString(R.string.invalid_activity))
                } else if (data.isVerifiedOff) {
                    presenter.view.showError(RootApplication.getApplication().getString(R.string.already_verified))
                } else if (data.isNoCorrespondingStore) {
                    presenter.view.showError(RootApplication.getApplication().getString(R.string.no_corresponding_store_for_this_phone_number))
                } else {
                    presenter.view.showError(RootApplication.getApplication().getString(R.string.write_off_exception))
                }
            }
        } else {
            //没有msg 显示通用提示  否则显示msg
            if (StringUtils.isNull(response.lqkResponse.message)) {
                presenter.view.showError(RootApplication.getApplication().getString(R.string.failed_to_query_coupon_code))
            } else {
                presenter.view.showError(response.lqkResponse.message)
            }
        }
    }
}
