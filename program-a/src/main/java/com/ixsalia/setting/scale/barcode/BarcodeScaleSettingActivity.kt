/*
 * Barcode-scale settings screen: onCreate inflates the layout, sets the title and save button,
 * binds the four rows, initializes the presenter and then wires the rows to listener classes that
 * live in their own files. Those listeners reach back through the public mPresenter and
 * barcode_switch_l, so both must stay visible to them. initView has to run before anything calls
 * setBarcodeScaleSelector or initListener, because both read the lateinit rows. Leaving the screen
 * goes through beforeCloseActivity, and the title button goes through SaveClickListener.
 */
package com.ixsalia.setting.scale.barcode

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import com.ixsalia.config.AppConfig
import com.ixsalia.db.PosSettings
import com.ixsalia.setting.scale.activty.BarcodeScaleActivity
import com.ixsalia.setting.scale.activty.BarcodeScaleProductListActivity
import com.ixsalia.setting.scale.entity.ScaleSocketSettings
import com.ixsalia.sapphire.R
import com.ixsalia.ui.ActivityRoot
import com.ixsalia.ui.dialog.ConfirmDialog
import com.ixsalia.ui.view.RowLayoutView
import com.ixsalia.util.StartActivityClickListener

class BarcodeScaleSettingActivity : ActivityRoot(), BarcodeScaleView {
    /**
     * Created on first access, which is mPresenter.init() in onCreate. The listeners then share
     * this one instance through activity.mPresenter.
     */
    val mPresenter: BarcodeScalePresenter by lazy { BarcodeScalePresenter(this@BarcodeScaleSettingActivity, this) }
    /**
     * Kept public because SwitchChangeListener posts its delayed stop task on this row.
     */
    lateinit var barcode_switch_l: RowLayoutView
    private lateinit var barcode_scale_type: RowLayoutView
    private lateinit var rl_barcode_setting: RowLayoutView
    private lateinit var rl_barcode_send_barcode: RowLayoutView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentViewSetCustomTitle(R.layout.activity_barcode_scale_setting)
        setTitleTextView(R.string.barcode_scale)
        setTitleClick()
        initView()
        mPresenter.init()
        initListener()
    }

    private fun initListener() {
        // All four rows use the same test. A row is hidden when either device flag is set and
        // shown only when both are false.
        barcode_switch_l.visibility = if (AppConfig.getInstance().isSupportV11Function || AppConfig.getInstance().isEyeInches9) View.GONE else View.VISIBLE
        // The switch starts from the stored PosSettings value. Later toggles go to
        // SwitchChangeListener, which also shows or hides the settings block.
        barcode_switch_l.setCallback(PosSettings.getInstance().isBarcodeScaleEnabled, SwitchChangeListener(this))
        barcode_scale_type.visibility = if (AppConfig.getInstance().isSupportV11Function || AppConfig.getInstance().isEyeInches9) View.GONE else View.VISIBLE
        barcode_scale_type.setOnClickListener(ScaleTypeClickListener(this))
        rl_barcode_setting.visibility = if (AppConfig.getInstance().isSupportV11Function || AppConfig.getInstance().isEyeInches9) View.GONE else View.VISIBLE
        rl_barcode_setting.setOnClickListener(StartActivityClickListener(this, BarcodeScaleActivity::class.java))
        rl_barcode_send_barcode.visibility = if (AppConfig.getInstance().isSupportV11Function || AppConfig.getInstance().isEyeInches9) View.GONE else View.VISIBLE
        rl_barcode_send_barcode.setOnClickListener(StartActivityClickListener(this, BarcodeScaleProductListActivity::class.java))
    }

    /**
     * Shows the ll_barcode_scale_setting block only when printLabel is true. isShowBar is not read
     * here.
     */
    override fun setupViews(settings: ScaleSocketSettings?, isShowBar: Boolean) {
        val sszsc = findViewById<LinearLayout>(R.id.ll_barcode_scale_setting)!!
        sszsc.visibility = if (settings!!.printLabel) View.VISIBLE else View.GONE
    }

    private fun initView() {
        barcode_switch_l = findViewById<View>(R.id.barcode_switch_l) as RowLayoutView
        barcode_scale_type = findViewById<View>(R.id.barcode_scale_type) as RowLayoutView
        rl_barcode_setting = findViewById<View>(R.id.rl_barcode_setting) as RowLayoutView
        rl_barcode_send_barcode = findViewById<View>(R.id.rl_barcode_send_barcode) as RowLayoutView
    }

    /**
     * A null selector clears the row's right text to an empty string.
     */
    override fun setBarcodeScaleSelector(scaleTypeSelector: String?) {
        barcode_scale_type.setRightText(scaleTypeSelector ?: "")
    }

    private fun setTitleClick() {
        setTitleTextViewRight(com.ixsalia.db.R.string.auth_submitButton, SaveClickListener(this))
    }

    /**
     * Returns true both when validation fails and when the quit dialog is shown. Only valid,
     * unchanged settings fall through to the base class result.
     */
    override fun beforeCloseActivity(): Boolean {
        if (mPresenter.validateSettings(false)) {
            if (mPresenter.isChanged) {
                val quitAlertDialog = ConfirmDialog(this@BarcodeScaleSettingActivity, 1, QuitDialogListener(this@BarcodeScaleSettingActivity))
                quitAlertDialog.setTitle(getString(com.ixsalia.db.R.string.pos_quit_save_hint_dialog_title))
                quitAlertDialog.setMessage(getString(com.ixsalia.db.R.string.pos_quit_save_hint_dialog_msg))
                quitAlertDialog.setSureText(getString(com.ixsalia.db.R.string.pos_quit_save_hint_dialog_sure))
                quitAlertDialog.setCancelText(getString(com.ixsalia.db.R.string.pos_quit_save_hint_dialog_cancel))
                quitAlertDialog.show()
            } else {
                return super.beforeCloseActivity()
            }
        }
        return true
    }

    fun showWeight(weight: String?) {
        TODO("Not yet implemented")
    }
}
