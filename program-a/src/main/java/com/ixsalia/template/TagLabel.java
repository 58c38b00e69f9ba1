/*
 * Describes one item of a label template (a piece of text, a barcode, a line, a rectangle or an
 * image) as a flat set of public fields whose JSON keys match the field names. Instances are made
 * through the nested TagLabelBuilder, which starts from fixed defaults, takes setter calls and
 * then copies all of its fields into a new TagLabel in one build call. toBuilder reverses this so
 * that an existing item can be edited and rebuilt. entityToMap turns an item into a key/value map
 * with its content run through the item's format string, and equals/hashCode give value semantics
 * over most fields.
 */
package com.ixsalia.template;

import android.text.TextUtils;

import com.squareup.moshi.Json;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 描述:标签 （TEXT、BARCODE）是一种标签类型， ITEM（TEXT、BARCODE、LINE、RECTANGLE、IMAGE）是一个标签模板下属的一个单独的标签内容
 */
public class TagLabel implements Serializable {

    /**
     * Fixed serial version, so Java serialization keeps accepting stored instances as long as this
     * number stays the same.
     */
    private static final long serialVersionUID = 1L;
    @Json(name = "xM")
    public int xM;// 水平缩放倍数, 默认1
    @Json(name = "yM")
    public int yM;// 垂直缩放倍数, 默认1
    @Json(name = "x")
    public float x;// 起点x坐标
    @Json(name = "y")
    public float y;// 起点y坐标
    @Json(name = "fontType")
    public int fontType;// 字体类型，默认1
    @Json(name = "rotation")
    public float rotation;// 旋转角度，默认0
    @Json(name = "labelName")
    public String labelName;// 标签名称
    @Json(name = "content")
    public String content;// 标签模板的内容
    @Json(name = "titleLabel")
    public String titleLabel = "";// 标签标题
    @Json(name = "itemsType")
    public String itemsType;// 标签种类【TEXT、BARCODE、LINE、RECTANGLE、IMAGE】
    @Json(name = "format")
    public String format;// 格式化字符串
    @Json(name = "font")
    public String font;// 字库名称
    @Json(name = "fontHeight")
    public float fontHeight;// 字体大小 默认9
    @Json(name = "fontStyle")
    public int fontStyle;// 字体样式 默认1
    @Json(name = "barcodeHeight")
    public int barcodeHeight;// 条码高度 默认50
    @Json(name = "barcodeWidth")
    public int barcodeWidth;// 条码宽度
    @Json(name = "type")
    public String type;// 条码类型 默认"128"
    @Json(name = "readable")
    public boolean readable;// 是否打印条码下面的字符 默认打印
    @Json(name = "weightUnit")
    public int weightUnit;// 单位符号编码 默认0
    @Json(name = "narrow")
    public int narrow;// 窄线宽度 默认2
    @Json(name = "wide")
    public int wide;// 宽线宽度 默认3
    @Json(name = "isPrint")
    public boolean isPrint;// 是否打印
    @Json(name = "align")
    public int align;// 对齐方式
    @Json(name = "multiline")
    public boolean multiline;// 是否进行换行处理
    /**
     * Stored as given. The builder default is 0, since defaultValue does not set it.
     */
    @Json(name = "maxLine")
    public int maxLine;
    /**
     * width and height are carried through the builder and toBuilder, but equals, hashCode and
     * entityToMap all ignore them.
     */
    @Json(name = "width")
    public float width;
    @Json(name = "height")
    public float height;
    @Json(name = "onlyPreview")
    public boolean onlyPreview;
    /**
     * Defaults to 8 through the builder. equals, hashCode and entityToMap all leave it out.
     */
    @Json(name = "density")
    public int density;

