/*
 * Converts a list of Long ids to and from a comma-separated string for storage. The untyped entry
 * points cast their argument and forward it to the typed methods.
 */
package com.sankuai.erp.member.sdk.data.convert;

import java.util.ArrayList;
import java.util.List;

public class LongConverter {

    // 非泛型入口，转交给对应的类型化转换方法
    @SuppressWarnings("unchecked")
    public Object convertToDatabaseValue(Object value) {
        // A value that is not a List fails the cast here with ClassCastException.
        return convertToDatabaseValue((List<Long>) value);
    }

    public Object convertToEntityProperty(Object value) {
        return convertToEntityProperty((String) value);
    }

    public List<Long> convertToEntityProperty(String dataStr) {
        if (dataStr == null) {
            return null;
        }
        // split drops the trailing empty piece, so "3,7," reads back as [3, 7]. A piece that
        // cannot be parsed is skipped after its stack trace is printed.
        String[] mStringArray = dataStr.split(",");
        List<Long> result = new ArrayList<>();
        for (String part : mStringArray) {
            try {
                result.add(Long.valueOf(part));
            } catch (NumberFormatException exception) {
                exception.printStackTrace();
            }
        }
        return result;
    }

    public String convertToDatabaseValue(List<Long> ids) {
        if (ids == null) {
            return null;
        }
        StringBuilder tmpString = new StringBuilder();

        for (Long v : ids) {
            // Every id is followed by a comma, so [3, 7] becomes "3,7,".
            tmpString.append(v).append(",");
        }
        return tmpString.toString();
    }

}
