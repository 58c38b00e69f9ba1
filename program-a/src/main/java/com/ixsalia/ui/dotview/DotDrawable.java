/*
 * Draws a filled circle with an optional centred text label clipped to it, as a DotComponent. Its
 * reported size is the configured diameter, capped by the max width and height. Size, colours and
 * text come from the IconDotTextView styled attributes. The fallbacks are copied from
 * IconDotTextView's static defaults, so those must be loaded before this is built.
 */
package com.ixsalia.ui.dotview;

import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixsalia.infrastructure.R;

/**
 * 小圆点：绘制圆形背景和中央文字
 */
public class DotDrawable implements DotComponent {
    /**
     * Overwritten from IconDotTextView's statics on every construction, so these hold whatever the
     * last constructed view loaded.
     */
    private static int DEFAULT_SIZE;
    private static int DEFAULT_TEXT_SIZE;
    @ColorInt
    private static final int DEFAULT_COLOR = Color.rgb(211, 47, 47);
    /**
     * 小圆点的大小
     */
    private int mSize;
    @ColorInt
    private int mColor;
    @Nullable
    TextDrawable dotText;
    private int mMaxWidth = Integer.MAX_VALUE;
    private int mMaxHeight = Integer.MAX_VALUE;

    /**
     * 画笔
     */
    private Paint mPaint;

    public DotDrawable(TypedArray a) {
        DEFAULT_SIZE = IconDotTextView.DEFAULT_DOT_SIZE;
        DEFAULT_TEXT_SIZE = IconDotTextView.DEFAULT_DOT_TEXT_SIZE;
        // With a null array, mSize and mColor stay 0 and dotText stays null, so draw paints a
        // zero-radius circle and no text.
        if (a != null) {
            mSize = a.getDimensionPixelSize(R.styleable.IconDotTextView_dot_size, DEFAULT_SIZE);
            mColor = a.getColor(R.styleable.IconDotTextView_dot_color, DEFAULT_COLOR);
            String dotText = a.getString(R.styleable.IconDotTextView_dot_text);
            int dotTextSize = a.getDimensionPixelSize(R.styleable.IconDotTextView_dot_textSize, DEFAULT_TEXT_SIZE);
            int dotTextColor = a.getColor(R.styleable.IconDotTextView_dot_textColor, Color.WHITE);

            this.dotText = new TextDrawable(dotText, dotTextSize, dotTextColor);
            // Limits the label to the dot's diameter in both directions.
            this.dotText.setMaxHeight(mSize);
            this.dotText.setMaxWidth(mSize);
        }

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(mColor);
        mPaint.setStyle(Paint.Style.FILL);
    }

    public int getIntrinsicHeight() {
        return this.mSize;
    }

    public int getIntrinsicWidth() {
        return this.mSize;
    }

    public void draw(@NonNull Canvas canvas) {
        canvas.save();
        int r = this.mSize / 2;
        // Centres the circle in the possibly capped box; e.g. mSize 20 with a width of 16
        // translates by -2, so the circle overflows evenly on both sides.
        canvas.translate((getWidth() - this.mSize) / 2, (getHeight() - this.mSize) / 2);
        canvas.drawCircle(r, r, r, mPaint);
        canvas.restore();

        if (this.dotText != null) {
            canvas.save();
            // Negative offsets are clamped to 0, so a label larger than the dot starts at its
            // top-left and the clip cuts the overflow.
            int x = Math.max(0, (getWidth() - this.dotText.getWidth()) / 2);
            int y = Math.max(0, (getHeight() - this.dotText.getHeight()) / 2);
            canvas.translate(x, y);
            // 文字限制在小圆点的范围内绘制
            canvas.clipRect(0, 0, getWidth() - x, getHeight() - y);
            this.dotText.draw(canvas);
            canvas.restore();
        }
    }

    public boolean setState(int[] stateSet) {
        return false;
    }

    public int getHeight() {
        return Math.min(getIntrinsicHeight(), this.mMaxHeight);
    }

    public int getWidth() {
        return Math.min(getIntrinsicWidth(), this.mMaxWidth);
    }
}
