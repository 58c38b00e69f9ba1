package com.ixsalia.scale.socket

import java.io.IOException
import java.time.Instant

/**
 * 工业秤解析器 - 二进制头尾 + ASCII载荷协议
 *
 * 字段（从清洗后的内容中提取）:
 *   status:  开头字母 + '-'，'S'/'W' = 稳定, 'U' = 不稳定
 *   weight:  浮点数 (扫描 \d+\.\d+)
 *   unit:    重量值之后的字母，去掉末尾的 h/H/l/L
 */
class MixedBinaryScaleParser : ScaleParser {

    override val scaleType: ScaleType = ScaleType.MIXED_BINARY

    // 匹配重量值: 数字.数字 (如 000.800)
    private val weightRegex = Regex("""([+-]?\d+\.\d+)""")

    // 匹配状态字段: 开头的单个大写字母 + '-'
    private val statusRegex = Regex("""^([A-Z])-""")

    // 尝试从二进制流中提取ASCII字符串
    private fun sanitizeAscii(bytes: ByteArray): String {
        // 只保留字母、数字及 '.', '-', ' ', '+'
        return bytes
            .map { it.toInt().toChar() }
            .filter { it.code < 0x80 && (it.isLetterOrDigit() || it == '.' || it == '-' || it == ' ' || it == '+') }
            .joinToString("")
            .trim()
    }

    /**
     * Binary header and tail bytes are dropped by sanitizeAscii, so only letters, digits, '.',
     * '-', '+' and spaces reach the regexes.
     */
    @Throws(IOException::class)
    fun parse(rawBytes: ByteArray): WeightReading {
        // 1. 转换为可处理的ASCII字符串
        val ascii = sanitizeAscii(rawBytes)

        // 2. 提取状态 (第一个字母)
        val statusMatch = statusRegex.find(ascii)
        // Without a leading "X-" the status char is "?", which is also kept in extra as
        // rawStatusChar.
        val statusChar = statusMatch?.groupValues?.get(1) ?: "?"
        // 'W' counts as stable, the same as 'S'.
        val status = when (statusChar) {
            "S" -> WeightStatus.STABLE
            "U" -> WeightStatus.UNSTABLE
            "W" -> WeightStatus.STABLE
            else -> WeightStatus.UNKNOWN
        }

        // 3. 提取重量 (the status field's '-' is not a sign: the search starts after it)
        val weightMatch = weightRegex.find(ascii, statusMatch?.range?.last?.plus(1) ?: 0)
            ?: throw IllegalArgumentException(
                "混合协议秤: 未找到重量数据, ascii='$ascii'"
            )
        // Only the first decimal number counts, so "000.800" gives 0.8.
        val weight = weightMatch.groupValues[1].toDouble()

        // 4. 提取单位 (在重量值之后)
        val afterWeight = ascii.substringAfter(weightMatch.value).trim()
        val unitChars = afterWeight.filter { it.isLetter() }
        // Trailing h/H/l/L letters are stripped, so "kgH" gives "kg".
        val unitStr = unitChars.trimEnd('h', 'H', 'l', 'L') // 去掉尾部的 h/H/l/L
        val unit = WeightUnit.fromSymbol(unitStr)

        // 5. 构建结果
        return WeightReading(
            weight = weight,
            unit = unit,
            status = status,
            timestamp = Instant.now(),
            rawHex = rawBytes.toHex(),
            scaleType = describeScale(),
            extra = mapOf("rawStatusChar" to statusChar)
        )
    }

    fun describeScale(): String = ScaleParserDefaults.describe(this)
}
