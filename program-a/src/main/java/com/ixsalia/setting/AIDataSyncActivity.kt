/*
 * Screen for uploading and downloading AI data through AiManager, plus an operation-log action
 * shown for one SDK type. Its coroutines run on a MainScope that onDestroy cancels. Both click
 * handlers check three things before showing a ConfirmDialog: rapid clicks, a running operation
 * and network availability. The dialog gets a listener holding the SyncClickListener. startOp and
 * stopOp show and hide the loading panel, and the handlers read that panel as the busy flag.
 * downLoadFile and uploadFile do the network work on the IO dispatcher and log each response as
 * JSON.
 */
package com.ixsalia.setting

import android.os.Bundle
import android.view.View
import android.view.Window
import com.google.gson.Gson
import com.ixsalia.ai.AiManager
import com.ixsalia.aibase.entity.LqkAIResponse
import com.ixsalia.basic.RootApplication
import com.ixsalia.db.constants.NumericConstants
import com.ixsalia.log.LogZipper
import com.ixsalia.log.TrackLogger
import com.ixsalia.sapphire.R
import com.ixsalia.sapphire.databinding.ActivityAiDataSyncBinding
import com.ixsalia.ui.ActivityRoot
import com.ixsalia.ui.dialog.ConfirmDialog
import com.ixsalia.util.ClickFilter
import com.ixsalia.util.NetworkUtil
import com.ixsalia.util.StringUtils
import com.ixsalia.util.file.FileUtils
import com.ixsalia.util.toast.ToastUtils
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import androidx.databinding.DataBindingUtil

/**
 * Delegating to MainScope makes every launch here start on the main thread, under one job that
 * onDestroy cancels.
 */
class AIDataSyncActivity : ActivityRoot(), CoroutineScope by MainScope() {
    private var binding: ActivityAiDataSyncBinding? = null
    /**
     * Read lazily, so the preference is taken once per activity instance, and later changes are
     * not seen.
     */
    private val aiSdkType by lazy {
        RootApplication.getIxsaliaPreferenceManager().aiSdkType
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Android requires requestWindowFeature before setContentView, and setFeatureInt after it,
        // for the custom title layout to apply.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_ai_data_sync)
        window.setFeatureInt(Window.FEATURE_CUSTOM_TITLE, com.ixsalia.db.R.layout.pos_title)
        setTitleTextView(R.string.backup_menu_download_ai_data_title)
        binding?.lifecycleOwner = this
        binding?.setListener(SyncClickListener())
        // The operation-log button is added only when the SDK type equals NumericConstants.third.
        if (aiSdkType == NumericConstants.third) {
            setTitleTextViewRightRefresh(getText(com.ixsalia.db.R.string.operation_log), true, ChuangZhiLianLogClickListener(this))
        }
    }

    override fun onDestroy() {
        // Cancelling here means a pending sendChuangZhiLianLog does not resume on the main thread
        // after its IO step, so no toast or button reset runs on a destroyed activity.
        cancel()
        super.onDestroy()
    }

    /**
     * A nested class rather than an inner one, so it takes the activity as an explicit reference.
     */
    class ChuangZhiLianLogClickListener(private val activity: AIDataSyncActivity) : View.OnClickListener {
        override fun onClick(v: View?) {
            activity.sendChuangZhiLianLog()
        }
    }

    /**
     * Fetches logs on IO, then continues on the main thread. On success it writes the message to
     * the track log and starts the async log upload; on failure it shows the export-fail toast.
     * Both paths reset the refresh button.
     */
    fun sendChuangZhiLianLog() {
        launch {
            val response = withContext(Dispatchers.IO) {
                AiManager.getLogs()
            }
            if (response.isSuccess) {
                TrackLogger.trackInfoLog("ChuangZhiLianLog", response.message)
                LogZipper.uploadTrackLogAsync()
                resetRefreshButtonProgress();
            } else {
                ToastUtils.showMessage(getString(R.string.export_fail))
                resetRefreshButtonProgress();
            }
        }
    }


    /** The two click targets of the layout, bound through ActivityAiDataSyncBinding. */
    interface DataSyncListener {
        fun onUploadClick()

        fun onDownloadClick()
    }

