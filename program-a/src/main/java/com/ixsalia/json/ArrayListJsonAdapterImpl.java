/*
 * A raw-typed concrete adapter that fills a new ArrayList. Its overrides only cast or forward to
 * the base class, so reading and writing behave as in ArrayListJsonAdapter.
 */
package com.ixsalia.json;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;

final class ArrayListJsonAdapterImpl extends ArrayListJsonAdapter {
    ArrayListJsonAdapterImpl(JsonAdapter elementAdapter) {
        super(elementAdapter);
    }

    @Override
    Collection newCollection() {
        return new ArrayList();
    }

    @Override
    public void toJson(JsonWriter writer, Object values) throws IOException {
        // The cast is needed because the raw type erases the parameter of toJson to Object.
        super.toJson(writer, (Collection) values);
    }

    @Override
    public Collection fromJson(JsonReader reader) throws IOException {
        return super.fromJson(reader);
    }
}
