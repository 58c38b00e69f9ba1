/*
 * Immutable message record holding id, creation time, content, type strings, callback type and
 * notes, compared and copied by value.
 */
package com.ixsalia.db.entity

data class DbMessageEntity(
        /**消息id  */
        val id: Long,
        /**创建时间  */
        val createTime: Long,
        /**消息内容  */
        val content: String,
        /**消息类型  */
        val type: String,
        val subtypeOperateType: String,
        /**上传成功后回调调用接口类型  */
        val uploadSuccessCallbackEventsType: String,
        /**备注  */
        val notes: String
)
