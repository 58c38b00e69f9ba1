/*
 * Binds stock-check record details to list rows showing name, code, original stock, resulting
 * stock, a signed change amount and a reason label. The stock direction string chooses the sign,
 * the color and how the resulting quantity is computed from the original stock and the product
 * quantity. Rows alternate their background by position parity.
 */
package com.ixsalia.product.adapter

import android.content.Context
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixsalia.product.models.ProductStockCheckRecordDetailEntity
import com.ixsalia.sapphire.R
import com.ixsalia.util.ListSizeUtils
import com.ixsalia.util.ToastUtil

class StockCheckDetailListAdapter(
        private val context: Context
) : BaseQuickAdapter<ProductStockCheckRecordDetailEntity, BaseViewHolder>(R.layout.item_product_stock_check_record_detail) {

    /**
     * The three colors are resolved once, at construction, from the db module's resources.
     */
    private val greenColor = context.resources.getColor(com.ixsalia.db.R.color.pos_text_green)
    private val redColor = context.resources.getColor(com.ixsalia.db.R.color.pos_text_red)
    private val blackColor = context.resources.getColor(com.ixsalia.db.R.color.pos_text_black)

    /**
     * This stays unset until setStringArray runs, so binding any row before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var stringArray: Array<String>

    override fun convert(helper: BaseViewHolder, item: ProductStockCheckRecordDetailEntity) {

        var changeQty: String
        var color: Int
        var skuQty: String

        // Direction 300001 adds the product quantity and 300002 subtracts it. Any other direction
        // leaves stock as it is. For example, stock 10 and quantity 3 give +3 in green with result
        // 13, or -3 in red with result 7.
        when (item.nStcokDirection) {
            "300001" -> {
                color = greenColor
                changeQty = "+${item.nProductQty}"
                skuQty = String.format("%s", ToastUtil.parseNumber(item.nStockQty) + ToastUtil.parseNumber(item.nProductQty))
            }
            "300002" -> {
                changeQty = "-${item.nProductQty}"
                color = redColor
                skuQty = String.format("%s", ToastUtil.parseNumber(item.nStockQty) - ToastUtil.parseNumber(item.nProductQty))
            }
            else -> {
                // With no sign prefix, the raw quantity text is shown in black and the resulting
                // quantity equals the original stock.
                changeQty = item.nProductQty
                color = blackColor
                skuQty = String.format("%s", ToastUtil.parseNumber(item.nStockQty))
            }
        }

        // nPhysicalInventoryID is used directly as an index into the reason array, so it must lie
        // within that array's bounds.
        helper.setText(R.id.tv_create_stock_inventory_product_name, item.name ?: "")
                .setText(R.id.tv_create_stock_inventory_product_barcode, item.code ?: "")
                .setText(R.id.tv_create_stock_inventory_original_qty, item.nStockQty)
                .setText(R.id.tv_create_stock_inventory_quantity, skuQty)
                .setText(R.id.tv_create_stock_inventory_change_quantity, changeQty)
                .setText(R.id.tv_create_stock_inventory_reason, stringArray[item.nPhysicalInventoryID])
                .setTextColor(R.id.tv_create_stock_inventory_change_quantity, color)
    }

    /**
     * Supplies the reason labels that convert looks up. Call it before the list binds any rows.
     */
    fun setStringArray(stringArray: Array<String>) {
        this.stringArray = stringArray
    }

    override fun onBindViewHolder(holder: BaseViewHolder, positions: Int) {
        super.onBindViewHolder(holder, positions)
        holder.getView<View>(com.ixsalia.eleme.R.id.bg)?.isActivated = ListSizeUtils.isOdd(positions)
    }
}
