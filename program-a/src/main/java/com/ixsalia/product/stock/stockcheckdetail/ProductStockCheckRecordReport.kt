/*
 * Lists stock check records inside the report framework and opens the detail screen for a tapped
 * row. onCreate sets the title and filters, installs a header and an adapter that maps three row
 * keys to text views, then calls showData. showData clears the list and checks the network with a
 * RefreshListener that fetches data. Rows come from StockCheckDetailReportModel through getModel.
 * Tapping a row reads its order number, date and user name and passes them to the detail screen.
 */
package com.ixsalia.product.stock.stockcheckdetail

import android.os.Bundle
import android.os.Message
import android.view.View

import com.ixsalia.product.stock.stockcheckdetail.data.StockCheckDetailReportModel
import com.ixsalia.report.models.BaseReportModel
import com.ixsalia.report.ui.ReportRootKt.ReportListAdapter
import com.ixsalia.report.ui.ReportRoot
import com.ixsalia.sapphire.R
import com.ixsalia.util.ToastUtil

/**
 * describe: Used to display inventory check record list
 *
 */
class ProductStockCheckRecordReport : ReportRoot() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleTextViewHideRightView(R.string.pos_title_product_check_record)
        setFilterDate(0, false)
        setFilterOther(0)
        setOnClickListenerByShowType(null, null, 0)
        // The list must have its adapter before showData starts loading rows.
        setListView()

        showData()
    }

    override fun showData() {
        clearData()
        setListViewScrllListener(true)
        // When the callback's toggle fires, it calls getData(true); see RefreshListener.
        checkNetWork(true, RefreshListener(this))
    }

    override fun getModel(): BaseReportModel {
        return StockCheckDetailReportModel(this)
    }

    /**
     * Returning true turns on row taps, which are handled in onClickItem.
     */
    override fun hasClickListenerOfListViewItem(): Boolean {
        return true
    }

    override fun onClickItem(view: View) {
        super.onClickItem(view)
        // Each row view's tag is its holder, and the holder carries that row's key/value map.
        val mData = (view.tag as ReportListAdapter.ReportItemHolder).rowData
        if (mData != null) {
            val orderNo = mData["sOrderNo"]
            val orderDatetime = mData["datetimeL"]
            val userName = mData["userName"]
            // Opens the detail screen only when all three keys are present; the date string is
            // turned into a long by ToastUtil.parseLong.
            if (orderNo != null && orderDatetime != null && userName != null)
                ProductStockCheckRecordDetail.start(this, orderNo, ToastUtil.parseLong(orderDatetime), userName)
        }
    }


    override fun setHanderOther(msg: Message) {

    }

    private fun setListView() {
        val headView = View.inflate(this, R.layout.pos_report_product_check_record_list_group, null)
        listView?.addHeaderView(headView)
        // Starts empty; rows arrive later from the model.
        val adapter = RecordAdapter(ArrayList<HashMap<String, String>>())
        listView?.adapter = adapter
        listView?.emptyView = findViewById(R.id.no_data)
    }


    /**
     * Maps the keys datetime, sOrderNo and userName, in that order, to the date, order number and
     * user name text views.
     */
    private inner class RecordAdapter(data: ArrayList<HashMap<String, String>>) : ReportListAdapter(data, R.layout.pos_report_product_check_record_list_child,
            arrayOf("datetime", "sOrderNo", "userName"), intArrayOf(R.id.tv_product_check_record_datetime, R.id.tv_product_check_record_order_no, R.id.tv_product_check_record_user_name)) {

        override fun bindHolder(holder: ReportListAdapter.ReportItemHolder, convertView: View, rowData: HashMap<String, String>, position: Int) {
            super.bindHolder(holder, convertView, rowData, position)
        }

        override fun createHolder(convertView: View): ReportListAdapter.ReportItemHolder {
            return ReportItemHolder()
        }

    }

    companion object
}
