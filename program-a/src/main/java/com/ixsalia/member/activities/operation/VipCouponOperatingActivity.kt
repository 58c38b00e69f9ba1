/*
 * Shows a list of member coupons beside a detail form for the selected coupon, in which only the
 * gift balance can be edited. onCreate builds the content and title views, wires the list adapter
 * and click handlers, then starts a presenter with the couponID from the intent. setPresenter is
 * the only place mPresenter is assigned, and the list arrives through showVipCouponList. Picking a
 * row sends a copy of its entity to the presenter and fills the form through the rightInfo setter,
 * while reading rightInfo merges the typed balance into a copy of the presenter's current coupon.
 * Unsaved balance edits, detected by isChange, route row switches and back presses through a
 * confirm dialog.
 */
package com.ixsalia.member.activities.operation

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.EditText
import android.widget.PopupWindow
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.ixsalia.basic.RootApplication
import com.ixsalia.entity.VipCouponEntity
import com.ixsalia.member.guide.VipCouponGuideDialog
import com.ixsalia.ui.container.AbstractActivity
import com.ixsalia.ui.container.TitleBar2
import com.ixsalia.ui.dialog.ConfirmDialog
import com.ixsalia.ui.dialog.WaitingDialog
import com.ixsalia.util.NetworkUtil
import com.ixsalia.util.device.DeviceUtil
import com.ixsalia.util.filter.EditTextFilters
import com.ixsalia.util.toast.NumberParser
import com.ixsalia.util.toast.StringUtils
import com.ixsalia.util.toast.ToastUtils
import com.ixsalia.vip.R
import hugo.weaving.DebugLog
import java.util.ArrayList

/**
 * 创建会员优惠券
 */
class VipCouponOperatingActivity : AbstractActivity(), CouponOperationView {

    /**
     * Built in onCreate; several methods use it with !!, so they must only run after onCreate.
     */
    var content: VipCouponContentView? = null
    var titleBar: TitleBar2? = null
    private var mContext: Context? = null
    /**
     * Read with !! in the rightInfo getter, so that getter fails if no presenter has been set.
     */
    var mPresenter: CouponOperationContract? = null
    /**
     * Created on first use, by showLoading.
     */
    private val waitingDialog by lazy { WaitingDialog(this) }//等待dialog
    /**
     * Its currentSelectItem marks the highlighted row and is what updateVipCouponEntity saves.
     */
    internal var mAdapter: CreateVipCouponListAdapter? = null
    internal var mPopupWindow: PopupWindow? = null
    val guideDialog by lazy { VipCouponGuideDialog(this) }
    /**
     * Shared by every popup's pause or restart button, which carries the coupon state in its tag.
     */
    var menuItemOnClickListener:View.OnClickListener = MenuItemClickListener(this)
    internal var isCreating=false

    /**
     * 弹出菜单
     */
    private fun showPopupWindow(anchorView: View, state: Int) {
        // Inflated without a parent, because the popup window hosts the view.
        val contentView = LayoutInflater.from(this).inflate(R.layout.vip_coupon_status_change, null)
        val btnDelete = contentView.findViewById(R.id.btn_delete) as Button
        val btnPause = contentView.findViewById(R.id.btn_pause) as Button
        // State 1 labels the button pause, state 2 labels it restart, and state 3 hides it. Any
        // other value leaves the button as inflated.
        when (state) {
            1 -> {//进行中
                btnPause.visibility = View.VISIBLE
                btnPause.setText(R.string.pos_promotion_status_text_pause)
            }
            2 -> {//已暂停
                btnPause.visibility = View.VISIBLE
                btnPause.setText(R.string.pos_promotion_status_text_restart)
            }
            3 -> {
                btnPause.visibility = View.GONE
            }
        }
        //不能删除
        btnDelete.visibility=View.GONE
        //显示的宽度
        contentView.measure(0, 0)
        // measure(0, 0) passes unspecified specs, so the popup is sized to the menu's natural
        // width and height.
        val width = contentView.measuredWidth
        val height = contentView.measuredHeight

        // A focusable popup with a background drawable can be dismissed by touching outside it.
        mPopupWindow = PopupWindow(contentView, width, height, true)
        mPopupWindow!!.setBackgroundDrawable(ColorDrawable())
        // The tags record the state the menu was opened for, so the click listener can read it
        // back.
        btnDelete.tag = state
        btnPause.setTag(state)
        btnPause.setOnClickListener(menuItemOnClickListener)
        val xOffset: Int //距离按钮的宽度
        val yOffset: Int //距离按钮的高度
        // The negative dp values shift the popup 20dp left and 25dp up from the anchor's
        // lower-left corner, converted to pixels for the screen density.
        xOffset = DeviceUtil.dpToPx(mContext!!, (-20).toFloat())
        yOffset = DeviceUtil.dpToPx(mContext!!, (-25).toFloat())
        mPopupWindow!!.showAsDropDown(anchorView, xOffset, yOffset)
    }

