/*
 * Imports products from the first sheet of an Excel workbook into the product database and writes
 * rejected rows to a separate error workbook. executeUseCase first locates a header row, and
 * findHeaderRow stores the column positions in instance fields. parseRow, validateAndSave, both
 * toMap helpers and writeErrors all read those fields, so the header search must run before any of
 * them. Each data row is parsed, validated and saved inside one transaction. Progress frames go to
 * a UnicastProcessor, which is published through progressSubject. Each reject is pushed to a
 * PublishSubject that writeErrors drains on an io thread into the error file, and that file is
 * deleted when nothing was rejected.
 */
package com.ixsalia.product.interactor

import android.graphics.Color
import android.text.TextUtils
import androidx.annotation.StringRes
import com.ixsalia.basic.RootApplication
import com.ixsalia.brand.BrandManage
import com.ixsalia.db.base.UseCase
import com.ixsalia.db.businessmodel.ProductBusinessModel
import com.ixsalia.db.entity.ProductEntity
import com.ixsalia.db.tablemodel.ProductTypeTable
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.processors.UnicastProcessor
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.LinkedHashMap
import jxl.Cell
import jxl.Sheet
import jxl.Workbook
import jxl.format.Alignment
import jxl.format.Border
import jxl.format.BorderLineStyle
import jxl.format.Colour
import jxl.format.VerticalAlignment
import jxl.write.Label
import jxl.write.WritableCellFormat
import jxl.write.WritableFont

/**
 * The column fields below are instance state, and every import that finds a header row overwrites
 * them, so an instance holds the columns of its latest import.
 */
class ProductImportUseCase : UseCase<ProductImportUseCase.ImportRequest, ProductImportUseCase.ImportResponse>() {

    private fun context(): RootApplication = RootApplication.getApplication()

    private fun string(@StringRes id: Int): String = context().resources.getString(id)

    /**
     * The header texts are resolved from resources once, when the instance is built. findHeaderRow
     * accepts a cell as a header when its contents contain one of these texts, so extra text
     * around a header still matches.
     */
    private val nameHeader = string(com.ixsalia.infrastructure.R.string.import_products_field_name)
    private val priceHeader = string(com.ixsalia.infrastructure.R.string.import_products_field_sale_price)
    @Suppress("PrivatePropertyName")
    private val keyType = string(com.ixsalia.infrastructure.R.string.import_products_field_type)
    private val secondNameHeader = string(com.ixsalia.infrastructure.R.string.import_products_field_2nd_name)
    private val codeHeader = string(com.ixsalia.infrastructure.R.string.import_products_field_code)
    private val stockHeader = string(com.ixsalia.infrastructure.R.string.import_products_field_stock)
    private val memberPriceHeader = string(com.ixsalia.infrastructure.R.string.import_products_field_member_price)

    /**
     * This pair is a sentinel that means no import is in progress. observeProgress compares each
     * value against this same instance and skips it.
     */
    private val emptyProgress = Flowable.empty<ProgressFrame>() to ProgressExtras("")
    /**
     * A BehaviorSubject replays its latest value, so an observer that subscribes after the real
     * pair was published still receives it. Resetting the subject to the sentinel at the start of
     * each run keeps a late observer from picking up the previous run's pair.
     */
    private val progressSubject = BehaviorSubject.createDefault(emptyProgress)

    /**
     * Completes with the first non-sentinel pair. When no header row is found, no real pair is
     * published, and the Single stays pending until a later run publishes one.
     */
    fun observeProgress(): Single<Pair<Flowable<ProgressFrame>, ProgressExtras>> =
        progressSubject.filter { it != emptyProgress }
            .take(1)
            .singleOrError()

    class ImportRequest(val excelFilePath: String) : UseCase.RequestValues2

    /**
     * errorCode is 0 when no header row was found and null on success. Exceptions are not turned
     * into a response; they propagate to the caller.
     */
    class ImportResponse(
        val success: Boolean,
        val errorCode: Int?
    )  : UseCase.ResponseValues

