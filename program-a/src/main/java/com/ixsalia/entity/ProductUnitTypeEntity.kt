/*
 * Lists the two product unit types, each pairing a ProductUnit code with a label from the app's
 * string resources.
 */
package com.ixsalia.entity

import com.ixsalia.basic.RootApplication
import com.ixsalia.infrastructure.R

data class ProductUnitTypeEntity(
        val id: Int,
        val name: String) {

    companion object {
        /**
         * Builds a new list on every call, with the weight unit first, and needs RootApplication
         * to be initialised already for the string lookups.
         */
        fun getUnitTypes(): ArrayList<ProductUnitTypeEntity> {
            return arrayListOf(
                    ProductUnitTypeEntity(ProductUnit.UNIT_OF_WEIGHT,
                            RootApplication.getApplication().getString(R.string.unit_of_weight)),
                    ProductUnitTypeEntity(ProductUnit.ZERO_UNIT,
                            RootApplication.getApplication().getString(R.string.conventional_unit))
            )
        }
    }

    //商品单位
    @Retention(AnnotationRetention.SOURCE)
    annotation class ProductUnit {
        /**
         * These are plain Int constants under an annotation kept only in source, so nothing checks
         * that a type field holds 255 or 254.
         */
        companion object {
            /**传统单位*/
            const val ZERO_UNIT = 255

            /**称重单位*/
            const val UNIT_OF_WEIGHT = 254
        }
    }
}
