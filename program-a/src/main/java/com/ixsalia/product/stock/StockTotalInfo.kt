/*
 * Mutable holder of stock quantity, stock price and sale price totals, all kept as text, with
 * value equality over those three fields.
 */
package com.ixsalia.product.stock

class StockTotalInfo (
        var nStockQty: String = "0",
        var fStockPrice: String = "0.0",
        var fSalePrice: String = "0.0"
) {

    /**
     * Compares the raw strings, so a quantity of "0" and one of "0.00" count as different.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is StockTotalInfo) return false

        if (nStockQty != other.nStockQty) return false
        if (fStockPrice != other.fStockPrice) return false
        if (fSalePrice != other.fSalePrice) return false

        return true
    }

    /**
     * Combines the same three fields as equals, so equal objects hash alike, but changing a field
     * alters the hash of an object already used as a map key.
     */
    override fun hashCode(): Int {
        var result = nStockQty.hashCode()
        result = 31 * result + fStockPrice.hashCode()
        result = 31 * result + fSalePrice.hashCode()
        return result
    }

    override fun toString(): String {
        return "StockTotalInfoEntity(nStockQty=$nStockQty, fStockPrice=$fStockPrice, fSalePrice=$fSalePrice)"
    }


}
