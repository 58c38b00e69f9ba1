/*
 * Writes an ExportSheet into a new single-sheet .xls file with the jxl library, laid out from
 * column 2 and row 3. exportToFile adds, from top to bottom, a merged title row, one key/value row
 * per entry of columns and footerColumns, a header row from columnNames, and then the data rows.
 * All of these share one row counter, recordRow, which moves down as rows are added. When the
 * entity has a footer, an extra first column holds group labels taken from group rows in data, and
 * each label cell is merged down over that group's item rows. Cell styles come from
 * createBorderFormats, and the file is written to disk only in closeWorkbook, after every cell has
 * been added.
 */
package com.ixsalia.util

import com.ixsalia.basic.RootApplication
import com.ixsalia.report.models.BaseReportModel
import com.ixsalia.report.models.ExportSheet
import java.io.File
import jxl.Workbook
import jxl.format.Alignment
import jxl.format.Border
import jxl.format.BorderLineStyle
import jxl.format.VerticalAlignment
import jxl.write.Label
import jxl.write.Number
import jxl.write.WritableCellFormat
import jxl.write.WritableFont
import jxl.write.WritableSheet
import jxl.write.WritableWorkbook

object ExcelExporter {
    /**
     * Both titles are read from string resources once, on first use of the object. They are the
     * keys that identify the product-name and product-type columns, both in columnNames and in
     * each data row.
     */
    private val exportProductTitle = RootApplication.getApplication().getString(R.string.pos_report_transaction_export_product)
    private val productTypeTitle = RootApplication.getApplication().getString(R.string.pos_product_edit_type_title)

    private fun createWorkbook(file: File): WritableWorkbook {
        //创建一个Excel工作簿
        return Workbook.createWorkbook(file)
    }

    /**
     * 导出 ExportSheet 实体 到 Excel
     * @param exportFIleName 导出文件名
     * @return 导出成功时为 Null
     */
    fun exportSheet(entity: ExportSheet, exportFIleName: String): String? {
        // Keeps product names together in one cell and keeps the product-type column. The result
        // is whatever exportToFile returns: null once the file has been written, with failures
        // surfacing as exceptions.
        return exportToFile(entity, exportFIleName, false, false)
    }

    /**
     * Returns a copy without the first element equal to target and leaves the input array
     * unchanged. When target is absent, the copy holds the same items.
     */
    fun withoutItem(productNames: Array<String>, target: String): Array<String> {
        val list = productNames.toMutableList()
        list.remove(target)
        return list.toTypedArray()
    }

