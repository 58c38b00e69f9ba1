/*
 * Splits a JSON object that maps table names to row arrays into a request part, filled from a row
 * budget of limit, and a remaining part. If the total fits, the input comes back unchanged. Tables
 * are taken in key order. Once the budget reaches zero, every later table goes wholly to
 * remaining. T_PRODUCT and any existing EXT1/EXT2 tables form one group in splitLinkedTables, so
 * extension rows follow their main rows by _id. Any exception is reported and yields null.
 */
package com.ixsalia.db.util

import org.json.JSONArray
import org.json.JSONObject
import java.math.BigDecimal

/**
 * 云同步 JSON 按表拆分。
 *
 * 总条数超过上限时，按原始表顺序依次填充当前包，超出部分放入 remaining。
 * T_PRODUCT 与存在的 EXT1/EXT2 联动拆分，扩展表按 `_id` 关联主表已填充的行。
 */
object JsonTableSplitter {

    data class SplitResult(
        val requestContent: String,
        val remainingContent: String?
    )

    /** 大小写不敏感查表名 */
    private fun JSONObject.findKeyIgnoreCase(name: String): String? {
        val keys = keys()
        while (keys.hasNext()) {
            val key = keys.next()
            // Returns the key as stored, so later lookups with it succeed whatever its case.
            if (key.equals(name, ignoreCase = true)) return key
        }
        return null
    }

    private val EXTENDED_TABLES = listOf("T_PRODUCT_EXT1", "T_PRODUCT_EXT2")

    /** 找出需要联动拆分的表（T_PRODUCT + 存在的 EXT1/EXT2），大小写不敏感 */
    private fun JSONObject.findProductTables(): List<String> {
        val mainKey = findKeyIgnoreCase("T_PRODUCT") ?: return emptyList()
        return mutableListOf(mainKey).apply {
            for (tableName in EXTENDED_TABLES) {
                val key = findKeyIgnoreCase(tableName)
                // The main key stays first, which splitLinkedTablesShared relies on. Missing
                // extension tables are skipped, so the list has one to three entries, or none
                // without T_PRODUCT.
                if (key != null && key !in this) add(key)
            }
        }
    }

    /** 从商品行中提取 _id，用于主表和扩展表匹配 */
    private fun extractId(item: JSONObject?): String? {
        val id = item?.optString("_id")
        // Null rows and rows whose _id is missing or empty get no id and so never match.
        if (id.isNullOrEmpty()) return null
        // 去掉浮点尾零，例如 7544609.0 → 7544609
        return try {
            BigDecimal(id).stripTrailingZeros().toPlainString()
        } catch (e: NumberFormatException) {
            // Ids that are not numbers are kept as written and compared as exact strings.
            id
        }
    }

    fun split(content: String, limit: Int = 900): SplitResult? {
        return try {
        val json = JSONObject(content)
        val tableNames = mutableListOf<String>()
        // One pass records every table name in key order and sums the row counts. Entries that are
        // not arrays count as zero.
        val totalCount = json.keys().asSequence().fold(0) { acc, tableName ->
            tableNames.add(tableName)
            acc + (json.optJSONArray(tableName)?.length() ?: 0)
        }
        // For example, 500 rows against the default 900 returns the original string with no
        // remaining part.
        if (totalCount <= limit) return SplitResult(content, null)

        val request = JSONObject()
        val remaining = JSONObject()
        var budget = limit
        val productTables = json.findProductTables()
        val processedProductTables = mutableSetOf<String>()

        for (tableName in tableNames) {
            if (tableName in processedProductTables) continue

            // A lone T_PRODUCT without extension tables takes the ordinary single-table path
            // below.
            if (productTables.size > 1 && tableName in productTables) {
                processedProductTables.addAll(productTables)
                budget = splitLinkedTables(productTables, json, request, remaining, budget, limit)
                continue
            }

            // Non-array entries and empty arrays are left out of both parts.
            val table = json.optJSONArray(tableName) ?: continue
            if (table.length() == 0) continue
            budget = splitTable(tableName, table, request, remaining, budget)
        }

        SplitResult(request.toString(), if (remaining.length() == 0) null else remaining.toString())
            } catch (e: Exception) {
                TrackLogger.reportException(e)
                null
            }
    }

