/*
 * Runs the stock-entry screen shared by the concrete POS activities: the user picks an inbound,
 * outbound or loss mode, builds a list of selected products, and either confirms it or leaves with
 * a confirmation dialog. setStockManage turns the picked position into a BusinessHandler and a
 * numeric stockMode, and getStockOrderNoByMode turns that stockMode into an order number.
 * endOperation turns the selected products into string maps with getStockMapList, saves them
 * through the handler on the IO dispatcher, and may print a receipt before clearStockView resets
 * everything. The same map format is written to StockCache by saveStock and read back by
 * loadStock, which rebuilds the list through the subclass's addStockProduct and then restores the
 * mode with initOrderNo. Subclasses supply the selected-product list, its refresh and clearing,
 * and the toolbar action.
 */
package com.ixsalia.main

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import com.ixsalia.basic.RootApplication
import com.ixsalia.db.entity.PosActivityProductEntity
import com.ixsalia.db.entity.ProductEntity
import com.ixsalia.log.TrackLogger
import com.ixsalia.print.usage.receipt.model.ReceiptPrinter
import com.ixsalia.product.ImportLoadingDialog
import com.ixsalia.product.StockCache
import com.ixsalia.product.ai.PhotographActivity
import com.ixsalia.product.datasource.PrintUsageChecker
import com.ixsalia.product.dialog.StockRemarkDialog
import com.ixsalia.product.importer.BusinessHandler
import com.ixsalia.product.importer.datasource.InboundHandler
import com.ixsalia.product.importer.datasource.LossHandler
import com.ixsalia.product.importer.datasource.OutboundHandler
import com.ixsalia.sapphire.R
import com.ixsalia.skin.core.SkinHelper
import com.ixsalia.ui.dialog.ConfirmDialog
import com.ixsalia.ui.dialog.SelectDialog
import com.ixsalia.ui.dotview.IconDotTextView
import com.ixsalia.ui.togglebutton.IconFontToggleButton
import com.ixsalia.util.SelectableClickListener
import com.ixsalia.util.StringUtils
import com.ixsalia.util.ToastUtil
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class PosManagerActivity : PhotographActivity(), View.OnClickListener {
    init {
        // Switches AppCompat to load vector drawables from resources; the setting is process-wide
        // and is set again each time an instance is created.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
    }

    /**
     * Three mode labels in inbound, outbound, loss order; the index matches the positions handled
     * by setStockManage and the mode index computed in initOrderNo.
     */
    @JvmField
    val ANDROID_VERSIONS: Array<String> = arrayOf(
        RootApplication.getApplication().getString(R.string.pos_stock_manage_in_mode),
        RootApplication.getApplication().getString(R.string.pos_stock_manage_out_mode),
        RootApplication.getApplication().getString(R.string.pos_stock_manage_loss_mode)
    )

    /**
     * Passed to the receipt builder so the printed stock receipt can show or hide the purchase
     * price.
     */
    var hasStockPricePermission: Boolean = false //采购价权限
    var psDialog: SelectDialog<*>? = null
    @JvmField
    protected var progressDialog: ImportLoadingDialog? = null
    var spinner: TextView? = null
    var llSpinner: View? = null
    @JvmField
    var stockManage: BusinessHandler? = null
    /**
     * While this set is non-empty, StockModeDialogListener asks for confirmation instead of
     * switching modes; clearStockView empties it.
     */
    var stockProductIDs: HashSet<Long> = HashSet<Long>()
    /**
     * Created on first use; its check() must pass before endOperation saves a list whose receipt
     * is to be printed.
     */
    val mPresenter: PrintUsageChecker by lazy {  PrintUsageChecker(getApplicationContext()) }
    private var mRemarkDialog: StockRemarkDialog? = null
    private var rl_tag_print: View? = null
    private var iftb_tag_print_check: IconFontToggleButton? = null
    private var tv_remark: IconDotTextView? = null
    /**
     * Holds 5, 6 or 2 as set by setStockManage for positions 0, 1 and 2; it selects the
     * order-number prefix and is stored with each product as mMode.
     */
    var stockMode: Int = 0

    //是否打印
    var mIsPrint: Boolean = false

    //添加备注
    @JvmField
    var mRemark: String? = null

    //进入模式
    private var operatingMode: Int = 0

    /**
     * 单号
     */
    var stockOrderNo: String? = ""

    /**
     * Handles picks in the mode selection dialog; it is built with the instance, so it can read
     * the mode labels declared above it.
     */
    val selectFileListeners: SelectDialog.ChoiceListener = StockModeDialogListener(this)

    fun getOperatingMode(): Int {
        return operatingMode
    }

    fun isDefaultMode(): Boolean {
        return operatingMode == DEFAULT_MODE
    }

    fun isReturnMode(): Boolean {
        return operatingMode == RETURN_MODE
    }

    fun isStockMode(): Boolean {
        return operatingMode == STOCK_MODE
    }

    fun isTagMode(): Boolean {
        return operatingMode == TAG_MODE
    }

    abstract fun clickToolbarCheck(id: Int)

    /**
     * An empty selection only shows a toast. Otherwise the save starts first and the toolbar
     * action follows, so the action does not wait for the save result.
     */
    fun confirmOrEnd(id: Int) {
        if (getSelectProductData().size == 0) {
            ToastUtil.showToastRes(R.string.pos_select_item)
            return
        }

        endOperation()

        clickToolbarCheck(id)
    }

    /**
     * Makes a new order number for the current stockMode, each mode with its own prefix. Any other
     * stockMode leaves stockOrderNo unchanged.
     */
    fun getStockOrderNoByMode() {
        when (stockMode) {
            5 -> stockOrderNo = ToastUtil.createOrderNo("RK", Date())
            6 -> stockOrderNo = ToastUtil.createOrderNo("CK", Date())
            2 -> stockOrderNo = ToastUtil.createOrderNo("SH", Date())
        }
    }

    /**
     * Restores the order number and mode after loadStock. It reads them from the first product, so
     * the whole restored list is treated as one order. For example, stockMode 6 gives mode index
     * 1: the outbound handler and the second label.
     */
    private fun initOrderNo() {
        var mode = 0
        // With nothing restored, the screen starts a fresh inbound order; mode stays 0, which
        // matches stockMode 5 in setStockManage.
        if (getSelectProductData().size == 0) {
            stockOrderNo = ToastUtil.createOrderNo("RK", Date())
            stockMode = 5
        } else {
            val products = getSelectProductData()
            stockOrderNo = products[0].getsOrderNo()
            stockMode = products[0].getMode()

            mode = if (stockMode == 5) 0 else if (stockMode == 6) 1 else 2
        }

        showTotalInfoByMode()
        setStockManage(mode)
        // Needs initStockView to have run first; spinner is only assigned there.
        spinner!!.setText(ANDROID_VERSIONS[mode])
    }

    abstract fun addStockProduct(
        productEntity: ProductEntity, mode: Int,
        orderNo: String, nProductQty: Double,
        fStockPrice: Double, batchId: Long, producedDate: Long
    )

    fun showTotalInfoByMode() {
    }

    /**
     * Resets the remark in both preferences and the view, then empties the selection and the
     * cache. Because the cache is saved as an empty list, a later loadStock restores nothing.
     */
    fun clearStockView() {
        getIxsaliaPreferenceManager()!!.setStockRemark("")
        mRemark = ""
        setRemark(mRemark!!)
        stockProductIDs.clear()
        clearSelectProductData()
        notifyDataSetChangedSelectProductData()

        StockCache.saveStockList(ArrayList<HashMap<String, String>>())
    }

    abstract fun clearSelectProductData()

    abstract fun notifyDataSetChangedSelectProductData()

    /**
     * Runs as a coroutine: it shows a loading dialog, saves on the IO dispatcher, and then reports
     * back on the calling context.
     */
    fun endOperation() {
        launch {
            progressDialog = ImportLoadingDialog(activity)
            progressDialog!!.setLoadingText(getString(R.string.pos_operate_loading))
            progressDialog!!.show()

            // When printing is on and the print check fails, nothing is saved and only the dialog
            // is closed.
            if (mIsPrint && !mPresenter.check()) {
                if (!isFinishing) {
                    progressDialog!!.dismiss()
                }

                return@launch
            }

            // A null or empty message from saveProducts means success; a null stockManage also
            // gives null and takes the success path.
            val toastMsg: String? = withContext(Dispatchers.IO) {
                val list = getSelectProductData()
                val stockList = getStockMapList(list)
                stockManage?.saveProducts(stockList, mRemark)
            }

            if (TextUtils.isEmpty(toastMsg)) {
                // Tells other components that product stock data changed.
                sendBroadcast(Intent("pos_activity_change_data_product"))

                // The receipt is built from getSelectProductData before clearStockView empties
                // that list, so this step must come before the reset below.
                if (mIsPrint) {
                    val receiptPrinter = ReceiptPrinter.getInstance(getApplicationContext())

                    val products = getSelectProductData()
                    if (products.size == 0) {
                        return@launch
                    }
                    receiptPrinter.print(
                        receiptPrinter.buildStockReceipt(
                            Date(System.currentTimeMillis()),
                            RootApplication.getIxsaliaPreferenceManager()!!.getReceiptHeader(),
                            getStockMapList(products),
                            mRemark,
                            hasStockPricePermission
                        ), null
                    )
                }

                // After the reset, a new order number is made so the next batch does not reuse the
                // saved one.
                clearStockView()
                getStockOrderNoByMode()
                ToastUtil.showToast(getString(R.string.pos_stock_manage_success))
            } else {
                ToastUtil.showToast(toastMsg)
            }

            // The isFinishing check avoids dismissing a dialog whose window belongs to an activity
            // that is closing.
            if (progressDialog != null && !isFinishing) {
                progressDialog!!.dismiss()
            }
        }
    }

    /**
     * Flattens each product into a map of strings, the format used by both the handler and
     * StockCache. Numbers go in as their toString text (a quantity of 2.0 becomes "2.0") and
     * booleans as "1" or "0". The quantity comes from sales volumes, and the stock price comes
     * from the sales price field.
     */
    fun getStockMapList(productList: ArrayList<PosActivityProductEntity>): ArrayList<HashMap<String, String>> {
        val result = ArrayList<HashMap<String, String>>()
        for (entity in productList) {
            val mapList: MutableMap<String, String> = HashMap<String, String>()
            mapList["nProductID"] = entity.getID().toString() + ""
            mapList["sBarcode"] = entity.getBarcode()
            mapList["sProductName"] = entity.getName()
            mapList["nProductQty"] = entity.getSalesVolumes().toString() + ""
            mapList["fStockPrice"] = entity.getSalesPrice().toString() + ""
            mapList["amount"] = entity.getAmount().toString() + ""
            mapList["mMode"] = "" + entity.getMode()
            mapList["sOrderNo"] = "" + entity.getsOrderNo()
            mapList["supplierId"] = "" + entity.getSupplierId()
            // A null supplier name is stored as an empty string. Other nullable values pass
            // through string concatenation instead.
            mapList["supplierName"] = entity.getSupplierName() ?: ""
            mapList["batchId"] = "" + entity.getBatchId()
            mapList["producedDate"] = "" + entity.getDateTime()
            mapList["guaranteePeriodOpen"] = "" + (if (entity.isGuaranteePeriodOpen()) 1 else 0)
            result.add(mapList as HashMap<String, String>)
        }
        return result
    }

    abstract fun getSelectProductData(): ArrayList<PosActivityProductEntity>

    /**
     * Reverses getStockMapList: each cached map becomes a ProductEntity that is handed to
     * addStockProduct. Values are parsed with StringUtils, so the key names here must stay the
     * same as the ones written there.
     */
    fun loadStock() {
        for (map in StockCache.getStockList()) {
            val sOrderNo = map.get("sOrderNo") ?: ""
            val hStockMode = StringUtils.parseInt(map.get("mMode"))
            val mProductID = StringUtils.parseLong(map.get("nProductID"))
            val sBarcode = map.get("sBarcode")
            val sProductName = map.get("sProductName")
            val nQty = StringUtils.parseDouble(map.get("nProductQty"))
            val fStockPrice = StringUtils.parseDouble(map.get("fStockPrice"))
            // The fourth constructor argument is always 0.0 here; category is also forced to 0
            // below.
            val entity = ProductEntity(
                mProductID,
                sProductName, nQty, 0.0
            )
            entity.barcode = sBarcode
            entity.setSupplierId(StringUtils.parseLong(map.get("supplierId")))
            entity.setSupplierName(map.get("supplierName"))
            entity.setnCategory(0)
            entity.setGuaranteePeriodOpen(StringUtils.parseInt(map.get("guaranteePeriodOpen")) == 1)
            entity.setStockPrice(fStockPrice)
            // Entries cached without batch or production-date keys load with 0 for those values.
            val nBatchId = if (map.containsKey("batchId")) StringUtils.parseLong(map.get("batchId")) else 0L
            val produceDate =
                if (map.containsKey("producedDate")) StringUtils.parseLong(map.get("producedDate")) else 0L

            addStockProduct(entity, hStockMode, sOrderNo, nQty, fStockPrice, nBatchId, produceDate)
        }

        initOrderNo()
    }

    /**
     * Stores the given list so loadStock can restore it later.
     */
    fun saveStock(productList: ArrayList<PosActivityProductEntity>) {
        val result = getStockMapList(productList)

        StockCache.saveStockList(result)
    }

    fun updateQtyAndAmount() {
    }

    /**
     * Call this after initStockView. If the print toggle was not set there, the remark and the
     * print flag are not loaded from preferences.
     */
    fun initStockListener() {
        llSpinner?.setOnClickListener(com.ixsalia.main.PsDialogClickListener(this))
        if (iftb_tag_print_check != null) {
            mRemark = RootApplication.getIxsaliaPreferenceManager()!!.getStockRemark()
            mIsPrint = RootApplication.getIxsaliaPreferenceManager()!!.isStockPrintEnabled()
            iftb_tag_print_check!!.setChecked(mIsPrint)
            // Clicking anywhere on the print row toggles the check button, and the change listener
            // keeps mIsPrint in sync with it.
            rl_tag_print?.setOnClickListener(SelectableClickListener(this, iftb_tag_print_check))
            iftb_tag_print_check!!.setOnCheckedChangeListener(PrintCheckedChangeListener(this))
        }
    }

    /**
     * Stores the views the other methods use; the spinner and the toggle are looked up inside the
     * given containers.
     */
    fun initStockView(tv_remark: IconDotTextView, llSpinner: View, rlTagPrint: View) {
        this.llSpinner = llSpinner
        this.spinner = llSpinner.findViewById<View>(R.id.spinner) as TextView

        this.tv_remark = tv_remark

        this.rl_tag_print = rlTagPrint
        iftb_tag_print_check =
            rlTagPrint.findViewById<View>(R.id.iftb_tag_print_check) as IconFontToggleButton
    }

    /**
     * 展示备注dialog
     */
    fun showRemarkDialog() {
        // The dialog is created once and reused, but its listener is set again on every open.
        if (mRemarkDialog == null) {
            mRemarkDialog = StockRemarkDialog(this)
        }
        mRemarkDialog?.setListener(RemarkInputListener(this))
        mRemarkDialog?.open(mRemark)
    }

    private inner class RemarkInputListener internal constructor(private val context: PosManagerActivity) :
        StockRemarkDialog.RemarkListener {
        /**
         * Saves the remark to preferences so initStockListener can reload it, then updates the
         * label and its colour.
         */
        override fun onRemarkSave(remark: String?) {
            val ixsaliaPreferenceManager = RootApplication.getIxsaliaPreferenceManager()
            ixsaliaPreferenceManager!!.setStockRemark(remark)
            mRemark = remark!!

            context.setRemark(mRemark!!)

        }

        fun cancel() {
        }
    }


    /**
     * 展示退出模式dialog
     *
     * @param id   toolbar check id
     * @param isExist true 为点击返回键，false 为点击spinner
     */
    fun showExitingDialog(id: Int, isExist: Boolean) {
        // The dialog has two uses. isExist true is the back-key exit prompt; false is the
        // mode-change prompt raised from the mode selection dialog.
        val builder = ConfirmDialog(this, ConfirmStockDialogListener(this, isExist, id))
        builder.setTitle(getString(com.ixsalia.db.R.string.pos_dialog_title_prompt))
        builder.setMessage(getString(if (isExist) R.string.pos_product_stock_manage_exit_dialog_info else R.string.pos_stock_manage_chang_mode_hint))
        val mode = if (isExist)
            getString(R.string.pos_product_warning_exit_dialog_right)
        else
            spinner!!.getText().toString().substring(0, 2)
        builder.setRightText(mode)
        val modeLeft =
            if (isExist) R.string.R_string_pos_product_warning_exit_dialog_left else R.string.pos_dialog_cancel
        builder.setLeftText(getString(modeLeft))
        builder.show()
    }

    /**
     * Confirming discards the current list, runs the toolbar action for id, and returns to
     * DEFAULT_MODE.
     */
    inner class ToolbarCheckDialogListener internal constructor(
        private val context: PosManagerActivity,
        private val id: Int
    ) : ConfirmDialog.ConfirmDialogListener {
        override fun cancel() {
        }

        override fun sure() {
            clearStockView()
            clickToolbarCheck(id)
            context.setOperatingMode(DEFAULT_MODE)

            // This check runs after the mode was set to DEFAULT_MODE above.
            if (this@PosManagerActivity.isStockMode()) {
                getStockOrderNoByMode()
            }
        }
    }

    inner class ConfirmStockDialogListener internal constructor(
        private val context: PosManagerActivity,
        private val flag: Boolean,
        private val id: Int
    ) : ConfirmDialog.ConfirmDialogListener {
        override fun cancel() {
        }

        /**
         * Every confirmation discards the current list first. For an exit, a positive id also runs
         * the toolbar action; the mode dialog passes -1, so the action is skipped. Both paths end
         * in DEFAULT_MODE.
         */
        override fun sure() {
            clearStockView()
            if (flag) {
                if (id > 0) {
                    clickToolbarCheck(id)
                }
                context.setOperatingMode(DEFAULT_MODE)
                if (this@PosManagerActivity.isStockMode()) {
                    getStockOrderNoByMode()
                }
                return
            }
            context.setOperatingMode(DEFAULT_MODE)
        }
    }

    /**
     * 设置备注内容
     */
    fun setRemark(remark: String) {
        // An empty remark shows the plain label in the main text colour; any other text shows the
        // remarked label in a second colour. Both the icon and the text are recoloured.
        if (TextUtils.isEmpty(remark)) {
            tv_remark?.setText(R.string.remark)
            tv_remark?.setIconColor(SkinHelper.getSkinColor(this, com.ixsalia.db.R.color.main_text_color_retail))
            tv_remark?.setTextColor(SkinHelper.getSkinColor(this, com.ixsalia.db.R.color.main_text_color_retail))
        } else {
            tv_remark?.setText(R.string.remarked)
            tv_remark?.setIconColor(SkinHelper.getSkinColor(this, com.ixsalia.db.R.color.eighth_text_color_retail))
            tv_remark?.setTextColor(SkinHelper.getSkinColor(this, com.ixsalia.db.R.color.eighth_text_color_retail))
        }
    }

    private inner class PrintCheckedChangeListener internal constructor(private val context: PosManagerActivity) :
        CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
            context.mIsPrint = isChecked
        }
    }

    internal class PsDialogClickListener(private val context: PosManagerActivity) : View.OnClickListener {
        override fun onClick(v: View?) {
            context.psDialog?.show()
        }
    }

    private inner class StockModeDialogListener internal constructor(private val context: PosManagerActivity) :
        SelectDialog.ChoiceListener {
        /**
         * Positions outside the label array are ignored.
         */
        override fun onClick(position: Int) {
            if (position < 0 || position >= ANDROID_VERSIONS.size) {
                return
            }
            // A non-empty list is not switched straight away; the user is asked to confirm
            // clearing it, and the picked position is not applied.
            if (stockProductIDs.size > 0) {
                context.showExitingDialog(-1, false)
                context.psDialog?.dismiss()
                return
            }
            context.setStockManage(position)
            spinner?.text = ANDROID_VERSIONS[position]
            // Switching the mode also starts a new order number with that mode's prefix.
            context.getStockOrderNoByMode()

            context.psDialog?.dismiss()
        }
    }

    /**
     * Every change of operatingMode is logged along with the new value.
     */
    fun setOperatingMode(mode: Int) {
        TrackLogger.trackInfoLog(
            "setOperatingMode",
            mode.toString()
        )
        operatingMode = mode
    }

    /**
     * Maps positions 0, 1 and 2 to the inbound, outbound and loss handlers and to stockMode 5, 6
     * and 2. Any other position keeps the previous handler and stockMode, and passes that mode to
     * setMode again.
     */
    fun setStockManage(position: Int) {
        when (position) {
            0 -> {
                stockManage = InboundHandler(getApplicationContext())
                stockMode = 5
            }

            1 -> {
                stockManage = OutboundHandler(getApplicationContext())
                stockMode = 6
            }

            2 -> {
                stockManage = LossHandler(getApplicationContext())
                stockMode = 2
            }
        }

        stockManage?.setMode(stockMode)
    }

    /**
     * Shows a one-button notice that the cart items must be handled first; its listener does
     * nothing, and id is not used.
     */
    fun showDeleteProductCenterDialog(id: Int) {
        val confirmDialog = ConfirmDialog(this, 3, object : ConfirmDialog.ConfirmDialogListener {
            override fun cancel() {}

            override fun sure() {}
        })
        confirmDialog.setTitle(getString(com.ixsalia.db.R.string.pos_dialog_title_prompt))
        confirmDialog.setMessage(getString(R.string.please_process_the_shopping_cart_items_first))
        confirmDialog.setConfirmText(getString(com.ixsalia.db.R.string.i_got_it))
        confirmDialog.show()
    }

    /**
     * Same message as above, but confirming goes through ToolbarCheckDialogListener, which clears
     * the list and runs the toolbar action for id.
     */
    fun showDeleteProductDialog(id: Int) {
        val confirmDialog = ConfirmDialog(this, ToolbarCheckDialogListener(this, id))
        confirmDialog.setTitle(getString(com.ixsalia.db.R.string.pos_dialog_title_prompt))
        confirmDialog.setMessage(getString(R.string.please_process_the_shopping_cart_items_first))
        confirmDialog.setRightText(getString(R.string.pos_product_warning_exit_dialog_right))
        confirmDialog.setLeftText(getString(R.string.pos_dialog_cancel))
        confirmDialog.show()
    }

    /**
     * Values for operatingMode, tested by the is...Mode methods; they are separate from the 5, 6,
     * 2 values of stockMode.
     */
    companion object {
        const val DEFAULT_MODE: Int = 0

        const val RETURN_MODE: Int = 1 //退货模式

        const val STOCK_MODE: Int = 2 //库存模式

        const val TAG_MODE: Int = 3 //标签模式
    }
}
