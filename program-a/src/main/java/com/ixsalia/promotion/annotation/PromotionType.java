package com.ixsalia.promotion.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * @Description 活动类型
 **/
@Retention(RetentionPolicy.SOURCE) //保留到java源文件
public @interface PromotionType {
}
