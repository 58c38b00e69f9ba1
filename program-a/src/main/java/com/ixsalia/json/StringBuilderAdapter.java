package com.ixsalia.json;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;

import java.io.IOException;

/**
 * A Moshi adapter that writes a StringBuilder as a JSON string of its contents and reads a JSON
 * string back into a new StringBuilder.
 */
final class StringBuilderAdapter extends JsonAdapter<StringBuilder> {
    @Override
    public void toJson(JsonWriter writer, StringBuilder value) throws IOException {
        // Written as a plain string value, so the JSON output cannot be told apart from a String.
        writer.value(value.toString());
    }

    @Override
    public StringBuilder fromJson(JsonReader reader) throws IOException {
        return new StringBuilder(reader.nextString());
    }

    @Override
    public String toString() {
        return "JsonAdapter(StringBuilder)";
    }
}
