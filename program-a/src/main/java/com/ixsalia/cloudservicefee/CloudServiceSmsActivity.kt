/*
 * Screen where the user enters a phone number and an SMS code to verify it for the cloud service.
 * onCreate reads bindPhone, canChange and type from the starting Intent, and initView then wires
 * the controls. The verify and send buttons hand work to CloudServiceSmsPresenter, which answers
 * through the CloudServiceSmsView2 callbacks implemented here. A successful verification opens a
 * confirm dialog that leads to login. A failure shows either a toast or a message dialog.
 */
package com.ixsalia.cloudservicefee

import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.CheckBox
import android.widget.TextView
import com.ixsalia.basic.RootApplication
import com.ixsalia.click.setClickListener
import com.ixsalia.sapphire.R
import com.ixsalia.ui.ActivityRoot
import com.ixsalia.ui.dialog.ConfirmDialog
import com.ixsalia.ui.dialog.WaitingDialog
import com.ixsalia.util.toast.ToastUtils

class CloudServiceSmsActivity : ActivityRoot(), CloudServiceSmsView2 {

    /**
     * Built on first access rather than at construction, so no presenter exists until something
     * uses it.
     */
    internal val mPresenter: CloudServiceSmsPresenter by lazy { CloudServiceSmsPresenter(this) }
    private val mWaitingDialog: WaitingDialog by lazy { WaitingDialog(this) }
    /**
     * May be null when the Intent lacks the extra. A non-empty value selects the
     * pos_cloud_service_auth_phone message on success, while an empty or null value selects the
     * bind message.
     */
    private var bindPhone: String? = ""
    /**
     * When false, initView fills the phone field with bindPhone and makes it neither focusable nor
     * enabled.
     */
    private var canChange: Boolean = true
    /**
     * Only the value toAuthBindPhone changes the layout; null or any other value takes the else
     * branch of showViewByType.
     */
    private var type: String? = ""

    private fun countDownTime() {
        // The send button is disabled as soon as the timer starts: 60000 ms total with a 1000 ms
        // interval, which is 60 ticks.
        SmsCountDownTimer(this, 60000, 1000).start()
        this.findViewById<TextView>(R.id.l_userPhoneSend)!!.isEnabled = false
    }

    private fun showSuccesTip(msg: String, phone: String, bindPhoneLogin: Boolean) {
        // Confirming the dialog passes phone and the bind checkbox state on to
        // LoginRedirectListener.
        val dialog = ConfirmDialog(this, 3, LoginRedirectListener(this, bindPhoneLogin, phone))
        dialog.setTitle(this.getString(R.string.service_platform_dialog_tip))
        dialog.setMessage(msg)
        dialog.getCenterButton().text = this.getString(R.string.to_login_cloud_service)
        dialog.show()
    }

    private fun showViewByType() {
        when (type) {
            "toAuthBindPhone" -> {
                findViewById<TextView>(R.id.tvChangeLoginPhone)!!.visibility = View.VISIBLE
                findViewById<CheckBox>(R.id.cb_chang_bind_phone)!!.visibility = View.GONE
            }
            else -> {
                findViewById<TextView>(R.id.tvChangeLoginPhone)!!.visibility = View.GONE
                findViewById<CheckBox>(R.id.cb_chang_bind_phone)!!.visibility = View.VISIBLE
            }
        }
    }

    override fun hideWaitLoading() {
        mWaitingDialog.hide()
    }

