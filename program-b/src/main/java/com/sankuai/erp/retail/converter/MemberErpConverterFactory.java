/*
 * Retrofit converter factory that gives each service method a request converter writing JSON and a
 * response converter unwrapping the server envelope. All of these converters share one Gson
 * instance. The response converter also gets the declared return type so it can hand types
 * implementing MemberConverterData their own parsing.
 */
package com.sankuai.erp.retail.converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.sankuai.meituan.retrofit2.Converter;
import com.sankuai.meituan.retrofit2.RequestBody;
import com.sankuai.meituan.retrofit2.ResponseBody;
import com.sankuai.meituan.retrofit2.Retrofit;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

public final class MemberErpConverterFactory extends Converter.Factory {
    private Gson gson;

    public static MemberErpConverterFactory create() {
        return create(new Gson());
    }

    public static MemberErpConverterFactory create(Gson gson) {
        return new MemberErpConverterFactory(gson);
    }

    /**
     * Rejects null here, so a missing Gson fails when the factory is built and not on the first
     * call.
     */
    public MemberErpConverterFactory(Gson gson) {
        if (gson == null) {
            throw new NullPointerException("gson == null");
        }
        this.gson = gson;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        // The raw declared type is passed on because the response converter checks it, and its
        // type arguments, for a MemberConverterData implementation.
        return new MemberErpResponseBodyConverter<>(gson, adapter, type);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new MemberErpRequestBodyConverter(gson, adapter);
    }

}
