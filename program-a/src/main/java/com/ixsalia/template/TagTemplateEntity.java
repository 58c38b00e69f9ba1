/*
 * Holds one label print template as read from JSON by Moshi: its identity and paper geometry, a
 * logo item, twelve fixed product items and a list of extra items, where every item is a
 * TagTemplateItemCheckEntity. In code, instances are made through the nested builder, because the
 * constructor is private. The constructor copies the extra-item list into the entity's own list
 * but shares every other reference. replaceContentToBuilder rebuilds each fixed item with label
 * contents taken from a name-to-text map and returns the finished template. toBuilder rebuilds the
 * items unchanged and returns the builder, so a caller can adjust fields before build.
 * getTotalTagTemplateItemCheckEntity flattens the items into one ordered list, and equals and
 * hashCode compare templates by value.
 */
package com.ixsalia.template;

import com.squareup.moshi.Json;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The public non-final fields (name, sizes, paper type, gap height) can be changed after
 * construction. All of them except gapHeight take part in equals and hashCode, so changing one
 * alters the hash of an instance already stored in a hash-based collection.
 */
public class TagTemplateEntity implements Serializable {
    /**
     * Fixed serialization version; changing it makes Java serialization reject instances written
     * with the old value.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 标签模板ID
     */
    @Json(name = "tagTemplateID")
    public final long tagTemplateID;

    /**
     * 标签模板名称
     */
    @Json(name = "tagTemplateName")
    public String tagTemplateName;

    /**
     * 「Logo」
     */
    @Json(name = "logo")
    public final TagTemplateItemCheckEntity logo;

    /**
     * 标签模板宽度 对应打印纸标签宽度
     */
    @Json(name = "sizeWidth")
    public int sizeWidth;

    /**
     * 标签模板高度 对应打印纸标签高度
     */
    @Json(name = "sizeHigh")
    public int sizeHigh;

    /**
     * 「商品名称」
     */
    @Json(name = "productName")
    public final TagTemplateItemCheckEntity productName;

    /**
     * 「价格」
     */
    @Json(name = "productPrice")
    public final TagTemplateItemCheckEntity productPrice;

    /**
     * 「会员价」
     */
    @Json(name = "productVipPrice")
    public final TagTemplateItemCheckEntity productVipPrice;

    /**
     * 「条形码内容」
     */
    @Json(name = "productBarcode")
    public final TagTemplateItemCheckEntity productBarcode;

    /***
     * 数量
     */
    @Json(name = "productAmount")
    public final TagTemplateItemCheckEntity productAmount;

    /**
     * 「重量」
     */
    @Json(name = "productWeigh")
    public final TagTemplateItemCheckEntity productWeigh;

    /**
     * 「备注」
     */
    @Json(name = "productMark")
    public final TagTemplateItemCheckEntity productMark;

    /**
     * 「日期」
     */
    @Json(name = "productCreateDate")
    public final TagTemplateItemCheckEntity productCreateDate;

    /**
     *  保质期
     */
    @Json(name = "productGuaranteePeriod")
    public final TagTemplateItemCheckEntity productGuaranteePeriod;

    /**
     * 产地
     */
    @Json(name = "productOriginPlace")
    public final TagTemplateItemCheckEntity productOriginPlace;

    /**
     * 商品规格
     */
    @Json(name = "productSpecification")
    public final TagTemplateItemCheckEntity productSpecification;

    /**
     * 配料表
     */
    @Json(name = "productIngredientDescription")
    public final TagTemplateItemCheckEntity productIngredientDescription;

    /**
     * 扩展数据
     */
    @Json(name = "extendTagTemplateLabel")
    private final List<TagTemplateItemCheckEntity> extendTagTemplateItemCheckEntity = new ArrayList<>();

    /**
     * 纸张类型
     */
    @Json(name = "paperType")
    public int paperType;

    /**
     * 间隙高度
     */
    @Json(name = "gapHeight")
    public int gapHeight;

