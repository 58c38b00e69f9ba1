/*
 * Holds the product type text size and a row count for type selection.
 */
package com.ixsalia.main.poscache

data class ProductTypeSettingEntity(val productTypeTextSize: Int, val productTypeSelectRowCount: Int)
