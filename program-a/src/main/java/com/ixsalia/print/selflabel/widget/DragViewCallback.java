/*
 * Drives dragging of label children inside a DragConstraintLayout through ViewDragHelper. Only
 * LabelView and TagLabelImageView children can be captured. On each drag step the proposed left
 * and top go through the clamp methods, which keep the child's visible box inside the parent's
 * padding, using the rotated box when the child is turned by a quarter turn. When a drag starts,
 * the child's current left and top are stored on the layout as lastTouchX and lastTouchY.
 */
package com.ixsalia.print.selflabel.widget;

import androidx.customview.widget.ViewDragHelper;
import android.view.View;

import com.ixsalia.template.LabelView;
import com.ixsalia.util.log.AppLogger;

class DragViewCallback extends ViewDragHelper.Callback {
    final DragConstraintLayout dragLayout;

    DragViewCallback(DragConstraintLayout dragLayout) {
        this.dragLayout = dragLayout;
    }

    @Override
    public boolean tryCaptureView(View child, int pointerId) {
        // Any other child gets false, so ViewDragHelper ignores drags that start on it and it
        // stays in place.
        return child instanceof LabelView || child instanceof TagLabelImageView;
    }

    @Override
    public int clampViewPositionHorizontal(View child, int left, int dx) {
        //控件可视范围在旋转后可能超出控件本身的范围
        boolean vertical = ((int) child.getRotation()) / 90 % 2 != 0;
        //父容器的可拖动范围
        int leftLimit = vertical ?
                -child.getWidth() / 2 + child.getHeight() / 2 + dragLayout.getPaddingLeft() : dragLayout.getPaddingLeft();
        int rightLimit = dragLayout.getWidth() - (vertical ? child.getHeight() / 2 + child.getWidth() / 2 : child.getWidth()) - dragLayout.getPaddingRight();

        // If leftLimit is larger than rightLimit because the visible box is wider than the parent,
        // the min applied last makes the result rightLimit.
        int clamp = Math.min(Math.max(left, leftLimit), rightLimit);
        AppLogger.INSTANCE.info("TestViewGroup", "clampViewPositionHorizontal() called with: child = [" + child.getLeft() + "], left = [" + clamp + "], dx = [" + dx + "]");
        return clamp;
    }

    @Override
    public int clampViewPositionVertical(View child, int top, int dy) {
        // Vertical limits mirror the horizontal ones for the rotated visible box and padding; when
        // the visible box is taller than the parent, the top goes to bottomLimit.
        boolean vertical = ((int) child.getRotation()) / 90 % 2 != 0;
        int topLimit = vertical ?
                -child.getHeight() / 2 + child.getWidth() / 2 + dragLayout.getPaddingTop() : dragLayout.getPaddingTop();
        int bottomLimit = dragLayout.getHeight() - (vertical ? child.getWidth() / 2 + child.getHeight() / 2 : child.getHeight()) - dragLayout.getPaddingBottom();
        int clamp = Math.min(Math.max(top, topLimit), bottomLimit);
        AppLogger.INSTANCE.info("TestViewGroup", "clampViewPositionVertical() called with: child = [" + child + "], top = [" + clamp + "], dy = [" + dy + "]");
        return clamp;
    }

    @Override
    public int getViewHorizontalDragRange(View child) {
        return super.getViewHorizontalDragRange(child);
    }

    @Override
    public int getViewVerticalDragRange(View child) {
        return super.getViewVerticalDragRange(child);
    }

    public View getCapturedView() {
        return dragLayout.draggedView;
    }

    @Override
    public void onViewCaptured(View capturedChild, int activePointerId) {
        super.onViewCaptured(capturedChild, activePointerId);
        // The child's position at the moment of capture is stored here, not the touch point.
        dragLayout.lastTouchX = capturedChild.getLeft();
        dragLayout.lastTouchY = capturedChild.getTop();
        AppLogger.INSTANCE.logObject("TestViewGroup", "onViewCaptured: left:" + dragLayout.lastTouchX + " top:" + dragLayout.lastTouchY);
    }

    @Override
    public void onViewReleased(View releasedChild, float xvel, float yvel) {
        super.onViewReleased(releasedChild, xvel, yvel);
    }
}
