/*
 * Turns a response body into the declared return type. The body is first parsed to a JSON tree,
 * using the charset named in its content type. If the declared type, or one of its type arguments,
 * implements MemberConverterData, an instance of that class parses the whole tree. Otherwise the
 * code/success/data envelope is unwrapped and its data is bound with Gson. Unsuccessful envelopes
 * become a MemberErpHttpApiException, which the exception utilities look for in cause chains.
 */
package com.sankuai.erp.retail.converter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.$Gson$Types;
import com.sankuai.meituan.retrofit2.Converter;
import com.sankuai.meituan.retrofit2.ResponseBody;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import lombok.SneakyThrows;

public class MemberErpResponseBodyConverter<T> implements Converter<ResponseBody, T> {

    private static final String ERROR_ELEMENT_NAME = "error";
    private static final String MSG_ELEMENT_NAME = "msg";
    private static final String ITEM_ELEMENT_NAME = "items";
    private static final String PAGE_ELEMENT_NAME = "page";

    private static final String SUCCESS_ELEMENT_NAME = "success";
    private static final String CODE_ELEMENT_NAME = "code";
    private static final String DATA_ELEMENT_NAME = "data";
    //接口返回正确的code
    private static final int SUCCESS_CODE = 200;
    //接口没有包含正确的code的返回
    private static final int ERROR_CODE = -200;

    private Gson gson;
    private TypeAdapter<T> adapter;
    private Type type;

    /**
     * Patterns for splitting a media type such as text/html; charset="gbk" into type/subtype and
     * name=value parameters; QUOTED_VALUE is the group holding a quoted value.
     */
    private static final String TOKEN = "([a-zA-Z0-9-!#$%&'*+.^_`{|}~]+)";
    private static final String QUOTED = "\"([^\"]*)\"";
    private static final Pattern TYPE_SUBTYPE = Pattern.compile(TOKEN + "/" + TOKEN);
    private static final Pattern PARAMETER = Pattern.compile(";\\s*(?:" + TOKEN + "=" + "(?:" + TOKEN + "|" + QUOTED + "))?");
    private static final int QUOTED_VALUE = 3;


    public MemberErpResponseBodyConverter(Gson gson, TypeAdapter<T> adapter, Type type) {
        this.gson = gson;
        this.adapter = adapter;
        this.type = type;
    }

