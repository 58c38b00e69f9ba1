/*
 * Holds the settings passed to MessageFacade.init: message HTML, three URLs, a device ID, the
 * policy used to build the request config, and a common-parameter callback.
 */
package com.ixsalia.util.message.entity

import com.ixsalia.util.message.callback.RequestParamProvider
import com.ixsalia.util.message.request.SignalSourceProvider

data class NewMessageInitEntity(
    /**
     * 新消息系统HTML
     */
    var newsSystemHtml: String,

    /**
     * 消息状态查询地址
     */
    var statusUrl: String,

    /**
     * 删除消息url
     */
    var deleteMessageUrl: String,

    /**
     * 新消息url
     */
    var newMessageUrl: String,

    val deviceID: String,
    val policy: SignalSourceProvider,
    val callback: RequestParamProvider
)
