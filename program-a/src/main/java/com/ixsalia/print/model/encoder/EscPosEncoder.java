/*
 * Turns a PrintContent into one byte array of printer commands: a reset command, the encoded items
 * repeated once per copy, then a trailing block that is empty here. Each item is encoded by its
 * kind; text is sent as characters in one of three encodings or, when the checks in
 * encodeStringItem ask for it, as a rendered image, sent as raster or bit image according to the
 * printer. The public per-part methods can be overridden by subclasses. The width field is set by
 * resolveWidth at the start of encode and read by the image paths, so calls to encode on one
 * instance need to run one at a time.
 */
package com.ixsalia.print.model.encoder;

import android.graphics.Bitmap;
import android.text.Layout;
import android.util.Log;

import com.ixsalia.print.model.PrintContent;
import com.ixsalia.print.model.PrintDataEncoder;
import com.ixsalia.print.model.PrinterInfo;
import com.ixsalia.print.model.command.CommandBuilder;
import com.ixsalia.print.util.ByteArrayBuffer;
import com.ixsalia.print.util.ThreadUtils;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

import okio.Buffer;

public class EscPosEncoder implements PrintDataEncoder {
    /**
     * Width passed to the image commands; replaced by resolveWidth on each encode call.
     */
    protected int width = 58;

    @Override
    public byte[] encode(PrintContent content, PrinterInfo printerInfo) {
        resolveWidth(content, printerInfo);

        Buffer out = new Buffer();

        // The reset bytes go first, ahead of all copies, so they are sent once per job rather than
        // once per copy.
        out.write(resetPrinter(printerInfo, content));

        final Buffer copies = encodeCopies(printerInfo, content, content.getCopies());
        // Writing the full size moves every byte out of copies into out.
        out.write(copies, copies.size());

        out.write(emptyBytes(printerInfo, content));

        // readByteArray drains out into a new array.
        return out.readByteArray();
    }

    /**
     * Content width wins over printer width, and 0 means unset. Example: content 0 and printer 80
     * give 80; both 0 give 58.
     */
    protected void resolveWidth(PrintContent content, PrinterInfo printerInfo) {
        if (content.getWidth() != 0) {
            width = content.getWidth();
        } else if (printerInfo.getWidth() != 0) {
            width = printerInfo.getWidth();
        } else {
            width = 58;
        }
    }

    public Buffer encodeItems(PrinterInfo printerInfo, PrintContent content) {
        Buffer fragmentBuffer = new Buffer();
        // Checks run in this order, so an item reporting several kinds is encoded by the first
        // match. Type 0 items that match none of the earlier checks carry ready-made bytes in
        // data, written unchanged; all remaining items are treated as strings.
        for (PrintContent.Item item : content.getItems()) {
            if (item.isBitmap()) {
                fragmentBuffer.write(encodeBitmapItem(printerInfo, item));
            } else if (item.isBlankLine()) {
                fragmentBuffer.write(setLineSpacing(printerInfo));
            } else if (item.isSeparator()) {
                fragmentBuffer.write(setCharacterMode(printerInfo));
            } else if (item.isLineFeed()) {
                fragmentBuffer.write(feedLines(printerInfo));
            } else if (item.isRawText()) {
                fragmentBuffer.write(textBytes(printerInfo, item));
            } else if (item.getType() == 0) {
                fragmentBuffer.write((byte[]) item.data);
            } else {
                fragmentBuffer.write(encodeStringItem(printerInfo, item, content));
            }
        }
        return fragmentBuffer;
    }

