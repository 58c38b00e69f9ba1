/*
 * Holds the outcome of a server reply and converts it to and from a JSON object with the keys
 * result, msg_no and message. Because parse and toJson use the same three keys, text produced by
 * toJson parses back to the same values.
 */
package com.ixsalia.util.network.entity

import com.ixsalia.util.log.AppLogger
import org.json.JSONException
import org.json.JSONObject

class LqkResponse(
        val isSuccess: Boolean,
        val errorCode: Int,
        val message: String
) {
    /**
     * Returns the same value as the isSuccess property, under an explicit getter name.
     */
    fun getIsSuccess(): Boolean {
        return isSuccess
    }

    override fun toString(): String {
        return "LqkResponse(isSuccess=$isSuccess, errorCode=$errorCode, message='$message')"
    }

    companion object {
        /**
         * 解析特定字符串并创建[LqkResponse]
         *
         * @param content
         *      要解析的字符串
         * @return
         *      解析好的[LqkResponse]
         * @throws JSONException
         *      传入的[content]无法解析时抛出
         */
        @Throws(JSONException::class)
        fun parse(content: String): LqkResponse {
            // The raw content is logged before parsing, so input that then fails to parse is still
            // logged.
            AppLogger.info("content", content)
            // A missing key throws JSONException rather than falling back to a default.
            val json = JSONObject(content)
            val isSuccess = json.getBoolean("result")
            val errorCode = json.getInt("msg_no")
            val message = json.getString("message")
            return LqkResponse(isSuccess, errorCode, message)
        }

        /**
         * 把数据转换成Json字符串
         *
         * @param lqkResponse
         *      要转成Json的数据
         * @return
         *      转换好的Json字符串
         */
        @Throws(JSONException::class)
        fun toJson(lqkResponse: LqkResponse): String {
            return JSONObject().apply {
                put("result", lqkResponse.isSuccess)
                put("msg_no", lqkResponse.errorCode)
                put("message", lqkResponse.message)
            }.toString()
        }
    }
}
