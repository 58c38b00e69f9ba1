/*
 * A full-screen dialog takes a coupon code, pre-checks it with the server, then verifies one or
 * more of the returned certificates. It also lists coupons that can be reversed. The OK button
 * runs dyPrepareCheck, and handlePrepareCheck stores the response and its certificates. With one
 * certificate, couponVerify runs at once; with several, a quantity picker appears and its use
 * button verifies the first N. couponVerify depends on the stored pre-check for the verify token
 * and, on the check tab, for the bound products looked up locally. Success is reported to the
 * parent fragment's DialogListener and closes the dialog, while a reverse reloads the coupon list.
 */
package com.ixsalia.main.module.coupon.dy

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.annotation.StringRes
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.tabs.TabLayout
import com.ixsalia.basic.RootApplication
import com.ixsalia.click.setClickListener
import com.ixsalia.db.entity.BindProducts
import com.ixsalia.db.entity.CertificateInfoEntity
import com.ixsalia.db.entity.CertificatesV2
import com.ixsalia.db.entity.DyPrepareCheckResponse
import com.ixsalia.db.entity.ProductEntity
import com.ixsalia.log.TrackLogger
import com.ixsalia.main.module.coupon.model.viewmodel.DyCouponSharedViewModel
import com.ixsalia.newpay.PayConstant
import com.ixsalia.pos.config2.ServerUrls
import com.ixsalia.product.models.RetailProductBusinessModel
import com.ixsalia.sapphire.databinding.PosActivityDyCouponDialogBinding
import com.ixsalia.util.ToastUtil
import com.ixsalia.util.network.HttpRequestHelper
import com.ixsalia.util.toast.MoshiUtils
import com.ixsalia.util.toast.ToastUtils
import com.squareup.moshi.Types
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

/**
 * The class is itself a CoroutineScope through MainScope, yet every request in it is launched on
 * lifecycleScope. Each request does its network call and logging on Dispatchers.IO and resumes on
 * the main thread to touch views.
 */
