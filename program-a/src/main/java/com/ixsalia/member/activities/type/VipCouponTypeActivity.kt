/*
 * Shows two grids of three columns each, one of coupon types and one of coupons, and implements
 * CouponView so a presenter can fill them. onCreate builds the layout, sets the titles, creates
 * both adapters and wires the clicks, then starts a CouponPresenter. Results come back through the
 * view methods, and the presenter is stored only when setPresenter is called. Tapping a type or a
 * coupon's edit button opens VipCouponOperatingActivity for REQUEST_CODE, and its return clears
 * and reloads the coupon list. A coupon's state button asks the presenter to switch its state, and
 * updateVipCouponItem redraws that row.
 */
package com.ixsalia.member.activities.type

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.ixsalia.entity.VipCouponEntity
import com.ixsalia.entity.VipCouponTypeEntity
import com.ixsalia.member.activities.notification.VipCouponNotificationActivity
import com.ixsalia.member.activities.operation.VipCouponOperatingActivity
import com.ixsalia.ui.ActivityRoot
import com.ixsalia.ui.ViewUtils
import com.ixsalia.ui.container.ItemHolder
import com.ixsalia.ui.container.TitleBar2
import com.ixsalia.ui.container.ViewHolder
import com.ixsalia.ui.dialog.WaitingDialog
import com.ixsalia.util.NetworkUtil
import com.ixsalia.util.toast.ToastUtils
import com.ixsalia.vip.R

/**
 * 类：会员优惠券列表
 * <p>
 * 功能：显示活动和类型列表
 */
class VipCouponTypeActivity : ActivityRoot(), CouponView {

    private lateinit var mContext: Context
    private var mPresenter: CouponContract? = null

    private val waitingDialog: WaitingDialog by lazy {
        WaitingDialog(this)
    }

    /**
     * Internal so CouponTypeClickListener can read the tapped type from its data.
     */
    internal var mCouponTypeListAdapter: VipCouponTypeListAdapter? = null      //会员优惠券类型列表适配器
    private var mCouponListAdapter: VipCouponListAdapter? = null               //正在进行优惠券列表适配器
    var content: ContentLayout? = null
    var titleBar: TitleBar2? = null
    /**
     * Toasts a no-network message and returns false when no network is available, true otherwise.
     */
    override fun checkNetWorkOk(): Boolean {
        if (!NetworkUtil.isNetworkAvailable(this)) {
            ToastUtils.showStringRes(R.string.pos_report_export_mail_no_network)
            return false
        }
        return true
    }

    private fun loadData() {
        // Clears the coupon list first because showVipCouponList appends with addData; without
        // this, a reload would repeat every coupon already shown. The type grid is left as it is.
        mCouponListAdapter?.setNewData(ArrayList())
        // Does nothing until setPresenter has stored a presenter.
        mPresenter?.loadCoupons()
    }

    /**
     * Needs content, so it must run after ContentLayout.create; initViewEvent relies on the
     * adapters created here.
     */
    fun initAdapter() {
        mCouponTypeListAdapter = VipCouponTypeListAdapter(ArrayList())
        mCouponTypeListAdapter!!.setEnableLoadMore(false)
        mCouponListAdapter = VipCouponListAdapter(ArrayList())
        mCouponListAdapter!!.setEnableLoadMore(false)

        // Inflated against the list recycler's parent only for layout params and not attached; the
        // adapter shows it while the coupon list is empty.
        val emptyView = layoutInflater.inflate(
            R.layout.pos_promotion_ing_list_blank,
            content!!.listRecycler.parent as ViewGroup,
            false
        )
        mCouponListAdapter!!.setEmptyView(emptyView)

        // Both grids use three columns, so seven coupon types, for example, fill three rows of 3,
        // 3 and 1.
        val layoutManager = GridLayoutManager(this, 3)
        content!!.typeRecycler.layoutManager = layoutManager
        content!!.typeRecycler.adapter = mCouponTypeListAdapter

        val gm = GridLayoutManager(this, 3)
        content!!.listRecycler.layoutManager = gm
        content!!.listRecycler.adapter = mCouponListAdapter
    }

    /**
     * Requires titleBar and content, so onCreate calls it only after both exist; it also hides the
     * help button.
     */
    fun initView() {
        titleBar!!.tvTitle.text = this.getString(R.string.pos_main_setting_member_activity_title)
        titleBar!!.btnHelp.visibility = View.GONE
        content!!.promotionList.leftIconHolder.view.setBackgroundColor(resources.getColor(R.color.red_color_10500))
        content!!.promotionType.leftIconHolder.view.setBackgroundColor(resources.getColor(R.color.red_color_10500))

        content!!.promotionList.textHolder.view.setText(R.string.pos_promotion_ing)
        content!!.promotionType.textHolder.view.setText(R.string.pos_promotion_type)
    }

