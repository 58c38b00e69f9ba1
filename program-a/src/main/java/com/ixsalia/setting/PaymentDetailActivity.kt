/*
 * Shows a merchant's payment-channel settings, letting the user switch between an Alipay view and
 * a WeChat view, see whether each channel is bound and certified, and fetch a binding QR code when
 * the selected channel has no account. onCreate inflates the data-bound layout, wires the
 * listeners and calls initPayInfo, the central refresh routine. initPayInfo recomputes isSamePay
 * from the stored accounts, then either shows the unbound branch (with an optional QR fetch) or
 * runs initPayView, initWechat, initAliPay, initUserPaymentInfo and initZeroRating in that order.
 * The radio group, the select row and a successful refresh all lead back into initPayInfo, so
 * isAliPay must be set before it runs. Network work runs on the activity's MainScope, which
 * onDestroy cancels.
 */
package com.ixsalia.setting

import android.os.Bundle
import android.text.Html
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import com.alibaba.fastjson.JSON
import com.ixsalia.AuditStatusManager
import com.ixsalia.CertificationDialog
import com.ixsalia.basic.RootApplication
import com.ixsalia.binding.WeChatBindingDialog
import com.ixsalia.brand.BrandManage
import com.ixsalia.db.LQKConfiguration
import com.ixsalia.db.preference.IxsaliaPreferenceManager
import com.ixsalia.main.PosControl
import com.ixsalia.milestone.PasswordHintDialog
import com.ixsalia.pos.AliPayActivity
import com.ixsalia.pos.WeCharPayActivity
import com.ixsalia.pos.config2.ServerUrls
import com.ixsalia.sapphire.R
import com.ixsalia.sapphire.databinding.ActivityPaymentDetailBinding
import com.ixsalia.skin.core.SkinHelper
import com.ixsalia.ui.ActivityRoot
import com.ixsalia.ui.dialog.WaitingDialog
import com.ixsalia.util.toast.StringUtils
import com.ixsalia.util.toast.ToastUtils
import com.ixsalia.util.device.DeviceUtil
import com.ixsalia.util.text.ByteOrderHelper
import com.ixsalia.util.network.HttpRequestHelper
import com.ixsalia.util.image.qrcode.QrCodeEncoder
import com.ixsalia.wallet.WalletService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Delegating CoroutineScope to MainScope makes every launch here run on the main thread and ties
 * it to the cancel call in onDestroy.
 */
