/*
 * A full-screen dialog that drives the switch to online members as a chain of steps, each run on
 * the io scheduler and delivered on the main thread to the consumer classes in this package. A tap
 * backs the local member table up to OSS, then asks the server to upgrade, then polls until the
 * server reports it finished, then syncs the member tables and dismisses on success. The switching
 * flag blocks a second tap and swaps the button for the loading panel until a step fails or the
 * chain ends. timestamp is written by the upgrade request and read back by polling as the shared
 * request_id.
 */
package com.ixsalia.main.memberupgrade

import android.text.Html
import android.view.View
import android.widget.TextView
import com.ixsalia.db.R
import com.ixsalia.skin.core.SkinHelper
import com.ixsalia.sync.manager.SyncManager
import com.ixsalia.ui.ActivityRoot
import com.ixsalia.ui.dialog.ConfirmDialog
import com.ixsalia.ui.dialog.DimmedDialog
import com.ixsalia.util.RequestTimer
import com.ixsalia.util.text.ByteOrderHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.Single
import java.util.concurrent.TimeUnit

/**
 * 切换线上会员
 */
class MemberUpgradeDialog(val activityRoot: ActivityRoot) :
    DimmedDialog(activityRoot, R.style.dialog_fullscreenTranslucent) {

    // 是否正在切换中
    private var switching = false
    /**
     * Stays 0 until UpgradeRequestCallable sets it on the io thread; polling sends it, so polling
     * starts only after check() has replied.
     */
    private var timestamp: Long = 0
    /**
     * Built once in init and shown by UploadResultConsumer when the sync returns false.
     */
    private var failedRetryDialog: ConfirmDialog? = null
    // 用于在弹框销毁时释放订阅
    private val destroyDisposable = CompositeDisposable()
    /**
     * Public so UpgradeTimerCallback can cancel polling itself.
     */
    val timerUtil = RequestTimer()
    private var llLoad: View? = null
    private var tvLoadInfo: TextView? = null
    private var tvContent: TextView? = null
    private var tvTipOne: TextView? = null
    private var switchOnlineButton: TextView? = null

    /**
     * setContentView must come first, since the findViewById calls below look up views in that
     * layout.
     */
    init {
        setContentView(com.ixsalia.sapphire.R.layout.dialog_switch_online_member_tip)
        initFailedRetryDialog()
        llLoad = findViewById(com.ixsalia.sapphire.R.id.llLoad)
        tvLoadInfo = findViewById(com.ixsalia.sapphire.R.id.tvLoadInfo)
        tvContent = findViewById(com.ixsalia.sapphire.R.id.tvContent)
        tvTipOne = findViewById(com.ixsalia.sapphire.R.id.tvTipOne)
        switchOnlineButton = findViewById<TextView?>(com.ixsalia.sapphire.R.id.tv_switch_to_online_membership).also {
            it?.setOnClickListener(UpgradeSwitchClickListener(this))
        }
        fillTipTexts()
    }

    /**
     * Reached after the OSS backup succeeds; a reply goes to UpgradeResponseConsumer to start
     * polling, a thrown error to UpgradeErrorConsumer.
     */
    private fun check() {
        tvLoadInfo?.text = "Asking the server to back up the member data"

        val requestDisposable = Observable.fromCallable(UpgradeRequestCallable(this))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(UpgradeResponseConsumer(this), UpgradeErrorConsumer(this))
        destroyDisposable.add(requestDisposable)
    }



    /**
     * A new SyncManager is made per call, so a retry from RetryDialogCallback starts with a fresh
     * one.
     */
    private fun uploadVipMemberData() {
        tvLoadInfo?.text = "Uploading the local data"
        val syncManager = SyncManager(context)
        val uploadDisposable = Observable.fromCallable(BpartnerSyncCallable(this, syncManager))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(UploadResultConsumer(this), UploadErrorConsumer(this))
        destroyDisposable.add(uploadDisposable)
    }

    /**
     * Cancelling first keeps only one polling run alive. The timer gets 5 seconds, 10 * 60 * 1000
     * = 600000 ms (ten minutes), the current time and UpgradeTimerCallback.
     */
    private fun restartTimeoutTimer() {
        timerUtil.cancel()
        timerUtil.requestWithDelay(
            5, TimeUnit.SECONDS,
            UpgradeTimerCallback(this),
            10 * 60 * 1000,
            System.currentTimeMillis()
        )

    }

    private fun initFailedRetryDialog() {
        val retryDialog = ConfirmDialog(activityRoot, 3, RetryDialogCallback(this))
        failedRetryDialog = retryDialog
        failedRetryDialog!!.setConfirmButtonText(context.getString(R.string.pos_retry))
        failedRetryDialog!!.setTitle(context.getString(R.string.pos_dialog_title_prompt))
        failedRetryDialog!!.setContentText(context.getString(com.ixsalia.sapphire.R.string.online_meber_switch_was_not_successful))
    }

    /**
     * The flag and both views change together: loading shows llLoad and hides the button, idle
     * does the reverse.
     */
    private fun updateLoadingState(isLoading: Boolean) {
        if (isLoading) {
            switching = true
            llLoad?.visibility = View.VISIBLE
            switchOnlineButton?.visibility = View.GONE
        } else {
            switching = false
            llLoad?.visibility = View.GONE
            switchOnlineButton?.visibility = View.VISIBLE
        }
    }

    /**
     * Each literal color="red" and color="blue" in the HTML resources is replaced by the current
     * skin color before parsing; in tipOne only blue is replaced.
     */
    private fun fillTipTexts() {
        val content = context.getString(com.ixsalia.sapphire.R.string.member_data_upgrade_content)
        tvContent?.text = Html.fromHtml(
            content
                .replace(
                    "color=\"red\"",
                    "color=\"" + ByteOrderHelper.ColorHelper.toColorString(
                        SkinHelper.getSkinColor(
                            context.applicationContext, R.color.caveat_text_color_retail
                        )
                    ) + "\""
                )
                .replace(
                    "color=\"blue\"",
                    "color=\"" + ByteOrderHelper.ColorHelper.toColorString(
                        SkinHelper.getSkinColor(
                            context.applicationContext, R.color.azure_radiance_101
                        )
                    ) + "\""
                )
        )

        val tipOne = context.getString(com.ixsalia.sapphire.R.string.member_data_upgrade_tip_one)
        tvTipOne?.text = Html.fromHtml(
            tipOne
                .replace(
                    "color=\"blue\"",
                    "color=\"" + ByteOrderHelper.ColorHelper.toColorString(
                        SkinHelper.getSkinColor(
                            context.applicationContext,
                            R.color.azure_radiance_101
                        )
                    ) + "\""
                )
        )
    }

    /**
     * First step after a tap; its Boolean result goes to OssSendResultConsumer.
     */
    private fun sendBackupToOss() {
        tvLoadInfo?.text = "Sending the backup to OSS"
        // 备份本地会员数据并发送到OSS
        val backupDisposable = Single.fromCallable(LocalDbBackupCallable)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(OssSendResultConsumer(this@MemberUpgradeDialog),
                OssSendErrorConsumer(this@MemberUpgradeDialog))
        destroyDisposable.add(backupDisposable)
    }

    /**
     * clear disposes every step added so far and leaves the container usable for later ones.
     */
    fun clearDisposables() {
        destroyDisposable.clear()
    }

    /**
     * Companion members can reach private members, so these internal functions let the listener
     * and consumers drive the dialog; setSwitching goes through updateLoadingState, so the views
     * change too.
     */
    companion object {

        internal fun runCheck(dialog: MemberUpgradeDialog) {
            dialog.check()
        }

        internal fun startTimeoutTimer(dialog: MemberUpgradeDialog) {
            dialog.restartTimeoutTimer()
        }

        internal fun getFailedRetryDialog(dialog: MemberUpgradeDialog): ConfirmDialog? {
            return dialog.failedRetryDialog
        }

        internal fun getTimestamp(dialog: MemberUpgradeDialog): Long {
            return dialog.timestamp
        }

        internal fun isSwitching(dialog: MemberUpgradeDialog): Boolean {
            return dialog.switching
        }

        internal fun startSendBackupToOss(dialog: MemberUpgradeDialog) {
            dialog.sendBackupToOss()
        }

        internal fun startUploadVipMemberData(dialog: MemberUpgradeDialog) {
            dialog.uploadVipMemberData()
        }

        internal fun setSwitching(dialog: MemberUpgradeDialog, switching: Boolean) {
            dialog.updateLoadingState(switching)
        }

        internal fun setTimestamp(dialog: MemberUpgradeDialog, timestamp: Long) {
            dialog.timestamp = timestamp
        }

    }

}
