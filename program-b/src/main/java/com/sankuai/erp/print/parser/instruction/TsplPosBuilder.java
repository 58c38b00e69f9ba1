/*
 * Accumulates TSPL command bytes in an in-memory stream and tracks the Y position where the next
 * text line or barcode goes. A header built from the root element's attributes comes first, parsed
 * fragments are appended as raw bytes, and addPrintCommand closes the job. Text passes through
 * formatText for truncation or alignment, then indent and wrapLines. A writer chosen per font then
 * emits one TEXT command per line at x 0 and moves cursorY down. addText, addWrappedText and
 * addBarcode stop writing once cursorY has passed maxY.
 */
package com.sankuai.erp.print.parser.instruction;

import android.text.TextUtils;

import com.sankuai.erp.platform.component.log.Logger;
import com.sankuai.erp.print.utils.CollectionUtils;
import com.sankuai.erp.print.utils.TextWidthUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;

/**
 * 生成TSPL指令的二进制数据, 并记录当前行的Y坐标
 */
public class TsplPosBuilder {

    private static final String TAG_TEMPLATE = "PTR|TEMPLATE";

    private ByteArrayOutputStream output = new ByteArrayOutputStream();
    private TsplCommands commands = new TsplCommands();

    /**
     * Y of the next line; each writer advances it, and parsers copy it between builders with
     * getCursorY and setCursorY.
     */
    private int cursorY = 0;
    /**
     * Count of spaces that withIndent puts before text.
     */
    private int indent = 0;
    /**
     * Once cursorY exceeds this, addText, addWrappedText and addBarcode return without writing;
     * addTextAt has no such check.
     */
    private int maxY = 225;

    /**
     * Names of the root-element attributes read by applyAttributes.
     */
    private final String widthAttr = "width";
    private final String heightAttr = "height";
    private final String gapAttr = "gap";
    private final String blineAttr = "bline";
    private final String speedAttr = "speed";
    private final String densityAttr = "density";
    private final String directionAttr = "direction";
    private final String offsetAttr = "offset";
    private final String xAttr = "x";
    private final String yAttr = "y";

    public TsplPosBuilder() {
        output.reset();
    }

    /**
    * 解析xml文档, 对builder对象进行初始化
    */
    public void initFromDocument(Document document) {
        // A missing first child or attribute map leaves the builder untouched.
        if (document == null || document.getFirstChild() == null ||
                document.getFirstChild().getAttributes() == null) {
            return;
        }

        // Any failure, such as a missing required attribute or a non-numeric value, is only
        // logged. Bytes for the attributes read before it stay in the stream, so the header may be
        // cut short.
        try {
            applyAttributes(document.getFirstChild().getAttributes());
        } catch (Exception e) {
            Logger.error("TSPLPosBuilder init failed: " + e.getMessage());
        }
    }

    private TsplPosBuilder applyAttributes(NamedNodeMap value) throws Exception {
        // width, height, speed, density, direction, offset, x and y are required; gap and bline
        // are written only when present. Commands go out in a fixed order: SIZE, GAP, BLINE,
        // SPEED, DENSITY, DIRECTION, OFFSET, REFERENCE, then CLS.
        int width = Integer.parseInt(value.getNamedItem(widthAttr).getNodeValue());
        int height = Integer.parseInt(value.getNamedItem(heightAttr).getNodeValue());
        appendBytes(commands.setSize(width, height));

        if (value.getNamedItem(gapAttr) != null) {
            int gap = Integer.parseInt(value.getNamedItem(gapAttr).getNodeValue());
            appendBytes(commands.setGap(gap));
        }

        if (value.getNamedItem(blineAttr) != null) {
            int bline = Integer.parseInt(value.getNamedItem(blineAttr).getNodeValue());
            appendBytes(commands.setBline(bline));
        }

        int speed = Integer.parseInt(value.getNamedItem(speedAttr).getNodeValue());
        appendBytes(commands.setSpeed(speed));

        int density = Integer.parseInt(value.getNamedItem(densityAttr).getNodeValue());
        appendBytes(commands.setDensity(density));

        int direction = Integer.parseInt(value.getNamedItem(directionAttr).getNodeValue());
        appendBytes(commands.setDirection(direction));

        int offset = Integer.parseInt(value.getNamedItem(offsetAttr).getNodeValue());
        appendBytes(commands.setOffset(offset));

        int x = Integer.parseInt(value.getNamedItem(xAttr).getNodeValue());
        int y = Integer.parseInt(value.getNamedItem(yAttr).getNodeValue());
        appendBytes(commands.setReference(x, y));

        // CLS comes after all setup commands, so it precedes every drawing command appended later.
        appendBytes(commands.clearCommand());
        return this;
    }