    /**
     * Returns null after writing the file; an exception thrown while building the sheet closes the
     * workbook and is then rethrown. With splitNames, a product cell holding several names joined
     * by ",," becomes one row per name. With excludeProductType, the product-type title is removed
     * from the header columns.
     */
    fun exportToFile(entity: ExportSheet, fileName: String, splitNames: Boolean, excludeProductType: Boolean): String? {
        val workbook = createWorkbook(File(fileName))
        try {
        val sheet = createSheet(workbook, entity.sheetName)
        val styles = createBorderFormats(BorderLineStyle.THIN)
        // These indices follow the order of the array returned by createBorderFormats, so
        // reordering that array changes which style each cell gets.
        val styleLeftWithoutBold = styles[0]
        val styleRightWithoutBold = styles[1]
        val styleCenterWithoutBold = styles[2]
        val styleLeftBold = styles[3]
        val styleRightBold = styles[4]

        val footer = entity.footer
        val columnNames = if(excludeProductType){
            withoutItem(entity.columnNames,productTypeTitle)
        }else{
            entity.columnNames
        }


        // A footer, when present, takes one extra leading column. Example: four column names plus
        // a footer give 5 columns, so endX = 2 + 5 - 1 = 6 and the title spans columns 2 to 6.
        val columns = footer?.let { columnNames.size + 1 } ?: columnNames.size


        val endX = 2 + columns - 1
        val endY = 3
//            合并标题
        sheet.mergeCells(2, 3, endX, endY)
        //插入标题
        sheet.addCell(Label(2, 3, entity.title, styleCenterWithoutBold))

        //创建表头
        var recordRow = 4
        var titleKeyIndex = 2

        // Each summary entry puts its key in column 2 and its value in a cell merged from column 3
        // to endX, one row per entry.
        entity.columns.forEach {
            //插入标题
            sheet.addCell(Label(titleKeyIndex, recordRow, it.key, styleLeftWithoutBold))
            sheet.mergeCells(3, recordRow, endX, recordRow)
            //插入内容
            sheet.addCell(Label(3, recordRow, it.value, styleRightWithoutBold))

            recordRow += 1
        }

        // Uses the same layout as the rows above but with the bold styles, placed after the plain
        // summary rows.
        entity.footerColumns.forEach {
            //插入标题
            sheet.addCell(Label(2, recordRow, it.key, styleLeftBold))
            sheet.mergeCells(3, recordRow, endX, recordRow)
            //插入内容
            sheet.addCell(Label(3, recordRow, it.value, styleRightBold))

            recordRow += 1
        }

        var startKeyIndex = 2
        // The header starts with the footer text above the group-label column, which shifts the
        // data columns right by one.
        if (footer != null) {
            sheet.addCell(Label(startKeyIndex, recordRow, footer, styleLeftWithoutBold))
            startKeyIndex += 1
        }
        columnNames.forEachIndexed { _, key ->
            if (ToastUtil.contains(key, entity.sensitiveColumns)) {
                sheet.addCell(Label(startKeyIndex, recordRow, key, styleRightWithoutBold))
            } else {
                sheet.addCell(Label(startKeyIndex, recordRow, key, styleLeftWithoutBold))
            }
            startKeyIndex += 1
        }
        recordRow += 1


        var startIndex = 2
        // Holds the row of the most recent group label, or -1 before the first group is seen.
        var endIndex = -1

        entity.data.forEach {

            // A group row writes only its label and then merges the previous group's label down to
            // the row just above this one. It does not advance recordRow, so the group's first
            // item is written on the label's row. Example: group A at row 7 with items on rows 7
            // and 8, then group B at row 9, merges column 2 over rows 7 to 8.
            if (BaseReportModel.isGroup(it)) {
                if (footer != null) {
                    sheet.addCell(Label(startIndex, recordRow, it.get(footer), styleLeftWithoutBold))
                } else {
                    ToastUtil.println("这里，理论上不会进来")
                }
                if (endIndex != -1) {
                    sheet.mergeCells(2, endIndex, 2, recordRow - 1)
                }
                endIndex = recordRow
            } else {
                // The header loop left startKeyIndex past the last column, so it is reset to the
                // first data column for every item row.
                startKeyIndex = 2
                startKeyIndex += if (footer != null) 1 else 0
                if (splitNames) {
                    when {
                        it.containsKey(exportProductTitle) -> {
                            // Splitting "A,,B,," gives ["A", "B"] because trailing empty pieces
                            // are dropped, so this row becomes two sheet rows. Each name is paired
                            // with the product type at the same index, and every other column
                            // repeats the row's value.
                            val productNames = it.get(exportProductTitle)!!.split(",,".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                            val productTypes = it.get(productTypeTitle)!!.split(",,".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

                            productNames.forEachIndexed { index, _ ->

                                val productName = productNames[index]
                                val productType = productTypes[index]
                                startKeyIndex = 2 + (if (footer != null) 1 else 0)
                                columnNames.forEachIndexed { _, key ->
                                    val value = when (key) {
                                        exportProductTitle -> {
                                            productName
                                        }
                                        productTypeTitle -> {
                                            productType
                                        }
                                        else -> {
                                            it.get(key)
                                        }
                                    }
                                    // Sensitive columns are written as Number cells built from
                                    // ToastUtil.parseDouble; all other columns stay text Labels.
                                    if (ToastUtil.contains(key, entity.sensitiveColumns)) {
                                        sheet.addCell(Number(startKeyIndex, recordRow, ToastUtil.parseDouble(value), styleRightWithoutBold))

                                    } else {
                                        sheet.addCell(Label(startKeyIndex, recordRow, value, styleLeftWithoutBold))
                                    }
                                    startKeyIndex += 1
                                }
                                recordRow += 1

                            }
                        }


                    }
                } else {
                    columnNames.forEachIndexed { _, key ->
                        var value: String? = it.get(key)
                        // Without splitting, all names stay in one cell with each ",," turned into
                        // "/", for example "A,,B" becomes "A/B".
                        if (key == exportProductTitle && !StringUtils.isNull(value))
                            value = value!!.replace(",,", "/")
                        if (ToastUtil.contains(key, entity.sensitiveColumns)) {
                            sheet.addCell(Number(startKeyIndex, recordRow, ToastUtil.parseDouble(value), styleRightWithoutBold))

                        } else {
                            sheet.addCell(Label(startKeyIndex, recordRow, value, styleLeftWithoutBold))
                        }
                        startKeyIndex += 1
                    }
                    recordRow += 1
                }
            }
        }
        // Closes the last group, which no later group row has merged. Example: a last label at row
        // 9 with items ending at row 11 merges column 2 over rows 9 to 11.
        if (endIndex != -1) {
            sheet.mergeCells(2, endIndex, 2, recordRow - 1)
        }



        } catch (e: Exception) {
            // Errors from close are swallowed so that the original exception is the one that
            // propagates; write is not called on this path.
            runCatching { workbook.close() }
            throw e
        }
        // Runs outside the try, so a failure in write or close is thrown without a second close
        // attempt.
        closeWorkbook(workbook)

        return null
    }

    /**
     * 创建Sheet
     *
     * @param jwb
     * @param sheetname
     * @return
     */
    private fun createSheet(jwb: WritableWorkbook, sheetname: String): WritableSheet {
        // Index 0 inserts the sheet as the first sheet of the workbook.
        return jwb.createSheet(sheetname, 0)
    }

    /**
     * Returns five formats, all vertically centred with borderStyle borders on every side: plain
     * left, plain right, plain centre, bold left and bold right. exportToFile depends on this
     * order by index.
     */
    private fun createBorderFormats(borderStyle: BorderLineStyle): Array<WritableCellFormat> {

        //设置样式，带边框 左对齐
        val leftAlignFormat = WritableCellFormat()
        leftAlignFormat.setAlignment(Alignment.LEFT)
        leftAlignFormat.setVerticalAlignment(VerticalAlignment.CENTRE)
        leftAlignFormat.setBorder(Border.ALL, borderStyle)
        //设置样式，带边框 右对齐
        val rightAlignFormat = WritableCellFormat()
        rightAlignFormat.setAlignment(Alignment.RIGHT)
        rightAlignFormat.setVerticalAlignment(VerticalAlignment.CENTRE)
        rightAlignFormat.setBorder(Border.ALL, borderStyle)
        //设置样式，带边框 居中对齐
        val centerAlignFormat = WritableCellFormat()
        centerAlignFormat.setAlignment(Alignment.CENTRE)
        centerAlignFormat.setVerticalAlignment(VerticalAlignment.CENTRE)
        centerAlignFormat.setBorder(Border.ALL,borderStyle)


        // One bold Arial font of size 20 is shared by both bold formats.
        val font = WritableFont(WritableFont.ARIAL, 20, WritableFont.BOLD)
        //设置样式，粗体带边框 左对齐
        val leftBoldAlignFormat = WritableCellFormat(font)
        leftBoldAlignFormat.setAlignment(Alignment.LEFT)
        leftBoldAlignFormat.setVerticalAlignment(VerticalAlignment.CENTRE)
        leftBoldAlignFormat.setBorder(Border.ALL,borderStyle)
        //设置样式，粗体带边框 右对齐
        val rightBoldAlignFormat = WritableCellFormat(font)
        rightBoldAlignFormat.setAlignment(Alignment.RIGHT)
        rightBoldAlignFormat.setVerticalAlignment(VerticalAlignment.CENTRE)
        rightBoldAlignFormat.setBorder(Border.ALL,borderStyle)

        return arrayOf(leftAlignFormat, rightAlignFormat, centerAlignFormat, leftBoldAlignFormat, rightBoldAlignFormat)
    }


    /**
     * Cells live only in memory until write runs, so write must come before close.
     */
    private fun closeWorkbook(jwb: WritableWorkbook) {
        //      写入Excel工作簿
        jwb.write()
        //      关闭Excel工作簿对象
        jwb.close()
    }



}
