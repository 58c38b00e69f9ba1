/*
 * Lays out and draws one text element of a label editor: the label's format and content produce
 * the displayed string, which is broken into lines that fit the label width and drawn character by
 * character onto a Canvas. applyLabel and refresh copy text, style, typeface, alignment and size
 * from the TagLabel into one shared Paint. setText and setTextSize each rerun the line layout and
 * bounds, so the lines list, textHeight and line spacing follow the latest Paint state. Width is
 * kept in millimetres on the label and converted to pixels through scale.pixelsPerMm(), while font
 * heights arrive in points. zoomIn and zoomOut step the font height through a fixed list of sizes.
 */
package com.ixsalia.print.selflabel.editor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.eleme.R;
import com.ixsalia.print.selflabel.entity.TagLabel;
import com.ixsalia.util.logging.DebugLogger;

import java.util.ArrayList;
import java.util.List;

public class TextContentItem extends LabelItem {
    //文本内容
    private String mText;
    //所有行的内容
    private List<String> lines = new ArrayList<>();
    //最后一行的索引
    private List<Integer> tailLines = new ArrayList<>();
    //文本高度
    private float textHeight;  // 字体的高度
    //文本大小
    private float textSize;
    //对齐方式
    private Align align = Align.ALIGN_LEFT;

    //画笔
    private Paint paint;
    //行与行之间的间距
    private float textLineSpaceExtra = 0;
    private boolean firstCalc = true;
    /**
     * With the value 1.0 the multiplier adds nothing, so the gap between lines computed in
     * layoutLines is the fixed 5 px alone.
     */
    private float lineSpacingMultiplier = 1.0f;

    /**
     * Convenience form for an ordinary element: no graph printing, element index 0 and no
     * product-series widening.
     */
    public TextContentItem(Context context, TagLabel tagLabel, LabelView labelView) {
        this(context, tagLabel, labelView, false, 0, false);
    }

    public TextContentItem(final Context context, TagLabel tagLabel, LabelView labelView, final boolean isGraphPrint,
                           final int indexOf, final boolean productSeries) {
        super(context, labelView);

        graphPrint = isGraphPrint;
        this.productSeries = productSeries;
        elementIndex = indexOf;
        // The Paint must exist before applyLabel runs, because applyLabel reaches layoutLines
        // through setText and measures text with this Paint.
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Alignment inside the Paint stays left; the element's own alignment is applied in
        // drawContent as a horizontal offset on the last line.
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStrokeWidth(0.9f);
        paint.setColor(context.getResources().getColor(R.color.second_text_color_retail));
        applyLabel(tagLabel);
    }

    /**
     * Rebuilds lines and tailLines from mText using the current Paint and label width, so mText
     * must not be null. The first line is seeded with max characters, where max is how many copies
     * of one CJK ideograph fit across the label. Characters are then added until the measured line
     * exceeds the width, and the next line is seeded with max characters again. Example: limit 72
     * px, 24 px per character, 8 characters, max 3: the lines become abc, def and, once 2 or fewer
     * characters remain, gh.
     */
    private void layoutLines() {
        lines.clear();
        tailLines.clear();
        // Empty text still yields one empty line so the bounds keep one line of height; tailLines
        // stays empty and textLineSpaceExtra keeps its previous value.
        if (mText.length() == 0) {
            lines.add("");
            return;
        }
        // The width of a single CJK ideograph is the per-character estimate used to seed each
        // line.
        float chineseWidth = paint.measureText(("\u4e2d"));
        setCharWidth(chineseWidth);
        if(productSeries){
            // For product series the label width in mm is widened to at least the width of the
            // whole text on one line, and the wrap test below uses that widened width.
            float fw = paint.measureText(mText)/scale.pixelsPerMm();
            if(fw>getLabel().width) {
                getLabel().width = fw;
            }
        }
        int max;
        // A label narrower than one ideograph is widened to exactly one, and each line is seeded
        // with one character. Otherwise, e.g. 20 mm at 8 px/mm is 160 px, and a 24 px ideograph
        // gives max 6.
        if(chineseWidth > getLabel().width*scale.pixelsPerMm()) {
            max = 1;
            getLabel().width = chineseWidth / scale.pixelsPerMm();
        } else {
            max = (int) ((getLabel().width * scale.pixelsPerMm()) / chineseWidth);
        }
        // The first max characters are taken as fitting without being measured.
        String s = mText.substring(0, Math.min(max, mText.length()));
        StringBuilder sb = new StringBuilder(s);
        int start = 0;
        for (int i = max; i < mText.length(); i++) {
            // start marks the first character of the current line, so the whole current line up to
            // i is measured each time.
            float width = paint.measureText(mText.substring(start, i + 1));
            if (width > getLabel().width*scale.pixelsPerMm()) {
                lines.add(sb.toString());
                sb = new StringBuilder();
                // When at most max characters remain, they all go to a final line without
                // measuring and the loop ends with sb empty.
                if ((mText.length() - i) <= max) {
                    lines.add(mText.substring(i));
                    break;
                }
                // More than max characters remain at this point, so i + max stays within the text.
                sb.append(mText, i, i + max);
                start = i;

                // Together with the loop's i++, scanning resumes at the character after the seeded
                // block.
                i += max - 1;
            } else {
                sb.append(mText.charAt(i));
            }
        }
        if (sb.length() > 0) {
            lines.add(sb.toString());
        }
        // Only the index of the last line is recorded, so only that line receives alignment
        // padding in drawContent.
        tailLines.add(lines.size() - 1);
        // With multiplier 1.0 this is 5 px; a multiplier of 1.5 with textHeight 20 would give 15
        // px.
        textLineSpaceExtra = textHeight * (lineSpacingMultiplier - 1) + 5;
    }

