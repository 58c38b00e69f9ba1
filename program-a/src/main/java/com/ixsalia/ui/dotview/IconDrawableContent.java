/*
 * Reads an icon drawable and its dimensions from the styled attributes of an IconDotTextView, then
 * reports a size for it and draws it stretched into that box. The width and height attributes take
 * priority over the size attribute, which in turn beats the drawable's intrinsic size, with
 * DEFAULT_SIZE as the final fallback. The container can then clip the raw values through the
 * maximum width and height. setState forwards the drawable state, so a state-list drawable can
 * switch images.
 */
package com.ixsalia.ui.dotview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixsalia.infrastructure.R;

/**
 * 角标icon，使用其他图片作为icon
 * @see IconTextContent
 */
public class IconDrawableContent implements DotComponent {
    @Nullable
    Drawable icon;
    int width;
    int height;
    /**
     * Static and overwritten by every constructor with IconDotTextView.DEFAULT_ICON_SIZE; every
     * size check compares against it, so a value equal to it is treated as "not set".
     */
    private static int DEFAULT_SIZE;
    /** icon的尺寸 */
    private int size;
    private int maxWidth = Integer.MAX_VALUE;
    private int maxHeight = Integer.MAX_VALUE;

    public IconDrawableContent(@NonNull Context context, TypedArray a) {
        DEFAULT_SIZE = IconDotTextView.DEFAULT_ICON_SIZE;
        if (a != null) {
            // 设置icon
            width = a.getDimensionPixelSize(R.styleable.IconDotTextView_icon_width, DEFAULT_SIZE);
            height = a.getDimensionPixelSize(R.styleable.IconDotTextView_icon_height, DEFAULT_SIZE);
            // Because the check compares with DEFAULT_SIZE, an explicit width or height attribute
            // that equals the default still counts as uncustomized.
            if (!hasCustomSize()) { // 未自定义宽高时使用size
                size = a.getDimensionPixelSize(R.styleable.IconDotTextView_icon_size, DEFAULT_SIZE);
            } else {
                size = DEFAULT_SIZE;
            }
            // -1 means no icon attribute: icon stays null, both sizes report 0 and draw paints
            // nothing.
            int icon_id = a.getResourceId(R.styleable.IconDotTextView_icon, -1);
            if (icon_id != -1) {
                // Context.getDrawable exists from API 21; older releases go through Resources.
                if (Build.VERSION.SDK_INT >= 21) {
                    icon = context.getDrawable(icon_id);
                } else {
                    icon = context.getResources().getDrawable(icon_id);
                }
            }
        }
    }

    /**
     * 是否有自定义的宽高（自定义了宽高，就不取size尺寸了）
     */
    private boolean hasCustomSize() {
        return width != DEFAULT_SIZE || height != DEFAULT_SIZE;
    }

    /**
     * For example, with width and height at the default and size 20, the result is 20; with size
     * also at the default and an intrinsic height of -1, it falls back to DEFAULT_SIZE.
     */
    public int getRawHeight() {
        if (icon != null)
            return height != DEFAULT_SIZE ? height : size != DEFAULT_SIZE ? size : icon.getIntrinsicHeight() != -1 ? icon.getIntrinsicHeight() : DEFAULT_SIZE;
        else
            return 0;
    }

    public int getRawWidth() {
        if (icon != null)
            return width != DEFAULT_SIZE ? width : size != DEFAULT_SIZE ? size : icon.getIntrinsicWidth() != -1 ? icon.getIntrinsicWidth() : DEFAULT_SIZE;
        else
            return 0;
    }

    /**
     * setBounds(左，上，右，下)
     */
    @Override
    public void draw(@NonNull Canvas canvas) {
        if (icon != null) {
            // Bounds are reset on every draw, so the drawable always fills the clipped box at the
            // canvas origin; the caller positions the canvas.
            icon.setBounds(0, 0, getWidth(), getHeight());
            icon.draw(canvas);
        }
    }

    @Override
    public int getHeight() {
        return Math.min(maxHeight, getRawHeight());
    }

    @Override
    public int getWidth() {
        return Math.min(maxWidth, getRawWidth());
    }

    @Override
    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
    }

    @Override
    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    /**
     * 设置状态（切换icon）
     */
    @Override
    public boolean setState(int[] drawableState) {
        // True only when the drawable reports that its appearance changed, which tells the caller
        // a redraw is needed.
        return icon != null && icon.setState(drawableState);
    }
}
