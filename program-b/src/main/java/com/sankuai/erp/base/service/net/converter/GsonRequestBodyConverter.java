/*
 * Turns an object into a JSON request body. A Gson TypeAdapter writes the value through a Gson
 * JsonWriter into an in-memory okio Buffer as UTF-8, and the bytes become a RequestBody typed
 * application/json; charset=UTF-8. The untyped convert is the Converter entry point and passes its
 * argument to convertToBody.
 */
package com.sankuai.erp.base.service.net.converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Converter;
import com.sankuai.meituan.retrofit2.RequestBody;
import com.sankuai.meituan.retrofit2.RequestBodyBuilder;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

import okio.Buffer;

public class GsonRequestBodyConverter<T> implements Converter {
    private static Charset utf8Charset;
    public static ChangeQuickRedirect patchRedirect;
    private TypeAdapter<T> adapter;
    private Gson gson;

    /**
     * Because of erasure the cast to T checks nothing here, so a value of the wrong type only
     * meets the adapter in adapter.write.
     */
    public Object convert(Object value) throws IOException {
        return convertToBody((T) value);
    }

    static {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "1c6a71a03f4f3f4260eb026b873989b7", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "1c6a71a03f4f3f4260eb026b873989b7", new Class[0], Void.TYPE);
        } else {
            // UTF-8 matches the charset named in the content type of every body built here.
            utf8Charset = Charset.forName("UTF-8");
        }
    }

    public GsonRequestBodyConverter(Gson gson, TypeAdapter<T> typeAdapter) {
        if (PatchProxy.isSupport(new Object[]{gson, typeAdapter}, this, patchRedirect, false, "424769abf30250e2899853362bcf8a81", 6917529027641081856L, new Class[]{Gson.class, TypeAdapter.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{gson, typeAdapter}, this, patchRedirect, false, "424769abf30250e2899853362bcf8a81", new Class[]{Gson.class, TypeAdapter.class}, Void.TYPE);
            return;
        }
        this.gson = gson;
        this.adapter = typeAdapter;
    }

    public RequestBody convertToBody(T t) throws IOException {
        if (PatchProxy.isSupport(new Object[]{t}, this, patchRedirect, false, "c6f9a3be4695721fc1110da745342383", 4611686018427387904L, new Class[]{Object.class}, RequestBody.class)) {
            return (RequestBody) PatchProxy.accessDispatch(new Object[]{t}, this, patchRedirect, false, "c6f9a3be4695721fc1110da745342383", new Class[]{Object.class}, RequestBody.class);
        }
        Buffer buffer = new Buffer();
        OutputStreamWriter outputStreamWriter = new OutputStreamWriter(buffer.outputStream(), utf8Charset);
        JsonWriter jsonWriter = null;
        try {
            // newJsonWriter applies this Gson's settings, such as null serialization and HTML
            // escaping, to the writer.
            jsonWriter = this.gson.newJsonWriter(outputStreamWriter);
            this.adapter.write(jsonWriter, t);
        } finally {
            // Closing the JsonWriter also closes the OutputStreamWriter, which flushes the encoded
            // bytes into the buffer before it is read below.
            if (jsonWriter != null) {
                jsonWriter.close();
            }
        }
        // readByteString drains the buffer, and the body is built from a byte array copy of the
        // whole JSON text.
        return RequestBodyBuilder.build(buffer.readByteString().toByteArray(), "application/json; charset=UTF-8");
    }
}
