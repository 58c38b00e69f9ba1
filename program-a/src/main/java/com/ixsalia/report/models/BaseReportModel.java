package com.ixsalia.report.models;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.format.Time;

import com.ixsalia.db.DbUtils;
import com.ixsalia.db.base.IxsaliaConnection;
import com.ixsalia.db.entity.ProductEntity;
import com.ixsalia.util.ExcelExporter;

import java.io.File;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * The base of the report models: the rows are read page by page (getData returns the next
 * page), the filter is set through setFilter and the header sums through getSumValues. Each
 * report takes the filter and gives its sums under its own hook name; the base calls them all.
 */
public abstract class BaseReportModel {

    private static final int DEFAULT_PAGE_SIZE = 50;

    /** A row with this key set to "true" heads a group of rows (its label sits in the footer column). */
    public static final String GROUP_KEY = "isGroup";

    protected Context mContext;
    /** The page the next getData call reads, from 0. */
    protected int page;
    protected int pageSize = DEFAULT_PAGE_SIZE;
    /** The SQL order clause of the rows, e.g. " order by nDateTime desc". */
    protected String sort;
    /** Rows a report keeps between calls; dropped when the filter changes. */
    protected ArrayList<HashMap<String, String>> cachedData;
    protected ReportFilter filter;
    /** The sums above the rows once a report has loaded them; null until then. */
    protected double[] summaryAmounts;
    /** Where the rows come from: 0 this device's database, otherwise the server. */
    protected int dataSourceType;
    private String exportFileName;
    private String[] exportFileNames;
    private String orderBy;
    private String filterType;

    private boolean hasMore = true;
    private boolean descending = true;
    private boolean includeDeleted;
    private boolean queryAll;

    public BaseReportModel(Context context) {
        mContext = context;
    }

    /**
     * The next page of rows.
     */
    public abstract ArrayList<HashMap<String, String>> getData();

    /**
     * Every row at once (for printing), whatever page the list has reached.
     */
    public ArrayList<HashMap<String, String>> getDataPrint() {
        int savedPage = page;
        boolean savedQueryAll = queryAll;
        page = 0;
        queryAll = true;
        try {
            return getData();
        } finally {
            page = savedPage;
            queryAll = savedQueryAll;
        }
    }

    public ArrayList<HashMap<String, String>> queryPrintData() {
        return getDataPrint();
    }

    public ArrayList<HashMap<String, String>> queryExportData() {
        return getDataPrint();
    }

    protected ArrayList<HashMap<String, String>> getAllData() {
        return getDataPrint();
    }

    protected ArrayList<HashMap<String, String>> fetchRecords() {
        return getDataPrint();
    }

    /** Whether the list shows only part of the rows (more pages to read). */
    public boolean isDataIncomplete() {
        return hasMoreData();
    }

    /** Called before the print content is built. */
    protected void preparePrint() {
    }

    /** Frees what the report holds; the rows kept are dropped. */
    public void close() {
        cachedData = null;
    }

    // ---------------------------------------------------------------- filter

    /**
     * A new filter: starts again from the first page and hands the filter to the report.
     */
    public void setFilter(ReportFilter filter) {
        this.filter = filter;
        page = 0;
        hasMore = true;
        cachedData = null;
        prepareQuery(filter);
        setCondition(filter);
        setQuery(filter);
        applyFilter(filter);
        setParams(filter);
        setValueEntity(filter);
        setInitValueEntity(filter);
    }

    public ReportFilter getFilter() {
        return filter;
    }

    public void prepareQuery(ReportFilter filter) {
    }

    public void setCondition(ReportFilter filter) {
    }

    public void setQuery(ReportFilter filter) {
    }

    public void applyFilter(ReportFilter filter) {
    }

    public void setParams(ReportFilter filter) {
    }

    public void setValueEntity(ReportFilter filter) {
    }

    public void setInitValueEntity(ReportFilter filter) {
    }

    /** What the report shows (e.g. turnover or first-order amounts); reports with one view ignore it. */
    public void setMode(int mode) {
    }

    // ---------------------------------------------------------------- sums

    /**
     * The sums shown above the rows.
     */
    public double[] getSumValues() {
        return getSummaryAmounts();
    }

    public double[] getSummaryAmounts() {
        if (summaryAmounts != null) {
            return summaryAmounts;
        }
        double[] values = emptySummary();
        if (values == null) values = getSummaryValues();
        if (values == null) values = getTotals();
        if (values == null) values = defaultTotals();
        if (values == null) values = getEmptyAmounts();
        if (values == null) values = getColumnWidths();
        if (values == null) values = getSumColumns();
        return values == null ? new double[0] : values;
    }

    protected double[] emptySummary() {
        return null;
    }

    protected double[] getSummaryValues() {
        return null;
    }

    protected double[] getTotals() {
        return null;
    }

    protected double[] defaultTotals() {
        return null;
    }

    protected double[] getEmptyAmounts() {
        return null;
    }

    protected double[] getColumnWidths() {
        return null;
    }

    protected double[] getSumColumns() {
        return null;
    }

    // ---------------------------------------------------------------- paging

    public boolean hasMoreData() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public int getPage() {
        return page;
    }

    public int getPageSize() {
        return pageSize;
    }

    /**
     * The SQL limit of the next page; each call moves on one page. Empty when every row is read.
     */
    public String getLimit() {
        if (queryAll) {
            return "";
        }
        String limit = " limit " + (page * pageSize) + "," + pageSize;
        page++;
        return limit;
    }

    /** Whether every row is read at once (printing) instead of a page. */
    public boolean isQueryAll() {
        return queryAll;
    }

    public boolean isDescending() {
        return descending;
    }

    public void setDescending(boolean descending) {
        this.descending = descending;
    }

