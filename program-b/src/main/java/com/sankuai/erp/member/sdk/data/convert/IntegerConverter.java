package com.sankuai.erp.member.sdk.data.convert;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores a list of Integers as "1,2," in one text column, like LongConverter does for Longs.
 */
public class IntegerConverter {

    public List<Integer> convertToEntityProperty(String dataStr) {
        if (dataStr == null) {
            return null;
        }
        String[] mStringArray = dataStr.split(",");
        List<Integer> result = new ArrayList<>();
        for (String part : mStringArray) {
            try {
                result.add(Integer.valueOf(part));
            } catch (NumberFormatException exception) {
                exception.printStackTrace();
            }
        }
        return result;
    }

    public String convertToDatabaseValue(List<Integer> ids) {
        if (ids == null) {
            return null;
        }
        StringBuilder tmpString = new StringBuilder();
        for (Integer v : ids) {
            tmpString.append(v).append(",");
        }
        return tmpString.toString();
    }
}
