package com.ixsalia.util.network.entity

/**
 *  Retrofit 配置文件
 *
 * @param [tag] 控制Debug信息显示的顶部标签
 * @param [isDebug] 是否开启Debug模式
 * @param [isThreadNameEnabled] 是否启用线程名称显示
 * @param [isRequestPrint] 是否开启请求打印
 * @param [requestTag] 请求打印的标签
 * @param [isResponsePrint] 是否开启返回打印
 * @param [responseTag] 返回打印的标签
 * @param [isHideVerticalLine] 是否开启隐藏竖线
 *
 */
data class RetrofitConfigEntity(
        private val tag: String = "Retrofit_TAG",
        val isDebug: Boolean = false,
        val isThreadNameEnabled: Boolean = true,
        val isRequestPrint: Boolean = true,
        val requestTag: String = "Request",
        val isResponsePrint: Boolean = true,
        val responseTag: String = "Response",
        val isHideVerticalLine: Boolean = true
) {

    /**
     * The private tag is visible only through this string. Several labels differ from the property
     * names: enableThreadName, requestPrint, responsePrint and hideVerticalLineFlag.
     */
    override fun toString(): String {
        return "RetrofitConfigEntity(tag=$tag, isDebug=$isDebug, enableThreadName=$isThreadNameEnabled, requestPrint=$isRequestPrint, requestTag=$requestTag, responsePrint=$isResponsePrint, responseTag=$responseTag, hideVerticalLineFlag=$isHideVerticalLine)"
    }
}
