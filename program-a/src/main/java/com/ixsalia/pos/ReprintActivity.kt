/*
 * Lists today's settled orders and prints them again. onCreate fixes fromTime at the start of the
 * day, wires the views and calls queryOrders. queryOrders counts the matches and loads the first
 * page through ReprintOrderModel on the IO dispatcher, and addData appends later pages from
 * curPosition. The paging state lives in public fields, shared with the listener classes that
 * receive this activity. Every print goes through printOrder: loadOrder makes the order's records
 * local, PosControl.getSettlementOrder builds the detail, and a receipt or label callback prints
 * it on the main thread.
 */
package com.ixsalia.pos

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import com.ixsalia.db.PosSettings
import com.ixsalia.db.tablemodel.AccountDocTableModel
import com.ixsalia.db.util.DbOrderUtil
import com.ixsalia.entity.OrderRecord
import com.ixsalia.log.TrackLogger
import com.ixsalia.main.PosControl
import com.ixsalia.pos.config2.ServerUrls
import com.ixsalia.pos.model.orders.SettleOrderDetail
import com.ixsalia.print.model.PrintManager
import com.ixsalia.print.usage.receipt.model.ReceiptPrinter
import com.ixsalia.print.usage.tag.model.TagPrintHelper
import com.ixsalia.sapphire.R
import com.ixsalia.ui.ActivityRoot
import com.ixsalia.ui.dialog.WaitingDialog
import com.ixsalia.util.ToastUtil
import com.ixsalia.util.network.HttpRequestHelper
import com.ixsalia.util.network.entity.LqkResponse
import com.ixsalia.util.toast.ToastUtils
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.util.Calendar

/**
 * 重打小票: the settled orders of the day, newest first, a page at a time as the list scrolls, with a
 * search by order number. Each order opens the receipt-header dialog ([PrintDialog]) or prints its
 * receipt or its labels again; the bottom button prints the newest order's receipt again. An order
 * whose pay records are no longer on this device is fetched from the server first (online only);
 * those copies are deleted when the screen closes.
 */
class ReprintActivity : ActivityRoot(), CoroutineScope by MainScope() {

    companion object {
        /**
         * Rows per query, for the first page and for every appended page; addData treats a page
         * shorter than this as the last one.
         */
        private const val PAGE_SIZE = 20

        fun newIntent(context: Context): Intent = Intent(context, ReprintActivity::class.java)
    }

    var content: Content? = null
    /**
     * Set in onCreate; queryOrders and addData dereference it with !!, so they may only run after
     * onCreate has set it.
     */
    var adapter: ReprintAdapter? = null

    /** Rows loaded so far. */
    var curPosition = 0

    /** Orders that match the search. */
    var orderNum = 0
    /**
     * True while a page is being fetched. addData sets it before launching, so it is already true
     * when addData returns; queryOrders sets it only once its coroutine starts.
     */
    var isLoading = false
    /**
     * addData reads this so appended pages use the same filter; queryOrders takes its search as a
     * parameter and does not update this field. Empty means ReprintOrderModel adds no filter.
     */
    var searchPhrase: String = ""

    /** The list starts at the beginning of the day the screen opened. */
    var fromTime: Long = 0

