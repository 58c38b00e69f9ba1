/*
 * Holds the single shared StringBuilder and StringBuffer adapters that
 * StringBuilderBufferAdapterFactory returns, along with that factory for registration with Moshi.
 */
package com.ixsalia.json;

import com.squareup.moshi.JsonAdapter;

public class JsonAdapters {
    public static final JsonAdapter.Factory FACTORY = new StringBuilderBufferAdapterFactory();

    static final JsonAdapter<StringBuilder> stringBuilderAdapter = new StringBuilderAdapter();
    static final JsonAdapter<StringBuffer> stringBufferAdapter = new StringBufferAdapter();
}