    override fun executeUseCase(requestValues: ImportRequest): ImportResponse {
        progressSubject.onNext(emptyProgress)

        // `use` closes the file stream however the block exits. The inner finally closes the
        // workbook itself.
        BufferedInputStream(FileInputStream(requestValues.excelFilePath)).use { buffer ->
            val book = Workbook.getWorkbook(buffer)
            try {
                val sheet = book.getSheet(0)

                // Find header row
                val headerRow = findHeaderRow(sheet)
                if (headerRow == -1) {
                    // Returning here still runs the finally that closes the book. No error file is
                    // created and no progress pair is published.
                    return ImportResponse(false, 0)
                }

                val errorFile = createErrorFile(requestValues.excelFilePath)
                // A UnicastProcessor accepts a single subscriber and buffers frames until one
                // arrives, so frames emitted before the UI subscribes are not lost.
                val outputFlowable = UnicastProcessor.create<ProgressFrame>()

                progressSubject.onNext(outputFlowable to ProgressExtras(errorFile.name))

                val errorSubject = PublishSubject.create<IllegalLine>()

                val businessModel = ProductBusinessModel(context())
                val typeTable = ProductTypeTable(context())

                // Runs in the finally after success or failure. Completing errorSubject triggers
                // writeErrors' doOnComplete, which writes and closes the error workbook and
                // deletes it if it holds no rejects.
                val post = {
                    businessModel.endTransaction()
                    businessModel.close()
                    typeTable.close()

                    errorSubject.onComplete()
                }

                // Must subscribe before any row is parsed, because a PublishSubject does not
                // replay items emitted before subscription. The returned Disposable is not kept.
                writeErrors(errorSubject, errorFile)
                try {
                    businessModel.beginTransaction()

                    // Counts every row after the header, blank ones included. For example,
                    // sheet.rows = 12 with the header at row 1 gives total 10.
                    val total = sheet.rows - headerRow - 1

                    outputFlowable.onNext(ProgressFrame(0, total))

                    var current = 0
                    for (i in headerRow + 1 until sheet.rows) {
                        val row = sheet.getRow(i)
                        val productEntity = parseRow(row, errorSubject)
                        productEntity?.let {
                            if (validateAndSave(errorSubject, it, businessModel, typeTable)) {
                                // Only saved rows advance the counter, so with 10 data rows and 2
                                // rejects the last frame is 8/10.
                                current++
                                outputFlowable.onNext(ProgressFrame(current, total))
                            }
                        }
                    }

                    outputFlowable.onComplete()

                    // Reached only when the whole loop ran without throwing; any exception skips
                    // it before post() ends the transaction.
                    businessModel.setTransactionSuccessful()
                    return ImportResponse(true, null)
                } catch (e: Exception) {
                    // If the exception came after onComplete, for example from
                    // setTransactionSuccessful, signalling onError on the finished processor is
                    // skipped.
                    if (!outputFlowable.hasComplete()) {
                        outputFlowable.onError(e)
                    }
                    throw e
                } finally {
                    post()
                }
            } finally {
                try {
                    // Close failures are swallowed so the return value or the original exception
                    // stands.
                    book.close()
                } catch (e: Exception) { /* ignore */ }
            }
        }
    }

