/*
 * Snapshot of one product's stock line, built through the nested Builder. Chained with* calls fill
 * the builder, build passes it to the private constructor, and the init block copies each builder
 * value into the entity. Only quantity and sortOrder stay writable afterwards; the quantity setter
 * keeps quantityString in step. toProductEntity turns the snapshot back into a ProductEntity.
 */
package com.ixsalia.db.entity

import com.ixsalia.util.toast.NumberFormatter

/**
 * 实体类：商品营业库存信息
 */
class ProductStockEntity private constructor(builder: Builder) {
    val id: Long
    val productID: Long
    val productName: String
    val productBarcode: String
    val salePrice: Double
    private val costPrice: Double
    /**
     * 成本
     */
    val stockPrice: Double
    private val oldStockPrice: Double
    var quantity: Double = 0.0
        /**
         * 设置预设库存数量
         * @param 数量
         */
        set(value) {
            // Every write refreshes quantityString, including the write in the init block, so the
            // text always matches the number. The 0.0 initializer writes the backing field
            // directly and does not run this setter.
            field = value
            quantityString = NumberFormatter.formatFixed(value, 3);
        }
    /**
     * 预设库存数量
     */
    var quantityString = NumberFormatter.formatFixed(builder.quantity, 3)
        private set
    /**
     * 基础商品的实际库存数量
     */
    val baseQuantity: Double
    /**
     * Computed once at construction. Because baseQuantity is a val, the number and its text cannot
     * drift apart.
     */
    val baseQuantityString = NumberFormatter.formatFixed(builder.baseQuantity, 3)

    /**
     * 产品draggableIndex
     */
    var sortOrder: Int

    private val unit: Long
    private val unitName: String
    /**
     * 是否可核销
     */
    val isVerifiable: Boolean

    /**
     * 转换为原商品
     */
    fun toProductEntity(): ProductEntity {
        // Only the sale price, stock price, quantity and barcode are carried over. The id,
        // baseQuantity, sortOrder and verifiable flag are not passed into the ProductEntity.
        val builder = ProductEntity.Builder(productID, productName, "")
        builder.setPrice(salePrice)
        builder.setStockPrice(stockPrice)
        builder.setQuantity(quantity)
        builder.setBarcode(productBarcode)
        return builder.build()
    }

    /**
     * 建造者
     */
    class Builder {
        // 商品营业库存信息
        var id: Long = 0
            private set
        var productID: Long = 0
            private set
        var productName = ""
            private set
        var productBarcode = ""
            private set
        var costPrice: Double = 0.toDouble()
            private set
        var salePrice: Double = 0.toDouble()
            private set
        var oldStockPrice: Double = 0.toDouble()
            private set
        var stockPrice: Double = 0.toDouble()
            private set
        var quantity: Double = 0.toDouble()
            private set
        var baseQuantity: Double = 0.toDouble()
            private set
        var sortOrder: Int = 0
            private set
        var unit: Long = 0
            private set
        var unitName = ""
            private set
        var isVerifiable: Boolean = false
            private set

        /**
         * The builder's fields are publicly readable so the init block can copy them, but only
         * these with* methods can change them. Each method returns this so calls can be chained.
         */
        fun withProductBarcode(productBarcode: String): Builder{
            this.productBarcode = productBarcode
            return this
        }

        fun withProductName(productName: String): Builder {
            this.productName = productName
            return this
        }

        fun withSortOrder(sortOrder: Int): Builder {
            this.sortOrder = sortOrder
            return this
        }

        fun withBaseQuantity(baseQuantity: Double): Builder {
            this.baseQuantity = baseQuantity
            return this
        }

        fun withQuantity(quantity: Double): Builder {
            this.quantity = quantity
            return this
        }

        fun withSalePrice(salePrice: Double): Builder {
            this.salePrice = salePrice
            return this
        }

        fun withStockPrice(stockPrice: Double): Builder {
            this.stockPrice = stockPrice
            return this
        }

        fun withId(id: Long): Builder {
            this.id = id
            return this
        }

        fun withProductID(productID: Long): Builder {
            this.productID = productID
            return this
        }

        fun withVerifiable(verifiable: Boolean): Builder {
            isVerifiable = verifiable
            return this
        }

        /**
         * Can be called more than once; each call makes a separate entity from the builder's
         * current values.
         */
        fun build(): ProductStockEntity {
            return ProductStockEntity(this)
        }
    }

    /**
     * Runs after the property initializers above, in declaration order, so quantityString and
     * baseQuantityString already hold builder-based values here.
     */
    init {
        id = builder.id
        productID = builder.productID
        productName = builder.productName
        productBarcode = builder.productBarcode
        costPrice = builder.costPrice
        salePrice = builder.salePrice
        oldStockPrice = builder.oldStockPrice
        stockPrice = builder.stockPrice
        quantity = builder.quantity
        baseQuantity = builder.baseQuantity
        sortOrder = builder.sortOrder
        unit = builder.unit
        unitName = builder.unitName
        isVerifiable = builder.isVerifiable
    }
}