    /***
     * 模板编号
     */
    @Json(name = "tagTemplateSortNo")
    public final int tagTemplateSortNo;


    /**
     * Builds a new template in which the logo and all twelve fixed items pass through
     * TagTemplateItemCheckEntity.replaceContentToBuilder. Any label whose name is a key of
     * replaceDataMap therefore gets that key's value as content. Scalar fields are copied as they
     * are, and input's fields are only read. Every fixed item and the logo of input must be
     * non-null, because the item-level copy reads their fields directly and would throw
     * NullPointerException.
     */
    public static TagTemplateEntity replaceContentToBuilder(TagTemplateEntity input, HashMap<String, String> replaceDataMap) {
        TagTemplateEntityBuilder builder = new TagTemplateEntityBuilder();
        builder.setTagTemplateSortNo(input.tagTemplateSortNo);
        builder.setTagTemplateID(input.tagTemplateID);
        builder.setTagTemplateName(input.tagTemplateName);

        builder.setSizeWidth(input.sizeWidth);
        builder.setSizeHigh(input.sizeHigh);
        builder.setPaperType(input.paperType);

        {
            // Each block builds a new item object, so the result never shares its logo or fixed
            // item objects with input.
            builder.setLogo(TagTemplateItemCheckEntity.replaceContentToBuilder(input.logo, replaceDataMap).build());
        }
        {
            builder.setProductName(TagTemplateItemCheckEntity.replaceContentToBuilder(input.productName, replaceDataMap).build());
        }
        {
            builder.setProductPrice(TagTemplateItemCheckEntity.replaceContentToBuilder(input.productPrice, replaceDataMap).build());
        }
        {
            builder.setProductVipPrice(TagTemplateItemCheckEntity.replaceContentToBuilder(input.productVipPrice, replaceDataMap).build());
        }
        {
            builder.setProductBarcode(TagTemplateItemCheckEntity.replaceContentToBuilder(input.productBarcode, replaceDataMap).build());
        }
        {
            builder.setProductAmount(TagTemplateItemCheckEntity.replaceContentToBuilder(input.productAmount, replaceDataMap).build());
        }
        {
            builder.setProductWeigh(TagTemplateItemCheckEntity.replaceContentToBuilder(input.productWeigh, replaceDataMap).build());
        }
        {
            builder.setProductMark(TagTemplateItemCheckEntity.replaceContentToBuilder(input.productMark, replaceDataMap).build());
        }
        {
            builder.setProductCreateDate(TagTemplateItemCheckEntity.replaceContentToBuilder(input.productCreateDate, replaceDataMap).build());
        }
        {
            builder.setProductGuaranteePeriod(TagTemplateItemCheckEntity.replaceContentToBuilder(input.productGuaranteePeriod, replaceDataMap).build());
        }
        {
            builder.setProductOriginPlace(TagTemplateItemCheckEntity.replaceContentToBuilder(input.productOriginPlace, replaceDataMap).build());
        }
        {
            builder.setProductSpecification(TagTemplateItemCheckEntity.replaceContentToBuilder(input.productSpecification, replaceDataMap).build());
        }
        {
            builder.setProductIngredientDescription(TagTemplateItemCheckEntity.replaceContentToBuilder(input.productIngredientDescription, replaceDataMap).build());
        }
        // gapHeight is carried over even though equals and hashCode ignore it, so the copy keeps
        // the same gap.
        builder.setGapHeight(input.gapHeight);
        // The extended items skip substitution: the builder takes input's list by reference, and
        // build copies it into a new ArrayList that holds the same item objects with their
        // contents unchanged.
        builder.setExtendTagTemplateItemCheckEntity(input.extendTagTemplateItemCheckEntity);
        return builder.build();
    }

