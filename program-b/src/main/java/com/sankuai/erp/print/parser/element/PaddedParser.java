/*
 * Builds one line of fixed width. buildPadded measures the text and the pad with TextWidthUtils
 * and splits the spare columns before and after the text by alignment. Both printer paths then
 * send the result in the tag's font. The receipt path uses the column count from the base class.
 * The label path maps its alignment onto the ESC/POS enum by name and halves the width for
 * double-wide fonts.
 */
package com.sankuai.erp.print.parser.element;

import android.content.Context;
import android.text.TextUtils;

import com.sankuai.erp.print.parser.instruction.EscPosBuilder;
import com.sankuai.erp.print.parser.instruction.EscPosSet;
import com.sankuai.erp.print.parser.instruction.TSPLPosSet;
import com.sankuai.erp.print.parser.instruction.TsplPosBuilder;
import com.sankuai.erp.print.utils.TextWidthUtils;

import org.w3c.dom.Element;

/**
 * "padded": the text filled out to the width with the "pad" attribute (spaces when missing),
 * placed by the tag's alignment, closed by a line feed.
 */
public class PaddedParser extends ElementParser {

    public PaddedParser(Context context) {
        super(context, "padded");
    }

    /**
     * Example: with text width 10, 32 columns and pad "-", count is 22. CENTER puts 11 pads before
     * and 11 after, and RIGHT puts all 22 before. With a wider pad, count is free / padWidth, so a
     * remainder stays unfilled. Text wider than the columns gets no pad.
     */
    private String buildPadded(String text, String pad, int columns, EscPosSet.Align align) {
        int padWidth = TextWidthUtils.getDisplayWidth(pad);
        int free = columns - TextWidthUtils.getDisplayWidth(text);
        int count = padWidth > 0 && free > 0 ? free / padWidth : 0;
        int before = align == EscPosSet.Align.RIGHT ? count : align == EscPosSet.Align.CENTER ? count / 2 : 0;
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < before; i++) {
            result.append(pad);
        }
        result.append(text);
        for (int i = before; i < count; i++) {
            result.append(pad);
        }
        return result.toString();
    }

    private String getPad(Element node) {
        String pad = node.getAttribute("pad");
        return TextUtils.isEmpty(pad) ? " " : cleanText(pad);
    }

    @Override
    public EscPosBuilder parseAttributes(int paperWidth, Element node, EscPosBuilder output) {
        super.parseAttributes(paperWidth, node, output);
        String text = buildPadded(getOwnText(node), getPad(node), getColumns(), getEscAlign());
        output.printStyled(getEscFont(), text).lineFeed();
        return output;
    }

    @Override
    public TsplPosBuilder parseAttributes(int paperWidth, Element node, TsplPosBuilder output) {
        super.parseAttributes(paperWidth, node, output);
        // Enum valueOf throws if a label alignment name has no ESC/POS constant of the same name.
        EscPosSet.Align align = EscPosSet.Align.valueOf(getTsplAlign().name());
        // WIDTH and HUGE print each column twice as wide, as TsplPosBuilder measures them.
        int columns = getTsplFont() == TSPLPosSet.Font.WIDTH || getTsplFont() == TSPLPosSet.Font.HUGE
                ? getWidth() / 2 : getWidth();
        String text = buildPadded(getOwnText(node), getPad(node), columns, align);
        output.addText(getWidth(), getTsplFont(), text, null, true);
        return output;
    }
}
