/*
 * Exports a product list as a single sheet with eight fixed columns, two of which are also flagged
 * as sensitive. exportReport takes rows already built by the caller and calls the inherited
 * prepareExport and buildExportFileName. It then wraps the rows in an ExportSheet and returns
 * whatever exportSheet gives back. The filter, totals and data hooks required by the base class
 * and interfaces do nothing, return an empty array or return null.
 */
package com.ixsalia.report.models;

import android.content.Context;

import androidx.annotation.Nullable;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.entity.PayTypeEntity;
import com.ixsalia.export.ExportModel;
import com.ixsalia.infrastructure.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ProductExportModel extends BaseReportModel implements ExportModel, ReportExporter {

    /**
     * These column headers are read from string resources when the class is first loaded, through
     * the application object. RootApplication must therefore already return its application before
     * anything touches this class.
     */
    public static final String productNameSource = RootApplication.getApplication().getString(R.string.pos_pruduct_name_transaction_export_source);
    public static final String productBarcodeSource = RootApplication.getApplication().getString(R.string.pos_pruduct_barcode_transaction_export_source);
    public static final String productBrandSource = RootApplication.getApplication().getString(R.string.pos_pruduct_brand_transaction_export_source);
    public static final String productStockSource = RootApplication.getApplication().getString(R.string.pos_pruduct_stock_transaction_export_source);
    public static final String productStockPriceSource = RootApplication.getApplication().getString(R.string.pos_pruduct_stockPrice_transaction_export_source);
    public static final String productSellPriceSource = RootApplication.getApplication().getString(R.string.pos_pruduct_sellPrice_transaction_export_source);
    public static final String productVipPriceSource = RootApplication.getApplication().getString(R.string.pos_pruduct_vipPrice_transaction_export_source);
    public static final String productScaleCodeSource = RootApplication.getApplication().getString(R.string.pos_pruduct_ScaleCode_transaction_export_source);

    /**
     * Set by each exportReport call from buildExportFileName and empty until the first export.
     */
    String fileName = "";

    public ProductExportModel(Context mContext) {
        super(mContext);
    }

    @Override
    protected double[] defaultTotals() {
        return new double[0];
    }

    @Override
    public void applyFilter(ReportFilter filter) {
    }

    @Override
    public String getExportMailTitle() {
        return RootApplication.getApplication().getString(R.string.pos_pruduct_export_title);
    }

    @Override
    public @Nullable String exportReport(ArrayList<HashMap<String, String>> data,
                                         long start, long end, long selectID,
                                         long[] productIDs, PayTypeEntity payType,
                                         String searchKeyword, String orderNumber) {
        String exportPath = "";
        try {
            // prepareExport receives the time range and the export title before the file name is
            // built from the inherited state.
            prepareExport(start, end, mContext.getString(R.string.pos_pruduct_export_title));
            fileName = buildExportFileName();
            ArrayList<String> columnNames = new ArrayList<>();
            ArrayList<String> sensitiveColumnNames = new ArrayList<>();
            // Column order here is the order of the sheet's columnNames array, so reordering these
            // calls reorders the exported columns.
            columnNames.add(productNameSource);
            columnNames.add(productBarcodeSource);
            columnNames.add(productBrandSource);
            columnNames.add(productStockSource);
            columnNames.add(productStockPriceSource);
            columnNames.add(productSellPriceSource);
            columnNames.add(productVipPriceSource);
            columnNames.add(productScaleCodeSource);
            // Stock price and sell price appear both as ordinary columns and in the sensitive set.
            // The entries are the same String objects as in columnNames, so the names match
            // exactly.
            sensitiveColumnNames.add(productStockPriceSource);
            sensitiveColumnNames.add(productSellPriceSource);
            String[] columns = new String[columnNames.size()];
            String[] sensitiveColumns = new String[sensitiveColumnNames.size()];
            columnNames.toArray(columns);
            sensitiveColumnNames.toArray(sensitiveColumns);
            // The export title serves as both title and sheet name. Columns, footerColumns and
            // footer are passed as null: ExportSheet's getters turn the two column lists into
            // empty lists, while getFooter returns null.
            ExportSheet sheet = new ExportSheet(mContext.getString(R.string.pos_pruduct_export_title),
                    mContext.getString(R.string.pos_pruduct_export_title),
                    null, null, data, null, columns, sensitiveColumns);
            exportPath = exportSheet(sheet);
        } catch (Exception e) {
            e.printStackTrace();
            exportPath = e.getMessage();
        }
        return exportPath;
    }

    /**
     * Returns null. The rows for this export arrive through exportReport's data argument instead.
     */
    @Override
    public ArrayList<HashMap<String, String>> getData() {
        return null;
    }

}
