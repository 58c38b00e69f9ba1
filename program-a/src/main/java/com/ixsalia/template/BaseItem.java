/*
 * Keeps the position, pivot and rotation of one element drawn on a LabelView, and mirrors position
 * and rotation into its bound TagLabel, which stores coordinates divided by the view's scale
 * margin. bindLabel reads the label back, scaling its coordinates up, and must run before
 * setRotation, moveTo or setLocation, because those write into the label. draw saves the canvas,
 * translates to the location plus offsetX, rotates about the pivot, hands off to the subclass's
 * drawContent2 and then restores the canvas.
 */
package com.ixsalia.template;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;

import com.ixsalia.util.log.AppLogger;

/**
 * Base class for all drawings on label.
 */
@SuppressWarnings("deprecation")
public abstract class BaseItem implements LabelElement {
	protected LabelView parent;
	protected boolean clipEnd = false;
	protected boolean fitWidth = false;
	protected int clipCount = 0;
	/**
	 * Added to the x translation in draw but not to the pivot, so subclasses can shift content
	 * sideways within the rotated frame.
	 */
	protected float offsetX = 0;
	private boolean selected = false;
	private TagLabel label;
	/**
	 * The pivot is kept in the same view-pixel space as location; draw subtracts the location to
	 * make it relative to the translated origin.
	 */
	private float mPivotX;
	private float mPivotY;
	private float minWidth, minHeight;
	private float rotation;

	protected Context mContext;

	LabelView getView(){return parent;}

    @Override
    public void onAttached() {
        // Each attach turns the element a quarter turn. Only an exact 360 is wrapped, so 270
        // becomes 0.
        float nextRotation = getRotation() + 90f;
        if (nextRotation == 360f)
            nextRotation = 0.f;
        setRotation(nextRotation);
    }

    @Override
    public void onDetached() {
        selected = false;
    }

    public int getViewIndex(){
		return parent.getFromType();
	}

	/**
	 * Deltas are taken before location is overwritten, so the pivot can follow by the same amount.
	 * With a scale margin of 8, moveTo(80, 40) stores 10 and 5 in the label.
	 */
	public void moveTo(float x, float y, boolean changedPivot){
		float diffx = x - location.x;
		float diffy = y - location.y;
		location.x = x;
		location.y = y;
		label.x = location.x / getView().getScaleMargin();
		label.y = location.y / getView().getScaleMargin();
		if(changedPivot){
			mPivotX += diffx;
			mPivotY += diffy;
			AppLogger.INSTANCE.logObject("BaseItem", "setLocation() called with changePivot: mPivotX = [" + mPivotX + "],mPivotY = [" + mPivotY + "], diffX = [" + diffx + "]--diffY = [" + diffy + "]");
		}
	}

	public void bindLabel(TagLabel label) {
		this.label = label;
		rotation = label.rotation;

		// Passes false so that rebinding does not shift the pivot.
		moveTo(label.x * parent.getScaleMargin(), label.y * parent.getScaleMargin(), false);
	}

	/**
	 * Draws on the canvas
	 *
	 * @param canvas canvas
	 */
	@Override
	public void draw(Canvas canvas) {
		canvas.save();
		location = getLocation();
		canvas.translate(location.x+offsetX, location.y);
		// Example: pivot (50, 30) with location (40, 20) rotates around the local point (10, 10).
		float px = mPivotX - location.x;
		float py = mPivotY - location.y;
		AppLogger.INSTANCE.logObject("BaseItem", "draw() called with: rotate = [" + rotation + "]" +
				"-px[" + px +"]-py[" + py + "]");
		canvas.rotate(rotation, px, py);
		drawContent2(canvas);
		canvas.restore();
	}

    protected abstract void drawContent2(Canvas canvas);

    /**
     * Location x-y
     */
	private PointF location = new PointF();

    @Override
	public PointF getLocation() {
		return location;
	}

	public float getMinHeight() {
		return minHeight;
	}

	public float getMinWidth() {
		return minWidth;
	}

	public float getPivotX() {
		return mPivotX;
	}

	public float getPivotY() {
		return mPivotY;
	}

    @Override
	public TagLabel getTagLabel() {
		return label;
	}

    @Override
    public void onDrag(float diffX, float diffY) {
    }

	public void setRotation(float rotation) {
		this.rotation = rotation;
		label.rotation = this.rotation;
	}

	public void setMinHeight(float minHeight) {
		this.minHeight = minHeight;
	}

    public void setMinWidth(float minWidth) {
        this.minWidth = minWidth;
    }

    @Override
	public void refresh() {
		bindLabel(label);
	}

    @Override
	public void setLocation(float x, float y) {
		// Unlike bindLabel, this moves the pivot along with the element.
		moveTo(x, y, true);
	}

	public void setPivotX(float mPivotX) {
		this.mPivotX = mPivotX;
	}

	public void setPivotY(float mPivotY) {
		this.mPivotY = mPivotY;
	}

	public float getRotation() {
		return rotation;
	}

	public BaseItem(Context context, LabelView control) {
		mContext = context;
		parent = control;
	}
}
