/*
 * Turns print content into label-printer command text, encoded as GB18030 bytes. encode first
 * fixes the page size and direction, then writes the setup commands. It then walks the items
 * twice. The first pass calls the append helpers with a null buffer, so they only return each
 * item's height. The second pass writes the commands at a running y offset that starts so the
 * content block sits vertically centred. The size and direction fields stay set between calls on
 * the same instance.
 */
package com.ixsalia.print.model.encoder;

import android.graphics.Bitmap;
import android.util.Log;

import com.ixsalia.print.model.PrintContent;
import com.ixsalia.print.model.PrintContent.Item;
import com.ixsalia.print.model.PrintDataEncoder;
import com.ixsalia.print.model.PrinterInfo;
import com.ixsalia.print.model.command.LabelCommandBuilder;
import com.ixsalia.print.util.ByteArrayBuffer;
import com.ixsalia.print.util.ThreadUtils;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 标签打印模式
 */
public class LabelEncoder implements PrintDataEncoder {
    /**
     * Used for every command string, and for decoding the buffer for the log.
     */
    private static String encoding = "GB18030";

    /**
     * Defaults used until a content or printer value replaces them. Because applyPageSettings
     * skips zero values, a size set by an earlier encode call stays in place.
     */
    private int width = 40;
    private int height = 30;

    private int verticalFlag = 1;// 是否为垂直方向打印
    private int horizontalFlipped = 0;// 是否进行水平方向翻转

    /**
     * 页面配置打印
     */
    private void applyPageSettings(PrintContent printContent, PrinterInfo printerInfo) {
        if (printContent.getWidth() != 0) {
            width = printContent.getWidth();
        } else if (printerInfo.getWidth() != 0) {
            width = printerInfo.getWidth();
        }
        if (printContent.getHeight() != 0) {
            height = printContent.getHeight();
        } else if (printerInfo.getHeight() != 0) {
            height = printerInfo.getHeight();
        }
        verticalFlag = printContent.getVerticalDirection() ? 1 : 0;
        // The mapping is reversed: a true horizontal direction gives 0 and false gives 1.
        horizontalFlipped = printContent.getHorizontalDirection() ? 0 : 1;
    }

    /**
     * Estimates the text width as 12 units per counted character, doubled for inverted text to
     * match the multiplier of 2 passed to the command. Example: 5 characters on an inverted item
     * give 120; if p is 320, centring gives x = 100. The x value can go below zero when the text
     * is wider than p. The returned step is 25, or 50 for underlined items, and is returned
     * whether or not a buffer is given.
     */
    private int appendText(Item item, int index, ByteArrayBuffer buffer, int accumulateSize, int mm) {
        String text = item.data.toString();
        int p = ThreadUtils.mmToDots(mm);
        int textSize = ThreadUtils.textLength(text);
        int textWidth = 12 * textSize;
        if (item.isInverted()) {
            textWidth = textWidth * 2;
        }
        int x;
        switch (item.getAlignment()) {
            case ALIGN_CENTER:
                x = (p - textWidth) / 2;
                break;
            case ALIGN_OPPOSITE:
                x = p - textWidth;
                break;
            default:
                x = 10;
        }
        int underline = 1;
        int stepLine = 25;
        if (item.isUnderlined()) {
            underline = 2;
            stepLine = 50;
        }
        String encoded = LabelCommandBuilder
                .text(x,
                        accumulateSize,
                        "TSS24.BF2", 0, item.isInverted() ? 2 : 1,
                        underline, text);

        if (buffer != null) {
            buffer.append(ThreadUtils.getBytes(encoded, encoding));
        }

        return stepLine;
    }

    /**
     * 计算条形码的宽度，宽度按照点进行计算
     *
     * @param barcode 条形码
     * @param p       窄条宽度
     * @return 计算结果
     */
    private int barcodeWidth(String barcode, int p) {
        int digit = 0;
        int total = 0;
        int segment = 0;
        Boolean isDig = null;
        for (int i = 0; i < barcode.length(); i++) {
            if (Character.isDigit(barcode.charAt(i))) {
                digit++;
                if (isDig == null || isDig) {
                    segment++;
                }

                isDig = false;
            } else {
                total++;
                if (isDig == null || !isDig.booleanValue()) {
                    segment = segment + 1;
                }

                isDig = true;
            }
        }
        double width = total * 11 + digit * 5.5 + 11 + 13 + segment * 11;
        return (int) width * p;
    }

