/*
 * Stores a list of Long values as one comma-separated string and reads it back; despite the method
 * names, no JSON is involved. toJson writes each value followed by a comma, so [1, 2] becomes
 * "1,2," and an empty list becomes "". fromJson splits on commas, parses each part and skips any
 * part that does not parse.
 */
package com.sankuai.erp.retail.business.data.converter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class LongListConverter {

    public static ChangeQuickRedirect changeQuickRedirect;

    public LongListConverter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1153a32d026617afc4cd7a225e6d20f6", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1153a32d026617afc4cd7a225e6d20f6", new Class[0], Void.TYPE);
        }
    }

    public List<Long> fromJson(String json) {
        if (PatchProxy.isSupport(new Object[]{json}, this, changeQuickRedirect, false, "0aeb10a40f8ce71bfa5f7441f3e28a9e", 4611686018427387904L, new Class[]{String.class}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{json}, this, changeQuickRedirect, false, "0aeb10a40f8ce71bfa5f7441f3e28a9e", new Class[]{String.class}, List.class);
        }
        // A null input gives null, matching toJson's handling of a null list.
        if (json == null) {
            return null;
        }
        // String.split drops trailing empty strings, so the final comma written by toJson adds no
        // element: "1,2," splits into ["1","2"].
        String[] split = json.split(",");
        List<Long> arrayList = new ArrayList<>();
        for (String part : split) {
            // A part that is not a number raises NumberFormatException, is printed and then
            // skipped. For example, "1,,2" gives [1, 2], and "" splits into [""], so it reads back
            // as an empty list.
            try {
                arrayList.add(Long.valueOf(part));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return arrayList;
    }

    public String toJson(List<Long> list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, changeQuickRedirect, false, "d588fe726a4a6d79dc29e5f7a82bb3b9", 4611686018427387904L, new Class[]{List.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{list}, this, changeQuickRedirect, false, "d588fe726a4a6d79dc29e5f7a82bb3b9", new Class[]{List.class}, String.class);
        }
        if (list == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        // A null element is appended as the text "null", which fromJson later skips as unparsable,
        // so null elements are lost on a round trip.
        for (Long l2 : list) {
            sb.append(l2);
            sb.append(",");
        }
        return sb.toString();
    }
}
