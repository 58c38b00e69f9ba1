package com.ixsalia.scale.socket

import java.io.IOException
import java.time.Instant

/**
 * 计价秤解析器 - ASCII 空格分隔协议
 *
 * 说明：计价秤使用 ASCII 字符串，字段间用空格分隔。
 *
 * 数据格式:
 *   [\r\n]净重(整型) 单价 总价[\r\n]
 *
 * 说明:
 *   字符编码: ASCII
 *   字段分隔: 空白字符
 *   净重: 所传数据一律为整型
 *   计重: 小数点往前推 decimals 位
 */
class AsciiScaleParser(
    /**
     * 净重小数点前移位数（默认 3 位，即 /1000）
     */
    private val decimals: Int = 3
) : ScaleParser {

    /**
     * Readings are always reported as STABLE in KG. With decimals = 3, the net-weight field "1250"
     * gives 1.25 kg. Missing or non-numeric price fields become null rather than raising an error.
     */
    override val scaleType: ScaleType = ScaleType.ASCII_SPACE

    /**
     * 解析 ASCII 计价秤数据
     *
     * @param rawBytes 原始字节流
     * @return 解析后的重量读数
     * @throws IllegalArgumentException 数据格式无效时抛出
     */
    @Throws(IOException::class)
    fun parse(rawBytes: ByteArray): WeightReading {
        // 1. 转换为ASCII字符串，去除换行回车
        val ascii = String(rawBytes, Charsets.US_ASCII)
            .replace("\n", "")
            .replace("\r", "")
            .trim()

        // 2. 按空白分隔
        val parts = ascii.split(Regex("\\s+"))
        if (parts.isEmpty()) {
            throw IllegalArgumentException("ASCII秤: 无有效数据字段, raw=${rawBytes.toHex()}")
        }

        // 3. 解析净重（第一个字段）
        val netWeightInt = parts[0].toIntOrNull()
            ?: throw IllegalArgumentException("ASCII秤: 净重解析失败: '${parts[0]}'")

        // 4. 计算真实重量（小数点往前推 decimals 位）
        val weight = netWeightInt / Math.pow(10.0, decimals.toDouble())

        // 5. 构建
        return WeightReading(
            weight = weight,
            unit = WeightUnit.KG,
            status = WeightStatus.STABLE,
            timestamp = Instant.now(),
            unitPrice = parts.getOrNull(1)?.toDoubleOrNull(),
            totalPrice = parts.getOrNull(2)?.toDoubleOrNull(),
            rawHex = rawBytes.toHex(),
            scaleType = describeScale()
        )
    }

    /**
     * The result is stored in WeightReading.scaleType for every reading.
     */
    fun describeScale(): String = ScaleParserDefaults.describe(this)
}