    /** 单表 FIFO：满包后整张表归 remaining */
    private fun splitTable(tableName: String, table: JSONArray, request: JSONObject, remaining: JSONObject, budget: Int): Int {
        // Example with budget 100: a 40-row table goes wholly to request and returns 60. A 250-row
        // table puts rows 0–99 in request and 100–249 in remaining, and returns 0.
        return when {
            budget <= 0 -> {
                remaining.put(tableName, table.copyAll())
                0
            }
            table.length() <= budget -> {
                request.put(tableName, table.copyAll())
                budget - table.length()
            }
            else -> {
                request.put(tableName, table.subArray(0, budget))
                remaining.put(tableName, table.subArray(budget, table.length()))
                0
            }
        }
    }

    private fun JSONArray.copyAll(): JSONArray = subArray(0, length())

    /**
     * T_PRODUCT + EXT1 + EXT2 联动拆分。
     *
     * 总数不超过预算：整体归当前包。
     * 当前包已被占用（budget < limit）：整体归 remaining，不拆开。
     * 否则按 limit 拆分，见 [splitLinkedTablesShared]。
     */
    private fun splitLinkedTables(productTables: List<String>, json: JSONObject, request: JSONObject, remaining: JSONObject, budget: Int, limit: Int): Int {
        val totalCount = productTables.sumOf { json.optJSONArray(it)?.length() ?: 0 }

        if (totalCount <= budget) {
            for (tableName in productTables) {
                val table = json.optJSONArray(tableName)
                if (table != null && table.length() > 0) request.put(tableName, table.copyAll())
            }
            return budget - totalCount
        }

        // Here the budget is below the group total. If earlier tables already used part of the
        // package, the whole group moves to remaining uncut. Otherwise the budget equals limit,
        // which is why limit is passed on as the shared budget.
        if (budget < limit) {
            for (tableName in productTables) {
                val table = json.optJSONArray(tableName)
                if (table != null && table.length() > 0) remaining.put(tableName, table.copyAll())
            }
            return 0
        }

        return splitLinkedTablesShared(productTables, json, request, remaining, limit)
    }

    /**
     * T_PRODUCT 取 budget/表数 条，EXT1/EXT2 按 _id 关联主表已填充的行，未匹配的行归 remaining。
     * 主表为空时扩展表按单表 FIFO 处理。
     */
    private fun splitLinkedTablesShared(productTables: List<String>, json: JSONObject, request: JSONObject, remaining: JSONObject, budget: Int): Int {
        val mainTableName = productTables.first()
        val mainTable = json.optJSONArray(mainTableName)
        // Without main rows nothing can be matched by _id, so the extension tables share the
        // budget in FIFO order.
        if (mainTable == null || mainTable.length() == 0) {
            var restBudget = budget
            for (tableName in productTables.drop(1)) {
                val table = json.optJSONArray(tableName) ?: continue
                if (table.length() == 0) continue
                restBudget = splitTable(tableName, table, request, remaining, restBudget)
            }
            return restBudget
        }

        // Example: budget 900 over three tables gives 300 main rows, and a 200-row main table caps
        // that at 200. At least one row is taken even when the budget is smaller than the table
        // count.
        val itemsPerTable = (budget / productTables.size).coerceAtLeast(1)
            .coerceAtMost(mainTable.length())

        val filledMain = mainTable.subArray(0, itemsPerTable)
        request.put(mainTableName, filledMain)
        if (itemsPerTable < mainTable.length()) {
            remaining.put(mainTableName, mainTable.subArray(itemsPerTable, mainTable.length()))
        }

        val filledIds = HashSet<String>()
        for (i in 0 until filledMain.length()) {
            extractId(filledMain.optJSONObject(i))?.let { filledIds.add(it) }
        }

        // An extension row goes to request exactly when its _id matches a main row already placed
        // there. The number of matched rows is not checked against the budget.
        for (tableName in productTables.drop(1)) {
            val table = json.optJSONArray(tableName) ?: continue
            if (table.length() == 0) continue
            val matched = JSONArray()
            val unmatched = JSONArray()
            for (i in 0 until table.length()) {
                val id = extractId(table.optJSONObject(i))
                if (id != null && id in filledIds) matched.put(table.get(i)) else unmatched.put(table.get(i))
            }
            if (matched.length() > 0) request.put(tableName, matched)
            if (unmatched.length() > 0) remaining.put(tableName, unmatched)
        }

        // Returning 0 sends every table after the product group wholly to remaining.
        return 0
    }

    private fun JSONArray.subArray(from: Int, until: Int): JSONArray =
        JSONArray().also { dst -> for (i in from until until) dst.put(get(i)) }
}
