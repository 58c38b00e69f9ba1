/*
 * Wraps another encoder and, before delegating, rebuilds the content so that every bitmap wider
 * than maxWidth pixels is scaled down to exactly maxWidth with its aspect ratio kept. Other items
 * and the copy count pass through; the caller's content object is not modified.
 */
package com.ixsalia.print.model.encoder;

import android.graphics.Bitmap;

import com.ixsalia.print.model.PrintContent;
import com.ixsalia.print.model.PrintDataEncoder;
import com.ixsalia.print.model.PrinterInfo;

public class ScalingEncoder implements PrintDataEncoder {
    private final PrintDataEncoder encoder;
    private final int maxWidth;

    public ScalingEncoder(PrintDataEncoder encoder, int maxWidth) {
        this.encoder = encoder;
        this.maxWidth = maxWidth;
    }

    private PrintContent scaleContent(PrintContent sourceContent) {
        PrintContent.Builder destinationContentBuilder = new PrintContent.Builder();

        int itemsSize = sourceContent.getItems().size();

        for (int i = 0; i < itemsSize; i++) {
            PrintContent.Item originalItem = sourceContent.getItems().get(i);
            int flags = originalItem.getFlags();
            int type = originalItem.getType();

            if (originalItem.isBitmap()) {
                Bitmap sourceBitmap = originalItem.getBitmap();
                // A bitmap item whose bitmap is null adds nothing, so it is absent from the
                // rebuilt content.
                if (sourceBitmap != null) {
                    int sourceWidth = sourceBitmap.getWidth();
                    int sourceHeight = sourceBitmap.getHeight();
                    Bitmap destinationBitmap = null;

                    // Bitmaps at or under maxWidth are reused as they are, never enlarged.
                    if (sourceWidth > maxWidth) {
                        double scaleFactor = (double) maxWidth / (double) sourceWidth;

                        int destinationWidth = maxWidth;
                        // Example with maxWidth 200: 400x100 gives factor 0.5 and 200x50; 1000x3
                        // gives 0.6, truncated to 0, so Math.max keeps the height at 1.
                        int destinationHeight = Math.max(1, (int) (sourceHeight * scaleFactor));

                        // The true flag asks Android for filtered scaling, which smooths the
                        // result.
                        destinationBitmap = Bitmap.createScaledBitmap(sourceBitmap, destinationWidth, destinationHeight, true);
                    } else {
                        destinationBitmap = sourceBitmap;
                    }

                    destinationContentBuilder.addItem(
                            new PrintContent.Item(
                                    destinationBitmap,
                                    flags,
                                    type
                            )
                    );
                }
            } else {
                destinationContentBuilder.addItem(originalItem);
            }
        }
        // Only the items and the copy count are given to the builder.
        destinationContentBuilder.setCopies(sourceContent.getCopies());
        PrintContent content = destinationContentBuilder.build();

        return content;
    }

    @Override
    public byte[] encode(PrintContent content, PrinterInfo printer) {
        return encoder.encode(scaleContent(content), printer);
    }
}
