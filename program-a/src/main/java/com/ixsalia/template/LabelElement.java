package com.ixsalia.template;

import android.graphics.Canvas;
import android.graphics.PointF;

/**
 * One drawing on a {@link LabelView} (text, barcode, image, rectangle or line), bound to a
 * {@link TagLabel} of the template. Positions are in view pixels; the label keeps template units.
 */
public interface LabelElement {
    /**
     * Draws the item itself: translated to its location and rotated around its pivot.
     */
    void draw(Canvas canvas);

    /**
     * Draws what sits on top of the item in view coordinates, such as the selection frame.
     */
    void drawContent(Canvas canvas);

    TagLabel getTagLabel();

    /**
     * Re-reads the label after it was changed.
     */
    void refresh();

    /**
     * Turns the item by a quarter.
     */
    void adjust();

    void zoomIn();

    void zoomOut();

    void onAttached();

    void onDetached();

    PointF getLocation();

    void setLocation(float x, float y);

    /**
     * Called while the item is resized by a drag of its corner, with the change in pixels.
     */
    void onDrag(float diffX, float diffY);
}
