/*
 * A Moshi factory that matches the raw classes StringBuilder and StringBuffer exactly. For each it
 * returns the single shared adapter from JsonAdapters. Annotated types and all other types get
 * null, so Moshi moves on to its next factory.
 */
package com.ixsalia.json;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Set;

final class StringBuilderBufferAdapterFactory implements JsonAdapter.Factory {
    @Override
    public JsonAdapter<?> create(Type type, Set<? extends Annotation> annotations, Moshi moshi) {
        Class<?> rawType = Types.getRawType(type);
        // Annotated requests are declined even for these two classes, which leaves qualifier
        // handling to other factories.
        if (!annotations.isEmpty()) return null;

        if (rawType == StringBuilder.class) {
            return JsonAdapters.stringBuilderAdapter;
        }
        if (rawType == StringBuffer.class) {
            return JsonAdapters.stringBufferAdapter;
        }

        return null; // This factory only handles StringBuilder and StringBuffer.
    }
}