    public boolean isIncludeDeleted() {
        return includeDeleted;
    }

    public void setIncludeDeleted(boolean includeDeleted) {
        this.includeDeleted = includeDeleted;
    }

    public String getSort() {
        if (sort == null || sort.isEmpty()) {
            return descending ? " order by nDateTime desc" : " order by nDateTime";
        }
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    /** The order the user picked (the tag of the sort button); the next read starts again. */
    public void setOrderBy(String orderBy) {
        this.orderBy = orderBy;
        this.sort = orderBy;
        page = 0;
        hasMore = true;
        cachedData = null;
    }

    public String getOrderBy() {
        return orderBy;
    }

    /** The date order picked (the tag of the date sort button). */
    public void setSortDate(String sortDate) {
        setOrderBy(sortDate);
    }

    /** The kind of rows shown (the tag of the filter button); the next read starts again. */
    public void setFilterType(String filterType) {
        this.filterType = filterType;
        page = 0;
        hasMore = true;
        cachedData = null;
    }

    public String getFilterType() {
        return filterType;
    }

    /** How the rows are shown (e.g. by goods or by type); reports with one view ignore it. */
    public void setShowType(int showType) {
    }

    /**
     * Goods matching the name pattern, for the goods filter; reports without one find none.
     */
    public ArrayList<ProductEntity> searchProducts(String filter, int limit, int offset) {
        return new ArrayList<>();
    }

    public ArrayList<ProductEntity> queryProducts(String filter, int limit, int offset) {
        return searchProducts(filter, limit, offset);
    }

    // ---------------------------------------------------------------- export

    /**
     * The export file of the report: name_startDate-endDate.xls in the app's external files
     * directory (the internal one when there is no external storage).
     */
    public void setExportFileName(long startTime, long endTime, String name) {
        File dir = mContext.getExternalFilesDir(null);
        if (dir == null) {
            dir = mContext.getFilesDir();
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        exportFileName = new File(dir, name + "_" + format.format(new Date(startTime)) + "-"
                + format.format(new Date(endTime)) + ".xls").getPath();
        exportFileNames = null;
    }

    protected void initReport(long startTime, long endTime, String name) {
        setExportFileName(startTime, endTime, name);
    }

    protected void prepareExport(long startTime, long endTime, String name) {
        setExportFileName(startTime, endTime, name);
    }

    public String getExportFileName() {
        return exportFileName;
    }

    protected String buildExportFileName() {
        return getExportFileName();
    }

    /** For reports that write several files at once. */
    public void setExportFileNames(String[] exportFileNames) {
        this.exportFileNames = exportFileNames;
    }

    public String[] getExportFileNames() {
        return exportFileNames;
    }

    public boolean hasMultipleExportFiles() {
        return exportFileNames != null && exportFileNames.length > 0;
    }

    /**
     * Writes the sheet to the export file; null when it was written.
     */
    protected String exportSheet(ExportSheet sheet) {
        return ExcelExporter.INSTANCE.exportSheet(sheet, exportFileName);
    }

    protected String exportToFile(ExportSheet sheet) {
        return exportSheet(sheet);
    }

    /** Whether the row heads a group of rows. */
    public static boolean isGroup(HashMap<String, String> row) {
        return row != null && "true".equals(row.get(GROUP_KEY));
    }

    /** Marks the row as the head of a group (a day's rows). */
    public static void markGroupHeader(HashMap<String, String> row) {
        row.put(GROUP_KEY, "true");
    }

    public static void initHeaderRow(HashMap<String, String> row) {
        markGroupHeader(row);
    }

    public static void initDateRow(HashMap<String, String> row) {
        markGroupHeader(row);
    }

    public static void fillDefaultValues(HashMap<String, String> row) {
        markGroupHeader(row);
    }

    /** Date and time in {@link Time} form, separated by a space: "%Y-%m-%d %H:%M". */
    public static String getDateTimeFormat() {
        return "%Y-%m-%d %H:%M";
    }

    public static String getDateTimePattern() {
        return getDateTimeFormat();
    }

    // ---------------------------------------------------------------- database and dates

    public SQLiteDatabase getDatabase() {
        return IxsaliaConnection.Ixsalia.getIxsaliaDatabaseConnection();
    }

    /** The database holding the rows of the time range (the main database). */
    protected SQLiteDatabase openDatabase(long startTime, long endTime) {
        return getDatabase();
    }

    public String getShopID() {
        return DbUtils.INSTANCE.getIxsaliaPreferenceManager().getShopId();
    }

    /**
     * The date pattern of the shop's rows: strftime form for {@link Time}, SimpleDateFormat form
     * otherwise.
     */
    public String getDateFormat(Class<?> formatter) {
        return formatter == Time.class ? "%Y-%m-%d" : "yyyy-MM-dd";
    }

    public String getTimeFormatPattern(Class<?> formatter) {
        return getDateFormat(formatter);
    }

    public String getDatePattern() {
        return getDateFormat(SimpleDateFormat.class);
    }

    /** Date and time, in {@link Time} form. */
    protected String getTimeFormat() {
        return getDateFormat(Time.class) + " %H:%M";
    }

    /** A formatted date as shown in the report. */
    public String localizeDate(String date) {
        return date == null ? "" : date;
    }

    public String formatTime(String time) {
        return localizeDate(time);
    }

    /** "start ~ end" of the report's time range, to the minute. */
    protected String formatTimeRange(long startTime, long endTime) {
        SimpleDateFormat format = new SimpleDateFormat(getDateFormat(SimpleDateFormat.class) + " HH:mm", Locale.getDefault());
        return format.format(new Date(startTime)) + " ~ " + format.format(new Date(endTime));
    }
}