    @Override
    public byte[] encode(PrintContent printContent, PrinterInfo printerInfo) {
        // Must come first, because the setup commands and both passes read the size fields it
        // sets.
        applyPageSettings(printContent, printerInfo);
        ByteArrayBuffer buffer = new ByteArrayBuffer(4096);
        try {
            buffer.append(LabelCommandBuilder.init().getBytes(encoding));
            buffer.append(ThreadUtils.getBytes(LabelCommandBuilder.setSize(width, height), encoding));
            buffer.append(ThreadUtils.getBytes(LabelCommandBuilder.gap(2, 0), encoding));
            buffer.append(ThreadUtils.getBytes(LabelCommandBuilder.direction(verticalFlag, horizontalFlipped), encoding));
            buffer.append(ThreadUtils.getBytes(LabelCommandBuilder.clear(), encoding));

            int totalHeight = 0;
            // This pass only measures. Blank lines add no height here, even though the second pass
            // writes a command for them. A wide or narrow flag does not change what is measured;
            // it only chooses between barcode and text in the same way as the later branches.
            for (int i = 0, size = printContent.getItems().size(); i < size; i++) {
                Item item = printContent.getItems().get(i);
                if (item.isBitmap()) {
                    totalHeight += appendBitmap(item, i, null, 0, width);
                } else if (item.isBlankLine()) {
                    continue;
                } else if (item.hasWideFlag() || item.hasNarrowFlag()) {
                    totalHeight += item.isBarcode() ? appendBarcode(item, i, null, 0, width)
                            : appendText(item, i, null, 0, width);
                } else if (item.isBarcode()) {
                    totalHeight += appendBarcode(item, i, null, 0, width);
                } else {
                    totalHeight += appendText(item, i, null, 0, width);
                }
            }
            int accumulateSize = 0;
            // height * 8 is compared in the same units as the summed item steps. Example: height
            // 30 gives 240; a total of 100 starts the first item at 70. Content taller than the
            // page starts at 0.
            if (totalHeight < height * 8) {
                // 文本整页居中
                accumulateSize = (height * 8 - totalHeight) / 2;
            }

            int stepLine = 0;
            boolean needContinuePrint = false;
            // Items are written at the current offset, and each item's returned step moves the
            // offset down. This pass has no wide or narrow branch, so such items go to barcode or
            // text only by isBarcode.
            for (int i = 0, size = printContent.getItems().size(); i < size; i++) {
                Item item = printContent.getItems().get(i);
                if (item.isBitmap()) {
                    stepLine = appendBitmap(item, i, buffer, accumulateSize, width);
                    accumulateSize += stepLine;
                    needContinuePrint = true;
                } else if (item.isBlankLine()) {
                    buffer.append(LabelCommandBuilder.blankLine((byte) 0, (byte) 50, (byte) 44));
                } else if (item.isBarcode()) {
                    stepLine = appendBarcode(item, i, buffer, accumulateSize, width);
                    accumulateSize += stepLine;
                    needContinuePrint = true;
                } else {
                    stepLine = appendText(item, i, buffer, accumulateSize, width);
                    accumulateSize += stepLine;
                    needContinuePrint = true;
                }
            }
            // The print command is sent only if at least one text, barcode or bitmap item was
            // written. Content of only blank lines gets no print command.
            if (needContinuePrint) {
                buffer.append(ThreadUtils.getBytes(LabelCommandBuilder.print(1, printContent.getCopies()), encoding));
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        try {
            Log.d("tag", new String(buffer.toByteArray(), encoding));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return buffer.toByteArray();
    }

    private int appendBitmap(Item item, int index, ByteArrayBuffer buffer, int accumulateSize, int mm) {
        Bitmap bin = item.getBitmap();
        // In measuring mode, only the bitmap's height is returned.
        if (buffer == null) {
            return bin.getHeight();
        }
        // The bitmap's pixel width is used directly for alignment; left alignment and any other
        // value put it at x = 10.
        int p = ThreadUtils.mmToDots(mm);
        int x = 10;
        switch (item.getAlignment()) {
            case ALIGN_CENTER:
                x = (p - bin.getWidth()) / 2;
                break;
            case ALIGN_OPPOSITE:
                x = p - bin.getWidth();
                break;
            default:
                x = 10;
        }

        buffer.append(LabelCommandBuilder.bitmap(x, accumulateSize, 0, bin));
        return bin.getHeight();
    }

    private int appendBarcode(Item item, int index, ByteArrayBuffer buffer, int accumulateSize, int mm) {
        // The item data must be JSON with "barcode" and "type". Height defaults to 80, narrow to 2
        // and wide to 4. Only narrow feeds the width estimate used for alignment.
        String barcodeItem = item.data.toString();
        try {
            JSONObject object = new JSONObject(barcodeItem);
            String barcode = object.getString("barcode");
            String type = object.getString("type");
            int barcodeHeight = object.optInt("height", 80);

            int narrow = object.optInt("narrow", 2);
            int wide = object.optInt("wide", 4);

            int p = ThreadUtils.mmToDots(mm);
            int x;
            int barcodeWidth = barcodeWidth(barcode, narrow);
            switch (item.getAlignment()) {
                case ALIGN_CENTER:
                    x = (p - barcodeWidth) / 2;
                    break;
                case ALIGN_OPPOSITE:
                    x = p - barcodeWidth;
                    break;
                default:
                    x = 10;
            }
            String encoded = LabelCommandBuilder.barcode(x, accumulateSize, type, barcodeHeight, 0, 0, narrow, wide, barcode);
            if (buffer != null) {
                buffer.append(ThreadUtils.getBytes(encoded, encoding));
            }
            return barcodeHeight;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 0;
    }

}
