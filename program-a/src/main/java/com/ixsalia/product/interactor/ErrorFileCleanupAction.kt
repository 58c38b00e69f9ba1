/*
 * Finishes the error workbook when the error stream ends. It writes and closes the workbook, then
 * deletes the file if the shared row counter still reads 1.
 */
package com.ixsalia.product.interactor

import io.reactivex.functions.Action
import java.io.File
import jxl.write.WritableWorkbook
import kotlin.jvm.internal.Ref

/**
 * 写入并关闭workbook，rowCounter为1时删除outputFile
 */
internal class ErrorFileCleanupAction(
        private val workbook: WritableWorkbook,
        private val rowCounter: Ref.IntRef,
        private val outputFile: File
) : Action {
    override fun run() {
        workbook.write()
        workbook.close()

        // ErrorRowWriter adds one to this counter for each row it writes.
        if (rowCounter.element == 1 && outputFile.exists()) {
            outputFile.delete()
        }
    }
}
