/*
 * Non-cancelable dialog explaining a platform's charges for orderType, where btn_cancel stays
 * disabled until a countdown ends. The init block inflates the layout through the overridden
 * setContentView, which fills the texts and wires the buttons. Each onStart begins one-second
 * ticks run by CountdownRunnable, which changes count and cancelButton through the companion
 * accessors. Confirm runs the PayConfirmCallback and dismisses; both cancel buttons only dismiss.
 */
package com.ixsalia.thirdpay2

import android.content.Context
import android.text.Html
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.ixsalia.infrastructure.R
import com.ixsalia.pos.DeliveryPlatformHelper
import com.ixsalia.ui.dialog.DimmedDialog

class PayInfoDialog(context: Context,private val orderType: Int,private val callBack: PayConfirmCallback) : DimmedDialog(context, R.style.pos_dialog) {
    /**
     * Seconds shown on btn_cancel before it is enabled; -1 makes the countdown end on its first
     * tick.
     */
    private var count = 5
    private var confirmButton: Button? = null
    private var cancelButton: Button? = null
    private var centerLayout: View? = null
    private var leftRightLayout: View? = null

    init {
        val contentView = View.inflate(context, R.layout.third_platform_pay_info_dialog,null)
        setContentView(contentView)
    }

    /**
     * Runs from setContentView before the view is attached, so all lookups go through the inflated
     * root.
     */
    private fun init(root: View) {
        val title = root.findViewById<TextView>(R.id.title)!!
        val tvPayInfoOne = root.findViewById<TextView>(R.id.pay_info_one)!!
        val tvPayInfoTwo = root.findViewById<TextView>(R.id.pay_info_two)!!
        val tvPayInfoThree = root.findViewById<TextView>(R.id.pay_info_three)!!
        val tvPayInfoFour = root.findViewById<TextView>(R.id.pay_info_four)!!
        centerLayout = root.findViewById(R.id.ll_center)
        leftRightLayout = root.findViewById(R.id.ll_left_right)
        tvPayInfoOne.text = Html.fromHtml(context.getString(DeliveryPlatformHelper.getDeluxeChargeContentOneResId(orderType)))
        title.setText(DeliveryPlatformHelper.getChargeExplanationResId(orderType))
        tvPayInfoTwo.text = DeliveryPlatformHelper.getTollInfo(orderType)
        tvPayInfoThree.text = Html.fromHtml(context.getString(DeliveryPlatformHelper.getDeluxeChargeContentThreeResId(orderType)))
        tvPayInfoFour.text = Html.fromHtml(context.getString(R.string.charge_content_for_deluxe_delivery_four))
        cancelButton = root.findViewById<View>(R.id.btn_cancel) as Button?
        cancelButton?.setOnClickListener(CancelClickListener(this))
        // btn_cancel starts disabled and only CountdownRunnable enables it, once count is no
        // longer positive.
        cancelButton?.isEnabled = false
        root.findViewById<View>(R.id.btn_cancel_center)!!.setOnClickListener(CenterCancelClickListener(this))
        // Shows the starting label, for example i_got_it(5s), before the first tick.
        refreshCancelLabel()
        confirmButton = root.findViewById<View>(R.id.btn_confirm) as Button?
        confirmButton!!.setOnClickListener(ConfirmClickListener(this))
    }

    /**
     * Posts one tick a second later through the cancel button; nothing is posted if that button is
     * missing.
     */
    private fun startCountdown() {
        cancelButton?.postDelayed(CountdownRunnable(this), 1000)
    }

    private fun refreshCancelLabel() {
        cancelButton?.text = String.format("%s(%d%s)", context.getString(R.string.i_got_it), count, "s")
    }

    /**
     * count is not reset here, so a later show continues from its current value.
     */
    override fun onStart() {
        super.onStart()
        startCountdown()
    }


    /**
     * Overridden so the constructor's call also makes the dialog non-cancelable and binds views
     * before attaching with MATCH_PARENT params.
     */
    override fun setContentView(view: View) {
        setCancelable(false)
        init(view)
        super.setContentView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    fun setCenterLayoutVisible(visible: Boolean) {
        centerLayout!!.visibility = if (visible) View.VISIBLE else View.GONE
        leftRightLayout!!.visibility = if (visible) View.GONE else View.VISIBLE
        // Called before onStart, this makes the first tick enable btn_cancel at once.
        if (visible) {
            count = -1
        }
    }

    interface PayConfirmCallback {
        fun onConfirm()
    }


    /**
     * Accessors that let CountdownRunnable and ConfirmClickListener reach the private state; they
     * add no logic.
     */
    companion object PayInfoDialogCompanion {
        fun startCountdown(dialog: PayInfoDialog) = dialog.startCountdown()

        fun getCallBack(dialog: PayInfoDialog) = dialog.callBack

        fun getCancelButton(dialog: PayInfoDialog) = dialog.cancelButton

        fun getCount(dialog: PayInfoDialog) = dialog.count

        fun refreshCancelLabel(dialog: PayInfoDialog) = dialog.refreshCancelLabel()

        fun setCount(dialog: PayInfoDialog, count: Int){
            dialog.count = count
        }

    }

}