    protected byte[] encodePlainText(PrinterInfo printerInfo, PrintContent.Item item) {
        ByteArrayBuffer fragmentBuffer = new ByteArrayBuffer(0);
        // 处理“加粗属性”
        if (item.isBold()) {
            fragmentBuffer.append(CommandBuilder.setBold((byte) 1));
        } else {
            fragmentBuffer.append(CommandBuilder.setBold((byte) 0));
        }
        // The style is first cleared with 0, then set from the underline and inverted flags, each
        // of the four combinations giving its own byte.
        fragmentBuffer.append(CommandBuilder.setTextStyle((byte) 0));
        // 处理“下划线属性”
        if (item.isUnderlined() && item.isInverted()) {
            fragmentBuffer.append(CommandBuilder.setTextStyle((byte) 0x11));
        } else if (item.isUnderlined() && !item.isInverted()) {
            fragmentBuffer.append(CommandBuilder.setTextStyle((byte) 0x01));
        } else if (!item.isUnderlined() && item.isInverted()) {
            fragmentBuffer.append(CommandBuilder.setTextStyle((byte) 0x10));
        } else {
            fragmentBuffer.append(CommandBuilder.setTextStyle((byte) 0));
        }
        // 处理“对齐方式”
        int aligning = 0;
        final Layout.Alignment aligningPreference = item.getAlignment();
        switch (aligningPreference) {
            case ALIGN_CENTER:
                aligning = 1;
                break;
            case ALIGN_OPPOSITE:
                aligning = 2;
                break;
            default:
                break;
        }
        try {
            String text = item.getString();
            // The wide check runs first: wide-flag text is encoded in cp864 between the printer's
            // Arabic start and end code tables; narrow-flag text in cp874 between the Thai tables,
            // with no alignment command; other text in GB18030 after an alignment command.
            if (item.hasWideFlag()) {
                fragmentBuffer.append(CommandBuilder.setAlignment((byte) aligning));
                fragmentBuffer.append(CommandBuilder.beginCodeTable());
                fragmentBuffer.append(CommandBuilder.selectCodeTable((byte) printerInfo.getArabicStartCodeTable()));
                fragmentBuffer.append(text.getBytes(Charset.forName("cp864")));
                fragmentBuffer.append(CommandBuilder.selectCodeTable((byte) printerInfo.getArabicEndCodeTable()));
                fragmentBuffer.append(CommandBuilder.endCodeTable());
            } else if (item.hasNarrowFlag()) {
                fragmentBuffer.append(CommandBuilder.beginCodeTable());
                fragmentBuffer.append(CommandBuilder.selectCodeTable((byte) printerInfo.getThaiStartCodeTable()));
                fragmentBuffer.append(text.getBytes(Charset.forName("cp874")));
                fragmentBuffer.append(CommandBuilder.selectCodeTable((byte) printerInfo.getThaiEndCodeTable()));
                fragmentBuffer.append(CommandBuilder.endCodeTable());
            } else {
                fragmentBuffer.append(CommandBuilder.setAlignment((byte) aligning));
                // getBytes with a charset name is the only call here that declares
                // UnsupportedEncodingException; the Charset.forName calls above do not.
                fragmentBuffer.append(text.getBytes("GB18030"));
            }

            // Appended after whichever branch ran.
            fragmentBuffer.append(CommandBuilder.lineFeed());
        } catch (UnsupportedEncodingException e) {
            // On that exception the item yields null rather than partial bytes.
            return null;
        }
        return fragmentBuffer.toByteArray();
    }

    public byte[] feedLines(PrinterInfo printerInfo) {
        return CommandBuilder.feedLines(1, 1);
    }

    public byte[] setLineSpacing(PrinterInfo printerInfo) {
        return CommandBuilder.command((byte) 0, (byte) 50, (byte) 44);
    }

    public byte[] setCharacterMode(PrinterInfo printerInfo) {
        return CommandBuilder.setPrintMode((byte) 1);
    }

    public byte[] resetPrinter(PrinterInfo printerInfo, PrintContent fullContent) {
        return CommandBuilder.initialize();
    }

    public byte[] textBytes(PrinterInfo printerInfo, PrintContent.Item item) {
        return CommandBuilder.rawText(item.getString());
    }

    public byte[] emptyBytes(PrinterInfo printerInfo, PrintContent content) {
        // By default nothing follows the copies; a subclass can return trailing bytes here.
        return new byte[0];
    }

    public Buffer encodeCopies(PrinterInfo printerInfo, PrintContent content, int copies) {
        Buffer out = new Buffer();
        // Items are encoded once and the bytes copied per copy; copyTo reads without consuming
        // single, so each pass copies the same bytes. Example: a 120-byte fragment with copies 3
        // gives 360 bytes; copies 0 or less gives an empty buffer.
        Buffer single = encodeItems(printerInfo, content);
        for (int i = 0; i < copies; i++) {
            single.copyTo(out, 0L, single.size());
        }
        return out;
    }

