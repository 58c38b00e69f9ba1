/*
 * Renders a label's text as wrapped lines. The text is built from the label's format, title and
 * content, split by wrapText into lines that fit the label width times the view's scale margin,
 * and drawn one character at a time. bindLabel and refresh run the same sequence: set the text,
 * apply style, font and alignment from the label's fields, then call setTextSize. setTextSize
 * rewraps with the final paint, so the lines, tailLines, textHeight and line spacing read by
 * drawContent2 agree. zoomIn and zoomOut step fontHeight through the list from TextSizeProvider.
 */
package com.ixsalia.template;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.infrastructure.R;
import com.ixsalia.log.TrackLogger;
import com.ixsalia.util.log.AppLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * Class for Text update logic
 */
@SuppressWarnings("deprecation")
public class TextContentItem extends SelectableItemBase {

    private float textSize;

    public enum Align {
        ALIGN_LEFT,
        ALIGN_CENTER,
        ALIGN_RIGHT
    }

    private String mText;

    private Paint paint;
    private float textHeight;

    /**
     * Filled by wrapText. tailLines holds the indices of the lines that get alignment, which is
     * only the last line.
     */
    private List<String> lines = new ArrayList<>();
    private List<Integer> tailLines = new ArrayList<>();
    private Align align = Align.ALIGN_LEFT;
    /**
     * With lineSpacingMultiplier at 1 this comes to 5 px; it is recomputed on every non-empty
     * wrap.
     */
    private float textLineSpaceExtra = 0;
    private boolean firstCalc = true;
    private float lineSpacingMultiplier = 1.0f;
    /**
     * Example: 72 points give 25.4 mm, and 12 points about 4.23 mm.
     */
    private static float pointsToMm(float points) {
        return (float) (25.4 * points / 72);
    }

    public static float doublePointsToMm(double points) {
        return pointsToMm((float) points);
    }

    /**
     * 1 means center, 2 means right, and 0 or any other value means left.
     */
    private void applyAlign(int ialign) {
        switch (ialign) {
            case 1:
                align = Align.ALIGN_CENTER;
                break;
            case 2:
                align = Align.ALIGN_RIGHT;
                break;
            case 0:
            default:
                align = Align.ALIGN_LEFT;
                break;
        }
    }

    /**
     * Bit flags, each reset on every call: 2 is fake bold, 8 is underline, and 4 is a -0.25 skew
     * for slanted text. Style 6 gives bold and slant without underline.
     */
    private void applyStyle(int style) {
        paint.setFakeBoldText((style & 2) != 0);
        paint.setUnderlineText((style & 8) != 0);

        float textSkewX;
        if ((style & 4) != 0) {
            textSkewX = -0.25f;
        } else {
            textSkewX = 0.0f;
        }
        paint.setTextSkewX(textSkewX);
    }

