/*
 * Shows a member's held goods that can be picked up, lets staff enter a pickup quantity for an
 * item, and opens an item's deposit records. onCreate reads the member's id, name and phone from
 * the launching intent, then builds the list and attaches the view model, whose loadPickups call
 * starts the first load. The list follows the pickups, hasMore and isLoading observers, and
 * scrolling to the end asks the view model for the next page. Tapping an item stores it in
 * currentEditEntity and opens the quantity dialog. submitPickup forwards the amount, and on
 * success the list is reloaded and isSave is set so that closing the screen returns RESULT_OK.
 */
package com.ixsalia.member.report.pickup

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixsalia.entity.VipPickupEntity
import com.ixsalia.member.report.depositrecord.DepositRecordActivity
import com.ixsalia.ui.ActivityRoot
import com.ixsalia.ui.dialog.GradeInputDialog
import com.ixsalia.ui.dialog.WaitingDialog
import com.ixsalia.ui.recycleview.EnhancedDividerItemDecoration
import com.ixsalia.util.toast.StringUtils
import com.ixsalia.vip.R
import com.ixsalia.vip.databinding.ActivityVipPickupBinding

public class VipPickupActivity : ActivityRoot() {
    internal lateinit var viewModel:VipPickupViewModel
    internal lateinit var pickupAdapter:PickupListAdapter
    /**
     * Parsed from the String extra sent by start. It is returned as a Long in the result intent
     * and sent on as a String to the deposit record screen.
     */
    internal var vipId:Long = 0
    internal var vipName:String = ""
    internal var vipPhone:String = ""
    /**
     * Set after each successful submission. beforeCloseActivity reads it to decide whether to
     * report RESULT_OK, then clears it.
     */
    internal var isSave = false
    private var mGradeDialog: GradeInputDialog? = null
    private var waitingDialog:WaitingDialog? = null
    private lateinit var binding:ActivityVipPickupBinding
    // 保存当前正在编辑数量的货品实体
    internal var currentEditEntity: VipPickupEntity? = null

    override fun onCreate(savedInstanceState:Bundle?) {
        super.onCreate(savedInstanceState)
        binding = setDataBindingContentViewSetCustomTitle(R.layout.activity_vip_pickup) as ActivityVipPickupBinding
        setTitleTextView(R.string.deposit_product_detail_title)
        setTitleTextViewRight(R.string.pickup_record,object : View.OnClickListener {
            override fun onClick(view:View?) {
            }
        })
        // start puts vipId as a String, so it is read as one and parsed here rather than read with
        // getLongExtra.
        vipId = StringUtils.parseLong(this.intent.getStringExtra("vipId"))
        // Missing name or phone extras fall back to empty strings, so later intents never carry
        // null for them.
        vipName = this.intent.getStringExtra("vipName")?:""
        vipPhone = this.intent.getStringExtra("vipContactMobilePhone")?:""
        // The adapter must exist before setupViewModel runs, because the observers and the first
        // load write into pickupAdapter.
        setupRecyclerView()
        setupViewModel()
        setupListeners()
    }

    private fun setupRecyclerView() {
        pickupAdapter = PickupListAdapter()
        pickupAdapter.setOnPickupListener { goodsEntity:VipPickupEntity ->
            showEditDialog(goodsEntity)
        }
        pickupAdapter.setOnCancelListener{
            showPickupDetail(it)
        }
        binding.rvPickupList.layoutManager = LinearLayoutManager(this)
        pickupAdapter.bindToRecyclerView(binding.rvPickupList)
        
        // 设置上拉加载更多
        pickupAdapter.setOnLoadMoreListener({
            // Runs when the list is scrolled to its end. The hasMore observer then closes or ends
            // the load-more state.
            viewModel.loadMore()
        }, binding.rvPickupList)
        
        // 设置分隔线
        val divider = EnhancedDividerItemDecoration(
            this, 0.5f, R.color.setting_line_color, true, Pair(0, 0)
        )
        binding.rvPickupList.addItemDecoration(divider)
    }