    fun initViewEvent() {
        mCouponTypeListAdapter!!.onItemClickListener = CouponTypeClickListener(this)
        // Coupon list taps are handled per child view; a tap on the row itself does nothing.
        content!!.listRecycler.addOnItemTouchListener(object : OnItemClickListener() {
            override fun onSimpleItemClick(baseQuickAdapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
            }

            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
                val itemId = view.id
                // Edit passes the coupon's id, type id and name and waits for a result, so
                // returning reloads the list.
                if (itemId == R.id.tv_update_but) {//修改
                    val item = adapter?.getItem(position)
                    if (item is VipCouponEntity) {
                        val intent =
                            Intent(this@VipCouponTypeActivity, VipCouponOperatingActivity::class.java)
                        intent.putExtra("couponID", item.vipCouponID)
                        intent.putExtra("couponTypeID", item.vipCouponTypeID)
                        intent.putExtra("couponName", item.vipCouponName)
                        this@VipCouponTypeActivity.startActivityForResult(intent, VipCouponTypeActivity.REQUEST_CODE)
                    }
                } else if (itemId == R.id.tv_notification_btn) {//会员通知按钮
                    val item = adapter?.getItem(position)
                    if (item is VipCouponEntity) {
                        val notificationIntent =
                            Intent(this@VipCouponTypeActivity, VipCouponNotificationActivity::class.java)
                        notificationIntent.putExtra("couponID", item.vipCouponID)
                        notificationIntent.putExtra("couponTypeID", item.vipCouponTypeID)
                        notificationIntent.putExtra("couponName", item.vipCouponName)
                        // Started without a result, so returning from notifications does not
                        // reload the list.
                        this@VipCouponTypeActivity.startActivity(notificationIntent)
                    }
                } else if (itemId == R.id.tv_state_btn) {
                    val item = adapter?.getItem(position)
                    // 更改优惠券的状态
                    if (item is VipCouponEntity) {
                        val currentState = item.state
                        // Only states 1 and 2 switch into each other: state 1 requests 2, state 2
                        // requests 1, and any other state is ignored. The row position goes along
                        // with the entity.
                        if (1 == currentState) {
                            mPresenter?.updateCouponState(item, position, 2)

                        } else if (2 == currentState) {

                            mPresenter?.updateCouponState(item, position, 1)
                        }
                    }
                }
            }
        })
    }

    /**
     * Reloads the coupons on any return for REQUEST_CODE, whatever resultCode is, including a
     * cancel; other request codes are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REQUEST_CODE -> loadData()
            else -> {
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must come before setContentView, which ContentLayout.create calls, because Android
        // rejects window features requested after the content is set.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE)

        // Content is created before initView, initAdapter and initViewEvent, which all dereference
        // it with !!; that order of the three calls must be kept.
        this.content = ContentLayout.create(this)
        this.titleBar = TitleBar2.create(this)

        mContext = this
        initView()
        initAdapter()
        initViewEvent()
        // Started last so both adapters and click handlers exist before any result reaches the
        // view methods.
        CouponPresenter(this).start()
    }

    override fun setPresenter(presenter: CouponContract) {
        mPresenter = presenter
    }

    /**
     * Skips show when the dialog is already visible, so overlapping loads do not show it twice,
     * while hiding is unconditional. The dialog is created lazily on first use.
     */
    override fun showLoading(isShow: Boolean) {
        if (isShow) {
            if (waitingDialog.isShowing) {
                return
            }
            waitingDialog.show()
        } else {
            waitingDialog.dismiss()
        }
    }

    /**
     * Appends rather than replaces; loadData clears the list before each reload.
     */
    override fun showVipCouponList(vipCouponEntities: ArrayList<VipCouponEntity>) {
        mCouponListAdapter?.addData(vipCouponEntities)
        mCouponListAdapter?.loadMoreComplete()
    }

    /**
     * Appends to the type grid; nothing in this class clears it, so each call adds to the types
     * already shown.
     */
    override fun showVipCouponTypeList(vipCouponTypeEntities: ArrayList<VipCouponTypeEntity>) {
        mCouponTypeListAdapter?.addData(vipCouponTypeEntities)
        mCouponTypeListAdapter?.loadMoreComplete()
    }

    override fun toastMessage(msg: String) {
        ToastUtils.showMessage(msg)
    }

    /**
     * Rebinds just that row from the entity already held in the adapter, so a state change must be
     * made on that same object to appear.
     */
    override fun updateVipCouponItem(position: Int) {
        mCouponListAdapter?.notifyItemChanged(position)
    }

    companion object {
        /**
         * Shared by the type tap, the edit button and onActivityResult; changing it changes which
         * returns trigger a reload.
         */
        @JvmField
        var REQUEST_CODE = 100
    }

    /**
     * Holds the content views. The two ItemHolder headers are given only ids, while both recycler
     * views are looked up in the passed root view when the object is built.
     */
    class ContentLayout(containerId: Int, view: View?) : ViewHolder<ViewGroup>(containerId) {
        val promotionType = ItemHolder(R.id.layout_promotion_type)
        val promotionList = ItemHolder(R.id.layout_promotion_list)
        val typeRecycler: RecyclerView = ViewUtils.findViewInView(view, R.id.rcv_promotion_type)
        val listRecycler: RecyclerView = ViewUtils.findViewInView(view, R.id.rcv_promotion_list)

        companion object {
            val layoutId: Int = R.layout.vip_coupon_list

            fun create(activity: Activity): ContentLayout {
                // Inflates with no parent, installs the root as the activity's content view, then
                // wraps it with android.R.id.content as the container id and binds views from the
                // root.
                val root = LayoutInflater.from(activity).inflate(layoutId, null)
                activity.setContentView(root)

                val view = ContentLayout(android.R.id.content, root)
                view.bindViews(root)
                return view
            }
        }
    }
}
