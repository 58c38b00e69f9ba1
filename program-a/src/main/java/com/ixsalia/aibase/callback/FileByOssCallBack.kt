package com.ixsalia.aibase.callback

import com.ixsalia.aibase.entity.LqkAIResponse

/**
 * 类说明：ai更新文件回调类
 */
interface FileByOssCallBack {
    /**
     * ai前端自动更新文件
     * @param sServerObjectName 服务器文件名称
     * @param sLocalFileName 本地文件全路径
     */
    fun fileByOss(sServerObjectName: String, sLocalFileName: String): LqkAIResponse
}
