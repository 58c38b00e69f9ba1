/*
 * Looks up, for one order number in the current shop, the origin number and operation time kept in
 * the order's extension row. The first joined row in _id order decides the result: a null or empty
 * origin number gives an empty optional, and otherwise the pair is wrapped in a ValueHolder.
 */
package com.ixsalia.report.interactor.changepayment

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.text.TextUtils
import com.ixsalia.value.ValueHolder
import com.ixsalia.db.base.DatabaseAccess
import com.ixsalia.db.base.UseCase
import com.ixsalia.report.account.AccountInfo
import com.ixsalia.util.OptionalValue

/**
 * 获取交易单的原始订单编号及其操作时间。
 */
internal class OriginNoQuery(override val database: SQLiteDatabase) : UseCase<OriginNoQuery.OrderQueryRequest, ValueHolder<OptionalValue<Pair<String, Long>>>>(), DatabaseAccess, AccountInfo {

    class OrderQueryRequest(val orderNo: String,
                            private val orderTime: String) : UseCase.RequestValues2

    override fun executeUseCase(requestValues: OrderQueryRequest): ValueHolder<OptionalValue<Pair<String, Long>>> {
        // 注意这里并没有用到requestValues.orderTime
        val builder = StringBuilder()
                .append("SELECT ext.sSpareField5 originNo, ext.nOperationTime nOperationTime")
                .append(" from ")
                .append("t_productdoc doc")
                .append(" LEFT JOIN ")
                .append("T_PRODUCTDOC_EXT1 ext ")
                .append(" ON doc._id = ext.nProductDocID ")
                .append(" WHERE doc.sOrderNo = ? ")
                .append(" AND doc.nShopID = ${shopId} ")
                .append(" ORDER BY doc._id ")
        // The order number is bound as a query argument, while the shop id is written into the SQL
        // text; use closes the cursor when the block ends.
        return database.rawQuery(builder.toString(), arrayOf(requestValues.orderNo)).use { cursor: Cursor ->
            cursor.firstRow {
                // Because of the LEFT JOIN, an order with no extension row still yields a row
                // whose originNo is null, and isEmpty treats that like an empty string.
                ValueHolder(nullableStringColumn("originNo").let {
                    if (TextUtils.isEmpty(it))
                        OptionalValue.empty()
                    else
                        OptionalValue.of(it!! to longColumn("nOperationTime"))
                })
            }
        }

    }

}