    /**
     * Copies every builder field by plain assignment, so the label does not change if the builder
     * is changed or reused afterwards. A new field must be added here, in the builder, in
     * toBuilder and, where it matters, in equals and hashCode, or its value is silently dropped.
     */
    public TagLabel(TagLabelBuilder builder) {
        labelName = builder.labelName;
        font = builder.font;
        fontHeight = builder.fontHeight;
        fontStyle = builder.fontStyle;
        fontType = builder.fontType;
        rotation = builder.rotation;
        x = builder.x;
        y = builder.y;
        xM = builder.xM;
        yM = builder.yM;
        format = builder.format;
        titleLabel = builder.titleLabel;
        type = builder.type;
        barcodeHeight = builder.barcodeHeight;
        barcodeWidth = builder.barcodeWidth;
        readable = builder.readable;
        narrow = builder.narrow;
        wide = builder.wide;
        content = builder.content;
        itemsType = builder.itemsType;
        isPrint = builder.isPrint;
        align = builder.align;
        multiline = builder.multiline;
        maxLine = builder.maxLine;
        width = builder.width;
        height = builder.height;
        onlyPreview = builder.onlyPreview;
        density = builder.density;
        weightUnit = builder.weightUnit;
    }

    /**
     * Copies a label's values into a fresh builder. density has no setter, so it is copied
     * directly into the builder field.
     */
    public static TagLabelBuilder toBuilder(TagLabel tag) {
        // The new builder has already applied defaultValue, but each of those defaults is
        // overwritten below. A null font or format on the source therefore stays null in the copy
        // instead of falling back to a default, and toBuilder(tag).build() equals tag.
        TagLabelBuilder tagLabelBuilder = new TagLabelBuilder();
        tagLabelBuilder.setItemsType(tag.itemsType);
        tagLabelBuilder.setLabelName(tag.labelName);
        tagLabelBuilder.setFontHeight(tag.fontHeight);
        tagLabelBuilder.setFontStyle(tag.fontStyle);
        tagLabelBuilder.setFont(tag.font);
        tagLabelBuilder.setFontType(tag.fontType);
        tagLabelBuilder.rotation(tag.rotation);
        tagLabelBuilder.x(tag.x);
        tagLabelBuilder.y(tag.y);
        tagLabelBuilder.setXM(tag.xM);
        tagLabelBuilder.setYM(tag.yM);
        tagLabelBuilder.format(tag.format);
        tagLabelBuilder.type(tag.type);
        tagLabelBuilder.setBarcodeHeight(tag.barcodeHeight);
        tagLabelBuilder.setBarcodeWidth(tag.barcodeWidth);
        tagLabelBuilder.setReadable(tag.readable);
        tagLabelBuilder.setNarrow(tag.narrow);
        tagLabelBuilder.setWide(tag.wide);
        tagLabelBuilder.setContent(tag.content);
        tagLabelBuilder.setTitleLabel(tag.titleLabel);
        tagLabelBuilder.setPrint(tag.isPrint);
        tagLabelBuilder.setMultiline(tag.multiline);
        tagLabelBuilder.align(tag.align);
        tagLabelBuilder.setMaxLine(tag.maxLine);
        tagLabelBuilder.align(tag.align);
        tagLabelBuilder.setMaxLine(tag.maxLine);
        tagLabelBuilder.setWidth(tag.width);
        tagLabelBuilder.setHeight(tag.height);
        tagLabelBuilder.setWeightUnit(tag.weightUnit);
        tagLabelBuilder.setOnlyPreview(tag.onlyPreview);
        tagLabelBuilder.density = tag.density;
        return tagLabelBuilder;
    }