    /**
     * Font types above 1 are loaded from the font library file. When no path is known, the label's
     * fontType is rewritten to 1 and the paint keeps its previous typeface. Exceptions, for
     * example from reading the font file, are logged and swallowed.
     */
    private void applyFontType(int iFontType) {
        try {
            if (iFontType > 1) {//大于1的字体从字体库加载
                String path = FontLibraryManager.getInstance().getFontPathByKey(iFontType);
                if (path != null) {
                    Typeface typeface = Typeface.createFromFile(path);
                    paint.setTypeface(typeface);
                } else {
                    getTagLabel().fontType = 1;
                    TrackLogger.INSTANCE.trackInfoLog("setTextType","No tag font library. Could not choose current tag type.");
                }
            } else {
                paint.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        } catch (Exception e) {
            TrackLogger.INSTANCE.trackInfoLog("setTextType",e.toString());
        }
    }

    /**
     * Constructor for text item. Calculate Text size
     *
     * @param context context
     * @param label   label
     * @param parent  control
     */
    public TextContentItem(Context context, TagLabel label, LabelView parent) {
        this(context, label, parent, false, 0, false);
    }

    /**
     * Constructor for text item. Calculate Text size
     *
     * @param context context
     * @param label   label
     * @param parent  control
     */
    public TextContentItem(Context context, TagLabel label, LabelView parent, boolean clipEnd, int clipCount, boolean fitWidthFlag) {
        super(context, parent);
        this.clipEnd = clipEnd;
        this.fitWidth = fitWidthFlag;
        this.clipCount = clipCount;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStrokeWidth(0.9f);
        paint.setColor(context.getResources().getColor(R.color.second_text_color_retail));
        bindLabel(label);
    }

    /**
     * Wraps up the text to fit it's max width
     */
    private void wrapText() {
        lines.clear();
        tailLines.clear();
        // Empty text yields one empty line and returns before tailLines and the line spacing are
        // updated.
        if (mText.length() == 0) {
            lines.add("");
            return;
        }
        // The width of this one sample glyph serves as the per-character estimate and as the
        // element's minimum width.
        float textWidth = paint.measureText("中");
        setMinWidth(textWidth);
        // With fitWidth, the label is widened to the whole text's unscaled width so the text fits
        // on a single line.
        if (fitWidth) {
            float fullWidth = paint.measureText(mText) / parent.getScaleMargin();
            if (fullWidth > getTagLabel().width) {
                getTagLabel().width = fullWidth;
            }
        }
        int countdocument = -1;
        // countdocument is how many sample glyphs fit the scaled width, at least 1; a label
        // narrower than one glyph is widened to exactly one. Width 30 at margin 8 with 20 px
        // glyphs gives 12.
        if (textWidth > getTagLabel().width * parent.getScaleMargin()) {
            getTagLabel().width = textWidth / parent.getScaleMargin();
            countdocument = 1;
        } else {
            countdocument = (int) ((getTagLabel().width * parent.getScaleMargin()) / textWidth);
        }
        int start = 0;
        int end = start;
        StringBuilder sBuilder = new StringBuilder();
        // The first line is seeded with countdocument characters without measuring; later
        // characters are measured from start.
        sBuilder.append(mText.substring(0, Math.min(countdocument, mText.length())));
        for (int i = countdocument; i < mText.length(); i++) {
            // On overflow, the current line is flushed and the next is seeded with countdocument
            // characters from i, and the loop resumes after them. If no more than that many
            // characters remain, the rest becomes the last line unmeasured. Thirty 20 px glyphs in
            // 240 px give lines of 12, 12 and 6.
            textWidth = paint.measureText(mText.substring(start, i + 1));
            if (textWidth > getTagLabel().width * parent.getScaleMargin()) {
                lines.add(sBuilder.toString());
                sBuilder = new StringBuilder();
                if ((mText.length() - i) > countdocument) {
                    sBuilder.append(mText, i, i + countdocument);
                    end = i + countdocument - 1;
                    start = i;
                    i = end;
                } else {
                    lines.add(mText.substring(i));
                    break;
                }
            } else {
                sBuilder.append(mText.charAt(i));
            }
        }
        if (sBuilder.length() > 0) {
            lines.add(sBuilder.toString());
        }
        // Only the final line's index is recorded, so drawContent2 aligns just that line.
        tailLines.add(lines.size() - 1);
        textLineSpaceExtra = 5 + textHeight * (lineSpacingMultiplier - 1);
    }

    @Override
    protected void updateBounds(RectF out) {
        wrapText();
        RectF rect = out;
        // Example: 3 lines with textHeight 30 and spacing 5 make the bounds 105 tall.
        rect.set(0, 0, getTagLabel().width * parent.getScaleMargin(), (textHeight + textLineSpaceExtra) * lines.size());
    }

    @Override
    public void bindLabel(TagLabel label) {
        super.bindLabel(label);
        // A format with at most one %s takes only the content, since with no %s indexOf and
        // lastIndexOf are both -1. If the content and the format both contain the currency symbol,
        // the symbol is stripped from the content so it is not shown twice. Otherwise title and
        // content fill two slots: format "%s: %s" with title Price and content 9.90 gives Price:
        // 9.90.
        if (!TextUtils.isEmpty(getTagLabel().format)) {//有格式定义
            if (getTagLabel().format.indexOf("%s") == getTagLabel().format.lastIndexOf("%s")) {//只有一个参数
                if (getTagLabel().content.contains(RootApplication.getCurrencySymbol2()) && getTagLabel().format.contains(RootApplication.getCurrencySymbol2())) {
                    setText(String.format(getTagLabel().format, getTagLabel().content.replace(RootApplication.getCurrencySymbol2(), "")));
                } else {
                    setText(String.format(getTagLabel().format, getTagLabel().content));
                }
            } else {//有标签标题
                setText(String.format(getTagLabel().format, getTagLabel().titleLabel, getTagLabel().content));
            }
        } else {
            setText(getTagLabel().content);
        }
        // Style and font are applied before setTextSize so the rewrap and textHeight use the final
        // typeface.
        applyStyle(label.fontStyle);
        applyFontType(label.fontType);
        applyAlign(label.align);
        setTextSize(label.fontHeight);
        // offsetX is reset on each bind. With clipEnd, it moves left by the width of the first
        // line minus its last clipCount characters, so only that tail starts at the element's
        // origin. A line ABCDEFG with clipCount 3 shifts by the width of ABCD.
        offsetX = 0f;
        if (clipEnd && !lines.isEmpty()) {
            String text = lines.get(0);
            int label_len = text.length() - clipCount;
            if (label_len > 0) {
                String cutStr = text.substring(0, label_len);
                offsetX -= paint.measureText(cutStr);
            }
        }
    }

    @Override
    protected void drawContent2(Canvas canvas) {

        // Only the tail line gets alignment space, clamped to 0 when a line is wider than the
        // label. Each character's x is the measured width of the characters before it, plus that
        // space, plus 0.3 margin. Example: a 120 px last line in a 240 px label gets 60 when
        // centered.
        float widthLabel = getTagLabel().width * parent.getScaleMargin();
        for (int j = 0; j < lines.size(); j++) {
            String line = lines.get(j);
            float xAxis = 0.0f;
            float space = widthLabel - paint.measureText(line);
            if (space < 0) space = 0;
            if (tailLines.contains(j)) {
                if (align == Align.ALIGN_CENTER) {
                    space /= 2;
                } else if (align == Align.ALIGN_RIGHT) {
                    space = space;
                } else {
                    space = 0;
                }
            } else {
                space = 0;
            }
            for (int i = 0; i < line.length(); i++) {
                String data = line.substring(i, i + 1);
                float uspace = paint.measureText(line.substring(0, i));
                float x = xAxis + uspace + space + parent.getScaleMargin() * .3f;
                float y = (textHeight) * (j + 1) + textLineSpaceExtra * j;
                canvas.drawText(data, x, y, paint);
                AppLogger.INSTANCE.logObject("TextContentControl", "drawText() called with: text = [" + data + "], x = [" + x + "], y = [" + y + "], paint = [" + paint.getTextSize() + "]");
            }
            AppLogger.INSTANCE.logObject("TextContentControl", "drawText() called with: text = [  ]");
        }
    }

    @Override
    public void refresh() {
        super.refresh();
        // After super.refresh, rebuilds the text and reapplies style, font, alignment and size
        // from the label's current fields.
        if (!TextUtils.isEmpty(getTagLabel().format)) {//有格式定义
            if (getTagLabel().format.indexOf("%s") == getTagLabel().format.lastIndexOf("%s")) {//只有一个参数
                if (getTagLabel().content.contains(RootApplication.getCurrencySymbol2()) && getTagLabel().format.contains(RootApplication.getCurrencySymbol2())) {
                    setText(String.format(getTagLabel().format, getTagLabel().content.replace(RootApplication.getCurrencySymbol2(), "")));
                } else {
                    setText(String.format(getTagLabel().format, getTagLabel().content));
                }
            } else {//有标签标题
                setText(String.format(getTagLabel().format, getTagLabel().titleLabel, getTagLabel().content));
            }
        } else {
            setText(getTagLabel().content);
        }
        applyStyle(getTagLabel().fontStyle);
        applyFontType(getTagLabel().fontType);
        applyAlign(getTagLabel().align);
        setTextSize(getTagLabel().fontHeight);
    }


    /**
     * Setter for text
     *
     * @param text text
     */
    public void setText(String text) {
        mText = text;
        // Rewraps at once, using the paint's current size and typeface.
        updateBounds(getBounds());
    }

    /**
     * Setter for text size
     *
     * @param ptTextSize Text size in Points
     */
    public void setTextSize(float ptTextSize) {
        float textSize = pointsToMm(ptTextSize);
        this.textSize = textSize * parent.getScaleMargin();
        paint.setTextSize(this.textSize);
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // textHeight subtracts the font's outer padding, bottom minus descent plus ascent minus
        // top, from the text size.
        textHeight = this.textSize - (fontMetrics.bottom - fontMetrics.descent + fontMetrics.ascent - fontMetrics.top);
        updateBounds(getBounds());
        updatePivot();
    }

    @Override
    public void zoomIn() {
        List<Float> sizes = TextSizeProvider.getSingleton().getTextSizes();
        // fontHeight is looked up by Float equality. A size not in the list gives -1, so zoomIn
        // moves to the first entry; at the last entry nothing changes.
        int index = sizes.indexOf(getTagLabel().fontHeight);
        index += 1;
        if (index >= 0 && index < sizes.size()) {
            getTagLabel().fontHeight = sizes.get(index);
        } else {
            return;
        }
        setTextSize(getTagLabel().fontHeight);
    }

    @Override
    public void zoomOut() {
        List<Float> sizes = TextSizeProvider.getSingleton().getTextSizes();
        // A size not in the list, or one at the first entry, leaves the size unchanged.
        int index = sizes.indexOf(getTagLabel().fontHeight);
        index -= 1;
        if (index >= 0 && index < sizes.size()) {
            getTagLabel().fontHeight = sizes.get(index);
        } else {
            return;
        }
        setTextSize(getTagLabel().fontHeight);
    }
}
