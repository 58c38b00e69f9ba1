package com.ixsalia.db.util

import com.ixsalia.db.DbApplication
import com.ixsalia.db.DbUtils as PreferenceHolder
import com.ixsalia.db.LQKConfiguration
import com.ixsalia.db.PosSettings
import com.ixsalia.db.entity.ProductEntity
import com.ixsalia.db.entity.ProductUnitEntity
import com.ixsalia.db.tablemodel.ProductUnitModel
import com.ixsalia.util.ToastUtil
import com.ixsalia.util.toast.StringUtils
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Weights and prices between the scale (which weighs in kg) and the products' own units.
 * The weight units are the shop's unit rows of type 254, whose ids are the shop id, "25400" and
 * the unit's number: 0 kg, 1 g, 2 jin (500 g), 3 lb. Any other unit (a piece, a box …) is not a
 * weight: quantities and prices in it are left as they are.
 */
object ProductUnitUtil {

    private const val WEIGHT_UNIT_TYPE = 254
    private const val WEIGHT_DECIMALS = 3
    private val UNIT_KG = doubleArrayOf(1.0, 0.001, 0.5, 0.45359237)
    private val UNIT_SYMBOL = arrayOf("kg", "g", "500g", "lb")

    /** Multiplies what the scale reads; set with the scale's settings. */
    private var scaleWeightFactor = 1.0

    private fun weightUnitId(index: Int): Long =
        StringUtils.parseLong(PreferenceHolder.getIxsaliaPreferenceManager().shopId + "25400" + index)

    /** The number of a weight unit, or -1 when the id is no weight unit. */
    private fun weightUnitIndex(unitId: Long): Int {
        val prefix = PreferenceHolder.getIxsaliaPreferenceManager().shopId + "25400"
        val id = unitId.toString()
        if (!id.startsWith(prefix) || id.length != prefix.length + 1) return -1
        val index = id.substring(prefix.length).toInt()
        return if (index < UNIT_KG.size) index else -1
    }

    /** Kilograms in one of the unit; a unit id of 0 or less is the default unit. */
    private fun kgPerUnit(unitId: Long): Double {
        val index = weightUnitIndex(if (unitId > 0) unitId else getDefaultUnitId())
        return if (index < 0) 1.0 else UNIT_KG[index]
    }

    private fun loadUnits(): List<ProductUnitEntity> {
        val model = ProductUnitModel(DbApplication.getApplication())
        try {
            return model.specialUnits + model.productUnits
        } finally {
            model.close()
        }
    }

    fun getKgUnitId(): Long = weightUnitId(0)

    fun getJinUnitId(): Long = weightUnitId(2)

    /** The weight unit marked default in the shop's units, else kg. */
    fun getDefaultUnitId(): Long =
        loadUnits().firstOrNull { it.isUnitOfWeight() && it.isDefaultUnit() }?.id ?: getKgUnitId()

    fun getDefaultWeightUnitId(): Long = getDefaultUnitId()

    fun getUnitName(unitId: Long): String {
        val unit = loadUnits().firstOrNull { it.id == unitId }
        if (unit != null) return unit.name
        val index = weightUnitIndex(unitId)
        return if (index < 0) "" else UNIT_SYMBOL[index]
    }

    /** The unit the weight shows in on the main screen. */
    fun getWeightUnit(): String {
        val unit = PosSettings.getInstance().weightUnit
        return if (unit.isNullOrEmpty()) UNIT_SYMBOL[0] else unit
    }

    fun getWeightUnitName(): String = getWeightUnit()

    fun isWeightUnitSupported(): Boolean = PosSettings.getInstance().isWeightUnitEnabled

    fun isWeightExtraEnabled(): Boolean = LQKConfiguration.getInstance().scaleWeightExtraSetting != 0

    fun setScaleWeightFactor(factor: Double) {
        scaleWeightFactor = if (factor > 0) factor else 1.0
    }

