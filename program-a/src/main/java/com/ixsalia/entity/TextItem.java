/*
 * Two-column text row with a type ID and a level, built through the nested Builder and read back
 * through getters only. Builder setters may be called in any order and each returns the builder.
 * build copies the current values into a new item. Fields left unset stay 0 or null.
 */
package com.ixsalia.entity;

public class TextItem {

    /**
     *分类ID
     */
    private int typeID;

    public int getTypeID() {
        return typeID;
    }

    private int level;

    public int getLevel() {
        return level;
    }

    private String leftText;

    private String rightText;

    public String getLeftText() {
        return leftText;
    }

    public String getRightText() {
        return rightText;
    }

    private TextItem(Builder builder) {
        typeID = builder.typeID;
        level = builder.level;
        leftText = builder.leftText;
        rightText = builder.rightText;
    }

    public static final class Builder {
        private int typeID;
        private int level;
        private String leftText;
        private String rightText;

        public Builder() {
        }


        public Builder setLeftText(String leftText) {
            this.leftText = leftText;
            return this;
        }

        public Builder setRightText(String rightText) {
            this.rightText = rightText;
            return this;
        }

        /**
         * Each call makes a separate item, so one builder can be reused after further setter
         * calls.
         */
        public TextItem build() {
            return new TextItem(this);
        }

        public Builder setLevel(int level) {
            this.level = level;
            return this;
        }


        public Builder setTypeID(int typeID) {
            this.typeID = typeID;
            return this;
        }
    }
}
