/*
 * Lists stock-check history on top of ReportRoot, with a summary header, date sort arrows and a
 * product search box. onCreate sets the date filter, the list headers, the other filters and the
 * scan box, then calls showData. showData clears the rows, tags the new query with a random
 * number, and loads data once the network check answers. afterSetData loads the totals only for
 * the reply whose what matches that tag. setHanderOther fills the header from a double[] sent as
 * message 30. Tapping a row opens CheckDetails with that row's id, reason, time and order number.
 */
package com.ixsalia.report.ui;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Message;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ixsalia.db.PosSettings;
import com.ixsalia.db.entity.ProductEntity;
import com.ixsalia.report.models.BaseReportModel;
import com.ixsalia.report.models.ProductCheckReport;
import com.ixsalia.sapphire.R;
import com.ixsalia.ui.dialog.SelectDialog;
import com.ixsalia.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class  CheckReport extends ReportRoot {

    private TextView sum_qty, sale_qty, add_qty,
            sum_amount, sub_qty,
            sum_qty_lab,sum_amount_lab;

    private View sum_view, sale_qty_l, sub_qty_l,sum_profit_l, add_qty_l, ll_date;
    View[] vSortDateViews;

    View  scan_clear;

    EditText etProductBar;
    ArrayList<ProductEntity> mList;
    SelectDialog psDialog;
    View iv_product_check_search;

    /**
     * Turns on row taps, which are handled by onClickItem below.
     */
    @Override
    protected boolean hasClickListenerOfListViewItem() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleTextViewHideRightView(R.string.pos_product_stock_check_history);
        setFilterDate(0, true);
        setListView();
        setOnClickListenerByShowType(null,null,0);
        setFilterOther(17);
        setScan();
        showData();
    }

    /**
     * The search text counts as a product filter only once productIDs holds a product; otherwise
     * the filter is empty.
     */
    @Override
    protected String getFilterProductName() {
        if(null != productIDs && productIDs.length > 0)
            return etProductBar.getText().toString();
        return "";
    }

    /**
     * Uses a separate ProductCheckReport carrying the current reason, date, user, product and
     * pay-type filters, and closes it after the export. The file name uses the same date range.
     */
    @Override
    protected String generatedExportData() {
        ProductCheckReport report = new ProductCheckReport(this);
        report.setCheckReasonIDs(checkReasonID);
        String exportDatas = report.exportReport(null,dates[0],dates[1], nUserID, productIDs, payTypeEntity, getFilterUserName(),getFilterProductName());
        reportModel.setExportFileName(dates[0],dates[1],getString(com.ixsalia.db.R.string.pos_report_export_filename_check));
        report.close();
        return exportDatas;
    }

    /**
     * The id and reason come from the row's text views, while the time and order number come from
     * the map stored on the row's holder. nDateTime travels as a string and CheckDetails parses it
     * back.
     */
    @Override
    protected void onClickItem(View v) {
        String id = ((TextView)v.findViewById(R.id.recordID)).getText().toString();
        String reason = ((TextView)v.findViewById(R.id.reason)).getText().toString();
        CheckReportAdapter.CheckReportViewHolder vh = (CheckReportAdapter.CheckReportViewHolder)v.getTag();
        //订单时间
        String orderTime = vh.getRowData().get("nDateTime");
        String sOrderNo = vh.getRowData().get("sOrderNo");
        startActivity(new Intent(this, CheckDetails.class).putExtra("id", id)
                .putExtra("reason", reason)
                .putExtra("orderTime", orderTime)
                .putExtra("sOrderNo", sOrderNo));
    }

    @Override
    protected void showData() {
        ToastUtil.println("这里是showData()");
        if (getIxsaliaPreferenceManager().isReportNeedRefresh()) {
            getIxsaliaPreferenceManager().setReportNeedRefresh(false);
        }
        setTopSum(null);
        // Gives a tag from 1 to 10000 to this load. afterSetData only loads totals for a reply
        // with the same what, so replies to older queries are ignored. Zero means no summary is
        // pending.
        querySumName = (int) (Math.random() * 10000) + 1;
        clearData();
        setListViewScrllListener(true);
        // Rows are fetched only from the network-check callback.
        checkNetWork(true, aBoolean -> getData(true, querySumName));
    }

    /**
     * Adds two list headers before the adapter: the summary block, whose labels are relabelled for
     * begin and end stock with the profit row hidden, and the date sort row.
     */
    private void setListView() {

        View sum_l = View.inflate(this, R.layout.pos_transaction_report_header, null);
        sum_view = sum_l.findViewById(R.id.sum_l);
        sum_qty = (TextView) sum_view.findViewById(R.id.sum_qty);
        sum_profit_l = sum_view.findViewById(R.id.sum_profit_l);
        sum_amount = (TextView) sum_view.findViewById(R.id.sum_amount);
        sum_qty_lab = (TextView) sum_view.findViewById(R.id.sum_qty_lab);
        sum_amount_lab = (TextView) sum_view.findViewById(R.id.sum_amount_lab);
        sum_qty_lab.setText(R.string.pos_check_report_begin_stock);
        sum_amount_lab.setText(R.string.pos_check_report_end_stock);
        sum_profit_l.setVisibility(View.GONE);
              
        sale_qty_l = sum_view.findViewById(R.id.sale_qty_l);
        sale_qty_l.setVisibility(View.VISIBLE);
        sale_qty = (TextView) sum_view.findViewById(R.id.sale_qty);

        sub_qty_l = sum_view.findViewById(R.id.sub_qty_l);
        sub_qty_l.setVisibility(View.VISIBLE);
        sub_qty = (TextView) sum_view.findViewById(R.id.sub_qty);

        add_qty_l = sum_view.findViewById(R.id.add_qty_l);
        add_qty_l.setVisibility(View.VISIBLE);
        add_qty = (TextView) sum_view.findViewById(R.id.add_qty);
        listView.addHeaderView(sum_l);

        View groupHeader = View.inflate(this, R.layout.pos_report_check_list_group, null);
        ll_date = groupHeader.findViewById(R.id.ll_date);
        View date_sort_up = groupHeader.findViewById(R.id.date_sort_up);
        // Each arrow's tag holds the ORDER BY text it applies.
        date_sort_up.setTag(" order by nDateTime");
        date_sort_up.setOnClickListener(onClickArrow);
        View date_sort_down =  groupHeader.findViewById(R.id.date_sort_down);
        date_sort_down.setTag(" order by nDateTime desc");
        date_sort_down.setOnClickListener(onClickArrow);
        vSortDateViews = new View[]{date_sort_up,date_sort_down};

        // ll_date's tag holds both arrows, so its toggle listener can switch between them.
        ll_date.setTag(vSortDateViews);
        // The default is newest first: the down arrow starts selected and its clause is set on the
        // model before the first load.
        date_sort_down.setSelected(true);
        reportModel.setOrderBy((String) date_sort_down.getTag());
        ll_date.setOnClickListener(new SortToggleClickListener(this));
        listView.addHeaderView(groupHeader);
        listView.setAdapter(new CheckReportAdapter(new ArrayList<HashMap<String, String>>()));
        listView.setEmptyView(findViewById(R.id.no_data));
    }

    @Override
    protected void afterSetData(boolean hasNet, ArrayList<HashMap<String, String>> result, int what) {
        super.afterSetData(hasNet, result, what);
        // The tag must match this reply and is then reset, so totals load at most once per query.
        // They are skipped without network, without a search, or when the result is empty.
        if (querySumName != 0 && querySumName == what) {
            querySumName = 0;
            if (hasNet && isSearch) {
                if(result.isEmpty())
                    return;

                loadSumValue();
            }
        }
    }


    @Override
    @NonNull
    protected BaseReportModel getModel() {
        return new ProductCheckReport(this);
    }

    /**
     * null hides the header. Otherwise indices 0 to 4 fill sum_qty, sum_amount, add_qty, sub_qty
     * and sale_qty in that order, so the array needs at least five values.
     */
    @Override
    protected void setTopSum(double[] sumValue) {
        if (sumValue == null) {
            sum_view.setVisibility(View.GONE);
        } else {
            sum_view.setVisibility(View.VISIBLE);
            sum_qty.setText(ToastUtil.formatAmount(sumValue[0],true,false,3));
            sum_amount.setText(ToastUtil.formatAmount(sumValue[1],true,false,3));
            add_qty.setText(ToastUtil.formatAmount(sumValue[2],true,false,3));
            sub_qty.setText(ToastUtil.formatAmount(sumValue[3],true,false,3));
            sale_qty.setText(ToastUtil.formatAmount(sumValue[4],true,false,3));
        }
    }

    @Override
    protected void setHanderOther(Message msg) {
        switch (msg.what){
            // Message 30's obj must be the double[] that setTopSum expects.
            case 30:
                setTopSum((double[]) msg.obj);
                break;
            default:
                break;
        }
    }


    /**
     * The search field takes focus at once, CheckReportSearchFilter filters the input as it is
     * typed, and ProductBarTextWatcher follows changes.
     */
    private void setScan(){

        View scan_l =  findViewById(com.ixsalia.db.R.id.scan_l);
        scan_l.setVisibility(View.VISIBLE);
        etProductBar = (EditText) scan_l.findViewById(com.ixsalia.db.R.id.scan_productName);
        iv_product_check_search = scan_l.findViewById(com.ixsalia.db.R.id.iv_product_check_search);
        etProductBar.requestFocus();
        etProductBar.setFilters(new InputFilter[]{new CheckReportSearchFilter(this)});
        etProductBar.addTextChangedListener(new ProductBarTextWatcher(this));
        scan_clear =  scan_l.findViewById(com.ixsalia.db.R.id.scan_clear);
        scan_clear.setOnClickListener(new CheckReportClearClickListener(this));
        iv_product_check_search.setOnClickListener(OnClickSearchListener);
    }

    /**
     * afterSetData loads totals only while this is true.
     */
    boolean isSearch = false;
    View.OnClickListener OnClickSearchListener = new CheckReportSearchClickListener(this);
    View.OnClickListener onClickArrow = new SortDateClickListener(this);

    long[] product = new long[1];
    SelectDialog.ChoiceListener selectFileListeners =  new CheckReportProductSelectListener(this);

    /**
     * Single quotes are doubled for SQL literals. An exact match is tried first, and if nothing
     * matches the text is wrapped in % for a contains match; for example, a'b is tried as a''b and
     * then as %a''b%.
     */
    @Override
    protected ArrayList<ProductEntity> getProductInfo(String text, int a, int b) {
        text = text.replace("'", "''");
        ArrayList<ProductEntity> flist = reportModel.queryProducts(text, 0, 0);
        if (flist.size() == 0) {
            flist = reportModel.queryProducts("%" + text + "%", 0, 0);
        }
        return flist;
    }

    private int querySumName ;

    /**
     * Lifts the time limit on the range only while offline mode is off.
     */
    @Override
    protected boolean releaseTimeLimit() {
       return !PosSettings.getInstance().isOfflineMode();
    }
    
    /**
     * Binds id, time, product, original stock, barcode, reason and user to the listed view ids by
     * position. bindHolder then colours the quantity and derives the resulting stock.
     */
    private class CheckReportAdapter extends ReportRootKt.ReportListAdapter {

        /**
         * Colours are resolved once per adapter rather than per row.
         */
        private ColorStateList redColor = ColorStateList.valueOf(CheckReport.this.getResources()
                .getColor(com.ixsalia.db.R.color.pos_text_red));
        private ColorStateList greenColor = ColorStateList.valueOf(CheckReport.this.getResources()
                .getColor(com.ixsalia.db.R.color.pos_text_green));

        public CheckReportAdapter(ArrayList<HashMap<String, String>> result) {
            super(result,
                    R.layout.pos_report_check_list_child,
                    new String[]{"id", ProductCheckReport.exportTimeTitle, ProductCheckReport.exportProductTitle,
                            ProductCheckReport.exportOriginalStockTitle, ProductCheckReport.exportBarcodeTitle, ProductCheckReport.exportReasonTitle, ProductCheckReport.exportUserTitle},
                    new int[]{R.id.recordID, androidx.media.R.id.time, com.ixsalia.db.R.id.product, R.id.original_qty, R.id.barcode, R.id.reason, com.ixsalia.db.R.id.user});
        }

        /**
         * Keeps the row map on the holder so onClickItem can read nDateTime and sOrderNo. Unlike
         * CheckDetails, any type other than 100004 or 100015 is treated here as a decrease.
         */
        @Override
        public void bindHolder(ReportItemHolder vh, View convertView, final HashMap<String,String> map, int position) {
            super.bindHolder(vh,convertView,map,position);
            final String currentQty = map.get(ProductCheckReport.exportOriginalStockTitle);
            final String qty = map.get(ProductCheckReport.exportQtyTitle);
            String nProductTransacType = map.get("productTransacType");
            CheckReportViewHolder viewHolder = (CheckReportViewHolder) vh;
            ((CheckReportViewHolder) vh).setRowData(map);

            if ("100004".equals(nProductTransacType)
                    || "100015".equals(nProductTransacType)) {
                viewHolder.qty.setTextColor(redColor);

                viewHolder.qty.setText("+" + qty);
                // For example, original stock 10 and quantity 2.5 give 12.5 here, or 7.5 on the
                // decrease branch, before formatting to 3 places.
                viewHolder.currentQty.setText(ToastUtil.formatDecimal(ToastUtil.parseDouble(currentQty) + ToastUtil.parseDouble(qty), 3));
            } else {
                viewHolder.qty.setTextColor(greenColor);

                viewHolder.qty.setText("-" + qty);
                viewHolder.currentQty.setText(ToastUtil.formatDecimal(ToastUtil.parseDouble(currentQty) - ToastUtil.parseDouble(qty), 3));
            }
        }

        @Override
        public ReportItemHolder createHolder(View view) {
            // Looks up the two views that bindHolder writes beyond the mapped columns.
            TextView qty = (TextView) view.findViewById(com.ixsalia.vip.R.id.qty);
            TextView  currentQty = (TextView) view.findViewById(R.id.current_qty);
            return new CheckReportViewHolder(qty, currentQty);
        }

        class CheckReportViewHolder extends ReportItemHolder{
            public CheckReportViewHolder(TextView qty, TextView currentQty) {
                super();
                this.qty = qty;
                this.currentQty = currentQty;
            }
            TextView qty,currentQty;
        }
    }
}