    /**
     * Builds a fresh map on each call, using keys named for the consumer of the map rather than
     * the field names. fontHeight, align, width, height, multiline, maxLine and the other layout
     * fields are not included.
     */
    public HashMap<String, Object> entityToMap() {
        HashMap<String, Object> map = new HashMap<>();
        // format is the pattern and content its only argument. With the default "%s" and content
        // "12.5" the entry is "12.5". With format "%s kg" it becomes "12.5 kg". A null content
        // under "%s" becomes the text "null".
        map.put("content", String.format(this.format, content));
        // TextUtils.isEmpty is true for both null and "", so either one gets the same fallback
        // font that the builder uses as its default.
        map.put("font", TextUtils.isEmpty(font) ? "TSS24.BF2" : font);
        map.put("rotation", this.rotation);
        map.put("x", this.x);
        map.put("y", this.y);
        map.put("x-multiplication", this.xM);
        map.put("y-multiplication", this.yM);
        map.put("labelName", this.labelName);
        map.put("itemsType", this.itemsType);
        map.put("barcodeType", this.type);
        // The weightUnit entry is always an empty string. The weightUnit field's number is not
        // read here.
        map.put("weightUnit", "");
        map.put("barcodebarcodeWidth", this.barcodeWidth);
        map.put("barcodebarcodeHeight", this.barcodeHeight);
        // The boolean is sent as the number 1 or 0.
        map.put("readable", this.readable ? 1 : 0);
        map.put("narrow", this.narrow);
        map.put("wide", this.wide);
        return map;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses getClass instead of instanceof, so an instance of a subclass never equals a plain
        // TagLabel.
        if (o == null || TagLabel.class != o.getClass()) return false;

        TagLabel tagLabel = (TagLabel) o;

        // Float fields are compared with !=, which means exact equality. For example, 1.0f and
        // 1.0000001f make two labels unequal.
        if (rotation != tagLabel.rotation) return false;
        if (x != tagLabel.x) return false;
        if (y != tagLabel.y) return false;
        if (fontHeight != tagLabel.fontHeight) return false;
        if (fontStyle != tagLabel.fontStyle) return false;
        if (fontType != tagLabel.fontType) return false;
        if (xM != tagLabel.xM) return false;
        if (yM != tagLabel.yM) return false;
        if (barcodeHeight != tagLabel.barcodeHeight) return false;
        if (barcodeWidth != tagLabel.barcodeWidth) return false;
        if (readable != tagLabel.readable) return false;
        if (narrow != tagLabel.narrow) return false;
        if (wide != tagLabel.wide) return false;
        if (isPrint != tagLabel.isPrint) return false;
        if (align != tagLabel.align) return false;
        if (multiline != tagLabel.multiline) return false;
        if (maxLine != tagLabel.maxLine) return false;
        if (weightUnit != tagLabel.weightUnit) return false;
        // width, height and density take no part in this comparison.
        if (labelName != null ? !labelName.equals(tagLabel.labelName) : tagLabel.labelName != null)
            return false;
        if (itemsType != null ? !itemsType.equals(tagLabel.itemsType) : tagLabel.itemsType != null)
            return false;
        if (font != null ? !font.equals(tagLabel.font) : tagLabel.font != null) return false;
        if (format != null ? !format.equals(tagLabel.format) : tagLabel.format != null)
            return false;
        if (type != null ? !type.equals(tagLabel.type) : tagLabel.type != null) return false;
        if (onlyPreview != tagLabel.onlyPreview) return false;
        if (titleLabel != null ? !titleLabel.equals(tagLabel.titleLabel) : tagLabel.titleLabel != null) {
            return false;
        }
        // Reaching this point means every earlier field matched, so content decides the result.
        // Two null contents count as equal.
        return content != null ? content.equals(tagLabel.content) : tagLabel.content == null;

    }

