/*
 * Exports the member list to an .xls workbook with the jxl library. generatedExportData loads rows
 * from VipTableModel and passes them to exportToExcel. That method builds a dated output path,
 * wraps the rows and a fixed set of header texts in an ExportSheet, and calls writeSheet.
 * writeSheet writes a header row, then one row per data map, with an optional first column merged
 * across each group's rows, and finally writes and closes the file. buildExportPath must run
 * before writeSheet, because writeSheet opens the file named by getExportPath.
 */
package com.ixsalia.member.transfer;

import android.content.Context;
import android.os.Environment;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.db.tablemodel.VipTableModel;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.util.toast.NumberParser;
import com.ixsalia.vip.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import jxl.format.Alignment;
import jxl.format.Border;
import jxl.format.BorderLineStyle;
import jxl.format.VerticalAlignment;
import jxl.Workbook;
import jxl.write.Label;
import jxl.write.Number;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

public class MemberExcelExporter {
    private String exportPath;
    private Context mContext;

    public MemberExcelExporter(Context mContext){
        this.mContext = mContext;
    }

    /**
     * Only the exact string "true" marks a group; a missing key or any other text, "TRUE"
     * included, counts as a data row.
     */
    public static boolean isGroup(HashMap<String, String> map) {
        return "true".equals(map.get("isGroup"));
    }

    private WritableWorkbook openWorkbook(File file) throws Exception {
        return Workbook.createWorkbook(file);
    }

    /**
     * ExportSheet导出方法
     *
     * @param exportSheet 另见ExportSheet
     */
    protected String writeSheet(ExportSheet exportSheet) throws Exception {
        // Relies on buildExportPath having set exportPath, which exportToExcel does first.
        WritableWorkbook mWorkbook = openWorkbook(new File(getExportPath()));
        WritableSheet mSheet = createSheet(mWorkbook, exportSheet.getSheetName());
        // The formats come in a fixed order: left, right, center, bold left, bold right. These
        // indexes must match the array built at the end of createCellFormats.
        WritableCellFormat[] cellFormats = createCellFormats(BorderLineStyle.THIN);
        WritableCellFormat COMMON_LEFT_FORMAT = cellFormats[0];
        WritableCellFormat COMMON_RIGHT_FORMAT = cellFormats[1];
        WritableCellFormat COMMON_CENTER_FORMAT = cellFormats[2];
        WritableCellFormat COMMON_LEFT_BOLD_FORMAT = cellFormats[3];
        WritableCellFormat COMMON_RIGHT_BOLD_FORMAT = cellFormats[4];

        // 写group列标题
        String groupKey = exportSheet.getGroupKey();
        int row = 0;
        int col = 0;
        // With a group key, column 0 of the header row holds the key text and every header moves
        // one column right.
        if (groupKey != null) {
            mSheet.addCell(new Label(col++, row, groupKey, COMMON_LEFT_FORMAT));
        }

        // 写数据标题
        String cellData;
        for (String headerKey : exportSheet.getHeaders()) {
            // Numeric headers are right-aligned so they line up with the numeric cells below them.
            if (ToastUtil.isNumericColumn(headerKey, exportSheet.getNumericColumns())) {
                mSheet.addCell(new Label(col++, row, headerKey, COMMON_RIGHT_FORMAT));
            } else {
                mSheet.addCell(new Label(col++, row, headerKey, COMMON_LEFT_FORMAT));
            }
        }
        row ++;

        // 写数据（分组名与该组第一行数据在同一行）
        ArrayList<HashMap<String, String>> data = exportSheet.getData();
        // Holds the sheet row where the current group began, and stays -1 until the first group
        // marker.
        int startRow = -1;
        for (int i = 0; i<data.size(); i++ ) {
            HashMap<String, String> map = data.get(i);
            if (isGroup(map)) {
                if (null != groupKey) {
                    // The group name goes into column 0 of the current row, and row is not
                    // advanced, so the group's first data row shares this line.
                    mSheet.addCell(new Label(0, row, map.get(groupKey), COMMON_LEFT_FORMAT));
                } else {
                    ToastUtil.println("这里，理论上不会进来");
                }
                if (startRow != -1) {//第一列合并单元格
                    // Merges column 0 of the group that just ended. Example: a marker at row 1
                    // with data rows 1 and 2 leaves row at 3, so the next marker merges rows 1 to
                    // 2.
                    mSheet.mergeCells(0, startRow, 0, row - 1);
                }
                startRow = row;
            } else {
                int column = 0;
                if (null != groupKey) {
                    // Column 0 stays free for the group name and its merged cell.
                    column++;
                }
                for (String headerKey : exportSheet.getHeaders()) {
                    // Values are looked up by header text, so a row map without that exact key
                    // yields null here.
                    cellData = map.get(headerKey);
                    if (ToastUtil.isNumericColumn(headerKey, exportSheet.getNumericColumns())) {
                        // parseLenient turns the text into a value for a jxl Number cell, so the
                        // spreadsheet treats it as a number rather than text.
                        mSheet.addCell(new Number(column++, row, NumberParser.INSTANCE.parseLenient(cellData), COMMON_RIGHT_FORMAT));
                    } else {
                        mSheet.addCell(new Label(column++, row, cellData, COMMON_LEFT_FORMAT));
                    }
                }
                row ++;
            }
        }
        if (startRow != -1) {// 合并最后一组的第一列
            // The last group has no marker after it, so it is merged here after the loop.
            mSheet.mergeCells(0, startRow, 0, row - 1);
        }
        // No cell data reaches the file until closeWorkbook calls write.
        closeWorkbook(mWorkbook);
        return null;
    }

