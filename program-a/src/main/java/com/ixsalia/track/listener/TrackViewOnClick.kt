/*
 * Declares a marker annotation for functions and property getters and setters, kept at runtime so
 * that reflection can read it.
 */
package com.ixsalia.track.listener

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Retention
import kotlin.annotation.Target

/**
 *
 * 包含 View 点击操作的相关注解
 */
@Target(
        // 函数
        AnnotationTarget.FUNCTION,
        AnnotationTarget.PROPERTY_GETTER,
        AnnotationTarget.PROPERTY_SETTER)
@Retention(AnnotationRetention.RUNTIME)
internal annotation class TrackViewOnClick