    /**
     * 改变状态
     */
     fun changCouponState(view: View?, position: Int,isCreating:Boolean) {
        // State 0 opens no menu, but the row can still become selected below.
        val state = (mAdapter!!.data[position] as VipCouponEntity).state//当前状态
        // When isCreating is true, no clicked view is supplied, so the anchor is the status view
        // found in the list row at position.
        val index = if(isCreating) mAdapter!!.getViewByPosition(content!!.rvVipList.view as RecyclerView, position, R.id.tv_promotion_state) else view
        if (state != 0) {
            showPopupWindow(index!!, state)
        }
        // With isCreating the selection is reassigned even when it is unchanged.
        if (mAdapter!!.currentSelectItem != position||isCreating) {
            mAdapter!!.currentSelectItem = position
        }
    }

    /**
     * 把当前选中的优惠券交给presenter
     */
    fun updateVipCouponEntity() {
        val data = mAdapter?.data
        if (data != null) {
            val selectedPosition = mAdapter!!.currentSelectItem
            // Skips the save when the selection lies past the list end, for example selection 0 on
            // an empty list.
            if (data.size > selectedPosition) {
                val vipCouponEntity = data[selectedPosition] as VipCouponEntity
                mPresenter?.saveCoupon(vipCouponEntity)
            }
        }
    }

    @DebugLog
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Requested before the content and title views are created, because window features must
        // be requested before content is added.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE)
        content = VipCouponContentView.create(this)
        titleBar = TitleBar2.create(this)
        mContext = this

        // Falls back to -1 when the intent carries no couponID.
        val couponID = intent.getLongExtra("couponID", -1)
        // initView needs titleBar and content, and the adapter must exist before the presenter
        // starts so showVipCouponList has somewhere to add rows.
        initView()
        initAdapter()
        initViewEvent()

