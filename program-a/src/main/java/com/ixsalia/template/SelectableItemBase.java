package com.ixsalia.template;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

/**
 * Base of the items that have bounds: keeps the bounds in item pixels, the pivot at their
 * centre, and draws a frame around the item while it is selected.
 */
public abstract class SelectableItemBase extends BaseItem implements SelectableElement {
    private static final float ZOOM_STEP = 1.1f;

    private final RectF bounds = new RectF();
    private final Paint framePaint;
    private boolean selected;

    public SelectableItemBase(Context context, LabelView control) {
        super(context, control);
        framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2f);
        framePaint.setColor(Color.RED);
    }

    /**
     * Bounds relative to the item's location, in pixels.
     */
    public RectF getBounds() {
        return bounds;
    }

    /**
     * Works out the item's bounds into out.
     */
    protected abstract void updateBounds(RectF out);

    /**
     * Puts the pivot at the centre of the bounds, in view pixels.
     */
    protected void updatePivot() {
        PointF location = getLocation();
        setPivotX(location.x + bounds.width() / 2);
        setPivotY(location.y + bounds.height() / 2);
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    public boolean contains(float x, float y) {
        // The touch point is turned back by the item's rotation around its pivot, then tested
        // against the unrotated bounds.
        float[] point = new float[]{x, y};
        Matrix matrix = new Matrix();
        matrix.setRotate(-getRotation(), getPivotX(), getPivotY());
        matrix.mapPoints(point);
        PointF location = getLocation();
        return point[0] >= location.x + offsetX && point[0] <= location.x + offsetX + bounds.width()
                && point[1] >= location.y && point[1] <= location.y + bounds.height();
    }

    @Override
    public void drawContent(Canvas canvas) {
        if (!selected) {
            return;
        }
        canvas.save();
        PointF location = getLocation();
        canvas.rotate(getRotation(), getPivotX(), getPivotY());
        canvas.drawRect(location.x + offsetX, location.y, location.x + offsetX + bounds.width(),
                location.y + bounds.height(), framePaint);
        canvas.restore();
    }

    @Override
    public void adjust() {
        onAttached();
        updatePivot();
    }

    @Override
    public void zoomIn() {
        resize(ZOOM_STEP);
    }

    @Override
    public void zoomOut() {
        resize(1 / ZOOM_STEP);
    }

    private void resize(float factor) {
        TagLabel label = getTagLabel();
        label.width = label.width * factor;
        label.height = label.height * factor;
        refresh();
    }

    /**
     * Sets the label width in pixels and works out the bounds again.
     */
    public void resizeWidth(float width) {
        getTagLabel().width = Math.max(getMinWidth(), width) / parent.getScaleMargin();
        updateBounds(bounds);
        updatePivot();
    }

    @Override
    public void onDrag(float diffX, float diffY) {
        TagLabel label = getTagLabel();
        label.width = Math.max(getMinWidth() / parent.getScaleMargin(), label.width + diffX / parent.getScaleMargin());
        label.height = Math.max(getMinHeight() / parent.getScaleMargin(), label.height + diffY / parent.getScaleMargin());
        updateBounds(bounds);
        updatePivot();
    }
}