    public TsplPosBuilder appendBuilder(TsplPosBuilder builder) {
        // Copies only the other builder's bytes; its cursorY is not taken over, so callers move Y
        // separately, as TsplParser does through its own field.
        return appendBytes(builder.toByteArray());
    }

    public TsplPosBuilder appendBytes(byte[] bytes) {
        try {
            output.write(bytes);
        } catch (IOException e) {
            Logger.error("TSPLPosBuilderfailed to append byte array " +  e.getMessage());
        }
        return this;
    }

    public TsplPosBuilder addText(int labelWidth, TSPLPosSet.Font font, String text,
            TSPLPosSet.Align align, boolean autoReturn) {

        // e.g. a cursorY of 250 is past the default 225, so nothing is written.
        if (cursorY > maxY) {
            return this;
        }

        String midText = formatText(labelWidth, text, align, font, autoReturn);
        // The indent is added before wrapping, so its spaces count toward the first line's width.
        midText = withIndent(midText);

        try {
            // DEFAULT and WIDTH step 25 per line, HEIGHT and HUGE step 50. WIDTH and HUGE write x
            // scale 2, and HEIGHT and HUGE write y scale 2.
            switch (font) {
                case DEFAULT:
                    writeListNormal(wrapLines(labelWidth, midText));
                    break;
                case HEIGHT:
                    writeListTall(wrapLines(labelWidth, midText));
                    break;
                case WIDTH:
                    writeListWide(wrapLines(labelWidth, midText));
                    break;
                case HUGE:
                    writeListHuge(wrapLines(labelWidth, midText));
                    break;
            }
        } catch (UnsupportedEncodingException e) {
            Logger.error("TSPLPosBuilder get normal text failed: " + e.getMessage());
        }
        return this;
    }

    public TsplPosBuilder addBarcode(int height, String text, int nBar, int nWide,
            int x, int y, TSPLPosSet.Align align) {
        if (cursorY > maxY){
            return this;
        }
        try {
            // The barcode goes at the given x and y, not at cursorY, while cursorY still advances
            // past it.
            writeBarcode(text, height, nBar, nWide, x, y);
        } catch (UnsupportedEncodingException e) {
            Logger.error("TSPLPosBuilder get normal text failed: " + e.getMessage());
        }
        return this;
    }

