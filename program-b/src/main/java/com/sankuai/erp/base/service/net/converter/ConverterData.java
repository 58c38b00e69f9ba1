/*
 * Turns a parsed JsonElement into a T, and may fail with IOException.
 */
package com.sankuai.erp.base.service.net.converter;

import android.support.annotation.Keep;

import com.google.gson.JsonElement;

import java.io.IOException;

@Keep
public interface ConverterData<T> {
    T convertData(JsonElement jsonElement) throws IOException;
}