    /**
     * Returns a builder that is not yet built, preloaded from input, so a caller can override some
     * setters before build. The logo and fixed items are rebuilt as new objects through
     * TagTemplateItemCheckEntity.toBuilder, so adding or removing labels on them does not reach
     * input; each of them must be non-null.
     */
    public static TagTemplateEntityBuilder toBuilder(TagTemplateEntity input) {
        TagTemplateEntityBuilder builder = new TagTemplateEntityBuilder();
        builder.setTagTemplateSortNo(input.tagTemplateSortNo);
        builder.setTagTemplateID(input.tagTemplateID);
        builder.setTagTemplateName(input.tagTemplateName);

        builder.setSizeWidth(input.sizeWidth);
        builder.setSizeHigh(input.sizeHigh);
        builder.setPaperType(input.paperType);

        {
            builder.setLogo(TagTemplateItemCheckEntity.toBuilder(input.logo).build());
        }
        {
            builder.setProductName(TagTemplateItemCheckEntity.toBuilder(input.productName).build());
        }
        {
            builder.setProductPrice(TagTemplateItemCheckEntity.toBuilder(input.productPrice).build());
        }
        {
            builder.setProductVipPrice(TagTemplateItemCheckEntity.toBuilder(input.productVipPrice).build());
        }
        {
            builder.setProductBarcode(TagTemplateItemCheckEntity.toBuilder(input.productBarcode).build());
        }
        {
            builder.setProductAmount(TagTemplateItemCheckEntity.toBuilder(input.productAmount).build());
        }
        {
            builder.setProductWeigh(TagTemplateItemCheckEntity.toBuilder(input.productWeigh).build());
        }
        {
            builder.setProductMark(TagTemplateItemCheckEntity.toBuilder(input.productMark).build());
        }
        {
            builder.setProductCreateDate(TagTemplateItemCheckEntity.toBuilder(input.productCreateDate).build());
        }
        {
            builder.setProductGuaranteePeriod(TagTemplateItemCheckEntity.toBuilder(input.productGuaranteePeriod).build());
        }
        {
            builder.setProductOriginPlace(TagTemplateItemCheckEntity.toBuilder(input.productOriginPlace).build());
        }
        {
            builder.setProductSpecification(TagTemplateItemCheckEntity.toBuilder(input.productSpecification).build());
        }
        {
            builder.setProductIngredientDescription(TagTemplateItemCheckEntity.toBuilder(input.productIngredientDescription).build());
        }
        builder.setGapHeight(input.gapHeight);
        // The builder holds input's own extended list until build copies it, so a change to
        // input's list made before build shows up in the built entity.
        builder.setExtendTagTemplateItemCheckEntity(input.extendTagTemplateItemCheckEntity);
        return builder;
    }

