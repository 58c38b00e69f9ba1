/*
 * Memberless marker annotation, discarded by the compiler and kept only in source.
 */
package com.ixsalia.promotion.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE) //保留到java源文件
public @interface PromotionState {
}
