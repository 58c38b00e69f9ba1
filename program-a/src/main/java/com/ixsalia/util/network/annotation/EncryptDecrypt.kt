package com.ixsalia.util.network.annotation

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.MustBeDocumented
import kotlin.annotation.Retention
import kotlin.annotation.Target

/**
 * 接口返回数据是否需要解密
 * @Param encryptType 解密方式（ResponseCodec 的 responseSecret）：0 主方式，1 次方式，-1 不解密
 * @Param encryptDecrypt 默认true：数据需要解密；false：数据原样返回
 */
@MustBeDocumented
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class EncryptDecrypt(val encryptType: Int = 0, val encryptDecrypt: Boolean = true)
