package com.sankuai.erp.retail.business.spinnerwheel.adapters;

import android.content.Context;
import android.widget.TextView;

import java.util.Locale;

/**
 * Text items of a wheel: the numbers from a minimum to a maximum, each written with an optional
 * format (e.g. "%02d"). The layout fields name the item layout and its text view.
 */
public abstract class BaseWheelTextAdapter {
    public static final int DEFAULT_TEXT_COLOR = 0xFF585858;

    protected Context context;
    protected int itemResource;
    protected int itemTextResource;
    protected int emptyItemResource;

    private int minValue;
    private int maxValue;
    private final String format;
    private int textColor = DEFAULT_TEXT_COLOR;

    protected BaseWheelTextAdapter(Context context, int minValue, int maxValue) {
        this(context, minValue, maxValue, null);
    }

    protected BaseWheelTextAdapter(Context context, int minValue, int maxValue, String format) {
        this.context = context;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    public int getItemsCount() {
        return Math.max(0, maxValue - minValue + 1);
    }

    /**
     * The text of the item at index, or null outside the items.
     */
    public CharSequence getItemText(int index) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        int value = minValue + index;
        return format == null ? Integer.toString(value) : String.format(Locale.getDefault(), format, value);
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    /**
     * Styles an item's text view.
     */
    public void configureTextView(TextView view, boolean isEmpty) {
        view.setTextColor(textColor);
        view.setLines(1);
    }
}