open class PaymentDetailActivity : ActivityRoot(), CoroutineScope by MainScope() {
    /**
     * Null until onCreate assigns it; later code uses !! on it, so views must not be touched
     * before onCreate.
     */
    var binding: ActivityPaymentDetailBinding? = null
    /**
     * True only when both stored accounts are non-empty and equal; initPayInfo sets it and
     * initPayView reads it to merge the two channels into one view.
     */
    var isSamePay = false
    /**
     * Selects which channel is displayed; starts on Alipay and is changed by the radio group and
     * the select row.
     */
    var isAliPay = true
    /**
     * One shared dialog for all three callback methods, so their isShowing checks stop a second
     * show while it is open.
     */
    private val bindingWechatDialog: WeChatBindingDialog by lazy { WeChatBindingDialog(this@PaymentDetailActivity) }
    /**
     * Built the first time initPayHelpHint touches it, with the instructions string rendered from
     * HTML.
     */
    val popup: PasswordHintDialog by lazy {
        val string = resources.getString(R.string.pay_instructions_for_use)
        PasswordHintDialog(
            this@PaymentDetailActivity,
            Html.fromHtml(string),
            300,
            680,
            com.ixsalia.db.R.drawable.hint_popup_backgroundbottom
        )
    }
    /**
     * Not cancelable by the user; checkCertification hides it when the certification dialog
     * reports back.
     */
    internal val waitingDialog: WaitingDialog by lazy {
        WaitingDialog(activity).apply { setCancelable(false) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A window feature must be requested before the content view is set, so this call has to
        // come before setContentView.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE)

        binding = DataBindingUtil.setContentView<ActivityPaymentDetailBinding>(this, R.layout.activity_payment_detail)
        // The custom title layout can only be applied after the content view exists, so this
        // follows setContentView.
        window.setFeatureInt(Window.FEATURE_CUSTOM_TITLE, com.ixsalia.db.R.layout.pos_title)
        binding?.lifecycleOwner = this
        // Exposes the dialog callbacks to the layout through its paymentDetail variable.
        binding?.paymentDetail = PaymentDetailCallback()
        val isUnbind = binding!!.llModifyBusinessInformation
        val isModifyBusinessInformation = binding!!.vModifyBusinessInformation
        isShowReplaceTheMerchantView(isUnbind, isModifyBusinessInformation)
        // Listeners are attached before the first initPayInfo so the help popup is configured
        // before any data is shown.
        initClickListener(binding!!)
        initPayInfo(binding!!)
    }

    override fun onDestroy() {
        // Cancelling the scope first stops pending QR or refresh coroutines from touching views
        // after the activity is gone.
        cancel()
        super.onDestroy()
    }

    /**
     * Inner so it can reach the activity's lazy dialog and resources; the layout invokes these
     * methods.
     */
    inner class PaymentDetailCallback() {
        fun showPrimaryBindingDialog() {
            if (bindingWechatDialog.isShowing) return
            // The two binding methods differ only in the argument passed to show.
            bindingWechatDialog.show(2)
        }

        fun showSecondaryBindingDialog() {
            if (bindingWechatDialog.isShowing) return
            bindingWechatDialog.show(3)
        }

        fun showMerchantUpgradeDialog() {
            // Takes the stored HTML prompt and swaps the exact lowercase attribute color="red" for
            // the current skin's caveat colour converted to hex, so the warning follows the theme;
            // other spellings are left unchanged.
            val caveatNew = RootApplication.getIxsaliaPreferenceManager().upgradeToIndividualMerchantPrompt
                .replace("color=\"red\"", "color=\"${ByteOrderHelper.ColorHelper.toHexColor(SkinHelper.getSkinColor(applicationContext, com.ixsalia.db.R.color.caveat_text_color_retail))}\"", false)
            if (bindingWechatDialog.isShowing) return
            bindingWechatDialog.showWithQrCode(
                0,
                RootApplication.getIxsaliaPreferenceManager().upgradeToIndividualMerchantUrl,
                getString(R.string.payment_merchant_upgrade),
                caveatNew
            )
        }
    }

    fun initClickListener(binding: ActivityPaymentDetailBinding) {
        // Records the checked channel, then rebuilds the whole screen for it.
        binding.rgPayType.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                binding.rbAliPay.id -> {
                    isAliPay = true
                }
                binding.rbWechatPay.id -> {
                    isAliPay = false
                }
            }
            initPayInfo(binding)
        }
        // Refreshing fetches fresh account and audit data before redrawing.
        binding.llPayRefresh.setOnClickListener { refreshPayInfo() }
        binding.llPaySelect.setOnClickListener {
            // Flips the channel and checks the matching radio button; checking it also fires the
            // group listener above.
            isAliPay = !isAliPay
            when (isAliPay) {
                true -> this.binding?.rbAliPay?.isChecked = true
                else -> this.binding?.rbWechatPay?.isChecked = true
            }
            this.binding?.let { initPayInfo(it) }
        }
        initPayHelpHint()
    }

    /**
     * For example, Alipay account "a1" and WeChat account "a1" give isSamePay true; if either is
     * empty or they differ, it is false.
     */
    fun initPayInfo(binding: ActivityPaymentDetailBinding) {
        val isUnbind = binding.llModifyBusinessInformation
        val isModifyBusinessInformation = binding.vModifyBusinessInformation
        isShowReplaceTheMerchantView(isUnbind, isModifyBusinessInformation)
        val alipayAccount = getAliPayAccount()
        val wechatAccount = RootApplication.getIxsaliaPreferenceManager().wechatAccount
        isSamePay = !StringUtils.isNull(alipayAccount) && !StringUtils.isNull(wechatAccount) && wechatAccount == alipayAccount
        // The unbound branch is taken when the accounts differ and the selected channel has no
        // account, e.g. isAliPay true, Alipay empty and WeChat "w1".
        if (!isSamePay && (isAliPay && StringUtils.isNull(alipayAccount) || !isAliPay && StringUtils.isNull(wechatAccount))) {
            binding.llBindInfo.visibility = View.GONE
            binding.llUnbindInfo.visibility = View.GONE
            initPayView(binding)
            // With the pos_switch_letiancheng flag on, the user only gets a toast and no QR code
            // is requested.
            if (resources.getBoolean(com.ixsalia.db.R.bool.pos_switch_letiancheng)) {
                ToastUtils.showStringRes(R.string.contact_sales_staff_to_activate)
            } else {
                binding.llUnbindInfo.visibility = View.VISIBLE
                initBitmap()
            }
            // Returning here skips all the bound-account setup below.
            return
        }
        binding.llBindInfo.visibility = View.VISIBLE
        binding.llUnbindInfo.visibility = View.GONE
        // Role 150001 is the boss, who may manage payment authentication
        val temp = "150001" == RootApplication.getIxsaliaPreferenceManager().userRoleId
        // initPayView must run before the channel rows are filled so their visibility matches
        // isAliPay and isSamePay.
        initPayView(binding)
        initWechat(temp, binding)
        initAliPay(temp, binding)
        initUserPaymentInfo(binding)
        initZeroRating(binding)
    }

    private fun initPayHelpHint() {
        popup.apply {
            animationStyle = com.ixsalia.db.R.style.PopupAnimation
            // Undoes the dimming that showPayHelpHint applies; reassigning attributes is what
            // makes the window apply the changed alpha.
            setOnDismissListener {
                activity.window.apply {
                    attributes.alpha = 1f
                    attributes = attributes
                }
            }
        }
        // With the pos_switch_letiancheng flag on, the help entry is hidden rather than wired.
        if (!resources.getBoolean(com.ixsalia.db.R.bool.pos_switch_letiancheng)) {
            binding?.llPayHelp?.setOnClickListener { v -> showPayHelpHint(v) }
        } else {
            binding?.llPayHelp?.visibility = View.GONE
        }
    }

    internal fun showPayHelpHint(v: View) {
        val lp = activity.window.attributes
        // Dims the activity window to 0.7 while the popup is open; the dismiss listener restores
        // 1.
        lp.alpha = 0.7f
        activity.window.attributes = lp
        // Shifts the popup 300dp to the left of the anchor view, converted to pixels for the
        // current screen density.
        popup.showAsDropDown(v, -DeviceUtil.dpToPx(this, 300f), 0)
    }

    private fun initWechat(temp: Boolean, binding: ActivityPaymentDetailBinding) {
        // Reads the values from a separate preference manager and closes it before any UI work.
        val ixsaliaPreferenceManager = IxsaliaPreferenceManager(RootApplication.getApplication())
        val wechatAccount = ixsaliaPreferenceManager.wechatAccount
        val isAudit = ixsaliaPreferenceManager.isWeChatAudit
        val shopStatus = ixsaliaPreferenceManager.wechatCertificationStatus
        ixsaliaPreferenceManager.close()
        // temp is the role check from initPayInfo; other roles get a no-op listener, which
        // replaces any earlier click action on the row.
        if (temp) {
            if (StringUtils.isNull(wechatAccount)) {
                binding.wechatHintAndEvaluate.setText(R.string.not_open_unable_to_receive_payment)
                binding.wechatHintAndEvaluate.setBackgroundResource(com.ixsalia.db.R.drawable.pos_rectangle_red_background)
                if (BrandManage.getInstance().isOemBrand) {
                    binding.llPaymentAuthenticationByWechat.setOnClickListener { ToastUtils.showStringRes(R.string.contact_sales_staff_to_activate) }
                } else if (resources.getBoolean(com.ixsalia.db.R.bool.pos_switch_letiancheng)) {
                    binding.llPaymentAuthenticationByWechat.setOnClickListener { ToastUtils.showStringRes(R.string.contact_sales_staff_to_activate) }
                } else {
                    binding.llPaymentAuthenticationByWechat.setOnClickListener { ToastUtils.showStringRes(R.string.contact_sales_staff_to_activate) }
                }
            } else {
                // When isWeChatAudit is true the certification status decides the row; when false
                // the row is shown as certified directly.
                if (isAudit) {
                    setPayState(true, shopStatus, wechatAccount, binding.wechatHintAndEvaluate, binding.llPaymentAuthenticationByWechat, WeCharPayActivity::class.java)
                } else {
                    binding.wechatHintAndEvaluate.setText(R.string.certified)
                    binding.wechatHintAndEvaluate.setBackgroundResource(com.ixsalia.db.R.drawable.pos_rectangle_green_background)
                    binding.iftWechat.visibility = View.GONE
                }
            }
        } else {
            binding.llPaymentAuthenticationByWechat.setOnClickListener { }
        }
    }

    /**
     * Only the exact status "confirmed" counts as certified; any other value, including an empty
     * one, shows the real-name prompt and makes the row open checkCertification.
     */
    fun setPayState(isWechat: Boolean, checkCertification: String, account: String, hintAndEvaluate: TextView, view: View, mClass: Class<*>) {
        when (checkCertification) {
            "confirmed" -> {
                hintAndEvaluate.setText(R.string.certified)
                hintAndEvaluate.setBackgroundResource(com.ixsalia.db.R.drawable.pos_rectangle_green_background)
                when (isWechat) {
                    // isWechat picks which channel's indicator icon is hidden once certified.
                    true -> binding?.iftWechat?.visibility = View.GONE
                    else -> binding?.iftAlipay?.visibility = View.GONE
                }
            }
            else -> {
                hintAndEvaluate.setText(R.string.real_name_authentication)
                hintAndEvaluate.setBackgroundResource(com.ixsalia.db.R.drawable.pos_rectangle_red_background)
                // The listener re-enters through checkCertification, so each retry rereads the
                // latest stored status.
                view.setOnClickListener { this@PaymentDetailActivity.checkCertification(isWechat, hintAndEvaluate, view, mClass) }
            }
        }
    }

    /**
     * Opens the certification dialog with 0 for WeChat and 1 for Alipay. When its callback reports
     * false, it rereads the current account and status for that channel and reruns setPayState, so
     * a status that has become "confirmed" turns the row to certified.
     */
    internal fun checkCertification(isWechat: Boolean, hintAndEvaluate: TextView, view: View, mClass: Class<*>) {
        CertificationDialog(activity
        ) {
            waitingDialog.hide()
            if (!it!!) {
                if (isWechat) {
                    val ixsaliaPreferenceManager = IxsaliaPreferenceManager(RootApplication.getApplication())
                    val account = ixsaliaPreferenceManager.wechatAccount
                    val shopStatus = ixsaliaPreferenceManager.wechatCertificationStatus
                    ixsaliaPreferenceManager.close()
                    setPayState(true, shopStatus, account, hintAndEvaluate, view, mClass)
                } else {
                    val ixsaliaPreferenceManager = IxsaliaPreferenceManager(RootApplication.getApplication())
                    val account = ixsaliaPreferenceManager.aliPayAccount
                    val auditStatus = ixsaliaPreferenceManager.alipayCertificationStatus
                    ixsaliaPreferenceManager.close()
                    setPayState(false, auditStatus, account, hintAndEvaluate, view, mClass)
                }
            }
        }.show(if (isWechat) 0 else 1)
    }

    /**
     * Mirrors initWechat for Alipay: the same role gate, the same no-account toast, and
     * isAliPayAudit choosing between a status check and the certified state.
     */
    private fun initAliPay(temp: Boolean, binding: ActivityPaymentDetailBinding) {
        val ixsaliaPreferenceManager = IxsaliaPreferenceManager(RootApplication.getApplication())
        val account = ixsaliaPreferenceManager.aliPayAccount
        val isCertified = ixsaliaPreferenceManager.isAliPayAudit
        val status = ixsaliaPreferenceManager.alipayCertificationStatus
        ixsaliaPreferenceManager.close()
        if (temp) {
            if (StringUtils.isNull(account)) {
                binding.alipayHintAndEvaluate.setText(R.string.not_open_unable_to_receive_payment)
                binding.alipayHintAndEvaluate.setBackgroundResource(com.ixsalia.db.R.drawable.pos_rectangle_red_background)
                if (BrandManage.getInstance().isOemBrand) {
                    binding.llPaymentAuthenticationByAliPay.setOnClickListener { ToastUtils.showStringRes(R.string.contact_sales_staff_to_activate) }
                } else if (resources.getBoolean(com.ixsalia.db.R.bool.pos_switch_letiancheng)) {
                    binding.llPaymentAuthenticationByAliPay.setOnClickListener { ToastUtils.showStringRes(R.string.contact_sales_staff_to_activate) }
                } else {
                    binding.llPaymentAuthenticationByAliPay.setOnClickListener { ToastUtils.showStringRes(R.string.contact_sales_staff_to_activate) }
                }
            } else {
                if (isCertified) {
                    setPayState(false, status, account, binding.alipayHintAndEvaluate, binding.llPaymentAuthenticationByAliPay, AliPayActivity::class.java)
                } else {
                    binding.alipayHintAndEvaluate.setText(R.string.certified)
                    binding.alipayHintAndEvaluate.setBackgroundResource(com.ixsalia.db.R.drawable.pos_rectangle_green_background)
                    binding.iftAlipay.visibility = View.GONE
                }
            }
        } else {
            binding.llPaymentAuthenticationByAliPay.setOnClickListener { }
        }
    }

    /**
     * With isSamePay the WeChat button is hidden, the Alipay button is relabelled as the current
     * bound merchant and both authentication rows are shown; otherwise only the selected channel's
     * row and its divider are visible.
     */
    private fun initPayView(binding: ActivityPaymentDetailBinding) {
        if (isSamePay) {
            binding.rbWechatPay.visibility = View.GONE
            binding.rbAliPay.text = getString(R.string.currently_bound_merchant)
            binding.rbAliPay.setTextColor(resources.getColor(com.ixsalia.db.R.color.pos_text_black))
        } else {
            binding.rbWechatPay.visibility = View.VISIBLE
            binding.rbAliPay.text = getString(com.ixsalia.vip.R.string.pos_paytype_alipay)
        }
        if (isSamePay) {
            binding.vLPaymentAuthenticationByAliPay.visibility = View.VISIBLE
            binding.llPaymentAuthenticationByAliPay.visibility = View.VISIBLE
            binding.vLPaymentAuthenticationByWechat.visibility = View.VISIBLE
            binding.llPaymentAuthenticationByWechat.visibility = View.VISIBLE
        } else {
            if (isAliPay) {
                binding.vLPaymentAuthenticationByAliPay.visibility = View.VISIBLE
                binding.llPaymentAuthenticationByAliPay.visibility = View.VISIBLE
                binding.vLPaymentAuthenticationByWechat.visibility = View.GONE
                binding.llPaymentAuthenticationByWechat.visibility = View.GONE
            } else {
                binding.vLPaymentAuthenticationByAliPay.visibility = View.GONE
                binding.llPaymentAuthenticationByAliPay.visibility = View.GONE
                binding.vLPaymentAuthenticationByWechat.visibility = View.VISIBLE
                binding.llPaymentAuthenticationByWechat.visibility = View.VISIBLE
            }
        }
    }

    private fun initZeroRating(binding: ActivityPaymentDetailBinding) {
        if (RootApplication.getIxsaliaPreferenceManager().isShowZeroRating) {
            // When shown, the row gets a no-op click handler.
            binding.llZeroRating.setOnClickListener { }
        } else {
            binding.vLlZeroRating.visibility = View.GONE
            binding.llZeroRating.visibility = View.GONE
        }
    }

    private fun initUserPaymentInfo(binding: ActivityPaymentDetailBinding) {
        val ixsaliaPreferenceManager = RootApplication.getIxsaliaPreferenceManager()
        // Only merchant type 3 offers the upgrade-to-individual-merchant row.
        when (ixsaliaPreferenceManager.merchantType) {
            3 -> {
                binding.llUpgradeToIndividualMerchant.visibility = View.VISIBLE
            }
            else -> binding.llUpgradeToIndividualMerchant.visibility = View.GONE
        }
        // Joins the merchant type label and the store abbreviation with a full-width colon.
        binding.tvStoreAbbreviation.text = getMerchantTypeStr() + "：" + RootApplication.getIxsaliaPreferenceManager().storeAbbreviation
        // The legal person's name has its first character replaced by "*", and the bank card
        // number is masked with "******" by StringUtils.
        binding.tvLegalPersonName.text = (StringUtils.replaceFirstChar(RootApplication.getIxsaliaPreferenceManager().legalPersonName, "*") + " " + StringUtils.maskNumber(RootApplication.getIxsaliaPreferenceManager().payBankcard, "******"))
        when {
            isAliPay -> {
                val aliPayAccount = getAliPayAccount()
                // A null or empty Alipay account is shown as an empty string.
                binding.tvStoreAccount.text = if (StringUtils.isNull(aliPayAccount)) "" else aliPayAccount
            }
            else -> {
                binding.tvStoreAccount.text = RootApplication.getIxsaliaPreferenceManager().wechatAccount
            }
        }
    }

    /**
     * Maps merchant type 2 to the enterprise label and 3 to the micro merchants label; every other
     * value, including unknown ones, falls back to the sole trader label.
     */
    private fun getMerchantTypeStr(): String {
        val StoreType = RootApplication.getIxsaliaPreferenceManager().merchantType
        return when (StoreType) {
            2 -> getString(R.string.enterprise)
            3 -> getString(R.string.micro_merchants)
            else -> getString(R.string.sole_trader)
        }
    }

    /**
     * When the configured pay channel string equals "5", the channel-specific Alipay account is
     * used instead of the regular one.
     */
    fun getAliPayAccount(): String? {
        val payChannel = LQKConfiguration.getInstance().payChannel.toString()
        if (!StringUtils.isNull(payChannel) && payChannel == "5") {
            return RootApplication.getIxsaliaPreferenceManager().channelAliPayAccount
        }
        return RootApplication.getIxsaliaPreferenceManager().aliPayAccount
    }

    private fun initBitmap() {
        // Runs on the main scope: the loading view is shown, the request moves to the IO
        // dispatcher, then parsing and the image update happen back on the main thread.
        launch {
            findViewById<View>(R.id.loading)!!.visibility = View.VISIBLE
            val bitmapJson = requestBindBitmap()
            // An empty response skips parsing and leaves the QR image unchanged.
            if (!StringUtils.isNull(bitmapJson)) {
                try {
                    val json = JSON.parseObject(bitmapJson)
                    val qrCode = json.getString("url")
                    if (!StringUtils.isNull(qrCode)) {
                        // Encodes the "url" field of the response as a 540-pixel QR bitmap.
                        val bitmap = QrCodeEncoder.encodeAsBitmap(qrCode, 540)
                        findViewById<ImageView>(R.id.iv_code)!!.setImageBitmap(bitmap)
                    }
                } catch (e: Exception) {
                    // Parse or encoding failures are printed and swallowed, so the loading view
                    // below is still hidden.
                    e.printStackTrace()
                }
            }
            findViewById<View>(R.id.loading)!!.visibility = View.GONE
        }
    }

    private suspend fun requestBindBitmap(): String? {
        return withContext(Dispatchers.IO) {
            val url = ServerUrls.getOnlinePayQrcodeUrl()
            // The shop id is appended as the only query parameter.
            val link = url + "?shop_id=" + RootApplication.getIxsaliaPreferenceManager().getShopId()
            HttpRequestHelper.getString(link)
        }
    }

    internal fun refreshPayInfo() {
        // Captures the binding now so the coroutine redraws the same views after the refresh
        // finishes.
        binding?.let { binding ->
            launch {
                when (refreshPayDetail()) {
                    true -> {
                        ToastUtils.showStringRes(R.string.auth_update_success)
                        // The screen is rebuilt only on success; on failure it keeps the old data
                        // and just shows a toast.
                        initPayInfo(binding)
                    }
                    else -> ToastUtils.showStringRes(R.string.auth_update_fail)
                }
            }
        }
    }

    private suspend fun refreshPayDetail(): Boolean {
        // All calls run on the IO dispatcher; both audit syncs and the upgrade check run whatever
        // refreshPayAccount returns, and only its result decides success.
        return withContext(Dispatchers.IO) {
            val result = WalletService.refreshPayAccount()
            AuditStatusManager.syncAuditStatus(true)
            AuditStatusManager.syncAuditStatus(false)
            PosControl.getSupportUpgradeToIndividualMerchant()
            result
        }
    }

    fun isShowReplaceTheMerchantView(wechatRebindView: View, vModifyBusinessInformation: View) {
        when {
            // The rebind row and its divider are shown only when rapid pay is enabled and the
            // pos_switch_letiancheng flag is off.
            PosControl.isShowRapidPay() && !resources.getBoolean(com.ixsalia.db.R.bool.pos_switch_letiancheng) -> {
                wechatRebindView.visibility = View.VISIBLE
                vModifyBusinessInformation.visibility = View.VISIBLE
            }
            else -> {
                wechatRebindView.visibility = View.GONE
                vModifyBusinessInformation.visibility = View.GONE
            }
        }
    }
}