    /**
     * Scans rows top-down. Within a row it returns as soon as the count of matching cells reaches
     * the number of expected fields; after a row ends, it returns that row if name, price and type
     * have all been seen. fieldMap is never cleared between rows, so headers spread over several
     * rows accumulate, and the row returned is the one where the set became complete. The count is
     * per matching cell, not per distinct field.
     */
    private fun findHeaderRow(sheet: Sheet): Int {
        val fields = if (BrandManage.getInstance().isSecondNameEnabled()) arrayOf(
            nameHeader, secondNameHeader, priceHeader, keyType, codeHeader, stockHeader, memberPriceHeader
        ) else arrayOf(
            nameHeader, priceHeader, keyType, codeHeader, stockHeader, memberPriceHeader
        )
        val requiredFields = arrayOf(
            nameHeader, priceHeader, keyType
        )
        // Find header row by checking for required columns
        val fieldMap = mutableMapOf<String, Int>()

        for (rowIndex in 0 until sheet.rows) {
            val row = sheet.getRow(rowIndex)
            var matchedFieldCount = 0

            row.forEach { cell ->
                // Check if this cell contains any of the expected field names
                val foundKey = fields.firstOrNull { cell.contents.contains(it) }
                if (foundKey != null) {
                    fieldMap[foundKey] = cell.column
                    matchedFieldCount++
                }

                if (matchedFieldCount == fields.size) {
                    fieldColMap = LinkedHashMap()
                    fieldColMap.putAll(fieldMap)
                    // In this branch every expected field was counted, so the required columns are
                    // read with !!, and the optional ones are read the same way as in the fallback
                    // branch below.
                    nameCol = fieldColMap[nameHeader]!!
                    if (BrandManage.getInstance().isSecondNameEnabled())
                        secondNameCol = fieldColMap[secondNameHeader]!!
                    priceCol = fieldColMap[priceHeader]!!
                    typeCol = fieldColMap[keyType]!!
                    codeCol = fieldColMap[codeHeader]
                    quantityCol = fieldColMap[stockHeader]
                    memberPriceCol = fieldColMap[memberPriceHeader]

                    return cell.row
                }
            }

            //如果该行未匹配到全部字段，则判断名称、价格、类别是否都已找到
            if(requiredFields.all { fieldMap.containsKey(it) }) {
                fieldColMap = LinkedHashMap()
                fieldColMap.putAll(fieldMap)
                nameCol = fieldColMap[nameHeader]!!
                if (BrandManage.getInstance().isSecondNameEnabled())
                    // When the second-name header is missing, -1 is stored. cellContent treats -1
                    // as out of range, so name2 becomes "".
                    secondNameCol = fieldColMap[secondNameHeader] ?: -1
                priceCol = fieldColMap[priceHeader]!!
                typeCol = fieldColMap[keyType]!!
                codeCol = fieldColMap[codeHeader]
                quantityCol = fieldColMap[stockHeader]
                memberPriceCol = fieldColMap[memberPriceHeader]

                return row.first().row
            }
        }
        // No row ever supplied name, price and type, so the caller answers with error code 0.
        return -1
    }

    /**
     * The name is the text before the first ".xls", then "_error_data_", the yyyyMMdd date and
     * ".xls". For example, "/sdcard/menu.xlsx" gives "/sdcard/menu_error_data_<yyyyMMdd>.xls".
     */
    private fun createErrorFile(fileName: String): File {
        context().packageManager.getPackageInfo(context().packageName, 0)
        val errorPostfix = "error_data"
        val now = Date(System.currentTimeMillis())
        val dateFormat = SimpleDateFormat("yyyyMMdd")

        return File(
            StringBuilder(fileName.split(".xls").first()).append("_").append(errorPostfix).append("_").append(dateFormat.format(now)).append(".xls").toString()

        ).apply {
            // Registers the file for deletion at normal VM exit. createNewFile leaves an existing
            // file of the same name in place.
            deleteOnExit()
            createNewFile()
        }
    }

    private lateinit var fieldColMap: MutableMap<String, Int>
    /**
     * The required columns stay at -1 until findHeaderRow sets them. The optional columns below
     * are null when their header was not found.
     */
    private var nameCol: Int = -1
    private var secondNameCol: Int = -1
    private var priceCol : Int = -1
    private var typeCol : Int = -1
    private var codeCol : Int? = null
    private var quantityCol : Int? = null
    private var memberPriceCol : Int? = null

    /**
     * Any one of these characters in a name, type name or code rejects the row. '.' is not in the
     * set.
     */
    private var specialChars = "+-_*&%$#@:<>()?/\\"

