/*
 * Mutable settings holder in which every field defaults to zero, so it can be built empty and
 * filled in later.
 */
package com.ixsalia.main.poscache

data class SettingEntity(var productNameTextSize: Int = 0,
                         var scaleProductRange: Int = 0,
                         var productWeightExtraSetting: Int = 0,
                         var weightExtraValue: Double = 0.0,
                         var barcodeScaleWeightUnitId: Long = 0L)
