/*
 * Serializes a request value to JSON with the Gson type adapter and wraps the UTF-8 bytes in a
 * request body whose type is application/json; charset=UTF-8.
 */
package com.sankuai.erp.xpush.net.converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;
import com.sankuai.meituan.retrofit2.Converter;
import com.sankuai.meituan.retrofit2.RequestBody;
import com.sankuai.meituan.retrofit2.RequestBodyBuilder;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;

import okio.Buffer;

public class GsonRequestBodyConverter<T> implements Converter<T, RequestBody> {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private final Gson gson;
    private final TypeAdapter<T> adapter;

    GsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    /**
     * The JSON is written through an OutputStreamWriter into an in-memory buffer. Closing the
     * JsonWriter first flushes the writer, so every character has reached the buffer before its
     * bytes are read out; reading earlier could return a truncated body.
     */
    @Override
    public RequestBody convert(T value) throws IOException {

        Buffer buffer = new Buffer();
        Writer writer = new OutputStreamWriter(buffer.outputStream(), UTF_8);

        JsonWriter jsonWriter = gson.newJsonWriter(writer);
        adapter.write(jsonWriter, value);
        jsonWriter.close();

        byte[] b = buffer.readByteString().toByteArray();
        return RequestBodyBuilder.build(b, "application/json; charset=UTF-8");
    }
}