    /**
     * Checks run in order, and the first failure emits one IllegalLine built from the raw cells
     * and returns null, so each row reports at most one reason. If the name is empty and the row
     * is too short to reach the name column, the row is skipped with no error, which covers blank
     * trailing rows.
     */
    private fun parseRow(
        row: Array<Cell>,
        errorProcessor: Subject<IllegalLine>
    ): ProductEntity? {
        val name = row.cellContent(nameCol)
        val name2 = if (BrandManage.getInstance().isSecondNameEnabled()) row.cellContent(secondNameCol) ?: "" else ""
        val price = row.cellContent(priceCol)
        val type = row.cellContent(typeCol)
        // Optional values are null when their column is absent or the row is shorter than it.
        val code = if(codeCol == null || row.size <= codeCol!!) null else row.cellContent(codeCol)
        val quantity = if (quantityCol == null || row.size <= quantityCol!!) null else row.cellContent(quantityCol)
        val memberPrice = if (memberPriceCol == null || row.size <= memberPriceCol!!) null else row.cellContent(memberPriceCol)

        if (name == null) {
            if (row.size > nameCol){
                errorProcessor.onNext(IllegalLine(row.toMap(), nameCol, string(com.ixsalia.infrastructure.R.string.import_error_correction_empty)))
            }
            return null
        }
        if (price == null){
            errorProcessor.onNext(IllegalLine(row.toMap(), priceCol, string(com.ixsalia.infrastructure.R.string.import_error_correction_empty)))
            return null
        }
        if (type == null){
            errorProcessor.onNext(IllegalLine(row.toMap(), typeCol, string(com.ixsalia.infrastructure.R.string.import_error_correction_empty)))
            return null
        }
        // Only plain digits with at most one dot pass. "12.50" passes, while "-3", "1e3", "5." and
        // ".5" fail, because commons-lang3 isNumeric returns false for a sign, an exponent or an
        // empty side.
        if (!isValidDecimal(price)) {
            errorProcessor.onNext(IllegalLine(row.toMap(), priceCol, string(com.ixsalia.infrastructure.R.string.import_error_correction_include_special_characters)))
            return null
        }
        if (quantityCol != null && quantity != null && !isValidDecimal(quantity)) {
            errorProcessor.onNext(IllegalLine(row.toMap(), quantityCol!!, string(com.ixsalia.infrastructure.R.string.import_error_correction_include_special_characters)))
            return null
        }
        if (memberPriceCol != null && memberPrice != null && !isValidDecimal(memberPrice)) {
            errorProcessor.onNext(IllegalLine(row.toMap(), memberPriceCol!!, string(com.ixsalia.infrastructure.R.string.import_error_correction_include_special_characters)))
            return null
        }

        // The builder's first argument is 0. An absent quantity becomes 0.0, and an absent member
        // price becomes the sale price.
        return ProductEntity.Builder(0, name, name2).apply {
            setCode(code)
            setTypeName(type)
            setQuantity(quantity?.toDouble() ?: 0.0)
            setPrice(price.toDouble())
            setMemberPrice(memberPrice?.toDouble() ?: price.toDouble())
        }.build()
    }

