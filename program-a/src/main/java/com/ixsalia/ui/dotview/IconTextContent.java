/*
 * Renders one line of icon-font text, optionally over a rounded-rectangle background, as a badge
 * part. The constructor reads the size, text, colors and background geometry from attributes, and
 * then init builds the paints and a StaticLayout. The layout's width is the text's desired width
 * clipped to mMaxWidth, and longer text is cut to one ellipsized line. setText and setMaxWidth
 * drop the layout and rebuild it. setState stores the drawable state on the text paint, and draw
 * later reads that state to pick the text and background colors.
 */
package com.ixsalia.ui.dotview;

import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristics;
import android.text.TextPaint;
import android.text.TextUtils;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.infrastructure.R;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

/**
 * 角标icon，使用Iconfont的文本作为icon
 * @see IconDrawableContent
 */
public class IconTextContent implements DotComponent {
    // backgroundMargin: 背景超出内容的边距
    private int backgroundMargin;
    // backgroundEnabled: 默认不开启背景
    private boolean backgroundEnabled;
    private int backgroundRadius;
    private TextPaint backgroundPaint;
    private ColorStateList backgroundColorList;
    /**
     * Static and overwritten by every constructor with IconDotTextView.DEFAULT_TEXT_SIZE; it is
     * also the fallback for the background margin and radius, not just the text size.
     */
    private static int DEFAULT_SIZE;
    @ColorInt
    private static final int defaultColor = Color.argb(0x89, 0x00, 0x00, 0x00);

    private String mText;
    private int mSize;
    /**
     * Starts unbounded, so the width is the text's desired width until a container limits it.
     */
    private int mMaxWidth = Integer.MAX_VALUE;

    private ColorStateList mColorStateList;
    private Layout mLayout;
    private TextPaint mTextPaint;

    /**
     * 初始化
     */
    private void init() {
        // The order matters: buildLayout measures with mTextPaint, so the paint must already exist
        // with its final text size.
        initPaints();
        buildLayout();
    }

    private void initPaints() {
        mTextPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        mTextPaint.setTypeface(RootApplication.getIconFont());
        mTextPaint.setColor(defaultColor);
        mTextPaint.setTextSize(mSize);

        backgroundPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        backgroundPaint.setTypeface(RootApplication.getIconFont());
        backgroundPaint.setColor(defaultColor);
        backgroundPaint.setTextSize(mSize);
    }

    /**
     * 构造函数
     *
     * @param a TypedArray
     */
    public IconTextContent(TypedArray a) {
        DEFAULT_SIZE = IconDotTextView.DEFAULT_TEXT_SIZE;
        // With a null array the text stays null, so no layout is built and the component measures
        // 0 by 0 until setText is called.
        if (a != null) {
            mSize = a.getDimensionPixelSize(R.styleable.IconDotTextView_iconfontTextSize, DEFAULT_SIZE);
            backgroundMargin = a.getDimensionPixelSize(R.styleable.IconDotTextView_iconfontCheckBackgroundRadiusMargin, DEFAULT_SIZE);
            backgroundRadius = a.getDimensionPixelSize(R.styleable.IconDotTextView_iconfontCheckBackgroundRadiusSize, DEFAULT_SIZE);
            // 颜色以ColorStateList读取
            mColorStateList = a.getColorStateList(R.styleable.IconDotTextView_iconfontTextColor);
            backgroundColorList = a.getColorStateList(R.styleable.IconDotTextView_iconfontCheckBackgroundColor);
            // 默认颜色
            if (mColorStateList == null) {
                mColorStateList = ColorStateList.valueOf(defaultColor);
            }
            if (backgroundColorList == null) {
                backgroundColorList = ColorStateList.valueOf(defaultColor);
            }
            // 文本内容
            mText = a.getString(R.styleable.IconDotTextView_iconfontText);
        }

        init();
    }

