/*
 * Holds one paper gap setting (paper type, gap height and gap line position) as a Serializable
 * value whose fields Moshi maps from JSON keys of the same names. Instances are made through
 * Builder, and toBuilder copies an existing one back into a fresh Builder for editing.
 */
package com.ixsalia.print.selflabel.entity;

import com.squareup.moshi.Json;

import java.io.Serializable;

/**
 * Desc: 纸张间隔类型的实体类
 */
public class GapTypeEntity implements Serializable{

    /**
     * 纸张类型
     */
    @Json(name = "paperType")
    public int paperType;


    /**
     * 间距高度
     */
    @Json(name = "gapHeight")
    public int gapHeight;

    /**
     * 间隔线位置
     */
    @Json(name = "gapLinePotion")
    public int gapLinePotion;

    private static final long serialVersionUID = 8061933949428081929L;

    /**
     * Private, so in code a new instance comes only from Builder.build().
     */
    private GapTypeEntity(Builder builder) {
        paperType = builder.paperType;
        gapHeight = builder.gapHeight;
        gapLinePotion = builder.gapLinePotion;
    }


    /**
     * Copies all three fields, so build() on the result gives a separate instance with the same
     * values; param must not be null.
     */
    public static Builder toBuilder(GapTypeEntity param) {
        Builder builder = new Builder();
        builder.setGapHeight(param.gapHeight);
        builder.setPaperType(param.paperType);
        builder.setGapLinePotion(param.gapLinePotion);
        return builder;
    }



    public static final class Builder {
        private int paperType;
        private int gapHeight;
        private int gapLinePotion;


        /**
         * All three fields start at 0 until set.
         */
        public Builder() {
        }


        public Builder setPaperType(int val) {
            paperType = val;
            return this;
        }

        public Builder setGapHeight(int val) {
            gapHeight = val;
            return this;
        }


        public Builder setGapLinePotion(int val) {
            gapLinePotion = val;
            return this;
        }


        public GapTypeEntity build() {
            return new GapTypeEntity(this);
        }
    }

}
