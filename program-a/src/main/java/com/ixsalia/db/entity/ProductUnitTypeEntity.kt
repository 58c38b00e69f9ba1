/*
 * Pairs an integer unit-type code with a display name. The companion builds the two known codes,
 * 254 and 255, with names taken from the application's string resources. Equality and hashing both
 * use the id and the name together.
 */
package com.ixsalia.db.entity

import androidx.annotation.IntDef
import com.ixsalia.db.DbApplication
import com.ixsalia.db.R
import kotlin.annotation.AnnotationRetention

/**
 * 计量单位类型
 */
class ProductUnitTypeEntity(val id: Int, val name: String) {
    // 254：称重商品，255：普通单位商品
    @Retention(AnnotationRetention.SOURCE)
    @IntDef(value = [254, 255])
    annotation class ProductUnit {
        companion object
    }

    companion object {

        /**
         * Each call builds a new list. It throws NullPointerException if
         * DbApplication.getApplication() returns null, for example when called before the
         * application object exists.
         */
        fun getUnitTypes(): java.util.ArrayList<ProductUnitTypeEntity> {
            return arrayListOf<ProductUnitTypeEntity>(
                ProductUnitTypeEntity(254,  DbApplication.getApplication()!!.getString(R.string.unit_of_weight)),
                ProductUnitTypeEntity(255, DbApplication.getApplication()!!.getString(R.string.conventional_unit))
            )
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProductUnitTypeEntity) return false
        return id == other.id && name == other.name
    }

    override fun hashCode(): Int {
        // The result follows the standard 31-multiplier combination, so objects that are equal by
        // id and name get the same hash.
        var result = id
        result = 31 * result + name.hashCode()
        return result
    }

    override fun toString(): String {
        return "ProductUnitTypeEntity(id=$id, name=$name)"
    }
}