    /**
     * 构建文本布局
     */
    private void buildLayout() {
        // Null or empty text leaves no layout, so getHeight returns 0 and draw does nothing.
        if (TextUtils.isEmpty(mText)) {
            mLayout = null;

        } else {
            TextPaint paint = mTextPaint;
            String text = mText;
            int textLength = text.length();
            Layout.Alignment align = Layout.Alignment.ALIGN_CENTER;
            TextUtils.TruncateAt ellipsize = TextUtils.TruncateAt.END;

            // Already the desired width clipped to mMaxWidth, so the comparison below only fails
            // when the maximum is smaller.
            int width = getWidth();

            if (getDesiredTextWidth() <= width) {
                // The width and the ellipsized width equal the desired width here, so nothing is
                // truncated.
                mLayout = new StaticLayout(text, 0, textLength, paint, width, align, 1, 0, true, ellipsize, width);
            } else {
                // If the text is too wide, for example desired 80 with a maximum of 50, the layout
                // is 50 wide and must stay on one line ending in an ellipsis; the Builder with
                // setMaxLines(1) does this from API 23.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    mLayout = StaticLayout.Builder.obtain(text, 0, textLength, paint, width)
                            .setAlignment(align)
                            .setLineSpacing(0.0f, 1.0f)
                            .setIncludePad(true)
                            .setMaxLines(1)
                            .setEllipsize(ellipsize)
                            .build();
                } else {
                    try {
                        Constructor<?> ctor = null;
                        // Before API 23 a maximum line count can only be passed through the
                        // 13-parameter constructor, so it is looked up among the public
                        // constructors; the final argument 1 is that line limit.
                        Constructor<?>[] constructors = StaticLayout.class.getConstructors();
                        if (constructors != null && constructors.length != 0) {
                            for (Constructor<?> c : constructors) {
                                Class<?>[] parameters = c.getParameterTypes();
                                if (parameters != null && parameters.length == 13) {
                                    ctor = c;
                                    break;
                                }
                            }
                        }
                        if (ctor != null) {
                            ctor.setAccessible(true);
                            float spacingAdd = 0;
                            float spacingMult = 1;
                            boolean includePad = true;
                            // From API 18 the direction constant is referenced directly; below
                            // that, the class and field are reached by reflection.
                            if (Build.VERSION.SDK_INT >= 18) { //android 4.3 and above
                                mLayout = (Layout) ctor.newInstance(text, 0, textLength, paint, width, align, TextDirectionHeuristics.FIRSTSTRONG_LTR, spacingMult, spacingAdd, includePad, ellipsize, width, 1);
                            } else { //android 4.2 and below
                                Class<?> textDirHueClass = Class.forName("android.text.TextDirectionHeuristics");
                                Field ltrField = textDirHueClass.getField("FIRSTSTRONG_LTR");
                                ltrField.setAccessible(true);
                                mLayout = (Layout) ctor.newInstance(text, 0, textLength, paint, width, align, ltrField.get(null), spacingMult, spacingAdd, includePad, ellipsize, width, 1);
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Runs whether or not reflection succeeded, so a layout always exists;
                        // this fallback constructor has no line limit.
                        if (mLayout == null) {
                            mLayout = new StaticLayout(text, 0, textLength, paint, width, align, 1, 0, true, ellipsize, width);
                        }
                    }
                }
            }
        }
    }

    /**
     * 得到占据高度
     * @return 占据高度
     */
    public int getLayoutHeight() {
        if (mLayout == null) return 0;
        return mLayout.getHeight();
    }

    public int getDesiredTextWidth() {
        if (!TextUtils.isEmpty(mText)) {
            // Rounded up so that a fractional measured width does not cut off the last glyph.
            return (int) Math.ceil(Layout.getDesiredWidth(mText, mTextPaint));
        }
        return 0;
    }

    /**
     * @return backgroundPaint
     */
    public TextPaint getBackgroundPaint() {
        return backgroundPaint;
    }

    /**
     * 绘制
     *
     * @param canvas Canvas
     */
    @Override
    public void draw(@NonNull Canvas canvas) {
        if (mLayout != null) {
            // 开启背景的控制：默认不使用背景，使用背景需要手动调用方法开启
            if (backgroundEnabled) {
                // The background color is resolved from the same stored drawable state as the text
                // on every draw.
                backgroundPaint.setColor(backgroundColorList.getColorForState(mTextPaint.drawableState, defaultColor));
                // The rectangle reaches backgroundMargin beyond the content on every side, into
                // negative coordinates; with margin 4, width 20 and height 24 it is (-4, -4, 24,
                // 28).
                RectF ovalRect = new RectF(0 - backgroundMargin, 0 - backgroundMargin, getWidth() + backgroundMargin, getHeight() + backgroundMargin);
                canvas.drawRoundRect(ovalRect, backgroundRadius, backgroundRadius, getBackgroundPaint());
            }

            // Resolved at draw time on the paint the layout shares, so color and state changes
            // show on the next draw without rebuilding the layout.
            mTextPaint.setColor(mColorStateList.getColorForState(mTextPaint.drawableState, defaultColor));
            mLayout.draw(canvas);
        }
    }

    @Override
    public int getHeight() {
        if (mLayout == null) {
            return 0;
        }
        return mLayout.getHeight();
    }

    /**
     * 返回文本内容
     * @return 文本内容
     */
    public String getText() {
        return mText;
    }

    @Override
    public int getWidth() {
        if (!TextUtils.isEmpty(mText)) {
            // Recomputed from the text and paint on every call rather than read from the layout.
            return Math.min((int) Math.ceil(Layout.getDesiredWidth(mText, mTextPaint)), mMaxWidth);
        }
        return 0;
    }

    /**
     * 开放背景设置的方法
     * @param backgroundEnabled 是否开启
     * @return  IconTextContent
     */
    public IconTextContent setBackgroundEnabled(boolean backgroundEnabled) {
        this.backgroundEnabled = backgroundEnabled;
        return this;
    }

    /**
     * 设置颜色
     * @param mColor Color
     */
    public void setColor(@ColorInt int mColor) {
        // A single-color list is not stateful, so setState returns false afterwards and leaves the
        // stored state unchanged.
        mColorStateList = ColorStateList.valueOf(mColor);
    }

    @Override
    public void setMaxHeight(int maxHeight) {
    }

    @Override
    public void setMaxWidth(int maxWidth) {
        mMaxWidth = maxWidth;
        // The layout width depends on mMaxWidth, so the layout is rebuilt right away.
        mLayout = null;
        buildLayout();
    }

    /**
     * 设置状态
     * @param state drawableState
     * @return 是否设置成功
     */
    @Override
    public boolean setState(int[] state) {
        // State is stored only when the text color list is stateful; otherwise it returns false,
        // and the background keeps using the previously stored state.
        if (mColorStateList != null && mColorStateList.isStateful()) {
            mColorStateList.getColorForState(state, defaultColor);
            mTextPaint.drawableState = state;
            return true;
        } else {
            return false;
        }
    }

    /**
     * 设置文本内容
     * @param text  String
     */
    public void setText(String text) {
        // Null or empty text clears the layout, so the component measures 0.
        this.mText = text;
        mLayout = null;
        buildLayout();
    }
}
