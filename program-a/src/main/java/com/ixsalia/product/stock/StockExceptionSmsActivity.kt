/*
 * Edits the stock-exception SMS setting, which is an on/off switch plus a phone number field.
 * onCreate inflates the layout and labels the two rows. It then attaches listeners that push every
 * switch or text change into the presenter, and finally asks the presenter to load the saved
 * setting, which setData writes into the views. Saving starts from the title's submit button or
 * from the exit dialog's confirm, and saveSuccess closes the screen. Pressing back prompts first
 * only when the presenter's isChange is true.
 */
package com.ixsalia.product.stock

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ixsalia.product.datasource.StockExceptionSmsPresenter
import com.ixsalia.product.fragment2.StockExceptionView
import com.ixsalia.product.models.StockExceptionSms
import com.ixsalia.sapphire.R
import com.ixsalia.ui.ActivityRoot
import com.ixsalia.ui.ProgressBarCircularIndeterminate
import com.ixsalia.ui.ViewUtils
import com.ixsalia.ui.container.LayoutLeftCenterTextRightCheckBox
import com.ixsalia.ui.container.PrinterEditHolder
import com.ixsalia.ui.container.ViewHolder
import com.ixsalia.ui.dialog.ConfirmDialog
import com.ixsalia.util.toast.ToastUtils

class StockExceptionSmsActivity : ActivityRoot(), StockExceptionView {
    /**
     * Assigned in onCreate; because it is lateinit, reading it earlier throws.
     */
    private lateinit var root: RootLayout

    /**
     * Created on first access with this activity as both arguments; the listener classes reach the
     * presenter through this public property.
     */
    val mPresenter: StockExceptionSmsPresenter by lazy { StockExceptionSmsPresenter(this, this) }

    private fun initData() {
        mPresenter.loadSetting()
    }

    private fun initView() {
        root.layoutAcceptSmsPhone.tvLeft.view.text = getString(R.string.pos_stock_exception_sms_title)
        root.layoutAcceptSmsPhone.view.setBackgroundResource(com.ixsalia.db.R.drawable.shape_color_bg_white_only_click)
        root.layoutStockExceptionSmsSwitch.tvLeft.view.text = getString(R.string.pos_stock_exception_sms_accept_phone)
        root.layoutStockExceptionSmsSwitch.tvCenter.view.textSize = 16f
        root.layoutStockExceptionSmsSwitch.tvCenter.view.setTextColor(resources.getColor(com.ixsalia.db.R.color.grey_text_color_1033))
        root.layoutStockExceptionSmsSwitch.tvCenter.view.text = getString(R.string.pos_stock_exception_sms_accept_phone_hint)
        root.layoutStockExceptionSmsSwitch.view.setBackgroundResource(com.ixsalia.db.R.drawable.shape_color_bg_white_only_click)
    }


    private fun setListener() {
        root.layoutStockExceptionSmsSwitch.checkBoxRight.view.setOnCheckedChangeListener(SwitchCheckedListener(this))
        root.layoutAcceptSmsPhone.editText.view.addTextChangedListener(PhoneTextWatcher(this))
    }

    private fun showExitingDialog() {
        val dialog = ConfirmDialog(this, ExitDialogListener(this))
        dialog.setTitle(getString(com.ixsalia.db.R.string.pos_quit_save_hint_dialog_title))
        dialog.setMessage(getString(com.ixsalia.db.R.string.pos_quit_save_hint_dialog_msg))
        dialog.setPositiveButtonText(getString(com.ixsalia.db.R.string.pos_quit_save_hint_dialog_sure))
        dialog.setNegativeButtonText(getString(com.ixsalia.db.R.string.pos_quit_save_hint_dialog_cancel))
        dialog.show()
    }

    private fun showOpenSmsDialog() {
        // The listener does nothing for any button, so this dialog only informs.
        val dialog = ConfirmDialog(this, 3, OpenSmsDialogListener())
        dialog.setTitle(getString(com.ixsalia.db.R.string.pos_quit_save_hint_dialog_title))
        dialog.setMessage(getString(R.string.pos_open_stock_exception_sms))
        dialog.setSingleButtonText(getString(com.ixsalia.vip.R.string.button_got_it))
        dialog.show()
    }

    override fun onBackPressed() {
        if (mPresenter.isChange){
            // 当前数据是否有修改，如果有则弹框确认
            showExitingDialog()
        }else {
            // 快速关闭当前页面
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentViewSetCustomTitle(R.layout.activity_stock_exception_sms)
        setTitleTextView(R.string.pos_stock_exception_sms_title)
        // Must run before initView, setListener and initData, because all three read root.
        root = RootLayout.create(this)
        setTitleTextViewRight(R.string.pos_title_submit, SubmitClickListener(this))
        initView()
        setListener()
        initData()
    }

    override fun onError(i: Int) {
        super.onError(i)
    }

    /**
     * Finishes directly and skips the isChange check that onBackPressed makes.
     */
    override fun saveSuccess() {
        finish()
    }

    /**
     * setText and setChecked fire the listeners attached earlier, so loaded values are echoed into
     * the presenter; the checked listener fires only if the state actually changes.
     */
    override fun setData(data: StockExceptionSms) {
        root.layoutAcceptSmsPhone.editText.view.setText(data.acceptSmsPhone)
        root.layoutStockExceptionSmsSwitch.checkBoxRight.view.setChecked(data.openSms)
    }

    override fun showOpenSmsHintDialog() =showOpenSmsDialog()


    /**
     * Shows a text error as a toast, whereas onError(Int) only defers to the base class.
     */
    fun onError(msg: String) = ToastUtils.showMessage(msg)

    /**
     * Holder for the inflated layout: ivProgress and ll_content are looked up directly in the
     * constructor's view, while the two setting rows are declared only by id.
     */
    class RootLayout(id: Int,  view: View?) : ViewHolder<ViewGroup>(id) {
        companion object {
            /**
             * Inflates without a parent, installs the view as the activity's content, then wraps
             * it under android.R.id.content and calls bindViews with it.
             */
            fun create(activity: Activity): RootLayout =
                LayoutInflater.from(activity).inflate(R.layout.activity_stock_exception_sms, null)
                        .also { activity.setContentView(it)  }
                        .let { view -> RootLayout(android.R.id.content, view).also { it.bindViews(view) } }
        }

        val ivProgress: ProgressBarCircularIndeterminate = ViewUtils.findViewInView(view, com.ixsalia.db.R.id.ivProgress) as ProgressBarCircularIndeterminate
        val ll_content: ViewGroup = ViewUtils.findViewInView(view, com.ixsalia.db.R.id.ll_content) as ViewGroup
        val layoutStockExceptionSmsSwitch = LayoutLeftCenterTextRightCheckBox(R.id.layout_stock_exception_sms_switch)
        val layoutAcceptSmsPhone = PrinterEditHolder(R.id.layout_accept_sms_phone)
    }
}
