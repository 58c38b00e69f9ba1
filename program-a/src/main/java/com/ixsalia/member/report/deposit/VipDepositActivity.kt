/*
 * Screen for depositing products for one member. It reads the member's id, name and phone from the
 * launching intent, connects the view model's loading, error, success, list and paging LiveData to
 * small observer classes, and starts loading that member's deposits. The action button opens the
 * product selector, and a picked product goes into a quantity dialog. The title's confirm action
 * validates the combined list before submitting updates, and on success a dialog lists the changed
 * quantities, while finishAndReturn hands the member id back to the caller.
 */
package com.ixsalia.member.report.deposit

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixsalia.db.entity.ProductEntity
import com.ixsalia.entity.VipDepositEntity
import com.ixsalia.entity.VipDepositPrintEntity
import com.ixsalia.ui.ActivityRoot
import com.ixsalia.ui.dialog.ConfirmDialog
import com.ixsalia.ui.dialog.GradeInputDialog
import com.ixsalia.ui.dialog.WaitingDialog
import com.ixsalia.ui.recycleview.EnhancedDividerItemDecoration
import com.ixsalia.util.toast.StringUtils
import com.ixsalia.util.toast.ToastUtils
import com.ixsalia.vip.R
import com.ixsalia.vip.databinding.ActivityVipDepositBinding

class VipDepositActivity : ActivityRoot() {

    private lateinit var binding: ActivityVipDepositBinding
    /**
     * Internal so the listener and observer classes in this package can reach it, as
     * LoadMoreListener does with loadMore().
     */
    internal lateinit var viewModel: VipDepositViewModel
    internal lateinit var depositAdapter: DepositListAdapter
    /**
     * Built on the first edit and reused for every later item; onDestroy dismisses it and drops
     * the reference.
     */
    private var mGradeDialog: GradeInputDialog? = null
    private var waitingDialog: WaitingDialog? = null


    // 会员信息
    private var vipId: Long = 0
    private var vipName = ""

    private var vipPhone = ""