        // The presenter is not kept here; it comes back through setPresenter.
        CouponOperationPresenter(this, 10, couponID, null).start()
        val manager = RootApplication.getIxsaliaPreferenceManager()
        if (manager.shouldShowVipCouponGuide()) {
            // Guards against showing the same lazily created guide dialog twice.
            if (!guideDialog.isShowing) {
                guideDialog.show()
            }
        }

    }

    /**
     * 请求按钮焦点
     */
    fun requestBtnFocus() {
        // Moves the initial focus onto the help button, so that no text field holds it.
        titleBar!!.btnHelp.isFocusable = true
        titleBar!!.btnHelp.isFocusableInTouchMode = true
        titleBar!!.btnHelp.requestFocus()
        titleBar!!.btnHelp.requestFocusFromTouch()
    }

    /**
     * 初始化控件
     */
    @DebugLog
    fun initView() {
        val index0 = titleBar!!
        index0.tvTitle.text = RootApplication.getAppResources().getString(R.string.pos_main_setting_member_activity_title)
        index0.btnHelp.visibility = View.VISIBLE
        index0.btnHelp.setText(R.string.function_examples)
        index0.btnHelp.setOnClickListener(HelpClickListener(this))
        index0.btnHelp2.visibility = View.VISIBLE
        index0.btnHelp2.setText(R.string.member_rank_save)
        index0.btnHelp2.setOnClickListener(SaveClickListener(this))
        index0.ivAdd.visibility = View.GONE
        if (content != null) {
            content!!.layoutVipName.tvLeft.view.setText(getString(R.string.vip_market_time))
            content!!.layoutVipDate.tvLeft.view.setText(getString(R.string.tv_promotion_time))
            content!!.layoutTriggerAction.tvLeft.view.setText(getString(R.string.trigger_action))
            content!!.layoutFitGiftBalance.tvLeft.view.setText(getString(R.string.gift_balance))
            content!!.tvEventDescription.setText(getString(R.string.event_description))
            // Name, trigger and description stay read-only, which leaves the gift balance as the
            // only editable field.
            content!!.layoutVipName.editText.view.setEnabled(false)
            content!!.layoutTriggerAction.editText.view.setEnabled(false)
            content!!.etEventDescription.setEnabled(false)
            setNumbericLimiters()

        }
        requestBtnFocus()
    }



    /**
     * 进行事件绑定
     */
    fun initViewEvent() {
        (content!!.rvVipList.view as RecyclerView).addOnItemTouchListener(object : OnItemClickListener() {
            override fun onSimpleItemClick(baseQuickAdapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
                // A click on the row that is already selected does nothing. With unsaved edits the
                // switch waits for the confirm dialog. Otherwise the row is selected, a copy goes
                // to the presenter so its current coupon is a separate object from the list entry,
                // and the form is refilled.
                if (position != mAdapter!!.currentSelectItem) {
                    if (isChange) {
                        showExitingDialog(false, position, false, null)
                    } else {
                        val adapter = mAdapter
                        if (adapter != null) {
                            adapter.currentSelectItem = position
                            val vipCouponEntity = adapter.data[position] as VipCouponEntity
                            mPresenter?.notifyCouponChanged(vipCouponEntity.copy())
                            rightInfo = vipCouponEntity
                        }

                    }

                }
            }

            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
                when (view.id) {
                    R.id.tv_promotion_state->{
                        // A status click on another row with unsaved edits goes through the
                        // dialog, passing the view so the menu can still be anchored. On the same
                        // row the menu opens, and the form is only reloaded when there are no
                        // edits.
                        if (isChange&&mAdapter!!.currentSelectItem!=position) {
                            showExitingDialog(false, position, true, view)
                        }else{
                            changCouponState(view, position,false)
                            val couponAdapter = mAdapter
                            if (couponAdapter != null && !isChange) {
                                couponAdapter.currentSelectItem = position
                                val vipCouponEntity = couponAdapter.data[position] as VipCouponEntity
                                mPresenter?.notifyCouponChanged(vipCouponEntity.copy())
                                rightInfo = vipCouponEntity
                            }
                        }
                    }

                }
            }
        })


    }
    /**
     * 设置数字输入控件
     */
    private fun setNumbericLimiters() {
        // A numeric keyboard that allows a decimal point.
        content!!.layoutFitGiftBalance.editText.view.setInputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL)
        content!!.layoutFitGiftBalance.editText.view.filters = EditTextFilters.createNumberFilters(99.0, 1)
    }
    /**
     * 初始化适配器
     */
    fun initAdapter() {
        // Starts empty; rows are appended in showVipCouponList.
        mAdapter = CreateVipCouponListAdapter(ArrayList())
        mAdapter!!.setEnableLoadMore(false)
        (content!!.rvVipList.view as RecyclerView).layoutManager = LinearLayoutManager(this)
        (content!!.rvVipList.view as RecyclerView).adapter = mAdapter
        (content!!.rvVipList.view as RecyclerView).addItemDecoration(DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL))
    }
    override fun setPresenter(presenter: CouponOperationContract) {
        mPresenter = presenter
    }
    /**
     * 检查是否作出了改变
     */
    private val isChange: Boolean get() {
        // The setter writes the balance with toString, so a freshly loaded form compares equal.
        // Any textual difference counts as a change, even one with the same numeric value. Without
        // a presenter, a current coupon or content, the result is false.
        val presenter = mPresenter
        if (content != null && presenter != null) {
            val item = presenter.getCurrentCoupon()
            if (item != null) {
                val giftAmount = content!!.layoutFitGiftBalance.editText.view as EditText
                if (giftAmount.text.toString() != item.giftBalanceAmount.toString()) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * 退出弹窗
     */
    private fun showExitingDialog(isExist:Boolean,position: Int,isChangeState:Boolean,
                                  view: View?) {
        // isExist is true only from onBackPressed; position and view carry the pending row switch
        // or menu.
        val listener = ExitDialogCallback(this,position,isChangeState,view,isExist)
        val dialog = ConfirmDialog(this, listener)
        dialog.setOnDismissListener(ExitDialogDismissListener)
        dialog.setTitle(getString(R.string.pos_quit_save_hint_dialog_title))
        dialog.setMessage(getString(R.string.pos_quit_save_hint_dialog_msg))
        dialog.setSureText(getString(R.string.pos_quit_save_hint_dialog_sure))
        dialog.setCancelText(getString(R.string.pos_quit_save_hint_dialog_cancel))
        dialog.show()
    }


    /**
     * 点击后退键
     */
    override fun onBackPressed() {
        if (isChange) {
            // Row 0 and isChangeState true are passed, but isExist true marks this as the leave
            // path.
            showExitingDialog(true,0,true,null)
        } else {
            super.onBackPressed()
        }
    }

    /**
     * 检查数据正确性
     */
    fun checkData(): Boolean {
        if (content != null) {
            val giftBalance = content!!.layoutFitGiftBalance.editText//赠送余额
            // Only an empty gift balance is rejected here.
            if (StringUtils.isNull(giftBalance.view.text.toString())) {
                ToastUtils.showStringRes( R.string.gift_balance_not_empty)
                return false
            }
        }
        return true
    }

    /**
     * 检测网络是否好用
     */
    override fun checkNetWorkOk(): Boolean {
        // Shows a toast before returning false, so callers need not report the missing network
        // themselves.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            ToastUtils.showStringRes( R.string.pos_report_export_mail_no_network)
            return false
        }
        return true
    }

    override var rightInfo: VipCouponEntity
        get() {
        // The presenter must hold a current coupon. The typed balance is parsed into a copy, so
        // the presenter's coupon itself is left unchanged.
        val vipCouponEntity = mPresenter!!.getCurrentCoupon()!!
        val durationTimes = content!!.layoutFitGiftBalance.editText.view.text.toString()
        return vipCouponEntity.copy( giftBalanceAmount = NumberParser.parseLenient(durationTimes))
    }
        set(vipCouponEntity) {
        if (content != null) {
            content!!.layoutVipName.editText.view.setText(vipCouponEntity.vipCouponName)
            // Date and trigger always show fixed text, whatever the entity holds.
            content!!.layoutVipDate.centerText.view.setText(getString(R.string.unlimited_time))
            content!!.layoutTriggerAction.editText.view.setText(getString(R.string.register_online_member))
            content!!.layoutFitGiftBalance.editText.view.setText(vipCouponEntity.giftBalanceAmount.toString())
            content!!.etEventDescription.setText(vipCouponEntity.description)
            // Drops focus from the balance field after it is refilled.
            content!!.layoutFitGiftBalance.editText.view.clearFocus()
        }
    }

    override fun showLoading(isShow:Boolean) {
        if(isShow){
            // Returns early so a second show call does not show the dialog again.
            if(waitingDialog.isShowing) return
            waitingDialog.show()
        }else{
            waitingDialog.dismiss()
        }
    }

    override fun showVipCouponList(vipCouponEntities: ArrayList<VipCouponEntity>) {
        val adapter = mAdapter
        if(adapter != null) {
            // An empty result leaves the list and form untouched. Otherwise the first coupon
            // becomes the presenter's current one and fills the form, and the rows are then
            // appended to any already shown.
            if(!vipCouponEntities.isEmpty()){
                mPresenter?.notifyCouponChanged(vipCouponEntities[0].copy())
                rightInfo = vipCouponEntities[0]
                adapter.addData(vipCouponEntities)
                adapter.loadMoreComplete()
            }
        }
    }

    override fun toastMessage(msg: String) {
        ToastUtils.showMessage(msg)
    }

    override fun updateLeftCoupon(position: Int) {
        val adapter = mAdapter
        if(adapter!=null){
            // Redraws only the one row at the position the presenter reports.
            adapter.notifyItemChanged(position)
        }
    }


}