    /**
     * Primitive fields are compared first as a cheap early exit. Then come the name, the logo and
     * the fixed items, and last the extended lists. gapHeight is not compared, so two templates
     * that differ only in gap height are equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (null != obj) {
            Class objClass = obj.getClass();
            // Compares exact classes rather than using instanceof, so an instance of a subclass
            // never equals a TagTemplateEntity.
            if (TagTemplateEntity.class == objClass) {
                TagTemplateEntity that = (TagTemplateEntity) obj;
                if (this.tagTemplateSortNo != that.tagTemplateSortNo) {
                    return false;
                }
                if (this.tagTemplateID != that.tagTemplateID) {
                    return false;
                }
                if (this.sizeWidth != that.sizeWidth) {
                    return false;
                }
                if (this.sizeHigh != that.sizeHigh) {
                    return false;
                }
                if (this.paperType != that.paperType) {
                    return false;
                }
                // Null-safe comparison: two null values match, but a null and a non-null value do
                // not. Every object field below uses the same pattern.
                if (this.tagTemplateName != null ? !this.tagTemplateName.equals(that.tagTemplateName) : that.tagTemplateName != null) {
                    return false;
                }
                if (this.logo != null ? !this.logo.equals(that.logo) : that.logo != null) {
                    return false;
                }
                if (this.productName != null ? !this.productName.equals(that.productName) : that.productName != null) {
                    return false;
                }
                if (this.productPrice != null ? !this.productPrice.equals(that.productPrice) : that.productPrice != null) {
                    return false;
                }
                if (this.productVipPrice != null ? !this.productVipPrice.equals(that.productVipPrice) : that.productVipPrice != null) {
                    return false;
                }
                if (this.productBarcode != null ? !this.productBarcode.equals(that.productBarcode) : that.productBarcode != null) {
                    return false;
                }
                if (this.productAmount != null ? !this.productAmount.equals(that.productAmount) : that.productAmount != null) {
                    return false;
                }
                if (this.productWeigh != null ? !this.productWeigh.equals(that.productWeigh) : that.productWeigh != null) {
                    return false;
                }
                if (this.productMark != null ? !this.productMark.equals(that.productMark) : that.productMark != null) {
                    return false;
                }
                if (this.productCreateDate != null ? !this.productCreateDate.equals(that.productCreateDate) : that.productCreateDate != null) {
                    return false;
                }
                if (this.productGuaranteePeriod != null ? !this.productGuaranteePeriod.equals(that.productGuaranteePeriod) : that.productGuaranteePeriod != null) {
                    return false;
                }
                if (this.productOriginPlace != null ? !this.productOriginPlace.equals(that.productOriginPlace) : that.productOriginPlace != null) {
                    return false;
                }
                if (this.productSpecification != null ? !this.productSpecification.equals(that.productSpecification) : that.productSpecification != null) {
                    return false;
                }
                if (this.productIngredientDescription != null ? !this.productIngredientDescription.equals(that.productIngredientDescription) : that.productIngredientDescription != null) {
                    return false;
                }
                // List equality depends on order: the same extra items in a different order make
                // the templates unequal.
                return this.extendTagTemplateItemCheckEntity != null ? this.extendTagTemplateItemCheckEntity.equals(that.extendTagTemplateItemCheckEntity) : that.extendTagTemplateItemCheckEntity == null;

            }
        }

        return false;
    }

    /**
     * 获取标签内容表
     */
    public ArrayList<TagTemplateItemCheckEntity> getTotalTagTemplateItemCheckEntity() {
        // Returns a new list, so a caller can add or remove entries without touching this
        // template, though the item objects are shared. The order is fixed: the twelve fixed items
        // from product name to ingredient description, then the extended items in stored order.
        // The logo is not included. A null fixed item is added as a null entry, so the size is
        // always 12 plus the extended count, for example 15 with three extended items.
        ArrayList<TagTemplateItemCheckEntity> items = new ArrayList<>();
        items.add(productName);
        items.add(productPrice);
        items.add(productVipPrice);
        items.add(productBarcode);
        items.add(productAmount);
        items.add(productWeigh);
        items.add(productMark);
        items.add(productCreateDate);
        items.add(productGuaranteePeriod);
        items.add(productOriginPlace);
        items.add(productSpecification);
        items.add(productIngredientDescription);
        items.addAll(extendTagTemplateItemCheckEntity);

        return items;
    }


    /**
     * Chains the fields with multiplier 31 over exactly the fields equals compares, with gapHeight
     * left out in both, so equal templates always hash equally. The field order here differs from
     * equals, which does not matter for that consistency.
     */
    @Override
    public int hashCode() {
        // Folds the 64-bit ID into 32 bits by XOR of its high and low halves, as Long.hashCode
        // does. For ID 4294967298 (high half 1, low half 2) the seed is 3.
        int result =
                (int) (this.tagTemplateID ^ (this.tagTemplateID >>> 32));
        result = 31 * result + tagTemplateSortNo;
        result = 31 * result + (this.tagTemplateName != null ? this.tagTemplateName.hashCode() : 0);
        result = 31 * result + (this.logo != null ? this.logo.hashCode() : 0);
        result = 31 * result + sizeWidth;
        result = 31 * result + sizeHigh;
        result = 31 * result + (this.productName != null ? this.productName.hashCode() : 0);
        result = 31 * result + (this.productPrice != null ? this.productPrice.hashCode() : 0);
        result = 31 * result + (this.productVipPrice != null ? this.productVipPrice.hashCode() : 0);
        result = 31 * result + (this.productBarcode != null ? this.productBarcode.hashCode() : 0);
        result = 31 * result + (this.productAmount != null ? this.productAmount.hashCode() : 0);
        result = 31 * result + (this.productWeigh != null ? this.productWeigh.hashCode() : 0);
        result = 31 * result + (this.productMark != null ? this.productMark.hashCode() : 0);
        result = 31 * result + (this.productCreateDate != null ? this.productCreateDate.hashCode() : 0);
        result = 31 * result + (this.productGuaranteePeriod != null ? this.productGuaranteePeriod.hashCode() : 0);
        result = 31 * result + (this.productOriginPlace != null ? this.productOriginPlace.hashCode() : 0);
        result = 31 * result + (this.productSpecification != null ? this.productSpecification.hashCode() : 0);
        result = 31 * result + (this.productIngredientDescription != null ? this.productIngredientDescription.hashCode() : 0);
        result = 31 * result + paperType;
        result = 31 * result + (this.extendTagTemplateItemCheckEntity != null ? this.extendTagTemplateItemCheckEntity.hashCode() : 0);
        return result;
    }

