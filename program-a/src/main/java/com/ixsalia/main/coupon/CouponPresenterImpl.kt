/*
 * Drives coupon verification in two network steps. checkCoupon queries the coupon and hands the
 * result to CouponInfoConsumer, which may call writeOffCoupon. Both requests run on the io
 * scheduler, deliver on the Android main thread, and are held in one CompositeDisposable that
 * close() clears. The repository and currentCoupon are shared with the callables and consumers of
 * this package.
 */
package com.ixsalia.main.coupon

import com.ixsalia.basic.RootApplication
import com.ixsalia.main.hycoupon.entity.CouponInfoEntity
import com.ixsalia.sapphire.R
import com.ixsalia.util.network.entity.LqkDataResponse

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.Observable

class CouponPresenterImpl
/**
 *
 * @param mView P层依赖对应的View接口
 */
constructor(private val mView: CouponView) : CouponPresenter {

    val view: CouponView
        get() = mView

    private val destroyDisposable = CompositeDisposable()

    //仓储
    internal val repository: CouponRepositoryImpl = CouponRepositoryImpl()

    var currentCoupon: CouponInfoEntity? = null
        internal set

    // Returns true when the view reports no network, after toasting pos_backup_send_nonetwork, so
    // callers return before showing loading.
    private fun checkNetwork(): Boolean {
        if (!mView.checkNetwork()) {
            val string = RootApplication.getApplication().getString(R.string.pos_backup_send_nonetwork)
            mView.toastMessage(string)
            return true
        }
        return false
    }

    fun checkCoupon(couponCode: String, amount: String) {
        if (checkNetwork())
            return
        mView.showLoading(true)
        destroyDisposable.add(Observable.fromCallable<LqkDataResponse<CouponInfoEntity>>(FetchCouponCallable(this, couponCode)).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(CouponInfoConsumer(this, amount, couponCode), CouponInfoErrorConsumer(this)))

    }

    // clear() disposes pending requests, so their consumers no longer reach the view, and leaves
    // the container usable for later calls.
    fun close() {
        destroyDisposable.clear()
        currentCoupon = null
    }

    fun writeOffCoupon(couponCode: String, storeId: Int) {
        if (checkNetwork())
            return
        mView.showLoading(true)
        destroyDisposable.add(Observable.fromCallable<LqkDataResponse<String>>(VerifyCouponCallable(this, couponCode, storeId)).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(VerifyCouponConsumer(this), VerifyCouponErrorConsumer(this)))

    }
}
