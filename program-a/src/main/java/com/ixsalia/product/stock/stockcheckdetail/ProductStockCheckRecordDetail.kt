/*
 * Shows the line items of one stock check order, whose number, date and user name arrive as Intent
 * extras set by start. onCreate adds the query and export controls to the title bar, creates the
 * presenter, sets up the list with two headers, reads the extras, then asks the presenter to load
 * the order. The presenter reports back through setData, setCountTotalProductNum, the loading
 * methods and onError. Export goes through getFileInfo, which hands the stored order fields to the
 * presenter to build the file.
 */
package com.ixsalia.product.stock.stockcheckdetail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ixsalia.product.ImportLoadingDialog
import com.ixsalia.product.adapter.StockCheckDetailListAdapter
import com.ixsalia.product.datasource.StockCheckRecordDetailPresenter
import com.ixsalia.product.datasource.StockCheckRecordDetailView
import com.ixsalia.product.models.ProductStockCheckRecordDetailEntity
import com.ixsalia.report.export.ExportActivity
import com.ixsalia.report.export.ExportActivity.ExportFileInfo
import com.ixsalia.report.export.ExportActivity.ExportInfo
import com.ixsalia.sapphire.R
import com.ixsalia.util.toast.ToastUtils

/**
 * describe: Used when displaying goods check detail information
 */
class ProductStockCheckRecordDetail : ExportActivity(), StockCheckRecordDetailView {
    /**
     * Built lazily on first access, which happens in initAdapter.
     */
    private val mAdapter: StockCheckDetailListAdapter by lazy { StockCheckDetailListAdapter(this) }
    /**
     * Total-count header, inflated in initAdapter; setCountTotalProductNum assumes it already
     * exists.
     */
    private var headViewTotal: View? = null
    /**
     * Query text box from the title bar; internal so QueryClickListener can read its text.
     */
    internal var etQuery: EditText? = null

    /**
     * Internal so QueryClickListener can start a query; null until onCreate creates it.
     */
    internal var mPresenter: StockCheckRecordDetailPresenter? = null
    private var dataLoadingView: ImportLoadingDialog? = null
    /**
     * These three fields are filled from the launching Intent in onCreate and are later passed to
     * the export builder.
     */
    private var orderNo: String = ""
    private var userName: String = ""
    private var datetime: Long = 0


    companion object {
        /**
         * The extra keys must match the ones read in onCreate, and orderNo and userName must be
         * non-null there, or the !! reads throw.
         */
        fun start(context: Context, orderNo: String, orderDate: Long, userName: String) {
            context.startActivity(
                    Intent(context, ProductStockCheckRecordDetail::class.java).apply {
                        putExtra("extra_order_no", orderNo)
                        putExtra("extra_order_date", orderDate)
                        putExtra("extra_order_user_name", userName)
                    }
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentViewSetCustomTitle(R.layout.activty_product_stockcheck_record_detail)
        setTitleTextView(R.string.pos_title_product_check_record_detail)
        // setQuery runs before setExport, so the query control is inflated into
        // titleRightCustomize ahead of the export button.
        setQuery()
        setExport()
        mPresenter = StockCheckRecordDetailPresenter(this, this)
        initAdapter()
        // A missing order number or user name throws here, while a missing date falls back to 0.
        orderNo = intent.getStringExtra("extra_order_no")!!
        userName = intent.getStringExtra("extra_order_user_name")!!
        datetime = intent.getLongExtra("extra_order_date", 0)
        // Loading starts only after the adapter and the order fields are in place.
        initData(orderNo)
    }

    private fun initAdapter() {
        val stringArray = resources.getStringArray(R.array.check_product_reason)
        findViewById<RecyclerView>(R.id.lv_right_stock_product)!!.layoutManager = LinearLayoutManager(this)
        // Both headers are inflated against the list's parent for layout params but not attached
        // (false); the adapter attaches them below.
        val headViewStock = layoutInflater.inflate(R.layout.item_product_stock_check_record_detail_head, findViewById<RecyclerView>(R.id.lv_right_stock_product)!!.parent as ViewGroup, false)
        headViewTotal = layoutInflater.inflate(R.layout.item_stock_head_total_num, findViewById<RecyclerView>(R.id.lv_right_stock_product)!!.parent as ViewGroup, false)
        mAdapter.bindToRecyclerView(findViewById(R.id.lv_right_stock_product))
        // Added first, so the total row sits above the column head row.
        mAdapter.addHeaderView(headViewTotal)
        mAdapter.addHeaderView(headViewStock)
        //禁止加载下一页，数据一次性加载
        mAdapter.setEnableLoadMore(false)
        // Reason labels from resources, handed to the adapter for use in its rows.
        mAdapter.setStringArray(stringArray)
    }

    private fun initData(orderNo: String) {
        mPresenter?.loadOrderDetail(orderNo)
    }

    private fun setExport() {
        val barView = View.inflate(this, com.ixsalia.db.R.layout.pos_report_export_button_alone, titleRightCustomize)
        barView.setOnClickListener(ExportClickListener(this))
    }

    private fun setQuery() {
        val barView = View.inflate(this, R.layout.pos_product_stock_query_alone, titleRightCustomize)
        val tvQuery = barView.findViewById<View>(com.ixsalia.meituan.R.id.iv_query)!!
        etQuery = barView.findViewById<View>(com.ixsalia.meituan.R.id.et_query) as EditText?
        tvQuery.setOnClickListener(QueryClickListener(this))
    }

    /**
     * The count goes into the format string's placeholder, for example 12 fills it with 12; this
     * throws if initAdapter has not inflated the header.
     */
    override fun setCountTotalProductNum(number: Int) {
        (headViewTotal!!.findViewById<View>(R.id.tv_stock_inventory_check_total_num) as TextView)
                .text = String.format(getString(R.string.pos_stock_check_detail_total_num), number)

    }

    override fun setData(data: List<ProductStockCheckRecordDetailEntity>) {
        // Replaces the whole list at once, since load-more is turned off and there is no paging.
        mAdapter.setNewData(data)
    }

    override fun showRequestLoading() {
        // The dialog is created once and reused on later calls.
        if (dataLoadingView == null) {
            dataLoadingView = ImportLoadingDialog(this)
            dataLoadingView!!.setLoadingText(getString(R.string.pos_submit_date_loading))
        }
        dataLoadingView!!.show()
    }

    override fun hideRequestLoading() {
        // Skips dismiss once destroyed; assumes showRequestLoading ran first, or the !! throws.
        if (!isDestroyed) {
            dataLoadingView!!.dismiss()
        }
    }


    override fun onError(string: String) {
        ToastUtils.showMessage(string)
    }

    /**
     * Both arguments are ignored; this returns null when no presenter is set, otherwise whatever
     * the presenter builds from the order fields.
     */
    override fun getFileInfo(exportAddress: String, exportInfo: ExportInfo?): ExportFileInfo? {

        return mPresenter?.buildExportResult(orderNo, userName, datetime)

    }

}
