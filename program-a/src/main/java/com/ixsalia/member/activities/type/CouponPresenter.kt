/*
 * Drives the coupon screen: it registers itself with the view, then loads promotion types and
 * promotions and changes a promotion's active state through the repository. Each request first
 * asks the view for a network check and turns on the loading indicator. It then runs a Callable
 * object on the RxJava IO scheduler and hands the result to separate consumer objects on the
 * Android main thread. Those callables and consumers receive this presenter and reach back through
 * mView and repository, which is why both are visible outside the class.
 */
package com.ixsalia.member.activities.type

import com.ixsalia.entity.VipCouponEntity
import com.ixsalia.entity.VipCouponTypeEntity
import com.ixsalia.util.network.entity.LqkResponse
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.Observable

/**
 * Presenter for CouponContract
 */
class CouponPresenter(val mView: CouponView) : CouponContract {

    /**
     * Created on first use; it collects every subscription started below.
     */
    private val mCompositeDisposable by lazy {
        CompositeDisposable()
    }

    /**
     * Kotlin runs this before repository below is assigned, since initializers run in declaration
     * order, so setPresenter must not start a load synchronously.
     */
    init {
        mView.setPresenter(this)
    }

    internal val repository: CouponRepository = CouponRepositoryImpl()

    /**
     * Both loads run concurrently, so either may finish first.
     */
    fun start() {
        loadGifts()
        loadCoupons()
    }

    /**
     * 获取促销活动
     */
    override fun loadCoupons() {
        if (!mView.checkNetWorkOk()) {
            return
        }
        mView.showLoading(true)
        mCompositeDisposable.add(Observable.fromCallable(PromotionLoadCallable(this))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(PromotionLoadConsumer<ArrayList<VipCouponEntity>>(this), PromotionLoadErrorConsumer<Throwable>(this))
        )
    }

    /**
     * 获取优惠券促销类型
     */
    fun loadGifts() {
        if (!mView.checkNetWorkOk()) {
            return
        }
        mView.showLoading(true)
        mCompositeDisposable.add(Observable.fromCallable(GiftLoadCallable(this))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(GiftLoadConsumer<ArrayList<VipCouponTypeEntity>>(this), GiftLoadErrorConsumer<Throwable>(this))
        )
    }

    override fun updateCouponState(coupon: VipCouponEntity, position: Int, state: Int) {
        if (!mView.checkNetWorkOk()) {
            return
        }
        mView.showLoading(true)
        mCompositeDisposable.add(Observable.fromCallable(CouponStateCallable(this, coupon, state, position))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(CouponStateSuccessConsumer<LqkResponse>(this, coupon, state, position), CouponStateErrorConsumer<Throwable>(this, coupon, state, position))
        )
    }

}
