/*
 * Custom view that lays out an icon (a drawable or iconfont text, chosen by an attribute) beside,
 * above or below a text label, and can draw a small dot at one corner of the icon or of the padded
 * view. The constructor reads the styled attributes and builds all four components from one
 * attribute array. onMeasure sizes the content along the direction axis and caps the components.
 * onDraw then draws the icon or iconfont, recording its position, then the label, then the dot
 * placed from that position. Checkable state only sticks when iconfont checking is allowed.
 */
package com.ixsalia.ui.dotview;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.ixsalia.infrastructure.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * <p>由  图标、文字、红点状态栏  组成的一个点击按钮。</p>
 */
public class IconDotTextView extends View implements Checkable {
    /**
     * Shared by every instance and reloaded from resources in each constructor; DotDrawable copies
     * the dot values, so they must be set before it is built.
     */
    static int DEFAULT_ICON_SIZE;
    static int DEFAULT_DOT_SIZE;
    static int DEFAULT_DOT_TEXT_SIZE;
    static int DEFAULT_TEXT_SIZE;
    @Direction
    private int mDirection;
    /**
     * Gap in pixels between icon and text, added to the content size along the direction axis.
     */
    private int spacing;
    private IconTextContent iconfont;
    private boolean isChecked = false;
    /**
     * Top-left offsets recorded during onDraw and read by drawDot when the dot aligns to the icon;
     * only the pair for the drawn mode is ever written, the other stays 0.
     */
    private int iconfontLeft;
    private int iconLeft;
    private int iconTop;
    private int iconfontTop;
    /*红点相关*/
    @DotPosition
    int dotAlignTo = 2;
    /**
     * When true, the dot is placed against the icon's corners and margins may push it outward;
     * when false, it sits in a padded view corner and negative margins are ignored.
     */
    private boolean dotAlignToIcon;

    private IconDrawableContent icon;
    private TextDrawable text;
    private DotDrawable dot;
    /**
     * Dot margins in pixels, defaulting to -15; positive values move the dot inward and negative
     * values move it outward, as drawDot applies them.
     */
    private int dotMarginTop;
    private int dotMarginRight;
    private int dotMarginBottom;
    private int dotMarginLeft;
    @IconfontAlignTo
    private int iconfontAlignTo;
    private boolean dotVisible;
    /*dot相关end*/
    private boolean useIconfont;
    /**
     * When false, any attempt to check the view is reverted at once.
     */
    private boolean allowIconfontCheck;

    public IconDotTextView(Context context) {
        this(context, null);
    }

