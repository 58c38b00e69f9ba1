/*
 * Represents one item of a label template, read from JSON by Moshi or built in code through the
 * nested builder. It holds a name, a shown flag, a checked flag and an ordered list of TagLabel
 * entries. replaceContentToBuilder and toBuilder both return a builder filled with copies of the
 * input's labels made through TagLabel.toBuilder. The first of them also swaps in new content for
 * labels whose name appears in a map. TagTemplateEntity calls both to copy its items, and equals
 * and hashCode compare all four fields by value.
 */
package com.ixsalia.template;

import android.text.TextUtils;

import com.squareup.moshi.Json;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TagTemplateItemCheckEntity implements Serializable, Cloneable {
    private static final long serialVersionUID = 1L;

    @Json(name = "checkName")
    public String checkName;

    @Json(name = "isShow")
    public boolean isShow;

    @Json(name = "isChecked")
    public boolean isChecked;

    @Json(name = "labelList")
    public ArrayList<TagLabel> labelList = new ArrayList<>();

    /**
     * input and its labelList must be non-null. Labels are copied in their original order. If a
     * label's name is non-empty and is a key of replaceDataMap, the copy's content becomes the
     * mapped value, which is null when the key maps to null. For example, a label named price with
     * map {price=12.50} gets content 12.50. A label with a null or empty name is never looked up
     * and is copied unchanged.
     */
    public static TagTemplateItemCheckEntityBuilder replaceContentToBuilder(TagTemplateItemCheckEntity input, HashMap<String, String> replaceDataMap) {
        TagTemplateItemCheckEntityBuilder builder = new TagTemplateItemCheckEntityBuilder();
        builder.checkName(input.checkName);
        builder.setShow(input.isShow);
        builder.setChecked(input.isChecked);

        for (TagLabel label : input.labelList) {
            TagLabel newLabel;
            if(!TextUtils.isEmpty(label.labelName) &&
                    replaceDataMap.containsKey(label.labelName)) {
                TagLabel.TagLabelBuilder tagLabelBuilder = TagLabel.toBuilder(label);
                tagLabelBuilder.setContent(replaceDataMap.get(label.labelName));
                newLabel = tagLabelBuilder.build();
            } else {
                newLabel = TagLabel.toBuilder(label).build();
            }
            builder.addLabel(newLabel);
        }
        return builder;
    }

    public static TagTemplateItemCheckEntityBuilder toBuilder(TagTemplateItemCheckEntity input) {
        TagTemplateItemCheckEntityBuilder builder = new TagTemplateItemCheckEntityBuilder();
        builder.checkName(input.checkName);
        builder.setShow(input.isShow);
        builder.setChecked(input.isChecked);

        for (TagLabel label : input.labelList) {
            TagLabel newLabel = TagLabel.toBuilder(label).build();
            builder.addLabel(newLabel);
        }
        return builder;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (null != obj) {
            Class objClass = obj.getClass();
            if (TagTemplateItemCheckEntity.class == objClass) {
                TagTemplateItemCheckEntity that = (TagTemplateItemCheckEntity) obj;
                if (this.isShow != that.isShow) {
                    return false;
                }
                if (this.isChecked != that.isChecked) {
                    return false;
                }
                if (this.checkName != null ? !this.checkName.equals(that.checkName) : that.checkName != null) {
                    return false;
                }
                // Label lists match only when they hold equal TagLabel entries in the same order.
                return this.labelList != null ? this.labelList.equals(that.labelList) : that.labelList == null;

            }
        }

        return false;
    }

    /**
     * Covers the same four fields as equals, so equal items hash equally.
     */
    @Override
    public int hashCode() {
        int result = this.checkName != null ? this.checkName.hashCode() : 0;
        result = 31 * result + (this.isShow ? 1 : 0);
        result = 31 * result + (this.isChecked ? 1 : 0);
        result = 31 * result + (this.labelList != null ? this.labelList.hashCode() : 0);
        return result;
    }

    /**
     * Copies the builder's labels into this item's own list, so labels added to the builder later
     * do not change an item already built.
     */
    private TagTemplateItemCheckEntity(TagTemplateItemCheckEntityBuilder builder) {
        this.checkName = builder.checkName;
        this.isShow = builder.isShow;
        this.isChecked = builder.isChecked;
        this.labelList.addAll(builder.labelList);
    }

    public static final class TagTemplateItemCheckEntityBuilder {
        private String checkName;
        private boolean isShow;
        private boolean isChecked;
        private List<TagLabel> labelList = new ArrayList<>();

        /**
         * Clears only the two flags; checkName and any labels already added stay.
         */
        public TagTemplateItemCheckEntityBuilder reset(){
            isShow = false;
            isChecked = false;
            return this;
        }

        public TagTemplateItemCheckEntityBuilder() {
        }

        public TagTemplateItemCheckEntity build() {
            return new TagTemplateItemCheckEntity(this);
        }

        public TagTemplateItemCheckEntityBuilder checkName(String checkName) {
            this.checkName = checkName;
            return this;
        }

        public TagTemplateItemCheckEntityBuilder setChecked(boolean checked) {
            isChecked = checked;
            return this;
        }

        public TagTemplateItemCheckEntityBuilder setShow(boolean show) {
            isShow = show;
            return this;
        }
        public TagTemplateItemCheckEntityBuilder addLabel(TagLabel label) {
            labelList.add(label);
            return this;
        }
    }

}