    @Override
    public int hashCode() {
        // Uses the usual multiply-by-31 chaining, with 0 standing in for any null string.
        // fontHeight, width, height and density are left out. Labels that differ only in those
        // fields share a hash code, while equals still tells them apart by fontHeight.
        int result = labelName != null ? labelName.hashCode() : 0;
        result = 31 * result + (itemsType != null ? itemsType.hashCode() : 0);
        result = 31 * result + (font != null ? font.hashCode() : 0);
        // floatToIntBits turns each float into an int from its bit pattern so it can join the
        // integer chain.
        result = 31 * result + Float.floatToIntBits(rotation);
        result = 31 * result + Float.floatToIntBits(x);
        result = 31 * result + Float.floatToIntBits(y);
        result = 31 * result + fontStyle;
        result = 31 * result + fontType;
        result = 31 * result + xM;
        result = 31 * result + yM;
        result = 31 * result + (format != null ? format.hashCode() : 0);
        result = 31 * result + (type != null ? type.hashCode() : 0);
        result = 31 * result + barcodeHeight;
        result = 31 * result + barcodeWidth;
        result = 31 * result + (readable ? 1 : 0);
        result = 31 * result + narrow;
        result = 31 * result + wide;
        result = 31 * result + (content != null ? content.hashCode() : 0);
        result = 31 * result + (titleLabel != null ? titleLabel.hashCode() : 0);
        result = 31 * result + (isPrint ? 1 : 0);
        result = 31 * result + align;
        result = 31 * result + weightUnit;
        result = 31 * result + (multiline ? 1 : 0);
        result = 31 * result + maxLine;
        result = 31 * result + (onlyPreview ? 1 : 0);
        return result;
    }

    /**
     * TagLabel 构建器
     */
    public static final class TagLabelBuilder {
        /**
         * The fields are public, so callers such as toBuilder can also set them directly, which is
         * how density is copied.
         */
        public int xM;
        public int yM;
        public int fontType;
        public int fontStyle;
        public int barcodeWidth;
        public int barcodeHeight;
        public int narrow;
        public int wide;
        public float rotation;
        public float fontHeight;
        public float x;
        public float y;
        public float width;
        public float height;
        public String labelName;
        public String itemsType;
        public String font;
        public String format;
        public String type;
        public String content;
        public String titleLabel = "";
        public boolean isPrint;
        public boolean multiline;
        public int maxLine;
        public boolean readable;
        public int align;
        public int weightUnit;
        public boolean onlyPreview;
        public int density;

        /**
         * Every new builder starts from defaultValue. Fields it does not set keep Java's zero,
         * false or null values: rotation, align, maxLine, width, height and barcodeWidth are 0,
         * multiline and onlyPreview are false, and content, labelName and itemsType are null.
         */
        public TagLabelBuilder() {

            defaultValue();
        }

        /**
         * Each typed build method writes itemsType on the builder itself before building. The type
         * therefore stays set, and a later plain build() on the same builder yields the same type
         * unless setItemsType changes it.
         */
        public TagLabel buildBarcode() {
            this.itemsType = "BARCODE";
            return new TagLabel(this);
        }

        public TagLabel buildText() {
            this.itemsType = "TEXT";
            return new TagLabel(this);
        }

        public TagLabel buildRectangle() {
            this.itemsType = "RECTANGLE";
            return new TagLabel(this);
        }

        public TagLabel buildImage() {
            this.itemsType = "IMAGE";
            return new TagLabel(this);
        }

        public TagLabel buildLine() {
            this.itemsType = "LINE";
            return new TagLabel(this);
        }

        public TagLabelBuilder setContent(String content) {
            this.content = content;
            return this;
        }

        public TagLabelBuilder align(int align) {
            this.align = align;
            return this;
        }

        public TagLabelBuilder setFont(String font) {
            this.font = font;
            return this;
        }

        public TagLabelBuilder setItemsType(String itemsType) {
            this.itemsType = itemsType;
            return this;
        }

        /**
         * Keeps whatever itemsType the builder holds, which is null on a fresh builder until a
         * setter or one of the typed build methods sets it.
         */
        public TagLabel build() {
            return new TagLabel(this);
        }

        public TagLabelBuilder setLabelName(String labelName) {
            this.labelName = labelName;
            return this;
        }