    /**
     * Checks run in order, and the first failure emits an IllegalLine built from the parsed values
     * and returns false. Returns the result of addProduct; a false from addProduct emits no error
     * row. Can create a product type and change a type's quantity flag before the product is
     * added.
     */
    private fun validateAndSave(
        errorProcessor: Subject<IllegalLine>,
        productEntity: ProductEntity,
        businessModel: ProductBusinessModel,
        typeTable: ProductTypeTable
    ): Boolean {
        // Product types whose name equals either of these two resource strings are rejected.
        if (productEntity.typeName == string(com.ixsalia.infrastructure.R.string.pos_product_mealset)
            || productEntity.typeName == string(com.ixsalia.infrastructure.R.string.pos_product_hot_product_type)){
            errorProcessor.onNext(IllegalLine(productEntity.toMap(), typeCol, string(com.ixsalia.infrastructure.R.string.import_error_connot_be_user_product_name)))
            return false
        }
        if (productEntity.name.contains("'")){
            errorProcessor.onNext(IllegalLine(productEntity.toMap(), nameCol, string(com.ixsalia.infrastructure.R.string.import_error_correction_product_contain_english_quotain_mark)))
            return false
        }
        if (productEntity.name.contains("’")){
            errorProcessor.onNext(IllegalLine(productEntity.toMap(), nameCol, string(com.ixsalia.infrastructure.R.string.import_error_correction_product_contain_chinese_quotain_mark)))
            return false
        }
        if (productEntity.name.containsSpecialChar()){
            errorProcessor.onNext(IllegalLine(productEntity.toMap(), nameCol, string(com.ixsalia.infrastructure.R.string.import_error_correction_include_special_characters)))
            return false
        }
        if (productEntity.typeName.contains("'")){
            errorProcessor.onNext(IllegalLine(productEntity.toMap(), typeCol, string(com.ixsalia.infrastructure.R.string.import_error_correction_type_contain_english_quotain_mark)))
            return false
        }
        if (productEntity.typeName.contains("’")){
            errorProcessor.onNext(IllegalLine(productEntity.toMap(), typeCol, string(com.ixsalia.infrastructure.R.string.import_error_correction_type_contain_chinese_quotain_mark)))
            return false
        }
        if (productEntity.typeName.containsSpecialChar()){
            errorProcessor.onNext(IllegalLine(productEntity.toMap(), typeCol, string(com.ixsalia.infrastructure.R.string.import_error_correction_include_special_characters)))
            return false
        }
        // The code is looked up in the database, and any existing product with that code marks the
        // row as a duplicate.
        if (codeCol != null && productEntity.code != null) {
            val productMap = businessModel.getProductByCode(productEntity.code)
            if (productMap != null) {
                errorProcessor.onNext(IllegalLine(productEntity.toMap(), codeCol!!, string(com.ixsalia.infrastructure.R.string.import_error_correction_duplicate)))
                return false
            }
        }
        // The code is non-null only when codeCol was set, so codeCol!! holds here.
        if (productEntity.code?.containsSpecialChar() == true){
            errorProcessor.onNext(IllegalLine(productEntity.toMap(), codeCol!!, string(com.ixsalia.infrastructure.R.string.import_error_correction_include_special_characters)))
            return false
        }

        if (businessModel.getProductByName(productEntity.name) != null) {
            errorProcessor.onNext(IllegalLine(productEntity.toMap(), nameCol, string(com.ixsalia.infrastructure.R.string.import_error_correction_duplicate)))
            return false
        }

        // An unknown type is created on the fly. The flag argument is "1" when this first product
        // has a positive quantity and "0" otherwise, and the id is then read back.
        var typeId = typeTable.getTypeIdByName(productEntity.typeName)
        if (TextUtils.isEmpty(typeId)) {
            typeTable.addProductType(productEntity.typeName, productEntity.name2, if (productEntity.quantity > 0) "1" else "0", null, "0")
            typeId = typeTable.getTypeIdByName(productEntity.typeName)
        }

        val type = typeTable.getProductType(typeId.toLong())
        // A zero quantity under a type that tracks quantity becomes 9999.0. Any non-zero quantity
        // switches the type to tracking quantity.
        if (productEntity.quantity == 0.0) {
            if (type.hasQty) {
                productEntity.quantity = 9999.0
            }
        } else {
            typeTable.setTypeHasQty(type.ID, true)
        }

        // A member price of 0.0 falls back to the sale price, for example price 12.0 with member
        // price 0.0 gives "12.0".
        val price = (if(productEntity.memberPrice == 0.0) productEntity.price else productEntity.memberPrice).toString()

        // The id argument is the current epoch milliseconds as text.
        return businessModel.addProduct(
            System.currentTimeMillis().toString(),
            productEntity.name,
            typeId,
            productEntity.price.toString(),
            productEntity.quantity.toString(),
            productEntity.code ?: "",
            price,
            productEntity.name2
        )
    }

    /**
     * colContentMap maps column index to cell text, column is the offending column, and reason is
     * the message written in the reason column.
     */
    internal class IllegalLine (
        val colContentMap: Map<Int, String>,
        val column: Int,
        val reason: String
    )

