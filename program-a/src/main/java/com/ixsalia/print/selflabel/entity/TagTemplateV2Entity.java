/*
 * Describes a label template as read by Moshi, with JSON field names fixed by the Json
 * annotations, and supports copying through a builder. The private constructor makes
 * TagTemplateV2Builder the only way shown to create one in code. toBuilder and
 * replaceContentToBuilder both read every field of an existing template and rebuild each TagLabel
 * through TagLabel.toBuilder, so the result gets a new label list instead of sharing the source's.
 * equals and hashCode use the same nine fields, and getItem and haveItem look labels up by
 * labelName.
 */
package com.ixsalia.print.selflabel.entity;

import android.text.TextUtils;

import com.ixsalia.util.CollectionUtils;
import com.ixsalia.util.objects.ObjectUtils;
import com.squareup.moshi.Json;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TagTemplateV2Entity implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 模板排序号
     */
    @Json(name = "tagTemplateSortNo")
    public final int tagTemplateSortNo;

    /**
     * 模板标识
     */
    @Json(name = "tagTemplateID")
    public final long tagTemplateID;

    /**
     * 模板名称
     */
    @Json(name = "tagTemplateName")
    public String tagTemplateName;

    /**
     * 宽度
     */
    @Json(name = "sizeWidth")
    public int sizeWidth;

    /**
     * 高度
     */
    @Json(name = "sizeHigh")
    public int sizeHigh;

    /**
     * gap类型
     */
    @Json(name = "gapType")
    public GapTypeEntity gapType;

    /**
     * 背景图
     */
    @Json(name = "background")
    public String background;


    /**
     * 缩略图
     */
    @Json(name = "thumbnail")
    public String thumbnail;

    /**
     * 标签内容
     */
    @Json(name = "labelList")
    public List<TagLabel> labelList = new ArrayList<>();

    /**
     * Returns a built copy, not a builder, in which each label whose non-empty labelName is a key
     * of textMap takes that key's value as its content; other labels are copied unchanged. For
     * example, textMap {"price": "9.90"} changes only the label named price.
     */
    public static TagTemplateV2Entity replaceContentToBuilder(TagTemplateV2Entity templateV2Entity, HashMap<String, String> textMap){
        List<TagLabel> tagLabels = new ArrayList<>();
        for (TagLabel item : templateV2Entity.labelList) {
            TagLabel tagLabel;
            // The isEmpty check runs first, so null or empty label names skip the map lookup
            // entirely.
            if (TextUtils.isEmpty(item.labelName) || !textMap.containsKey(item.labelName)) {
                tagLabel = TagLabel.toBuilder(item).build();
            } else {
                TagLabel.Builder itemBuilder = TagLabel.toBuilder(item);
                // If the map holds null for a present key, setContent receives null, since
                // containsKey already passed.
                itemBuilder.setContent(textMap.get(item.labelName));
                tagLabel = itemBuilder.build();
            }
            tagLabels.add(tagLabel);
        }

        // Scalar and reference fields pass through as they are; only the labels are rebuilt, so
        // gapType is shared with the source.
        TagTemplateV2Entity.TagTemplateV2Builder builder = new TagTemplateV2Entity.TagTemplateV2Builder();
        builder.withTagTemplateSortNo(templateV2Entity.tagTemplateSortNo);
        builder.withTagTemplateID(templateV2Entity.tagTemplateID);
        builder.withTagTemplateName(templateV2Entity.tagTemplateName);
        builder.withSizeWidth(templateV2Entity.sizeWidth);
        builder.withSizeHigh(templateV2Entity.sizeHigh);
        builder.withGapType(templateV2Entity.gapType);
        builder.withBackground(templateV2Entity.background);
        builder.withThumbnail(templateV2Entity.thumbnail);
        builder.withLabelList(tagLabels);
        return builder.build();
    }

    /**
     * Makes the same copy as replaceContentToBuilder without text substitution, but returns the
     * unbuilt builder so callers can change fields before build().
     */
    public static TagTemplateV2Entity.TagTemplateV2Builder toBuilder(TagTemplateV2Entity templateV2Entity) {
        List<TagLabel> tagLabels = new ArrayList<>();
        for (TagLabel item : templateV2Entity.labelList) {
            TagLabel tagLabel = TagLabel.toBuilder(item).build();
            tagLabels.add(tagLabel);
        }

        TagTemplateV2Entity.TagTemplateV2Builder builder = new TagTemplateV2Entity.TagTemplateV2Builder();
        builder.withTagTemplateSortNo(templateV2Entity.tagTemplateSortNo);
        builder.withTagTemplateID(templateV2Entity.tagTemplateID);
        builder.withTagTemplateName(templateV2Entity.tagTemplateName);
        builder.withSizeWidth(templateV2Entity.sizeWidth);
        builder.withSizeHigh(templateV2Entity.sizeHigh);
        builder.withGapType(templateV2Entity.gapType);
        builder.withBackground(templateV2Entity.background);
        builder.withThumbnail(templateV2Entity.thumbnail);
        builder.withLabelList(tagLabels);
        return builder;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Compares exact classes instead of using instanceof, so a subclass instance never equals
        // a TagTemplateV2Entity.
        if (o == null || TagTemplateV2Entity.class != o.getClass()) return false;
        TagTemplateV2Entity that = (TagTemplateV2Entity) o;
        return tagTemplateSortNo == that.tagTemplateSortNo
                && tagTemplateID == that.tagTemplateID
                && sizeWidth == that.sizeWidth
                && sizeHigh == that.sizeHigh
                && ObjectUtils.equals(tagTemplateName, that.tagTemplateName)
                && ObjectUtils.equals(background, that.background)
                && ObjectUtils.equals(gapType, that.gapType)
                && ObjectUtils.equals(labelList, that.labelList)
                && ObjectUtils.equals(thumbnail, that.thumbnail);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields that equals compares, so equal templates give equal hash
        // codes.
        return ObjectUtils.hash(tagTemplateSortNo,
                tagTemplateID,
                tagTemplateName,
                background,
                sizeWidth,
                sizeHigh,
                gapType,
                labelList,
                thumbnail);
    }

    /**
     * Returns the first label whose labelName equals type; when none matches, the result is null,
     * as the null check in haveItem relies on.
     */
    public TagLabel getItem(String type) {
        return CollectionUtils.findFirst(labelList, item -> ObjectUtils.equals(item.labelName, type));
    }

    public boolean haveItem(String type) {
        return CollectionUtils.findFirst(labelList, item -> ObjectUtils.equals(item.labelName, type)) != null;
    }

    /**
     * Copies the builder's fields; labels are added into this instance's own list, so later
     * changes to the list passed to withLabelList do not reach the entity, while a null list there
     * makes addAll throw.
     */
    private TagTemplateV2Entity(TagTemplateV2Builder builder) {
        this.tagTemplateSortNo = builder.tagTemplateSortNo;
        this.tagTemplateID = builder.tagTemplateID;
        this.tagTemplateName = builder.tagTemplateName;
        this.sizeWidth = builder.sizeWidth;
        this.sizeHigh = builder.sizeHigh;
        this.gapType = builder.gapType;
        this.background = builder.background;
        this.thumbnail = builder.thumbnail;
        this.labelList.addAll(builder.extendTagTemplateItemCheckEntity);
    }

    /**
     * Every setter returns the builder for chaining; unset fields stay at 0 or null, and
     * withGapType and withDefaultGapType overwrite each other, so the later call wins.
     */
    public static final class TagTemplateV2Builder {
        private int tagTemplateSortNo;
        private long tagTemplateID;
        private String tagTemplateName;
        private int sizeWidth;
        private int sizeHigh;
        private GapTypeEntity gapType;
        public String background;
        private String thumbnail;
        /**
         * Starts empty, so a builder with no withLabelList call yields a template with no labels.
         */
        private List<TagLabel> extendTagTemplateItemCheckEntity = new ArrayList<>();

        public TagTemplateV2Builder() {
        }

        public TagTemplateV2Builder withSizeHigh(int sizeHigh) {
            this.sizeHigh = sizeHigh;
            return this;
        }

        public TagTemplateV2Builder withSizeWidth(int sizeWidth) {
            this.sizeWidth = sizeWidth;
            return this;
        }

        public TagTemplateV2Builder withTagTemplateSortNo(int tagTemplateSortNo) {
            this.tagTemplateSortNo = tagTemplateSortNo;
            return this;
        }

        public TagTemplateV2Builder withTagTemplateName(String tagTemplateName) {
            this.tagTemplateName = tagTemplateName;
            return this;
        }

        public TagTemplateV2Builder withBackground(String background) {
            this.background = background;
            return this;
        }

        public TagTemplateV2Builder withThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
            return this;
        }

        // 默认gap类型：类型0，间隙2
        public TagTemplateV2Builder withDefaultGapType() {
            GapTypeEntity.Builder builder = new GapTypeEntity.Builder();
            builder.setPaperType(0);
            builder.setGapHeight(2);
            this.gapType = builder.build();
            return this;
        }

        /**
         * Can be called repeatedly; each call produces a separate entity with its own label list
         * but the same gapType object.
         */
        public TagTemplateV2Entity build() {
            return new TagTemplateV2Entity(this);
        }

        /**
         * Keeps the caller's list by reference until build() copies it.
         */
        public TagTemplateV2Builder withLabelList(List<TagLabel> extendTagTemplateItemCheckEntity) {
            this.extendTagTemplateItemCheckEntity = extendTagTemplateItemCheckEntity;
            return this;
        }

        public TagTemplateV2Builder withTagTemplateID(long tagTemplateID) {
            this.tagTemplateID = tagTemplateID;
            return this;
        }

        public TagTemplateV2Builder withGapType(GapTypeEntity gapType) {
            this.gapType = gapType;
            return this;
        }
    }

}
