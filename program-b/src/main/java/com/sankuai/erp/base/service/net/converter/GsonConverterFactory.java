/*
 * Connects Gson to Retrofit. For each request or response type it asks Gson for a TypeAdapter and
 * wraps it: responses in JsonResponseConverter and requests in GsonRequestBodyConverter. One
 * non-null Gson is held for the factory's life and shared by every converter it creates.
 * createDefault uses a fresh new Gson(), while create takes a caller's Gson with its own adapters
 * and settings.
 */
package com.sankuai.erp.base.service.net.converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Converter;
import com.sankuai.meituan.retrofit2.RequestBody;
import com.sankuai.meituan.retrofit2.ResponseBody;
import com.sankuai.meituan.retrofit2.Retrofit;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

public final class GsonConverterFactory extends Converter.Factory {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Set only after the constructor's null check passes.
     */
    private Gson gson;

    public GsonConverterFactory(Gson gson) {
        if (PatchProxy.isSupport(new Object[]{gson}, this, patchRedirect, false, "d29b2ef4acc0af2e2d5a83882e3fcc7b", 6917529027641081856L, new Class[]{Gson.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{gson}, this, patchRedirect, false, "d29b2ef4acc0af2e2d5a83882e3fcc7b", new Class[]{Gson.class}, Void.TYPE);
        } else if (gson == null) {
            // Failing here surfaces a missing Gson when the factory is built, not at the first
            // request or response.
            throw new NullPointerException("gson == null");
        } else {
            this.gson = gson;
        }
    }

    public static GsonConverterFactory createDefault() {
        return PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "d0ac70f39d8f5e79b1b2f211e29e02ac", 4611686018427387904L, new Class[0], GsonConverterFactory.class) ? (GsonConverterFactory) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "d0ac70f39d8f5e79b1b2f211e29e02ac", new Class[0], GsonConverterFactory.class) : create(new Gson());
    }

    public static GsonConverterFactory create(Gson gson) {
        return PatchProxy.isSupport(new Object[]{gson}, null, patchRedirect, true, "e84a0463a2b3eea5db46e1c80cebd031", 4611686018427387904L, new Class[]{Gson.class}, GsonConverterFactory.class) ? (GsonConverterFactory) PatchProxy.accessDispatch(new Object[]{gson}, null, patchRedirect, true, "e84a0463a2b3eea5db46e1c80cebd031", new Class[]{Gson.class}, GsonConverterFactory.class) : new GsonConverterFactory(gson);
    }

    /**
     * The annotations and the Retrofit argument are unused, so only the type chooses the adapter;
     * the type is also passed on to JsonResponseConverter with the adapter.
     */
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotationArr, Retrofit retrofit) {
        if (PatchProxy.isSupport(new Object[]{type, annotationArr, retrofit}, this, patchRedirect, false, "8bd4ad6cdde6925621c7ca44b875d0f7", 4611686018427387904L, new Class[]{Type.class, Annotation[].class, Retrofit.class}, Converter.class)) {
            return (Converter) PatchProxy.accessDispatch(new Object[]{type, annotationArr, retrofit}, this, patchRedirect, false, "8bd4ad6cdde6925621c7ca44b875d0f7", new Class[]{Type.class, Annotation[].class, Retrofit.class}, Converter.class);
        }
        TypeAdapter adapter = this.gson.getAdapter(TypeToken.get(type));
        return new JsonResponseConverter(this.gson, adapter, type);
    }

    /**
     * Both annotation arrays are ignored, so every request body type is written as JSON by its
     * Gson adapter.
     */
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] annotationArr, Annotation[] annotationArr2, Retrofit retrofit) {
        if (PatchProxy.isSupport(new Object[]{type, annotationArr, annotationArr2, retrofit}, this, patchRedirect, false, "3e2472c96ea4746fdec97a4964337b65", 4611686018427387904L, new Class[]{Type.class, Annotation[].class, Annotation[].class, Retrofit.class}, Converter.class)) {
            return (Converter) PatchProxy.accessDispatch(new Object[]{type, annotationArr, annotationArr2, retrofit}, this, patchRedirect, false, "3e2472c96ea4746fdec97a4964337b65", new Class[]{Type.class, Annotation[].class, Annotation[].class, Retrofit.class}, Converter.class);
        }
        TypeAdapter adapter = this.gson.getAdapter(TypeToken.get(type));
        return new GsonRequestBodyConverter(this.gson, adapter);
    }
}