    @Override
    protected void updateBounds(RectF bounds) {
        layoutLines();
        // Width is the full label width in pixels even when lines are shorter; height is one
        // textHeight plus spacing per line, e.g. 3 lines of 20 px with 5 px spacing give 75 px.
        bounds.set(0, 0, getLabel().width* scale.pixelsPerMm() , (textHeight + textLineSpaceExtra) * lines.size());
    }

    @Override
    protected void drawContent(Canvas canvas) {
        float limitWith = getLabel().width* scale.pixelsPerMm();
        for (int k = 0; k < lines.size(); k++) {
            String l = lines.get(k);
            // Slack is the space left after the line; a line wider than the limit gets 0, so
            // padding never moves text to the left.
            float footerWidth = limitWith - paint.measureText(l);
            if (footerWidth < 0) {
                footerWidth = 0;
            }
            float footerPadding = 0;
            // Lines before the last are left-aligned; the last line moves by half the slack when
            // centred or by the full slack when right-aligned.
            if (tailLines.contains(k)) {
                if (align == Align.ALIGN_CENTER) {
                    footerPadding += footerWidth / 2;
                } else if (align == Align.ALIGN_RIGHT) {
                    footerPadding += footerWidth;
                }
            }
            // Each character is drawn at the measured width of the part of the line before it, so
            // positions match measuring the line as a whole.
            for (int n = 0; n < l.length(); n++) {
                String text = l.substring(0, n);
                float lineWidth = paint.measureText(text);
                String content = l.substring(n, n + 1);
                // A fixed inset of 0.3 mm keeps the first character off the left edge.
                float txX = lineWidth + footerPadding + scale.pixelsPerMm() * 0.3f;
                float txY = textHeight * (k + 1) + textLineSpaceExtra * k;
                canvas.drawText(content,txX,txY,paint);
                DebugLogger.INSTANCE.debug("TextContentControl", "drawText() called with: text = [" + content + "], x = [" + txX + "], y = [" + txY + "], paint = [" +  paint.getTextSize() + "]");
            }
            DebugLogger.INSTANCE.debug("TextContentControl", "drawText() called with: text = [  ]");
        }
    }

    /**
     * 文本对齐方式
     */
    public enum Align {
        ALIGN_LEFT, ALIGN_CENTER, ALIGN_RIGHT
    }

     //磅值换算为毫米
    public static float pointsToMmFromDouble(double pt) {
        // The double is narrowed to float before converting, so any precision beyond float is
        // dropped.
        return pointsToMm((float) pt);
    }

    private static float pointsToMm(float pt) {
        // One point is 1/72 inch and an inch is 25.4 mm, so 9 pt gives 3.175 mm.
        return (float) (pt * 25.4 / 72);
    }

    //设置文本对齐方式
    private void setAlignment(int style) {
        // Values 0, 1 and 2 select left, centre and right; any other value falls back to left.
        switch (style) {
            case 0:
                align = Align.ALIGN_LEFT;
                break;
            case 1:
                align = Align.ALIGN_CENTER;
                break;
            case 2:
                align = Align.ALIGN_RIGHT;
                break;
            default:
                align = Align.ALIGN_LEFT;
                break;
        }
    }

    //字形
    private void applyFontStyle(int style) {
        // fontStyle is read as bits: 2 sets fake bold, 8 underline, and 4 a skew of -0.25 that
        // slants glyphs to the right. Other bits, such as the Builder default 1, change nothing
        // here.
        paint.setFakeBoldText((style & 2) != 0);
        paint.setUnderlineText((style & 8) != 0);
        paint.setTextSkewX(((style & 4) != 0) ? -0.25f : 0);
    }