    public IconDotTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IconDotTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int direction;
        Resources res = context.getResources();
        DEFAULT_ICON_SIZE = res.getDimensionPixelSize(R.dimen.default_icon_size);
        DEFAULT_DOT_SIZE = res.getDimensionPixelSize(R.dimen.default_dot_size);
        DEFAULT_DOT_TEXT_SIZE = res.getDimensionPixelSize(R.dimen.default_dot_text_size);
        DEFAULT_TEXT_SIZE = res.getDimensionPixelSize(R.dimen.default_text_size);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.IconDotTextView);
        spacing = a.getDimensionPixelSize(R.styleable.IconDotTextView_spacing, 0);
        // Direction defaults to 4 (icon above text), and the iconfont alignment defaults to 2
        // rather than the left-hugging 1.
        direction = a.getInt(R.styleable.IconDotTextView_direction, 4);
        mDirection = direction;
        iconfontAlignTo = a.getInt(R.styleable.IconDotTextView_iconfont_alignTo, 2);
        dotAlignTo = parseDotAlignTo(a);
        dotAlignToIcon = a.getBoolean(R.styleable.IconDotTextView_dot_alignToIcon, true);
        dotMarginTop = a.getDimensionPixelSize(R.styleable.IconDotTextView_dot_marginTop, -15);
        dotMarginRight = a.getDimensionPixelSize(R.styleable.IconDotTextView_dot_marginRight, -15);
        dotMarginBottom = a.getDimensionPixelSize(R.styleable.IconDotTextView_dot_marginBottom, -15);
        dotMarginLeft = a.getDimensionPixelSize(R.styleable.IconDotTextView_dot_marginLeft, -15);
        dotVisible = a.getBoolean(R.styleable.IconDotTextView_dot_visible, false);
        // Selects whether onDraw draws the iconfont or the icon drawable; nothing else in this
        // class changes it.
        useIconfont = a.getBoolean(R.styleable.IconDotTextView_is_iconfont, true);
        allowIconfontCheck = a.getBoolean(R.styleable.IconDotTextView_is_allow_iconfont_check, false);

        // All four components read from the same array, so it is recycled only after the last one
        // is built.
        dot = new DotDrawable(a);
        icon = new IconDrawableContent(context, a);
        text = new TextDrawable(a);
        iconfont = new IconTextContent(a);
        a.recycle();
    }

    /**
     * 图标相对文字的方向：1 左、2 右、4 上、8 下。
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Direction {
    }

    /**
     * 展示iconfont的位置，1 表示贴左显示
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface IconfontAlignTo {
    }

    /**
     * 小圆点的位置：0 左上、1 左下、2 右上、3 右下。
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface DotPosition {
    }

    /**
     * Loads the string and sets it as the iconfont text through setIconText, not as the label.
     */
    public void setTextResource(@StringRes int textResId) throws Resources.NotFoundException {
        setIconText(getContext().getResources().getString(textResId));
    }

    public void setIconColor(@ColorInt int iconColor) {
        this.iconfont.setColor(iconColor);
        invalidate();
    }

    public void setTextColor(@ColorInt int textColor) {
        this.text.setColor(textColor);
        invalidate();
    }

    /**
     * 设置小圆点是否显示
     */
    public void setDotVisible(boolean dotVisible) {
        // Redraws only on an actual change; visibility does not enter measurement.
        if (this.dotVisible != dotVisible) {
            this.dotVisible = dotVisible;
            invalidate();
        }
    }

    @Override
    protected void drawableStateChanged() {
        int[] drawableState = getDrawableState();

        // Every component receives the new state; |= is used rather than || so later components
        // are still updated after an earlier one reports a change.
        boolean needInvalidate = this.icon.setState(drawableState);

        needInvalidate |= this.iconfont.setState(drawableState);

        needInvalidate |= this.text.setState(drawableState);

        needInvalidate |= this.dot.setState(drawableState);

        super.drawableStateChanged();

        // Redraws once if any component's look changed; DotDrawable always reports false.
        if (needInvalidate) {
            invalidate();
        }
    }

    /**
     * @see Checkable
     */
    @Override
    public boolean isChecked() {
        return isChecked;
    }

    /**
     * @see Checkable
     */
    @Override
    public void setChecked(boolean checked) {
        this.isChecked = checked;
        updateIconfontChecked(checked);
    }

    /**
     * @see Checkable
     */
    @Override
    public void toggle() {
        this.isChecked = !this.isChecked;
        updateIconfontChecked(isChecked);
    }

    /**
     * 更新iconfont点击时，图标、状态内容
     */
    private void updateIconfontChecked(boolean checked) {
        // A check request without permission is undone by setChecked(false), which re-enters here
        // with false and stops, leaving isChecked false.
        if (!allowIconfontCheck && checked) {
            this.setChecked(false);
        }

        // The iconfont background follows the checked state only in iconfont mode with checking
        // allowed.
        if (allowIconfontCheck && useIconfont) {
            this.iconfont.setBackgroundEnabled(checked);
            invalidate();
        }
    }

    /**
     * @see android.widget.TextView#setText(CharSequence)
     */
    public void setText(@StringRes int resid) throws Resources.NotFoundException {
        setText(getContext().getResources().getString(resid));
    }

    /**
     * @see android.widget.TextView#setText(CharSequence)
     */
    public void setText(@Nullable CharSequence text) {
        String oldText = this.text.getText();
        // Acts only when clearing non-empty text or setting non-empty text different from the
        // current one; empty input is stored as null.
        if ((TextUtils.isEmpty(text) && !TextUtils.isEmpty(oldText)) ||
                (!TextUtils.isEmpty(text) && !text.equals(this.text.getText()))) {
            int lastTextwidth = this.text.getIntrinsicWidth();
            this.text.setText(TextUtils.isEmpty(text) ? null : text.toString());
            // A width change needs a new measure pass, while an unchanged width only needs a
            // redraw; height is not compared.
            if (lastTextwidth != this.text.getIntrinsicWidth()) {
                requestLayout();
            } else {
                invalidate();
            }
        }
    }

    /**
     * @see android.widget.TextView#setText(CharSequence)
     */
    public void setIconText(@Nullable CharSequence text) {
        String oldText = this.iconfont.getText();
        if ((TextUtils.isEmpty(text) && !TextUtils.isEmpty(oldText)) ||
                (!TextUtils.isEmpty(text) && !text.equals(this.iconfont.getText()))) {
            // Uses the same change test as setText, with the iconfont's desired text width
            // deciding between relayout and redraw.
            int lastTextwidth = this.iconfont.getDesiredTextWidth();
            this.iconfont.setText(TextUtils.isEmpty(text) ? null : text.toString());
            if (lastTextwidth != this.iconfont.getDesiredTextWidth()) {
                requestLayout();
            } else {
                invalidate();
            }
        }
    }


    /**
     * 设置小圆点中央文字显示内容
     */
    public void setDotText(CharSequence dotText) {
        // The dot has a text component only when it was built from an attribute array; otherwise
        // the call is ignored.
        if (this.dot.dotText != null) {
            this.dot.dotText.setText(dotText == null ? null : dotText.toString());
            // No relayout is needed because the dot's size is fixed by its diameter.
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Order matters here: drawIcon or drawIconfont stores the icon position that drawDot reads
        // later in the same pass.
        if (useIconfont) {
            drawIconfont(canvas);
        } else {
            drawIcon(canvas);
        }
        drawText(canvas);
        if (dotVisible) {
            drawDot(canvas);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measuredWidth = measureWidth(widthMeasureSpec);
        int measuredHeight = measureHeight(heightMeasureSpec);
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    /**
     * 计算显示宽度
     */
    private int measureWidth(int widthMeasureSpec) {
        // The size is worked out for the content box (spec size minus horizontal padding), and
        // padding is added back at the end.
        int result = 0;
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int padding = getPaddingLeft() + getPaddingRight();
        widthSize -= padding;
        final int iconWidth = icon.getRawWidth();
        final int textWidth = text.getIntrinsicWidth();
        final int iconfontWidth = iconfont.getDesiredTextWidth();
        switch (mDirection) {
            case 1:
            case 2:
                // Side-by-side layouts need the sum of all parts plus spacing; e.g. icon 40,
                // iconfont 0, text 60 and spacing 10 give 110.
                int allWidth = iconWidth + iconfontWidth + textWidth + spacing;
                switch (widthMode) {
                    case MeasureSpec.EXACTLY:
                        // Caps the icon to what is left after the text, and the iconfont to the
                        // spec minus its own desired width.
                        icon.setMaxWidth(widthSize - textWidth);
                        iconfont.setMaxWidth(widthSize - iconfontWidth);
                        result = widthSize;
                        break;
                    case MeasureSpec.AT_MOST:
                        icon.setMaxWidth(widthSize - textWidth);
                        iconfont.setMaxWidth(widthSize - iconfontWidth);
                        result = Math.min(allWidth, widthSize);
                        break;
                    case MeasureSpec.UNSPECIFIED:
                        // An unspecified width takes the full content width and sets no caps.
                        result = allWidth;
                        break;
                }
                result += padding;
                break;
            case 4:
            case 8:
                // Stacked layouts need only the widest part.
                allWidth = Math.max(iconWidth, Math.max(iconfontWidth, textWidth));
                switch (widthMode) {
                    case MeasureSpec.EXACTLY:
                        text.setMaxWidth(widthSize);
                        icon.setMaxWidth(widthSize);
                        iconfont.setMaxWidth(widthSize);
                        result = widthSize;
                        break;
                    case MeasureSpec.AT_MOST:
                        text.setMaxWidth(widthSize);
                        icon.setMaxWidth(widthSize);
                        iconfont.setMaxWidth(widthSize);
                        result = Math.min(allWidth, widthSize);
                        break;
                    case MeasureSpec.UNSPECIFIED:
                        result = allWidth;
                        break;
                }
                result += padding;

                if (dotAlignToIcon) {
                    //需要确保小圆点显示在Icon的图形内部
                    allWidth = result / 2 - (dot.getWidth() + getDotMarginHorizontal() + icon.getWidth() / 2 + iconfont.getWidth() / 2);
                    if (allWidth < 0) {
                        result -= allWidth * 2;
                    }
                }
                break;
            default:
                // An unknown direction takes the spec size plus padding.
                result = widthSize + padding;
                break;
        }
        // The result never drops below the suggested minimum width from the background or
        // minWidth.
        return Math.max(getSuggestedMinimumWidth(), result);
    }


    /**
     * 计算显示高度
     */
    private int measureHeight(int heightMeasureSpec) {
        int result = 0;
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int padding = getPaddingTop() + getPaddingBottom();
        heightSize -= padding;
        final int iconHeight = icon.getRawHeight();
        final int textHeight = text.getIntrinsicHeight();
        final int iconfontHeight = iconfont.getLayoutHeight();
        switch (mDirection) {
            case 1:
            case 2:
                // Side-by-side layouts need only the tallest part.
                int allHeight = Math.max(iconHeight, Math.max(iconfontHeight, textHeight));
                switch (heightMode) {
                    case MeasureSpec.EXACTLY:
                        text.setMaxHeight(heightSize);
                        icon.setMaxHeight(heightSize);
                        iconfont.setMaxHeight(heightSize);
                        result = heightSize;
                        break;
                    case MeasureSpec.AT_MOST:
                        icon.setMaxHeight(heightSize);
                        iconfont.setMaxHeight(heightSize);
                        result = Math.min(allHeight, heightSize);
                        break;
                    case MeasureSpec.UNSPECIFIED:
                        result = allHeight;
                        break;
                }
                result += padding;
                break;
            case 4:
            case 8:
                // Stacked layouts need the sum of heights plus spacing; in EXACTLY and AT_MOST
                // modes, icon and iconfont are capped to the space left beside the text.
                allHeight = iconHeight + iconfontHeight + textHeight + spacing;
                switch (heightMode) {
                    case MeasureSpec.EXACTLY:
                        icon.setMaxHeight(heightSize - textHeight);
                        iconfont.setMaxHeight(heightSize - textHeight);
                        result = heightSize;
                        break;
                    case MeasureSpec.AT_MOST:
                        icon.setMaxHeight(heightSize - textHeight);
                        iconfont.setMaxHeight(heightSize - textHeight);
                        result = Math.min(heightSize, allHeight);
                        break;
                    case MeasureSpec.UNSPECIFIED:
                        result = allHeight;
                        break;
                }
                result += padding;
                // A negative vertical margin lets the dot stick out past the icon. If it
                // overshoots the top padding (e.g. padding 5 and margin -15 give -10), the height
                // grows by 20. It grows evenly because the content is vertically centred.
                if (dotAlignToIcon && getDotMarginVertical() < 0) {
                    //小圆点向上超出顶部内边距时，上下额外增加高度
                    allHeight = getPaddingTop() + getDotMarginVertical();
                    if (allHeight < 0) {
                        result -= allHeight * 2;
                    }
                }
                break;
            default:
                result = heightSize + padding;
                break;
        }
        return Math.max(getSuggestedMinimumHeight(), result);
    }

    /**
     * <p>绘制文字</p>
     */
    private void drawText(Canvas canvas) {
        int drawWidth = 0;
        int drawHeight = 0;
        // The current drawable state is pushed into the label on each draw, before its size is
        // read.
        text.setState(getDrawableState());
        final int iconHeight = icon.getHeight();
        final int textHeight = text.getHeight();
        final int iconfontHeight = iconfont.getHeight();
        final int iconWidth = icon.getWidth();
        final int textWidth = text.getWidth();
        final int iconfontWidth = iconfont.getWidth();
        /* 用于居中的，水平或者垂直偏移量 */
        int heightOfsset = iconHeight + textHeight + spacing + iconfontHeight;
        // Positions are computed within the content box and then offset by padding.
        final int heightSize = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        final int widthSize = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        switch (mDirection) {
            case 1:
                // With the icon on the left, the text is vertically centred and placed after the
                // icon.
                drawHeight = (heightSize - textHeight) / 2 + getPaddingTop();
                if (iconfontAlignTo == 1) {
                    // With iconfont alignment 1, the iconfont hugs the left padding, so the text
                    // starts right after it and the spacing.
                    drawWidth = getPaddingLeft() + iconfont.getWidth() + spacing;
                } else {
                    int widthOffset = (widthSize - iconWidth - spacing - iconfontWidth - textWidth) / 2;
                    // Otherwise the row is centred and the text ends the centring offset before
                    // the right padding. E.g. width 200, no padding, icon 40, spacing 10, text 60
                    // give offset 45 and text x = 200-60-45 = 95, just after the icon at 45..85
                    // and the gap.
                    drawWidth = getMeasuredWidth() - text.getWidth() - getPaddingRight() - widthOffset;
                }
                break;
            case 4:
                // With the icon above, the whole column is centred and the text is shifted below
                // the icon, iconfont and spacing.
                drawHeight = (heightSize - heightOfsset) / 2 + getPaddingTop() + iconHeight + iconfontHeight + spacing;
                drawWidth = (widthSize - text.getWidth()) / 2 + getPaddingLeft();
                break;
            case 2:
                drawHeight = (heightSize - text.getHeight()) / 2 + getPaddingTop();

                int widthOffset = (widthSize - iconWidth - spacing - iconfontWidth - textWidth) / 2;
                // With the icon on the right, the text starts the centred row at the left offset.
                drawWidth = widthOffset + getPaddingLeft();
                break;
            case 8:
                // With the icon below, the text sits at the top of the centred column.
                drawHeight = (heightSize - heightOfsset) / 2 + getPaddingTop();
                drawWidth = (widthSize - text.getWidth()) / 2 + getPaddingLeft();
                break;
        }
        canvas.save();
        canvas.translate(drawWidth, drawHeight);
        text.draw(canvas);
        canvas.restore();
    }

    /**
     * <p>绘制图标</p>
     */
    private void drawIcon(Canvas canvas) {
        int drawWidth = 0;
        int drawHeight = 0;
        final int iconHeight = icon.getHeight();
        final int textHeight = text.getHeight();
        final int iconWidth = icon.getWidth();
        final int textWidth = text.getWidth();

        /* 用于居中的，水平或者垂直偏移量 */
        int heightOfsset = iconHeight + textHeight + spacing;
        final int heightSize = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        final int widthSize = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();

        switch (mDirection) {
            case 1:
                // With the icon on the left of the centred row, its x is half the leftover width
                // plus left padding.
                drawWidth = (widthSize - iconWidth - spacing - textWidth) / 2;
                drawWidth += getPaddingLeft();
                drawHeight = (heightSize - iconHeight) / 2 + getPaddingTop();
                break;
            case 4:
                drawHeight = (heightSize - heightOfsset) / 2 + getPaddingTop();
                drawWidth = (widthSize - iconWidth) / 2 + getPaddingLeft();
                break;
            case 2:
                drawHeight = (heightSize - iconHeight) / 2 + getPaddingTop();
                // With the icon on the right, x is measured from the right edge so the icon ends
                // at the right end of the centred row.
                drawWidth = getMeasuredWidth() - (widthSize - iconWidth - spacing - textWidth) / 2 - iconWidth - getPaddingRight();
                break;
            case 8:
                // With the icon below, it is shifted down by the text height and spacing.
                drawHeight = (heightSize - heightOfsset) / 2 + getPaddingTop() + textHeight + spacing;
                drawWidth = (widthSize - iconWidth) / 2 + getPaddingLeft();
                break;
        }

        // Stored for drawDot, which runs later in onDraw.
        this.iconLeft = drawWidth;
        this.iconTop = drawHeight;

        canvas.save();
        canvas.translate(drawWidth, drawHeight);
        icon.draw(canvas);
        canvas.restore();
    }

    /**
     * <p>绘制iconfont</p>
     */
    private void drawIconfont(Canvas canvas) {
        int drawWidth = 0;
        int drawHeight = 0;
        // The iconfont state is refreshed on each draw, before its size is read.
        iconfont.setState(getDrawableState());
        final int iconHeight = iconfont.getHeight();
        final int textHeight = text.getHeight();
        final int iconWidth = iconfont.getWidth();
        final int textWidth = text.getWidth();

        /* 用于居中的，水平或者垂直偏移量 */
        int heightOfsset = iconHeight + textHeight + spacing;
        final int heightSize = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        final int widthSize = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();

        switch (mDirection) {
            case 1:
                drawHeight = (heightSize - iconHeight) / 2 + getPaddingTop();
                // Alignment 1 pins the iconfont to the left padding instead of centring the row.
                if (iconfontAlignTo == 1) {
                    drawWidth = getPaddingLeft();
                } else {
                    int widthOffset = (widthSize - iconWidth - spacing - textWidth) / 2;
                    drawWidth = getPaddingLeft() + widthOffset;
                }
                break;
            case 4:
                drawHeight = (heightSize - heightOfsset) / 2 + getPaddingTop();
                drawWidth = (widthSize - iconWidth) / 2 + getPaddingLeft();
                break;
            case 2:
                drawHeight = (heightSize - iconHeight) / 2 + getPaddingTop();
                drawWidth = getMeasuredWidth() - (widthSize - iconWidth - spacing - textWidth) / 2 - iconWidth - getPaddingRight();
                break;
            case 8:
                drawHeight = (heightSize - heightOfsset) / 2 + getPaddingTop() + textHeight + spacing;
                drawWidth = (widthSize - iconWidth) / 2 + getPaddingLeft();
                break;
        }

        // Stored for drawDot when the dot aligns to the icon.
        this.iconfontLeft = drawWidth;
        this.iconfontTop = drawHeight;

        canvas.save();
        canvas.translate(drawWidth, drawHeight);
        iconfont.draw(canvas);
        canvas.restore();
    }

    /**
     * <p>绘制小圆点红色状态栏</p>
     * 需要注意，计算红点相对于图标、下标文字显示的整体位置情况。
     * 设置四周边距的时候，向内收边距一律是正整数。向外扩张边距一律是负值。
     */
    private void drawDot(Canvas canvas) {
        int iconWidth = icon.getWidth();
        int iconHeight = icon.getHeight();
        int x = 0;
        int y = 0;

        // At icon corners, x and y add both recorded positions, of which only the drawn mode's
        // pair is set, plus the sizes of icon and iconfont.
        if (dotAlignToIcon) {
            //以图标为准，确定小圆点位置
            switch (dotAlignTo) {
                case 1:
                    // Bottom-left: the dot sits left of the icon by dotMarginRight, with its
                    // bottom dotMarginBottom above the icon bottom; negative margins move it right
                    // and down over the corner.
                    x = (iconfontLeft + iconLeft - dotMarginRight) - dot.getWidth();
                    y = iconfontTop + iconTop + iconHeight + iconfont.getHeight() - dot.getHeight() - dotMarginBottom;
                    break;
                case 3:
                    x = iconfontLeft + iconLeft + iconWidth + iconfont.getWidth() + dotMarginLeft;
                    y = iconfontTop + iconTop + iconHeight + iconfont.getHeight() - dot.getHeight() - dotMarginBottom;
                    break;
                case 2:
                    // Top-right: e.g. icon x 100, width 40 and dotMarginLeft -15 give x 125,
                    // overlapping the icon by 15; dotMarginTop -15 lifts the dot 15 above the icon
                    // top.
                    x = iconfontLeft + iconLeft + iconWidth + iconfont.getWidth() + dotMarginLeft;
                    y = iconfontTop + iconTop + dotMarginTop;
                    break;
                case 0:
                    x = iconfontLeft + iconLeft - dotMarginRight - dot.getWidth();
                    y = iconfontTop + iconTop + dotMarginTop;
                    break;
            }
        } else {
            switch (dotAlignTo) {
                case 1:
                    // At view corners, negative margins are clamped to 0, so the dot stays within
                    // the padded area.
                    x = getPaddingLeft() + Math.max(0, dotMarginLeft);
                    y = getHeight() - getPaddingBottom() - Math.max(0, dotMarginBottom) - dot.getHeight();
                    break;
                case 3:
                    x = getWidth() - getPaddingRight() - Math.max(0, dotMarginRight) - dot.getWidth();
                    y = getHeight() - getPaddingBottom() - Math.max(0, dotMarginBottom) - dot.getHeight();
                    break;
                case 2:
                    x = getWidth() - getPaddingRight() - Math.max(0, dotMarginRight) - dot.getWidth();
                    y = getPaddingTop() + Math.max(0, dotMarginTop);
                    break;
                case 0:
                    x = getPaddingLeft() + Math.max(0, dotMarginLeft);
                    y = getPaddingTop() + Math.max(0, dotMarginTop);
                    break;
            }
        }

        canvas.save();
        canvas.translate(x, y);
        dot.draw(canvas);
        canvas.restore();
    }

    /**
     * 根据小圆点的位置，返回水平方向用于参照的边距
     */
    private int getDotMarginHorizontal() {
        // Returns the margin drawDot applies to the dot's x. For left positions aligned to the
        // icon that is dotMarginRight, and for right positions dotMarginLeft. When not aligned, it
        // is the margin on the dot's own side.
        switch (dotAlignTo) {
            case 0:
            case 1:
                return dotAlignToIcon ? dotMarginRight : dotMarginLeft;
            case 2:
            case 3:
                return !dotAlignToIcon ? dotMarginRight : dotMarginLeft;
            default:
                return 0;
        }
    }

    /**
     * 根据小圆点的位置，返回竖直方向用于参照的边距
     */
    private int getDotMarginVertical() {
        // Top positions use dotMarginTop and bottom positions use dotMarginBottom, whatever the
        // alignment.
        switch (dotAlignTo) {
            case 1:
            case 3:
                return dotMarginBottom;

            case 0:
            case 2:
                return dotMarginTop;
            default:
                return 0;
        }
    }

    /**
     * 解析出小圆点的位置信息，遇到可能存在的多种组合情况，需要简化一下
     */
    private int parseDotAlignTo(TypedArray a) {
        // Bit 1 marks top and bit 2 marks right, folded into the DotPosition codes. The default 3
        // has both bits and becomes 2 (top-right); a value with neither bit becomes 1
        // (bottom-left).
        int tempDotAlignTo = a.getInt(R.styleable.IconDotTextView_dot_alignTo, 3);
        if ((tempDotAlignTo & 1) != 0) {
            //靠上
            if ((tempDotAlignTo & 2) != 0) {
                return 2;
            } else {
                return 0;
            }
        } else {
            //靠下
            if ((tempDotAlignTo & 2) != 0) {
                return 3;
            } else {
                return 1;
            }
        }
    }
}
