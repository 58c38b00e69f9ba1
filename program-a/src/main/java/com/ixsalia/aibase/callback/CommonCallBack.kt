package com.ixsalia.aibase.callback

import com.ixsalia.aibase.entity.LqkAIResponse

/**
 * 类说明：上层中转回调函数类
 */
interface CommonCallBack {

    /**
     * 注册电子秤
     * @return 回调消息
     */
    fun registerOrUpdateScale(requestParameters: String): LqkAIResponse

    /**
     * 日志回调
     * @param tag 日志tag
     * @param message 日志内容
     */
    fun infoLog(tag: String, message: String)

    /**
     * 埋点
     * @param error 异常
     */
    fun trackException(error: String)

    /**
     * 保存初始化加密的密钥
     * @param calibInfo 密钥
     * @return true，成功，false，失败
     */
    fun saveCalibInfo(calibInfo: String): Boolean

    /**
     * 保存创之联配置信息
     * @param chuangZhiLianSnCode 配置信息
     * @return true，成功，false，失败
     */
    fun saveChuangZhiLianSnCode(chuangZhiLianSnCode: String): Boolean

    /**
     * 保存远芒配置信息
     * @param yuanMangTenant 客户代码
     * @param yuanMangSnCode sn
     * @return true，成功，false，失败
     */
    fun saveYuanMang(yuanMangTenant: String, yuanMangSnCode: String): Boolean
}