    public String generatedExportData(){
        ArrayList<HashMap<String, String>> exportdataList = this.getExportData();
        // Returns whatever exportToExcel returns: writeSheet's result, or an exception message.
        return  exportToExcel(exportdataList);

    }

    protected ArrayList<HashMap<String, String>> getExportData(){
        VipTableModel model = null;
        try {
            model = new VipTableModel(RootApplication.getApplication());
        } catch (Exception e) {
            e.printStackTrace();
        }
        ArrayList<HashMap<String, String>> exportRows = model.getExportRows();
        // The model is closed as soon as its rows are read, so the returned list is independent of
        // the open model.
        model.close();
        return  exportRows;
    }

    public void buildExportPath() {
        StringBuilder builder = new StringBuilder();
        // Uses the app's external cache directory. It falls back to the external storage root when
        // that directory is unavailable or cannot be created.
        File cacheFile = RootApplication.getApplication().getExternalCacheDir();
        if (null == cacheFile) {//如果cache目录不存在，使用外部存储根目录
            cacheFile = Environment.getExternalStorageDirectory();
        } else {
            if (!cacheFile.exists()) {
                boolean success = cacheFile.mkdirs();
                if (!success) {
                    cacheFile = Environment.getExternalStorageDirectory();
                }
            }
        }

        builder.append(cacheFile.getPath()).append("/");
        builder.append(mContext.getString(R.string.pos_member_list))
                .append("_");

        Date nowTime = new Date();
        // The eight-digit year-month-day stamp uses the default time zone. Exports on the same day
        // target the same file name, and the later one takes the earlier file's place.
        SimpleDateFormat sdFormatter = new SimpleDateFormat("yyyyMMdd");
        String retStrFormatNowDate = sdFormatter.format(nowTime);
        builder.append(retStrFormatNowDate)
                .append(".xls");

        this.exportPath = builder.toString();
    }

    public String getExportPath(){
        return exportPath;
    }