    /**
     * Name and item references are taken from the builder as they are, so one builder built twice
     * gives entities that share the same item objects. The extended list is copied with addAll, so
     * later changes to the builder's list do not affect this entity. A null list set on the
     * builder makes this throw NullPointerException.
     */
    private TagTemplateEntity(TagTemplateEntityBuilder builder) {
        this.tagTemplateSortNo = builder.tagTemplateSortNo;
        this.tagTemplateID = builder.tagTemplateID;
        this.tagTemplateName = builder.tagTemplateName;
        this.logo = builder.logo;
        this.sizeWidth = builder.sizeWidth;
        this.sizeHigh = builder.sizeHigh;
        this.productName = builder.productName;
        this.productPrice = builder.productPrice;
        this.productVipPrice = builder.productVipPrice;
        this.productBarcode = builder.productBarcode;
        this.productAmount = builder.productAmount;
        this.productWeigh = builder.productWeigh;
        this.productMark = builder.productMark;
        this.productCreateDate = builder.productCreateDate;
        this.productGuaranteePeriod = builder.productGuaranteePeriod;
        this.productOriginPlace = builder.productOriginPlace;
        this.productSpecification = builder.productSpecification;
        this.productIngredientDescription = builder.productIngredientDescription;
        this.paperType = builder.paperType;
        this.gapHeight = builder.gapHeight;
        this.extendTagTemplateItemCheckEntity.addAll(builder.extendTagTemplateItemCheckEntity);
    }

    /**
     * Defaults when a setter is not called are 0 for numbers, null for the name and every item,
     * and an empty extended list. Each setter returns this for chaining. build can be called more
     * than once, and each call makes a new entity from the current state.
     */
    public static final class TagTemplateEntityBuilder {
        /**
         * These two fields are public, so they can also be assigned directly without their
         * setters.
         */
        public int tagTemplateSortNo;
        public long tagTemplateID;
        private String tagTemplateName;
        private TagTemplateItemCheckEntity logo;
        private int sizeWidth;
        private int sizeHigh;
        private TagTemplateItemCheckEntity productName;
        private TagTemplateItemCheckEntity productPrice;
        private TagTemplateItemCheckEntity productVipPrice;
        private TagTemplateItemCheckEntity productBarcode;
        private TagTemplateItemCheckEntity productAmount;
        private TagTemplateItemCheckEntity productWeigh;
        private TagTemplateItemCheckEntity productMark;
        private TagTemplateItemCheckEntity productCreateDate;
        private TagTemplateItemCheckEntity productGuaranteePeriod;
        private TagTemplateItemCheckEntity productOriginPlace;
        private TagTemplateItemCheckEntity productSpecification;
        private TagTemplateItemCheckEntity productIngredientDescription;
        /**
         * Starts empty so that build works without a call to setExtendTagTemplateItemCheckEntity.
         */
        private List<TagTemplateItemCheckEntity> extendTagTemplateItemCheckEntity = new ArrayList<>();

