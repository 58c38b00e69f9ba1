/*
 * Interprets HTTP responses. It turns a JSON body into an integer result code, counts header
 * bytes, maps a URL scheme to a number, supplies fixed error codes, and decodes a body with
 * optional gzip. parseResultCode rejects anything that is not a JSON object, reads the top-level
 * "code" through readCodeField, getPrimitive and offsetCode, and falls back to resolveDataStatus
 * when no usable code is found. Integer.MAX_VALUE is the internal marker for "no code". Parse
 * failures are swallowed and become sentinel codes instead of exceptions.
 */
package com.sankuai.erp.base.service.net.interceptor;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.squareup.okhttp.Headers;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.nio.charset.Charset;
import java.util.zip.GZIPInputStream;

public final class ResponseUtils {

    private static final int UNKNOWN_ERROR = -999;
    private static final int NETWORK_ERROR = -700;

    //code超过25000的都是业务错误
    private static final int BUSINESS_ERROR_SEPARATOR = 25000;
    /**
     * Added by offsetCode to codes between -1000 and 600, so 200 becomes 10200 and -1 becomes
     * 9999.
     */
    private static final int HTTP_CODE_OFFSET = 10000;
    private static final int HTTP_RESULT_PARSE_ERROR = -998;
    private static final int HTTP_PARSE_DEFAULT_CODE = -997;

    /**
     * The result is -998 only for null input. Unparseable text, a bare primitive and JSON null
     * give -997, and a top-level array gives 8995. Only an object goes on to the code lookup.
     */
    public static int parseResultCode(final String httpResult) {
        if (httpResult == null) {
            return HTTP_RESULT_PARSE_ERROR;
        }

        JsonElement element = null;
        try {
            element = new JsonParser().parse(httpResult);
        } catch (Exception e) {
        }
        if (element == null) {
            return HTTP_PARSE_DEFAULT_CODE;
        }

        if (element.isJsonPrimitive()) {
            return HTTP_PARSE_DEFAULT_CODE;
        }

        if (element.isJsonNull()) {
            return HTTP_PARSE_DEFAULT_CODE;
        }

        if (element.isJsonArray()) {
            return 8995;
        }

        JsonObject jsonObj = null;
        try {
            jsonObj = element.getAsJsonObject();
        } catch (Exception e) {
        }

        if (jsonObj == null) {
            return HTTP_PARSE_DEFAULT_CODE;
        }

        //先读取最外层的code，读到便返回
        int code = readCodeField(jsonObj, "code");

        if (Integer.MAX_VALUE != code) {
            return code;
        } else {
            //再读取data字段内部是否有结果，只注重空和非空
            return resolveDataStatus(jsonObj, 8999);
        }
    }

    /**
     * A non-empty data object or array, or any primitive, gives 8997. An empty object or array, or
     * JSON null, gives 8996. A missing field gives the passed default. For example, {"data":[]}
     * gives 8996 and {"data":{"id":1}} gives 8997.
     */
    private static int resolveDataStatus(JsonObject jsonObj, int statusIfFailedToInterpretting) {
        try {
            JsonElement element = jsonObj.get("data");
            if (element != null) {
                if (element.isJsonObject()) {
                    return (element.getAsJsonObject().size() > 0) ?
                            8997 :
                            8996;
                }

                if (element.isJsonArray()) {
                    return (element.getAsJsonArray().size() > 0) ?
                            8997 :
                            8996;
                }

                if (element.isJsonPrimitive()) {
                    return 8997;
                }

                if (element.isJsonNull()) {
                    return 8996;
                }
            }
            // 读取不到data字段
        } catch (Exception e) {
        }
        return statusIfFailedToInterpretting;
    }

    /**
     * Some values fail to read as an int, such as an object, array or null value, where
     * getAsJsonPrimitive throws, or the string "abc", where getAsInt throws. The exception is
     * caught and the code stays Integer.MAX_VALUE, which sends the caller to the data fallback. A
     * numeric string such as "200" parses and becomes 10200.
     */
    private static int readCodeField(JsonObject jsonObj, String code) {
        int jsonCode = Integer.MAX_VALUE;
        try {
            JsonPrimitive primitive = getPrimitive(jsonObj, code);
            if (primitive == null) {
                return Integer.MAX_VALUE;
            }
            jsonCode = primitive.getAsInt();
        } catch (Exception e) {
        }
        if (Integer.MAX_VALUE == jsonCode) {
            return Integer.MAX_VALUE;
        }

        return offsetCode(jsonCode);
    }

