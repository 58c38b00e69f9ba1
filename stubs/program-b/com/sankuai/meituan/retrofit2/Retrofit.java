// Stand-in for the networking fork's Retrofit: turns an annotated service interface into calls that
// run through the interceptors and a RawCall.Factory (OkHttp 2, OkHttp 3 or the NV stack).
package com.sankuai.meituan.retrofit2;

import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.DELETE;
import com.sankuai.meituan.retrofit2.http.Field;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.HTTP;
import com.sankuai.meituan.retrofit2.http.HeaderMap;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.PUT;
import com.sankuai.meituan.retrofit2.http.Path;
import com.sankuai.meituan.retrofit2.http.Query;
import com.sankuai.meituan.retrofit2.http.QueryMap;
import com.sankuai.meituan.retrofit2.http.Url;
import com.sankuai.meituan.retrofit2.raw.RawCall;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Retrofit {
    private final HttpUrl baseUrl;
    private final RawCall.Factory callFactory;
    private final List<Interceptor> interceptors;
    private final List<Converter.Factory> converterFactories;
    private final List<CallAdapter.Factory> adapterFactories;
    private final Map<Method, ServiceMethod> serviceMethods = new ConcurrentHashMap<>();

    Retrofit(Builder builder) {
        baseUrl = builder.baseUrl;
        callFactory = builder.callFactory;
        interceptors = Collections.unmodifiableList(new ArrayList<>(builder.interceptors));
        converterFactories = Collections.unmodifiableList(new ArrayList<>(builder.converterFactories));
        adapterFactories = Collections.unmodifiableList(new ArrayList<>(builder.adapterFactories));
    }

    public HttpUrl baseUrl() {
        return baseUrl;
    }

    public RawCall.Factory callFactory() {
        return callFactory;
    }

    public List<Interceptor> interceptors() {
        return interceptors;
    }

    @SuppressWarnings("unchecked")
    public <T> T create(final Class<T> service) {
        if (!service.isInterface()) {
            throw new IllegalArgumentException("API declarations must be interfaces.");
        }
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                if (method.getDeclaringClass() == Object.class) {
                    return method.invoke(this, args);
                }
                ServiceMethod serviceMethod = loadServiceMethod(method);
                return serviceMethod.callAdapter.adapt(new RetrofitCall<>(Retrofit.this, serviceMethod, args));
            }
        });
    }

    ServiceMethod loadServiceMethod(Method method) {
        ServiceMethod result = serviceMethods.get(method);
        if (result == null) {
            result = new ServiceMethod(this, method);
            serviceMethods.put(method, result);
        }
        return result;
    }

    public CallAdapter<?> callAdapter(Type returnType, Annotation[] annotations) {
        for (CallAdapter.Factory factory : adapterFactories) {
            CallAdapter<?> adapter = factory.get(returnType, annotations, this);
            if (adapter != null) {
                return adapter;
            }
        }
        if (returnType instanceof ParameterizedType && ((ParameterizedType) returnType).getRawType() == Call.class) {
            final Type responseType = ((ParameterizedType) returnType).getActualTypeArguments()[0];
            return new CallAdapter<Call<?>>() {
                @Override
                public Type responseType() {
                    return responseType;
                }

                @Override
                public <R> Call<?> adapt(Call<R> call) {
                    return call;
                }
            };
        }
        throw new IllegalArgumentException("Could not locate call adapter for " + returnType);
    }

    @SuppressWarnings("unchecked")
    public <T> Converter<T, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
            Annotation[] methodAnnotations) {
        for (Converter.Factory factory : converterFactories) {
            Converter<?, RequestBody> converter = factory.requestBodyConverter(type, parameterAnnotations, methodAnnotations, this);
            if (converter != null) {
                return (Converter<T, RequestBody>) converter;
            }
        }
        if (type == RequestBody.class) {
            return new Converter<T, RequestBody>() {
                @Override
                public RequestBody convert(T value) {
                    return (RequestBody) value;
                }
            };
        }
        throw new IllegalArgumentException("Could not locate RequestBody converter for " + type);
    }

    @SuppressWarnings("unchecked")
    public <T> Converter<ResponseBody, T> responseBodyConverter(Type type, Annotation[] annotations) {
        if (type == ResponseBody.class) {
            return new Converter<ResponseBody, T>() {
                @Override
                public T convert(ResponseBody value) throws IOException {
                    byte[] bytes = value.bytes();
                    return (T) ResponseBody.create(value.contentType(), bytes.length, new ByteArrayInputStream(bytes));
                }
            };
        }
        if (type == Void.class) {
            return new Converter<ResponseBody, T>() {
                @Override
                public T convert(ResponseBody value) {
                    value.close();
                    return null;
                }
            };
        }
        for (Converter.Factory factory : converterFactories) {
            Converter<ResponseBody, ?> converter = factory.responseBodyConverter(type, annotations, this);
            if (converter != null) {
                return (Converter<ResponseBody, T>) converter;
            }
        }
        throw new IllegalArgumentException("Could not locate ResponseBody converter for " + type);
    }

    String stringValue(Object value, Annotation[] annotations) {
        if (value instanceof String) {
            return (String) value;
        }
        for (Converter.Factory factory : converterFactories) {
            @SuppressWarnings("unchecked")
            Converter<Object, String> converter = (Converter<Object, String>) factory.stringConverter(value.getClass(), annotations, this);
            if (converter != null) {
                try {
                    return converter.convert(value);
                } catch (IOException e) {
                    throw new IllegalArgumentException(e);
                }
            }
        }
        return String.valueOf(value);
    }

    /** One parsed service method: HTTP method, relative URL, parameter roles and adapters. */
    static final class ServiceMethod {
        final Retrofit retrofit;
        final Method method;
        final CallAdapter<?> callAdapter;
        final Converter<ResponseBody, ?> responseConverter;
        String httpMethod;
        String relativeUrl;
        boolean hasBody;
        boolean formEncoded;
        final Annotation[][] parameterAnnotations;
        final Type[] parameterTypes;
        final Converter<Object, RequestBody>[] bodyConverters;

        @SuppressWarnings("unchecked")
        ServiceMethod(Retrofit retrofit, Method method) {
            this.retrofit = retrofit;
            this.method = method;
            for (Annotation annotation : method.getAnnotations()) {
                if (annotation instanceof GET) {
                    set("GET", ((GET) annotation).value(), false);
                } else if (annotation instanceof POST) {
                    set("POST", ((POST) annotation).value(), true);
                } else if (annotation instanceof PUT) {
                    set("PUT", ((PUT) annotation).value(), true);
                } else if (annotation instanceof DELETE) {
                    set("DELETE", ((DELETE) annotation).value(), false);
                } else if (annotation instanceof HTTP) {
                    HTTP http = (HTTP) annotation;
                    set(http.method(), http.path(), http.hasBody());
                } else if (annotation instanceof FormUrlEncoded) {
                    formEncoded = true;
                }
            }
            if (httpMethod == null) {
                throw new IllegalArgumentException("HTTP method annotation is required on " + method);
            }
            callAdapter = retrofit.callAdapter(method.getGenericReturnType(), method.getAnnotations());
            responseConverter = retrofit.responseBodyConverter(callAdapter.responseType(), method.getAnnotations());
            parameterAnnotations = method.getParameterAnnotations();
            parameterTypes = method.getGenericParameterTypes();
            bodyConverters = new Converter[parameterTypes.length];
            for (int i = 0; i < parameterTypes.length; i++) {
                for (Annotation annotation : parameterAnnotations[i]) {
                    if (annotation instanceof Body) {
                        bodyConverters[i] = retrofit.requestBodyConverter(parameterTypes[i], parameterAnnotations[i],
                                method.getAnnotations());
                    }
                }
            }
        }

        private void set(String httpMethod, String value, boolean hasBody) {
            this.httpMethod = httpMethod;
            this.relativeUrl = value;
            this.hasBody = hasBody;
        }

        Request toRequest(Object[] args) throws IOException {
            String url = relativeUrl;
            List<String[]> queries = new ArrayList<>();
            List<String[]> fields = new ArrayList<>();
            Request.Builder builder = new Request.Builder().method(httpMethod);
            RequestBody body = null;
            int count = args == null ? 0 : args.length;
            for (int i = 0; i < count; i++) {
                Object arg = args[i];
                for (Annotation annotation : parameterAnnotations[i]) {
                    if (annotation instanceof Url) {
                        url = arg == null ? null : arg.toString();
                    } else if (annotation instanceof Path) {
                        Path path = (Path) annotation;
                        if (arg == null) {
                            throw new IllegalArgumentException("Path parameter \"" + path.value() + "\" value must not be null.");
                        }
                        String value = retrofit.stringValue(arg, parameterAnnotations[i]);
                        if (!path.encoded()) {
                            value = java.net.URLEncoder.encode(value, "UTF-8").replace("+", "%20");
                        }
                        url = url.replace("{" + path.value() + "}", value);
                    } else if (annotation instanceof Query) {
                        addPairs(queries, ((Query) annotation).value(), arg, parameterAnnotations[i]);
                    } else if (annotation instanceof QueryMap) {
                        if (arg != null) {
                            for (Map.Entry<?, ?> entry : ((Map<?, ?>) arg).entrySet()) {
                                addPairs(queries, String.valueOf(entry.getKey()), entry.getValue(), parameterAnnotations[i]);
                            }
                        }
                    } else if (annotation instanceof Field) {
                        addPairs(fields, ((Field) annotation).value(), arg, parameterAnnotations[i]);
                    } else if (annotation instanceof HeaderMap) {
                        if (arg != null) {
                            for (Map.Entry<?, ?> entry : ((Map<?, ?>) arg).entrySet()) {
                                if (entry.getValue() != null) {
                                    builder.addHeader(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
                                }
                            }
                        }
                    } else if (annotation instanceof Body) {
                        if (arg == null) {
                            throw new IllegalArgumentException("Body parameter value must not be null.");
                        }
                        body = bodyConverters[i].convert(arg);
                    }
                }
            }
            HttpUrl resolved = url == null ? retrofit.baseUrl : (retrofit.baseUrl == null ? HttpUrl.parse(url) : retrofit.baseUrl.resolve(url));
            if (resolved == null) {
                throw new IllegalArgumentException("Malformed URL. Base: " + retrofit.baseUrl + ", Relative: " + url);
            }
            if (!queries.isEmpty()) {
                HttpUrl.Builder urlBuilder = resolved.newBuilder();
                for (String[] pair : queries) {
                    urlBuilder.addQueryParameter(pair[0], pair[1]);
                }
                resolved = urlBuilder.build();
            }
            if (formEncoded) {
                StringBuilder form = new StringBuilder();
                for (String[] pair : fields) {
                    if (form.length() > 0) {
                        form.append('&');
                    }
                    form.append(java.net.URLEncoder.encode(pair[0], "UTF-8")).append('=')
                            .append(java.net.URLEncoder.encode(pair[1], "UTF-8"));
                }
                body = RequestBodyBuilder.build(form.toString(), "application/x-www-form-urlencoded");
            }
            if (body == null && hasBody) {
                body = RequestBodyBuilder.build(new byte[0], null);
            }
            return builder.url(resolved.toString()).body(body).build();
        }

        private void addPairs(List<String[]> out, String name, Object value, Annotation[] annotations) {
            if (value == null) {
                return;
            }
            if (value instanceof Iterable) {
                for (Object item : (Iterable<?>) value) {
                    addPairs(out, name, item, annotations);
                }
            } else if (value.getClass().isArray()) {
                int length = java.lang.reflect.Array.getLength(value);
                for (int i = 0; i < length; i++) {
                    addPairs(out, name, java.lang.reflect.Array.get(value, i), annotations);
                }
            } else {
                out.add(new String[]{name, retrofit.stringValue(value, annotations)});
            }
        }
    }

    public static final class Builder {
        private HttpUrl baseUrl;
        private RawCall.Factory callFactory;
        private final List<Interceptor> interceptors = new ArrayList<>();
        private final List<Converter.Factory> converterFactories = new ArrayList<>();
        private final List<CallAdapter.Factory> adapterFactories = new ArrayList<>();

        public Builder() {
        }

        public Builder baseUrl(String baseUrl) {
            HttpUrl url = HttpUrl.parse(baseUrl);
            if (url == null) {
                throw new IllegalArgumentException("Illegal URL: " + baseUrl);
            }
            this.baseUrl = url;
            return this;
        }

        public Builder baseUrl(HttpUrl baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder callFactory(RawCall.Factory factory) {
            this.callFactory = factory;
            return this;
        }

        public Builder addInterceptor(Interceptor interceptor) {
            interceptors.add(interceptor);
            return this;
        }

        public Builder addInterceptors(List<? extends Interceptor> list) {
            if (list != null) {
                interceptors.addAll(list);
            }
            return this;
        }

        public Builder addConverterFactory(Converter.Factory factory) {
            converterFactories.add(factory);
            return this;
        }

        public Builder addCallAdapterFactory(CallAdapter.Factory factory) {
            adapterFactories.add(factory);
            return this;
        }

        public Retrofit build() {
            if (callFactory == null) {
                throw new IllegalStateException("callFactory == null");
            }
            return new Retrofit(this);
        }
    }
}
