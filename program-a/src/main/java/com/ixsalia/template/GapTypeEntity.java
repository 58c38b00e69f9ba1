/*
 * Holds the paper layout of a label template: paper type, gap height, and where the middle line of
 * a gap-cropped preview sits. The Moshi JSON names match the field names. Instances are made
 * through GapTypeBuilder, whose build passes the builder to the private constructor. toBuilder
 * seeds a builder from an existing entity, so a modified copy can be made without touching the
 * original.
 */
package com.ixsalia.template;

import com.squareup.moshi.Json;

import java.io.Serializable;

public class GapTypeEntity implements Serializable {
    /**
     * A fixed serialVersionUID keeps Java serialization of this class stable instead of depending
     * on a computed default.
     */
    private static final long serialVersionUID = 8061933949428081929L;


    /**
     * 小票类型,1 连续，2 间隙
     */
    @Json(name = "paperType")
    public int paperType;

    /**
     * 间隙高度
     */
    @Json(name = "gapHeight")
    public int gapHeight;

    /**
     * 标签纸省略后预览图片的中间线。0 顶部，1 底部 ，2 中间
     */
    @Json(name = "gapLinePotion")
    public int gapLinePotion;

    /**
     *@param entity 另一个{@link GapTypeEntity}实例。
     * @return 创建{@link GapTypeBuilder}用以进一步自定义。
     */
    public static GapTypeBuilder toBuilder(GapTypeEntity entity) {
        // Copies all three fields, so build on the untouched builder yields an equal-valued new
        // instance.
        GapTypeBuilder builder = new GapTypeBuilder();
        builder.setGapHeight(entity.gapHeight);
        builder.setPaperType(entity.paperType);
        builder.setGapLinePotion(entity.gapLinePotion);
        return builder;
    }

    /**
     * Any field left unset stays 0, so a fresh builder builds paper type 0, gap height 0 and line
     * position 0.
     */
    public static final class GapTypeBuilder {

        private int paperType;
        private int gapHeight;
        private int gapLinePotion;

        public GapTypeEntity build() {
            return new GapTypeEntity(this);
        }

        public GapTypeBuilder setGapHeight(int gapHeight) {
            this.gapHeight = gapHeight;
            return this;
        }

        public GapTypeBuilder setGapLinePotion(int gapLinePotion) {
            this.gapLinePotion = gapLinePotion;
            return this;
        }

        public GapTypeBuilder setPaperType(int paperType) {
            this.paperType = paperType;
            return this;
        }

    }

    /**
     * Reachable only through GapTypeBuilder.build, which forces every instance through the
     * builder.
     */
    private GapTypeEntity(GapTypeBuilder builder) {
        paperType = builder.paperType;
        gapHeight = builder.gapHeight;
        gapLinePotion = builder.gapLinePotion;
    }
}