    companion object {
        /**
         * start() puts all three extras as strings, while finishAndReturn puts VIP_ID back as a
         * Long.
         */
        const val VIP_ID = "vipId"
        const val VIP_NAME = "vipName"
        const val VIP_CONTACT_MOBILE_PHONE = "vipContactMobilePhone"

        // 请求码
        const val DEPOSIT_REQUEST_CODE = 201

        /**
         * 启动寄存Activity
         */
        fun start(context: Activity, vipId: String, vipName: String, vipPhone: String) {
            val intent = Intent(context, VipDepositActivity::class.java).apply {
                putExtra(VIP_ID, vipId)
                putExtra(VIP_NAME, vipName)
                putExtra(VIP_CONTACT_MOBILE_PHONE, vipPhone)
            }
            // Started for a result, so the caller gets DEPOSIT_REQUEST_CODE (201) together with
            // the RESULT_OK set in finishAndReturn.
            context.startActivityForResult(intent, DEPOSIT_REQUEST_CODE)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 初始化数据绑定
        binding = setDataBindingContentViewSetCustomTitle(R.layout.activity_vip_deposit)
        
        // 设置标题
        setTitleTextView(R.string.member_deposit_select_title)
        // 设置右侧确认按钮
        setTitleTextViewRight(R.string.confirm_deposit, ConfirmClickListener(this))

        // 获取传入的会员ID和姓名
        vipId = StringUtils.parseLong(intent.getStringExtra(VIP_ID))
        // Missing extras become empty strings rather than null.
        vipName = intent.getStringExtra(VIP_NAME).orEmpty()
        vipPhone = intent.getStringExtra(VIP_CONTACT_MOBILE_PHONE).orEmpty()

        // depositAdapter is lateinit, so the recycler view is set up first to have it assigned
        // before the view model starts pushing list data.
        setupRecyclerView()
        setupViewModel()
        setupListeners()
    }

    private fun setupRecyclerView() {
        depositAdapter = DepositListAdapter()
        binding.rvDepositList.layoutManager = LinearLayoutManager(this)
        // bindToRecyclerView attaches the adapter itself, so no separate setAdapter call is made.
        depositAdapter.bindToRecyclerView(binding.rvDepositList)
        depositAdapter.setOnLoadMoreListener(LoadMoreListener(this), binding.rvDepositList)
        val decoration =
            EnhancedDividerItemDecoration(this, 0.5f, R.color.setting_line_color, true, Pair(0, 0))
        binding.rvDepositList.addItemDecoration(decoration)
    }

    private fun setupViewModel() {
        // ViewModelProvider keeps the same VipDepositViewModel across configuration changes, so
        // the observers below attach to its existing state.
        viewModel = ViewModelProvider(this)[VipDepositViewModel::class.java]

        // 观察加载状态
        viewModel.isLoading.observe(this, LoadingObserver(this))

        // 观察错误消息
        viewModel.error.observe(this, ErrorObserver)

        // 观察成功状态
        viewModel.getSubmitSuccess().observe(this, SuccessObserver(this))

        // 观察数据变化
        viewModel.getDepositList().observe(this, DepositListObserver(this))

        // 观察数据变化，更新RecyclerView
        viewModel.getCustomProducts().observe(this, RecyclerRefreshObserver(this))

        // 观察分页状态
        viewModel.hasMore.observe(this, LoadMoreObserver(this))

        viewModel.refresh(vipId)
    }

    private fun setupListeners() {
        binding.actionButton.setOnClickListener(SearchClickListener(this))
    }

    /**
     * 确认寄存：校验数量后提交更新
     */
    internal fun onConfirmDeposit() {
        // Validation runs in three steps and stops at the first failure with a toast: nothing to
        // deposit, no positive quantity, or a quantity over the limit.
        val list = viewModel.getCombinedDeposits()
        if (list.isEmpty()) {
            ToastUtils.showStringRes(R.string.deposit_no_items)
            return
        }
        // Only rows with a positive quantity are submitted, so quantities [2.0, 0.0, 1.5] send two
        // items.
        val depositItems = list.filter { it.currentDepositQuantity > 0 }
        if (depositItems.isEmpty()) {
            ToastUtils.showStringRes(R.string.deposit_please_input_quantity)
            return
        }
        // Only the first offending item is named in the toast; the limit itself is decided by the
        // entity's isValidDepositQuantity.
        val exceededItem = depositItems.firstOrNull { !it.isValidDepositQuantity() }
        if (exceededItem != null) {
            ToastUtils.showMessage(getString(R.string.deposit_quantity_exceeds_limit, exceededItem.productName))
            return
        }
        submitUpdateDeposit(depositItems)
    }


    /**
     * 检查选择的商品
     */
    private fun checkSelectProduct(productEntity: ProductEntity): Boolean {
        // true表示可选
        return true
    }

    /**
     * 显示商品搜索弹窗
     */
    internal fun showProductSearchDialog() {
        // ProductSelector.select throws IllegalStateException when no provider is registered, and
        // the catch turns that, or any other exception thrown during the call, into a toast.
        try {
            // A picked product becomes a new VipDepositEntity with id 0 and zero quantities, with
            // null name or barcode turned into empty strings, and goes straight to the quantity
            // dialog.
            ProductSelector.select(
                context = this,
                onProductSelected = { productEntity: ProductEntity ->
                    val vipDepositEntity = VipDepositEntity(
                        id = 0L,
                        productName = productEntity.productName ?: "",
                        barcode = productEntity.barcode ?: "",
                        price = productEntity.salePrice,
                        productQty = 0.0,
                        holdQuantity = "0.00000",
                        productId = productEntity.ID,
                        currentDepositQuantity = 0.0
                    )
                    showEditDialog(vipDepositEntity)
                },
                checkSelect = { productEntity: ProductEntity ->
                    checkSelectProduct(productEntity)
                }
            )
        } catch (e: Exception) {
            // Provider未注册，显示提示信息
            ToastUtils.showMessage("商品搜索功能未初始化")
        }
    }

    private fun showEditDialog(item: VipDepositEntity) {
        // The single reused dialog holds no item of its own, so the item being edited is kept on
        // the activity.
        currentEditEntity = item
        // The dialog and its input listener are created once; later calls only change its title
        // and value.
        if (mGradeDialog == null) {
            mGradeDialog =
                GradeInputDialog(
                    this,
                    InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL,
                    getString(R.string.number_of_deposits)
                ).apply {
                setListener(DepositQuantityInputListener(this@VipDepositActivity))
                setLabel(getString(R.string.number_of_deposits))
            }
        }
        // A positive quantity pre-fills the field through Double.toString, so 2.0 shows as "2.0";
        // zero or less leaves the field empty.
        val value = if (item.currentDepositQuantity > 0) {
            item.currentDepositQuantity.toString()
        } else {
            ""
        }
        mGradeDialog?.setTitle(item.productName)
        mGradeDialog?.setValue(value)
        mGradeDialog?.show()
    }

    internal fun showWaitingDialog() {
        // Created once and made non-cancelable, so the user cannot dismiss it while loading;
        // LoadingObserver closes it when loading ends.
        if (waitingDialog == null) {
            waitingDialog = WaitingDialog(this).apply {
                setCancelable(false)
            }
        }
        waitingDialog?.show()
    }

    internal fun dismissWaitingDialog() {
        waitingDialog?.dismiss()
    }

    internal fun updateRecyclerView() {
        // customProducts entries come before depositList entries, and a null LiveData value counts
        // as an empty list.
        val customProducts = viewModel.getCustomProducts().value ?: mutableListOf()
        val depositList = viewModel.getDepositList().value ?: mutableListOf()
        // 合并列表
        val combinedList = customProducts + depositList
        // The adapter receives a new mutable list, not either LiveData list.
        depositAdapter.setNewData(combinedList.toMutableList())
    }

    /**
     * 提交寄存操作
     */
    internal fun submitCreateDeposit(item: VipDepositEntity) {
        viewModel.submitCreateDeposit(item, vipId, vipPhone)
    }

    /**
     * 提交更新寄存操作
     */
    private fun submitUpdateDeposit(depositItems: List<VipDepositEntity>) {
        // Only items that passed onConfirmDeposit's checks reach here, since this private method
        // has no other caller in the class.
        viewModel.submitUpdateDeposit(depositItems, vipId, vipPhone)
    }

    internal fun showSuccessDialog(printList: List<VipDepositPrintEntity>?) {
        ConfirmDialog(
            this,
            3,
            ExitDialogListener(this)
        ).apply {
            setTitle(getString(R.string.deposit_success_title))
            // Each print entry adds a line made of changeQty, the piece string and the product
            // name; a null list leaves only the hint text.
            val messageBuilder = StringBuilder(getString(R.string.deposit_success_message_hint))
            printList?.forEach {
                messageBuilder.append("\n"+"${it.changeQty.toString()}${getString(R.string.piece)}${it.productName}")
            }
            setMessageText(messageBuilder.toString())
            getConfirmButton().setText(R.string.deposit_ok)
            show()
        }
    }

    internal fun finishAndReturn() {
        val resultIntent = Intent().apply {
            // vipId goes back as a Long even though start() sent it as a String, so the caller
            // must read it with a Long getter.
            putExtra(VIP_ID, vipId)
        }
        setResult(RESULT_OK, resultIntent)
        finish()
    }

    /**
     * Set by showEditDialog; internal so other classes in the module can read which item is being
     * edited.
     */
    internal var currentEditEntity: VipDepositEntity? = null
    internal var lastDepositCount = 0 // 记录上一次的寄存数量

    override fun onDestroy() {
        super.onDestroy()
        // Both dialogs are dismissed when the activity is destroyed so their windows are not left
        // attached, and the grade dialog reference is dropped.
        dismissWaitingDialog()
        mGradeDialog?.dismiss()
        mGradeDialog = null
    }

}
