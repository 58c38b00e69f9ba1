package com.ixsalia.product;

import android.content.Context;
import android.text.TextUtils;

import com.ixsalia.db.entity.ProductAttributeRuleEntity;
import com.ixsalia.db.entity.SpecificationAttributesEntity;
import com.ixsalia.sapphire.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Small rules shared by the attribute dialogs: which groups share one block, the title of a
 * group, and the attributes preselected from a product type's groups.
 */
public class AttributeHelper {

    /** Groups 1, 2 and 3 (the built-in ones) are shown together in one block. */
    public static boolean shouldMergeGroup(long groupId) {
        return groupId >= 1L && groupId <= 3L;
    }

    /**
     * The group title as HTML: the name, then "required" in red for a mandatory group and
     * "multiple" for a group that allows several choices.
     */
    public static String buildGroupTitle(Context context, String groupName, boolean mandatory, boolean multipleSelect) {
        StringBuilder title = new StringBuilder(TextUtils.htmlEncode(groupName == null ? "" : groupName));
        if (mandatory) {
            title.append(" <font color=\"#FF4D4F\">")
                    .append(TextUtils.htmlEncode(context.getString(R.string.pos_attribute_group_required)))
                    .append("</font>");
        }
        if (multipleSelect) {
            title.append(" <font color=\"#999999\">")
                    .append(TextUtils.htmlEncode(context.getString(R.string.pos_attribute_group_multiple)))
                    .append("</font>");
        }
        return title.toString();
    }

    /**
     * The attributes that start selected: the default-selected rules of the given groups
     * ({@link SpecificationAttributesEntity}), or the default-selected rules themselves when the
     * items are rules. A null list gives an empty one.
     */
    public static ArrayList<ProductAttributeRuleEntity> toAttributeList(List<?> items) {
        ArrayList<ProductAttributeRuleEntity> result = new ArrayList<>();
        if (items == null) {
            return result;
        }
        for (Object item : items) {
            if (item instanceof SpecificationAttributesEntity) {
                for (ProductAttributeRuleEntity rule : ((SpecificationAttributesEntity) item).getProductAttributeRuleEntities()) {
                    if (rule.isDefaultSelect) {
                        result.add(rule);
                    }
                }
            } else if (item instanceof ProductAttributeRuleEntity) {
                if (((ProductAttributeRuleEntity) item).isDefaultSelect) {
                    result.add((ProductAttributeRuleEntity) item);
                }
            }
        }
        return result;
    }
}
