/*
 * Hosts the coupon button and its dialog, with state shared through an activity-scoped view model.
 * On attach it registers a broadcast receiver, loads the use mode from shop settings and wires the
 * button and LiveData observers. After a verification, certificates go to the view model on dialog
 * tab 1. On any other tab they are attached to a product and handed to the host activity. Reverse
 * requests run on the IO dispatcher, and their result is reported through a toast and the view
 * model.
 */
package com.ixsalia.main.module.coupon.dy

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.ixsalia.basic.RootApplication
import com.ixsalia.click.setClickListener
import com.ixsalia.db.businessmodel.ShopSettingModel
import com.ixsalia.db.entity.CertificatesV2
import com.ixsalia.db.entity.ProductEntity
import com.ixsalia.log.TrackLogger
import com.ixsalia.main.module.coupon.model.viewmodel.DyCouponSharedViewModel
import com.ixsalia.pos.config2.ServerUrls
import com.ixsalia.sapphire.R
import com.ixsalia.ui.FragmentRoot
import com.ixsalia.ui.dialog.WaitingDialog
import com.ixsalia.ui.dotview.IconDotTextView
import com.ixsalia.util.LazyValue
import com.ixsalia.util.ToastUtil
import com.ixsalia.util.network.HttpRequestHelper
import com.ixsalia.util.toast.ToastUtils
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PosActivityDyCouponFragment : FragmentRoot(), PosActivityDyCouponDialog.DialogListener {

    /**
     * Built in onAttach from the activity's views, so it is null before the first attach.
     */
    internal var contentView: ContentView? = null
    /**
     * Stays null when the host activity does not implement the listener, and then
     * addCertificateProduct forwards nothing.
     */
    private var mListener: CertificateProductListener? = null
    private val compositeDisposable = CompositeDisposable()
    internal val dialog: LazyValue<PosActivityDyCouponDialog>
    /**
     * Scoped to the activity, so the dialog made in createDialog and this fragment share one
     * instance.
     */
    internal val model: DyCouponSharedViewModel by activityViewModels()
    private val waitingDialogLazy: LazyValue<WaitingDialog>


    companion object {

        private val TAG = PosActivityDyCouponFragment::class.java.simpleName

        fun getTag(): String = TAG

    }

    init {
        this.dialog = DyCouponDialogHolder(this)
        this.waitingDialogLazy = DyCouponLoadingDialogHolder(this)
    }

    /**
     * Returns null while the fragment is not attached, because activity is then null.
     */
    internal fun createDialog(): PosActivityDyCouponDialog? {
        val activity = activity ?: return null
        return PosActivityDyCouponDialog(activity, model)
    }

    // Reloads the use mode once new data has been downloaded
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            // Any other action is ignored.
            if(action != null) {
                when (action) {
                    "have_data_need_down" -> {
                        loadUseMode()
                    }
                }
            }
        }
    }

    private fun unregisterSmsReceiver() {
        activity?.unregisterReceiver(receiver)
    }

    /**
     * Settings are read and the model is closed before the values are used. The same mode sets
     * both the use mode and the dialog tab: for example, mode 1 selects tab 1, which makes
     * onVerifySuccess send certificates to the view model.
     */
    private fun loadUseMode() {
        val context = RootApplication.getApplication()
        val shopSettingModel = ShopSettingModel(context)
        val setting = shopSettingModel.dyShopSetting
        shopSettingModel.close()
        val useMode: Int = setting.mode
        model.setBUseMode(useMode)
        model.setDialogTab(useMode)
    }

    /**
     * The request and its log run on the IO dispatcher, then the coroutine resumes on the
     * lifecycle scope's dispatcher for the toast and model update. action is posted to the model
     * only on success.
     */
    internal fun dyCouponReverse(certificateId: String, action: String) {
        lifecycleScope.launch {
            val response = withContext(context = Dispatchers.IO) {
                val params = HttpRequestHelper.buildCommonParams()
                params.put("certificateId", certificateId)
                val response =
                    HttpRequestHelper.parseJsonData(params, ServerUrls.reverseDyCoupon())
                TrackLogger.trackInfoLog(
                    "dyCouponReverse: ",
                    "certificateId:$certificateId,response:$response"
                )
                return@withContext response
            }
            val lqkResponse = response.lqkResponse
            if (lqkResponse.isSuccess) {
                model.postActionSuccess(action)
                ToastUtils.showMessage(getString(R.string.pos_dy_coupon_reverse_success))
                TrackLogger.trackImportantLog("[DouYinCoupon] CouponReverse success:true: ", certificateId)
            } else {
                ToastUtils.showMessage(lqkResponse.message)
                TrackLogger.trackImportantLog("[DouYinCoupon] CouponReverse fail: ", lqkResponse.message)
            }
        }
    }

    /**
     * Registered on the activity and removed in onDetach, so broadcasts arrive only while the
     * fragment is attached.
     */
    private fun registerSmsReceiver() {
        val filter = IntentFilter()
        filter.addAction("have_data_need_down")
        activity?.registerReceiver(receiver, filter)
    }

    private fun setupViews() {
        // Tapping the button always resets the tab to 0 first, so a manual open ignores the loaded
        // mode. The dialog is shown in the child fragment manager under the tag "dy".
        contentView?.dyCouponButton?.let {
            setClickListener(it) {
                model.setDialogTab(0)
                val dialog = this.dialog.get()
                dialog.show(this@PosActivityDyCouponFragment.childFragmentManager, "dy")
            }
        }

        // Each observer receives this fragment and uses it as lifecycle owner. They are registered
        // on every attach.
        model.bUseMode.observe(
            this,
            DyCouponBadgeObserver(this)
        )
        model.submitting.observe(
            this,
            DyCouponDialogShowObserver(this)
        )
        model.actionEntity.observe(
            this,
            DyCouponActionObserver(this)
        )
    }

    override fun showLoading() {
        showWaitingDialog()
    }

    fun dismissWaitingDialog() {
        waitingDialogLazy.get().dismiss()
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        contentView = ContentView(activity)
        registerSmsReceiver()
        loadUseMode()
        setupViews()
        // The cast to a nullable type still throws when the activity does not implement the
        // listener. That exception is swallowed, leaving mListener null.
        try {
            mListener = activity as CertificateProductListener?
        } catch (ignored: ClassCastException) {
        }
    }

    override fun onDetach() {
        super.onDetach()
        unregisterSmsReceiver()
    }

    override fun onStart() {
        super.onStart()
    }

    /**
     * Skips showing when the activity is finished or the dialog is already visible, so repeated
     * calls do not stack dialogs.
     */
    fun showWaitingDialog() {
        if (ToastUtil.isFinished(activity)) {
            return
        }
        val waitingDialog = waitingDialogLazy.get()
        if (waitingDialog.isShowing) {
            return
        }
        waitingDialogLazy.get().show()
    }

    override fun hideLoading() {
        dismissWaitingDialog()
    }

    /**
     * Does nothing when either list is empty or the product list is null. Every certificate goes
     * to list[0]: with three certificates, the first product is passed to addCertificateProduct
     * three times.
     */
    fun bindCertificates(
        certificatesV2: List<CertificatesV2>,
        orderNo: String,
        list: ArrayList<ProductEntity>?
    ) {
        if (certificatesV2.isEmpty()) {
            return
        }
        if (list == null || list.isEmpty()) {
            return
        }
        val iterator = certificatesV2.iterator()
        while (iterator.hasNext()) {
            val certificate = iterator.next()
            addCertificateProduct(
                list.get(0),
                certificate
            )
        }
    }

    /**
     * Tab 1 marks the model as checking and stores the certificates there. Every other tab binds
     * them to a product directly.
     */
    override fun onVerifySuccess(
        certificatesV2: List<CertificatesV2>,
        orderNo: String,
        list: ArrayList<ProductEntity>?
    ) {
        if (model.getDialogTab() == 1) {
            model.setChecking(true)
            model.addCertificates(certificatesV2)
        } else {
            bindCertificates(certificatesV2, orderNo, list)
        }
    }

    /**
     * A product that is not normal only produces the sell-out toast. It is neither modified nor
     * forwarded.
     */
    private fun addCertificateProduct(
        productEntity: ProductEntity,
        certificatesV2: CertificatesV2
    ) {
        if (productEntity.isNormal) {
            productEntity.setCertificatesV2(certificatesV2)
            mListener?.addCertificateProductToList(productEntity, certificatesV2)
        } else {
            ToastUtils.showMessage(getString(R.string.pos_sell_out_tip))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Implemented by the host activity to receive each product with its attached certificate.
     */
    interface CertificateProductListener {
        fun addCertificateProductToList(
            product: ProductEntity,
            certificateInfoModel: CertificatesV2
        )
    }

    /**
     * The button is found in the activity's layout and is null if absent, in which case setupViews
     * attaches no click handler.
     */
    inner class ContentView constructor(from: Activity) {
        val dyCouponButton: IconDotTextView? = from.findViewById(R.id.dy_coupon_button)
    }
}
