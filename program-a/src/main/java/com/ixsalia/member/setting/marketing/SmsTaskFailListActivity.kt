/*
 * Shows the failed sends of one SMS send task as a paged list. onCreate reads the task from the
 * launching intent, fills in its message text, wires the RecyclerView and adapter, and then asks
 * the presenter for the first page. The presenter reports back through the view methods: setData
 * replaces the list, addData appends to it, onError shows a message, and the wait methods toggle a
 * dialog.
 */
package com.ixsalia.member.setting.marketing

import android.os.Bundle
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ixsalia.member.setting.marketing.entity.SmsSendTaskFailListEntity
import com.ixsalia.member.setting.marketing.entity.SmsSendTaskListEntity
import com.ixsalia.ui.ActivityRoot
import com.ixsalia.ui.dialog.WaitingDialog
import com.ixsalia.util.toast.ToastUtils
import com.ixsalia.vip.R

import java.util.ArrayList

class SmsTaskFailListActivity : ActivityRoot(), SmsSendTaskFailListView {

    private lateinit var rvSmsSendList: RecyclerView
    private val mWaitingDialog: WaitingDialog by lazy {
        WaitingDialog(this)
    }
    /**
     * Task id sent to the presenter; it stays 0 when the intent has no task entity.
     */
    internal var id: Long = 0
    private val mAdapter: SmsSendFailListAdapter by lazy {
        SmsSendFailListAdapter()
    }
    internal val mPresenter: SmsTaskFailPresenter by lazy {
        SmsTaskFailPresenter(this, this)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentViewSetCustomTitle(R.layout.activity_sms_task_fail_detail)
        setTitleTextViewHideRightView(getString(R.string.vip_sms_statics_detail_title))
        // This must run before initData so the task id is set when the first load is requested.
        initParams()
        initView()
        setListener()
        initData()
    }

    private fun initParams() {
        //获取SmsSendTaskListEntity
        val smsSendTaskListEntity: SmsSendTaskListEntity? = intent.getSerializableExtra("smsSendTaskListEntity") as SmsSendTaskListEntity?
        if (null != smsSendTaskListEntity) {
            id = smsSendTaskListEntity.id
            findViewById<TextView>(R.id.send_content)!!.text = smsSendTaskListEntity.smsContent
        }
    }

    private fun setListener() {

    }

    private fun initData() {
        // Results come back through setData or addData.
        mPresenter.loadData(false,id)
    }

    private fun initView() {
        rvSmsSendList = findViewById<RecyclerView>(R.id.rvSmsSendList)!!
        rvSmsSendList.layoutManager = LinearLayoutManager(this)
        mAdapter.bindToRecyclerView(rvSmsSendList)
        // The adapter's load-more callback is handled by a LoadMoreListener that is given this
        // activity.
        mAdapter.setOnLoadMoreListener(LoadMoreListener(this), rvSmsSendList)
    }

    /**
     * 加载更多
     */
    override fun addData(list: ArrayList<SmsSendTaskFailListEntity>) {
        mAdapter.addData(list)
        // A page shorter than 20 items is taken as the last one. For example, 12 items ends
        // load-more, while exactly 20 keeps it enabled.
        if (list.size < 20) {
            mAdapter.loadMoreEnd(true)
        } else {
            mAdapter.loadMoreComplete()
        }
    }

    /**
     * 设置数据源
     */
    override fun setData(list: ArrayList<SmsSendTaskFailListEntity>) {
        mAdapter.setNewData(list)
        // The same 20-item rule is applied after replacing the whole list, so a first page of 5
        // turns off load-more at once.
        if (list.size < 20) {
            mAdapter.loadMoreEnd(true)
        } else {
            mAdapter.loadMoreComplete()
        }
    }

    override fun onError(msgRes: Int) {
        // msgRes is a string resource id shown as a toast.
        ToastUtils.showStringRes(msgRes)
    }

    override fun showWaitLoading() {
        mWaitingDialog.show()
    }

    override fun hideWaitLoading() {
        mWaitingDialog.dismiss()
    }
}
