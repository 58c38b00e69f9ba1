/*
 * Builds an .xls workbook of bar-scale products with the jxl library and hands it to BaseExporter
 * under the email subject and body given here. generatedExportData sets the file path and loads
 * the products with getData, using the stored sort. It then packs the column keys, the sheet name
 * and the products into a BarcodeScaleProductExportEntity, and writeExcel lays that entity out as
 * a header row plus one row per product. A null return means the file was written, and a non-null
 * return is the localized error text.
 */
package com.ixsalia.setting.scale.barcode2;

import android.content.Context;
import android.os.Environment;
import android.text.format.Time;

import com.ixsalia.basic.LQKVersion;
import com.ixsalia.product.models.RetailProductBusinessModel;
import com.ixsalia.sapphire.R;
import com.ixsalia.setting.scale.entity.BarScaleProductEntity;
import com.ixsalia.setting.scale.entity.BarcodeScaleProductExportEntity;
import com.ixsalia.ui.export.BaseExporter;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

/**
 * 导出电子秤商品到Excel
 **/
public class BarcodeScaleExcelExporter extends BaseExporter<BarScaleProductEntity> {
    /**
     * Sort order passed to queryBarScaleProducts by getData; it stays 0 unless setSort is called
     * before the export runs.
     */
    private int sort;

    public BarcodeScaleExcelExporter(Context context) {
        super(context);
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    @Override
    protected String getEmailSubject() {
        return mContext.getString(R.string.pos_send_barcode_scale_product_excel);
    }

    @Override
    protected String getEmailBody() {
        return "";
    }

    /**
     * Row 0 holds the keys themselves in the title style. Row r (from 1) holds product r-1, and
     * column c holds that product's toMap() value for keys[c]. With 3 keys and 2 products this
     * fills a 3-by-3 block. Any exception while writing returns false. The workbook is closed in
     * finally on both paths, and an exception from closing is only printed, so it does not turn a
     * true result into false.
     */
    protected boolean writeExcel(BarcodeScaleProductExportEntity data, File file) {
        WritableWorkbook workbook = null;
        try {
            workbook = openWorkbook(file);
            WritableSheet sheet = getSheet(workbook, data.getSheetName());
            // Only entries 0 (content) and 2 (header) of the returned style array are used here.
            WritableCellFormat[] styles = createStyles(jxl.format.BorderLineStyle.THIN);
            WritableCellFormat contentStyle = styles[0];
            WritableCellFormat titleStyle = styles[2];
            String[] keys = data.getDataKey();
            int cells = 0;
            for (String key : keys) {
                Label cell = new Label(cells, 0, key, titleStyle);
                sheet.addCell(cell);
                cells++;
            }
            ArrayList<BarScaleProductEntity> list = data.getData();
            int rows = 1;
            for (int j = 0; j < list.size(); j++) {
                cells = 0;
                int productKeySize = keys.length;
                for (int index = 0; index < productKeySize; index++) {
                    Map<String, String> productKeyValues = list.get(j).toMap();
                    Label cell = new Label(cells, rows, productKeyValues.get(keys[index]), contentStyle);
                    sheet.addCell(cell);
                    cells++;
                }
                rows++;
            }
        } catch (Exception e) {
            return false;
        } finally {
            try {
                closeWorkbook(workbook);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return true;
    }


    @Override
    public String getDirName() {
        return "";
    }


    @Override
    public StringBuilder buildFilePath(String name) {
        // Prefers the app's external cache directory and falls back to the external storage root
        // when that is null or cannot be created.
        File file = mContext.getExternalCacheDir();
        if (file == null) {
            file = Environment.getExternalStorageDirectory();
        } else if (!file.exists()) {
            if (!file.mkdirs()) {
                file = Environment.getExternalStorageDirectory();
            }
        }

        // The name follows the pattern dir/name_channel_stamp.xls, with a 12-digit year-to-minute
        // stamp, so two exports with the same name in the same minute get the same path.
        StringBuilder filePath = new StringBuilder(file.getPath())
                .append("/")
                .append(name)
                .append("_")
                .append(LQKVersion.getChannel());

        Time nowTime = new Time();
        nowTime.set(System.currentTimeMillis());
        String timeStr = nowTime.format("%Y%m%d%H%M");

        return filePath
                .append("_")
                .append(timeStr)
                .append(".xls");
    }

    @Override
    protected String generatedExportData() {
        // The localized email subject is handed to setFilePath as the file name, and the first
        // entry of getFilePaths() is taken as the target file.
        setFilePath(getEmailSubject());
        File fileUrl = new File(getFilePaths()[0]);
        ArrayList<BarScaleProductEntity> data = getData();
        String[] keys = mContext.getResources().getStringArray(R.array.barcode_product_export_data_key);
        BarcodeScaleProductExportEntity.ExportBuilder builder = new BarcodeScaleProductExportEntity.ExportBuilder();
        builder.withDataKey(keys);
        builder.withSheetName(mContext.getString(R.string.pos_barcode_scale_excel_sheet_name));
        builder.withData(data);
        if (writeExcel(builder.build(), fileUrl)) {
            return null;
        } else {
            return mContext.getString(R.string.pos_string_create_excel_fail);
        }
    }

    protected ArrayList<BarScaleProductEntity> getData() {
        RetailProductBusinessModel model = new RetailProductBusinessModel(mContext);
        // This uses the same query as ProductLoadTask, but with page and page size both 0, an
        // empty filter, search on, and cache and data filter off. The model is closed before the
        // list is returned.
        ArrayList<BarScaleProductEntity> list = model.queryBarScaleProducts(0, 0, sort, "", true, false, false);
        model.close();
        return list;
    }


}
