/*
 * Shows a member's deposit records in a paged list and lets the user export them. onCreate reads
 * the member and document extras first, then builds the list and the view model. It registers the
 * observers, and then reload(vipId, id) loads the first page. The export action ends in
 * getFileInfo, which asks the same view model for a file using the stored member fields. The
 * waiting dialog is created once and reused, and it is dismissed on destroy.
 */
package com.ixsalia.member.report.depositrecord

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixsalia.basic.RootApplication
import com.ixsalia.report.export.ExportActivity
import com.ixsalia.ui.dialog.WaitingDialog
import com.ixsalia.ui.recycleview.EnhancedDividerItemDecoration
import com.ixsalia.util.toast.StringUtils
import com.ixsalia.vip.R
import com.ixsalia.vip.databinding.ActivityDepositRecordBinding

class DepositRecordActivity : ExportActivity() {

    private lateinit var binding: ActivityDepositRecordBinding
    private var waitingDialog: WaitingDialog? = null
    internal lateinit var viewModel: DepositRecordViewModel
    internal lateinit var recordAdapter: DepositRecordListAdapter

    private var vipId: Long = 0
    private var vipName = ""
    private var vipPhone = ""
    private var id: Long = 0

    companion object {
        const val VIP_ID = "vipId"
        const val VIP_NAME = "vipName"
        const val VIP_PHONE = "vipPhone"
        const val DOC_ID = "id"

        /**
         * vipId is sent as a String extra, but id is sent as a Long, and onCreate reads each one
         * back with the matching getter under the same key, so the types here and there must
         * change together.
         */
        fun start(context: Context, vipId: String, vipName: String = "", vipPhone: String = "", id: Long = 0) {
            val intent = Intent(context, DepositRecordActivity::class.java)
            intent.putExtra(VIP_ID, vipId)
            intent.putExtra(VIP_NAME, vipName)
            intent.putExtra(VIP_PHONE, vipPhone)
            intent.putExtra(DOC_ID, id)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = setDataBindingContentViewSetCustomTitle(R.layout.activity_deposit_record) as ActivityDepositRecordBinding
        setTitleTextView(R.string.deposit_record_title)
        setTitleTextViewRight(R.string.pos_product_export, ExportClickListener(this))

        // Name and phone fall back to empty text when their extras are missing, so later uses
        // never see null.
        vipId = StringUtils.parseLong(intent.getStringExtra(VIP_ID))
        vipName = intent.getStringExtra(VIP_NAME) ?: ""
        vipPhone = intent.getStringExtra(VIP_PHONE) ?: ""
        // A missing id reads as 0, which is the same as the default in start.
        id = intent.getLongExtra(DOC_ID, 0L)

        // The extras must be parsed before setupViewModel, because reload and the later export
        // both use vipId and id.
        setupRecyclerView()
        setupViewModel()
    }

    private fun setupRecyclerView() {
        recordAdapter = DepositRecordListAdapter()
        binding.rvRecordList.layoutManager = LinearLayoutManager(this)
        // The adapter is bound to the RecyclerView before the load-more listener is attached to
        // that same view.
        recordAdapter.bindToRecyclerView(binding.rvRecordList)
        recordAdapter.setOnLoadMoreListener(LoadMoreListener(this), binding.rvRecordList)
        // 添加分割线
        binding.rvRecordList.addItemDecoration(EnhancedDividerItemDecoration(this, 0.5f,
            R.color.setting_line_color, true, 0 to 0))
    }

    private fun setupViewModel() {
        // The view model is scoped to this activity, and every observer is tied to its lifecycle.
        viewModel = ViewModelProvider(this).get(DepositRecordViewModel::class.java)
        viewModel.isLoading.observe(this, LoadingStateObserver(this))
        viewModel.error.observe(this, ErrorMessageObserver)
        viewModel.recordList.observe(this, RecordListObserver(this))
        viewModel.hasMore.observe(this, HasMoreObserver(this))
        // reload runs after all observers are registered, so the first loading, error, list and
        // hasMore values reach them.
        viewModel.reload(vipId, id)
    }

    /**
     * The first call creates a non-cancelable dialog and stores it, and later calls show that same
     * instance again.
     */
    fun showWaitingDialog() {
        (waitingDialog ?: WaitingDialog(this).apply {
            setCancelable(false)
            waitingDialog = this
        }).show()
    }

    fun dismissWaitingDialog() {
        waitingDialog?.dismiss()
    }

    /**
     * Returns null when the export pair reports failure in first, which cancels the file info.
     * Otherwise it wraps second as a single-entry array titled with the deposit record title.
     */
    override fun getFileInfo(exportAddress: String, exportInfo: ExportActivity.ExportInfo?): ExportActivity.ExportFileInfo? {
        val excelExportResult = viewModel.exportRecords(vipId, id, vipName, vipPhone)
        if (!excelExportResult.first) return null
        return ExportActivity.ExportFileInfo(arrayOf(excelExportResult.second), RootApplication.getApplication().getString(R.string.deposit_record_title))
    }

    override fun onDestroy() {
        super.onDestroy()
        // The dialog is dismissed here so it cannot stay shown after the activity is gone.
        dismissWaitingDialog()
    }
}