    /**
     * Builds the error workbook with the headers in row 0 at their original column positions and
     * the reason header one column past the highest mapped column. Each reject is then written as
     * one row, and the workbook is saved when the stream completes.
     */
    private fun writeErrors(
        illegalLines: Observable<IllegalLine>,
        outputFile: File
    ): Disposable {
        /**
         * colTags is first read at the forEach below, after findHeaderRow has set the columns, so
         * it sees this import's layout.
         */
        val colTags by lazy {
            (arrayOf(
                Pair(nameCol, nameHeader),
                Pair(priceCol, priceHeader),
                Pair(typeCol, keyType)
            ).toMutableList().apply {
                if (BrandManage.getInstance().isSecondNameEnabled() && secondNameCol >= 0) {
                    add(Pair(secondNameCol, secondNameHeader))
                }

                if (codeCol != null) {
                    add(Pair(codeCol!!, codeHeader))
                }
                if (quantityCol != null) {
                    add(Pair(quantityCol!!, stockHeader))
                }
                if (memberPriceCol != null) {
                    add(Pair(memberPriceCol!!, memberPriceHeader))
                }

            })
        }

        //创建excel
        val errorExcel = Workbook.createWorkbook(outputFile)
        //创建第一个sheet
        val errorExcelSheet = errorExcel.createSheet("output", 0)
        //表头文字格式
        val headerFont = WritableFont(WritableFont.ARIAL)
        /**
         * This red font goes into headerJxFormat, which formats each reason cell, not the header
         * labels.
         */
        headerFont.setColour(Colour.RED)

        //普通文字格式
        val normalContentFormat = WritableCellFormat().apply {
            setAlignment(Alignment.LEFT) //水平对齐
            setVerticalAlignment(VerticalAlignment.CENTRE) //垂直对齐
            setBorder(Border.ALL, BorderLineStyle.THIN) //单元格边框
        }

        //错误信息文字格式
        val errorInfoFormat = WritableCellFormat().apply {
            setAlignment(Alignment.CENTRE) //水平对齐
            setVerticalAlignment(VerticalAlignment.CENTRE) //垂直对齐
            setBorder(Border.ALL, BorderLineStyle.THIN) //单元格边框
        }

        val headerJxFormat = WritableCellFormat(headerFont).apply {
            val color = Color.parseColor("#fec267")
            // Redefines LIGHT_ORANGE in this workbook's palette as the given RGB color, so the
            // background below uses that shade.
            errorExcel.setColourRGB(Colour.LIGHT_ORANGE, Color.red(color),Color.green(color),Color.blue(color));
            setBackground(Colour.LIGHT_ORANGE) //设置单元格背景颜色
            setAlignment(Alignment.LEFT) //水平对齐
            setVerticalAlignment(VerticalAlignment.CENTRE) //垂直对齐
            setBorder(Border.ALL, BorderLineStyle.THIN) //单元格边框
        }

        var rowIndex = 0
        colTags.forEach { columnTag ->
            errorExcelSheet.addCell(
                Label(columnTag.first, rowIndex, columnTag.second, errorInfoFormat)
            )
        }

        /**
         * For example, with name 0, price 1, type 2 and code 4, the reason column is 5.
         */
        val errorColumn = colTags.maxBy { it.first }!!.first + 1
        errorExcelSheet.addCell(
            Label(errorColumn, rowIndex, string(com.ixsalia.infrastructure.R.string.import_products_field_bad_reason), errorInfoFormat)
        )
        rowIndex++

        return illegalLines.observeOn(Schedulers.io())
            .doOnComplete {
                try {
                    errorExcel.write()
                    errorExcel.close()
                } catch (e: IOException) { /* ignore */ }
                if(rowIndex <= 1) {
                    outputFile.delete()
                }
            }
            .subscribe { errorSheetRow ->
                val column = errorSheetRow.column
                // The offending column's cell is written first, and the loop below skips that
                // column so it is not added twice.
                errorExcelSheet.addCell(
                    Label(
                        column,
                        rowIndex,
                        errorSheetRow.colContentMap[column],
                        normalContentFormat
                    )
                )

                errorSheetRow.colContentMap.forEach { (colIndex, content) ->
                    if(colIndex != column) {
                        errorExcelSheet.addCell(
                            Label(
                                colIndex,
                                rowIndex,
                                content,
                                normalContentFormat
                            )
                        )
                    }
                }

                errorExcelSheet.addCell(
                    Label(errorColumn, rowIndex, errorSheetRow.reason, headerJxFormat)
                )
                // Each reject takes the next row, starting at row 1 under the header.
                rowIndex ++
            }
    }

