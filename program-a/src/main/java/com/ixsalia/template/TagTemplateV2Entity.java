/*
 * Serializable template description mapped by Moshi @Json names, covering paper size, gap type,
 * background and thumbnail paths, and the list of TagLabel elements placed on it. The constructor
 * is private, so in the shown code instances come only from TagTemplateV2Builder. toBuilder turns
 * an entity back into a builder with each label rebuilt through TagLabel.toBuilder.
 * replaceContentToBuilder does the same while substituting label content by name, and builds at
 * once. equals and hashCode use the same nine fields, and getItem and haveItem search labels by
 * labelName.
 */
package com.ixsalia.template;

import android.text.TextUtils;

import com.ixsalia.util.CollectionUtils;
import com.ixsalia.util.objects.ObjectUtils;
import com.squareup.moshi.Json;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 *  吊牌模板（纸张大小，间距类型+厚度，模板名称，[...模板详情列表...]）
 */
public class TagTemplateV2Entity implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 吊牌模板排序号
     */
    @Json(name = "tagTemplateSortNo")
    public final int tagTemplateSortNo;
    /**
     * 标签模板id
     */
    @Json(name = "tagTemplateID")
    public final long tagTemplateID;
    /**
     * 标签模板名称
     */
    @Json(name = "tagTemplateName")
    public String tagTemplateName;
    /**
     * 标签模板宽度
     */
    @Json(name = "sizeWidth")
    public int sizeWidth;
    /**
     * 标签模板高度
     */
    @Json(name = "sizeHigh")
    public int sizeHigh;
    /**
     * 标签模板尺寸间距
     */
    @Json(name = "gapType")
    public GapTypeEntity gapType;
    /**
     * 标签模板背景图
     */
    @Json(name = "background")
    public String background;
    /**
     * 标签模板背景缩略图
     */
    @Json(name = "thumbnail")
    public String thumbnail;

    /**
     * 标签item实体类
     */
    @Json(name = "labelList")
    public List<TagLabel> labelList = new ArrayList<>();

    /**
     * labelList starts as an empty list and receives the builder's labels through addAll, so the
     * entity holds its own list even though the label objects are the same ones the builder held.
     */
    private TagTemplateV2Entity(TagTemplateV2Builder builder) {
        tagTemplateSortNo = builder.tagTemplateSortNo;
        tagTemplateID = builder.tagTemplateID;
        tagTemplateName = builder.tagTemplateName;
        sizeWidth = builder.sizeWidth;
        sizeHigh = builder.sizeHigh;
        gapType = builder.gapType;
        background = builder.background;
        thumbnail = builder.thumbnail;
        labelList.addAll(builder.extendTagTemplateItemCheckEntity);
    }

    /**
     * Rebuilds each label through its own builder into a fresh list. gapType is passed as the same
     * reference, so the returned builder shares that object with the source entity.
     */
    public static TagTemplateV2Builder toBuilder(TagTemplateV2Entity tagTempleV2Entity) {
        List<TagLabel> extendTagLabel = new ArrayList<>();
        for (TagLabel label : tagTempleV2Entity.labelList) {
            extendTagLabel.add(TagLabel.toBuilder(label).build());
        }
        return new TagTemplateV2Builder()
                .setTagTemplateSortNo(tagTempleV2Entity.tagTemplateSortNo)
                .setTagTemplateID(tagTempleV2Entity.tagTemplateID)
                .setTagTemplateName(tagTempleV2Entity.tagTemplateName)
                .setSizeWidth(tagTempleV2Entity.sizeWidth)
                .setSizeHigh(tagTempleV2Entity.sizeHigh)
                .setGapType(tagTempleV2Entity.gapType)
                .setBackground(tagTempleV2Entity.background)
                .setThumbnail(tagTempleV2Entity.thumbnail)
                .setExtendTagTemplateItemCheckEntity(extendTagLabel);
    }

    /**
     * Returns a built entity, not a builder. A label whose name is a key of replaceMap gets the
     * mapped value as content, and all others are rebuilt unchanged. Example: a map of price to
     * 9.90 sets content 9.90 on the label named price and leaves a label named title as it was.
     */
    public static TagTemplateV2Entity replaceContentToBuilder(TagTemplateV2Entity tagTempleV2Entity, HashMap<String, String> replaceMap) {
        List<TagLabel> extendTagLabel = new ArrayList<>();
        for (TagLabel label : tagTempleV2Entity.labelList) {
            TagLabel itemLabel;
            // Labels with a null or empty labelName are never replaced.
            if (!TextUtils.isEmpty(label.labelName) && replaceMap.containsKey(label.labelName)) {
                itemLabel = TagLabel.toBuilder(label).setContent(replaceMap.get(label.labelName)).build();
            } else {
                itemLabel = TagLabel.toBuilder(label).build();
            }
            extendTagLabel.add(itemLabel);
        }
        return new TagTemplateV2Builder()
                .setTagTemplateSortNo(tagTempleV2Entity.tagTemplateSortNo)
                .setTagTemplateID(tagTempleV2Entity.tagTemplateID)
                .setTagTemplateName(tagTempleV2Entity.tagTemplateName)
                .setSizeWidth(tagTempleV2Entity.sizeWidth)
                .setSizeHigh(tagTempleV2Entity.sizeHigh)
                .setGapType(tagTempleV2Entity.gapType)
                .setBackground(tagTempleV2Entity.background)
                .setThumbnail(tagTempleV2Entity.thumbnail)
                .setExtendTagTemplateItemCheckEntity(extendTagLabel)
                .build();
    }

    @Override
    public boolean equals(Object o) {
        // Requires the exact same class, so a subclass instance is never equal. Reference fields
        // go through ObjectUtils.equals, and labelList through List equality, which compares
        // labels in order.
        if (this == o) {
            return true;
        } else if (o == null || TagTemplateV2Entity.class != o.getClass()) {
            return false;
        } else {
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
    }

    /**
     * Returns what CollectionUtils.findFirst yields for the first label whose labelName equals
     * key; haveItem runs the same search and treats a non-null result as a match.
     */
    public TagLabel getItem(String key) {
        return CollectionUtils.findFirst(labelList, item -> ObjectUtils.equals(item.labelName, key));
    }

    @Override
    public int hashCode() {
        // Hashes the same fields that equals compares, so equal entities get equal hashes.
        return java.util.Objects.hash(
                tagTemplateSortNo,
                tagTemplateID,
                tagTemplateName,
                background,
                sizeWidth,
                sizeHigh,
                gapType,
                labelList,
                thumbnail);
    }

    public boolean haveItem(String labelName) {
        return CollectionUtils.findFirst(labelList, tagTemplateItemCheckEntity -> ObjectUtils.equals(tagTemplateItemCheckEntity.labelName, labelName)) != null;
    }

    public static final class TagTemplateV2Builder {
        private int tagTemplateSortNo;
        private long tagTemplateID;
        private String tagTemplateName;
        private int sizeWidth;
        private int sizeHigh;
        private GapTypeEntity gapType;
        /**
         * Unlike the other builder fields, this one is public.
         */
        public String background;
        private String thumbnail;
        private List<TagLabel> extendTagTemplateItemCheckEntity;

        /**
         * Labels default to an empty list, so calling build without
         * setExtendTagTemplateItemCheckEntity yields an entity with no labels.
         */
        public TagTemplateV2Builder() {
            extendTagTemplateItemCheckEntity = new ArrayList<>();
        }

        /**
         * Replaces any gap set before with a new GapTypeEntity of paper type 0 and gap height 2; a
         * later setGapType overrides it in turn.
         */
        public TagTemplateV2Builder useDefaultGap(){
            GapTypeEntity.GapTypeBuilder gapTypeBuilder = new GapTypeEntity.GapTypeBuilder();
            gapTypeBuilder.setPaperType(0);
            gapTypeBuilder.setGapHeight(2);
            gapType = gapTypeBuilder.build();
            return this;
        }

        public TagTemplateV2Builder setTagTemplateID(long tagTemplateID) {
            this.tagTemplateID = tagTemplateID;
            return this;
        }

        public TagTemplateV2Entity build() {
            return new TagTemplateV2Entity(this);
        }

        public TagTemplateV2Builder setTagTemplateName(String tagTemplateName) {
            this.tagTemplateName = tagTemplateName;
            return this;
        }

        public TagTemplateV2Builder setBackground(String background) {
            this.background = background;
            return this;
        }

        public TagTemplateV2Builder setThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
            return this;
        }

        /**
         * Stores the list reference; build copies its elements into the entity's own list.
         */
        public TagTemplateV2Builder setExtendTagTemplateItemCheckEntity(List<TagLabel> extendTagTemplateItemCheckEntity) {
            this.extendTagTemplateItemCheckEntity = extendTagTemplateItemCheckEntity;
            return this;
        }

        public TagTemplateV2Builder setSizeHigh(int sizeHigh) {
            this.sizeHigh = sizeHigh;
            return this;
        }

        public TagTemplateV2Builder setSizeWidth(int sizeWidth) {
            this.sizeWidth = sizeWidth;
            return this;
        }

        public TagTemplateV2Builder setTagTemplateSortNo(int tagTemplateSortNo) {
            this.tagTemplateSortNo = tagTemplateSortNo;
            return this;
        }

        public TagTemplateV2Builder setGapType(GapTypeEntity gapType) {
            this.gapType = gapType;
            return this;
        }
    }
}
