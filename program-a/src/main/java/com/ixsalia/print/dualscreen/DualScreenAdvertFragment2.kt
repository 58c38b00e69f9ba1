/*
 * Screen showing a client's advert registration details. During setup it underlines the protocol
 * hint and, when the preferences report the agreement as not yet agreed, shows the agreement
 * dialog and marks it shown. Once the view is ready it asks its presenter for register info, and
 * showRegisterInfo fills in the QR code, experience text, settlement amounts, and either the
 * certification prompt or the income block.
 */
package com.ixsalia.print.dualscreen

import android.graphics.Paint
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.ixsalia.dualscreenadvert.dialog.AgreementDialog
import com.ixsalia.dualscreenadvert.base.BaseMvpFragment
import com.ixsalia.dualscreenadvert.entity.RegisterPageData2
import com.ixsalia.db.preference.IxsaliaPreferenceManager
import com.ixsalia.sapphire.R

class DualScreenAdvertFragment2 : BaseMvpFragment<DualScreenAdvertPresenter>(), DualScreenAdvertView {

    private var weChatQrcodeUrl: String? = null

    override fun initView(rootView: View) {
        // Assigning flags replaces every existing paint flag with the underline flag alone, so
        // anti-aliasing has to be switched back on after it.
        rootView.findViewById<TextView>(R.id.tv_advert_protocol_hint)!!.paint.apply {
            flags = Paint.UNDERLINE_TEXT_FLAG //下划线
            isAntiAlias = true // 抗锯齿
        }

        val preferenceManager = IxsaliaPreferenceManager(context)
        if (!preferenceManager.hasAgreedAdvertAgreement()) {
            AgreementDialog(context!!).show()
            // The dialog is marked as shown right after it opens, before the user has acted on it.
            preferenceManager.markAdvertAgreementShown()
        }
        preferenceManager.close()
    }

    override fun onViewInitialized() {
        super.onViewInitialized()
        mPresenter.loadClientRegisterInfo()
    }

    override fun setListeners() {
        super.setListeners()
        // Taps on the underlined protocol hint are handled by OpenAdvertDialogListener.
        requireView().findViewById<TextView>(R.id.tv_advert_protocol_hint)!!.setOnClickListener(OpenAdvertDialogListener(this))
    }

    override fun createPresenter(): DualScreenAdvertPresenter {
        return DualScreenAdvertPresenter(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_dual_screen_advert2
    }

    override fun showRegisterInfo(registerInfo: RegisterPageData2) {
        /*微信二维码*/
        weChatQrcodeUrl = registerInfo.wechat_qrcode_image
        // The URL is kept in a field as well as loaded; Glide fetches the image into the barcode
        // view asynchronously.
        Glide.with(this)
                .load(weChatQrcodeUrl)
                .into(requireView().findViewById<ImageView>(R.id.ivAdvertWeChatBarcode)!!)
        // advert_exp is a format string: exp fills its placeholder, and the result is rendered as
        // HTML.
        requireView().findViewById<TextView>(R.id.tvIncomeExp)!!.text = Html.fromHtml(resources.getString(R.string.advert_exp).format(registerInfo.exp))

        // When day_settlement is null, the amount fields keep whatever they showed before.
        registerInfo.day_settlement?.let {
            //待提现金额
            requireView().findViewById<TextView>(R.id.tvAdvertWithdrawalAmount)!!.text = it.canCashOutAmount
            requireView().findViewById<TextView>(R.id.tvAdvertTotalAmountReceived)!!.text = it.totalIncome
            requireView().findViewById<TextView>(R.id.tvIncomeDeadline)!!.text = it.incomeDesc
        }

        // A status of exactly 2 shows the income block and hides the certification prompt; any
        // other non-null value, such as 0 or 1, does the reverse, and null changes neither.
        registerInfo.user_register_status?.let {
            if (it != 2) {
                //认证
                requireView().findViewById<TextView>(R.id.tvAdvertCertification)!!.visibility = View.VISIBLE
                requireView().findViewById<RelativeLayout>(R.id.rlIncomeAmount)!!.visibility = View.GONE
            } else {
                //金额信息
                requireView().findViewById<RelativeLayout>(R.id.rlIncomeAmount)!!.visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tvAdvertCertification)!!.visibility = View.GONE
            }
        }
    }
}
