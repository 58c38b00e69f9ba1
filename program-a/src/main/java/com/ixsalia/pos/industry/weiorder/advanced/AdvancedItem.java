/*
 * One row of the advanced-edition page, usable in a multi-type list through MultiItemEntity. Its
 * id doubles as the view type, and a row may carry AdvancedFeature cards alongside its own text,
 * style and image values.
 */
package com.ixsalia.pos.industry.weiorder.advanced;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;

public class AdvancedItem implements MultiItemEntity {
    private int id;
    private String name;
    private boolean bold;
    private boolean clickable;
    private int backgroundColor;
    private int images;
    private String text;
    private int textColor;
    private int textSize;

    private ArrayList<AdvancedFeature> subItems = new ArrayList<>();

    /**
     * The constructor replaces the default empty subItems list with the argument, so passing null
     * makes getSubItems return null.
     */
    public AdvancedItem(int id, String name, boolean bold, boolean clickable, ArrayList<AdvancedFeature> subItems, int backgroundColor, int images, String text, int textColor, int textSize) {
        this.id = id;
        this.name = name;
        this.bold = bold;
        this.clickable = clickable;
        this.subItems = subItems;
        this.backgroundColor = backgroundColor;
        this.images = images;
        this.text = text;
        this.textColor = textColor;
        this.textSize = textSize;
    }

    public int getImageRes() {
        return images;
    }

    public ArrayList<AdvancedFeature> getSubItems() {
        return subItems;
    }

    public boolean isClickable() {
        return clickable;
    }

    /**
     * Returns id as the view type, so rows that share an id, like the many type 3 text rows, count
     * as one type.
     */
    @Override
    public int getItemType() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getText() {
        return text;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getTextSize() {
        return textSize;
    }

    public boolean isBold() {
        return bold;
    }
}
