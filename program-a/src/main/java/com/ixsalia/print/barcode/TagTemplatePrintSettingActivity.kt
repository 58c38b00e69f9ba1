/*
 * Lets the user edit two label printing settings, reverse printing and the template print type,
 * and stores them in LQKConfiguration. onCreate loads each stored value into an old and a new
 * field, and the listeners change only the new ones. isChanged compares each pair, so pressing
 * back with pending edits opens a confirm dialog whose buttons either exit or save. save writes
 * only the values that differ, then shows a toast and finishes.
 */
package com.ixsalia.print.barcode

import android.app.Activity
import android.os.Bundle
import android.widget.TextView
import com.ixsalia.db.LQKConfiguration
import com.ixsalia.sapphire.R
import com.ixsalia.ui.ActivityRoot
import com.ixsalia.ui.dialog.ConfirmDialog
import com.ixsalia.ui.dialog.SelectDialog
import com.ixsalia.ui.view.RowLayoutView
import com.ixsalia.util.toast.ToastUtils

class TagTemplatePrintSettingActivity : ActivityRoot() {

    /**
     * Pending value set by ReversePrintingListener and compared with isOldTagReversePrinting, the
     * value loaded in onCreate.
     */
    internal var isNewTagReversePrinting = false
    private var isOldTagReversePrinting = false

    var llPrintTagType: RowLayoutView? = null

    var tvDecimals: TextView? = null
    /**
     * Index into stringArray for the chosen print type; TagTypeSelectListener sets it to 0 or 1.
     */
    internal var newTagTemplatePrintType = 0
    private var oldTagTemplatePrintType = 0
    /**
     * Built on the first back press that finds changes, then reused on later ones.
     */
    internal var mTipDialog: ConfirmDialog? = null
    /**
     * Print type names, also the list the select dialog shows; each name's index equals the stored
     * type value.
     */
    internal lateinit var stringArray: Array<String>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentViewSetCustomTitle(R.layout.activity_tag_template_print_setting)

        setTitleTextView(R.string.pos_label_settings)
        setTitleTextViewRightRefresh(getText(R.string.pos_edit_product_new_save), false, SaveClickListener(this))
        stringArray = resources.getStringArray(com.ixsalia.vip.R.array.print_tag_type)
        val llUsageReversePrint = findViewById<RowLayoutView>(R.id.ll_usage_reverse_print)!!
        llPrintTagType = findViewById<RowLayoutView>(R.id.ll_printer_tag_type)

        val posSettings = LQKConfiguration.getInstance()
        isOldTagReversePrinting = posSettings.isTagReversePrinting()
        isNewTagReversePrinting = isOldTagReversePrinting
        llUsageReversePrint.setCallback(isNewTagReversePrinting, ReversePrintingListener(this))

        if (llPrintTagType != null) {
            tvDecimals = llPrintTagType!!.getRightView()
        }
        val posSetting = LQKConfiguration.getInstance()
        oldTagTemplatePrintType = posSetting.getTagTemplatePrintType()
        newTagTemplatePrintType = oldTagTemplatePrintType
        // The stored type is used directly as the array index, so type 1 shows the second name.
        tvDecimals!!.text = stringArray[newTagTemplatePrintType]
        if (llPrintTagType != null) {
            llPrintTagType!!.setOnClickListener(TagTypeClickListener(this))
        }
    }

    internal fun onTagPrintLayoutClick(activity: Activity, stringArray: Array<String>) {
        val choice = SelectDialog(activity, stringArray, TagTypeSelectListener(this, stringArray), true)
        choice.setTitle(activity.getString(R.string.please_select_a_print_type))
        choice.show()
    }

    private fun showSaveHintDialog() {
        if (null == mTipDialog) {
            mTipDialog = ConfirmDialog(this, null)
            mTipDialog!!.setTitle(getString(R.string.sj_ok))
            mTipDialog!!.setMessage(getString(com.ixsalia.db.R.string.pos_is_saved))
            mTipDialog!!.leftButton.text = getString(com.ixsalia.db.R.string.pos_product_dialog_canal)
            mTipDialog!!.rightButton.text = getString(com.ixsalia.db.R.string.pos_combo_save)
            mTipDialog!!.leftButton.setOnClickListener(DismissAndExitListener(this))
            mTipDialog!!.rightButton.setOnClickListener(DismissAndSaveListener(this))
        }
        mTipDialog!!.show()
    }

    /**
     * True when either setting differs from its loaded value; for example, toggling reverse
     * printing on and off again makes it false.
     */
    val isChanged: Boolean
        get() = isOldTagReversePrinting != isNewTagReversePrinting || oldTagTemplatePrintType != newTagTemplatePrintType

    override fun onBackPressed() {
        if (this.isChanged) {
            showSaveHintDialog()
        } else {
            super.onBackPressed()
        }
    }

    fun save() {
        // With nothing changed, it still reports success and closes, so an untouched screen also
        // exits on save.
        if (!isChanged) {
            ToastUtils.showStringRes(R.string.successfully_saved)
            finish()
            return
        }
        var result = true
        // Each setting is written only when it differs, which leaves the other stored value
        // untouched.
        if (isNewTagReversePrinting != isOldTagReversePrinting) {
            val posSettings = LQKConfiguration.getInstance()
            posSettings.setTagReversePrinting(isNewTagReversePrinting)
        }
        if (newTagTemplatePrintType != oldTagTemplatePrintType) {
            val posSetting = LQKConfiguration.getInstance()
            posSetting.setTagTemplatePrintType(newTagTemplatePrintType)
        }
        if (result) {
            ToastUtils.showStringRes(R.string.successfully_saved)
            finish()
        } else {
            ToastUtils.showStringRes(R.string.pos_auth_save_fail)
        }
    }
}