    /** Rounds half up; digits of 0 or less round to the weight's 3 decimals. */
    fun round(value: Double, digits: Int): Double {
        if (value.isNaN() || value.isInfinite()) return value
        return BigDecimal(value.toString())
            .setScale(if (digits > 0) digits else WEIGHT_DECIMALS, RoundingMode.HALF_UP).toDouble()
    }

    /** A scale weight (kg) in the unit's quantity, e.g. 1.2 kg is 2.4 jin. */
    fun toUnitWeight(kg: Double, unitId: Long): Double = round(kg / kgPerUnit(unitId), WEIGHT_DECIMALS)

    fun convertToUnitQuantity(kg: Double, unitId: Long): Double = toUnitWeight(kg, unitId)

    /**
     * A scale weight in the unit's quantity; with useFactor the reading is first multiplied by the
     * scale's weight factor, with rounded the result keeps 3 decimals.
     */
    @JvmOverloads
    fun convertWeight(kg: Double, unitId: Long, rounded: Boolean = true, useFactor: Boolean = false): Double {
        val weight = (if (useFactor) kg * scaleWeightFactor else kg) / kgPerUnit(unitId)
        return if (rounded) round(weight, WEIGHT_DECIMALS) else weight
    }

    /** A quantity of the unit in kg, as a barcode scale writes it. */
    fun toBarcodeWeight(quantity: Double, unitId: Long): Double = round(quantity * kgPerUnit(unitId), WEIGHT_DECIMALS)

    /** A price per one of the unit as the price per kg, the way a scale takes it. */
    fun convertPriceByUnit(price: Double, unitId: Long): Double = round(price / kgPerUnit(unitId), 2)

    /** A price per one of fromUnitId as the price per one of toUnitId, as amount text. */
    fun convertPrice(price: Double, fromUnitId: Long, toUnitId: Long): String =
        ToastUtil.formatAmount(price * kgPerUnit(toUnitId) / kgPerUnit(fromUnitId), true, false)

    fun formatUnitPrice(price: Double, fromUnitId: Long, toUnitId: Long): String = convertPrice(price, fromUnitId, toUnitId)

    /**
     * The extra (tare or packing) weight of a product in its unit: none when the setting is off
     * (0) or the product is outside the range (0 and 1: weighed products, 2: all products);
     * otherwise the product's own extra weight, else the shop's value.
     */
    fun calculateWeightThreshold(product: ProductEntity, productRange: Int, weightExtraSetting: Int, weightExtraValue: Double): Double {
        if (weightExtraSetting == 0) return 0.0
        if (productRange != 2 && !product.isWeightFlag) return 0.0
        return if (product.weightExtra > 0) product.weightExtra else weightExtraValue
    }

    /** The amount of the product's quantity with the extra weight taken off. */
    fun calculatePrice(product: ProductEntity, productRange: Int, weightExtraSetting: Int, weightExtraValue: Double): Double {
        val extra = calculateWeightThreshold(product, productRange, weightExtraSetting, weightExtraValue)
        return product.price * Math.max(0.0, product.salesVolumes - extra)
    }

    /**
     * The extra weight taken off a weighed product, in the product's unit: the product's own
     * extra weight, else the shop's value (given in weightUnitId); none for type 0 or a product
     * that is not weighed.
     */
    fun getWeightExtraAmount(product: ProductEntity, weightExtraValue: Double, weightUnitId: Long, weightExtraType: Int): Double {
        if (weightExtraType == 0 || !product.isWeightFlag) return 0.0
        if (product.weightExtra > 0) return product.weightExtra
        return round(weightExtraValue * kgPerUnit(weightUnitId) / kgPerUnit(product.unitId), WEIGHT_DECIMALS)
    }

    /** The unit text shown after the extra weight: the product's unit, else the given text. */
    fun getWeightExtraUnit(product: ProductEntity, weightUnitId: Long, weightUnitText: String): String {
        val name = getUnitName(if (product.unitId > 0) product.unitId else weightUnitId)
        return if (name.isEmpty()) weightUnitText else name
    }
}
