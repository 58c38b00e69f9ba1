/*
 * Holds one purchasable package: its id, duration unit and quantity, current amount, original
 * amount and a special-price flag. dayInfo turns the unit and quantity into display text. equals
 * and hashCode compare all six fields, so two packages are equal only when every value matches.
 */
package com.ixsalia.pos.acceleration

import com.ixsalia.basic.RootApplication
import com.ixsalia.db.R

/**
 * 加速包选项套餐实体
 */
class AccelerationPackageEntity(
        val id: Long,
        private val unit: Int,
        private val quantity: Int,
        val amount: Double,
        val origin: Double,
        val isSpecialPrice: Boolean
) {
    /**
     * Unit 1 appends the year word, 2 the month word and 3 the day word. For example, unit 2 with
     * quantity 6 gives "6" followed by the month string. Any other unit gives an empty string.
     */
    val dayInfo: String
        get() = when (unit) {
            1 -> quantity.toString() + RootApplication.getApplication().getString(R.string.pos_report_year)
            2 -> quantity.toString() + RootApplication.getApplication().getString(R.string.pos_report_month)
            3 -> quantity.toString() + RootApplication.getApplication().getString(R.string.pos_report_day)
            else -> ""
        }

    override fun toString(): String
            = "AccelerationPackageEntity(id=$id, unit=$unit, quantity=$quantity, amount=$amount, origin=$origin, isSpecialPrice=$isSpecialPrice)"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AccelerationPackageEntity) return false

        if (id != other.id) return false
        if (unit != other.unit) return false
        if (quantity != other.quantity) return false
        // Double.compareTo is used here, so NaN equals NaN but 0.0 and -0.0 differ.
        if (amount.compareTo(other.amount) != 0) return false
        if (origin.compareTo(other.origin) != 0) return false
        if (isSpecialPrice != other.isSpecialPrice) return false

        return true
    }

    /**
     * Double.hashCode follows the same bit-level equality as compareTo, which keeps the hash
     * consistent with equals.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + unit.hashCode()
        result = 31 * result + quantity.hashCode()
        result = 31 * result + amount.hashCode()
        result = 31 * result + origin.hashCode()
        result = 31 * result + if (isSpecialPrice) 1 else 0
        return result
    }
}
