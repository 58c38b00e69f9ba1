/*
 * Shows a paged list of SMS send tasks that can be filtered by template type and send status.
 * onCreate takes an optional status from the intent, binds the views and listeners, and asks
 * SmsTaskListPresenter for the first page before it builds the two filter dialogs. The presenter
 * answers through setData, addData and the wait-loading methods, and every reload uses the current
 * type and status. EventBus events either mark the list stale, so it reloads on the next onResume,
 * or remove a deleted task from the adapter in place.
 */
package com.ixsalia.member.setting.marketing

import android.os.Bundle
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ixsalia.member.setting.marketing.entity.SmsSendConditionEntity
import com.ixsalia.member.setting.marketing.entity.SmsSendTaskListEntity
import com.ixsalia.member.setting.marketing.entity.SmsTaskListEvent
import com.ixsalia.ui.ActivityRoot
import com.ixsalia.ui.dialog.ArrayChoiceDialog
import com.ixsalia.ui.dialog.MultiSelectDialog
import com.ixsalia.ui.dialog.WaitingDialog
import com.ixsalia.util.toast.ToastUtils
import com.ixsalia.vip.R

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SmsTaskListActivity : ActivityRoot(),SmsSendTaskListView{
    private lateinit var rvSmsSendList : RecyclerView
    /**
     * These are not private, so listener classes given this activity can reach them; initView
     * assigns them.
     */
    lateinit var tvSmsType : TextView
    lateinit var tvSmsStatus : TextView
    private lateinit var tvVipSmsRules : TextView
    private val mWaitingDialog : WaitingDialog by lazy { WaitingDialog(this) }
    lateinit var smsTypeDialog : ArrayChoiceDialog
    lateinit var smsStatusDialog : MultiSelectDialog<SmsSendConditionEntity>
    private val mAdapter : SmsSendListAdapter by lazy { SmsSendListAdapter() }
    /**
     * Lazy, so initData in onCreate creates it first; the activity is passed for both constructor
     * arguments.
     */
    internal val mPresenter : SmsTaskListPresenter by lazy { SmsTaskListPresenter(this,this) }
    var status : Int? = null
    var type : String? = null
    /**
     * An "update" event sets this flag, and onResume consumes it with a single reload.
     */
    private var needUpdate = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentViewSetCustomTitle(R.layout.activity_sms_task_detail)
        setTitleTextViewHideRightView(getString(R.string.vip_sms_statics_detail_title))
        // Registered here and unregistered in onDestroy, so updateProgress receives events for the
        // activity's whole lifetime.
        EventBus.getDefault().register(this)
        val statu = intent.getIntExtra("status",0)
        // A status of 0 (no extra) keeps the filter null, as the "All states" row leaves it.
        if (statu != 0){
            status = statu
        }
        // initView must run first, because setListener and the load both use the lateinit views
        // and the adapter bound to the RecyclerView.
        initView()
        setListener()
        initData()
        initDialog()
    }

    private fun initData() {
        // Uses the current type and status, so a status taken from the intent already filters the
        // first page.
        mPresenter.loadSmsTasks(false,type,status)
    }

    private fun initDialog() {
        val item1 = getString(R.string.vip_holiday_marketing)
        val item2 = getString(R.string.vip_shop_celebration_offer)
        val item3 = getString(R.string.vip_custom_template)
        val item4 = getString(R.string.vip_birthday_promotion)
        val item5 = getString(R.string.vip_store_opening)
        val item6 = getString(R.string.vip_recover_lost_customers)
        val item7 = getString(R.string.vip_relocation_notice)
        // One group of eight entries: index 0 is the generic type label and indexes 1 to 7 are the
        // seven template kinds.
        val array = arrayOf<Array<CharSequence>>(arrayOf(getString(R.string.pos_vip_sms_type),item1,item2,item3,item4,item5,item6,item7))
        smsTypeDialog = ArrayChoiceDialog(this,array,TypeSelectListener(this))
        // Each entry carries a status code. Pause (5) is listed before in-progress (4), so a row's
        // position does not equal its code.
        smsStatusDialog = MultiSelectDialog<SmsSendConditionEntity>(this, kotlin.collections.ArrayList<SmsSendConditionEntity>().apply {
            add(SmsSendConditionEntity(getString(R.string.pos_vip_sms_status), 0 , null))
            add(SmsSendConditionEntity(getString(R.string.pos_vip_sms_send_status_wait), 1 , null))
            add(SmsSendConditionEntity(getString(R.string.pos_vip_sms_send_status_stop), 2 , null))
            add(SmsSendConditionEntity(getString(R.string.pos_vip_sms_send_status_end), 3 , null))
            add(SmsSendConditionEntity(getString(R.string.pos_vip_sms_send_status_pause), 5 , null))
            add(SmsSendConditionEntity(getString(R.string.pos_vip_sms_send_status_ing), 4 , null))
        }, StatusSelectListener(this))

    }

    private fun setListener() {
        mAdapter.setOnItemClickListener(SmsTaskItemClickListener(this))
        mAdapter.setOnItemChildClickListener(SmsTaskItemChildClickListener(this))
        tvSmsType.setOnClickListener(SmsTypeDialogClickListener(this))
        tvSmsStatus.setOnClickListener(SmsStatusDialogClickListener(this))
        tvVipSmsRules.setOnClickListener(SmsRulesClickListener(this))
    }

    private fun initView() {
        // The !! makes a missing id in activity_sms_task_detail fail here with a
        // NullPointerException.
        rvSmsSendList = findViewById<RecyclerView>(R.id.rvSmsSendList)!!
        tvSmsType = findViewById<TextView>(R.id.tv_sms_type)!!
        tvSmsStatus = findViewById<TextView>(R.id.tv_sms_status)!!
        tvVipSmsRules = findViewById<TextView>(R.id.tv_vip_sms_rules)!!
        rvSmsSendList.layoutManager = LinearLayoutManager(this)
        mAdapter.bindToRecyclerView(rvSmsSendList)
        mAdapter.setOnLoadMoreListener(SmsTaskListLoadMoreListener(this),rvSmsSendList)
    }

    override fun addData(list: ArrayList<SmsSendTaskListEntity>) {
        mAdapter.addData(list)
        // Pages count as 20 items. A page of 13 ends load-more, while exactly 20 keeps it on, so
        // the next page, possibly empty, is still requested.
        if (list.size < 20){
            mAdapter.loadMoreEnd(true)
        }else{
            mAdapter.loadMoreComplete()
        }
    }

    override fun hideWaitLoading() {
        mWaitingDialog.dismiss()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onError(msgRes: Int) {
        ToastUtils.showStringRes(msgRes)
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared before the reload, so an update event that arrives later triggers
        // one more reload.
        if (needUpdate){
            needUpdate = false
            mPresenter.loadSmsTasks(false,type,status)
        }
    }

    override fun setData(list: kotlin.collections.ArrayList<SmsSendTaskListEntity>) {
        mAdapter.setNewData(list)
        // Applies the same 20-item rule as addData, after the whole list has been replaced.
        if (list.size < 20){
            mAdapter.loadMoreEnd(true)
        }else{
            mAdapter.loadMoreComplete()
        }
    }

    override fun showWaitLoading() {
        mWaitingDialog.show()
    }

    /**
     * MAIN thread mode delivers events on the UI thread, so the adapter can be changed here
     * whatever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateProgress(event: SmsTaskListEvent){
        // Any exception raised while handling an event is printed and swallowed instead of
        // reaching EventBus.
        try {
            when(event.type){
                "update" -> {
                    // the list is reloaded on the next resume
                    needUpdate = true
                }
                "delete" -> {
                    // remove the task with the event's id (last match)
                    var index : Int? = null
                    // The whole list is scanned. With ids 7, 9, 7 and an event id of 7, the index
                    // ends at 2 and only that row is removed.
                    mAdapter.data.forEachIndexed { i, item -> if (item.id == event.entity.id) index = i }
                    // If nothing matches, the index stays null and nothing is removed.
                    index?.also {
                        mAdapter.remove(it)
                    }
                }
            }
        }catch (e : Exception){
            e.printStackTrace()
        }
    }
}
