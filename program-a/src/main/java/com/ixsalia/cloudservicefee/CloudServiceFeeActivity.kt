/*
 * Shows cloud service fee options in a grid, lets the user pay for the chosen one by QR code, then
 * asks them to bind the service. The activity is the view for CloudServiceFeePresenter. onCreate
 * reads the intent extras and asks the presenter for the fee list, which comes back through
 * setFeeList or the failure and loading callbacks. The pay button sends the selected fee to
 * submitRecharge. The presenter answers with setPayUrl, which opens a QrCodePayDialog whose
 * callback calls payWithRechargeNo. paySuccess then closes that dialog and shows the confirm tip.
 */
package com.ixsalia.cloudservicefee

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixsalia.cloudservicefee.adapter.CloudServiceFeeListAdapter
import com.ixsalia.cloudservicefee.dialog.QrCodePayDialog
import com.ixsalia.cloudservicefee.entity.CloudServiceCheck
import com.ixsalia.cloudservicefee.entity.CloudServiceFee
import com.ixsalia.click.setClickListener
import com.ixsalia.sapphire.R
import com.ixsalia.ui.ActivityRoot
import com.ixsalia.ui.dialog.ConfirmDialog
import com.ixsalia.ui.dialog.WaitingDialog
import com.ixsalia.ui.recycleview.SpaceGridItemDecoration
import com.ixsalia.util.toast.ToastUtils

class CloudServiceFeeActivity : ActivityRoot(), CloudServiceFeeView {
    private val mPresenter: CloudServiceFeePresenter by lazy {
        CloudServiceFeePresenter(this)
    }
    val adapter by lazy { CloudServiceFeeListAdapter() }
    private val mWaitingDialog: WaitingDialog by lazy {
        WaitingDialog(this)
    }
    /**
     * Set from the extras in initData; it is null when the activity was opened through
     * startToChangePhone, which does not put this extra.
     */
    var cloudServiceCheck: CloudServiceCheck? = null
    /**
     * Holds the open QR pay dialog so that setPayUrl and paySuccess can dismiss it.
     */
    private var dialog: Dialog? = null
    var isToChangePhone = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentViewSetCustomTitle(R.layout.activity_cloud_service_fee)
        setTitleTextViewHideRightView(getString(R.string.activity_title_service_cloud_service_fee))
        initView()
        // initView runs first so the list already has its adapter and click listener when initData
        // asks the presenter to load data.
        initData()
    }

    private fun initData() {
        cloudServiceCheck = intent.getSerializableExtra("cloudServiceCheck") as CloudServiceCheck?
        isToChangePhone = intent.getBooleanExtra("isToChangePhone", false)
        // The hint shows when the phone is null or empty, and also when there is no
        // cloudServiceCheck extra at all.
        findViewById<TextView>(R.id.tvCloudServiceFeeHint)!!.visibility = if (TextUtils.isEmpty(cloudServiceCheck?.phone)) View.VISIBLE else View.GONE
        mPresenter.loadFeeList()
    }

    private fun showSuccessTip() {
        val confirmDialog = ConfirmDialog(this, 3, FeeDialogCallback(this))
        confirmDialog.setTitle(getString(R.string.service_platform_dialog_tip))
        confirmDialog.setMessage(getString(R.string.to_bind_cloud_service_content))
        val centerButton = confirmDialog.centerButton
        centerButton.text = getString(R.string.to_bind_service_content)
        confirmDialog.show()
    }

    override fun setFeeList(list: ArrayList<CloudServiceFee>) {
        // Columns follow the item count up to three: an empty list or 1 item gives 1, 2 items give
        // 2, and 5 items give 3.
        val spanCount = when {
            list.size <= 1 -> 1
            list.size == 2 -> 2
            else -> 3
        }
        //设置布局管理器
        findViewById<RecyclerView>(R.id.rvCloudServiceFee)!!.layoutManager = GridLayoutManager(this, spanCount)
        // Removes the decoration added by an earlier call, so spacing does not stack when the list
        // loads again.
        for (i in 0 until findViewById<RecyclerView>(R.id.rvCloudServiceFee)!!.itemDecorationCount) {
            findViewById<RecyclerView>(R.id.rvCloudServiceFee)!!.removeItemDecorationAt(i)
        }
        // A single column gets no spacing decoration.
        if (spanCount > 1) {
            //设置item间的间距
            findViewById<RecyclerView>(R.id.rvCloudServiceFee)!!.addItemDecoration(SpaceGridItemDecoration(this, 15, 20, spanCount))
        }
        adapter.setNewData(list)
    }

    override fun setPayUrl(payUrl: String, obtainRechargeNo: String, currentSelectItem: CloudServiceFee) {
        // Closes any pay dialog that is still open before the field is replaced, so no old dialog
        // stays on screen without a reference.
        if (dialog?.isShowing == true) {
            dialog?.dismiss()
        }
        // When the dialog reports payment data, its callback passes that data and the fee item
        // back to the presenter.
        dialog = QrCodePayDialog(this, obtainRechargeNo, currentSelectItem, payUrl) { data, item ->
            mPresenter.payWithRechargeNo(data, item)
        }
        dialog?.show()
    }

    override fun showWaitLoading() {
        mWaitingDialog.show()
    }

    override fun hideWaitLoading() {
        mWaitingDialog.hide()
    }

    override fun paySuccess() {
        // Closes the QR dialog before the bind prompt is shown.
        dialog?.dismiss()
        showSuccessTip()
    }

    override fun onError(msgRes: Int) {
        ToastUtils.showStringRes(msgRes)
    }

    override fun getFeeListFail() {
        ToastUtils.showMessage(getString(R.string.pos_toast_cloud_service_get_fee_List_fail))
    }

    override fun getPayUrlFail() {
        ToastUtils.showMessage(getString(R.string.pos_toast_cloud_service_get_fee_fail))
    }

    override fun showLoadingView() {
        findViewById<FrameLayout>(R.id.first_load)!!.visibility = View.VISIBLE
    }

    override fun hideLoadingView() {
        findViewById<FrameLayout>(R.id.first_load)!!.visibility = View.GONE
    }

    fun initView() {
        findViewById<RecyclerView>(R.id.rvCloudServiceFee)!!.adapter = adapter
        adapter.setOnItemClickListener(FeeItemClickListener(this))
        // With nothing selected, a toast asks the user to pick a fee and nothing is submitted.
        findViewById<TextView>(R.id.btn_pay)!!.setClickListener {
            val currentSelectItem = adapter.getSelectedItem()
            if (currentSelectItem == null) {
                ToastUtils.showMessage(getString(R.string.pos_toast_select_cloud_service_fee))
            } else {
                mPresenter.submitRecharge(currentSelectItem)
            }
        }
    }

    companion object {
        /**
         * Only the check extra is put, so isToChangePhone falls back to false.
         */
        fun start(context: Context, cloudServiceCheck: CloudServiceCheck) {
            val intent = Intent(context, CloudServiceFeeActivity::class.java)
            intent.putExtra("cloudServiceCheck", cloudServiceCheck)
            context.startActivity(intent)
        }

        /**
         * No cloudServiceCheck extra is put, so initData leaves it null and the phone hint shows.
         */
        fun startToChangePhone(context: Context, toChangePhone: Boolean) {
            val intent = Intent(context, CloudServiceFeeActivity::class.java)
            intent.putExtra("isToChangePhone", toChangePhone)
            context.startActivity(intent)
        }
    }
}