    /**
     * SneakyThrows lets the checked IOException and MemberErpHttpApiException thrown here
     * propagate without a throws clause.
     */
    @SneakyThrows
    @Override
    public T convert(ResponseBody value) {
        // Non-null only when the declared type or one of its type arguments implements
        // MemberConverterData.
        Class clazz = getConvertDataClass(type);

        InputStream inputStream = value.source();
        InputStreamReader reader = new InputStreamReader(inputStream, parse(value.contentType()));
        JsonParser jsonParser = new JsonParser();
        JsonElement jsonElement = jsonParser.parse(reader);
        try {
            if (clazz != null) {
                try {
                    // Needs an accessible no-argument constructor, and convertData must be
                    // declared on that class itself, because getDeclaredMethod skips inherited
                    // methods; the full root tree, envelope included, is passed in.
                    MemberConverterData target = (MemberConverterData) clazz.newInstance();
                    Method method = clazz.getDeclaredMethod("convertData", JsonElement.class);
                    return (T) method.invoke(target, jsonElement);
                } catch (Exception e) {
                    IOException ex = new IOException("ConvertData invoke exception");
                    ex.initCause(e);
                    throw ex;
                }

            } else {
                return convert(jsonElement);
            }
        } finally {
            // Each close is attempted on its own and its failure ignored, so it cannot replace the
            // result or an exception already thrown.
            try {
                inputStream.close();
            } catch (IOException ignored) {
            }
            try {
                value.close();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Returns the charset parameter, or UTF-8 when the type/subtype prefix is missing, a parameter
     * is malformed or no charset is given. Example: "application/json; charset=gbk" matches
     * application/json, then a parameter named charset with unquoted value gbk, giving
     * Charset.forName("gbk").
     */
    private Charset parse(String contentType) {
        Matcher typeSubtype = TYPE_SUBTYPE.matcher(contentType);
        if (!typeSubtype.lookingAt()) {
            return UTF_8;
        }

        String charset = null;
        Matcher parameter = PARAMETER.matcher(contentType);
        // Each PARAMETER match consumes at least the semicolon, so s always moves forward and the
        // loop ends at the end of the string.
        for (int s = typeSubtype.end(); s < contentType.length(); s = parameter.end()) {
            parameter.region(s, contentType.length());
            if (!parameter.lookingAt()) {
                return UTF_8;
            }
            String name = parameter.group(1);
            if (name == null || !"charset".equalsIgnoreCase(name)) {
                continue;
            }
            String charsetParameter = parameter.group(2) != null ? parameter.group(2) : parameter.group(QUOTED_VALUE);
            // A repeated charset is accepted only if it names the same charset, ignoring case.
            if (charset != null && !charsetParameter.equalsIgnoreCase(charset)) {
                throw new IllegalArgumentException("Multiple different charsets: " + contentType);
            }
            charset = charsetParameter;
        }

        return TextUtils.isEmpty(charset) ? UTF_8 : Charset.forName(charset);
    }

    /**
     * Returns the first type argument whose raw class implements MemberConverterData, else the raw
     * type if it does, else null. Example: List<Foo> with Foo implementing it yields Foo.
     */
    private Class getConvertDataClass(Type type) {
        Class rawType = $Gson$Types.getRawType(type);
        if (type instanceof ParameterizedType) {
            Type[] genericArguments = ((ParameterizedType) type).getActualTypeArguments();
            if (genericArguments.length > 0) {
                for (Type argType : genericArguments) {
                    if (!MemberConverterData.class.isAssignableFrom($Gson$Types.getRawType(argType))) {
                        continue;
                    }
                    return $Gson$Types.getRawType(argType);
                }
            }
        }
        if (MemberConverterData.class.isAssignableFrom(rawType)) {
            return rawType;
        } else {
            return null;
        }
    }

    /**
     * code is ERROR_CODE when absent. With code 200 and data present, or success true and data
     * present, data is bound to type; otherwise the exception carries msg, else error, else an
     * empty message. Example: {"code":500,"msg":"x"} throws code 500; {"success":true,"data":1}
     * takes the second branch because code stays -200.
     */
    @SneakyThrows
    public T convert(JsonElement jsonElement) {
        // A root that is not an object, such as a bare array, cannot hold an envelope.
        if (!jsonElement.isJsonObject()) {
            IOException ex = new IOException("Parse exception converting JSON to object");
            ex.initCause(new JsonParseException("Root is not JsonObject"));
            throw ex;
        }
        JsonObject rootObject = jsonElement.getAsJsonObject();

        int code = ERROR_CODE;
        if (rootObject.has(CODE_ELEMENT_NAME)) {
            code = rootObject.get(CODE_ELEMENT_NAME).getAsInt();
        }
        if (rootObject.has(DATA_ELEMENT_NAME) && code == SUCCESS_CODE) {
            JsonElement dataElement = rootObject.get(DATA_ELEMENT_NAME);
            // Paged responses are first bound as {"page":..., "items":data}; if Gson fails on that
            // shape, the bare data is tried instead.
            if (rootObject.has(PAGE_ELEMENT_NAME)) {
                JsonObject dataObject = new JsonObject();
                dataObject.add(PAGE_ELEMENT_NAME, rootObject.get(PAGE_ELEMENT_NAME));
                dataObject.add(ITEM_ELEMENT_NAME, dataElement);
                try {
                    return gson.fromJson(dataObject, type);
                } catch (Exception e) {
                    return gson.fromJson(dataElement, type);
                }
            } else {
                return gson.fromJson(dataElement, type);
            }
        } else if (rootObject.has(DATA_ELEMENT_NAME) && rootObject.has(SUCCESS_ELEMENT_NAME) && rootObject.get(SUCCESS_ELEMENT_NAME).getAsBoolean()) {
            JsonElement dataElement = rootObject.get(DATA_ELEMENT_NAME);
            return gson.fromJson(dataElement, type);
        } else {
            String message = "";
            if (rootObject.has(MSG_ELEMENT_NAME)) {
                message = rootObject.get(MSG_ELEMENT_NAME).getAsString();
            } else if (rootObject.has(ERROR_ELEMENT_NAME)) {
                message = rootObject.get(ERROR_ELEMENT_NAME).getAsString();
            }
            throw new MemberErpHttpApiException(code, message);
        }
    }

    /**
     * Although declared last, it is initialized when the class loads, before any convert call
     * reaches parse.
     */
    private static final Charset UTF_8 = Charset.forName("UTF-8");
}
