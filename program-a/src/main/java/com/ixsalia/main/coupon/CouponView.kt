/*
 * Callbacks the presenter and its consumers use to update the coupon verification screen.
 */
package com.ixsalia.main.coupon

/**
 * 票券码核销交互
 *
 */
interface CouponView {

    fun showError(errorMsg:String)

    fun checkNetwork():Boolean

    fun toastMessage(msg:String)

    fun onVerifySuccess()

    fun showLoading(show:Boolean)
}