    fun initView() {
        // The field is pre-filled only in the locked case; when canChange is true it starts empty
        // even if bindPhone is set.
        if (!canChange)
            findViewById<AutoCompleteTextView>(R.id.l_userPhone)!!.setText(bindPhone)
        findViewById<AutoCompleteTextView>(R.id.l_userPhone)!!.isFocusable = canChange
        findViewById<AutoCompleteTextView>(R.id.l_userPhone)!!.isEnabled = canChange
        // Input is trimmed, so a field holding only spaces counts as empty. The phone is checked
        // before the code, so when both are empty only the phone toast appears and no request is
        // sent.
        findViewById<TextView>(R.id.tvVerifyPhone)!!.setClickListener {
            val phone = findViewById<AutoCompleteTextView>(R.id.l_userPhone)!!.getText().toString().trim()
            val code = findViewById<AutoCompleteTextView>(R.id.l_userPhoneCode)!!.getText().toString().trim()
            val bindPhoneLogin = findViewById<CheckBox>(R.id.cb_chang_bind_phone)!!.isChecked
            if (TextUtils.isEmpty(phone)) {
                ToastUtils.showMessage(this.getString(R.string.pos_cloud_service_auth_phone_not_empty))
                return@setClickListener
            }
            if (TextUtils.isEmpty(code)) {
                ToastUtils.showMessage(this.getString(R.string.pos_cloud_service_auth_phone_code_not_empty))
                return@setClickListener
            }
            mPresenter.verifyPhone(phone, code, bindPhoneLogin)
        }
        findViewById<TextView>(R.id.l_userPhoneSend)!!.setOnClickListener(PhoneSendClickListener(this))
        // Assigning flags replaces every existing paint flag with underline alone.
        findViewById<TextView>(R.id.tvChangeLoginPhone)!!.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        findViewById<TextView>(R.id.tvChangeLoginPhone)!!.setClickListener {
            CloudServiceFeeActivity.startToChangePhone(this, true)
            // Finishing keeps this screen off the back stack once the fee screen opens in
            // change-phone mode.
            this.finish()
        }
        val phone = RootApplication.getIxsaliaPreferenceManager().loginPhone
        findViewById<TextView>(R.id.tv_current_login_phone)!!.text = String.format(getString(R.string.pos_current_login_phone), phone)
        showViewByType()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentViewSetCustomTitle(R.layout.activity_cloud_service_sms)
        setTitleTextViewHideRightView(this.getString(R.string.activity_title_service_cloud_service_sms))
        bindPhone = intent.getStringExtra("bindPhone")
        // A missing extra defaults to true, which matches the field's initial value.
        canChange = intent.getBooleanExtra("canChange", true)
        type = intent.getStringExtra("type")
        initView()
    }

    override fun onError(msgRes: Int) {
        ToastUtils.showStringRes(msgRes)
    }

    override fun sendCodeSuccess() {
        countDownTime()
    }

    override fun showWaitLoading() {
        mWaitingDialog.show()
    }

    override fun verifyPhoneFail() {
        ToastUtils.showStringRes(R.string.verify_phone_error)
    }

    override fun verifyPhoneSuccess(phone: String, bindPhoneLogin: Boolean) {
        // For example, bindPhone "" or null gives the bind message, while a non-empty bindPhone
        // gives the auth message.
        val msg = if (!TextUtils.isEmpty(bindPhone)) this.getString(R.string.pos_cloud_service_auth_phone) else this.getString(R.string.pos_cloud_service_bind_phone)
        showSuccesTip(msg, phone, bindPhoneLogin)
    }

    override fun verifyPhoneFail(msg: String) {
        // The listener does nothing, so this dialog only shows the given text, unlike the toast in
        // the no-argument overload.
        val dialog = ConfirmDialog(this, 3, EmptyDialogListener())
        dialog.setTitle(this.getString(R.string.service_platform_dialog_tip))
        dialog.setMessage(msg)
        dialog.show()
    }

    companion object {
        /**
         * Unlike the three-argument start(), this also sets type, which decides the visible controls.
         */
        fun start(context: Context, bindPhone: String?, canChange: Boolean, type: String) {
            context.startActivity(Intent(context, CloudServiceSmsActivity::class.java).apply {
                putExtra("bindPhone", bindPhone)
                putExtra("canChange", canChange)
                putExtra("type", type)
            })
        }

        /**
         * No type extra is put, so type is null in onCreate and the change-bind checkbox is shown
         * instead of the change-login link.
         */
        fun start(context: Context, bindPhone: String?, canChange: Boolean) {
            context.startActivity(Intent(context, CloudServiceSmsActivity::class.java).apply {
                putExtra("bindPhone", bindPhone)
                putExtra("canChange", canChange)
            })
        }
    }
}
