/*
 * Loads the products of one product type for the current shop from the local SQLite database and
 * turns each row into a product entity. executeUseCase is the entry point and hands a
 * ProductTypeRequest to queryProducts. queryProducts builds the SQL with the request's sort order,
 * maps the cursor row by row and wraps the list in a ProductListResult. Rows of food category 2
 * become MealSetEntity objects and all other rows become plain ProductEntity objects.
 */
package com.ixsalia.db.product

import android.database.sqlite.SQLiteDatabase
import com.ixsalia.db.DbUtils
import com.ixsalia.db.base.DatabaseAccess
import com.ixsalia.db.base.UseCase
import com.ixsalia.db.entity.MealSetEntity
import com.ixsalia.db.entity.ProductEntity
import com.ixsalia.db.product.ProductDao.ProductListResult
import com.ixsalia.db.product.ProductDao.ProductRequest
import com.ixsalia.util.log.AppLogger
import com.ixsalia.util.toast.StringUtils
import javax.activation.UnsupportedDataTypeException

class ProductDao(override val database: SQLiteDatabase) : UseCase<ProductRequest, ProductListResult>(), DatabaseAccess {
    override fun executeUseCase(request: ProductRequest): ProductListResult {
        // ProductTypeRequest is the only subtype handled here; any other request throws
        // UnsupportedDataTypeException.
        return when (request) {
            is ProductRequest.ProductTypeRequest -> queryProducts(request)
            else -> throw UnsupportedDataTypeException()
        }
    }

    private fun queryProducts(request: ProductRequest.ProductTypeRequest): ProductListResult {
        // Rows are limited to the preference shop id and the requested type, with status 600001 or
        // 600002 and food category 0 or 2. The extension table is left-joined, so products without
        // an ext row still appear, with a null priceType.
        val productCursor = query {
            // T_PRODUCT_EXT1 also has _id, so sort columns must be qualified with pro. to avoid an
            // ambiguous column. Example: "_id DESC" becomes "pro._id DESC". When second names are
            // shown, a name sort uses pro.sSpareField5 instead of pro.sText. Any other
            // non-empty order gets a "pro." prefix. An empty order falls back to pro._id.
            val order = if (request.order.contains("_id") || request.order.contains("nSpareField4") || request.order.contains("LOWER(sText)")) {
                // All three rewrites run in one chain, so an order that names several of these
                // columns gets each of them qualified.
                request.order.replace("_id", "pro._id")
                        .replace("nSpareField4", "pro.nSpareField4")
                        .replace(
                                "LOWER(sText)",
                                if (DbUtils.getIxsaliaPreferenceManager().isShowSecondName()) {
                                    "LOWER(pro.sSpareField5)"
                                } else {
                                    "LOWER(pro.sText)"
                                }
                        )
            } else if (!StringUtils.isNull(request.order)) {
                "pro." + request.order
            } else {
                "pro._id"
            }
            "SELECT pro._id id," +
                    "pro.sProductName," +
                    "pro.fSalePrice," +
                    "pro.nStockQty," +
                    "pro.nProductStatus," +
                    "pro.nProductType," +
                    "pro.sProductNumber," +
                    "pro.fDiscountSalePrice," +
                    "pro.nFoodCategory," +
                    "pro.sSpareField3," +
                    "pro.sSpareField5," +
                    "pro.fStockPrice," +
                    "ext.sSpareField2 priceType " +
                    "FROM T_PRODUCT pro " +
                    "LEFT JOIN T_PRODUCT_EXT1 ext ON pro._id = ext._id " +
                    "WHERE pro.nShopID=" + DbUtils.getIxsaliaPreferenceManager().shopId + " " +
                    "AND pro.nProductType=" + request.typeID + " " +
                    "AND (pro.nProductStatus=600001 OR pro.nProductStatus=600002) " +
                    "AND (pro.nFoodCategory=0 OR pro.nFoodCategory=2) " +
                    "ORDER BY " + order + " "
        }
        // use closes the cursor once the list is built, and also when mapping a row throws.
        val productList = productCursor.use { it.yieldList(true) { productCursor ->
            val foodCategory = productCursor.longColumn("nFoodCategory")
            // Category 2 rows are built as meal sets, with their component text taken from
            // sSpareField3.
            if (foodCategory == 2L) {
                val mealProductList = productCursor.nullableStringColumn("sSpareField3")
                // A meal set whose component text is null or shorter than 3 characters maps to
                // null instead of an entity.
                if (mealProductList == null || mealProductList.length < 3) {
                    return@yieldList null
                }
                MealSetEntity(
                        productCursor.longColumn("id"),
                        productCursor.stringColumn("sProductName"),
                        productCursor.nullableStringColumn("sSpareField5"),
                        productCursor.doubleColumn("fSalePrice"),
                        productCursor.longColumn("nProductStatus").toInt(),
                        productCursor.longColumn("nProductType"),
                        productCursor.doubleColumn("fDiscountSalePrice"),
                        mealProductList
                ).apply {
                    // The fallback "0" stands in for the priceType column, which the left join
                    // leaves empty when there is no ext row.
                    priceType = StringUtils.parseInt(productCursor.stringColumn("priceType", "0"))
                }
            } else {
                // Category 0 rows become plain products, with stock quantity falling back to 0.0
                // and the last two arguments fixed at "" and 0.0.
                ProductEntity(
                        productCursor.longColumn("id"),
                        productCursor.stringColumn("sProductName"),
                        productCursor.nullableStringColumn("sSpareField5"),
                        productCursor.doubleColumn("fSalePrice"),
                        productCursor.doubleColumn("nStockQty", 0.0),
                        productCursor.longColumn("nProductStatus").toInt(),
                        productCursor.longColumn("nProductType"),
                        productCursor.nullableStringColumn("sProductNumber"),
                        productCursor.doubleColumn("fDiscountSalePrice"),
                        "",
                        0.0
                ).let {
                    AppLogger.debug("priceStringType", StringUtils.parseInt(productCursor.stringColumn("priceType", "0")).toString() + "")
                    AppLogger.debug("priceStringType", productCursor.stringColumn("priceType", "0"))
                    // Only plain products get a stock price here; meal sets are not given
                    // fStockPrice.
                    it.stockPrice = productCursor.doubleColumn("fStockPrice", 0.0)
                    it.priceType = StringUtils.parseInt(productCursor.stringColumn("priceType", "0"))
                    return@yieldList it
                }
            }
        } }
        return ProductListResult(productList)
    }

    /**
     * Because the class is sealed, ProductTypeRequest is its only subtype. typeID filters
     * nProductType, and order is a raw ORDER BY fragment.
     */
    sealed class ProductRequest : UseCase.RequestValues2 {
        class ProductTypeRequest(val typeID: Long,
                                 val order: String) : ProductRequest()
    }

    /**
     * Entries are typed nullable because the row mapper returns null for incomplete meal sets.
     */
    class ProductListResult(val products: List<ProductEntity?>) : UseCase.ResponseValues
}
