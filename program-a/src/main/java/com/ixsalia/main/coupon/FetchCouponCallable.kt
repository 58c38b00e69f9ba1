/*
 * Runs the coupon query on the subscribing thread by calling the presenter's repository with the
 * stored code. checkCoupon wraps it in Observable.fromCallable, so an IOException reaches
 * CouponInfoErrorConsumer.
 */
package com.ixsalia.main.coupon

import com.ixsalia.main.hycoupon.entity.CouponInfoEntity
import com.ixsalia.util.network.entity.LqkDataResponse

import java.io.IOException
import java.util.concurrent.Callable

/**
 * 根据兑换码查询票券信息
 *
 */
internal class FetchCouponCallable
/**
 *
 * @param presenter 提供仓储
 * @param couponCode 核销码
 */
(private val presenter: CouponPresenterImpl, private val couponCode: String) : Callable<LqkDataResponse<CouponInfoEntity>> {

    @Throws(IOException::class)
    override fun call(): LqkDataResponse<CouponInfoEntity> {
        return presenter.repository.queryCouponInfo(couponCode)
    }
}
