/*
 * Screen for binding a merchant store on the platform. onCreate sets up the title bar and then
 * asks the presenter for the bind status. The reply either shows an authorisation QR code or shows
 * the bound store's name and ID. The presenter drives the full-screen loading view, while the
 * waiting dialog is created on demand by a holder.
 */
package com.ixsalia.douyin

import android.os.Bundle
import android.view.View
import android.view.Window
import com.google.zxing.WriterException
import com.ixsalia.douyin.entity.DouYinShopBindInfoEntity
import com.ixsalia.sapphire.R
import com.ixsalia.sapphire.databinding.ActivityDouyinShopBindBinding
import com.ixsalia.ui.ActivityRoot
import com.ixsalia.ui.container.TitleBar2
import com.ixsalia.util.ToastUtil
import com.ixsalia.util.image.qrcode.QrCodeEncoder
import com.ixsalia.util.toast.ToastUtils

/**
 * 抖音 绑定商户门店页面
 */
class DouYinShopBindActivity : ActivityRoot(), DouYinShopBindView {

    /**
     * Inflated lazily on first use, which is setContentView in onCreate, after the window feature
     * is requested.
     */
    private val activityDouyinShopBindBinding by lazy {
        ActivityDouyinShopBindBinding.inflate(layoutInflater)
    }

    private val presenter by lazy { DouYinShopBindPresenter(this) }

    /**
     * Gives the holder a reference to this activity; the dialog itself is built only on the first
     * get().
     */
    private val waitingDialogLazy = WaitingDialogHolder(this)

    private lateinit var titleBar: TitleBar2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Android requires window features to be requested before setContentView, so this call
        // must stay ahead of the next line.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE)
        setContentView(activityDouyinShopBindBinding.root)
        titleBar = TitleBar2.attachTo(this)
        titleBar.tvTitle.text =
            getString(R.string.douyi_group_buying_coupon_write_off)
        titleBar.btnHelp.visibility = View.GONE
        getBindStatus()
    }

    private fun getBindStatus() {
        presenter.getBindStatus()
    }

    @Throws(WriterException::class)
    override fun onGetBindStatusSuccess(entity: DouYinShopBindInfoEntity?) {
        // Status 0 and 1 show the QR code for binding. Status 2, 3 and 4 show the store info, and
        // 2 and 3 also show a toast. A null entity or any other status changes nothing on screen.
        entity?.let {
            when (entity.bindStatus) {
                0 -> { //未绑定
                    showBindView(entity)
                }
                1 -> {
                    showBindView(entity)
                }
                2 -> { //未设置默认门店
                    setShopInfo(entity)
                    ToastUtils.showMessage(getString(R.string.pos_dou_yin_set_default))
                }
                3 -> { //有错误码
                    setShopInfo(entity)
                    ToastUtils.showMessage(entity.errorMsg)
                }
                4 -> {
                    setShopInfo(entity)
                }
            }
        }
    }

    fun setShopInfo(entity: DouYinShopBindInfoEntity) {
        activityDouyinShopBindBinding.layoutDouYinBind.visibility = View.VISIBLE
        activityDouyinShopBindBinding.tvDouyinBindDefaultShopName.text = entity.shopName
        activityDouyinShopBindBinding.tvDouyinBindDefaultShopId.text = entity.oAuthPoiId
    }

    override fun getBindStatusFail(msgRes: Int) {
        ToastUtils.showStringRes(msgRes)
    }

    //显示绑定页面
    @Throws(WriterException::class)
    private fun showBindView(entity: DouYinShopBindInfoEntity) {
        activityDouyinShopBindBinding.layoutDouYinUnbind.visibility = View.VISIBLE
        // Encodes the authorisation link as a QR bitmap with a size argument of 500. It can throw
        // WriterException, which is declared up through onGetBindStatusSuccess.
        val bitmap = QrCodeEncoder.createQrBitmap(entity.oauthLink, 500)
        activityDouyinShopBindBinding.ivDouYinBindQr.setImageBitmap(bitmap)
    }

    override fun showLoadingView() {
        activityDouyinShopBindBinding.loading.visibility = View.VISIBLE
    }

    override fun hideLoadingView() {
        activityDouyinShopBindBinding.loading.visibility = View.GONE
    }

    override fun showRequestLoading() {
        showWaitingDialog()
    }

    override fun hideRequestLoading() {
        dismissWaitingDialog()
    }

    fun showWaitingDialog() {
        // Returns early if the activity is invalid, so no dialog is attached to a finishing or
        // destroyed window.
        if (ToastUtil.isActivityInvalid(activity)) {
            return
        }
        // Showing is skipped while the dialog is already up, so repeated calls do not stack shows.
        if (waitingDialogLazy.get().isShowing) {
            return
        }
        waitingDialogLazy.get().show()
    }


    private fun dismissWaitingDialog() {
        waitingDialogLazy.get().dismiss()
    }
}
