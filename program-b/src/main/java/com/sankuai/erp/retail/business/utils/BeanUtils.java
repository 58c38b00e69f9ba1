/*
 * Turns beans into name-to-value maps by calling their public getters, and compares two beans of
 * the same runtime class to find the fields that changed. diffFields calls toFieldMap, which hands
 * off to reflectFields, which calls readProperty for each declared field; a missing or failing
 * getter gives null instead of an exception. A shared Gson instance registers a String adapter
 * that reads JSON null as an empty string and writes a null String as an empty string. Each static
 * method first offers the call to PatchProxy and runs its own body only when no redirect is
 * reported.
 */
package com.sankuai.erp.retail.business.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public final class BeanUtils {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 把 null 字符串转为空字符串的 TypeAdapter
     */
    private static final TypeAdapter stringAdapter =
            new TypeAdapter() {

                @Override
                public Object read(JsonReader reader) throws IOException {
                    return readNullableString(reader);
                }

                @Override
                public void write(JsonWriter out, Object value) throws IOException {
                    writeNullableString(out, (String) value);
                }

                // The null token is consumed with nextNull before the empty string is returned, so
                // the reader moves past it; any other token is read with nextString, e.g. JSON
                // null gives "" and "abc" gives abc.
                public String readNullableString(JsonReader in) throws IOException {
                    if (PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, false, "88fd0e5efe286c3433bb924815b202b6", 4611686018427387904L, new Class[]{JsonReader.class}, String.class)) {
                        return (String) PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, false, "88fd0e5efe286c3433bb924815b202b6", new Class[]{JsonReader.class}, String.class);
                    }
                    if (in.peek() == JsonToken.NULL) {
                        in.nextNull();
                        return "";
                    }
                    return in.nextString();
                }

                // Writes an empty string in place of null, so a String routed here appears as ""
                // in the output rather than as JSON null.
                public void writeNullableString(JsonWriter out, String value) throws IOException {
                    if (PatchProxy.isSupport(new Object[]{out, value}, this, changeQuickRedirect, false, "b6816fddfbc308ec0c5ccd79f9800ead", 4611686018427387904L, new Class[]{JsonWriter.class, String.class}, void.class)) {
                        PatchProxy.accessDispatch(new Object[]{out, value}, this, changeQuickRedirect, false, "b6816fddfbc308ec0c5ccd79f9800ead", new Class[]{JsonWriter.class, String.class}, void.class);
                        return;
                    }
                    if (value == null) {
                        out.value("");
                    } else {
                        out.value(value);
                    }
                }
            };
    /**
     * 共享实例
     */
    private static final Gson gson = new GsonBuilder()
            .registerTypeAdapter(String.class, stringAdapter)
            .create();

    /**
     * 找出 target 中的不同于 source 的改动字段
     *
     * @param source     更新前
     * @param target     更新后
     * @param toPrintMap 需要比较的字段，为 null 时比较全部字段
     * @return 有修改的字段
     */
    public static Map<String, Object> diffFields(Object source, Object target, Map<String, String> toPrintMap) {
        if (PatchProxy.isSupport(new Object[]{source, target, toPrintMap}, null, changeQuickRedirect, true, "96a445d6080c00102e0af43a86690442", 4611686018427387904L, new Class[]{Object.class, Object.class, Map.class}, Map.class)) {
            return (Map<String, Object>) PatchProxy.accessDispatch(new Object[]{source, target, toPrintMap}, null, changeQuickRedirect, true, "96a445d6080c00102e0af43a86690442", new Class[]{Object.class, Object.class, Map.class}, Map.class);
        }
        Map<String, Object> diffs = new HashMap<>();
        // Null cases: both null, or only target null, give an empty map; only source null returns
        // every field of target, and toPrintMap is not applied in that case.
        if (source == null || target == null) {
            if (source == null && target == null) {
                return diffs;
            }
            if (target == null) {
                return diffs;
            } else {
                return toFieldMap(target);
            }
        }
        // Classes are compared by name, so a subclass and its parent count as different and throw;
        // passing this check keeps both field maps keyed by the same declared fields.
        if (!Objects.equals(source.getClass().getName(), target.getClass().getName())) {
            throw new ClassCastException("source and target are not same class type");
        }

        Map<String, Object> sourceMap = toFieldMap(source);
        Map<String, Object> targetMap = toFieldMap(target);

        // Only keys of the source map are walked, and a field is reported with the target's value
        // when the two differ under Objects.equals. Example: source name "a" and target name "b"
        // give {name=b}, while equal values are left out.
        for (Map.Entry<String, Object> sourceEntry : sourceMap.entrySet()) {
            if (toPrintMap != null) {
                // With a non-null toPrintMap only its keys are compared; its values are not read
                // here.
                if (!toPrintMap.containsKey(sourceEntry.getKey())) {
                    continue;
                }
            }

            Object targetValue = targetMap.get(sourceEntry.getKey());
            if (!Objects.equals(sourceEntry.getValue(), targetValue)) {
                diffs.put(sourceEntry.getKey(), targetValue);
            }
        }

        return diffs;
    }

    /**
     * @param object 对象
     * @return 利用java反射获取成员字段Map
     */
    public static Map<String, Object> toFieldMap(Object object) {
        if (PatchProxy.isSupport(new Object[]{object}, null, changeQuickRedirect, true, "fd8acf9d60a0886bdcfc041bfd666de7", 4611686018427387904L, new Class[]{Object.class}, Map.class)) {
            return (Map<String, Object>) PatchProxy.accessDispatch(new Object[]{object}, null, changeQuickRedirect, true, "fd8acf9d60a0886bdcfc041bfd666de7", new Class[]{Object.class}, Map.class);
        }
        return reflectFields(object);
    }

    public static Map<String, Object> reflectFields(Object o) {
        if (PatchProxy.isSupport(new Object[]{o}, null, changeQuickRedirect, true, "9c7ce109185acf38623c73ac303f4c5c", 4611686018427387904L, new Class[]{Object.class}, Map.class)) {
            return (Map<String, Object>) PatchProxy.accessDispatch(new Object[]{o}, null, changeQuickRedirect, true, "9c7ce109185acf38623c73ac303f4c5c", new Class[]{Object.class}, Map.class);
        }
        Map<String, Object> fieldMap = new HashMap<>();
        // A null object gives null, not the empty map created just above.
        if (o == null) {
            return null;
        }

        // getDeclaredFields lists only fields declared on the runtime class itself, not inherited
        // ones, while each value comes from a public getter matched by the field name.
        Field[] fields = o.getClass().getDeclaredFields();
        for (Field field : fields) {
            String name = field.getName();
            // Every branch stores the getter's result under the field name; a field whose getter
            // is missing or throws maps to null.
            if (readProperty(name, o) instanceof String) {
                if (readProperty(name, o) == null) {
                    fieldMap.put(name, "");
                } else {
                    fieldMap.put(name, readProperty(name, o));
                }
            } else {
                fieldMap.put(name, readProperty(name, o));
            }

        }


        return fieldMap;
    }

    public static Object readProperty(String key, Object value) {
        if (PatchProxy.isSupport(new Object[]{key, value}, null, changeQuickRedirect, true, "6ae51b84958e15118ac4758039f5c51c", 4611686018427387904L, new Class[]{String.class, Object.class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{key, value}, null, changeQuickRedirect, true, "6ae51b84958e15118ac4758039f5c51c", new Class[]{String.class, Object.class}, Object.class);
        }
        // A null or empty key returns null before substring is reached.
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        // Builds a getter name by upper-casing the first letter, e.g. key "price" becomes
        // getPrice; getters of the form isX are not tried.
        String methodName = "get" + key.substring(0, 1).toUpperCase() + key.substring(1);
        Method method;
        try {
            // getMethod finds only public methods with no parameters; any lookup or invocation
            // failure, including a null value object, is caught and gives null.
            method = value.getClass().getMethod(methodName);
            return method.invoke(value);
        } catch (Exception e) {
            return null;
        }
    }
}