    /** The steps of executeUseCase, for ProductImportOnSubscribe and ProgressPairFilter. */
    internal val EMPTY_PROGRESS get() = emptyProgress

    /**
     * Returns the same subject instance, so values emitted through it reach observeProgress
     * subscribers.
     */
    internal fun getProgressSubject() = progressSubject

    internal fun contextOf() = context()

    internal fun findHeaderRowOf(sheet: Sheet) = findHeaderRow(sheet)

    internal fun createErrorFileOf(fileName: String) = createErrorFile(fileName)

    internal fun writeErrorsOf(illegalLines: Observable<IllegalLine>, outputFile: File) = writeErrors(illegalLines, outputFile)

    internal fun parseRowOf(row: Array<Cell>, errorProcessor: Subject<IllegalLine>) = parseRow(row, errorProcessor)

    internal fun validateAndSaveOf(errorProcessor: Subject<IllegalLine>, productEntity: ProductEntity,
                                   businessModel: ProductBusinessModel, typeTable: ProductTypeTable) =
        validateAndSave(errorProcessor, productEntity, businessModel, typeTable)

    class ProgressFrame(val current: Int, val total: Int)

    class ProgressExtras(val outputFileName: String)

    /**
     * The reset happens at call time, while executeUseCase runs only when the Single is
     * subscribed. Single.create routes an exception thrown by executeUseCase to onError.
     */
    fun runImport(requestValues: ImportRequest) : Single<ImportResponse> {
        progressSubject.onNext(emptyProgress)
        return Single.create<ImportResponse> {
            it.onSuccess(executeUseCase(requestValues))
        }
    }

    /**
     * Keys are the detected sheet columns, so rejects line up under their headers. Values are the
     * parsed ones, so a price cell "12" is written back as "12.0", and name2 is left out.
     */
    private fun ProductEntity.toMap() : Map<Int, String> {
        val map = LinkedHashMap<Int, String>()
        map[nameCol] = name
        map[priceCol] = price.toString()
        map[typeCol] = typeName
        codeCol?.let { map[it] = code }
        quantityCol?.let { map[it] = quantity.toString() }
        memberPriceCol?.let { map[it] = memberPrice.toString() }
        return map
    }

    /**
     * Keys are array positions, which match sheet columns for the cells jxl returns in a row.
     */
    private fun Array<Cell>.toMap() : Map<Int, String> {
        val map = LinkedHashMap<Int, String>()
        forEachIndexed { index, c -> map[index] = c.contents }
        return map
    }

    /**
     * Returns null for a null column, an index outside the row such as -1, or an empty cell.
     */
    private fun Array<Cell>.cellContent(column: Int?) : String? {
        return if (column != null && column in indices && !TextUtils.isEmpty(this[column].contents)) {
            this[column].contents
        } else {
            null
        }
    }

    /**
     * Allows at most one '.'. With a dot, both sides are checked with isNumeric, so "12.50" checks "12"
     * and "50", while "1.2.3" is rejected outright.
     */
    private fun isValidDecimal(value: String): Boolean {
        return if (value.indexOf(".") < 0) {
            org.apache.commons.lang3.StringUtils.isNumeric(value)
        } else {
            if (value.lastIndexOf(".") != value.indexOf(".")) {
                false
            } else {
                val start = value.substring(0, value.lastIndexOf("."))
                val end = value.substring(value.lastIndexOf(".") + 1)
                org.apache.commons.lang3.StringUtils.isNumeric(start) && org.apache.commons.lang3.StringUtils.isNumeric(end)
            }
        }
    }

    /**
     * True when the receiver contains any character of specialChars.
     */
    private fun String.containsSpecialChar() = specialChars.any { contains(it) }
}