    /**
     * Writes at an explicit position without the maxY check; an UnsupportedEncodingException is
     * only printed.
     */
    public TsplPosBuilder addTextAt(String text, int x, int y, int xamplification,
            int yamplification) {
        try {
            writeText(text, x, y, xamplification, yamplification);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return this;
    }

    private TsplPosBuilder writeText(String text, int x, int y, int xamplification,
            int yamplification) throws UnsupportedEncodingException {
        // Empty text writes nothing and leaves cursorY unchanged.
        if (TextUtils.isEmpty(text)) {
            return null;
        }

        StringBuffer result = new StringBuffer();
        // e.g. text A at 10, 20 with scales 1 and 1 gives TEXT 10,20,"TSS24.BF2",0,1,1,"A"
        // followed by LF.
        result.append("TEXT " + x + ",")
                .append(y + ",")
                .append("\"").append("TSS24.BF2").append("\",")
                .append("0,").append(xamplification).append(",").append(yamplification)
                .append(",\"").append(text).append("\"")
                .append("\n");
        // Advances by 25 regardless of the y passed in or the scale.
        cursorY += 25;
        setCursorY(cursorY);

        return appendBytes(result.toString().getBytes("GBK"));
    }

    public TsplPosBuilder addWrappedText(int labelWidth, TSPLPosSet.Font font, String text,
            TSPLPosSet.Align align, boolean autoReturn) {

        if (cursorY > maxY) {
            return this;
        }

        String midText = formatText(labelWidth, text, align, font, autoReturn);
        List<String> lines = wrapLines(labelWidth, midText);

        // Only the first wrapped line is kept, and the indent is added after wrapping, so a long
        // text prints as one line and the rest is dropped. Empty text becomes a single empty
        // string.
        lines = Arrays.asList(lines.size() > 0 ? withIndent(lines.get(0)) : "");

        try {
            switch (font) {
                case DEFAULT:
                    writeListNormal(lines);
                    break;
                case HEIGHT:
                    writeListTall(lines);
                    break;
                case WIDTH:
                    writeListWide(lines);
                    break;
                case HUGE:
                    writeListHuge(lines);
                    break;
            }
        } catch (UnsupportedEncodingException e) {
            Logger.error("TSPLPosBuilder get normal text failed: " + e.getMessage());
        }

        return this;
    }

    private String withIndent(String text) {
        StringBuffer buffer = new StringBuffer();

        // Zero or negative indent leaves the text unchanged.
        for (int i = 0; i < indent; i++) {
            buffer.append(" ");
        }
        buffer.append(text);

        return buffer.toString();
    }

    private String formatText(int labelWidth, String text, TSPLPosSet.Align align,
            TSPLPosSet.Font font, boolean autoReturn) {
        StringBuffer stringBuffer;
        int ratio;

        // WIDTH and HUGE print each character twice as wide, so their measured width is doubled.
        switch (font) {
            case WIDTH:
            case HUGE:
                ratio = 2;
                break;
            case DEFAULT:
            case HEIGHT:
            default:
                ratio = 1;
        }

        // Over-wide text with autoReturn is cut to labelWidth / ratio units, e.g. 48 / 2 = 24 for
        // WIDTH, and is not aligned.
        if (measureWidth(text, ratio) > labelWidth && autoReturn) {
            return truncateText(ratio, text, labelWidth);
        }

        if (align == null) {
            return text;
        }

        switch (align) {
        case LEFT:
            int num = labelWidth - measureWidth(text, ratio);
            stringBuffer = new StringBuffer();
            stringBuffer.append(text);

            for (int i = 0; i < num; i++) {
                stringBuffer.append(" ");
            }
            return text;
        case CENTER:
            // CENTER pads only the last wrapped line on both sides by (labelWidth - scaled width)
            // / (ratio * 2) spaces, then joins all lines back into one string. e.g. with width 48
            // and 'abcd', DEFAULT gives 22 spaces a side; WIDTH measures 8 and gives 10 a side,
            // which at double width fills 20 + 8 + 20 = 48.
            List<String> lines = wrapLines(labelWidth, text);

            if (!CollectionUtils.isAnyEmpty(lines)) {
                String lastLine = lines.get(lines.size() - 1);
                int num2 = (labelWidth - measureWidth(lastLine, ratio)) / (ratio * 2);
                stringBuffer = new StringBuffer();

                for (int i = 0; i < num2; i++) {
                    stringBuffer.append(" ");
                }
                stringBuffer.append(lastLine);

                for (int i = 0; i < num2; i++) {
                    stringBuffer.append(" ");
                }

                lines.set(lines.size() - 1, stringBuffer.toString());
                stringBuffer = new StringBuffer();

                for (String line : lines) {
                    stringBuffer.append(line);
                }
                return stringBuffer.toString();
            }
            return text;
        case RIGHT:
            stringBuffer = new StringBuffer();
            // Leading spaces fill the gap in unscaled units, e.g. width 48 and 'abc' give 45
            // spaces for DEFAULT and (48 - 6) / 2 = 21 for WIDTH; text wider than the label gets
            // none.
            int num3 = (labelWidth - measureWidth(text, ratio)) / ratio;
            for (int i = 0; i < num3; i++) {
                stringBuffer.append(" ");
            }
            stringBuffer.append(text);
            return stringBuffer.toString();
        default:
            return text;
        }
    }

    /**
     * Splits text into lines of about width units, counting CJK characters as 2 and others as 1;
     * e.g. width 4 and 'abcdef' give 'abcd' and 'ef'. A line closes only once its width reaches
     * the limit, so a CJK character can overshoot: width 5 and 'aaaa' plus one CJK character give
     * a single line of width 6. Null or empty text gives an empty list, and width must be
     * positive, since otherwise no character passes the check.
     */
    public List<String> wrapLines(int width, String text) {
        if (TextUtils.isEmpty(text)) {
            return new ArrayList<>();
        }

        List<String> mString = new ArrayList<>();
        StringBuffer lineBuffer = new StringBuffer();
        int textWidth = 0;
        int n = 0;

        for (int i = 0; i < text.length(); i++) {
            // i is stepped back when a line closes, so the character that hit the limit starts the
            // next line; n therefore always equals i here.
            if (textWidth < width) {
                boolean cjk = TextWidthUtils.isCjkChar(text.charAt(i));
                textWidth += cjk ? 2 : 1;
                lineBuffer.append(text.charAt(n++));
            } else {
                mString.add(lineBuffer.toString());
                lineBuffer = new StringBuffer();
                i--;
                textWidth = 0;
            }
        }
        // The final, possibly partial, line is always added.
        mString.add(lineBuffer.toString());
        return mString;
    }

    public TsplPosBuilder addPrintCommand() {
        return appendBytes(commands.printEnd());
    }

    public TsplPosBuilder appendText(String text) {
        // Writes raw GBK text with no TEXT command and no cursor change; any encoding or write
        // failure is only logged.
        if (TextUtils.isEmpty(text)) {
            return this;
        }

        Logger.verbose(TAG_TEMPLATE, MessageFormat.format("text:{0}", text));
        try {
            byte[] result = text.getBytes("GBK");
            output.write(result);
        } catch (Exception e) {
            Logger.error("TSPLPosBuilder:failed to convert string to GBK byte, errorMsg "
                    + e.getMessage());
        }
        return this;
    }

    private TsplPosBuilder writeListNormal(List<String> arr) throws UnsupportedEncodingException {
        if (CollectionUtils.isAnyEmpty(arr)) {
            return null;
        }

        StringBuffer totalStringBuffer = new StringBuffer();
        StringBuffer result = null;
        // One TEXT command per line, at x 0 and the current cursorY with scale 1,1, all built into
        // one string and appended at once.
        for (String text : arr) {
            result = new StringBuffer();
            result.append("TEXT ")
                    .append("0,").append(cursorY + ",")
                    .append("\"").append("TSS24.BF2").append("\",")
                    .append("0,").append("1,1,")
                    .append("\"").append(text).append("\"")
                    .append("\n");
            // cursorY moves for every line even past maxY, which is only checked on entry; e.g.
            // starting from 200, three lines land at 200, 225 and 250 and leave cursorY at 275.
            cursorY += 25;
            totalStringBuffer.append(result.toString());
        }
        setCursorY(cursorY);
        return appendBytes(totalStringBuffer.toString().getBytes("GBK"));
    }

    private String truncateText(int multipleSize, String text, int labelWidth) {
        return TextWidthUtils.truncateToWidth(text, labelWidth / multipleSize);
    }

    /**
     * Sums 2 per CJK character and 1 otherwise, then scales; e.g. one CJK character plus 'a' at
     * ratio 2 gives 6.
     */
    private int measureWidth(String text, int ratio) {
        int lineWidth = 0;
        for (int i = 0; i < text.length(); i++) {
            boolean cjk = TextWidthUtils.isCjkChar(text.charAt(i));
            lineWidth += cjk ? 2 : 1;
        }
        return lineWidth * ratio;
    }

    private TsplPosBuilder writeListWide(List<String> arr) throws UnsupportedEncodingException {
        if (CollectionUtils.isAnyEmpty(arr)) {
            return null;
        }

        StringBuffer totalStringBuffer = new StringBuffer();
        StringBuffer result = null;
        for (String text : arr) {
            result = new StringBuffer();
            // Same as writeListNormal, with x scale 2 and the same 25 step.
            result.append("TEXT ")
                    .append("0,").append(cursorY + ",")
                    .append("\"").append("TSS24.BF2").append("\",")
                    .append("0,").append("2,1,")
                    .append("\"").append(text).append("\"")
                    .append("\n");
            cursorY += 25;
            totalStringBuffer.append(result);
        }
        setCursorY(cursorY);
        return appendBytes(totalStringBuffer.toString().getBytes("GBK"));
    }

    private TsplPosBuilder writeListTall(List<String> arr) throws UnsupportedEncodingException {
        if (CollectionUtils.isAnyEmpty(arr)) {
            return null;
        }

        StringBuffer totalStringBuffer = new StringBuffer();
        StringBuffer result = null;
        for (String text : arr) {
            result = new StringBuffer();
            // y scale 2, so each line steps cursorY by 50.
            result.append("TEXT ")
                    .append("0,").append(cursorY + ",")
                    .append("\"").append("TSS24.BF2").append("\",")
                    .append("0,").append("1,2,")
                    .append("\"").append(text).append("\"")
                    .append("\n");
            cursorY += 50;
            totalStringBuffer.append(result);
        }
        setCursorY(cursorY);
        return appendBytes(totalStringBuffer.toString().getBytes("GBK"));
    }

    private TsplPosBuilder writeListHuge(List<String> arr) throws UnsupportedEncodingException {
        if (CollectionUtils.isAnyEmpty(arr)) {
            return null;
        }

        StringBuffer totalStringBuffer = new StringBuffer();
        StringBuffer result = null;
        for (String text : arr) {
            result = new StringBuffer();
            // Both scales are 2, with a step of 50 per line.
            result.append("TEXT ")
                    .append("0,").append(cursorY + ",")
                    .append("\"").append("TSS24.BF2").append("\",")
                    .append("0,").append("2,2,")
                    .append("\"").append(text).append("\"")
                    .append("\n");
            cursorY += 50;
            totalStringBuffer.append(result);
        }
        setCursorY(cursorY);
        return appendBytes(totalStringBuffer.toString().getBytes("GBK"));
    }

    private TsplPosBuilder writeBarcode(String text, int height, int nBar, int nWide, int x, int y)
            throws UnsupportedEncodingException {
        if (TextUtils.isEmpty(text)) {
            return null;
        }

        StringBuffer result = new StringBuffer();
        result.append("BARCODE ")
                .append(x + ",").append(y + ",")
                .append("\"128\",")
                .append(height + ",")
                .append("1,")
                .append("0,")
                .append(nBar + ",").append(nWide + ",")
                .append("\"").append(text).append("\"")
                .append("\n");

        // Advances by height, plus 10 per nBar, plus 10; e.g. height 50 and nBar 2 give 50 + 20 +
        // 10 = 80.
        cursorY = cursorY + height + (nBar * 10) + 10;
        setCursorY(cursorY);
        return appendBytes(result.toString().getBytes("GBK"));
    }

    public int getCursorY() {
        return cursorY;
    }

    public void setCursorY(int cursorY) {
        this.cursorY = cursorY;
    }

    public byte[] toByteArray() {
        return output.toByteArray();
    }

    /**
     * Byte count so far; TsplParser skips builders where this is 0.
     */
    public int getSize() {
        return output.size();
    }

    public void setIndent(int indent) {
        this.indent = indent;
    }
}
