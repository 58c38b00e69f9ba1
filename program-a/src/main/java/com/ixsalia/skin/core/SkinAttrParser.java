/*
 * Extracts skinnable attributes from an inflated view: each one whose name matches a SkinType and
 * whose value references a resource becomes a SkinAttribute holding the resource's entry name and
 * that type.
 */
package com.ixsalia.skin.core;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.ixsalia.skin.attr.SkinAttribute;
import com.ixsalia.skin.attr.SkinType;

import java.util.ArrayList;
import java.util.List;

public class SkinAttrParser {

    /**
     * Attributes keep their XML order, and no match gives an empty list rather than null.
     */
    public static List<SkinAttribute> parseSkinAttrs(Context context, AttributeSet attrs) {
        List<SkinAttribute> list = new ArrayList<>();
        for (int i = 0, size = attrs.getAttributeCount(); i < size; i++) {
            String attrName = attrs.getAttributeName(i);
            String attrValue = attrs.getAttributeValue(i);
            SkinType skinType = findSkinType(attrName);
            if (skinType != null) {
                String resName = resolveResName(context, attrValue);
                if (!TextUtils.isEmpty(resName)) {
                    SkinAttribute skinAttribute = new SkinAttribute(resName, skinType);
                    list.add(skinAttribute);
                }
            }
        }
        return list;
    }

    private static String resolveResName(Context context, String attrValue){
        if(attrValue.startsWith("@")){
            int resId = Integer.parseInt(attrValue.substring(1));
            try {
                return context.getResources().getResourceEntryName(resId);
            }catch (Exception e){
                e.printStackTrace();
                return null;
            }
        }
        return null;

    }

    /**
     * Scans every SkinType for an exact name match; null means the attribute is not skinnable.
     */
    private static SkinType findSkinType(String resName){
        for (SkinType next : SkinType.values()) {
            if(next.getResName().equals(resName)){
                return next;
            }
        }
        return null;
    }
}
