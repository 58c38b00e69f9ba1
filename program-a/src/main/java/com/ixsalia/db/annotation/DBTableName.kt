/*
 * Declares a parameterless marker annotation that is kept only in source.
 */
package com.ixsalia.db.annotation

import kotlin.annotation.AnnotationRetention

/**
 * 表名称
 */
@Retention(AnnotationRetention.SOURCE)
annotation class DBTableName {
    companion object
}
