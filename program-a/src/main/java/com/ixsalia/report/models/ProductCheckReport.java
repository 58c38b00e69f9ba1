/*
 * Builds and runs the stock-check transaction report. setCondition turns a ReportFilter into SQL
 * over t_productdoc joined with product and user rows, and getData, getSummaryValues and
 * exportReport hand that SQL to the SwitchingProductDataSource. The SQL keeps rows in the filter's
 * time range and shop, drops rows whose nSpareField1 or nDeletionFlag is 1, and narrows by user,
 * check reason and product. setCondition must run before any query, because the SQL strings stay
 * null until then. exportReport rebuilds the condition from its own arguments, so it replaces the
 * filter the screen set and restarts paging.
 */
package com.ixsalia.report.models;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.db.PosSettings;
import com.ixsalia.db.R;
import com.ixsalia.db.base.IxsaliaConnection;
import com.ixsalia.entity.PayTypeEntity;
import com.ixsalia.db.entity.ProductEntity;
import com.ixsalia.report.models.a.SwitchingProductDataSource;
import com.ixsalia.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ProductCheckReport extends BaseReportModel implements ReportExporter {

    /**
     * Field initializers run after super(context) returns, so mContext here is whatever the base
     * constructor set.
     */
    SwitchingProductDataSource dataLoader = new SwitchingProductDataSource(mContext, this);

    private String sqlMain;
    private String sqlSub;
    private SQLiteDatabase database;

    private long mStartTime;//开始时间
    private long endTime;
    private String checkReasonID[];
    public ReportFilter condition;
    /**
     * Static and shared by all instances; exportReport reads it as the order number.
     */
    public static String productBarcode;
    /**
     * These titles are read from the application's resources once, when the class is initialized,
     * so later language changes do not reach them.
     */
    public final static String exportTimeTitle = RootApplication
            .getApplication().getString(R.string.pos_report_transaction_export_time);
    public final static String exportProductTitle = RootApplication
            .getApplication().getString(R.string.pos_report_transaction_export_product);
    public final static String exportBarcodeTitle = RootApplication
            .getApplication().getString(com.ixsalia.sapphire.R.string.pos_report_transaction_barcode);
    public final static String exportQtyTitle = RootApplication
            .getApplication().getString(com.ixsalia.sapphire.R.string.pos_report_check_productqty);
    public final static String exportReasonTitle = RootApplication
            .getApplication().getString(com.ixsalia.sapphire.R.string.pos_report_check_export_reason);
    public final static String exportUserTitle = RootApplication
            .getApplication().getString(com.ixsalia.sapphire.R.string.pos_report_check_export_user);
    public final static String exportOriginalStockTitle = RootApplication
            .getApplication().getString(com.ixsalia.sapphire.R.string.pos_report_check_original_stock);


    public ProductCheckReport(Context context) {
        super(context);
    }

    /**
     * Codes 1 and 9 select transaction types 100001 and 100015; every other code is matched
     * against nPhysicalInventoryID. Example: {"3","9"} appends " and ((tpd.nPhysicalInventoryID in
     * (3)) and tpd.nProductTransacType in(100004,100005,100047,100048) or tpd.nProductTransacType
     * in (100015))".
     */
    private void appendCheckReasonFilter(String[] checkReasonId, StringBuilder sqlBuilder) {
        int checkReasonType;
        // Counts codes other than 1 and 9; those codes go into the nPhysicalInventoryID list.
        int reasonCount = 0;
        List<String> checkReasons = new ArrayList<>();
        // A -1 anywhere in the array selects all check types and overrides every other code.
        boolean isAll = false;
        // Marks code 0, which also admits rows that have no physical inventory ID.
        boolean isA = false;
        // closes the physical inventory group after the transaction type conditions
        String closingParenthesis = "";
        if (checkReasonId != null && checkReasonId.length > 0) {
            for (String reasonID : checkReasonId) {
                checkReasonType = ToastUtil.parseInt(reasonID);
                if (checkReasonType == -1) {
                    isAll = true;
                }
                if (checkReasonType == 0) {
                    isA = true;
                }
                if (checkReasonType == 1) {
                    checkReasons.add("100001");
                } else if (checkReasonType == 9) {
                    checkReasons.add("100015");
                } else {
                    reasonCount++;
                }
            }
            // The inventory-ID group opens only when some code needs it and -1 is absent;
            // closingParenthesis closes it after the transaction-type clauses.
            if (!isAll && reasonCount > 0) {
                sqlBuilder.append(" and ((tpd.nPhysicalInventoryID in (");
                boolean first = true;
                for (String reasonID : checkReasonId) {
                    checkReasonType = ToastUtil.parseInt(reasonID);
                    if (checkReasonType == 1 || checkReasonType == 9) {
                        continue;
                    }
                    if (!first) {
                        sqlBuilder.append(",");
                    }
                    // Codes are appended as parsed ints, so 0 also lands in the list: {"0","2"}
                    // gives "in (0,2)" followed by the "is null" test.
                    sqlBuilder.append(checkReasonType);
                    first = false;
                }
                sqlBuilder.append(")");
                if (isA) {
                    sqlBuilder.append(" or tpd.nPhysicalInventoryID is null ");
                }
                sqlBuilder.append(")");
                closingParenthesis = ")";
            }
        } else {
            // A null or empty array is treated like -1.
            isAll = true;
        }
        // Example: {"-1","1"} takes this branch and lists all six transaction types; the 1 adds
        // nothing.
        if (isAll) {
            sqlBuilder.append(" and tpd.nProductTransacType in(100001,100015,100004,100005,100047,100048)");
        } else {
            // The fixed type list is added only when some code other than 1 and 9 was given. For
            // {"1","9"} both sizes are 2, so the whole output is " and tpd.nProductTransacType in
            // (100001,100015)".
            if (checkReasonId.length != checkReasons.size()) {
                sqlBuilder.append(" and tpd.nProductTransacType in(100004,100005,100047,100048)");
            }
            for (int i = 0; i < checkReasons.size(); i++) {
                if (i == 0) {
                    // With no inventory group before it, the first type clause joins with "and";
                    // after the group it joins with "or".
                    if (checkReasonId.length != checkReasons.size()) {
                        sqlBuilder.append(" or ");
                    } else {
                        sqlBuilder.append(" and ");
                    }
                    sqlBuilder.append("   tpd.nProductTransacType in (");
                    sqlBuilder.append(checkReasons.get(i));
                } else {
                    sqlBuilder.append(",");
                    sqlBuilder.append(checkReasons.get(i));
                }
                if (i == checkReasons.size() - 1) {
                    sqlBuilder.append(")");
                }
            }
            sqlBuilder.append(closingParenthesis);
        }
    }

    /**
     * Filter values and the shop ID are appended as literal text, not bound as parameters.
     */
    private String buildSql(final ReportFilter condition) {
        StringBuilder sql = new StringBuilder();
        sql.append("select ");
        sql.append("tpd._id id,tpd.nProductTransacType nProductTransacType,tpd.nDateTime nDateTime");
        sql.append(",tpd.nProductQty nProductQty,tpd.sProductName sProductName,t_product.sBarcode sBarcode");
        // A missing inventory ID reads as 0 in the result rows.
        sql.append(",ifnull(tpd.nPhysicalInventoryID,0) nPhysicalInventoryID");
        sql.append(",t_user.sUserName sUserName,tpd.nStockQty nStockQty,tpd.sOrderNo sOrderNo ");
        sql.append("from ");
        sql.append("t_productdoc tpd");
        // Left joins keep documents whose product or user row is missing in that shop; sBarcode
        // and sUserName are then null.
        sql.append(" left join t_product on t_product._id=tpd.nProductID and tpd.nShopID=t_product.nShopID ");
        sql.append(" left join t_user on t_user._id=tpd.nUserID and tpd.nShopID=t_user.nShopID ");
        sql.append(" where ");
        // Both ends of the time range are inclusive.
        sql.append(" tpd.nDateTime >=");
        sql.append(condition.getStart());
        sql.append(" and tpd.nDateTime<= ");
        sql.append(condition.getEnd());
        // A null nSpareField1 or nDeletionFlag counts as not set, so the row is kept.
        sql.append(" and (tpd.nSpareField1<>1 or tpd.nSpareField1 IS NULL)");
        sql.append(" and (tpd.nDeletionFlag is null or tpd.nDeletionFlag<>1) ");
        sql.append(" and tpd.nSHopID=");
        sql.append(getShopID());

        // User IDs of 0 or 1 add no user condition.
        if (condition.getUserID() > 1L) {
            sql.append(" and tpd.nUserID = ");
            sql.append(condition.getUserID());
        }

        // Reads the checkReasonID field, not the condition, so setCondition must copy the IDs
        // before it calls this.
        appendCheckReasonFilter(checkReasonID, sql);

        long[] productIDs = condition.getProductIDs();
        // Only the first product ID is used, and a non-null array needs at least one element.
        if (productIDs != null) {
            sql.append(" and tpd.nProductID=");
            sql.append(productIDs[0]);
        }

        return sql.toString();
    }

    @Override
    protected double[] getSummaryValues() {
        // Both SQL strings come from the same calls in setCondition; query mode 0 picks sqlMain.
        return dataLoader.summarizeTransactions(PosSettings.getInstance().getQueryMode()== 0 ? sqlMain : sqlSub);
    }

    public String[] getCheckReasonIDs() {
        // Returns the stored array itself, so a caller's changes to it affect later SQL builds.
        return checkReasonID;
    }


    @NonNull
    @Override
    public String getExportMailTitle() {
        return mContext.getString((com.ixsalia.sapphire.R.string.pos_report_export_mail_title_check_change));
    }

    @Override
    public void setCondition(ReportFilter condition) {
        this.condition = condition;
        // Clearing cachedData and page makes results restart from the first page for the new
        // filter.
        cachedData = null;
        page = 0;
        // Must come before buildSql, which reads this field.
        checkReasonID = condition.getCheckReasonIDs();
        mStartTime = condition.getStart();
        endTime = condition.getEnd();
        try {
            // A failed connection is only printed; database keeps its earlier value and the SQL is
            // still built.
            database = IxsaliaConnection.Ixsalia.getIxsaliaDatabaseConnection();
        } catch (Exception e) {
            e.printStackTrace();
        }
        sqlMain = buildSql(condition) +
                getSort()
        ;
        sqlSub = buildSql(condition) +
                getSort()
        ;
        ToastUtil.println("sql语句" + sqlMain);
        ToastUtil.println("子sql语句" + sqlSub);
    }

    @Override
    public ArrayList<ProductEntity> searchProducts(String productNamePattern, int startPosition, int maxResultsToRead) {
        return dataLoader.queryProducts(productNamePattern, startPosition, maxResultsToRead);
    }


    @Override
    public ArrayList<HashMap<String, String>> getData() {
        // When isQueryAll() is true, the full query runs in either mode. Otherwise only the mode-0
        // query gets getLimit() appended, and the mode-1 query runs as built.
        return isQueryAll() ? dataLoader.queryTransactions(PosSettings.getInstance().getQueryMode() == 0 ? sqlMain : sqlSub,isQueryAll()) : dataLoader.queryTransactions(PosSettings.getInstance().getQueryMode() == 0 ? sqlMain + getLimit() : sqlSub,isQueryAll() );
    }

    public void setCheckReasonIDs(String[] checkReasonIDs) {
        // Only the field changes. The SQL strings are rebuilt on the next setCondition, which also
        // overwrites this field from the condition.
        this.checkReasonID = checkReasonIDs;
    }

    @Nullable
    @Override
    public String exportReport(ArrayList<HashMap<String, String>> data, long startTimeMillis, long endTimeMillis, long userID, long[] productIds, PayTypeEntity payType, String userName, String productBarcode) {
        try {
            setExportFileName(startTimeMillis, endTimeMillis, mContext.getString(R.string.pos_report_export_filename_check));
            // A fresh filter is built from the arguments and installed through setCondition,
            // replacing the screen's current condition and resetting its paging.
            ReportFilter.ReportFilterBuilder filterBuilder = new ReportFilter.ReportFilterBuilder(startTimeMillis, endTimeMillis);
            filterBuilder.withUserId(userID);
            filterBuilder.withProductIds(productIds);
            filterBuilder.withPayType(payType);
            // The order number comes from the static productBarcode field, not from the method's
            // productBarcode parameter.
            filterBuilder.withOrderNumber(ProductCheckReport.productBarcode);
            // The check reasons are the ones already stored on this report, not an argument.
            filterBuilder.withCheckReasonIds(checkReasonID);
            setCondition(filterBuilder.create());
            ArrayList<HashMap<String, String>> cursor = queryExportData();
            // A null result returns the too-many-requests message instead of an export.
            if (cursor == null) {
                return mContext.getString(com.ixsalia.sapphire.R.string.too_many_requests);
            }

            ArrayList<ExportSheet.KeyValue> filters = new ArrayList<>();
            filters.add(new ExportSheet.KeyValue(mContext.getString(R.string.pos_report_export_screen_time),
                    formatTimeRange(startTimeMillis, endTimeMillis)));
            filters.add(new ExportSheet.KeyValue(mContext.getString(R.string.pos_report_export_screen_user), userName));

            // No summary rows are added to this export.
            ArrayList<ExportSheet.KeyValue> summaries = new ArrayList<>();

            ArrayList headers = new ArrayList();
            // 0 交易日期  1 商品名称  2 条形码  3 盘点后库存  4 盘点原因  5 操作员 6 盘点前库存
            headers.add(exportTimeTitle);
            headers.add(exportProductTitle);
            headers.add(exportBarcodeTitle);
            headers.add(exportQtyTitle);
            headers.add(exportReasonTitle);
            headers.add(exportUserTitle);
            headers.add(exportOriginalStockTitle);
            // The raw list is copied into a String[] in the same order as the column comment
            // above.
            String[] columnTitle = new String[headers.size()];
            headers.toArray(columnTitle);
            return exportSheet(new ExportSheet(mContext.getString(R.string.pos_report_export_filename_check),
                    mContext.getString(com.ixsalia.sapphire.R.string.pos_report_export_title_transaction),
                    filters,
                    summaries,
                    cursor,
                    null,
                    columnTitle
            ));
        } catch (Exception e) {
            // Any exception is printed and its message is returned instead of the export result.
            e.printStackTrace();
            return e.getMessage();
        }
    }
}
