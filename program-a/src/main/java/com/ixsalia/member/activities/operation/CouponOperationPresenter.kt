/*
 * Presenter that runs each coupon request off the main thread and hands the result back to the
 * view. Each request method first asks the view whether the network is usable, shows loading, then
 * wraps a callable in an Observable on the io scheduler and delivers its result to a success
 * consumer and an error consumer on the main thread. Every subscription is collected in one
 * CompositeDisposable. The coupon currently being edited is held in couponEntity and replaced
 * through notifyCouponChanged.
 */
package com.ixsalia.member.activities.operation

import com.ixsalia.entity.VipCouponEntity
import com.ixsalia.util.network.entity.LqkResponse
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

class CouponOperationPresenter(private val mView: CouponOperationView, private val promotionId: Long, private val couponID: Long, internal var couponEntity: VipCouponEntity?) : CouponOperationContract
{
    private val mCompositeDisposable by lazy { CompositeDisposable() }
    private val repository: CouponRepository = CouponRepositoryImpl()

    fun getView() = mView

    init
    {
        // Registers itself with the view during construction, so the view can call back into this
        // presenter as soon as the presenter exists.
        this.mView.setPresenter(this)
    }

    companion object
    {

        // Gives code outside the class access to the presenter's private repository.
        fun getRepository(presenter: CouponOperationPresenter): CouponRepository = presenter.repository
    }

    fun loadCoupon()
    {
        // With no network it returns at once, so loading is never shown and nothing is subscribed.
        if (!mView.checkNetWorkOk()) return
        mView.showLoading(true)
        mCompositeDisposable.add(
                Observable.fromCallable(LoadCouponListCallable(this))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(CouponListConsumer(this),
                                CouponListErrorConsumer(this)))
    }

    override fun saveCoupon(vipCouponEntity: VipCouponEntity)
    {
        if (!mView.checkNetWorkOk()) return
        // Read once here and passed to both the callable and the success consumer, so both work
        // with the same value.
        val rightInfo = mView.rightInfo
        mView.showLoading(true)
        mCompositeDisposable.add(Observable.fromCallable<LqkResponse>(UpdateCouponCallable(rightInfo, this, vipCouponEntity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(UpdateCouponConsumer(rightInfo, this, vipCouponEntity),
                        UpdateCouponErrorConsumer(this, vipCouponEntity)))
    }

    override fun getCurrentCoupon() = couponEntity

    fun start()
    {
        loadCoupon()
    }

    fun getPromotionId(): Long
    {
        return promotionId
    }

    override fun notifyCouponChanged(couponEntity: VipCouponEntity?)
    {
        this.couponEntity = couponEntity
    }

    override fun changeCouponState(vipCouponEntity: VipCouponEntity, leftCount: Int, state: Int)
    {
        if (!mView.checkNetWorkOk()) return
        mView.showLoading(true)
        mCompositeDisposable.add(Observable.fromCallable<LqkResponse>(ChangeStateCallable(this, vipCouponEntity, state, leftCount))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(CouponStateConsumer(this, vipCouponEntity, state, leftCount),
                        CouponErrorConsumer(this, vipCouponEntity, state, leftCount)))
    }
}