    public byte[] encodeStringItem(PrinterInfo printerInfo, PrintContent.Item item, PrintContent content) {
        String text = item.getString();
        // Logs the full text at debug level under the tag PrinterInfo.
        Log.d("PrinterInfo", text);
        // Text that cannot be sent as plain characters is rendered as an image
        if (ThreadUtils.needsBitmap(text, content) || ThreadUtils.needsBitmapFont(text) ||
                ThreadUtils.needsBitmapLayout(text, content) || ThreadUtils.hasSpecialGlyphs(text)) {
            Log.d("PrinterInfoBitmap", text);
            // The four checks are joined with short-circuit or, so later ones do not run once one
            // is true.
            return encodeBitmapText(printerInfo, item);
        } else {
            Log.d("PrinterInfoText", text);
            return encodePlainText(printerInfo, item);
        }
    }

    protected byte[] encodeBitmapText(PrinterInfo printerInfo, PrintContent.Item item) {
        String text = item.getString();
        Bitmap finalBitmap;
        int alignment;
        final Layout.Alignment aligningPreference = item.getAlignment();
        switch (aligningPreference) {
            case ALIGN_CENTER:
                alignment = 1;
                break;
            case ALIGN_OPPOSITE:
                alignment = 2;
                break;
            default:
                alignment = 0;
                break;
        }


        ByteArrayBuffer buffer = new ByteArrayBuffer(0);

        // With text rendering on, the rendered text goes to encodeRenderedText with width and
        // alignment; otherwise a bitmap is rendered and sent as a raster image after an alignment
        // command, or as a bit image carrying the alignment itself, by the printer's raster
        // support.
        if (ThreadUtils.isTextRenderingEnabled()) {
            // Inversion is requested only when the item is inverted and the text has no special
            // glyphs; the bitmap path below uses the same rule.
            buffer.append(CommandBuilder.encodeRenderedText(
                    ThreadUtils.renderText(text, item.isInverted() && !ThreadUtils.hasSpecialGlyphs(text), item.isUnderlined(), width),
                    width, alignment));
        } else {
            finalBitmap = ThreadUtils.renderTextBitmap(text, item.isInverted() && !ThreadUtils.hasSpecialGlyphs(text), item.isUnderlined(), width);

            if (printerInfo.isSupportRaster()) {
                buffer.append(CommandBuilder.setAlignment((byte) alignment));
                buffer.append(CommandBuilder.rasterImage(finalBitmap, width));
            } else {
                buffer.append(CommandBuilder.bitImage(finalBitmap, width, alignment));
            }
        }
        return buffer.toByteArray();
    }

    public byte[] encodeBitmapItem(PrinterInfo printerInfo, PrintContent.Item item) {
        // Returns null for a non-bitmap item or a missing bitmap; the isBitmap check repeats the
        // one in encodeItems for callers that reach this method directly.
        if (!item.isBitmap()) {
            return null;
        }
        Bitmap bitmap = item.getBitmap();
        if (bitmap == null) {
            return null;
        }
        ByteArrayBuffer buffer = new ByteArrayBuffer(0);

        int align = 0;
        Layout.Alignment aligningPreference = item.getAlignment();
        // compareTo on enum constants compares ordinals, so 0 means the same constant; an
        // alignment matching none of the three leaves 0.
        if (aligningPreference.compareTo(Layout.Alignment.ALIGN_NORMAL) == 0) {
            align = 0;
        } else if (aligningPreference.compareTo(Layout.Alignment.ALIGN_OPPOSITE) == 0) {
            align = 2;
        } else if (aligningPreference.compareTo(Layout.Alignment.ALIGN_CENTER) == 0) {
            align = 1;
        }
        if (printerInfo.isSupportRaster()) {
            buffer.append(CommandBuilder.setAlignment((byte) align));
            buffer.append(CommandBuilder.rasterImage(bitmap, width));
        } else {
            // The bit-image path also sends initialize and a line feed before the image; the
            // raster path only sets alignment.
            buffer.append(CommandBuilder.initialize());
            buffer.append(CommandBuilder.lineFeed());
            buffer.append(CommandBuilder.bitImage(bitmap, width, align));
        }

        return buffer.toByteArray();
    }
}