    inner class SyncClickListener : DataSyncListener {
        /**
         * Lets the dialog listener, which receives this SyncClickListener, reach the outer
         * activity.
         */
        val activity: AIDataSyncActivity get() = this@AIDataSyncActivity

        /**
         * Each guard exits silently, except the network check. A second click within 1000 ms, or
         * any click while the loading panel is visible, is ignored.
         */
        override fun onUploadClick() {
            if (ClickFilter.isRapidClick(1000L)) {
                return
            }
            val ll = binding?.llProcessLoading
            // When binding is null, this busy check is skipped and the flow continues.
            if (ll !=null && ll.visibility == View.VISIBLE) {
                return
            }
            if (!NetworkUtil.isNetworkAvailable(this@AIDataSyncActivity)) {
                ToastUtils.showMessage(getString(R.string.pos_ai_data_sync_network_no))
                return
            }
            val dialog = ConfirmDialog(this@AIDataSyncActivity, AiUploadClickListener(this))
            dialog.setTitle(getString(com.ixsalia.db.R.string.crash_m_dialog_t))
            dialog.setMessage(getString(R.string.pos_dialog_msg_ai_upload))
            dialog.show()
        }

        /**
         * Uses the same guards as upload; only the dialog message and the listener type differ.
         */
        override fun onDownloadClick() {
            if (ClickFilter.isRapidClick(1000L)) {
                return
            }
            val ll = binding?.llProcessLoading
            if (ll !=null && ll.visibility == View.VISIBLE) {
                return
            }
            if (!NetworkUtil.isNetworkAvailable(this@AIDataSyncActivity)) {
                ToastUtils.showMessage(getString(R.string.pos_ai_data_sync_network_no))
                return
            }
            val dialog = ConfirmDialog(this@AIDataSyncActivity, AiDownloadClickListener(this))
            dialog.setTitle(getString(com.ixsalia.db.R.string.crash_m_dialog_t))
            dialog.setMessage(getString(R.string.pos_dialog_msg_ai_download))
            dialog.show()
        }
    }

    /**
     * A visible loading panel makes both click handlers return early until stopOp hides it.
     */
    fun startOp() {
        binding?.llProcessLoading?.visibility = View.VISIBLE
        binding?.tvDownloadData?.setTextColor(resources.getColor(com.ixsalia.db.R.color.text_color_grey))
        binding?.tvUploadData?.setTextColor(resources.getColor(com.ixsalia.db.R.color.text_color_grey))
    }

    fun stopOp() {
        binding?.llProcessLoading?.visibility = View.GONE
        binding?.tvDownloadData?.setTextColor(resources.getColor(com.ixsalia.db.R.color.text_main_black))
        binding?.tvUploadData?.setTextColor(resources.getColor(com.ixsalia.db.R.color.text_main_black))
    }

    /**
     * Falls back to the generic sync-failure text when StringUtils.isNull treats the message as
     * null.
     */
    fun failToast(message: String?) {
        ToastUtils.showMessage(if (StringUtils.isNull(message)) getString(R.string.pos_ai_data_sync_fail) else message)
    }

    fun successToast() {
        ToastUtils.showMessage(getString(R.string.pos_ai_data_sync_success))
    }

    /**
     * Nothing is caught here, so an exception thrown by AiManager reaches the caller.
     */
    suspend fun downLoadFile(): LqkAIResponse {
        return withContext(Dispatchers.IO) {
            val lqkAIResponse = AiManager.downLoadFile()
            TrackLogger.trackAiLog("downLoadFile", Gson().toJson(lqkAIResponse))
            return@withContext lqkAIResponse
        }
    }

    suspend fun uploadFile(): LqkAIResponse {
        return withContext(Dispatchers.IO) {
            // Only for the SDK type NumericConstants.first, the realtimeImage folder under
            // aiModuleDir is cleared before the upload.
            if (aiSdkType == NumericConstants.first) {
                //上传前先清空实时图片目录
                FileUtils.deleteRecursive(File("${AiDataFileHelper.aiModuleDir}/realtimeImage"), false)
            }
            val lqkAIResponse = AiManager.uploadFile()
            TrackLogger.trackAiLog("uploadFile", Gson().toJson(lqkAIResponse))
            return@withContext lqkAIResponse
        }
    }

}
