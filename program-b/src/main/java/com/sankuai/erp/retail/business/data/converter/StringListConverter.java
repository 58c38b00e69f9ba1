/*
 * Turns a comma-separated string into a list of strings and back, with null passed through as null
 * in both directions. joinToString writes a comma after every element, trailing one included, and
 * splitToList splits on every comma. Unless PatchProxy reports a redirect, each method runs the
 * plain code that follows its check.
 */
package com.sankuai.erp.retail.business.data.converter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Arrays;
import java.util.List;

public class StringListConverter {

    public static ChangeQuickRedirect changeQuickRedirect;

    public StringListConverter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "96302c67875b4c738fa1e9b30cd9f47b", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "96302c67875b4c738fa1e9b30cd9f47b", new Class[0], Void.TYPE);
        }
    }


    public List<String> splitToList(String serializedString) {
        if (PatchProxy.isSupport(new Object[]{serializedString}, this, changeQuickRedirect, false, "b615b72a0f21c64c57ce50b3127c574f", 4611686018427387904L, new Class[]{String.class}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{serializedString}, this, changeQuickRedirect, false, "b615b72a0f21c64c57ce50b3127c574f", new Class[]{String.class}, List.class);
        }
        if (serializedString == null) {
            return null;
        }
        // String.split drops trailing empty strings, so "a,b," from joinToString comes back as [a,
        // b], while "" gives a one-element list holding "" and "a,,b" keeps the middle "".
        // Arrays.asList returns a fixed-size list, so add or remove on it throws
        // UnsupportedOperationException.
        return Arrays.asList(serializedString.split(","));
    }

    public String joinToString(List<String> strings) {
        if (PatchProxy.isSupport(new Object[]{strings}, this, changeQuickRedirect, false, "4674c42ac007642a28dfedbffd102bfe", 4611686018427387904L, new Class[]{List.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{strings}, this, changeQuickRedirect, false, "4674c42ac007642a28dfedbffd102bfe", new Class[]{List.class}, String.class);
        }
        if (strings == null) {
            return null;
        }
        StringBuilder string = new StringBuilder();
        for (String s : strings) {
            // A null element is appended as the text "null", and an element that holds a comma
            // splits into several on the way back.
            string.append(s);
            // The separator follows every element, so [a, b] becomes "a,b," and an empty list
            // becomes "", which splitToList reads as [""] rather than an empty list.
            string.append(",");
        }
        return string.toString();
    }


}
