/*
 * Serializes a request value to JSON with the shared Gson settings and wraps the UTF-8 bytes in a
 * request body labelled as JSON.
 */
package com.sankuai.erp.retail.converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;
import com.sankuai.meituan.retrofit2.Converter;
import com.sankuai.meituan.retrofit2.RequestBody;
import com.sankuai.meituan.retrofit2.RequestBodyBuilder;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

import okio.Buffer;

public class MemberErpRequestBodyConverter<T> implements Converter<T, RequestBody> {

    private static final String CONTENT_TYPE = "application/json; charset=UTF-8";
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private Gson gson;
    private TypeAdapter<T> adapter;

    public MemberErpRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public RequestBody convert(T value) throws IOException {
        Buffer buffer = new Buffer();
        // Encodes to UTF-8 to match the charset declared in CONTENT_TYPE.
        OutputStreamWriter writer = new OutputStreamWriter(buffer.outputStream(), UTF_8);
        JsonWriter jsonWriter = gson.newJsonWriter(writer);
        adapter.write(jsonWriter, value);
        // Closing flushes the buffered writer; without it, trailing bytes could be missing from
        // the buffer read below.
        jsonWriter.close();

        byte[] contentInBytes = buffer.readByteString().toByteArray();
        return RequestBodyBuilder.build(contentInBytes, CONTENT_TYPE);
    }

}
