/*
 * Turns an HTTP response body into an object of the requested type. convert hands the body to
 * parseBody. parseBody picks the charset from the Content-Type with parseCharset, parses the
 * stream into one JsonElement, and closes the stream and the body before it returns or rethrows.
 * If findDataClass finds a ConverterData type in dataType, that class's convertData gets the whole
 * root element. Otherwise parseJsonElement unwraps the server envelope into dataType, or throws
 * ErpHttpApiException carrying the envelope's code and message.
 */
package com.sankuai.erp.base.service.net.converter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.$Gson$Types;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.Logger;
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

public class JsonResponseConverter<T> implements Converter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Matches the leading "type/subtype" token of a Content-Type; it must match at the very start,
     * or UTF-8 is used.
     */
    private static final Pattern MEDIA_TYPE_PATTERN;
    /**
     * Matches one ";name=value" parameter: group 1 is the name, group 2 an unquoted value, group 3
     * a quoted value. The name=value part is optional, so a bare ";" also matches.
     */
    private static final Pattern PARAMETER_PATTERN;
    private static final Charset DEFAULT_CHARSET;
    private Gson gson;
    private TypeAdapter<T> typeAdapter;
    /**
     * Target type used for Gson deserialisation and for finding a ConverterData class.
     */
    private Type dataType;

    static {
        MEDIA_TYPE_PATTERN = Pattern.compile("([a-zA-Z0-9-!#$%&'*+.^_`{|}~]+)/([a-zA-Z0-9-!#$%&'*+.^_`{|}~]+)");
        PARAMETER_PATTERN = Pattern.compile(";\\s*(?:([a-zA-Z0-9-!#$%&'*+.^_`{|}~]+)=(?:([a-zA-Z0-9-!#$%&'*+.^_`{|}~]+)|\"([^\"]*)\"))?");
        DEFAULT_CHARSET = Charset.forName("UTF-8");
    }

    @Override
    public Object convert(Object value) throws IOException {
        ResponseBody body = (ResponseBody) value;
        return parseBody(body);
    }

    public JsonResponseConverter(Gson mGson, TypeAdapter<T> adapter, Type dataType) {
        if (PatchProxy.isSupport(new Object[]{mGson, adapter, dataType}, this, changeQuickRedirect, false,
                "2438aa5082c2265e46da0f290d68b5bb", 6917529027641081856L,
                new Class[]{Gson.class, TypeAdapter.class, Type.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{mGson, adapter, dataType}, this, changeQuickRedirect, false,
                    "2438aa5082c2265e46da0f290d68b5bb", new Class[]{Gson.class, TypeAdapter.class, Type.class},
                    void.class);
            return;
        }
        gson = mGson;
        typeAdapter = adapter;
        this.dataType = dataType;
    }

    /**
     * When PatchProxy.isSupport accepts the call, the result of accessDispatch is returned and the
     * body below is skipped; every method in these files opens with the same check.
     */
    public T parseBody(ResponseBody value) throws IOException {
        if (PatchProxy.isSupport(new Object[]{value}, this, changeQuickRedirect, false,
                "e68f670144ec94d2ba449c416578bfab", 4611686018427387904L, new Class[]{ResponseBody.class},
                Object.class)) {
            return (T) PatchProxy.accessDispatch(new Object[]{value}, this, changeQuickRedirect, false,
                    "e68f670144ec94d2ba449c416578bfab", new Class[]{ResponseBody.class}, Object.class);
        }
        // A null result means the generic envelope path in parseJsonElement is used.
        Class dataClass = findDataClass(dataType);
        InputStream inputStream = value.source();
        JsonElement element;
        try {
            // With no Content-Type, or no charset in it, the stream is read as UTF-8.
            InputStreamReader reader = new InputStreamReader(inputStream, parseCharset(value.contentType()));
            JsonParser jsonParser = new JsonParser();
            element = jsonParser.parse(reader);
        } catch (RuntimeException e) {
            // Gson reports malformed JSON as runtime exceptions, as does parseCharset for
            // conflicting or unknown charsets; the stream and body are closed and the same
            // exception is rethrown.
            try {
                inputStream.close();
            } catch (IOException ignore) {
            }

            try {
                value.close();
            } catch (Exception ignore) {
            }
            throw e;
        }
        if (dataClass != null) {
            // 实现了ConverterData的类型由其convertData方法自行解析
            try {
                // getDeclaredMethod finds only a convertData(JsonElement) declared in dataClass
                // itself, not an inherited one. newInstance needs an accessible no-argument
                // constructor. The root element is passed as is, with no envelope unwrapping.
                Method convertDataMethod = dataClass.getDeclaredMethod("convertData", JsonElement.class);
                Object dataObject = dataClass.newInstance();
                return (T) convertDataMethod.invoke(dataObject, element);
            } catch (Exception e) {
                // Reflection failures and exceptions thrown inside convertData all surface as one
                // IOException, with the original as its cause.
                IOException exception = new IOException("ConvertData invoke exception");
                exception.initCause(e);
                throw exception;
            } finally {
                // Runs after convertData's result is computed or its failure is wrapped, so the
                // body is released either way.
                try {
                    inputStream.close();
                } catch (IOException ignore) {
                }

                try {
                    value.close();
                } catch (Exception ignore) {
                }
            }
        }

        // The body is closed after the element has been converted, whether conversion returns or
        // throws ErpHttpApiException.
        try {
            return parseJsonElement(element);
        } finally {
            try {
                inputStream.close();
            } catch (IOException ignore) {
            }

            try {
                value.close();
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * Example: "application/json; charset=GBK" matches the media type up to index 16. The
     * parameter match from 16 then reads name "charset" and value "GBK", ends at the string's end,
     * and GBK is returned.
     */
    private Charset parseCharset(String contentType) {
        if (PatchProxy.isSupport(new Object[]{contentType}, this, changeQuickRedirect, false,
                "53bfbdc345c86c66dfe71f7bcffdfd62", 4611686018427387904L, new Class[]{String.class},
                Charset.class)) {
            return (Charset) PatchProxy.accessDispatch(new Object[]{contentType}, this, changeQuickRedirect, false,
                    "53bfbdc345c86c66dfe71f7bcffdfd62", new Class[]{String.class}, Charset.class);
        }
        if (contentType == null) {
            return DEFAULT_CHARSET;
        }
        Matcher typeMatcher = MEDIA_TYPE_PATTERN.matcher(contentType);
        if (typeMatcher.lookingAt()) {
            Matcher parameterMatcher = PARAMETER_PATTERN.matcher(contentType);

            String charset = null;
            String parameter;
            // Each pass starts the parameter match where the previous match ended, so parameters
            // must follow one another without gaps.
            for (int end = typeMatcher.end(); end < contentType.length(); end = parameterMatcher.end()) {
                parameterMatcher.region(end, contentType.length());
                // Trailing text that is not a valid parameter makes the whole header fall back to
                // UTF-8 rather than fail.
                if (!parameterMatcher.lookingAt()) {
                    return DEFAULT_CHARSET;
                }

                parameter = parameterMatcher.group(1);
                if (parameter != null && "charset".equalsIgnoreCase(parameter)) {
                    String charsetString = parameterMatcher.group(2) != null ? parameterMatcher.group(2) : parameterMatcher.group(3);

                    // Repeating the same charset (case-insensitive) is accepted; two different
                    // values throw IllegalArgumentException, which parseBody rethrows after
                    // closing the body.
                    if (charset != null && !charsetString.equalsIgnoreCase(charset)) {
                        throw new IllegalArgumentException("Multiple different charsets: " + contentType);
                    }

                    charset = charsetString;
                }
            }

            // A quoted empty value such as charset="" yields an empty string and falls back to
            // UTF-8.
            if (TextUtils.isEmpty(charset)) {
                return DEFAULT_CHARSET;
            } else {
                // An unknown or illegal charset name makes Charset.forName throw a runtime
                // exception.
                return Charset.forName(charset);
            }
        } else {
            return DEFAULT_CHARSET;
        }
    }

    /**
     * For a parameterized type such as List<Foo>, where Foo implements ConverterData, Foo is
     * returned. Direct type arguments are checked in order and the first match wins; nested
     * arguments are not searched. Without a match, the raw type itself is returned if it
     * implements ConverterData, else null.
     */
    private Class findDataClass(Type type) {
        if (PatchProxy.isSupport(new Object[]{type}, this, changeQuickRedirect, false,
                "268f72393a1a92671573626952b2b2d2", 4611686018427387904L, new Class[]{Type.class}, Class.class)) {
            return (Class) PatchProxy.accessDispatch(new Object[]{type}, this, changeQuickRedirect, false,
                    "268f72393a1a92671573626952b2b2d2", new Class[]{Type.class}, Class.class);
        }
        Class clazz = $Gson$Types.getRawType(type);
        if (type instanceof ParameterizedType) {
            Type[] types = ((ParameterizedType) type).getActualTypeArguments();
            if (types.length > 0) {
                for (Type t : types) {
                    Class tmpClass = $Gson$Types.getRawType(t);
                    if (ConverterData.class.isAssignableFrom(tmpClass)) {
                        return tmpClass;
                    }
                }
            }
        }

        return ConverterData.class.isAssignableFrom(clazz) ? clazz : null;
    }

    public T parseJsonElement(JsonElement rootElement) throws IOException {
        if (PatchProxy.isSupport(new Object[]{rootElement}, this, changeQuickRedirect, false,
                "888343519c715ba325a903ae04aed293", 4611686018427387904L, new Class[]{JsonElement.class},
                Object.class)) {
            return (T) PatchProxy.accessDispatch(new Object[]{rootElement}, this, changeQuickRedirect, false,
                    "888343519c715ba325a903ae04aed293", new Class[]{JsonElement.class}, Object.class);
        }
        if (rootElement.isJsonObject()) {
            JsonObject jsonObject = rootElement.getAsJsonObject();

            //解析code,有的接口为success
            int codeValue = -200;
            // A missing code keeps -200, so only the success branch can accept such a response. A
            // non-numeric code makes getAsInt throw.
            if (jsonObject.has("code")) {
                codeValue = jsonObject.get("code").getAsInt();
            }

            if (jsonObject.has("data") && codeValue == 200) {
                JsonElement jsonDataElement = jsonObject.get("data");

                // Example: {"code":200,"data":[...],"page":{...}} is first read as
                // {"page":...,"items":[...]}. If Gson throws on that shape, the bare data is read
                // instead.
                if (jsonObject.has("page")) {
                    JsonObject wrapperObject = new JsonObject();
                    wrapperObject.add("page", jsonObject.get("page"));
                    wrapperObject.add("items", jsonDataElement);
                    try {
                        return (T) gson.fromJson(wrapperObject, dataType);//尝试解析wrapperObject
                    }catch (Exception e){
                        return (T) gson.fromJson(jsonDataElement, dataType);//上面解析失败则仅解析data
                    }
                } else {
                    return (T) gson.fromJson(jsonDataElement, dataType);
                }
            } else if (jsonObject.has("data") && jsonObject.has("success") && jsonObject.get("success").getAsBoolean()) {
                JsonElement jsonDataElement = jsonObject.get("data");
                return (T) gson.fromJson(jsonDataElement, dataType);
            }

            // The message comes from "msg", else from "error", else it stays empty. Example:
            // {"success":false,"msg":"x"} throws ErpHttpApiException(-200, "x").
            String msg = "";
            if (jsonObject.has("msg") && !jsonObject.get("msg").isJsonNull()) {
                msg = jsonObject.get("msg").getAsString();
            } else if (jsonObject.has("error") && !jsonObject.get("error").isJsonNull()) {
                msg = jsonObject.get("error").getAsString();
            }
            Logger.logError("code=" + codeValue + "  msg=" + msg);
            throw new ErpHttpApiException(codeValue, msg);
        } else {
            // Arrays, primitives and JSON null at the root are rejected with an IOException whose
            // cause is a JsonParseException.
            IOException ioException = new IOException("Parse exception converting JSON to object");
            ioException.initCause(new JsonParseException("Root is not JsonObject"));
            throw ioException;
        }
    }
}
