/*
 * Base for exporters that produce a data file, here with the jxl spreadsheet library, and say how
 * it is mailed. A subclass builds its data in generatedExportData(), which returns null on success
 * or an error text. The subclass supplies the output path through buildFilePath(), and
 * setFilePath() stores that path as the single entry returned by getFilePaths(). ExportManager
 * reads those paths after generation, then either mails them with getEmailSubject() and
 * getEmailBody() or copies them under getDirName(). The remaining helpers wrap jxl to open a
 * workbook, add a sheet, write and close it, and build shared cell styles.
 */
package com.ixsalia.ui.export;

import android.content.Context;

import androidx.annotation.NonNull;

import java.io.File;

import jxl.Workbook;
import jxl.format.Alignment;
import jxl.format.Border;
import jxl.format.BorderLineStyle;
import jxl.format.Colour;
import jxl.format.VerticalAlignment;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

public abstract class BaseExporter<T> {

    public Context mContext;

    public abstract String getDirName();

    protected abstract String getEmailBody();

    protected abstract String getEmailSubject();

    @NonNull
    public abstract StringBuilder buildFilePath(String dirName);

    protected abstract String generatedExportData();

    /**
     * Null until setFilePath() runs. ExportManager.doExport reads the array's length once
     * generation succeeds, so setFilePath() must have been called by then.
     */
    private String[] filePaths;

    public BaseExporter(Context mContext2) {
        mContext = mContext2;
    }

    /**
     * Each call replaces the array with a new one holding just the freshly built path.
     */
    protected void setFilePath(String dirName) {
        StringBuilder path = buildFilePath(dirName);
        this.filePaths = new String[1];
        this.filePaths[0] = path.toString();
    }

    /**
     * The new sheet is inserted at index 0, ahead of any existing sheets.
     */
    protected WritableSheet getSheet(WritableWorkbook workbook, String sheetName) throws Exception {
        return workbook.createSheet(sheetName, 0);
    }

    /**
     * Creates a new workbook for the file; its contents are saved only when closeWorkbook() writes
     * them.
     */
    protected WritableWorkbook openWorkbook(File file) throws Exception {
        return Workbook.createWorkbook(file);
    }

    protected String[] getFilePaths() {
        return this.filePaths;
    }

    /**
     * write() must precede close(), because close() alone does not save the cells added to the
     * sheets.
     */
    protected void closeWorkbook(WritableWorkbook workbook) throws Exception {
        workbook.write();
        workbook.close();
    }

    /**
     * Returns six formats in a fixed order that callers index by position. 0 is left, 1 right and
     * 2 centred. 3 is a bold 14pt left title on a red background with wrapping, 4 a bold 14pt
     * right title without them, and 5 is left with a red font. Every format is vertically centred
     * and bordered on all sides in the given line style.
     */
    protected WritableCellFormat[] createStyles(BorderLineStyle excelInputStream) throws Exception {
        WritableFont fontRed = new WritableFont(WritableFont.ARIAL);
        fontRed.setColour(Colour.RED);
        WritableCellFormat cellFormatLeft = new WritableCellFormat();
        cellFormatLeft.setAlignment(Alignment.LEFT);
        cellFormatLeft.setVerticalAlignment(VerticalAlignment.CENTRE);
        cellFormatLeft.setBorder(Border.ALL, excelInputStream);
        WritableCellFormat cellFormatRight = new WritableCellFormat();
        cellFormatRight.setAlignment(Alignment.RIGHT);
        cellFormatRight.setVerticalAlignment(VerticalAlignment.CENTRE);
        cellFormatRight.setBorder(Border.ALL, excelInputStream);
        WritableCellFormat cellFormatCenter = new WritableCellFormat();
        cellFormatCenter.setAlignment(Alignment.CENTRE);
        cellFormatCenter.setVerticalAlignment(VerticalAlignment.CENTRE);
        cellFormatCenter.setBorder(Border.ALL, excelInputStream);
        // both title styles share one bold 14pt font
        WritableFont titleFont = new WritableFont(WritableFont.ARIAL, 14, WritableFont.BOLD);
        WritableCellFormat titleCellStyleLeft = new WritableCellFormat(titleFont);
        titleCellStyleLeft.setAlignment(Alignment.LEFT);
        titleCellStyleLeft.setVerticalAlignment(VerticalAlignment.CENTRE);
        titleCellStyleLeft.setBorder(Border.ALL, excelInputStream);
        titleCellStyleLeft.setBackground(Colour.RED);
        titleCellStyleLeft.setWrap(true);
        WritableCellFormat titleCellStyleRight = new WritableCellFormat(titleFont);
        titleCellStyleRight.setAlignment(Alignment.RIGHT);
        titleCellStyleRight.setVerticalAlignment(VerticalAlignment.CENTRE);
        titleCellStyleRight.setBorder(Border.ALL, excelInputStream);
        WritableCellFormat cellFormatLeftRed = new WritableCellFormat(fontRed);
        cellFormatLeftRed.setAlignment(Alignment.LEFT);
        cellFormatLeftRed.setVerticalAlignment(VerticalAlignment.CENTRE);
        cellFormatLeftRed.setBorder(Border.ALL, excelInputStream);
        return new WritableCellFormat[]{cellFormatLeft, cellFormatRight, cellFormatCenter, titleCellStyleLeft, titleCellStyleRight, cellFormatLeftRed};
    }
}
