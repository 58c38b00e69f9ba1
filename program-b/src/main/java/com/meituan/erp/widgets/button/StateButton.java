/*
 * Button whose background is a StateListDrawable of three GradientDrawables: one for disabled, one
 * for pressed, one for every other state. The constructor seeds all three with the style's plain
 * background colour. Each colour setter changes one drawable, while stroke and radius setters
 * change all three.
 */
package com.meituan.erp.widgets.button;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

/**
 * 按钮基类：按下、不可用与普通三种状态各有背景色，背景为带圆角与描边的色块。
 * The normal colour starts from the style's background colour, when the style gives one.
 */
public class StateButton extends AppCompatButton {

    private final GradientDrawable normalDrawable = new GradientDrawable();
    private final GradientDrawable pressedDrawable = new GradientDrawable();
    private final GradientDrawable unableDrawable = new GradientDrawable();

    private int strokeWidth;
    private int strokeColor;

    public StateButton(Context context) {
        this(context, null);
    }

    public StateButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public StateButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Drawable styled = getBackground();
        // Only a ColorDrawable background yields a colour. Any other drawable, or none, gives 0,
        // which is fully transparent.
        int normalColor = styled instanceof ColorDrawable ? ((ColorDrawable) styled).getColor() : 0;
        // The stroke colour starts as the text colour, but strokeWidth starts at 0, so no stroke
        // shows until setStrokeWidth is called.
        strokeColor = getCurrentTextColor();
        normalDrawable.setColor(normalColor);
        pressedDrawable.setColor(normalColor);
        unableDrawable.setColor(normalColor);
        StateListDrawable background = new StateListDrawable();
        // StateListDrawable uses the first entry that matches, so a disabled button shows
        // unableDrawable even while pressed. The empty state set comes last and matches everything
        // else.
        background.addState(new int[]{-android.R.attr.state_enabled}, unableDrawable);
        background.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
        background.addState(new int[]{}, normalDrawable);
        setBackground(background);
    }

    public void setNormalBackgroundColor(int color) {
        normalDrawable.setColor(color);
    }

    public void setPressedBackgroundColor(int color) {
        pressedDrawable.setColor(color);
    }

    public void setUnableBackgroundColor(int color) {
        unableDrawable.setColor(color);
    }

    /**
     * GradientDrawable.setStroke takes width and colour together, so both are kept in fields and
     * the stored other value is reapplied with each change.
     */
    public void setStrokeWidth(int width) {
        strokeWidth = width;
        applyStroke();
    }

    public void setStrokeColor(int color) {
        strokeColor = color;
        applyStroke();
    }

    public void setRadius(float radius) {
        normalDrawable.setCornerRadius(radius);
        pressedDrawable.setCornerRadius(radius);
        unableDrawable.setCornerRadius(radius);
    }

    private void applyStroke() {
        normalDrawable.setStroke(strokeWidth, strokeColor);
        pressedDrawable.setStroke(strokeWidth, strokeColor);
        unableDrawable.setStroke(strokeWidth, strokeColor);
    }
}
