package com.ixsalia.dualscreenadvert.network.annotation

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.MustBeDocumented
import kotlin.annotation.Retention
import kotlin.annotation.Target

/**
 * 接口数据是否需要加密解密
 * @Param encryptDecrypt 默认true：数据需要加密解密；false：数据不需要加密解密
 */
@MustBeDocumented
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class EncryptDecrypt(val encryptDecrypt: Boolean = true)