    private fun setupViewModel() {
        viewModel = ViewModelProvider(this).get(VipPickupViewModel::class.java)

        with(viewModel){
            // While loading, the empty view shows a loading label. The pickups observer swaps it
            // for the no-goods text if the result is empty.
            isLoading.observe(this@VipPickupActivity, androidx.lifecycle.Observer { isLoading ->
                if (isLoading) {
                    pickupAdapter.setEmptyView(TextView(activity).apply {
                        text = getString(R.string.loading)
                    })
                }
            })
            error.observe(this@VipPickupActivity, PickupMessageObserver)

            success.observe(this@VipPickupActivity, androidx.lifecycle.Observer { success ->
                dismissWaitingDialog()
                if (success) {
                    Toast.makeText(this@VipPickupActivity, R.string.member_deposit_reminder_update_success, Toast.LENGTH_SHORT).show()
                    isSave = true
                    // the list is read again, as the deposit screen's is, so the held quantities are current
                    loadPickups(vipId)
                } else {
                    Toast.makeText(this@VipPickupActivity, R.string.member_deposit_reminder_update_fail, Toast.LENGTH_SHORT).show()
                }
            })
            pickups.observe(this@VipPickupActivity, androidx.lifecycle.Observer { list->
                pickupAdapter.setNewData(list)
                // 如果数据为空，显示空视图
                if (list.isEmpty()) {
                    pickupAdapter.emptyView = TextView(activity).apply {
                        text = getString(R.string.no_can_pickup_goods)
                    }
                }
            })
            hasMore.observe(this@VipPickupActivity, androidx.lifecycle.Observer { list->
                if (list) {
                    pickupAdapter.loadMoreComplete()
                } else {
                    pickupAdapter.loadMoreEnd()
                }
            })
            loadPickups(vipId)
        }

    }


    private fun setupListeners() {

    }

    /**
     * 显示数量输入对话框
     * 
     * @param goodsEntity 商品实体
     */
    private fun showEditDialog(goodsEntity: VipPickupEntity){
        // Stored before the dialog opens, because the input callback receives only the activity
        // and must find here the item the quantity belongs to.
        currentEditEntity = goodsEntity
        // The dialog is built once and reused; only its title and value change for each item.
        if (mGradeDialog == null) {
            mGradeDialog = GradeInputDialog(
                this,
                8194,
                getString(R.string.number_of_pickups)
            )
            mGradeDialog?.setListener(QuantityInputCallback(this))
            mGradeDialog?.setLabel(getString(R.string.number_of_pickups))
        }
        
        // 设置对话框标题为商品名称
        mGradeDialog?.setTitle(currentEditEntity!!.productName)
        // Clears the amount typed for the previous item.
        mGradeDialog?.setValue("")
        mGradeDialog?.show()
    }
    
    private fun showPickupDetail(goodsEntity: VipPickupEntity){
        // vipId is sent on as a String, matching how this screen itself receives it.
        DepositRecordActivity.start(
            activity,
            vipId.toString(),
            vipName,
            vipPhone,
            goodsEntity.id
        )
    }

    internal fun showWaitingDialog() {
        if (waitingDialog==null) {
            waitingDialog = WaitingDialog(this)
            // Not cancelable, so a back press cannot hide it while a submission is pending. It
            // closes only through dismissWaitingDialog.
            waitingDialog?.setCancelable(false)
        }
        waitingDialog?.show()
    }

    internal fun dismissWaitingDialog() {
        waitingDialog?.dismiss()
    }
    private fun finishAndReturn() {
        val intent = Intent()
        // Put as a Long, unlike the String extra this screen was started with.
        intent.putExtra("vipId", vipId)
        setResult(RESULT_OK, intent)
        finish()
    }

    override fun beforeCloseActivity(): Boolean {
        // Only the first close after a save returns a result, because the flag is cleared before
        // finishing.
        if (isSave) {
            isSave = false
            finishAndReturn()
            return true
        }
        return super.beforeCloseActivity()
    }
    override fun onDestroy() {
        super.onDestroy()
        // Dialogs that are still showing are dismissed, so their windows are not left attached to
        // a destroyed activity.
        dismissWaitingDialog()
        // 清理对话框
        mGradeDialog?.dismiss()
        mGradeDialog = null
    }
    
    companion object {
        const val VIP_ID = "vipId"
        const val VIP_NAME = "vipName"
        const val VIP_CONTACT_MOBILE_PHONE = "vipContactMobilePhone"
        /**
         * Lets the caller match this screen's result in onActivityResult.
         */
        const val PICKUP_REQUEST_CODE = 202

        fun start(
            context: Activity,
            vipId: String,
            vipName: String,
            vipPhone: String
        ) {
            val intent = Intent(context, VipPickupActivity::class.java)
            intent.putExtra(VIP_ID, vipId)
            intent.putExtra(VIP_NAME, vipName)
            intent.putExtra(VIP_CONTACT_MOBILE_PHONE, vipPhone)
            context.startActivityForResult(intent, PICKUP_REQUEST_CODE)
        }
    }

    internal fun submitPickup(item: VipPickupEntity, quantity: Double){
        // The outcome arrives through the success LiveData observed in setupViewModel.
        viewModel.submitPickup(item, vipId, vipPhone, quantity)
    }
}
