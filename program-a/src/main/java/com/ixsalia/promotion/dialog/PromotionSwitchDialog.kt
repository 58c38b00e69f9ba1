/*
 * Shows a full-screen translucent dialog that switches promotions online or offline in one step.
 * Construction inflates the layout and wires the cancel and confirm buttons. Confirm first checks
 * the network, then runs OnlineStatusCallable on the IO scheduler. SwitchResultConsumer receives
 * the Boolean result on the main thread, and on success it dismisses the dialog and invokes the
 * success callback.
 */
package com.ixsalia.promotion.dialog

import android.content.Context
import android.view.View
import com.ixsalia.basic.RootApplication
import com.ixsalia.promotion.R
import com.ixsalia.ui.dialog.DimmedDialog
import com.ixsalia.util.NetworkUtil
import com.ixsalia.util.toast.ToastUtils
import io.reactivex.Observable

/**
 * @desc 促销一键上下线对话框
 */
class PromotionSwitchDialog(
        context: Context,
        val success: () -> Unit
) : DimmedDialog(context, R.style.dialog_fullscreenTranslucent) {

    init {
        setContentView(R.layout.new_promotion_switch_dialog)
        initView()
    }

    /**
     * 切换促销状态
     */
    internal fun switchPromotion() {
        // Without a network connection the dialog only shows a toast and stays open.
        if (!NetworkUtil.isNetworkAvailable(RootApplication.getApplication())) {
            ToastUtils.showStringRes(R.string.please_check_network)
            return
        }

        Observable.fromCallable(OnlineStatusCallable)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(SwitchResultConsumer(this))
    }

    private fun initView() {
        //取消按钮
        findViewById<View>(R.id.canal)!!.setOnClickListener(CancelClickListener(this))
        //确定按钮
        findViewById<View>(R.id.sure)!!.setOnClickListener(ConfirmClickListener(this))
    }

    override fun show() {
        super.show()
        // Touch-outside cancelling is turned on only after super.show().
        setCanceledOnTouchOutside(true)
    }
}
