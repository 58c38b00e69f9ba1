/*
 * Sends products to connected scales and reports the outcome to the user. queryProducts shows a
 * non-cancelable waiting dialog and asks ScaleProductManager for a page of products; the manager
 * reports back through the listener methods. onSearchResult chooses target scales from
 * ScaleManager's list and hands the products on for import. Success and error messages close the
 * dialog and are posted to the main thread as toasts, while the remaining callbacks only print a
 * line.
 */
package com.ixsalia.setting.scale.presenter

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.ixsalia.basic.RootApplication
import com.ixsalia.sapphire.R
import com.ixsalia.setting.scale.ScaleManager
import com.ixsalia.setting.scale.barcode2.ScaleProductManager
import com.ixsalia.setting.scale.entity.BarScaleProductEntity
import com.ixsalia.setting.scale.entity.BarcodeScaleEntity
import com.ixsalia.ui.dialog.WaitingDialog
import com.ixsalia.util.ToastUtil

class ScaleProductPresenter2(context: Context) : ScaleProductManager.ScaleProductListener {
    /**
     * Bound to the main looper so the posted toast tasks run on the UI thread, whatever thread the
     * callback came in on.
     */
    private val handler: Handler = Handler(Looper.getMainLooper());
    private var dataFilter = false
    private var model: ScaleProductManager
    private var scaleOperator: ScaleManager
    /**
     * Together with dataFilter and filterTxt these are the query arguments, passed unchanged to
     * queryProductsAsync: page 0, four per page, empty filter text, filtering off.
     */
    private var pageIndex = 0
    private var pageSize = 4
    private var filterTxt = ""
    private var waitingDialog: WaitingDialog? = null

    /**
     * Cleared at the start of every search result and refilled only when there are several scales.
     */
    private var selectedScaleList: MutableList<BarcodeScaleEntity>

    init {
        scaleOperator = ScaleManager.getInstance(context)
        model = ScaleProductManager(context, this)
        selectedScaleList = ArrayList()
        // waitingDialog is always null at this point, so each presenter creates one dialog;
        // setCancelable(false) stops the user from dismissing it while a query runs.
        if (waitingDialog == null) {
            waitingDialog = WaitingDialog(context)
            waitingDialog!!.setCancelable(false)
        }
    }

    /**
     * cancel() runs on the calling thread; only the toast is posted to the handler.
     */
    override fun onSuccessMessage(message: String?) {
        if (waitingDialog != null) {
            waitingDialog?.cancel()
        }

        handler.post(ShowMessageTask(message))
    }

    /**
     * Same order as for success: close the dialog, then post the error text through ShowToastTask.
     */
    override fun onErrorMessage(message: String?) {
        if (waitingDialog != null) {
            waitingDialog?.cancel()
        }

        handler.post(ShowToastTask(message))
    }

    override fun onImportFinished(scaleCount: Int) {
        println("sendFinish")
    }

    override fun onHasMoreChanged(hasMore: Boolean) {
        println("loadEnd")
    }

    override fun onPageLoaded(entity: ArrayList<BarScaleProductEntity>?) {
        println("loadData")
    }

    override fun onPrintData(entity: ArrayList<BarScaleProductEntity>?) {
        println("printData")
    }

    override fun onFail(entity: MutableList<String>?) {
        println("onFail")
    }

    override fun onSearchResult(entity: ArrayList<BarScaleProductEntity>?) {
        // The size of this list picks the path: no scale, one scale, or several.
        val allList = scaleOperator.list
        selectedScaleList.clear()

        //没有从机时
        if (allList.size == 0) {
            // The send-failure text is formatted with the no-scale reason as its argument.
            val offline_msg = RootApplication.getApplication().getString(R.string.pos_send_product_fail)
            @SuppressLint("DefaultLocale") val msg1 = String.format(offline_msg, RootApplication.getApplication().getString(R.string.pos_send_product_no_scale));
            ToastUtil.showToast(msg1);
            // markProductsSynced is still called on this path with the same entity list before the
            // dialog is closed.
            model.markProductsSynced(entity)

            if (waitingDialog != null) {
                waitingDialog?.cancel()
            }
            return
        }

        // A single scale receives the products directly through importToScale with 0 as the third
        // argument; the dialog is not cancelled on this path.
        if (allList.size == 1) {
            val item = allList[0];
            model.importToScale(entity, item, 0)
            return
        }

        // Reached only with two or more scales, because the zero and one cases return earlier;
        // every scale is copied into selectedScaleList and all of them get the products in one
        // importToScales call.
        if (allList.size >= 1) {
            val types = arrayOfNulls<String>(allList.size)
            val mapNames: MutableMap<String, Int> = HashMap()

            for (i in allList.indices) {
                val scale = allList[i]
                types[i] = scale.name
                mapNames[scale.name] = i

                selectedScaleList.add(scale)
            }

            model.importToScales(entity, selectedScaleList)
        }
    }

    override fun onAllLoaded(entity: ArrayList<BarScaleProductEntity>?) {
        println("exportData")
    }

    override fun onDataLoaded(entity: ArrayList<BarScaleProductEntity>?) {
        println("refreshData")
    }

    /**
     * Shows the waiting dialog if it is not already showing, then calls queryProductsAsync with
     * the fixed page arguments.
     */
    fun queryProducts() {
        if (waitingDialog != null && !waitingDialog!!.isShowing()) {
            waitingDialog?.show()
        }

        model.queryProductsAsync(pageIndex, pageSize, filterTxt, dataFilter)
    }
}
