/*
 * Immutable description of one feature card: a title and a multi-line description, each with its
 * own color and size, plus an image. The constructor fixes every value and the getters only read
 * them back. AdvancedItemFactory fills the colors and the image with Android resource ids rather
 * than raw color values.
 */
package com.ixsalia.pos.industry.weiorder.advanced;

public class AdvancedFeature {

    /**
     * 标题颜色
     */
    private int titleTextColor;

    /**
     * 标题字号
     */
    private int titleTextSize;

    /**
     * 描述颜色
     */
    private int descriptionTextColor;

    /**
     * 描述字号
     */
    private int descriptionTextSize;

    /**
     * 描述
     */
    private String description;

    /**
     * 描述图片
     */
    private int image;

    private String title;

    /**
     * Title comes last, after image, while description comes before image; both are Strings, so
     * swapping the two still compiles.
     */
    public AdvancedFeature(int titleTextColor, int titleTextSize, int descriptionTextColor, int descriptionTextSize, String description, int image, String title) {
        this.titleTextColor = titleTextColor;
        this.titleTextSize = titleTextSize;
        this.descriptionTextColor = descriptionTextColor;
        this.descriptionTextSize = descriptionTextSize;
        this.description = description;
        this.image = image;
        this.title = title;
    }

    public int getDescriptionTextColor() {
        return descriptionTextColor;
    }

    public int getDescriptionTextSize() {
        return descriptionTextSize;
    }

    public int getTitleTextColor() {
        return titleTextColor;
    }

    public int getTitleTextSize() {
        return titleTextSize;
    }

    public String getDescription() {
        return description;
    }

    public int getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }
}
