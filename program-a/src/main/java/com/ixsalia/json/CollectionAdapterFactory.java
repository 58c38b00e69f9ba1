/*
 * A Moshi factory that supplies an array adapter only when the raw class is exactly ArrayList.
 * Annotated types, other collections and ArrayList subclasses get null, so other factories are
 * tried.
 */
package com.ixsalia.json;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Set;

final class CollectionAdapterFactory implements JsonAdapter.Factory {
    @Override
    public JsonAdapter<?> create(Type type, Set<? extends Annotation> annotations, Moshi moshi) {
        Class<?> rawType = Types.getRawType(type);
        if (!annotations.isEmpty()) return null;

        if (rawType == ArrayList.class) {
            // nullSafe lets a JSON null read and write as a null list instead of reaching
            // beginArray.
            return ArrayListJsonAdapter.createAdapter(type, moshi).nullSafe();
        }

        return null; // This factory only handles collections.
    }
}