        /**
         * Public and callable again later. It resets only the fields listed here and leaves
         * content, labelName, itemsType, rotation, align and the size fields as they are. wide is
         * assigned twice, and the later value 3 is the one that remains.
         */
        public void defaultValue() {
            fontStyle = 1;
            fontType = 1;
            type = "128";
            wide = 140;
            barcodeHeight = 50;
            readable = true;
            narrow = 2;
            wide = 3;
            format = "%s";
            y = 1;
            x = 1;
            xM = 1;
            yM = 1;
            weightUnit = 0;
            font = "TSS24.BF2";
            fontHeight = 9;
            isPrint = true;
            density =8;
        }

        public TagLabelBuilder setTitleLabel(String titleLabel) {
            this.titleLabel = titleLabel;
            return this;
        }

        public TagLabelBuilder format(String format) {
            this.format = format;
            return this;
        }

        /**
         * The parameter is named print but sets isPrint, which defaults to true.
         */
        public TagLabelBuilder setPrint(boolean print) {
            isPrint = print;
            return this;
        }

        public TagLabelBuilder setMultiline(boolean multiline) {
            this.multiline = multiline;
            return this;
        }

        public TagLabelBuilder setOnlyPreview(boolean onlyPreview) {
            this.onlyPreview = onlyPreview;
            return this;
        }

        public TagLabelBuilder setReadable(boolean readable) {
            this.readable = readable;
            return this;
        }

        /**
         * Stored without checks, so zero or negative values pass into the label unchanged. The
         * same holds for every setter here.
         */
        public TagLabelBuilder setBarcodeHeight(int barcodeHeight) {
            this.barcodeHeight = barcodeHeight;
            return this;
        }

        public TagLabelBuilder setBarcodeWidth(int barcodeWidth) {
            this.barcodeWidth = barcodeWidth;
            return this;
        }

        public TagLabelBuilder setFontStyle(int fontStyle) {
            this.fontStyle = fontStyle;
            return this;
        }

        public TagLabelBuilder setFontType(int fontType) {
            this.fontType = fontType;
            return this;
        }

        public TagLabelBuilder setMaxLine(int maxLine) {
            this.maxLine = maxLine;
            return this;
        }

        /**
         * Rotation has no default in defaultValue, so it stays 0 unless set here or copied by
         * toBuilder.
         */
        public TagLabelBuilder rotation(float rotation) {
            this.rotation = rotation;
            return this;
        }

        public TagLabelBuilder setNarrow(int narrow) {
            this.narrow = narrow;
            return this;
        }

        /**
         * Lines and rectangles draw their stroke from fontHeight, so the line width is kept there.
         */
        public TagLabelBuilder setLineWidth(float lineWidth) {
            return setFontHeight(lineWidth);
        }

        public TagLabelBuilder setFontHeight(float fontHeight) {
            this.fontHeight = fontHeight;
            return this;
        }

        public TagLabelBuilder setWeightUnit(int weightUnit) {
            this.weightUnit = weightUnit;
            return this;
        }

        /**
         * Replaces the barcode type string, which defaultValue sets to "128". TagLabel.entityToMap
         * emits it under the key "barcodeType".
         */
        public TagLabelBuilder type(String type) {
            this.type = type;
            return this;
        }

        public TagLabelBuilder setHeight(float height) {
            this.height = height;
            return this;
        }

        /**
         * Overrides the final default of 3 that defaultValue leaves in wide.
         */
        public TagLabelBuilder setWide(int wide) {
            this.wide = wide;
            return this;
        }

        public TagLabelBuilder setWidth(float width) {
            this.width = width;
            return this;
        }

        /**
         * The horizontal and vertical multipliers default to 1 and appear in entityToMap as
         * "x-multiplication" and "y-multiplication".
         */
        public TagLabelBuilder setXM(int xM) {
            this.xM = xM;
            return this;
        }

        public TagLabelBuilder setYM(int yM) {
            this.yM = yM;
            return this;
        }

        /**
         * The coordinates default to 1, not 0, because defaultValue sets both x and y to 1.
         */
        public TagLabelBuilder x(float x) {
            this.x = x;
            return this;
        }

        public TagLabelBuilder y(float y) {
            this.y = y;
            return this;
        }

    }

}