    /** Orders fetched from the server for a reprint; deleted again when the screen closes. */
    val settleOrder = HashSet<String>()
    /**
     * Created by the first showDialog and reused by every print after that.
     */
    private var waitingDialog: WaitingDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.main_activity_reprint)
        // Calendar.getInstance uses the default time zone, so opening the screen at 14:35:20.123
        // gives fromTime as 00:00:00.000 of that local day. The bound stays fixed while the screen
        // is open, even past midnight.
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        fromTime = calendar.timeInMillis

        // Looks its views up in the decor view, so it must follow setContentView.
        val content = Content(window.decorView)
        this.content = content
        adapter = ReprintAdapter(this).also { it.listener = ReprintItemActionHandler(this) }
        content.getListView().adapter = adapter
        content.getListView().setOnScrollListener(ReprintScrollListener(this))
        content.searchEdit.addTextChangedListener(SearchTextWatcher(this))
        content.clearButton.setOnClickListener(ClearSearchClickListener(this))
        // The search starts empty, so the clear button starts hidden.
        content.clearButton.visibility = View.GONE
        findViewById<View>(R.id.reprint_back).setOnClickListener(FinishClickListener(this))
        findViewById<View>(R.id.reprint_finish).setOnClickListener(FinishButtonClickListener(this))
        findViewById<View>(R.id.reprint_last).setOnClickListener(ReprintLastClickListener(this))
        queryOrders(fromTime, null)
    }

    override fun onDestroy() {
        // Dismissed here so the dialog does not outlive its window.
        waitingDialog?.dismiss()
        // Cancels the MainScope, so no pending load or print resumes into the adapter or a print
        // callback after this point.
        cancel()
        if (settleOrder.isNotEmpty()) {
            // Runs on the RxJava IO scheduler, outside the cancelled scope, so the sync still
            // happens after the screen has gone.
            Schedulers.io().scheduleDirect(SettleOrderSyncRunnable(this))
        }
        super.onDestroy()
    }

    /** Loads the list again from its first page. */
    fun queryOrders(fromTime: Long, search: String?) {
        // Count and first page run in one IO block with one model, which is closed in finally even
        // when a query throws. Back on the main thread the adapter's rows are replaced: with 45
        // matches, orderNum becomes 45 and curPosition 20.
        launch {
            isLoading = true
            val (count, page) = withContext(Dispatchers.IO) {
                val model = ReprintOrderModel(this@ReprintActivity)
                try {
                    Pair(model.countOrders(fromTime, search), model.queryOrders(fromTime, search, PAGE_SIZE, 0))
                } finally {
                    model.close()
                }
            }
            orderNum = count
            curPosition = page.size
            adapter!!.setOrders(page)
            isLoading = false
        }
    }

    /** Appends the next page. */
    fun addData() {
        // Loads the page starting at curPosition and adds it to the end of the adapter. With
        // orderNum 45, offset 20 returns 20 rows and curPosition becomes 40; offset 40 then
        // returns 5 rows.
        isLoading = true
        // Taken before the coroutine starts, so text typed while the query runs does not change
        // this page's filter.
        val search = searchPhrase
        launch {
            val page = withContext(Dispatchers.IO) {
                val model = ReprintOrderModel(this@ReprintActivity)
                try {
                    model.queryOrders(fromTime, search, PAGE_SIZE, curPosition)
                } finally {
                    model.close()
                }
            }
            curPosition += page.size
            // A short page means the end: the scroll listener then loads no more.
            if (page.size < PAGE_SIZE) {
                // For the page of 5 above, curPosition goes from 40 to 45 and then to 46, one past
                // orderNum.
                curPosition = orderNum + 1
            }
            adapter!!.addOrders(page)
            isLoading = false
        }
    }

    fun hideSoftInput() {
        ToastUtil.hideSoftKeyboard(this)
    }

    fun showDialog() {
        if (waitingDialog == null) {
            waitingDialog = WaitingDialog(this)
        }
        waitingDialog!!.show()
    }

    fun hideDialog() {
        waitingDialog?.dismiss()
    }

    /**
     * Makes sure the order's records are on this device: an order without its pay records here is
     * fetched from the server with the order's related records, online only.
     */
    suspend fun loadOrder(order: OrderRecord): LqkResponse = withContext(Dispatchers.IO) {
        // Runs entirely on the IO dispatcher and returns a response in every case. It succeeds at
        // once when AccountDocTableModel finds summary rows for the order number and time, and
        // fails with the load-failed text in offline mode. Otherwise it returns the server's own
        // response. Only a successful fetch is imported and remembered in settleOrder.
        val accountDoc = AccountDocTableModel(this@ReprintActivity)
        val local = try {
            accountDoc.querySummary(order.orderNo, order.dateTime).isNotEmpty()
        } finally {
            accountDoc.close()
        }
        if (local) {
            // Nothing to fetch: a success with code 0 and an empty message.
            return@withContext LqkResponse(true, 0, "")
        }
        if (PosSettings.getInstance().isOfflineMode) {
            return@withContext LqkResponse(false, 0, getString(R.string.main_reprint_load_failed))
        }
        val preferences = ixsaliaPreferenceManager
        val body = JSONObject()
        body.put("shop_id", preferences.shopId)
        body.put("username", preferences.userName)
        body.put("password", preferences.password)
        // The tables whose rows for this order the server is asked for; the credentials above come
        // from the shop's preferences.
        body.put("tables", "t_productdoc,t_productdoc_ext1,t_productdoc_header,t_accountdoc,t_bpartner_chargedoc")
        body.put("orderNo", order.orderNo)
        body.put("isQueryReturn", true)
        body.put("isQueryDeletion", false)
        val response = HttpRequestHelper.postEncryptedEntity(body.toString(), ServerUrls.getRelateRecords(), 1)
        if (response.isSuccess) {
            // The response message carries the rows. They are written to the local database before
            // the order is remembered, so getSettlementOrder can read them next.
            DbOrderUtil.importData(response.message)
            settleOrder.add(order.orderNo)
        }
        response
    }

    fun showRequestErrorMessage(response: LqkResponse) {
        // A null or empty server message falls back to the generic load-failed text.
        ToastUtils.showMessage(if (response.message.isNullOrEmpty()) getString(R.string.main_reprint_load_failed) else response.message)
    }

    /** Prints the newest order's receipt again. */
    fun reprint(order: OrderRecord) {
        // Same path as a row's receipt button.
        receiptPrint(order)
    }

    fun receiptPrint(order: OrderRecord) {
        // With no receipt printer set up, only a toast is shown, although the order has already
        // been loaded.
        printOrder(order) { detail ->
            val receiptPrinter = ReceiptPrinter.getInstance(this)
            if (receiptPrinter.printers.isEmpty()) {
                ToastUtils.showStringRes(R.string.main_reprint_no_printer)
            } else {
                receiptPrinter.printContents(receiptPrinter.getPrintContents(detail))
            }
        }
    }

    /** Prints the labels of the order's products on every tag printer. */
    fun tagPrint(order: OrderRecord) {
        // Each tag printer gets contents built for its own identifier, and a null result skips
        // that printer. With no printer the toast shows and the loop runs zero times.
        printOrder(order) { detail ->
            val tagPrintHelper = TagPrintHelper.getInstance(this)
            val printers = tagPrintHelper.printers
            if (printers.isEmpty()) {
                ToastUtils.showStringRes(R.string.main_reprint_no_printer)
            }
            for (printer in printers) {
                val contents = tagPrintHelper.buildDetailTags(printer.identifier, detail) ?: continue
                PrintManager.print(PrintManager.getPrinter(printer).createTask(contents))
            }
        }
    }

    /**
     * Shows the waiting dialog and loads the order; on failure it hides the dialog and shows the
     * error. On success the detail is built on the IO dispatcher and the dialog is hidden before
     * print runs on the main thread. A null detail prints nothing, and an exception thrown by
     * print goes to TrackLogger.
     */
    private fun printOrder(order: OrderRecord, print: (SettleOrderDetail) -> Unit) {
        launch {
            showDialog()
            val response = loadOrder(order)
            if (!response.isSuccess) {
                hideDialog()
                showRequestErrorMessage(response)
                return@launch
            }
            val detail = withContext(Dispatchers.IO) { PosControl.getSettlementOrder(order) }
            hideDialog()
            try {
                detail?.let(print)
            } catch (e: Exception) {
                TrackLogger.reportException(e)
            }
        }
    }

    /** The screen's search field, its clear button and the order list. */
    class Content(root: View) {
        val searchEdit: EditText = root.findViewById(R.id.reprint_search)
        val clearButton: View = root.findViewById(R.id.reprint_clear)
        private val listView: ListView = root.findViewById(R.id.reprint_list)

        fun getListView(): ListView = listView
    }

    /** The orders, each with its details, receipt and label buttons. */
    class ReprintAdapter(private val context: Context) : BaseAdapter() {

        /**
         * Positions are the adapter's, which match the list's because onCreate adds no header
         * views.
         */
        interface ItemActionListener {
            fun showSettlementDetail(position: Int)

            fun onReceiptPrint(position: Int)

            fun onTagPrint(position: Int)
        }

        var listener: ItemActionListener? = null
        /**
         * Replaced by setOrders and extended by addOrders; each call is followed by
         * notifyDataSetChanged.
         */
        private val orders = ArrayList<OrderRecord>()

        fun setOrders(list: List<OrderRecord>) {
            orders.clear()
            orders.addAll(list)
            notifyDataSetChanged()
        }

        fun addOrders(list: List<OrderRecord>) {
            orders.addAll(list)
            notifyDataSetChanged()
        }

        override fun getCount(): Int = orders.size

        override fun getItem(position: Int): OrderRecord = orders[position]

        /**
         * The position serves as the id, since rows have no stable id.
         */
        override fun getItemId(position: Int): Long = position.toLong()

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            // Recycled rows are rebound in full, with new click listeners built for this position,
            // so a reused row never acts on the order it showed before.
            val view = convertView ?: View.inflate(context, R.layout.main_item_reprint, null)
            val order = orders[position]
            view.findViewById<TextView>(R.id.reprint_item_order_no).text = order.orderNo
            view.findViewById<TextView>(R.id.reprint_item_time).text = order.time
            view.findViewById<TextView>(R.id.reprint_item_amount).text = ToastUtil.formatAmount(order.amount)
            view.findViewById<TextView>(R.id.reprint_item_products).text = order.name
            view.findViewById<View>(R.id.reprint_item_detail).setOnClickListener(ReprintSettleClickListener(this, position))
            view.findViewById<View>(R.id.reprint_item_receipt).setOnClickListener(ReprintReceiptPrintClickListener(this, position))
            view.findViewById<View>(R.id.reprint_item_tag).setOnClickListener(ReprintTagPrintClickListener(this, position))
            return view
        }
    }
}
