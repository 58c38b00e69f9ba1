/*
 * A Moshi adapter that writes a StringBuffer as a JSON string of its contents and reads a JSON
 * string back into a new StringBuffer.
 */
package com.ixsalia.json;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;

import java.io.IOException;

final class StringBufferAdapter extends JsonAdapter<StringBuffer> {
    @Override
    public void toJson(JsonWriter writer, StringBuffer value) throws IOException {
        writer.value(value.toString());
    }

    @Override
    public StringBuffer fromJson(JsonReader reader) throws IOException {
        // nextString also accepts a JSON number and returns its text; other tokens make it throw.
        return new StringBuffer(reader.nextString());
    }

    @Override
    public String toString() {
        return "JsonAdapter(StringBuffer)";
    }
}
