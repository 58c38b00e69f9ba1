// Stand-in for the pay component's JsonUtils: JSON to and from objects, with Gson.
package erp.sankuai.com.component.erppay.plantform.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class JsonUtils {
    private static final Gson GSON = new Gson();

    private JsonUtils() {
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }

    /** A list of {@code type}; a blank text holds no JSON and throws, as malformed JSON does. */
    public static <T> List<T> fromJsonList(String json, Class<T> type) {
        if (json == null || json.trim().isEmpty()) {
            throw new com.google.gson.JsonSyntaxException("no JSON");
        }
        return GSON.fromJson(json, TypeToken.getParameterized(List.class, type).getType());
    }
}
