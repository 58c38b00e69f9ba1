/*
 * Turns a response body into the declared return type. The body is first parsed into a JSON tree,
 * using the charset from the Content-Type header or UTF-8 by default. If the declared type is, or
 * has a type argument that is, a ConverterData class, that class is instantiated by reflection and
 * its convertData method builds the result. Otherwise parseJsonElement unwraps the server's
 * envelope of code, data, page, success and msg or error, returning the data or throwing
 * ErpHttpApiException. The stream and the body are closed on every path, whether it succeeds or
 * fails.
 */
package com.sankuai.erp.xpush.net.converter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.$Gson$Types;
import com.sankuai.erp.base.service.net.converter.ConverterData;
import com.sankuai.erp.base.service.net.converter.ErpHttpApiException;
import com.sankuai.erp.xpush.util.ELog;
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

/**
 * convert网络返回数据
 */
public class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {

    // Patterns for reading the charset from the Content-Type
    private static final Pattern TYPE_PATTERN = Pattern.compile(
            "([a-zA-Z0-9-!#$%&'*+.^_`{|}~]+)/([a-zA-Z0-9-!#$%&'*+.^_`{|}~]+)");
    /**
     * Matches one "; name=value" parameter, with the value as a bare token in group 2 or as a
     * quoted string in group 3. The name and value part is optional, so a lone ";" also matches
     * and still moves the scan forward.
     */
    private static final Pattern PARAMETER_PATTERN = Pattern.compile(
            ";\\s*(?:([a-zA-Z0-9-!#$%&'*+.^_`{|}~]+)=(?:([a-zA-Z0-9-!#$%&'*+.^_`{|}~]+)|\"([^\"]*)\"))?");
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private final Gson gson;
    private final TypeAdapter<T> adapter;
    /**
     * The type Retrofit asked for; it decides both the Gson target and whether the ConverterData
     * route is taken.
     */
    private final Type dataType;

    GsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter, Type dataType) {
        this.gson = gson;
        this.adapter = adapter;
        this.dataType = dataType;
    }

    /**
     * The branch is chosen before reading: getDataClass either returns a ConverterData class or
     * null, and null means the envelope parsing in parseJsonElement is used.
     */
    @SuppressWarnings("unchecked")
    @Override
    public T convert(ResponseBody value) throws IOException {

        Class convertDataClass = getDataClass(dataType);
        InputStream in = value.source();
        JsonElement jsonElement;
        try {
            // Charset errors are runtime exceptions, so they land in the catch below. Examples are
            // the IllegalArgumentException for conflicting charsets and Charset.forName failing on
            // an unknown name. Malformed JSON from the parser also lands there.
            InputStreamReader stream = new InputStreamReader(in, parseCharset(value.contentType()));
            jsonElement = new JsonParser().parse(stream);
        } catch (RuntimeException e) {
            // The input is released before the original exception is rethrown; any failure while
            // closing is ignored so that it cannot replace that exception.
            try {
                in.close();
            } catch (IOException ignored) {
            }
            try {
                value.close();
            } catch (Exception ignored) {

            }
            throw e;
        }

        if (convertDataClass == null) {
            try {
                // The finally block also runs when parseJsonElement throws ErpHttpApiException, so
                // the body is closed on business errors too.
                return parseJsonElement(jsonElement);
            } finally {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
                try {
                    value.close();
                } catch (Exception ignored) {

                }
            }
        } else {
            try {
                // getDeclaredMethod finds convertData only if the class declares it itself, and
                // newInstance needs an accessible no-argument constructor. Any failure becomes one
                // IOException with the real error as its cause, including an exception thrown
                // inside convertData, which reaches this point wrapped by invoke. The returned
                // object is cast unchecked to T.
                Method convertMethod = convertDataClass.getDeclaredMethod("convertData", JsonElement.class);
                return (T) convertMethod.invoke(convertDataClass.newInstance(), jsonElement);
            } catch (Exception e) {
                IOException wrapException = new IOException("ConvertData invoke exception");
                wrapException.initCause(e);
                throw wrapException;
            } finally {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
                try {
                    value.close();
                } catch (Exception ignored) {

                }
            }
        }
    }

    /**
     * Example: for "application/json; charset=GBK", the type pattern consumes "application/json",
     * and the parameter loop then matches "; charset=GBK" and returns GBK. A missing header, a
     * header without a type/subtype prefix, or any parameter the pattern cannot match falls back
     * to UTF-8.
     */
    private Charset parseCharset(String contentType) {
        if (contentType == null) {
            return UTF_8;
        }
        Matcher typeMatcher = TYPE_PATTERN.matcher(contentType);
        if (!typeMatcher.lookingAt()) {
            return UTF_8;
        }

        String charset = null;
        Matcher parameterMatcher = PARAMETER_PATTERN.matcher(contentType);
        // Each pass starts where the previous parameter match ended, so the parameters are scanned
        // left to right until the end of the string.
        for (int s = typeMatcher.end(); s < contentType.length(); s = parameterMatcher.end()) {
            parameterMatcher.region(s, contentType.length());
            if (!parameterMatcher.lookingAt()) {
                return UTF_8;
            }

            String parameterName = parameterMatcher.group(1);
            // Parameters other than charset, and bare ";" matches that have no name, are skipped.
            if (parameterName == null || !parameterName.equalsIgnoreCase("charset")) {
                continue;
            }

            String parameterValue;
            if (parameterMatcher.group(2) != null) {
                parameterValue = parameterMatcher.group(2);
            } else {
                parameterValue = parameterMatcher.group(3);
            }

            // Repeating the same charset is allowed, compared without regard to case; two
            // different values throw.
            if (charset != null && !parameterValue.equalsIgnoreCase(charset)) {
                throw new IllegalArgumentException("Multiple different charsets: " + contentType);
            }

            charset = parameterValue;
        }
        // An empty quoted value such as charset="" also falls back to UTF-8.
        return TextUtils.isEmpty(charset) ? UTF_8 : Charset.forName(charset);
    }

    /**
     * Only the direct type arguments are checked, and the first one assignable to ConverterData
     * wins; failing that, the raw type itself is checked. For example, List<Foo> with Foo a
     * ConverterData returns Foo, so convertData on a Foo must return the whole List. A deeper type
     * such as Map<String, List<Foo>> returns null.
     */
    private Class getDataClass(final Type type) {
        Class rawType = $Gson$Types.getRawType(type);
        if (type instanceof ParameterizedType) {
            Type[] typeArgs = ((ParameterizedType) type).getActualTypeArguments();
            if (typeArgs.length > 0) {
                for (Type typeArg : typeArgs) {
                    Class convertArg = $Gson$Types.getRawType(typeArg);
                    if (ConverterData.class.isAssignableFrom(convertArg)) {
                        return convertArg;
                    }
                }
            }
        }
        if (ConverterData.class.isAssignableFrom(rawType)) {
            return rawType;
        }
        return null;
    }


    /**
     * Parse the JsonElement to the real data type, including convert exception, code exception
     *
     * @param reader The JsonElement from the source reader
     * @return Return the real type data when convert success
     * @throws IOException IOException
     */
    @SuppressWarnings("unchecked")
    protected T parseJsonElement(JsonElement reader) throws IOException {
        // Only a top-level JSON object is accepted; arrays and primitives go to the IOException at
        // the end.
        if (reader.isJsonObject()) {
            JsonObject jsonObject = reader.getAsJsonObject();

            // When "code" is missing, -200 stands in, so a response without a code can never pass
            // the code-200 branch.
            int codeNum = -200;
            if (jsonObject.has("code")) {
                JsonElement codeElm = jsonObject.get("code");
                // A code that is not numeric makes getAsInt throw a Gson runtime exception rather
                // than ErpHttpApiException.
                codeNum = codeElm.getAsInt();
            }

            // Success on this path needs both a "data" field and a code of exactly 200; a response
            // with data and code 401 falls through to the error branch.
            if (jsonObject.has("data") && (codeNum == 200)) {
                JsonElement dataElm = jsonObject.get("data");

                // 列表Data
                if (jsonObject.has("page")) {
                    // Paged response: "page" and "data" are rewrapped as {"page":..., "items":...}
                    // and parsed into dataType. If that fails, for example because dataType is a
                    // List, which cannot be read from an object, the exception is swallowed and
                    // the bare data array is parsed instead.
                    JsonObject listHeaderJson = new JsonObject();
                    listHeaderJson.add("page", jsonObject.get("page"));
                    listHeaderJson.add("items", dataElm);

                    try {
                        return gson.fromJson(listHeaderJson, dataType);
                    } catch (Exception e) {
                    }

                    // 集合Data
                    return gson.fromJson(dataElm, dataType);
                }

                // 普通Data
                return gson.fromJson(dataElm, dataType);
            } else if (jsonObject.has("data") && jsonObject.has("success") && jsonObject
                    .get("success").getAsBoolean()) {
                // Reached when the code is absent or not 200 but "success" is true and "data" is
                // present. For example, {"success":true,"data":{...}} is parsed here with codeNum
                // still -200.
                JsonElement dataElm = jsonObject.get("data");
                return gson.fromJson(dataElm, dataType);
            } else {
                // "msg" is preferred over "error"; if both are missing the message stays empty.
                // For example, {"code":500,"msg":"busy"} throws ErpHttpApiException(500, "busy"),
                // and ErrorHelper later recognizes that as an API error.
                String errMsg = "";
                if (jsonObject.has("msg")) {
                    JsonElement msgElm = jsonObject.get("msg");
                    errMsg = msgElm.getAsString();
                } else if (jsonObject.has("error")) {
                    JsonElement msgElm = jsonObject.get("error");
                    errMsg = msgElm.getAsString();
                }
                ELog.error("code=" + codeNum + "  msg=" + errMsg);
                throw new ErpHttpApiException(codeNum, errMsg);
            }
        } else {
            // The chain built here holds no ErpHttpApiException, so ErrorHelper classes this case
            // as a non-API failure and reports the connection-error text.
            IOException ex = new IOException("Parse exception converting JSON to object");
            ex.initCause(new JsonParseException("Root is not JsonObject"));
            throw ex;
        }
    }
}
