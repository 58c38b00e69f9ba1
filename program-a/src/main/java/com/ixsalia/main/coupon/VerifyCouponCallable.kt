package com.ixsalia.main.coupon

import com.ixsalia.util.network.entity.LqkDataResponse

import java.util.concurrent.Callable

/**
 * 核销兑换码
 *
 */
internal class VerifyCouponCallable
/**
 *
 * @param presenter 提供仓储
 * @param couponCode 核销码
 * @param storeId 服务门店ID
 */
(private val presenter: CouponPresenterImpl, private val couponCode: String, private val storeId: Int) : Callable<LqkDataResponse<String>> {

    // storeId comes from the queried coupon's data, not from local shop settings.
    override fun call(): LqkDataResponse<String> {
        return presenter.repository.writeOffRequest(couponCode, storeId)
    }
}