    //设置字体
    private void applyFontType(int fontType){
        try{
            // Types above 1 load a font file whose path comes from FontLibrary; a missing path
            // resets the label's fontType to 1 and leaves the current typeface in place.
            if (fontType > 1) {
                String fontName = FontLibrary.getInstance().getFontPath(fontType);
                if (fontName != null) {
                    paint.setTypeface(Typeface.createFromFile(fontName));
                } else {
                    getLabel().fontType = 1;
                    com.ixsalia.log.ErrorLogger.INSTANCE.log("setTextType", "No tag font library. Could not choose current tag type.");
                }
            } else {
                // Types 0 and 1, and any negative value, use the platform default typeface.
                paint.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }

        } catch (Exception e){
            // A failing font load is logged and not rethrown, so the Paint keeps its earlier
            // typeface.
            com.ixsalia.log.ErrorLogger.INSTANCE.log("setTextType", e.toString());
        }
    }
    @Override
    public void applyLabel(TagLabel tagLabel) {
        super.applyLabel(tagLabel);
        // With no format, the content is shown as it is.
        if (!TextUtils.isEmpty(getLabel().format)){
            // indexOf equals lastIndexOf when the format has no %s or exactly one; two or more
            // pass titleLabel and content as the two arguments.
            if (getLabel().format.indexOf("%s")==getLabel().format.lastIndexOf("%s")) {
                // When both content and format carry the currency symbol, it is removed from
                // content so it appears once; if the symbol were S, format S%s with content S5
                // would show S5, not SS5.
                if(getLabel().content.contains(RootApplication.getCurrencySymbol()) && getLabel().format.contains(RootApplication.getCurrencySymbol()))
                    setText(String.format(getLabel().format, getLabel().content.replace (RootApplication.getCurrencySymbol(),"")));
                else
                    setText(String.format(getLabel().format, getLabel().content));
            }else{
                setText(String.format(getLabel().format, getLabel().titleLabel,  getLabel().content));
            }
        } else {
            setText(getLabel().content);
        }
        // Style, typeface and alignment are applied before setTextSize, which reruns the layout
        // last so line breaks are measured with the final Paint.
        applyFontStyle(tagLabel.fontStyle);
        applyFontType(tagLabel.fontType);
        setAlignment(tagLabel.align);
        setTextSize(tagLabel.fontHeight);
        // leftOffset is reset on every apply, so repeated calls do not add up.
        leftOffset = 0f;
        if(graphPrint && !lines.isEmpty()){
            String string = lines.get(0);
            int length = string.length();
            if(length > elementIndex){
                leftOffset -= paint.measureText(string.substring(0,length - elementIndex));
            }
        }
    }

    @Override
    public void refresh() {
        // Repeats the text and Paint steps of applyLabel from the current label, but leaves
        // leftOffset as it is.
        super.refresh();
        if (!TextUtils.isEmpty(getLabel().format)){
            if (getLabel().format.indexOf("%s")==getLabel().format.lastIndexOf("%s")) {
                if(getLabel().content.contains(RootApplication.getCurrencySymbol()) && getLabel().format.contains(RootApplication.getCurrencySymbol()))
                    setText(String.format(getLabel().format, getLabel().content.replace (RootApplication.getCurrencySymbol(),"")));
                else
                    setText(String.format(getLabel().format, getLabel().content));
            }else{
                setText(String.format(getLabel().format, getLabel().titleLabel,  getLabel().content));
            }
        } else {
            setText(getLabel().content);
        }
        applyFontStyle(getLabel().fontStyle);
        applyFontType(getLabel().fontType);
        setAlignment(getLabel().align);
        setTextSize(getLabel().fontHeight);
    }

    //展示内容
    public void setText(String trim) {
        // Layout and bounds are updated at once, so the text passed in must not be null.
        mText = trim;
        updateBounds(getBounds());
    }

    //设置文字大小,换算为毫米
    public void setTextSize(float fontHeight) {
        // fontHeight is in points; 9 pt at 8 px/mm gives 3.175 mm, about 25.4 px.
        float fontHeight_mm = pointsToMm(fontHeight);
        textSize = fontHeight_mm * scale.pixelsPerMm();
        paint.setTextSize(textSize);
        // Read after the new size is set, so these metrics belong to the current text size.
        Paint.FontMetrics fm = paint.getFontMetrics(); // 获得画笔当前的字体度量
        // textHeight is the text size minus the metric padding outside ascent and descent (bottom
        // minus descent, plus the gap from top to ascent), and it is the per-line step used by
        // layout and drawing.
        textHeight = textSize - (fm.bottom - fm.descent + fm.ascent - fm.top);
        updateBounds(getBounds());
        // notifySizeChanged runs only after the bounds have been updated for the new size.
        notifySizeChanged();
    }

    @Override
    public void zoomIn() {
        List<Float> list = com.ixsalia.print.selflabel.settings.LabelSettings.getSingleton().getFontSizes();
        // indexOf needs an exact Float match; a fontHeight missing from the list gives -1, so
        // zoomIn jumps to the first size. At the last size, position equals the list size and
        // nothing changes.
        int position = list.indexOf(getLabel().fontHeight)+1;
        if (position>=0 && position<list.size()){
            getLabel().fontHeight = list.get(position);
            setTextSize(getLabel().fontHeight);
        }

    }

    @Override
    public void zoomOut() {
        List<Float> list = com.ixsalia.print.selflabel.settings.LabelSettings.getSingleton().getFontSizes();
        // A fontHeight missing from the list gives -2 and the first size gives -1; both are
        // rejected, so zoomOut then does nothing.
        int position = list.indexOf(getLabel().fontHeight)-1;
        if (position>=0 && position<list.size()){
            getLabel().fontHeight = list.get(position);
            setTextSize(getLabel().fontHeight);
        }
    }
}
