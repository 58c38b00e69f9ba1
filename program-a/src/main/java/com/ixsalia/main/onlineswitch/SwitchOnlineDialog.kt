/*
 * Dialog that offers to move the device to online network mode. A tap goes through
 * SwitchClickListener, which sets the loading state and calls upgradeNetworkMode. That runs
 * UpgradeCallable on the IO scheduler and delivers its result on the main thread to
 * UpgradeSuccessConsumer or UpgradeErrorConsumer, and each of them clears the loading state. The
 * isUpgrading flag is the state these classes share. The subscription is held in a
 * CompositeDisposable that the owner can empty with clearDisposable.
 */
package com.ixsalia.main.onlineswitch

import android.text.Html
import android.view.View
import android.widget.TextView
import com.ixsalia.db.R
import com.ixsalia.skin.core.SkinHelper
import com.ixsalia.ui.ActivityRoot
import com.ixsalia.ui.dialog.DimmedDialog
import com.ixsalia.util.text.ByteOrderHelper.ColorHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.Single

class SwitchOnlineDialog(
        private val mContext: ActivityRoot
) : DimmedDialog(mContext, R.style.dialog_fullscreenTranslucent) {

    private val mLlLoad: View?
    private val mTvLoadInfo: TextView?
    private val mTvContent: TextView?
    private val mSwitchButton: TextView?
    internal var isUpgrading = false
        private set

    /**
     * It holds the upgrade subscription so that clearDisposable can stop pending delivery to the
     * consumers.
     */
    private val destroyDisposable = CompositeDisposable()

    init {
        setContentView(com.ixsalia.sapphire.R.layout.dialog_switch_online_network_tip)
        mLlLoad = findViewById(com.ixsalia.sapphire.R.id.llLoad)
        mTvLoadInfo = findViewById(com.ixsalia.sapphire.R.id.tvLoadInfo)
        mTvContent = findViewById(com.ixsalia.sapphire.R.id.tvContent)
        mSwitchButton = findViewById(com.ixsalia.sapphire.R.id.tv_switch_to_online_network)
        mSwitchButton?.setOnClickListener(SwitchClickListener(this))

        setUpgradeContentText()
    }

    /**
     * This exposes the owning activity so UpgradeSuccessConsumer can start the Sync screen from
     * it.
     */
    val activityRoot: ActivityRoot
        get() = mContext


    /**
     * 升级联网模式
     */
    internal fun upgradeNetworkMode() {
        // The text is set on the main thread before subscribing, so it shows while the callable
        // runs.
        mTvLoadInfo?.text = "Updating the network mode"
        // 更新网络模式
        destroyDisposable.add(Single.fromCallable(UpgradeCallable)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(UpgradeSuccessConsumer(this), UpgradeErrorConsumer(this)))
    }


    /**
     * This disposes every held subscription. After that, a running upgrade reaches neither
     * consumer, so the loading state stays as it was. The container can still take later
     * subscriptions.
     */
    fun clearDisposable(){
        destroyDisposable.clear()
    }


    /**
     * It switches the loading row and the switch button against each other and keeps isUpgrading
     * in step. True shows the loading row and hides the button; false reverses both.
     */
    internal fun updateLoadingState(isLoading: Boolean) {
        if (isLoading) {
            isUpgrading = true
            if (mLlLoad != null) {
                mLlLoad.visibility = View.VISIBLE
            }
            if (mSwitchButton != null) {
                mSwitchButton.visibility = View.GONE
            }
        } else {
            isUpgrading = false
            if (mLlLoad != null) {
                mLlLoad.visibility = View.GONE
            }
            if (mSwitchButton != null) {
                mSwitchButton.visibility = View.VISIBLE
            }

        }
    }

    /**
     * The HTML template is recoloured from the current skin: the literal color="red" and
     * color="blue" attributes are swapped for hex strings of two skin colours before parsing.
     */
    private fun setUpgradeContentText() {
        val contentFormat = context.getString(com.ixsalia.sapphire.R.string.network_mode_upgrade_content)
        // The replace is case-sensitive (ignoreCase = false), so only the exact lowercase
        // attribute text matches. Any other spelling keeps its original colour.
        var helpText = contentFormat.replace("color=\"red\"",
                "color=\"" + ColorHelper.colorToHex(
                        SkinHelper.getSkinColor(context.applicationContext, com.ixsalia.db.R.color.caveat_text_color_retail)) + "\"",
                false
        )
        helpText = helpText.replace("color=\"blue\"",
                "color=\"" + ColorHelper.colorToHex(
                        SkinHelper.getSkinColor(context.applicationContext, com.ixsalia.db.R.color.azure_radiance_101)) + "\"",
                false
        )
        mTvContent?.text = Html.fromHtml(helpText)
    }

}