    private static JsonPrimitive getPrimitive(JsonObject jsonObj, String code)
            throws IllegalStateException {
        JsonElement element = jsonObj.get(code);
        if (element == null) {
            return null;
        }

        return element.getAsJsonPrimitive();
    }

    /**
     * Names and values are joined with no separators, so the count leaves out ": " and line
     * endings. Bytes are measured in the platform default charset.
     */
    public static int countHeaderBytes(final Headers response) {
        if (response == null || response.size() == 0) {
            return 0;
        }

        final StringBuilder headers = new StringBuilder();
        final int head = response.size();
        for (int i = 0; i < head; i++) {
            headers.append(response.name(i));
            headers.append(response.value(i));
        }

        return headers.toString().getBytes().length;
    }

    /**
     * Only codes from -1000 to 600 inclusive are shifted: 200 becomes 10200, -1000 becomes 9000,
     * and 601 or 25001 stay unchanged. Shifted codes top out at 10600, so only raw codes above
     * 25000 count as business errors.
     */
    private static int offsetCode(int code) {
        if (code >= -1000 && code <= 600) {
            code = code + HTTP_CODE_OFFSET;
        }
        return code;
    }

    public static int getUnknownErrorCode() {
        return UNKNOWN_ERROR;
    }

    public static int getNetworkErrorCode() {
        return NETWORK_ERROR;
    }

    /**
     * "http" maps to 0 and "https" to 8, ignoring case. Any other scheme, including null, maps to
     * 0.
     */
    public static int schemeToPort(final String scheme) {
        if ("http".equalsIgnoreCase(scheme)) {
            return 0;
        }
        if ("https".equalsIgnoreCase(scheme)) {
            return 8;
        }

        return 0;
    }

    /**
     * The comparison is strict, so exactly 25000 is not a business error.
     */
    public static boolean isBusinessError(final int code) {
        return code > BUSINESS_ERROR_SEPARATOR;
    }

    /**
     * Gzip is used only when compressMethod equals "gzip", ignoring case. Any exception, including
     * a null body, a null encoding or a corrupt gzip stream, makes the result null.
     */
    public static String decodeBody(byte[] body, final Charset encoding,
                               final String compressMethod) {
        String decodedContent = null;
        try {
            if (compressMethod != null && "gzip".equalsIgnoreCase(compressMethod)) {
                decodedContent = gunzip(body);
            } else {
                decodedContent = new String(body, encoding);
            }
        } catch (Exception e) {
            decodedContent = null;
        }

        return decodedContent;
    }

    /**
     * Characters are decoded through an InputStreamReader with the platform default charset.
     * Closing the gzip stream in finally also closes the wrapped byte-array stream, even when
     * reading fails.
     */
    private static String gunzip(final byte[] data) throws IOException {
        GZIPInputStream gis = null;
        try {
            gis = new GZIPInputStream(new ByteArrayInputStream(data));
            StringWriter stringWriter = new StringWriter();
            copyStream(new InputStreamReader(gis), stringWriter);
            return stringWriter.toString();
        } finally {
            if (gis != null) {
                gis.close();
            }
        }
    }

    /**
     * Returns -1 when more characters were copied than fit in an int, and the count otherwise.
     */
    private static int copyStream(final Reader reader,
                              final Writer writer) {
        long count = copyChars(reader, writer);
        if (count > Integer.MAX_VALUE) {
            return -1;
        }
        return (int) count;
    }

    /**
     * Reads in blocks of 4096 characters until read returns -1. An IOException is rethrown as a
     * RuntimeException, which decodeBody's catch then turns into null.
     */
    private static long copyChars(final Reader reader, final Writer writer) throws RuntimeException {
        try {
            char[] buffer = new char[4096];
            long count = 0;
            for (int n = 0; -1 != (n = reader.read(buffer));) {
                writer.write(buffer, 0, n);
                count += n;
            }
            return count;
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

}
