/*
 * Imports products from the first sheet of an Excel file inside a Single. It finds the header row
 * and opens a progress stream. It also opens an error stream whose rows go to a separate error
 * workbook. Each data row is then parsed and saved inside one database transaction, and progress
 * frames count saved rows against the rows after the header. Nested finally blocks release the
 * database and error stream first, then the parsed workbook, then the file stream.
 */
package com.ixsalia.product.interactor

import com.ixsalia.db.businessmodel.ProductBusinessModel
import com.ixsalia.db.tablemodel.ProductTypeTable
import com.ixsalia.product.interactor.ProductImportUseCase.ImportRequest
import com.ixsalia.product.interactor.ProductImportUseCase.ImportResponse
import com.ixsalia.product.interactor.ProductImportUseCase.IllegalLine
import com.ixsalia.product.interactor.ProductImportUseCase.ProgressExtras
import com.ixsalia.product.interactor.ProductImportUseCase.ProgressFrame
import io.reactivex.SingleOnSubscribe
import io.reactivex.processors.UnicastProcessor
import io.reactivex.subjects.PublishSubject
import io.reactivex.SingleEmitter
import java.io.BufferedInputStream
import java.io.FileInputStream
import jxl.Workbook

internal class ProductImportOnSubscribe(
        private val useCase: ProductImportUseCase,
        private val request: ImportRequest
) : SingleOnSubscribe<ImportResponse> {
    override fun subscribe(emitter: SingleEmitter<ImportResponse>) {
        java.io.BufferedInputStream(
                FileInputStream(request.excelFilePath)
        ).use { input ->
            val parseWorkbook = Workbook.getWorkbook(input)
            try {
                val sheet = parseWorkbook.getSheet(0)
                val firstRowNo = useCase.findHeaderRowOf(sheet)
                // -1 means no header row was found, and errorCode 0 reports that case.
                if (firstRowNo == -1) emitter.onSuccess(ImportResponse(false, errorCode = 0))

                val outputFile = useCase.createErrorFileOf(request.excelFilePath)
                val progressSubject = useCase.getProgressSubject()
                val productProgressProcessor =
                        UnicastProcessor.create<ProgressFrame>().apply {
                            // The processor is published with the error file name before any frame
                            // is sent. Because UnicastProcessor buffers until its single
                            // subscriber arrives, a late subscriber still gets every frame.
                            progressSubject.onNext(this to ProgressExtras(outputFile.name))
                        }
                val errorSubject = PublishSubject.create<IllegalLine>()
                val productBusinessModel = ProductBusinessModel(useCase.contextOf())
                val productTypeTable = ProductTypeTable(useCase.contextOf())
                // Completing errorSubject here ends the error stream only after the transaction
                // has been ended and the tables closed.
                val releaseResources = {
                    productBusinessModel.endTransaction()
                    productBusinessModel.close()
                    productTypeTable.close()
                    errorSubject.onComplete()
                }
                useCase.writeErrorsOf(errorSubject, outputFile)
                try {
                    productBusinessModel.beginTransaction()
                    var success = 0
                    // With the header at row 2 of a 10-row sheet, total is 7, covering rows 3 to
                    // 9.
                    val total = (sheet.rows - firstRowNo - 1)
                    var rowIndex = firstRowNo + 1
                    productProgressProcessor.onNext(
                            ProgressFrame(
                                    0,
                                    total
                            )
                    )
                    for (i in rowIndex..(sheet.rows - 1)) {
                        // After disposal the loop stops early. Rows already saved are still marked
                        // successful, but no result is emitted.
                        if (emitter.isDisposed) {
                            break
                        }
                        // rowIndex starts equal to i and moves with it, so this reads the loop's
                        // current row.
                        val row = sheet.getRow(rowIndex)
                        val parsedProduct = useCase.parseRowOf(row, errorSubject)
                        // errorSubject is passed in so parsing and validation can report rejected
                        // rows. Those rows do not advance the progress count.
                        if (parsedProduct != null && useCase.validateAndSaveOf(
                                        errorSubject,
                                        parsedProduct,
                                        productBusinessModel,
                                        productTypeTable
                                )
                        ) {
                            success++
                            productProgressProcessor.onNext(
                                    ProgressFrame(
                                            success,
                                            total
                                    )
                            )
                        }
                        rowIndex++
                    }
                    productProgressProcessor.onComplete()
                    // This has to run before releaseResources calls endTransaction.
                    productBusinessModel.setTransactionSuccessful()

                    if (!emitter.isDisposed) {
                        emitter.onSuccess(ImportResponse(true, errorCode = null))
                    }
                } finally {
                    releaseResources()
                }
            } finally {
                try {
                    // Close failures are ignored, so they cannot replace an exception thrown by
                    // the import itself.
                    parseWorkbook.close()
                } catch (ignore: Exception) {}
            }
        }
    }
}
