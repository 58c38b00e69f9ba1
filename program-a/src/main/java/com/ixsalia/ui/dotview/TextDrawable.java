package com.ixsalia.ui.dotview;

import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;

import androidx.annotation.NonNull;

import com.ixsalia.infrastructure.R;

/**
 * One line of text (the number on a dot), measured from its glyphs and drawn centred in its
 * box; the box is limited by the maximum width and height.
 */
public class TextDrawable implements DotComponent {
    private String text;
    private final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final Rect bounds = new Rect();
    private int maxWidth = Integer.MAX_VALUE;
    private int maxHeight = Integer.MAX_VALUE;

    public TextDrawable(String text, int textSize, int textColor) {
        this.text = text == null ? "" : text;
        paint.setTextSize(textSize);
        paint.setColor(textColor);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.getTextBounds(this.text, 0, this.text.length(), bounds);
    }

    /**
     * The main text of an IconDotTextView, in the default text size; its text is set later with
     * setText.
     */
    public TextDrawable(TypedArray a) {
        this(null, a == null ? 0 : a.getResources().getDimensionPixelSize(R.dimen.default_text_size), Color.BLACK);
    }

    public String getText() {
        return text;
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    /**
     * The size the whole text needs, whatever the limits.
     */
    public int getIntrinsicWidth() {
        return (int) Math.ceil(paint.measureText(text));
    }

    public int getIntrinsicHeight() {
        return bounds.height();
    }

    /**
     * Replaces the text; null shows nothing.
     */
    public void setText(String text) {
        this.text = text == null ? "" : text;
        paint.getTextBounds(this.text, 0, this.text.length(), bounds);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        if (text.isEmpty()) {
            return;
        }
        float x = getWidth() / 2f;
        float y = getHeight() / 2f - bounds.exactCenterY();
        canvas.drawText(text, x, y, paint);
    }

    @Override
    public int getHeight() {
        return Math.min(getIntrinsicHeight(), maxHeight);
    }

    @Override
    public int getWidth() {
        return Math.min(getIntrinsicWidth(), maxWidth);
    }

    @Override
    public boolean setState(int[] state) {
        return false;
    }

    @Override
    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
    }

    @Override
    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    @Override
    public String toString() {
        return text;
    }
}
