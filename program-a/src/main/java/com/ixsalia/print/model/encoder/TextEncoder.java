/*
 * Encodes string items as printer commands, either as plain encoded text or as text drawn into an
 * image. encodeStringItem picks the path: any of four ThreadUtils checks on the text and the whole
 * content sends it to the image path. Both paths use the width inherited from EscPosEncoder.
 */
package com.ixsalia.print.model.encoder;

import android.graphics.Bitmap;
import android.text.Layout;

import com.ixsalia.print.model.PrintContent;
import com.ixsalia.print.model.PrintContent.Item;
import com.ixsalia.print.model.PrinterInfo;
import com.ixsalia.print.model.command.CommandBuilder;
import com.ixsalia.print.util.ByteArrayBuffer;
import com.ixsalia.print.util.ThreadUtils;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

public class TextEncoder extends EscPosEncoder {

    /**
     * 这里处理特殊文本字符
     *
     * @param printerInfo 打印机
     * @param item        需要处理的内容
     * @param origin      处理的原始内容集
     * @return 转换后的数据
     */
    @Override
    public byte[] encodeStringItem(PrinterInfo printerInfo, Item item, PrintContent origin) {
        String text = item.getString();
        if (ThreadUtils.needsBitmapInContent(text, origin) ||
                ThreadUtils.hasUnsupportedChar(text) ||
                ThreadUtils.needsBitmapForLayout(text, origin) ||
                ThreadUtils.isSpecialText(text)
                ) {
            return encodeBitmapText(printerInfo, item);
        }
        return encodePlainText(printerInfo, item);
    }

    @Override
    protected byte[] encodeBitmapText(PrinterInfo printerInfo, Item item) {
        ByteArrayBuffer buffer = new ByteArrayBuffer(0);
        String text = item.getString();
        int align = 0;
        switch (item.getAlignment()) {
            case ALIGN_CENTER:
                align = 1;
                break;
            case ALIGN_OPPOSITE:
                align = 2;
                break;
            default:
        }

        if (ThreadUtils.isImageDataMode()) {
            buffer.append(CommandBuilder.rasterData(
                    ThreadUtils.renderTextData(text, item.isInverted() && !ThreadUtils.isSpecialText(text), item.isUnderlined(), width),
                    width,
                    align));
            return buffer.toByteArray();
        } else {
            Bitmap bm = ThreadUtils.renderTextBitmap(text, item.isInverted() && !ThreadUtils.isSpecialText(text), item.isUnderlined(), width);
            if (printerInfo.isSupportRaster()) {
                // 光栅位图打印
                buffer.append(CommandBuilder.align((byte) align));
                buffer.append(CommandBuilder.rasterBitmap(bm, width));
            } else {
                buffer.append(CommandBuilder.bitImage(bm, width, align));
            }


        }


        return buffer.toByteArray();
    }

    @Override
    public byte[] encodePlainText(PrinterInfo printerInfo, Item item) {
        ByteArrayBuffer data = new ByteArrayBuffer(0);
        data.append(CommandBuilder.init());
        if (item.isBold()) {
            data.append(CommandBuilder.bold((byte) 0x1));
        } else {
            data.append(CommandBuilder.bold((byte) 0x0));
        }
        data.append(CommandBuilder.charSize((byte) 0x0));
        if (item.isUnderlined() && item.isInverted()) {
            data.append(CommandBuilder.charSize((byte) 0x11));
        } else if (item.isUnderlined() && !item.isInverted()) {
            data.append(CommandBuilder.charSize((byte) 0x1));
        } else if (!item.isUnderlined() && item.isInverted()) {
            data.append(CommandBuilder.charSize((byte) 0x10));
        } else {
            data.append(CommandBuilder.charSize((byte) 0x0));
        }

        Layout.Alignment alignment = item.getAlignment();
        // compareTo returning 0 means the same enum constant. An alignment outside these three
        // appends no align command.
        if ((alignment.compareTo(Layout.Alignment.ALIGN_NORMAL)) == 0) {
            data.append(CommandBuilder.align((byte) 0x0));
        } else if ((alignment.compareTo(Layout.Alignment.ALIGN_OPPOSITE)) == 0) {
            data.append(CommandBuilder.align((byte) 0x2));
        } else if ((alignment.compareTo(Layout.Alignment.ALIGN_CENTER)) == 0) {
            data.append(CommandBuilder.align((byte) 0x1));
        }
        try {
            String text = item.getString();
            // A wide flag selects cp864 and a narrow flag selects cp864's neighbour cp874; each is
            // written between the start and end code tables given by the printer info. The Thai
            // end table is read before the text but written after it. All other text is encoded as
            // GB2312.
            if (item.hasWideFlag()) {// 阿拉伯字符
                data.append(CommandBuilder.beginCodePage());
                data.append(CommandBuilder.codeTable((byte) printerInfo.getArabicStartCodeTable()));
                data.append(text.getBytes(Charset.forName("cp864")));
                data.append(CommandBuilder.codeTable((byte) printerInfo.getArabicEndCodeTable()));
                data.append(CommandBuilder.endCodePage());
            } else if (item.hasNarrowFlag()) {//泰文
                data.append(CommandBuilder.beginCodePage());
                int p = printerInfo.getThaiStartCodeTable();
                data.append(CommandBuilder.codeTable((byte) p));
                p = printerInfo.getThaiEndCodeTable();
                data.append(text.getBytes(Charset.forName("cp874")));
                data.append(CommandBuilder.codeTable((byte) p));
                data.append(CommandBuilder.endCodePage());
            } else {
                data.append(text.getBytes("GB2312"));
            }
            // Inverted text is measured with mode 0x2. A line feed is added unless the measured
            // length exactly equals the characters per line for the width, so a line that fills
            // the width gets no extra feed.
            int measuredLength = ThreadUtils.measureText(text, item.isInverted() ? 0x2 : 0x0);
            if (measuredLength != ThreadUtils.charsPerLine(width)) {
                data.append(CommandBuilder.lineFeed());
            }
        } catch (UnsupportedEncodingException e) {
            // Only the named-charset getBytes declares this exception; when it happens the caller
            // gets null instead of a byte array.
            return null;
        }
        return data.toByteArray();
    }
}
