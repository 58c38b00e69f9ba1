/*
 * Shows SMS notice records sent to one member phone on a chosen date, one page at a time. onCreate
 * binds the views, wires the listeners, then reads the intent extras. A positive date extra fills
 * in the date and starts a query at once. query checks the phone and date, then asks the presenter
 * for a page. The presenter answers through setData for a fresh search, addData for later pages
 * and onLoadMoreError for a failed later page. The date picker writes selectedDate, which query
 * reads. Each row's resend button opens a confirmation dialog for that row.
 */
package com.ixsalia.member.setting.notice

import android.app.DatePickerDialog
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixsalia.ui.ActivityRoot
import com.ixsalia.ui.dialog.ConfirmDialog
import com.ixsalia.ui.dialog.WaitingDialog
import com.ixsalia.util.toast.ToastUtils
import com.ixsalia.vip.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class NoticeSmsDetailActivity : ActivityRoot(), NoticeSmsDetailView {

    companion object {
        const val EXTRA_MEMBER_PHONE = "extra_member_phone"
        const val EXTRA_SEND_DATE = "extra_send_date"
    }

    /**
     * Created only when the presenter first asks for the waiting indicator.
     */
    private val mWaitingDialog by lazy { WaitingDialog(this) }

    private lateinit var etMemberPhone: EditText
    internal lateinit var tvSendDate: TextView
    private lateinit var layoutSendDate: View
    private lateinit var tvEmptyMessage: TextView
    private lateinit var rvSmsList: RecyclerView

    private val mAdapter by lazy { NoticeSmsDetailAdapter() }
    internal val mPresenter by lazy { NoticeSmsDetailPresenter(this, this) }
    internal val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
    /**
     * Epoch millis of the chosen send date; 0 means no date yet, and query refuses to run until it
     * is positive.
     */
    internal var selectedDate: Long = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentViewSetCustomTitle(R.layout.activity_notice_sms_detail)
        setTitleTextViewHideRightView(getString(R.string.notice_sms_detail_title))
        initView()
        initListeners()
        // Runs last because it may call query, which needs the views and adapter bound by
        // initView.
        initIntentData()
    }

    private fun initView() {
        etMemberPhone = findViewById<EditText>(R.id.et_member_phone)!!
        tvSendDate = findViewById<TextView>(R.id.tv_send_date)!!
        layoutSendDate = findViewById<View>(R.id.layout_send_date)!!
        tvEmptyMessage = findViewById<TextView>(R.id.tv_empty_message)!!
        rvSmsList = findViewById<RecyclerView>(R.id.rv_notice_sms_list)!!
        rvSmsList.run {
            layoutManager = LinearLayoutManager(this@NoticeSmsDetailActivity)
            mAdapter.bindToRecyclerView(this)
        }
        // Paging stays off until a fresh query turns it on, so the default empty screen never asks
        // for a next page.
        mAdapter.setEnableLoadMore(false)
        // Each next-page request re-reads the phone field and selectedDate, so editing them
        // between pages changes what the next page asks for.
        mAdapter.setOnLoadMoreListener({ query(true) }, rvSmsList)
        updateSendDateTextColor(false)
        showMessage(getString(R.string.notice_sms_detail_default_tips))
    }

    private fun initListeners() {
        findViewById<View>(R.id.btn_query)!!.setOnClickListener { query(false) }
        layoutSendDate.setOnClickListener { showDatePicker() }
        mAdapter.setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.resend) {
                // The position indexes the adapter's current data, so the dialog gets the record
                // shown in that row.
                showResendConfirmDialog(mAdapter.data[position])
            }
        }
    }

    private fun initIntentData() {
        val phone = intent.getStringExtra(EXTRA_MEMBER_PHONE)
        val sendDate = intent.getLongExtra(EXTRA_SEND_DATE, 0)
        // The phone extra is optional and only prefills the field when non-empty.
        if (!phone.isNullOrEmpty()) {
            etMemberPhone.setText(phone)
        }
        // A missing date extra reads as 0 and skips the automatic query. With a date but no phone,
        // query shows the enter-phone toast instead.
        if (sendDate > 0) {
            selectedDate = sendDate
            tvSendDate.text = dateFormat.format(sendDate)
            updateSendDateTextColor(true)
            query(false)
        }
    }

    internal fun query(loadMore: Boolean) {
        val phone = etMemberPhone.text.toString().trim()
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showStringRes(R.string.notice_sms_detail_input_phone)
            return
        }
        if (selectedDate <= 0) {
            ToastUtils.showStringRes(R.string.notice_sms_detail_select_date)
            return
        }
        // A fresh search turns paging back on, since loadMoreEnd may have ended it for an earlier
        // search.
        if (!loadMore) {
            mAdapter.setEnableLoadMore(true)
        }
        mPresenter.loadPage(loadMore, phone, selectedDate)
    }

    internal fun showDatePicker() {
        // The picker opens on today unless a date is already chosen, in which case it opens on
        // that date.
        val calendar = Calendar.getInstance(Locale.CHINA)
        if (selectedDate > 0) {
            calendar.timeInMillis = selectedDate
        }
        DatePickerDialog(this, { _, year, month, dayOfMonth ->
            calendar.set(year, month, dayOfMonth)
            selectedDate = calendar.timeInMillis
            tvSendDate.text = dateFormat.format(selectedDate)
            // Choosing a date does not query; the user still presses the query button.
            updateSendDateTextColor(true)
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show()
    }

    private fun showMessage(message: String) {
        rvSmsList.visibility = View.GONE
        tvEmptyMessage.visibility = View.VISIBLE
        tvEmptyMessage.text = message
    }

    internal fun showResendConfirmDialog(item: NoticeSmsDetailEntity) {
        val dialog = ConfirmDialog(this, ResendConfirmListener(this, item))
        dialog.setTitle(getString(R.string.notice_sms_detail_resend))
        dialog.setMessage(getString(R.string.notice_sms_detail_resend_confirm))
        dialog.leftButton.text = getString(R.string.lqj_cancel)
        dialog.rightButton.text = getString(R.string.pos_dialog_confirm_yes)
        dialog.show()
    }

    internal fun updateSendDateTextColor(selected: Boolean) {
        tvSendDate.setTextColor(ContextCompat.getColor(this, if (selected) R.color.main_text_color_retail else R.color.info_text_color_retail))
    }

    /**
     * With more pages, paging stays armed for the next scroll. Otherwise paging ends, and no
     * query(true) fires until a fresh query turns it on again.
     */
    private fun updateLoadMoreStatus(hasNextPage: Boolean) {
        if (hasNextPage) {
            mAdapter.loadMoreComplete()
        } else {
            mAdapter.loadMoreEnd(true)
        }
    }

    override fun showWaitLoading() {
        mWaitingDialog.show()
    }

    override fun hideWaitLoading() {
        mWaitingDialog.dismiss()
    }

    override fun setData(list: ArrayList<NoticeSmsDetailEntity>, message: String?, hasNextPage: Boolean) {
        // A fresh search replaces every row from the earlier search.
        mAdapter.setNewData(list)
        if (list.isEmpty()) {
            // An empty result shows the presenter's message, or the default tip when that message
            // is null or empty. The list is hidden in either case.
            showMessage(message.takeIf { !it.isNullOrEmpty() } ?: getString(R.string.notice_sms_detail_default_tips))
        } else {
            tvEmptyMessage.visibility = View.GONE
            rvSmsList.visibility = View.VISIBLE
        }
        updateLoadMoreStatus(hasNextPage)
    }

    override fun addData(list: ArrayList<NoticeSmsDetailEntity>, hasNextPage: Boolean) {
        mAdapter.addData(list)
        updateLoadMoreStatus(hasNextPage)
    }

    override fun onLoadMoreError(error: String?) {
        // Marks the page as failed while keeping the rows already loaded. The toast appears only
        // for a non-blank message.
        mAdapter.loadMoreFail()
        if (!error.isNullOrBlank()) {
            ToastUtils.showMessage(error)
        }
    }

    // Uses the view interface's default error handling.
    override fun onError(errorValue: Int) {
        super<NoticeSmsDetailView>.onError(errorValue)
    }
}
