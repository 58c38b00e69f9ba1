/*
 * Writes each rejected import row into the error sheet, one sheet row per IllegalLine. The shared
 * counter gives the row index, and ErrorFileCleanupAction reads the same counter afterwards.
 */
package com.ixsalia.product.interactor

import com.ixsalia.product.interactor.ProductImportUseCase.IllegalLine
import io.reactivex.functions.Consumer
import jxl.write.Label
import jxl.write.WritableSheet
import jxl.write.WritableCellFormat
import kotlin.jvm.internal.Ref

/**
 * 把错误行写入sheet，出错的列用errorFormat，其余用normalFormat，每写一行rowCounter加1
 */
internal class ErrorRowWriter(
        private val sheet: WritableSheet,
        private val rowCounter: Ref.IntRef,
        private val errorFormat: WritableCellFormat,
        private val normalFormat: WritableCellFormat,
        private val reasonColumn: Int
) : Consumer<IllegalLine> {
    override fun accept(t: IllegalLine) {
        // Keys are column indexes. Only the cell whose key equals t.column gets errorFormat.
        t.colContentMap.forEach {
            sheet.addCell(Label(
                    it.key,
                    rowCounter.element,
                    it.value,
                    if (t.column == it.key) errorFormat else normalFormat
            ))
        }

        // The reason always goes in reasonColumn with the normal format.
        sheet.addCell(Label(
                reasonColumn,
                rowCounter.element,
                t.reason,
                normalFormat
        ))

        rowCounter.element++
    }
}
