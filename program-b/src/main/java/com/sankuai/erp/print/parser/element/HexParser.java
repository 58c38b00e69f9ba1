/*
 * Decodes hex digits into raw bytes and appends them unchanged to either the ESC/POS or the TSPL
 * output. This lets a template send commands that the other tags cannot express.
 */
package com.sankuai.erp.print.parser.element;

import android.content.Context;
import android.text.TextUtils;

import com.sankuai.erp.print.parser.instruction.EscPosBuilder;
import com.sankuai.erp.print.parser.instruction.TsplPosBuilder;

import org.w3c.dom.Element;

/**
 * "hex": raw printer bytes written as hex digits in the "hex" attribute (or the tag's text), e.g.
 * hex="1B7000" ; spaces are ignored, and an odd digit count or a bad digit writes nothing.
 */
public class HexParser extends ElementParser {

    public HexParser(Context context) {
        super(context, "hex");
    }

    public static byte[] decode(Element node) {
        // The attribute takes priority. The text is used only when the attribute is missing or
        // empty, since getAttribute returns "" for a missing attribute.
        String hex = node.getAttribute("hex");
        if (TextUtils.isEmpty(hex)) {
            hex = getOwnText(node);
        }
        // \s also removes tabs and newlines. getOwnText has already dropped those from the text,
        // but not from the attribute.
        hex = hex.replaceAll("\\s", "");
        // An odd length is refused as a whole rather than padded; for example, "1B7" gives null.
        if (hex.isEmpty() || hex.length() % 2 != 0) {
            return null;
        }
        byte[] data = new byte[hex.length() / 2];
        for (int i = 0; i < data.length; i++) {
            // Character.digit accepts either case and gives -1 for a character that is not hex.
            // Worked: "1B" gives high 1 and low 11, so the byte is (1<<4)|11 = 27.
            int high = Character.digit(hex.charAt(2 * i), 16);
            int low = Character.digit(hex.charAt(2 * i + 1), 16);
            if (high < 0 || low < 0) {
                return null;
            }
            // The cast keeps the low eight bits, so "FF" is stored as the signed byte -1.
            data[i] = (byte) ((high << 4) | low);
        }
        return data;
    }

    @Override
    public EscPosBuilder parseAttributes(int paperWidth, Element node, EscPosBuilder output) {
        // Called only for its effect on the shared align, font and width fields; the raw bytes do
        // not use them.
        super.parseAttributes(paperWidth, node, output);
        byte[] data = decode(node);
        if (data != null) {
            output.writeRaw(data);
        }
        return output;
    }

    @Override
    public TsplPosBuilder parseAttributes(int paperWidth, Element node, TsplPosBuilder output) {
        super.parseAttributes(paperWidth, node, output);
        byte[] data = decode(node);
        if (data != null) {
            output.appendBytes(data);
        }
        return output;
    }
}