class PosActivityDyCouponDialog(
    private val mContext: Activity,
    private val dyCouponSharedViewModel: DyCouponSharedViewModel
) : DialogFragment(), CoroutineScope by MainScope() {
    /**
     * Assigned in onCreateView, and every use goes through a safe call, so view work requested
     * before the view exists does nothing.
     */
    internal var binding: PosActivityDyCouponDialogBinding? = null
    /**
     * Set only in onAttach from the parent fragment; while it is null, loading and verify-success
     * callbacks are skipped silently.
     */
    private var mListener: DialogListener? = null
    /**
     * The recycler view and ReverseClickListener share this single adapter instance, so replacing
     * its data refreshes the visible list.
     */
    internal val adapter by lazy { DyCouponListAdapter() }
    val sharedViewModel get() = dyCouponSharedViewModel
    val hostActivity get() = mContext
    /**
     * showLoading and hideLoading bracket each request. onVerifySuccess gets the certificates
     * stamped with the order number, plus products that stay null unless the check tab is active.
     */
    interface DialogListener {
        fun showLoading();
        fun onVerifySuccess(
            certificates: List<CertificatesV2>,
            orderNo: String,
            products: ArrayList<ProductEntity>?
        );

        fun hideLoading()
    }

    /**
     * Holds the latest pre-check result; couponVerify reads the verify token and bound products
     * from it, and resetDialogState clears it.
     */
    private var prepareCheckResponse: DyPrepareCheckResponse? = null
    /**
     * Certificates from the latest pre-check. The add button uses its size as the upper limit, and
     * the use button takes its first N entries.
     */
    private var certificatesV2: List<CertificatesV2>? = null

    private val focusChangeListener: View.OnFocusChangeListener = EditTextFocusListener


    /**
     * Returns the dialog to the first tab with an empty list and no pre-check state. A later
     * verify without a new pre-check then sends an empty verify token and finds no bound products.
     */
    private fun resetDialogState() {
        binding?.let { bd ->

            requestCouponFocus()
            bd.tabLayoutDyCoupon.getTabAt(0)?.select()
            adapter.setNewData(ArrayList<CertificateInfoEntity>())
            certificatesV2 = null
            prepareCheckResponse = null

        }
    }

    /**
     * The focus request is posted 300 ms later rather than run immediately.
     */
    internal fun requestCouponFocus() {
        binding?.apply {
            edtDyCoupon.postDelayed(FocusEditsRunnable(this, this@PosActivityDyCouponDialog), 300)
        }
    }


    private fun showToast(message: String) {
        ToastUtils.showMessage(message)
    }


    /**
     * Sends one certificate id to the reverse endpoint. On success, onReverseSuccess reloads the
     * whole list; on failure, the server message is shown.
     */
    internal fun dyCouponReverse(certificateId: String) {
        lifecycleScope.launch {
            mListener?.showLoading()
            val response = withContext(Dispatchers.IO) {
                val params = HttpRequestHelper.buildCommonParams()
                params.put("certificateId", certificateId)
                val result = HttpRequestHelper.parseJsonData(params, ServerUrls.reverseDyCoupon())
                TrackLogger.trackInfoLog("dyCouponReverse", "certificateId:$certificateId,result:$result")
                result
            }
            // hideLoading is called before the branch, so the loading state ends for both success
            // and failure replies.
            response.lqkResponse.apply {
                mListener?.hideLoading()
                if (isSuccess) {
                    onReverseSuccess()
                    TrackLogger.trackImportantLog("[DouYinCoupon] CouponReverse success:true: ", certificateId)
                } else {
                    showToast(message)
                    TrackLogger.trackImportantLog("[DouYinCoupon] CouponReverse fail: ", message)
                }
            }
        }
    }


    /**
     * Sends the typed code for pre-checking, and on success hands the parsed
     * DyPrepareCheckResponse to handlePrepareCheck.
     */
    private fun dyPrepareCheck(code: String) {
        lifecycleScope.launch {
            mListener?.showLoading()
            val response = withContext(Dispatchers.IO) {
                val params = HttpRequestHelper.buildCommonParams()
                params.put("code", code)
                val result = HttpRequestHelper.parseJsonData(params, ServerUrls.prepareCheckDyCoupon())
                TrackLogger.trackInfoLog("dyPrepareCheck", "code:$code,result:$result")
                result
            }
            response.lqkResponse.apply {
                mListener?.hideLoading()
                if (isSuccess) {
                    // The payload is read as JSON text. A null Moshi result and a parse exception
                    // both end in the same parsing-error toast.
                    val data = response.data as String
                    try {

                        val checkResponse =
                            MoshiUtils.fromJson(data, DyPrepareCheckResponse::class.java)
                        checkResponse?.let { res -> handlePrepareCheck(res) } ?: run {

                            showErrorToast(getString(com.ixsalia.sapphire.R.string.parsing_exception))
                        }

                    } catch (e: Exception) {
                        showErrorToast(getString(com.ixsalia.sapphire.R.string.parsing_exception))
                    }

                } else {
                    showErrorToast(message)
                }
            }
        }
    }

        private fun showErrorToast(message: String) {
            ToastUtils.showMessage(message)
        }

        /**
         * Returns false with a toast when no pre-check is stored or it has no bound products;
         * couponVerify consults it only on the check tab.
         */
        private fun hasBindProducts(): Boolean {
            if (prepareCheckResponse?.bindProducts.isNullOrEmpty()) {
                ToastUtils.showMessage(getString(com.ixsalia.sapphire.R.string.pos_dou_yin_not_link_product))
                return false
            }
            return true
        }

        private fun onReverseSuccess() {
            dyCouponList()
            ToastUtils.showMessage(getString(com.ixsalia.sapphire.R.string.pos_dy_coupon_reverse_success))
        }

        /**
         * Fetches the coupon list using only the common parameters and replaces the adapter data
         * wholesale.
         */
        internal fun dyCouponList() {
            lifecycleScope.launch {
                mListener?.showLoading()
                val response = withContext(Dispatchers.IO) {
                    val result =
                        HttpRequestHelper.parseJsonData(HttpRequestHelper.buildCommonParams(), ServerUrls.listDyCoupons())
                    TrackLogger.trackInfoLog("dyCouponList", "result:$result")
                    result
                }
                response.lqkResponse.apply {
                    mListener?.hideLoading()
                    if (isSuccess) {
                        val data = response.data as String
                        try {

                            // A parameterized ArrayList type is passed because Moshi cannot see
                            // the element type of a generic list at runtime.
                            val list = MoshiUtils.fromJson<List<CertificateInfoEntity>>(
                                data,
                                Types.newParameterizedType(ArrayList::class.java, CertificateInfoEntity::class.java)
                            )
                            list?.let { setAdapterData(it) } ?: run {
                                showErrorToast(getString(com.ixsalia.sapphire.R.string.parsing_exception))
                            }

                        } catch (e: Exception) {
                            showErrorToast(getString(com.ixsalia.sapphire.R.string.parsing_exception))
                        }
                    } else {
                        showErrorToast(message)
                    }
                }
            }
        }

        /**
         * Adds two tabs whose tags are the pay-mode strings "check" and "check_undo". The listener
         * is added after the tabs, so the automatic selection of the first added tab does not
         * reach it.
         */
        private fun initTabLayout() {
            val tabLayout = binding?.tabLayoutDyCoupon ?: return
            tabLayout.apply {
                addTab(createTab(this, "check", com.ixsalia.sapphire.R.string.tab_layout_dy_coupon_check))
                addTab(createTab(this, "check_undo", com.ixsalia.sapphire.R.string.tab_layout_dy_coupon_check_undo))
                context.resources.getColor(
                    com.ixsalia.db.R.color.red_color_10500
                ).also { selectColor ->
                    setTabTextColors(
                        context.resources.getColor(com.ixsalia.meituan.R.color.text_color_black),
                        selectColor
                    )
                    setSelectedTabIndicatorColor(selectColor)
                }
                addOnTabSelectedListener(DyCouponTabListener(this@PosActivityDyCouponDialog))
            }
        }

        /**
         * Wires the close, OK, quantity and use controls; both edit texts share one focus
         * listener.
         */
        private fun setListener() {
            binding?.apply {

                edtDyCouponNum.apply {
                    tag = false
                    onFocusChangeListener = focusChangeListener
                }

                edtDyCoupon.apply {
                    tag = false
                    onFocusChangeListener = focusChangeListener
                }

                // The keyboard is hidden using the clicked view's window token before dismissing.
                iconClose.setClickListener {

                    val imm =
                        hostActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(it.windowToken, 0)
                    dismiss()
                }
                btnOK.setClickListener {
                    // The picker is hidden first, so the certificate info from an earlier code
                    // does not stay on screen during a new pre-check.
                    llDyCouponSelect.visibility = View.GONE
                    edtDyCoupon.text.toString().trim().also {
                        if (TextUtils.isEmpty(it)) {
                            ToastUtils.showMessage(getString(com.ixsalia.sapphire.R.string.pos_dy_code_not_empty))
                        } else {
                            dyPrepareCheck(it)
                        }
                    }
                }
                // Verifies the first N certificates in list order. For example, with 3
                // certificates and "2" in the field, certificates 0 and 1 are sent. Nothing
                // happens when no pre-check is stored or N exceeds the count.
                tvDyCouponSelectUse.setClickListener {
                    edtDyCouponNum.text.toString().trim()
                        .let { ToastUtil.parseInt(it) }
                        .let { number ->
                            certificatesV2?.let { list ->

                                val value = arrayListOf<CertificatesV2>()
                                if (number <= list.size) {
                                    repeat(number) {
                                        value.add(list[it])
                                    }

                                    couponVerify(value)
                                }

                            }
                        }
                }
                // Increments the quantity but refuses to pass the certificate count, which is 0
                // without a pre-check. For example, with 2 certificates and "2" shown, 3 > 2 gives
                // a toast and the field stays unchanged.
                edtDyCouponAdd.setClickListener {
                    edtDyCouponNum.text.toString().trim()
                        .let { ToastUtil.parseInt(it) + 1 }
                        .let { number ->
                            if (number > (certificatesV2?.size ?: 0)) {
                                ToastUtils.showMessage(getString(com.ixsalia.sapphire.R.string.pos_dy_conpon_add_max))
                                return@let
                            }
                            edtDyCouponNum.setText(number.toString())
                        }
                }
                // Decrements the quantity; only a result of exactly 0 is refused. For example, "1"
                // becomes 0, so a toast appears and the field keeps "1".
                edtDyCouponMinus.setClickListener {
                    edtDyCouponNum.text.toString().trim()
                        .let { ToastUtil.parseInt(it) - 1 }
                        .let { number ->
                            if (number == 0) {
                                ToastUtils.showMessage(getString(com.ixsalia.sapphire.R.string.pos_dy_conpon_minus_min))
                                return@let
                            }
                            edtDyCouponNum.setText(number.toString())
                        }
                }
            }
        }

        /**
         * Verifies the given certificates under a new order number. That number is sent to the
         * server, stamped on each certificate and passed to the listener.
         */
        private fun couponVerify(
            list: List<CertificatesV2>
        ) {
            lifecycleScope.launch {

                // The bound-product check runs before showLoading, so this early return leaves no
                // loading state behind.
                if (sharedViewModel.isCheckTab()) {
                    if (!hasBindProducts()) {
                        return@launch
                    }
                }
                mListener?.showLoading()
                val orderNo = ToastUtil.createOrderNo(true, Date())
                var products: ArrayList<ProductEntity>? = null
                if (sharedViewModel.isCheckTab()) {
                    val productIds = prepareCheckResponse?.bindProducts
                    products = queryBindProducts(productIds)
                    // hideLoading is called here because this return skips the call after the
                    // request.
                    if (products.isNullOrEmpty()) {
                        mListener?.hideLoading()
                        ToastUtils.showMessage(getString(com.ixsalia.sapphire.R.string.pos_dou_yin_link_product_not_exist))
                        return@launch
                    }
                }

                val response = withContext(Dispatchers.IO) {
                    // Each certificate becomes an object with encrypted_code and certificate_id,
                    // and the array is sent as encryptedCodes.
                    val jsonArray = JSONArray()
                    list.forEach {
                        val item = JSONObject().apply {
                            put("encrypted_code", it.encrypted_code)
                            put("certificate_id", it.certificate_id)
                        }
                        jsonArray.put(item)
                    }
                    val params = HttpRequestHelper.buildCommonParams()
                    // The token falls back to an empty string when no pre-check result is stored.
                    val verifyToken = prepareCheckResponse?.verify_token ?: ""
                    params.put("verifyToken", verifyToken)
                    params.put("orderNo", orderNo)
                    params.put("encryptedCodes", jsonArray)
                    val result =
                        HttpRequestHelper.parseJsonData(params, ServerUrls.verifyDyCoupon())
                    TrackLogger.trackInfoLog(
                        "couponVerify",
                        "verifyToken:${prepareCheckResponse?.verify_token},orderNo:$orderNo,encryptedCodes:$jsonArray,result:$result"
                    )
                    result
                }

                response.lqkResponse.apply {
                    mListener?.hideLoading()
                    if (isSuccess) {
                        // An exception thrown inside notifyVerifySuccess, including from the
                        // listener, is caught and shown as the cart error toast. The finally block
                        // logs the outcome with this flag in both cases.
                        var success = false
                        try {
                            // copy produces stamped certificates for the listener; the finally
                            // block logs the original, unstamped list.
                            list.map { it.copy(orderNo = orderNo) }.let {
                                notifyVerifySuccess(it, orderNo, products)
                            }
                            success = true
                        } catch (e: Exception) {
                            val msg =
                                getString(com.ixsalia.sapphire.R.string.pos_dy_conpon_add_product_cart_error)
                            TrackLogger.trackImportantLog(
                                "[DouYinCoupon]-couponVerify fail",
                                e.message ?: msg
                            )
                            ToastUtils.showMessage(msg)
                        } finally {
                            // always record the verify outcome with the coupons and order number
                            val jsonObject = JSONObject()
                            jsonObject.put("certificatesV2", list)
                            jsonObject.put("orderNo", orderNo)
                            TrackLogger.trackImportantLog(
                                "[DouYinCoupon]-couponVerify success:$success",
                                jsonObject.toString()
                            )
                        }
                    } else {
                        showErrorToast(message)
                    }
                }
            }
        }

        private fun setAdapterData(list: List<CertificateInfoEntity>) {
            adapter.setNewData(list)
        }

        /**
         * Returns null for a null or empty list. Otherwise it maps the entries to product ids,
         * queries the local product model by that long array and closes the model once the query
         * returns.
         */
        private fun queryBindProducts(list: List<BindProducts>?): ArrayList<ProductEntity>? {
            if (list?.isNotEmpty() == true) {
                list.map { it.productId }.let { ids ->
                    val businessModel = RetailProductBusinessModel(RootApplication.getApplication())
                    return ArrayList(businessModel.getProductsByIds(ids.toLongArray())).also {
                        businessModel.close()
                    }
                }
            }
            return null
        }

        /**
         * Shows the picker with the title and pay amount of the first certificate only;
         * handlePrepareCheck calls it only when there are at least two certificates.
         */
        private fun showCouponInfo(list: List<CertificatesV2>) {
            binding?.llDyCouponSelect?.isVisible = true
            binding?.tvDyCouponSkuTitle?.text = list[0].sku.title
            binding?.tvDyCouponPayAmount?.text = list[0].amount.coupon_pay_amount.toString()

        }

        /**
         * ReverseClickListener receives this dialog, so item clicks can reach dyCouponReverse on
         * it.
         */
        private fun initRecyclerView() {
            binding?.rvCouponList?.apply {
                layoutManager = LinearLayoutManager(mContext)
                adapter = this@PosActivityDyCouponDialog.adapter
            }
            adapter.setOnItemChildClickListener(ReverseClickListener(this))
        }


        /**
         * The safe cast already gives null for a missing or mismatched parent, so mListener ends
         * up null in those cases.
         */
        override fun onAttach(context: Context) {
            super.onAttach(context)
            try {
                mListener = parentFragment as? DialogListener
            } catch (e: ClassCastException) {
                // no parent fragment or it is not a DialogListener: the listener stays unset
            }
        }

        /**
         * Not cancelable, so back presses and outside touches are ignored. The dialog closes
         * through the close icon or after a successful verify.
         */
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            setStyle(STYLE_NO_FRAME, com.ixsalia.db.R.style.dialog_fullscreenTranslucent)
            isCancelable = false
        }

        override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View {
            val view = inflater.inflate(com.ixsalia.sapphire.R.layout.pos_activity_dy_coupon_dialog, container)
           val binding =
                PosActivityDyCouponDialogBinding.bind(view)
           this.binding = binding

            // binding is assigned before these calls because each one reads it. resetDialogState
            // runs last, so the first tab is selected after all listeners are in place.
            initTabLayout()
            initRecyclerView()
            setListener()
            resetDialogState()
            return view
        }

        override fun onDestroyView() {
            super.onDestroyView()
        }

        override fun show(manager: FragmentManager, tag: String?) {
            super.show(manager, tag)
        }


        /**
         * Stores the response, then picks a path by certificate count. With 1 certificate, it
         * verifies right away without the picker; with 2 or more, it shows the picker; with 0, it
         * shows a query-fail toast. A null list does nothing.
         */
        private fun handlePrepareCheck(response: DyPrepareCheckResponse) {
            prepareCheckResponse = response
            certificatesV2 = response.certificates_v2
            certificatesV2?.apply {
                if (size == 1) {
                    couponVerify(arrayListOf(this[0]))
                } else if (size > 1) {
                    showCouponInfo(this)
                } else {
                    ToastUtils.showMessage(getString(com.ixsalia.sapphire.R.string.pos_dy_conpon_query_fail))
                }
            }
        }


        /**
         * The listener is called only while certificatesV2 is non-null. dismissAllowingStateLoss
         * lets the dialog close even if the host state has already been saved.
         */
        private fun notifyVerifySuccess(
            list: List<CertificatesV2>,
            orderNo: String,
            products: ArrayList<ProductEntity>?
        ) {
            ToastUtils.showMessage(getString(com.ixsalia.sapphire.R.string.pos_dy_coupon_coupon_verify_success))
            certificatesV2?.apply {
                mListener?.onVerifySuccess(list, orderNo, products)
            }
            dismissAllowingStateLoss()
        }

        /**
         * Stores the pay-mode string as the tab tag and resolves the label through the host
         * activity.
         */
        private fun createTab(
            layout: TabLayout,
            @PayConstant.PAY_MODE payMode: String, @StringRes id: Int
        ): TabLayout.Tab {
            return layout.newTab().apply {
                tag = payMode
                text = mContext.getString(id)
            }
        }

    }
