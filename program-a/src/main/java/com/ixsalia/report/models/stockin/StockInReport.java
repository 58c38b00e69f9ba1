/*
 * Builds the SQL for stock-in documents from a ReportFilter, pages through the records and exports
 * them as a sheet. prepareQuery must run first: it stores the filter, resets the page, opens the
 * database for the time range and builds the SQL that getData reads. getData packs the filter and
 * paging into a ReportQuery and hands it, with the SQL, to a SwitchingStockInDataSource that uses
 * either the local or the server source. exportReport repeats that setup for the export range and
 * writes the fetched rows under the TITLE_ columns.
 */
package com.ixsalia.report.models.stockin;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.db.R;
import com.ixsalia.entity.PayTypeEntity;
import com.ixsalia.db.entity.ProductEntity;
import com.ixsalia.db.PosSettings;
import com.ixsalia.report.models.BaseReportModel;
import com.ixsalia.report.models.ExportSheet;
import com.ixsalia.report.models.ReportExporter;
import com.ixsalia.report.models.ReportFilter;
import com.ixsalia.report.models.ReportQuery;
import com.ixsalia.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class StockInReport extends BaseReportModel implements ReportExporter {
    /**
     * The titles are resolved from application resources when the class loads, so RootApplication
     * must be ready by then. They also serve as the row keys that both data sources write.
     */
    public static final String TITLE_TIME = RootApplication.getApplication().getString(R.string.pos_report_transaction_export_time);
    public static final String TITLE_BARCODE = RootApplication.getApplication().getString(com.ixsalia.sapphire.R.string.pos_report_transaction_barcode);
    public static final String TITLE_PRODUCT = RootApplication.getApplication().getString(R.string.pos_report_transaction_export_product);
    public static final String TITLE_QTY = RootApplication.getApplication().getString(R.string.stock_in_qty_title);
    public static final String TITLE_PRICE = RootApplication.getApplication().getString(R.string.cost_price_title);
    public static final String TITLE_AMOUNT = RootApplication.getApplication().getString(R.string.cost_amount_title);
    public static final String TITLE_PRODUCE_DATE = RootApplication.getApplication().getString(com.ixsalia.sapphire.R.string.pos_product_create_date);
    public static final String TITLE_SUPPLIER = RootApplication.getApplication().getString(com.ixsalia.sapphire.R.string.pos_product_supplier);
    private String baseSql;
    private String subSql;
    private long mStartTime;
    private long endTime;
    private SQLiteDatabase database;
    private ReportFilter reportParams;
    /**
     * Field initializers run after the super constructor, so this sees the mContext that
     * BaseReportModel holds by then.
     */
    SwitchingStockInDataSource stockInSource = new SwitchingStockInDataSource(mContext, this);

    public StockInReport(Context mContext) {
        super(mContext);
    }

    @Override
    protected double[] emptySummary() {
        // This report shows no totals, so the summary is an empty array.
        return new double[0];
    }

    @NonNull
    @Override
    public String getExportMailTitle() {
        return mContext.getString(R.string.stock_in_record);
    }

    @Nullable
    @Override
    public String exportReport(ArrayList<HashMap<String, String>> data, long startTime, long endTime, long userID,
                               long[] productIDs, PayTypeEntity payTypeId, String remark, String productName) {
        String result = null;
        try {
            // Setup runs in order: initReport with the export title, a filter for the range, user,
            // products and pay type, then prepareQuery so fetchRecords reads the matching database
            // and SQL.
            initReport(startTime, endTime, mContext.getString(R.string.stock_in_record));
            ReportFilter.ReportFilterBuilder builder = new ReportFilter.ReportFilterBuilder(startTime, endTime);
            builder.withUserId(userID);
            builder.withProductIds(productIDs);
            builder.withPayType(payTypeId);
            prepareQuery(builder.create());
            ArrayList<HashMap<String, String>> exportData = fetchRecords();
            // A null from fetchRecords is reported as the too_many_requests message, not as an
            // empty sheet.
            if (exportData == null) {
                return mContext.getString(com.ixsalia.sapphire.R.string.too_many_requests);
            }
            ArrayList<ExportSheet.KeyValue> head = new ArrayList<ExportSheet.KeyValue>();
            head.add(new ExportSheet.KeyValue(mContext.getString(R.string.pos_report_export_screen_time), formatTimeRange(startTime, endTime)));
            if (!TextUtils.isEmpty(productName)) {
                head.add(new ExportSheet.KeyValue(mContext.getString(R.string.pos_report_export_screen_product), productName));
            }
            // Column order of the sheet; rows also carry TITLE_PRODUCE_DATE, but it is not one of
            // these columns.
            String[] title = new String[]{TITLE_TIME, TITLE_BARCODE, TITLE_PRODUCT, TITLE_QTY, TITLE_PRICE, TITLE_AMOUNT, TITLE_SUPPLIER};
            ExportSheet sheet = new ExportSheet(mContext.getString(R.string.stock_in_record), mContext.getString(R.string.stock_in_record),
                    head, new ArrayList<ExportSheet.KeyValue>(), exportData, null, title);
            result = exportSheet(sheet);
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception becomes the returned text, so callers get either exportSheet's result
            // or an error message.
            result = e.getMessage();
        }
        return result;
    }

    @Override
    public void prepareQuery(ReportFilter filter) {
        reportParams = filter;
        page = 0;
        mStartTime = filter.getStart();
        endTime = filter.getEnd();
        try {
            // A failed open is only printed, and database keeps the value it had before the call.
            database = openDatabase(mStartTime, endTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // No database prefix is used and the fixed sort is appended; subSql starts equal to
        // baseSql.
        baseSql = buildSql("", filter) + getSort();
        subSql = baseSql;
        ToastUtil.println("sql语句" + baseSql);
        ToastUtil.println("子sql语句" + subSql);
    }

    @Override
    public ArrayList<ProductEntity> searchProducts(String filter, int limit, int offset) {
        return stockInSource.searchProducts(filter, limit, offset);
    }

    @Override
    public ArrayList<HashMap<String, String>> getData() {
        ReportQuery reportQuery = new ReportQuery();
        reportQuery.descending = isDescending();
        reportQuery.limit = "" + getPageSize();
        reportQuery.startTime = reportParams.getStart();
        reportQuery.endTime = reportParams.getEnd();
        reportQuery.page = page;
        reportQuery.sort = getSort();
        reportQuery.userID = reportParams.getUserID();
        reportQuery.productIDs = reportParams.getProductIDs();
        String subSql;
        // Data source type 0 uses baseSql and any other type uses subSql; in both cases a
        // descending report gets no LIMIT clause and an ascending one gets getLimit() appended.
        if (PosSettings.getInstance().getDataSourceType() == 0) {
            if (isDescending()) {
                subSql = baseSql;
            } else {
                subSql = baseSql + getLimit();
            }
        } else {
            if (isDescending()) {
                subSql = this.subSql;
            } else {
                subSql = this.subSql + getLimit();
            }
        }
        return stockInSource.queryRecords(subSql, reportQuery);
    }

    private String buildSql(String dbName, ReportFilter params) {
        StringBuilder builder = new StringBuilder();
        // Select order matters because LocalStockInDataSource reads the columns by position, 0 for
        // _id through 9 for nBatchID. A non-empty dbName qualifies only the stock table, e.g.
        // "arch" gives arch.t_product_doc_stock. Every join also matches the shop, and supplier
        // names come from t_string via nSpareField2. The time range is inclusive at both ends, and
        // only rows with a non-zero product id and nStockMode 0 count.
        builder.append("select ")
                .append(" tpds._id _id,tp.sProductName sProductName,tp.sBarcode sBarcode,sum(tpds.fQuantity) fQuantity, tpds.nDateTime nDateTime ,tpds.fSpareField1 as fPrice,t_user.sUserName sUserName")
                .append(" ,t_string.sFieldName as supplierName")
                .append(" ,tpds.nSpareField1 as productId,tpds.nBatchID as nBatchID")
                .append(" from ")
                .append(TextUtils.isEmpty(dbName) ? "" : dbName + ".")
                .append("t_product_doc_stock tpds")
                .append(" left join t_product tp on tpds.nSpareField1 =tp._id and tpds.nShopID =tp.nShopID ")
                .append(" left join t_user on t_user._id=tpds.nUserID and tpds.nShopID=t_user.nShopID  ")
                .append(" left join t_string on t_string._id=tpds.nSpareField2 and tpds.nShopID=t_string.nShopID  ")
                .append(" where ")
                .append(" tpds.nDateTime >=")
                .append(params.getStart())
                .append(" and tpds.nDateTime<= ")
                .append(params.getEnd())
                .append(" and (tpds.nSpareField1<>0 and tpds.nSpareField1 IS NOT NULL)")
                .append(" and tpds.nSHopID=").append(getShopID())
                .append(" and tpds.nStockMode=0");
        // Product ids become an IN list, e.g. 5 and 9 give in (5,9); null or empty adds no product
        // condition.
        long[] productIDs = params.getProductIDs();
        if (productIDs != null && productIDs.length > 0) {
            builder.append(" and tpds.nSpareField1 in (");
            for (int i = 0; i < productIDs.length; i++) {
                if (i > 0) {
                    builder.append(",");
                }
                builder.append(productIDs[i]);
            }
            builder.append(")");
        }
        // One row per stock document, with quantities summed across the group.
        builder.append(" GROUP BY tpds.nProductDocID");
        return builder.toString();
    }

    @Override
    public String getSort() {
        // The order is always _id descending, whatever isDescending returns.
        return " ORDER BY _id  DESC ";
    }
}
