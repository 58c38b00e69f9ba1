package com.ixsalia.scale.socket

/**
 * 电子秤读数解析器接口
 *
 * 每种电子秤协议实现此接口来解析 TCP Socket 接收到的原始字节流，
 * 解析为统一的 [WeightReading] 模型。
 */
interface ScaleParser {

    /**
     * 解析器对应的电子秤类型
     */
    val scaleType: ScaleType
}

object ScaleParserDefaults {
    /**
     * Both parsers' describeScale delegates here, so the result is ScaleType.description.
     */
    fun describe(parser: ScaleParser): String {
        return parser.scaleType.description
    }
}
