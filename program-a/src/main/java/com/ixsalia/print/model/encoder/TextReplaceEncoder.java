/*
 * Wraps another encoder and, before delegating, rebuilds the content with target replaced by
 * replacement in string items that contain a run of ten targets. The rebuilt content keeps the
 * copy count and passes bitmap, blank-line and separator items through; an item matching none of
 * the four checks is not added.
 */
package com.ixsalia.print.model.encoder;

import android.graphics.Bitmap;

import com.ixsalia.print.model.PrintContent;
import com.ixsalia.print.model.PrintDataEncoder;
import com.ixsalia.print.model.PrinterInfo;

public class TextReplaceEncoder implements PrintDataEncoder {
    private final PrintDataEncoder encoder;
    private final String target;
    private final String replacement;

    public TextReplaceEncoder(PrintDataEncoder encoder, String target, String replacement) {
        this.encoder = encoder;
        this.target = target;
        this.replacement = replacement;
    }

    private PrintContent replaceTexts(PrintContent originalContent) {
        PrintContent.Builder destinationContentBuilder = new PrintContent.Builder();
        int itemsSize = originalContent.getItems().size();

        for (int i = 0; i < itemsSize; i++) {
            PrintContent.Item originalItem = originalContent.getItems().get(i);
            int flags = originalItem.getFlags();
            int type = originalItem.getType();

            // An item is taken by the first check it passes, so the order matters.
            if (originalItem.isBitmap()) {
                Bitmap sourceBitmap = originalItem.getBitmap();
                // A bitmap item with a null bitmap is dropped; a present one is rebuilt with the
                // same bitmap, flags and type.
                if (sourceBitmap != null) {
                    destinationContentBuilder.addItem(
                            new PrintContent.Item(
                                    sourceBitmap,
                                    flags,
                                    type
                            )
                    );
                }
            } else if (originalItem.isBlankLine()) {
                destinationContentBuilder.addItem(originalItem);
            } else if (originalItem.isSeparator()) {
                destinationContentBuilder.addItem(originalItem);
            } else if (originalItem.isString()) {
                String sourceString = originalItem.getString();
                String destinationString = sourceString;

                // Only lines holding a run of ten targets are rewritten
                if (sourceString.contains(repeat(target, 10))) {
                    // Every target in the line is replaced, not just the run. With "-" to ".", the
                    // line "A-B ----------" becomes "A.B ..........". replace matches target
                    // literally, as contains above does, and inserts replacement as plain text.
                    destinationString = sourceString.replace(target, replacement);
                }

                // Built anew with the original flags and type, so only the text can differ.
                destinationContentBuilder.addItem(
                        new PrintContent.Item(
                                destinationString,
                                flags,
                                type
                        )
                );
            }
        }
        destinationContentBuilder.setCopies(originalContent.getCopies());
        PrintContent content = destinationContentBuilder.build();

        return content;
    }

    /**
     * Example: repeat("-", 10) gives ten dashes; times 0 gives an empty string. It is rebuilt for
     * every string item.
     */
    private String repeat(final String s, final int times) {
        final StringBuilder stringBuilder = new StringBuilder();

        for (int i = 0; i < times; i++) {
            stringBuilder.append(s);
        }

        return stringBuilder.toString();
    }

    @Override
    public byte[] encode(PrintContent content, PrinterInfo printer) {
        return encoder.encode(replaceTexts(content), printer);
    }
}
