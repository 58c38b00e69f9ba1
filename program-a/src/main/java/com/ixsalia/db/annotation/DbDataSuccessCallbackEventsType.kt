/*
 * Declares an empty marker annotation that is retained only at source level.
 */
package com.ixsalia.db.annotation

import kotlin.annotation.AnnotationRetention

/**
 * 数据成功回调事件类型
 */
@Retention(AnnotationRetention.SOURCE)
annotation class DbDataSuccessCallbackEventsType {
    companion object
}
