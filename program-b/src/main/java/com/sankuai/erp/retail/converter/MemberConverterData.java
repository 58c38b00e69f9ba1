/*
 * Contract for types that build their own result from the whole JSON response tree.
 */
package com.sankuai.erp.retail.converter;

import android.support.annotation.Keep;

import com.google.gson.JsonElement;

/**
 * 接口返回需要解析的layer，此接口提供了将json 解析到具体对象p的method
 */
@Keep
public interface MemberConverterData<T> {
    T convertData(JsonElement data);
}