        private int paperType;
        private int gapHeight;

        public TagTemplateEntityBuilder setTagTemplateID(long tagTemplateID) {
            this.tagTemplateID = tagTemplateID;
            return this;
        }

        public TagTemplateEntityBuilder() {
        }

        public  TagTemplateEntity build() {
            return new TagTemplateEntity(this);
        }

        public TagTemplateEntityBuilder setTagTemplateName(String tagTemplateName) {
            this.tagTemplateName = tagTemplateName;
            return this;
        }

        public TagTemplateEntityBuilder setGapHeight(int gapHeight) {
            this.gapHeight = gapHeight;
            return this;
        }

        /**
         * Stores the given list itself rather than a copy. Its contents are read only when build
         * copies them, so changes made to the list between this call and build are included.
         */
        public TagTemplateEntityBuilder setExtendTagTemplateItemCheckEntity(List<TagTemplateItemCheckEntity> extendTagTemplateItemCheckEntity) {
            this.extendTagTemplateItemCheckEntity = extendTagTemplateItemCheckEntity;
            return this;
        }

        public TagTemplateEntityBuilder setPaperType(int paperType) {
            this.paperType = paperType;
            return this;
        }

        public TagTemplateEntityBuilder setSizeHigh(int sizeHigh) {
            this.sizeHigh = sizeHigh;
            return this;
        }

        public TagTemplateEntityBuilder setSizeWidth(int sizeWidth) {
            this.sizeWidth = sizeWidth;
            return this;
        }

        public TagTemplateEntityBuilder setTagTemplateSortNo(int tagTemplateSortNo) {
            this.tagTemplateSortNo = tagTemplateSortNo;
            return this;
        }

        public TagTemplateEntityBuilder setLogo(TagTemplateItemCheckEntity logo) {
            this.logo = logo;
            return this;
        }

        public TagTemplateEntityBuilder setProductAmount(TagTemplateItemCheckEntity productAmount) {
            this.productAmount = productAmount;
            return this;
        }

        public TagTemplateEntityBuilder setProductBarcode(TagTemplateItemCheckEntity productBarcode) {
            this.productBarcode = productBarcode;
            return this;
        }

        public TagTemplateEntityBuilder setProductCreateDate(TagTemplateItemCheckEntity productCreateDate) {
            this.productCreateDate = productCreateDate;
            return this;
        }

        public TagTemplateEntityBuilder setProductGuaranteePeriod(TagTemplateItemCheckEntity productGuaranteePeriod) {
            this.productGuaranteePeriod = productGuaranteePeriod;
            return this;
        }

        public TagTemplateEntityBuilder setProductIngredientDescription(TagTemplateItemCheckEntity productIngredientDescription) {
            this.productIngredientDescription = productIngredientDescription;
            return this;
        }

        public TagTemplateEntityBuilder setProductMark(TagTemplateItemCheckEntity productMark) {
            this.productMark = productMark;
            return this;
        }

        public TagTemplateEntityBuilder setProductName(TagTemplateItemCheckEntity productName) {
            this.productName = productName;
            return this;
        }

        public TagTemplateEntityBuilder setProductOriginPlace(TagTemplateItemCheckEntity productOriginPlace) {
            this.productOriginPlace = productOriginPlace;
            return this;
        }

        public TagTemplateEntityBuilder setProductPrice(TagTemplateItemCheckEntity productPrice) {
            this.productPrice = productPrice;
            return this;
        }

        public TagTemplateEntityBuilder setProductSpecification(TagTemplateItemCheckEntity productSpecification) {
            this.productSpecification = productSpecification;
            return this;
        }

        public TagTemplateEntityBuilder setProductVipPrice(TagTemplateItemCheckEntity productVipPrice) {
            this.productVipPrice = productVipPrice;
            return this;
        }

        public TagTemplateEntityBuilder setProductWeigh(TagTemplateItemCheckEntity productWeigh) {
            this.productWeigh = productWeigh;
            return this;
        }
    }
}
