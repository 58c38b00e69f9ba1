/*
 * Lets the user pick one of three cost accounting modes, shown as checkboxes. The screen keeps a
 * working value and compares it with the baseline read from PosSettings when the activity was
 * created. The checkbox listeners and their dialog callbacks change the working value. save writes
 * it back: in offline mode it writes, shows a toast and closes at once. Otherwise it writes first
 * and then runs NetworkCheckCallable on an io thread, passing the result to SaveResultConsumer on
 * the main thread. Closing with a changed value shows a confirm dialog instead of closing.
 */
package com.ixsalia.pos.settings

import android.os.Bundle
import android.view.Window
import com.ixsalia.db.PosSettings
import com.ixsalia.db.R
import com.ixsalia.ui.ActivityRoot
import com.ixsalia.ui.dialog.ConfirmDialog
import com.ixsalia.ui.layout.CheckBoxLayout
import com.ixsalia.util.ToastUtil

/**
 * 设置 设置 成本核算
 */
class CostPriceModeActivity : ActivityRoot() {
    /**
     * Both fields are read when the object is constructed, before onCreate; the baseline never
     * changes afterwards, and any difference from it counts as unsaved.
     */
    var originCostPriceMode: Int = PosSettings.getInstance().costPriceMode
    var costPriceMode: Int = PosSettings.getInstance().costPriceMode

    /**
     * Created lazily and shared with SaveButtonClickListener; whichever path builds it first fixes
     * its callback, CostPriceSaveDialogCallback from closing or CostPriceRevertDialogCallback from
     * the title button, and later shows reuse that instance.
     */
    var saveDialog: ConfirmDialog? = null
    var confirmDialog: ConfirmDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The window feature must be requested before setContentView, and the custom title layout
        // can only be set after it.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE)
        setContentView(com.ixsalia.sapphire.R.layout.activity_cost_price_mode)
        window.setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.pos_title)
        initView()
        setListeners()
    }

    fun initView() {
        setTitleTextView(R.string.cost_price_type)
        setTitleTextViewRight(getString(R.string.lqj_ok), SaveButtonClickListener(this));
        setupView(costPriceMode)
    }

    fun setListeners() {
        // Each listener gets this activity, getActivity() and the inner checkbox view of its own
        // CheckBoxLayout.
        findViewById<CheckBoxLayout>(com.ixsalia.sapphire.R.id.first_in_first_out_cost_price_checkbox)!!.setCheckBoxClickListener(FifoCostPriceListener(this, getActivity(), findViewById<CheckBoxLayout>(com.ixsalia.sapphire.R.id.first_in_first_out_cost_price_checkbox)!!.checkBox))

        findViewById<CheckBoxLayout>(com.ixsalia.sapphire.R.id.fix_cost_price_checkbox)!!.setCheckBoxClickListener(FixCostPriceListener(this, getActivity(), findViewById<CheckBoxLayout>(com.ixsalia.sapphire.R.id.fix_cost_price_checkbox)!!.checkBox))

        findViewById<CheckBoxLayout>(com.ixsalia.sapphire.R.id.average_cost_price_checkbox)!!.setCheckBoxClickListener(AverageCostPriceListener(this, getActivity(), findViewById<CheckBoxLayout>(com.ixsalia.sapphire.R.id.average_cost_price_checkbox)!!.checkBox))
    }

    /**
     * Returns true after showing the dialog when the working mode differs from the baseline; with
     * no change it defers to ActivityRoot.
     */
    override fun beforeCloseActivity(): Boolean {
        if (originCostPriceMode != costPriceMode) {
            if (null == saveDialog) {
                saveDialog = ConfirmDialog(getActivity(), CostPriceSaveDialogCallback(this))
                saveDialog?.setMessage(getString(R.string.pos_is_saved))
            }
            saveDialog?.show()
            return true
        }else{
            return super.beforeCloseActivity()
        }

    }

    /**
     * Maps 0 to the fixed box, 3 to the average box and 1 to the first-in-first-out box; any other
     * value, such as 2, checks nothing, and no box is ever cleared here.
     */
    fun setupView(costPriceMode : Int) {
        if (0 == costPriceMode) {
            findViewById<CheckBoxLayout>(com.ixsalia.sapphire.R.id.fix_cost_price_checkbox)?.setChecked(true)
        } else if (3 == costPriceMode) {
            findViewById<CheckBoxLayout>(com.ixsalia.sapphire.R.id.average_cost_price_checkbox)?.setChecked(true)
        } else if (1 == costPriceMode) {
            findViewById<CheckBoxLayout>(com.ixsalia.sapphire.R.id.first_in_first_out_cost_price_checkbox)?.setChecked(true)
        }
    }

    fun save() {
        val posSettings = PosSettings.getInstance();
        if (posSettings.isOfflineMode) {
            posSettings.costPriceMode = costPriceMode
            ToastUtil.showToast(com.ixsalia.sapphire.R.string.cost_price_mode_saved)
            finish()
        } else {
            // The setting is written before the network check runs, so it is already stored
            // whatever SaveResultConsumer later receives.
            PosSettings.getInstance().costPriceMode = costPriceMode
            // The callable runs on an io scheduler thread, and its Boolean is delivered to the
            // consumer on the Android main thread.
            io.reactivex.Observable.fromCallable(NetworkCheckCallable).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())//保存切换成本核算方式
                    .subscribe(SaveResultConsumer(this))
        }
    }
}
