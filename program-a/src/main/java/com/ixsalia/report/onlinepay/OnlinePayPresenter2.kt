/*
 * Runs payment-status checks and record generation for online member payments on RxJava background
 * threads and hands the results back to the view on the Android main thread. Each check method
 * follows the same shape: a task is wrapped in Observable.fromCallable, subscribed on the io
 * scheduler, observed on the main thread, and added to one shared CompositeDisposable. Each of the
 * three check* methods shows loading before the work starts. checkUploadStatus turns a pay-status
 * query into an LqkResponse and writes its code and message back through TempProductDocModel. The
 * repository is lateinit, so setChargeCallback must run before createVipOrder or updateVipOrder,
 * or they throw UninitializedPropertyAccessException.
 */
package com.ixsalia.report.onlinepay

import android.content.Context
import com.ixsalia.basic.RootApplication
import com.ixsalia.entity.VipTempEntity
import com.ixsalia.models.PayStatusQuery
import com.ixsalia.models.TempProductDocModel
import com.ixsalia.util.OperationResult
import com.ixsalia.util.network.entity.LqkResponse
import com.ixsalia.util.toast.JsonUtils
import com.ixsalia.vip.R
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.Observable

class OnlinePayPresenter2(private val mView: OnlinePayView) : OnlinePayPresenter {

    /**
     * Lazy, so the CompositeDisposable is only created when the first subscription is added.
     */
    private val compositeDisposableLazy = lazy { CompositeDisposable() }
    private val compositeDisposable get() = compositeDisposableLazy.value
    private lateinit var repository: OnlineChargeCallback

    val view: OnlinePayView
        get() = mView

    init {
        // Registers this presenter with the view as soon as it is constructed.
        mView.setPresenter(this)
        OnlineMemberChargeModel(this)
    }

    override fun generateRechargeRecord(mContext: Context, sOrderNo: String, id: Long) {
        // The load task runs on the io thread and its result goes to the consumer on the main
        // thread. Errors go to SilentErrorHandler, so a failed load raises no Rx error.
        compositeDisposable.add(Observable.fromCallable(SettlementEntityLoadTask(sOrderNo, id))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(SettlementRecordConsumer(this, sOrderNo, id), SilentErrorHandler))
    }

    override fun generateSettlementRecord(mContext: Context, sOrderNo: String, id: Long) {
        compositeDisposable.add(Observable.fromCallable(VipEntityLoadTask(sOrderNo, id))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(RechargeRecordConsumer(this, sOrderNo, id), SilentErrorConsumer))
    }

    override fun setChargeCallback(repository: OnlineChargeCallback) {
        this.repository = repository
    }

    /**
     * The time argument is passed both to the background task and to the result consumer.
     */
    override fun checkRechargeState(mContext: Context, sOrderNo: String, id: Long, time: Long) {
        view.showLoading(true)
        compositeDisposable.add(Observable.fromCallable(RechargeTask(this, mContext, sOrderNo, id, time))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(RechargeStateConsumer(this, mContext, sOrderNo, id, time),
                        RechargeErrorConsumer(this)))
    }

    override fun checkOrderState(mContext: Context, sOrderNo: String, id: Long, operationLog: String) {
        view.showLoading(true)

        compositeDisposable.add(Observable.fromCallable(ChargeSubmitTask(this, sOrderNo, id, mContext, operationLog))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ChargeSubmitConsumer(this, sOrderNo, id),
                        ChargeSubmitErrorConsumer(this)))
    }

    override fun checkSettlementState(mContext: Context, sOrderNo: String, id: Long, operationLog: String) {
        view.showLoading(true)
        compositeDisposable.add(Observable.fromCallable(SettlementQueryTask(id, sOrderNo, operationLog))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(SettlementResultConsumer(this, mContext, sOrderNo, id),
                        SettlementErrorConsumer(this)))
    }

    /**
     * The network query and the database write both run synchronously here, so a call on the main
     * thread blocks it until both finish.
     */
    fun checkUploadStatus(context: Context, chargeOrderNo: String, nOrderId: Long, time: Long): LqkResponse {
        var result: LqkResponse? = null
        val messagePayStatus = PayStatusQuery().queryPayStatus(chargeOrderNo, nOrderId, 1).body

        // A raw body of "" maps to the timeout message with code 0. A body of "-1" maps to the
        // network error with code -1.
        when {
            "" == messagePayStatus -> result = LqkResponse(false, 0, context.getString(R.string.pay_status_timeout))
            "-1" == messagePayStatus -> result = LqkResponse(false, -1, context.getString(com.ixsalia.db.R.string.pos_wallet_error_network))
            else -> {
                // Only result "true" with data "1" counts as success. For example,
                // {"result":true,"data":"1"} gives LqkResponse(true, 1, success) and
                // {"result":true,"data":"0"} gives a paying response with code 0.
                val map = JsonUtils.toMap(messagePayStatus)
                if (!map.containsKey("result")) {
                    result = LqkResponse(false, 0, context.getString(com.ixsalia.db.R.string.pay_status_fail))
                } else if (map["result"].toString() != "true") {
                    result = LqkResponse(false, 0, context.getString(com.ixsalia.db.R.string.pay_status_fail))
                } else if (map.containsKey("data")) {
                    result = when (map["data"].toString()) {
                        "0" -> LqkResponse(false, 0, context.getString(R.string.pay_status_paying))
                        "-1" -> LqkResponse(false, -1, context.getString(com.ixsalia.db.R.string.pay_status_fail))
                        "1" -> LqkResponse(true, 1, context.getString(com.ixsalia.db.R.string.pay_status_success))
                        else -> LqkResponse(false, 0, context.getString(com.ixsalia.db.R.string.pay_status_fail))
                    }
                } else {
                    result = LqkResponse(false, 0, context.getString(com.ixsalia.db.R.string.pay_status_fail))
                }
            }
        }
        val model = TempProductDocModel(RootApplication.getApplication())
        // Every branch above assigns result, so the non-null assertion holds. The lower time bound
        // is time minus 86,400,000 ms (24 hours); for time = 1,000,000,000 it is 913,600,000, and
        // the upper bound is the current time.
        model.updateStatusAndLog(chargeOrderNo, result!!.errorCode.toString(),
                result.message, time - 24 * 60 * 60 * 1000, System.currentTimeMillis())
        // The model is closed right after its single update.
        model.close()

        return result
    }

    fun createVipOrder(mContext: Context, vipTempEntity: VipTempEntity): OperationResult {
        // Creation goes through submitNonChargeEntity, while updateVipOrder uses
        // submitChargeEntity.
        return repository.submitNonChargeEntity(mContext, vipTempEntity)
    }

    fun updateVipOrder(mContext: Context, vipTempEntity: VipTempEntity): OperationResult {
        return repository.submitChargeEntity(mContext, vipTempEntity)
    }
}
