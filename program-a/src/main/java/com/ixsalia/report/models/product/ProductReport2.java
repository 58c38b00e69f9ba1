/*
 * Builds the product sales report. setQuery turns the date range, shop, user and current showType
 * into one SQL text and hands it to the data source through setSortOrder. getData and getTotals
 * then ask that source for rows and for quantity, amount and profit sums. Paging follows the
 * PosSettings data source type. exportReport lays rows and totals out as a sheet, and
 * buildPrintContent lays them out as a receipt. Call setShowType and setSort before setQuery,
 * because the SQL text is fixed when setQuery runs.
 */
package com.ixsalia.report.models.product;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.format.Time;

import androidx.annotation.NonNull;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.db.PosSettings;
import com.ixsalia.entity.PayTypeEntity;
import com.ixsalia.db.preference.IxsaliaPreferenceManager;
import com.ixsalia.print.model.PrintContent;
import com.ixsalia.print.usage.receipt.model.ReceiptPrinter;
import com.ixsalia.print.util.ThreadUtils;
import com.ixsalia.report.models.BaseReportModel;
import com.ixsalia.report.models.ExportSheet;
import com.ixsalia.report.models.PrintContentBuilder;
import com.ixsalia.report.models.ReportExporter;
import com.ixsalia.report.models.ReportFilter;
import com.ixsalia.report.models.ReportQuery;
import com.ixsalia.sapphire.R;
import com.ixsalia.util.AppUtil;
import com.ixsalia.util.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class ProductReport2 extends BaseReportModel implements ReportExporter, PrintContentBuilder {
    private SQLiteDatabase database;
    private ProductDataSource dataSource;
    private long mStartTime;
    private long endTime;
    public ReportFilter dateRange;
    /**
     * 0 lists single products. appendQuery sends every other value through the type-grouping SQL,
     * and showType 3 and higher values differ only in their titles and labels.
     */
    private int showType = 0;
    /**
     * Updated only when getDatabase succeeds inside setQuery.
     */
    private ReportFilter lastRange;
    /**
     * When false, export and print leave out the profit total and the amount and amount-proportion
     * columns.
     */
    private boolean hasStockPricePermission = true;

    public ProductReport2(Context context) {
        super(context);
        this.dataSource = new SwitchingSalesDataSource(mContext, this);
        // Goods have no time of their own: best sellers first until a column is chosen.
        setSort(" order by amount desc");
    }

    @Override
    public void setShowType(int showType) {
        super.setShowType(showType);

        this.showType = showType;
    }

    @NonNull
    @Override
    public String getExportMailTitle() {
        if (showType == 0) {
            return mContext.getString(com.ixsalia.db.R.string.pos_report_export_mail_title_product_product);
        } else if (showType == 3) {
            return mContext.getString(com.ixsalia.db.R.string.pos_report_export_mail_title_product_mealset);
        } else if (showType == 1) {
            return mContext.getString(com.ixsalia.db.R.string.pos_report_export_mail_title_product_type);
        } else {
            return mContext.getString(com.ixsalia.db.R.string.pos_report_export_mail_title_product_price);
        }
    }

    @Override
    public void setQuery(ReportFilter dateRange) {
        // Clearing the cache and resetting to page 0 makes the next getData start over for the new
        // range.
        cachedData = null;
        this.page = 0;
        this.mStartTime = dateRange.getStart();
        this.endTime = dateRange.getEnd();
        this.dateRange = dateRange;
        try {
            // A failure here is only printed. The SQL below is still built and passed on, and
            // lastRange keeps its previous value.
            this.database = getDatabase();
            lastRange = dateRange;
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (isIncludeDeleted()) {
            isDescending();
        }
        String sort = getSort();
        StringBuilder builder = new StringBuilder();
        appendQuery(dateRange, builder);

        // 按利润率排序时SQL中不加排序，由数据源在查询后排序
        if (!"profit_percentage".equals(sort) && !"profit_percentage_desc ".equals(sort)) {
            builder.append(sort);
        }
        // The text has no limit clause; SqlProductDataSource appends query.limit when it runs it.
        dataSource.setSortOrder(builder.toString());
    }

    private void appendQuery(ReportFilter dateRange, StringBuilder builder) {
        // Selects from t_product with a left join, so a product with no matching document still
        // appears, with qty, amount and profit of 0 through ifnull.
        if (showType == 0) {
            builder.append("select t_product._id id,t_product.sProductName name");
            builder.append(",ifnull(qtys,0) qty,ifnull(amounts,0) amount,ifnull(profit,0) profit ");
            builder.append(" from t_product");
            builder.append(" left join(");
            builder.append(buildProductSql("nProductID", "", dateRange.getStart(), dateRange.getEnd(), dateRange.getUserID()));
            builder.append(" ) productdoc");
            builder.append(" on t_product._id = productdoc.id ");
            // Restricts the list to products whose status is one of these three values and that
            // belong to the current shop.
            builder.append(" where (t_product.nProductStatus=600002 or t_product.nProductStatus=600001 or t_product.nProductStatus=600003)");
            builder.append(" and t_product.nShopID=");
            builder.append(getShopID());
        } else {
            builder.append("select t._id id,t.sFieldName name");
            builder.append(",ifnull(qtys,0) qty,ifnull(amounts,0) amount,ifnull(profit,0) profit ");
            builder.append(" from t_string t ");
            builder.append(" left join(");
            // 无分类的商品归入 500000
            builder.append(buildProductSql(
                    "case when ifnull(t_product.nProductType,0) = 0 or t_product.nProductType ='' then 500000 else t_product.nProductType end",
                    " inner join t_product on t_product._id = tpd.nProductID", dateRange.getStart(), dateRange.getEnd(), dateRange.getUserID()));
            builder.append(") productdoc on t._id = productdoc.id where (t.nShopID=");
            builder.append(getShopID());
            // The 500000 row is accepted whatever its nShopID, so the uncategorised group can
            // appear in any shop.
            builder.append(" or t._id=500000)");
            builder.append(" and t.nFieldType=5 and (t.sIsActive is null or t.sIsActive='Y')");
        }
    }

    @Override
    public ArrayList<HashMap<String, String>> getData() {
        ReportQuery query = new ReportQuery();
        query.descending = isDescending();
        query.includeDeleted = isIncludeDeleted();
        // Type 0 takes its limit from getLimit. Other types page by getPageSize and send the page
        // number, except when deleted rows are included, where no limit or page is set here.
        if (0 == PosSettings.getInstance().getDataSourceType()) {
            query.limit = getLimit();
        } else {
            if (!query.includeDeleted) {
                query.limit = String.valueOf(getPageSize());
                // Post-increment sends the current page and then advances it. Three calls send
                // pages 0, 1 and 2.
                query.page = page++;
            }
        }
        query.showType = showType;
        query.sort = getSort();
        return dataSource.queryData(query, dateRange);
    }

    public int getShowType() {
        return showType;
    }

    public boolean hasStockPricePermission() {
        return hasStockPricePermission;
    }

    public String getTypeName() {
        if (showType == 0) {
            return headProductName;
        } else if (showType == 3) {
            return headMealSetName;
        } else if (showType == 1) {
            return headTypeName;
        } else {
            return headAttributeRule;
        }
    }

    @Override
    protected double[] getTotals() {
        // Same query setup as getData, but a totals call reads the current page without
        // advancing it.
        ReportQuery query = new ReportQuery();
        query.descending = isDescending();
        query.includeDeleted = isIncludeDeleted();
        if (0 == PosSettings.getInstance().getDataSourceType()) {
            // Saving and restoring page undoes any change getLimit makes to it, so asking for
            // totals does not move the paging of getData.
            int currentPage = page;
            query.limit = getLimit();
            page = currentPage;
        } else {
            if (!query.includeDeleted) {
                query.limit = String.valueOf(getPageSize());
                query.page = page;
            }
        }
        query.showType = showType;
        query.sort = getSort();
        // The sort passed here is empty; only the query and range go to the source.
        return dataSource.getSummary("", query, dateRange);
    }

    public ProductReport2 setHasStockPricePermission(boolean hasStockPricePermission) {
        this.hasStockPricePermission = hasStockPricePermission;
        return this;
    }

    /**
     * Reports from the start time stored for this user up to the current moment, with no product
     * or pay type filter. It then prints all rows at once through getAllData.
     */
    public void exportByOrder(String userId) {
        IxsaliaPreferenceManager preferenceManager = RootApplication.getIxsaliaPreferenceManager();
        // The parsed id becomes the user filter. In buildProductSql, a value of 1 or less leaves
        // all users in.
        long uid = ToastUtil.parseLong(userId);
        long startTime = preferenceManager.getStartTime(userId);
        long endTime = System.currentTimeMillis();

        ReportFilter.ReportFilterBuilder builder = new ReportFilter.ReportFilterBuilder(startTime, endTime);
        builder.withUserId(uid);
        builder.withProductIds((long[]) null);
        builder.withPayType(null);
        setQuery(builder.create());

        setSort(" order by amount desc ");
        AppUtil.printContent(buildPrintContent(startTime, endTime, getAllData()));
    }

    /**
     * nProductName is the grouping expression emitted as id, and nTableName is extra join text
     * placed after t_productdoc. Both go into the SQL text as given.
     */
    private String buildProductSql(String nProductName, String nTableName, long startDate, long endDate, long nUserId) {
        StringBuilder sql=new StringBuilder();
        sql.append("select ");
        sql.append(nProductName).append(" id,"); // groupBy
        // nProductTransacType 为 100001、100047、100048 时计正数，否则计负数
        sql.append("sum(case when tpd.nProductTransacType in(100001 ,100047, 100048) then tpd.nProductQty else -tpd.nProductQty end) qtys,");
        sql.append("sum(case when tpd.nProductTransacType in(100001 ,100047, 100048) then tpd.fAmount else -tpd.fAmount end) amounts,");
        sql.append("sum(case when tpd.nProductTransacType in(100001 ,100047, 100048) then tpd.fAmount-tpd.fStockAmount else tpd.fStockAmount-tpd.fAmount end) profit ");
        sql.append("from ");
        sql.append("t_productdoc tpd ");
        sql.append(nTableName);
        sql.append(" where ");

        // 起止时间均为0时不按时间过滤
        if(startDate > 0 || endDate > 0){
            sql.append(" tpd.nDatetime>=").append(startDate);
            sql.append(" and tpd.nDatetime<=").append(endDate);
            sql.append(" and ");
        }

        // Only lines with these three transaction types are summed, and this condition also closes
        // the "and" left by the time filter.
        sql.append(" tpd.nProductTransacType in(100001,100015,100047)");
        sql.append(" and tpd.nShopId=").append(getShopID());
        sql.append(" and (tpd.nDeletionFlag is null or tpd.nDeletionFlag<>1) ");
        // A user id of 0 or 1 adds no user condition, so the sums cover all users.
        if (nUserId > 1) {
            sql.append(" and tpd.nUserID = ");
            sql.append(nUserId);
        }
        // The group by uses the id alias, so the grouping expression chosen by the caller decides
        // what one result row stands for.
        sql.append(" group by id");
        return sql.toString();
    }

    /**
     * Sorts the given list in place and returns that same list.
     */
    public static ArrayList<HashMap<String,String>> sortByKey(ArrayList<HashMap<String,String>> dd,String key,boolean desc){
        Collections.sort(dd, new SortByKeyComparator(desc,key));
        return dd;
    }

    @Override
    public String exportReport(ArrayList<HashMap<String, String>> list,long startTime, long endTime, long userID, long[] productIds, PayTypeEntity payType,String sortWithoutAmount,String ad) {
        try {
            ArrayList<ExportSheet.KeyValue> summary = new ArrayList<>();
            String showTypeName;
            String fileName;
            if (showType == 0) {
                showTypeName = mContext.getString(R.string.pos_report_product_product_export_product);
                fileName = mContext.getString(R.string.pos_report_export_filename_product_product);
            } else if (showType == 3) {
                showTypeName = mContext.getString(R.string.pos_report_product_product_export_mealset);
                fileName = mContext.getString(R.string.pos_report_export_filename_product_mealset);
            } else if (showType == 1) {
                showTypeName = mContext.getString(R.string.pos_report_product_product_export_type);
                fileName = mContext.getString(R.string.pos_report_export_filename_product_type);
            } else {
                showTypeName = mContext.getString(R.string.pos_report_product_product_export_price);
                fileName = mContext.getString(R.string.pos_report_export_filename_product_price);
            }
            setExportFileName(startTime, endTime, fileName);
            // totals[0], [1] and [2] are quantity, amount and profit, in the order
            // SqlProductDataSource.getSummary returns them.
            double[] totals = getTotals();

            summary.add(new ExportSheet.KeyValue(mContext.getString(R.string.pos_report_export_showtype), showTypeName));
            summary.add(new ExportSheet.KeyValue(mContext.getString(com.ixsalia.db.R.string.pos_report_export_screen_time), formatTimeRange(startTime, endTime)));
            summary.add(new ExportSheet.KeyValue(mContext.getString(R.string.pos_report_export_bigtext_sum_qty), "" + ToastUtil.formatNumber(totals[0])));
            summary.add(new ExportSheet.KeyValue(mContext.getString(R.string.pos_report_export_bigtext_sum_amount), "" + ToastUtil.formatNumber(totals[1])));
            if (hasStockPricePermission) {
                summary.add(new ExportSheet.KeyValue(mContext.getString(R.string.pos_report_export_bigText_sumProfit), "" + ToastUtil.formatNumber(totals[2])));
            }

            // Passed empty, so the sheet holds the summary and the rows in list.
            ArrayList<ExportSheet.KeyValue> details = new ArrayList<>();
            ExportSheet sheet;
            String[] headers;
            if (hasStockPricePermission) {
                headers = new String[]{
                        getTypeName(),
                        headType,
                        headBarcode,
                        headQty,
                        headQtyProportion,
                        headAmount,
                        headAmountProportion,
                };
            } else {
                headers = new String[]{
                        getTypeName(),
                        headType,
                        headBarcode,
                        headQty,
                        headQtyProportion,
                };
            }

            sheet = new ExportSheet(
                    mContext.getString(R.string.pos_report_export_title_product)
                    , mContext.getString(R.string.pos_report_export_title_product)
                    , summary
                    , details
                    , list
                    , null
                    , headers
            );
            return exportToFile(sheet);
        } catch (Exception e) {
            // On failure the exception message is returned in place of the exportToFile result.
            e.printStackTrace();
            return e.getMessage();
        }
    }
    
    /**
     * These strings are resolved once, when the class loads, and serve both as column titles and
     * as the map keys SqlProductDataSource writes. A language change after loading does not update
     * them.
     */
    public static final String headProductName = RootApplication.getApplication().getString(R.string.pos_report_product_listViewHead_productName);
    public static final String headMealSetName = RootApplication.getApplication().getString(R.string.pos_report_product_listViewHead_mealSetName);
    public static final String headTypeName = RootApplication.getApplication().getString(R.string.pos_report_product_listViewHead_typeName);
    public static final String headAttributeRule = RootApplication.getApplication().getString(com.ixsalia.db.R.string.pos_product_attribute_rule);
    public static final String headType = RootApplication.getApplication().getString(R.string.pos_report_product_type);
    public static final String headBarcode = RootApplication.getApplication().getString(com.ixsalia.db.R.string.pos_main_barcode);
    public static final String headQty = RootApplication.getApplication().getString(R.string.pos_report_product_listViewHead_qty);
    public static final String headQtyProportion = RootApplication.getApplication().getString(R.string.pos_report_product_listViewHead_qty_proportion);
    public static final String headAmount = RootApplication.getApplication().getString(R.string.pos_report_product_listViewHead_amount);
    public static final String headAmountProportion = RootApplication.getApplication().getString(R.string.pos_report_product_listViewHead_amount_proportion);

    private String getPrintName() {
        if (showType == 0) {
            return mContext.getString(R.string.pos_report_product_print_name_product);
        } else if (showType == 3) {
            return mContext.getString(R.string.pos_report_product_print_name_mealset);
        } else if (showType == 1) {
            return mContext.getString(R.string.pos_report_product_print_name_type);
        } else {
            return mContext.getString(R.string.pos_report_product_print_name_price);
        }
    }

    @Override
    public PrintContent.Builder buildPrintContent(long startTime, long endTime, ArrayList<HashMap<String, String>> reportData) {
        ReceiptPrinter receiptPrinter = ReceiptPrinter.getInstance(RootApplication.getApplication());

        int contentWidth = receiptPrinter.getSettings().getWidth();
        int fineSheetWidth = ToastUtil.getCharsPerLine(contentWidth);
        String splitLineWithCurrentWidth = ToastUtil.getSeparatorLine(fineSheetWidth);

        Time time = new Time();
        time.set(startTime);
        String strTimeStart = time.format(getTimeFormat());
        time.set(endTime);
        String strTimeEnd = time.format(getTimeFormat());

        String[] reportHeaders;
        int[] reportGravitys;
        if (hasStockPricePermission()) {
            reportHeaders = new String[]{
                    getPrintName(),
                    mContext.getString(R.string.pos_report_product_print_qty),
                    mContext.getString(R.string.pos_report_product_print_amount),
                    headAmount,
                    headAmountProportion,
            };
            // Each array has one entry per header column.
            reportGravitys = new int[]{0, 2, 2, 0, 2};
        } else {
            reportHeaders = new String[]{
                    getPrintName(),
                    mContext.getString(R.string.pos_report_product_print_qty),
                    mContext.getString(R.string.pos_report_product_print_amount),
            };
            reportGravitys = new int[]{0, 2, 2};
        }
        int itemGravitysL = 0;
        int itemGravitysR = 2;
        int[] reportItemGravitys = {itemGravitysL, itemGravitysR};
        int[] reportWidth;
        // Five widths are set in every branch. Rows without permission have three cells and use
        // the first three widths.
        if (fineSheetWidth == 32) {
            reportWidth = new int[]{14, 8, 10, 14, 8};
        } else if (fineSheetWidth == 48) {
            reportWidth = new int[]{21, 12, 15, 21, 15};
        } else if (contentWidth < 58) {
            // 纸宽小于58时缩小名称列
            int diffWith = 58 - contentWidth;
            reportWidth = new int[]{14 - diffWith / 2, 8, 10, 14 - diffWith / 2, 8};
        } else {
            reportWidth = new int[]{14, 8, 10, 14, 8};
        }
        // The label column is 12 characters and the value takes the rest of the line. At 32
        // characters per line this gives {12, 20}.
        int[] infoWidth = {12, fineSheetWidth - 12};
        preparePrint();

        PrintContent.Builder printContent = new PrintContent.Builder();
        {
            if (showType == 0) {
                printContent.addSizedAlignedText(RootApplication.getApplication().getString(R.string.pos_report_product_product_print), PrintContent.Builder.SIZE_LARGE, PrintContent.Builder.ALIGN_CENTER);
            } else if (showType == 3) {
                printContent.addSizedAlignedText(RootApplication.getApplication().getString(R.string.pos_report_product_mealset_print), PrintContent.Builder.SIZE_LARGE, PrintContent.Builder.ALIGN_CENTER);
            } else if (showType == 1) {
                printContent.addSizedAlignedText(RootApplication.getApplication().getString(R.string.pos_report_product_type_print), PrintContent.Builder.SIZE_LARGE, PrintContent.Builder.ALIGN_CENTER);
            } else {
                printContent.addSizedAlignedText(RootApplication.getApplication().getString(R.string.pos_report_product_attribute_print), PrintContent.Builder.SIZE_LARGE, PrintContent.Builder.ALIGN_CENTER);
            }
        }
        printContent.addLine(splitLineWithCurrentWidth);

        // 起止时间
        String[] infoCols;
        infoCols = new String[]{RootApplication.getApplication().getString(com.ixsalia.db.R.string.pos_print_time_begin), strTimeStart};
        ThreadUtils.addRow(printContent, infoWidth, reportItemGravitys, infoCols, 0);

        infoCols = new String[]{RootApplication.getApplication().getString(com.ixsalia.db.R.string.pos_print_time_end), strTimeEnd};
        ThreadUtils.addRow(printContent, infoWidth, reportItemGravitys, infoCols, 0);

        printContent.addLine(splitLineWithCurrentWidth);

        // 数量、金额、利润合计
        double[] count = getTotals();
        String[] orderEndCols;
        orderEndCols = new String[]{RootApplication.getApplication().getString(com.ixsalia.db.R.string.pos_print_qty_sum), "" + ToastUtil.formatNumber(count[0])};
        ThreadUtils.addRow(printContent, infoWidth, reportItemGravitys, orderEndCols, 0);
        orderEndCols = new String[]{RootApplication.getApplication().getString(com.ixsalia.db.R.string.pos_print_amount_sum), "" + ToastUtil.formatNumber(count[1])};
        ThreadUtils.addRow(printContent, infoWidth, reportItemGravitys, orderEndCols, 0);
        if (hasStockPricePermission) {
            orderEndCols = new String[]{RootApplication.getApplication().getString(R.string.pos_report_export_bigText_sumProfit), "" + ToastUtil.formatNumber(count[2])};
            ThreadUtils.addRow(printContent, infoWidth, reportItemGravitys, orderEndCols, 0);
        }

        printContent.addLine(splitLineWithCurrentWidth);

        ThreadUtils.addRow(printContent, reportWidth, reportGravitys, reportHeaders, 0);
        printContent.addLine(splitLineWithCurrentWidth);
        for (HashMap<String, String> items : reportData) {
            // The values read under headQtyProportion, headQty and headAmount are normalised by
            // ToastUtil.toPlainNumber. The amount proportion is printed as stored.
            String qtyProportion = ToastUtil.toPlainNumber(items.get(headQtyProportion));
            String qty = ToastUtil.toPlainNumber(items.get(headQty));
            String amount = ToastUtil.toPlainNumber(items.get(headAmount));
            String amountProportion = items.get(headAmountProportion);
            // A row is skipped only when both its headQtyProportion value and its quantity are
            // zero.
            if (ToastUtil.isZero(qtyProportion) && ToastUtil.isZero(qty)){
                continue;
            }
            String[] itemContent;
            if (hasStockPricePermission()) {
                itemContent = new String[]{
                        items.get("name"),
                        qty,
                        qtyProportion,
                        amount,
                        amountProportion
                };
            }else {
                itemContent = new String[]{
                        items.get("name"),
                        qty,
                        qtyProportion
                };
            }

            ThreadUtils.addRow(printContent, reportWidth, reportGravitys, itemContent, 0);
        }
        printContent.addLine(splitLineWithCurrentWidth);
        return printContent;
    }

}
