/*
 * Binds inventory-count stock entities to rows of item_product_stock_inventory through
 * BaseQuickAdapter's convert callback. Verifiable items show counted quantity, change and a reason
 * label, while others show only name, barcode and base quantity. setStringArray must supply the
 * reason labels before any verifiable row binds.
 */
package com.ixsalia.product.checkproduct.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixsalia.db.entity.ProductStockEntity
import com.ixsalia.sapphire.R

/**
 * 盘点商品的列表适配器
 */
class ProductStockInventoryListAdapter : BaseQuickAdapter<ProductStockEntity, BaseViewHolder>(R.layout.item_product_stock_inventory) {
    /**
     * Reason labels indexed by each entity's sortOrder; being lateinit, reading it before
     * setStringArray throws UninitializedPropertyAccessException.
     */
    private lateinit var stringArray: Array<String>

    override fun convert(helper: BaseViewHolder, item: ProductStockEntity) {
        if (item.isVerifiable) {
            // Change is quantity minus baseQuantity, e.g. counted 8 against base 10 shows -2;
            // sortOrder must be a valid index into stringArray.
            helper.setText(R.id.tv_create_stock_inventory_product_name, item.productName)
                    .setText(R.id.tv_create_stock_inventory_product_barcode, item.productBarcode)
                    .setText(R.id.tv_create_stock_inventory_original_qty, item.baseQuantityString)
                    .setText(R.id.tv_create_stock_inventory_quantity, item.quantityString)
                    .setText(R.id.tv_create_stock_inventory_change_quantity, (item.quantity - item.baseQuantity).toString())
                    .setText(R.id.tv_create_stock_inventory_reason, stringArray[item.sortOrder])
        } else {
            // Empty strings clear count, change and reason so a reused row keeps no text from an
            // earlier item.
            helper.setText(R.id.tv_create_stock_inventory_product_name, item.productName)
                    .setText(R.id.tv_create_stock_inventory_product_barcode, item.productBarcode)
                    .setText(R.id.tv_create_stock_inventory_original_qty, item.baseQuantityString)
                    .setText(R.id.tv_create_stock_inventory_quantity, "")
                    .setText(R.id.tv_create_stock_inventory_change_quantity, "")
                    .setText(R.id.tv_create_stock_inventory_reason, "")
        }
    }

    fun setStringArray(stringArray: Array<String>) {
        this.stringArray = stringArray
    }
}