    public String exportToExcel(ArrayList<HashMap<String, String>> data){
        try {
            ArrayList<Object> arr = new ArrayList<>();

            buildExportPath();

            // These strings are passed in ExportSheet's headers slot. They become the header row
            // in this order and are the keys read from every row map.
            String[] vipNumericCols = {
                    mContext.getString(R.string.export_vip_name),
                    mContext.getString(R.string.export_vip_number),
                    mContext.getString(R.string.export_vip_mobile),
                    mContext.getString(R.string.export_vip_birthday),
                    mContext.getString(R.string.export_vip_amount),
                    mContext.getString(R.string.export_vip_point),
                    mContext.getString(R.string.pos_vip_latest_consume),
                    mContext.getString(R.string.pos_vip_consume_times),
                    mContext.getString(R.string.pos_vip_total_consume_title),
                    mContext.getString(R.string.pos_principal),
                    mContext.getString(R.string.pos_member_charge_print_amount_gift) };
            String[] columnsWithNoneCommon = null;

            // The group key is null, so the sheet has no group column and no merges. The
            // member-list string serves as both title and sheet name.
            ExportSheet exportSheet = new ExportSheet(mContext.getString(R.string.pos_member_list),
                    mContext.getString(R.string.pos_member_list),
                    arr,
                    null,
                    data,
                    null,
                    vipNumericCols,
                    columnsWithNoneCommon);
            return writeSheet(exportSheet);
        } catch (Exception e) {
            e.printStackTrace();
            return e.getMessage();
        }
    }

    private void closeWorkbook(WritableWorkbook workbook) throws Exception {
        // write must come before close, because close alone does not put the sheet data into the
        // file.
        workbook.write();
        workbook.close();
    }

    private WritableSheet createSheet(WritableWorkbook workbook, String sheetName) throws Exception {
        // The sheet is created at index 0, so it is the workbook's first sheet.
        WritableSheet mSheet = workbook.createSheet(sheetName, 0);

        return mSheet;
    }

    /**
     * The parameter sets the line style of all four borders on every format built here.
     */
    private WritableCellFormat[] createCellFormats(BorderLineStyle borderColor) throws Exception {
        // 针对单元内容进行格式设置
        // 左对齐，四周边框
        WritableCellFormat COMMON_LEFT_FORMAT = new WritableCellFormat();
        COMMON_LEFT_FORMAT.setAlignment(Alignment.LEFT);
        COMMON_LEFT_FORMAT.setVerticalAlignment(VerticalAlignment.CENTRE);
        COMMON_LEFT_FORMAT.setBorder(Border.ALL, borderColor);

        // 右对齐，四周边框
        WritableCellFormat COMMON_RIGHT_FORMAT = new WritableCellFormat();
        COMMON_RIGHT_FORMAT.setAlignment(Alignment.RIGHT);
        COMMON_RIGHT_FORMAT.setVerticalAlignment(VerticalAlignment.CENTRE);
        COMMON_RIGHT_FORMAT.setBorder(Border.ALL, borderColor);

        // 居中，四周边框
        WritableCellFormat COMMON_CENTER_FORMAT = new WritableCellFormat();
        COMMON_CENTER_FORMAT.setAlignment(Alignment.CENTRE);
        COMMON_CENTER_FORMAT.setVerticalAlignment(VerticalAlignment.CENTRE);
        COMMON_CENTER_FORMAT.setBorder(Border.ALL, borderColor);

        // 加粗字体定义
        WritableFont font = new WritableFont(WritableFont.ARIAL, 20, WritableFont.BOLD);

        // 左对齐，加粗字体，四周边框
        WritableCellFormat COMMON_LEFT_BOLD_FORMAT = new WritableCellFormat(font);
        COMMON_LEFT_BOLD_FORMAT.setAlignment(Alignment.LEFT);
        COMMON_LEFT_BOLD_FORMAT.setVerticalAlignment(VerticalAlignment.CENTRE);
        COMMON_LEFT_BOLD_FORMAT.setBorder(Border.ALL, borderColor);

        // 右对齐，加粗字体，四周边框
        WritableCellFormat COMMON_RIGHT_BOLD_FORMAT = new WritableCellFormat(font);
        COMMON_RIGHT_BOLD_FORMAT.setAlignment(Alignment.RIGHT);
        COMMON_RIGHT_BOLD_FORMAT.setVerticalAlignment(VerticalAlignment.CENTRE);
        COMMON_RIGHT_BOLD_FORMAT.setBorder(Border.ALL, borderColor);

        // writeSheet reads this array by position, so the order must not change.
        return new WritableCellFormat[]{COMMON_LEFT_FORMAT, COMMON_RIGHT_FORMAT, COMMON_CENTER_FORMAT, COMMON_LEFT_BOLD_FORMAT, COMMON_RIGHT_BOLD_FORMAT};
    }
}
