/*
 * Declares an empty annotation that is kept only in source, not in bytecode.
 */
package com.ixsalia.db.annotation

import kotlin.annotation.AnnotationRetention

/**
 * 数据库类型
 */
@Retention(AnnotationRetention.SOURCE)
annotation class DbType {
    companion object
}
