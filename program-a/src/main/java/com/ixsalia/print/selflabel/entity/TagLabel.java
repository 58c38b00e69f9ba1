/*
 * Describes one element of a printable label, such as text, barcode, image, line or rectangle, as
 * a Serializable value whose public fields Moshi maps from JSON keys of the same names. The nested
 * Builder's constructor fills defaults, and its build methods copy every field into a new
 * TagLabel, the typed ones stamping itemsType first. toBuilder goes the other way for edits.
 * entityToMap flattens a subset of fields into a keyed map, and equals and hashCode compare fields
 * by value.
 */
package com.ixsalia.print.selflabel.entity;

import android.text.TextUtils;

import com.squareup.moshi.Json;

import java.io.Serializable;
import java.util.HashMap;

public class TagLabel implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 标签名称
     */
    @Json(name = "labelName")
    public String labelName;

    /**
     * 字体名称
     */
    @Json(name = "font")
    public String font;

    /**
     * 字体大小
     */
    @Json(name = "fontHeight")
    public float fontHeight;

    /**
     * 约束字体格式
     */
    @Json(name = "fontStyle")
    public int fontStyle;

    /**
     * 字体类型
     */
    @Json(name = "fontType")
    public int fontType;

    /**
     * 旋转角度
     */
    @Json(name = "rotation")
    public float rotation;

    /**
     * 坐标X
     */
    @Json(name = "x")
    public float x;

    /**
     * 坐标Y
     */
    @Json(name = "y")
    public float y;

    /**
     * 放大倍数X
     */
    @Json(name = "xM")
    public int xM;

    /**
     * 放大倍数Y
     */
    @Json(name = "yM")
    public int yM;

    /**
     * 输出格式
     */
    @Json(name = "format")
    public String format;

    /**
     * 展示标题
     */
    @Json(name = "titleLabel")
    public String titleLabel = "";

    /**
     * 条形码type
     */
    @Json(name = "type")
    public String type;

    /**
     * 条形码高度
     */
    @Json(name = "barcodeHeight")
    public int barcodeHeight;

    /**
     * 条形码宽度
     */
    @Json(name = "barcodeWidth")
    public int barcodeWidth;

    /**
     * 条形码文本是否显示
     */
    @Json(name = "readable")
    public boolean readable;

    /**
     * Copied unchanged into entityToMap under the key narrow; the Builder default is 2.
     */
    @Json(name = "narrow")
    public int narrow;

    /**
     * Copied unchanged into entityToMap under the key wide; the Builder default is 3.
     */
    @Json(name = "wide")
    public int wide;

    /**
     * 内容
     */
    @Json(name = "content")
    public String content;

    /**
     * 选项类型
     */
    @Json(name = "itemsType")
    public String itemsType;

    /**
     * 是否打印
     */
    @Json(name = "isPrint")
    public boolean isPrint;

    /**
     * 文字的对齐方式
     */
    @Json(name = "align")
    public int align;

    /**
     * 文字是否多行展示
     */
    @Json(name = "multiline")
    public boolean multiline;

    /**
     * 文字最大行数
     */
    @Json(name = "maxLine")
    public int maxLine;
    /**
     * 文字宽度
     */
    @Json(name = "width")
    public float width;

    /**
     * 文字高度
     */
    @Json(name = "height")
    public float height;

    /**
     * 计量单位
     */
    @Json(name = "weightUnit")
    public int weightUnit;

    /**
     * 是否仅预览
     */
    @Json(name = "onlyPreview")
    public boolean onlyPreview;

    /**
     * 打标机密度
     */
    @Json(name = "density")
    public int density;

    /**
     * Copies each Builder field one for one; every field is a primitive or a String, so later
     * changes to the Builder do not reach this instance. Called directly, it keeps itemsType as
     * the Builder holds it.
     */
    public TagLabel(final com.ixsalia.print.selflabel.entity.TagLabel.Builder builder) {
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
     * 根据参数转换为Builder建造者
     */
    public static com.ixsalia.print.selflabel.entity.TagLabel.Builder toBuilder(final com.ixsalia.print.selflabel.entity.TagLabel instance) {
        // density has no setter, so it is copied directly into the builder field.
        final com.ixsalia.print.selflabel.entity.TagLabel.Builder builder = new com.ixsalia.print.selflabel.entity.TagLabel.Builder();
        // Every field is set here, so none of the defaults written by the Builder constructor
        // survive, and build() on the result gives a new instance with the same values.
        builder.setItemsType(instance.itemsType);
        builder.setLabelName(instance.labelName);
        builder.setFontHeight(instance.fontHeight);
        builder.setFontStyle(instance.fontStyle);
        builder.setFont(instance.font);
        builder.setFontType(instance.fontType);
        builder.rotation(instance.rotation);
        builder.x(instance.x);
        builder.y(instance.y);
        builder.setXM(instance.xM);
        builder.setYM(instance.yM);
        builder.format(instance.format);
        builder.type(instance.type);
        builder.setBarcodeHeight(instance.barcodeHeight);
        builder.setBarcodeWidth(instance.barcodeWidth);
        builder.setReadable(instance.readable);
        builder.setNarrow(instance.narrow);
        builder.setWide(instance.wide);
        builder.setContent(instance.content);
        builder.setTitleLabel(instance.titleLabel);
        builder.setPrint(instance.isPrint);
        builder.setMultiline(instance.multiline);
        builder.align(instance.align);
        builder.setMaxLine(instance.maxLine);
        builder.align(instance.align);
        builder.setMaxLine(instance.maxLine);
        builder.setWidth(instance.width);
        builder.setHeight(instance.height);
        builder.setWeightUnit(instance.weightUnit);
        builder.setOnlyPreview(instance.onlyPreview);
        builder.density = instance.density;
        return builder;
    }

    /**
     * 转为HashMap
     */
    public HashMap<String, Object> entityToMap() {
        // format must not be null and may take only the single content argument, because
        // String.format throws otherwise; the default %s passes content through unchanged.
        HashMap<String, Object> param = new HashMap<>();
        param.put("content", String.format(this.format, this.content));
        // An empty or null font falls back to the same font name the Builder uses by default.
        param.put("font", TextUtils.isEmpty(this.font) ? "TSS24.BF2" : this.font);
        param.put("rotation", this.rotation);
        param.put("x", this.x);
        param.put("y", this.y);
        // xM and yM go out under the keys x-multiplication and y-multiplication.
        param.put("x-multiplication", this.xM);
        param.put("y-multiplication", this.yM);
        param.put("labelName", this.labelName);
        param.put("itemsType", this.itemsType);
        param.put("barcodeType", this.type);
        param.put("weightUnit", "");
        param.put("barcodebarcodeWidth", this.barcodeWidth);
        param.put("barcodebarcodeHeight", this.barcodeHeight);
        // readable is sent as 1 or 0 rather than as a boolean.
        param.put("readable", this.readable ? 1 : 0);
        param.put("narrow", this.narrow);
        param.put("wide", this.wide);
        return param;
    }

    /**
     * Mutable counterpart of TagLabel: public fields plus chainable setters, some named setX and
     * some named after the field, each returning this.
     */
    public static final class Builder {
        /**
         * 标签名称
         */
        public String labelName;

        /**
         * 字体名称
         */
        public String font;

        /**
         * 字体大小
         */
        public float fontHeight;

        /**
         * 约束字体格式
         */
        public int fontStyle;

        /**
         * 字体类型
         */
        public int fontType;

        /**
         * 旋转角度
         */
        public float rotation;

        /**
         * 坐标X
         */
        public float x;

        /**
         * 坐标Y
         */
        public float y;

        /**
         * 放大倍数X
         */
        public int xM;

        /**
         * 放大倍数Y
         */
        public int yM;

        /**
         * 输出格式
         */
        public String format;

        /**
         * 标题内容
         */
        public String titleLabel = "";

        /**
         * 条形码type
         */
        public String type;

        /**
         * 条形码高度
         */
        public int barcodeHeight;

        /**
         * 条形码宽度
         */
        public int barcodeWidth;

        /**
         * 条形码文本是否显示
         */
        public boolean readable;

        /**
         * Builder default 2.
         */
        public int narrow;

        /**
         * Builder default 3.
         */
        public int wide;

        /**
         * 内容
         */
        public String content;

        /**
         * 选项类型
         */
        public String itemsType;

        /**
         * 是否可以被打印
         */
        public boolean isPrint;

        /**
         * 文字的对齐方式
         */
        public int align;

        /**
         * 文字是否多行展示
         */
        public boolean multiline;

        /**
         * 文字最大行数
         */
        public int maxLine;

        /**
         * 文字宽度
         */
        public float width;

        /**
         * 文字高度
         */
        public float height;

        /**
         * 计量打印单位
         */
        public int weightUnit;

        /**
         * 是否仅预览
         */
        public boolean onlyPreview;

        /**
         * 打标机打印密度
         */
        public int density;

        /**
         * Every new Builder starts from defaultValue; fields it does not set begin at Java
         * defaults (null strings, 0, false), except titleLabel, which starts empty.
         */
        public Builder() {
            defaultValue();
        }

        public com.ixsalia.print.selflabel.entity.TagLabel.Builder setWidth(final float width) {
            this.width = width;
            return this;
        }

        public com.ixsalia.print.selflabel.entity.TagLabel.Builder setWeightUnit(final int weightUnit) {
            this.weightUnit = weightUnit;
            return this;
        }

        public com.ixsalia.print.selflabel.entity.TagLabel.Builder setWide(final int wide) {
            this.wide = wide;
            return this;
        }

        public com.ixsalia.print.selflabel.entity.TagLabel.Builder setXM(final int xM) {
            this.xM = xM;
            return this;
        }

        public com.ixsalia.print.selflabel.entity.TagLabel.Builder setContent(final String content) {
            this.content = content;
            return this;
        }

        public com.ixsalia.print.selflabel.entity.TagLabel.Builder setYM(final int yM) {
            this.yM = yM;
            return this;
        }

        public com.ixsalia.print.selflabel.entity.TagLabel.Builder setFont(final String font) {
            this.font = font;
            return this;
        }

        /**
         * 初始化标签数据类型
         *
         * @param itemsType 标签类型
         */
        public com.ixsalia.print.selflabel.entity.TagLabel.Builder setItemsType(final String itemsType) {
            // The typed build methods overwrite this value; only build() keeps what was set here.
            this.itemsType = itemsType;
            return this;
        }

        public com.ixsalia.print.selflabel.entity.TagLabel.Builder setLabelName(final String labelName) {
            this.labelName = labelName;
            return this;
        }

        /**
         * 设置标题内容
         *
         * @param titleLabel 标题内容
         */
        public com.ixsalia.print.selflabel.entity.TagLabel.Builder setTitleLabel(final String titleLabel) {
            this.titleLabel = titleLabel;
            return this;
        }

        /**
         * Each typed build method stamps itemsType on the Builder itself before building, so the
         * Builder keeps that type for any later build() call.
         */
        public com.ixsalia.print.selflabel.entity.TagLabel buildBarcode() {
            this.itemsType = "BARCODE";
            return new com.ixsalia.print.selflabel.entity.TagLabel(this);
        }

        public com.ixsalia.print.selflabel.entity.TagLabel buildImage() {
            this.itemsType = "IMAGE";
            return new com.ixsalia.print.selflabel.entity.TagLabel(this);
        }

        public com.ixsalia.print.selflabel.entity.TagLabel buildLine() {
            this.itemsType = "LINE";
            return new com.ixsalia.print.selflabel.entity.TagLabel(this);
        }

        public com.ixsalia.print.selflabel.entity.TagLabel buildRectangle() {
            this.itemsType = "RECTANGLE";
            return new com.ixsalia.print.selflabel.entity.TagLabel(this);
        }

        public com.ixsalia.print.selflabel.entity.TagLabel buildText() {
            this.itemsType = "TEXT";
            return new com.ixsalia.print.selflabel.entity.TagLabel(this);
        }

        public com.ixsalia.print.selflabel.entity.TagLabel.Builder align(final int align) {
            this.align = align;
            return this;
        }

        /**
         * Builds with itemsType as it currently stands: null unless set, or the type left by an
         * earlier typed build.
         */
        public com.ixsalia.print.selflabel.entity.TagLabel build() {
            return new com.ixsalia.print.selflabel.entity.TagLabel(this);
        }

        /**
         * Public, so calling it on a used Builder resets only the fields listed here; name,
         * content, title, itemsType, rotation, alignment, width, height, barcodeWidth, multiline,
         * maxLine and onlyPreview keep their values.
         */
        public void defaultValue() {
            // fontStyle 1 sets none of the bits text rendering reads (2, 4, 8), so text starts
            // plain.
            this.fontStyle = 1;
            // fontType 1 selects the platform default typeface when text is rendered.
            this.fontType = 1;
            this.type = "128";
            this.wide = 140;
            this.barcodeHeight = 50;
            this.readable = true;
            this.narrow = 2;
            this.wide = 3;
            // The format %s shows content exactly as given.
            this.format = "%s";
            // Position and both multipliers start at 1 rather than 0.
            this.y = 1;
            this.x = 1;
            this.xM = 1;
            this.yM = 1;
            this.weightUnit = 0;
            this.font = "TSS24.BF2";
            // 9 pt, which text layout converts to 3.175 mm.
            this.fontHeight = 9;
            this.isPrint = true;
            this.density = 8;
        }

        public com.ixsalia.print.selflabel.entity.TagLabel.Builder format(final String format) {
            this.format = format;
            return this;
        }

        public com.ixsalia.print.selflabel.entity.TagLabel.Builder rotation(final float rotation) {
            this.rotation = rotation;
            return this;
        }

        public com.ixsalia.print.selflabel.entity.TagLabel.Builder type(final String type) {
            this.type = type;
            return this;
        }

        public com.ixsalia.print.selflabel.entity.TagLabel.Builder setBarcodeHeight(final int barcodeHeight) {
            this.barcodeHeight = barcodeHeight;
            return this;
        }

        public com.ixsalia.print.selflabel.entity.TagLabel.Builder setFontHeight(final float fontHeight) {
            this.fontHeight = fontHeight;
            return this;
        }

        public com.ixsalia.print.selflabel.entity.TagLabel.Builder setBarcodeWidth(final int barcodeWidth) {
            this.barcodeWidth = barcodeWidth;
            return this;
        }

        public com.ixsalia.print.selflabel.entity.TagLabel.Builder setHeight(final float height) {
            this.height = height;
            return this;
        }

        public com.ixsalia.print.selflabel.entity.TagLabel.Builder setFontStyle(final int fontStyle) {
            this.fontStyle = fontStyle;
            return this;
        }

        public com.ixsalia.print.selflabel.entity.TagLabel.Builder x(final float x) {
            this.x = x;
            return this;
        }

        public com.ixsalia.print.selflabel.entity.TagLabel.Builder setFontType(final int fontType) {
            this.fontType = fontType;
            return this;
        }

        public com.ixsalia.print.selflabel.entity.TagLabel.Builder y(final float y) {
            this.y = y;
            return this;
        }

        public com.ixsalia.print.selflabel.entity.TagLabel.Builder setMaxLine(final int maxLine) {
            this.maxLine = maxLine;
            return this;
        }

        public com.ixsalia.print.selflabel.entity.TagLabel.Builder setNarrow(final int narrow) {
            this.narrow = narrow;
            return this;
        }

        public com.ixsalia.print.selflabel.entity.TagLabel.Builder setPrint(final boolean print) {
            this.isPrint = print;
            return this;
        }

        public com.ixsalia.print.selflabel.entity.TagLabel.Builder setMultiline(final boolean multiline) {
            this.multiline = multiline;
            return this;
        }

        public com.ixsalia.print.selflabel.entity.TagLabel.Builder setOnlyPreview(final boolean preview) {
            this.onlyPreview = preview;
            return this;
        }
        public com.ixsalia.print.selflabel.entity.TagLabel.Builder setReadable(final boolean readable) {
            this.readable = readable;
            return this;
        }
    }

    /**
     * Requires the exact class, so subclasses never compare equal. Floats are compared with !=, so
     * NaN never equals itself and 0.0 equals -0.0. width, height and density take no
     * part.
     */
    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || TagLabel.class != o.getClass()) return false;

        final TagLabel entity = (TagLabel) o;

        // Number and boolean fields are compared first, then strings null-safely: two null strings
        // match, while a null and a non-null string do not.
        if (rotation != entity.rotation) return false;
        if (x != entity.x) return false;
        if (y != entity.y) return false;
        if (fontHeight != entity.fontHeight) return false;
        if (fontStyle != entity.fontStyle) return false;
        if (fontType != entity.fontType) return false;
        if (xM != entity.xM) return false;
        if (yM != entity.yM) return false;
        if (barcodeHeight != entity.barcodeHeight) return false;
        if (barcodeWidth != entity.barcodeWidth) return false;
        if (readable != entity.readable) return false;
        if (narrow != entity.narrow) return false;
        if (wide != entity.wide) return false;
        if (isPrint != entity.isPrint) return false;
        if (align != entity.align) return false;
        if (multiline != entity.multiline) return false;
        if (maxLine != entity.maxLine) return false;
        if (labelName != null ? !labelName.equals(entity.labelName) : entity.labelName != null)
            return false;
        if (itemsType != null ? !itemsType.equals(entity.itemsType) : entity.itemsType != null)
            return false;
        if (font != null ? !font.equals(entity.font) : entity.font != null) return false;
        if (format != null ? !format.equals(entity.format) : entity.format != null) return false;
        if (type != null ? !type.equals(entity.type) : entity.type != null) return false;
        if(onlyPreview != entity.onlyPreview) return false;
        if (weightUnit != entity.weightUnit) return false;

        if (titleLabel != null ? !titleLabel.equals(entity.titleLabel) : entity.titleLabel != null)
            return false;

        return content != null ? content.equals(entity.content) : entity.content == null;
    }

    @Override
    public int hashCode() {
        // Folds fields with the usual 31 multiplier, null strings as 0, floats via floatToIntBits
        // and booleans as 1 or 0; fontHeight is compared in equals but not mixed in here.
        int result = labelName != null ? labelName.hashCode() : 0;
        result = 31 * result + (itemsType != null ? itemsType.hashCode() : 0);
        result = 31 * result + (font != null ? font.hashCode() : 0);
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

}
