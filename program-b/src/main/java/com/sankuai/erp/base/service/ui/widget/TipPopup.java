/*
 * Shows a small tip bubble with an arrow next to an anchor view, built through Builder and
 * displayed with show. Builder fixes the text, padding, text size, close-button mode and the
 * window size used as the layout bounds. show resolves an arrow direction, inflates and measures
 * the content, asks a PlacementStrategy for the content and arrow positions, and clamps the result
 * to the window. The bubble then opens in a PopupWindow. A static set of open instances, compared
 * by message text, stops a second bubble with the same text from opening while one is visible. The
 * dismiss handler empties that set entry and clears the popup's state.
 */
package com.sankuai.erp.base.service.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.service.R;
import com.sankuai.erp.base.service.ui.BasePopWindow;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 前台小气泡窗口
 */
public final class TipPopup {
    private static final String TAG = TipPopup.class.getSimpleName();
    /**
     * Popups shown and not yet dismissed. Because equals compares only the message text, this set
     * holds at most one entry per distinct text.
     */
    private static Set<TipPopup> instances = new HashSet<>();
    private String content = "";
    /**
     * Width and height of the window the bubble must fit in, filled by Builder.build; show copies
     * it into a ScreenSize for placement and clamping.
     */
    private Point screenSize = new Point();
    private View.OnClickListener clickListener;
    private PopupWindow.OnDismissListener dismissListener;
    private PopupWindow popupWindow;
    /**
     * Padding in pixels. setArrowPadding applies paddingH across the arrow axis and paddingV along
     * it.
     */
    private int paddingH = 0;
    private int paddingV = 0;
    /**
     * Text size in raw pixels, because show applies it with COMPLEX_UNIT_PX.
     */
    private int textSize = 0;
    private boolean showClose = false;
    private boolean outsideTouchable = false;

    /**
     * Set true only after showPopup returns and reset by dismissHandler; isShowing also needs
     * popupWindow to be non-null.
     */
    private volatile boolean showing = false;

    /**
     * Runs when the PopupWindow closes, whatever the cause. The caller's listener runs after
     * showing is cleared, so isShowing already reports false inside it. The listeners are then
     * cleared, so showing this same instance again runs without them.
     */
    private PopupWindow.OnDismissListener dismissHandler = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            showing = false;
            if (dismissListener != null) {
                dismissListener.onDismiss();
            }
            if (popupWindow != null) {
                popupWindow.setOnDismissListener(null);
                popupWindow = null;
            }
            instances.remove(TipPopup.this);
            dismissListener = null;
            clickListener = null;
        }
    };

    private TipPopup() {
    }

    /**
     * False both before the first show and after dismissHandler has cleared popupWindow.
     */
    public boolean isShowing() {
        return popupWindow != null && showing;
    }

    /**
     * Does nothing unless the popup is showing, so repeated calls are harmless; the actual cleanup
     * happens in dismissHandler.
     */
    public void dismiss() {
        if (isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Turns VERTICAL or HORIZONTAL into a concrete side by picking the half of the window with
     * more room; other values pass through unchanged. For example, with height 1000 and anchor
     * centerY 300, 300 < 700 gives DOWN. At exactly the middle the test fails and UP or LEFT is
     * chosen.
     */
    private int computeArrowDirection(int preferredDirection, ScreenSize screenSize,
            AnchorRect anchorRect) {
        if (preferredDirection == Direction.VERTICAL) {
            if (anchorRect.centerY < screenSize.height - anchorRect.centerY) {
                preferredDirection = Direction.DOWN;
            } else {
                preferredDirection = Direction.UP;
            }
        } else if (preferredDirection == Direction.HORIZONTAL) {
            if (anchorRect.centerX < screenSize.width - anchorRect.centerX) {
                preferredDirection = Direction.RIGHT;
            } else {
                preferredDirection = Direction.LEFT;
            }
        }
        return preferredDirection;
    }

    /**
     * Hides all four arrow views, then shows only the one facing the anchor and returns it so its
     * measured size feeds placement. An unknown direction returns the top arrow while leaving it
     * hidden.
     */
    private View selectArrow(View contentV, int arrowDirection) {
        View topArrow = contentV.findViewById(R.id.view_arrow_top);
        View bottomArrow = contentV.findViewById(R.id.view_arrow_bottom);
        View leftArrow = contentV.findViewById(R.id.view_arrow_left);
        View rightArrow = contentV.findViewById(R.id.view_arrow_right);
        topArrow.setVisibility(View.GONE);
        bottomArrow.setVisibility(View.GONE);
        leftArrow.setVisibility(View.GONE);
        rightArrow.setVisibility(View.GONE);
        // The arrow sits on the side of the content that faces the anchor
        View target;
        switch (arrowDirection) {
            case Direction.UP:
                target = bottomArrow;
                break;
            case Direction.DOWN:
                target = topArrow;
                break;
            case Direction.LEFT:
                target = rightArrow;
                break;
            case Direction.RIGHT:
                target = leftArrow;
                break;
            default:
                return topArrow;
        }
        target.setVisibility(View.VISIBLE);
        return target;
    }

    /**
     * Lets the arrow pick the side of the anchor with more vertical room.
     */
    public TipPopup show(View anchorView) {
        return show(anchorView, Direction.VERTICAL);
    }

    public TipPopup show(View anchorView, int direction) {
        return show(anchorView, direction, 0, 0);
    }

    /**
     * The text, padding, arrow visibility and close button are all set before contentV.measure(0,
     * 0), because the measured sizes drive placement. Measuring with spec 0 (UNSPECIFIED) gives
     * the views their natural size.
     */
    public TipPopup show(View anchorView, int direction, int offsetX, int offsetY) {
        // 1. Avoid duplicated pop-up
        if (hasActiveDuplicate()) {
            // If a popup with the same text is visible, this call shows nothing and returns this
            // unchanged.
            return this;
        }
        // 2. Compute the screen size and anchor rect
        ScreenSize screenSize = new ScreenSize(this.screenSize.x, this.screenSize.y);
        // Anchor coordinates come from getLocationInWindow, so all placement is in window
        // coordinates, matching the window size stored by the builder.
        AnchorRect anchorRect = computeAnchorRect(anchorView);
        // 3. Compute arrow direction
        int arrowDirection = computeArrowDirection(direction, screenSize, anchorRect);
        // 4. Create the content view
        View contentV = LayoutInflater.from(AppUtils.getApplication())
                .inflate(R.layout.service_view_tip_view_content, null, false);
        // 5. Set padding depends on arrow placement
        setArrowPadding(contentV, arrowDirection);
        // 6. Update the content message
        TextView textV = (TextView) contentV.findViewById(R.id.tv_content);
        // The layout is inflated with the application context from AppUtils rather than the
        // anchor's context.
        textV.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textV.setText(this.content);
        // 7. Set up the close button
        setupCloseButton(contentV);
        // 8. Select the active arrow
        View arrowV = selectArrow(contentV, arrowDirection);
        // 9. Measure all of views in advance
        contentV.measure(0, 0);
        // 10. Collect all of size information
        ArrowSize arrowSize = new ArrowSize(arrowV.getMeasuredWidth(),
                arrowV.getMeasuredHeight());
        // The padding captured here is the value that setArrowPadding set above; the strategies
        // subtract it when positioning the arrow.
        ContentBox contentBox = new ContentBox(contentV.getMeasuredWidth(),
                contentV.getMeasuredHeight(), contentV.getPaddingTop(), contentV.getPaddingBottom(),
                contentV.getPaddingLeft(), contentV.getPaddingRight());
        // 11. Calculate the position of content view and arrow view
        PlacementStrategy placementStrategy = createStrategy(arrowDirection);
        // UP places the content above the anchor, DOWN below, and LEFT or RIGHT beside it; any
        // other value falls back to below.
        Placement placement = placementStrategy
                .computeRect(contentBox, arrowSize, screenSize, anchorRect);
        // The arrow offsets come from the strategy. LeftStrategy and RightStrategy leave them at
        // 0,0.
        arrowV.setX(placement.arrowPoint.x);
        arrowV.setY(placement.arrowPoint.y);
        // 12. Correct the coordinate
        int contentX = placement.position.x + offsetX;
        int contentY = placement.position.y + offsetY;
        if (contentX < 0) {
            contentX = 0;
        } else if (contentX + contentV.getMeasuredWidth() > screenSize.width) {
            contentX = screenSize.width - contentV.getMeasuredWidth();
        }
        if (contentY < 0) {
            contentY = 0;
        } else if (contentY + contentV.getMeasuredHeight() > screenSize.height) {
            contentY = screenSize.height - contentV.getMeasuredHeight();
        }
        // 13. Show up the popup
        showPopup(contentV, anchorView, contentX, contentY);
        // Registration and the showing flag come after showPopup, so hasActiveDuplicate only sees
        // popups that have actually been shown.
        instances.add(this);
        showing = true;
        return this;
    }

    /**
     * A new BasePopWindow is created on every show, and dismissHandler is attached so closing
     * always runs the cleanup.
     */
    private void showPopup(View contentView, View anchorView, int x, int y) {
        popupWindow = new BasePopWindow();
        popupWindow.setContentView(contentView);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(outsideTouchable);
        popupWindow.setClippingEnabled(true);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // On releases before Android M, PopupWindow handles outside touches and back presses only
        // when it has a background, so an empty BitmapDrawable is set.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
        }
        popupWindow.setOnDismissListener(dismissHandler);
        // With NO_GRAVITY, x and y are taken from the top-left of the anchor's window; the anchor
        // view only supplies that window.
        popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, x, y);
    }

    /**
     * The close view is shown only in SINGLE mode, where build sets showClose, and its click
     * listener is given this popup.
     */
    private void setupCloseButton(View contentV) {
        final View closeV = contentV.findViewById(R.id.view_close);
        if (showClose) {
            closeV.setVisibility(View.VISIBLE);
            closeV.setOnClickListener(new com.sankuai.erp.base.service.ui.widget.TipPopupCloseListener(this));
        } else {
            closeV.setVisibility(View.GONE);
        }
    }

    /**
     * Runs the caller's click listener before dismissing, so the listener sees isShowing() still
     * true.
     */
    public final void onConfirmClick(View v) {
        if (clickListener != null) {
            clickListener.onClick(v);
        }
        dismiss();
    }

    /**
     * For UP and DOWN, paddingV goes on top and bottom and paddingH on the sides; for LEFT and
     * RIGHT, and any other value, the two are swapped, so paddingH always lies across the arrow
     * axis.
     */
    private void setArrowPadding(View contentV, int direction) {
        int top;
        int bottom;
        int left;
        int right;
        switch (direction) {
            case Direction.UP:
            case Direction.DOWN:
                top = paddingV;
                bottom = paddingV;
                left = paddingH;
                right = paddingH;
                break;
            case Direction.LEFT:
            case Direction.RIGHT:
                top = paddingH;
                bottom = paddingH;
                left = paddingV;
                right = paddingV;
                break;
            default:
                top = paddingH;
                bottom = paddingH;
                left = paddingV;
                right = paddingV;
        }
        contentV.setPadding(left, top, right, bottom);
    }

    /**
     * Matches by message text. A matching entry that is no longer showing is removed instead of
     * blocking the new popup.
     */
    private boolean hasActiveDuplicate() {
        for (TipPopup tipPopup : instances) {
            if (tipPopup.equals(this)) {
                if (tipPopup.isShowing()) {
                    return true;
                } else {
                    instances.remove(tipPopup);
                }
            }
        }
        return false;
    }

    /**
     * @param anchorView anchor view
     * @return the center and size of anchor view in its window (in pixel).
     */
    private AnchorRect computeAnchorRect(View anchorView) {
        int[] anchorXY = new int[2];
        anchorView.getLocationInWindow(anchorXY);
        // The center uses the laid-out width and height, while the AnchorRect size uses the
        // measured width and height.
        int anchorX = anchorXY[0] + anchorView.getWidth() / 2;
        int anchorY = anchorXY[1] + anchorView.getHeight() / 2;
        return new AnchorRect(anchorX, anchorY, anchorView.getMeasuredWidth(),
                anchorView.getMeasuredHeight());
    }

    /**
     * Any unrecognised direction gets BelowStrategy, matching the fallback in selectArrow and
     * setArrowPadding.
     */
    private PlacementStrategy createStrategy(int arrowDirection) {
        PlacementStrategy placementStrategy;
        switch (arrowDirection) {
            case Direction.UP:
                placementStrategy = new AboveStrategy();
                break;
            case Direction.DOWN:
                placementStrategy = new BelowStrategy();
                break;
            case Direction.LEFT:
                placementStrategy = new LeftStrategy();
                break;
            case Direction.RIGHT:
                placementStrategy = new RightStrategy();
                break;
            default:
                placementStrategy = new BelowStrategy();
        }
        return placementStrategy;
    }

    /**
     * True when the window differs from the display by more than the dp_50 dimension in pixels.
     * The int difference is compared against the float value returned by getDimension.
     */
    private static boolean isBeyondThreshold(int screenSize, int windowSize) {
        return Math.abs(screenSize - windowSize) > AppUtils.getResources()
                .getDimension(R.dimen.dp_50);
    }

    /**
     * Identity is the message text alone, which is what lets the static instances set reject
     * duplicates; hashCode agrees by hashing the same field.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o instanceof TipPopup) {
            TipPopup tipPopup = (TipPopup) o;
            return content != null ? content.equals(tipPopup.content) : tipPopup.content == null;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return content != null ? content.hashCode() : 0;
    }

    private static final class ScreenSize {
        public int width;
        public int height;

        ScreenSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    private static final class ArrowSize {
        public int width;
        public int height;

        ArrowSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    private static final class ContentBox {
        public int width;
        public int height;
        public int paddingTop;
        public int paddingBottom;
        public int paddingLeft;
        public int paddingRight;

        ContentBox(int width, int height, int paddingTop, int paddingBottom, int paddingLeft,
                int paddingRight) {
            this.width = width;
            this.height = height;
            this.paddingTop = paddingTop;
            this.paddingBottom = paddingBottom;
            this.paddingLeft = paddingLeft;
            this.paddingRight = paddingRight;
        }
    }

    private static final class AnchorRect {
        public int centerX;
        public int centerY;
        public int width;
        public int height;

        AnchorRect(int centerX, int centerY, int width, int height) {
            this.centerX = centerX;
            this.centerY = centerY;
            this.width = width;
            this.height = height;
        }
    }

    /**
     * arrowPoint is the arrow's offset, applied with setX and setY, and position is the content's
     * top-left in window coordinates.
     */
    private static final class Placement {
        public final Point arrowPoint = new Point();
        public final Point position = new Point();
    }

    private static abstract class PlacementStrategy {
        /**
         * @param contentBox the rect of content view.
         * @param arrowSize  the size of arrow.
         * @param screenSize the size of screen.
         * @param anchorRect the size of anchor.
         * @return the placement of content view and arrow view.
         */
        public abstract Placement computeRect(ContentBox contentBox, ArrowSize arrowSize,
                ScreenSize screenSize, AnchorRect anchorRect);
    }

    /**
     * Shared by the above and below placements: it places the arrow horizontally and pins it to y
     * = 0, while subclasses supply only the content position.
     */
    private static abstract class AnchorStrategy extends PlacementStrategy {
        @Override
        public Placement computeRect(ContentBox contentBox, ArrowSize arrowSize,
                ScreenSize screenSize, AnchorRect anchorRect) {
            Placement placement = new Placement();
            int nearLeftBorder = anchorRect.centerX;
            int nearRightBorder = screenSize.width - anchorRect.centerX;
            // Horizontal placement strategy
            int horizontalRequired = contentBox.width / 2;
            // The arrow is centered when the anchor has half the content width free on both sides.
            // Otherwise it follows the anchor toward the nearer edge. For example, with content
            // 200 wide, left padding 10, an arrow 16 wide and anchor centerX 60 on a 1080-wide
            // window, 60 < 100 gives 60 - 10 - 8 = 42.
            if (Math.min(nearLeftBorder, nearRightBorder) >= horizontalRequired) {
                // 1. Arrow is in the MIDDLE of content view
                placement.arrowPoint.x =
                        horizontalRequired - contentBox.paddingLeft - arrowSize.width / 2;
            } else if (nearLeftBorder < nearRightBorder) {
                // 2. Arrow is in the LEFT of content view
                placement.arrowPoint.x =
                        anchorRect.centerX - contentBox.paddingLeft - arrowSize.width / 2;
                // An anchor very close to the left edge would give a negative offset, so the arrow
                // stops at the content's left edge.
                if (placement.arrowPoint.x < 0) {
                    placement.arrowPoint.x = 0;
                }
            } else {
                // 3. Arrow is in the RIGHT of content view
                int contentSize =
                        contentBox.width - contentBox.paddingLeft - contentBox.paddingRight;
                // Works from the right edge inward. For example, with content 200 wide, 10 padding
                // on each side (contentSize 180), an arrow 16 wide and anchor centerX 1040 on
                // 1080, screenPadding is 40 - 10 = 30 and x is 180 - 30 - 8 = 142.
                int screenPadding = nearRightBorder - contentBox.paddingRight;
                placement.arrowPoint.x =
                        contentSize - screenPadding - arrowSize.width / 2;
                // Keeps the arrow entirely inside the content width. With the numbers above, the
                // limit is 180 - 16 = 164.
                if (placement.arrowPoint.x > contentSize - arrowSize.width) {
                    placement.arrowPoint.x = contentSize - arrowSize.width;
                }
            }
            // Vertical placement strategy
            // 1. Arrow is tangent to the boundary of the content
            placement.arrowPoint.y = 0;
            // Content rect
            Point position = computePosition(contentBox, anchorRect);
            placement.position.x = position.x;
            placement.position.y = position.y;
            return placement;
        }

        public abstract Point computePosition(ContentBox contentBox, AnchorRect anchorRect);
    }

    private static class AboveStrategy extends AnchorStrategy {
        @Override
        public Point computePosition(ContentBox contentBox, AnchorRect anchorRect) {
            Point position = new Point();
            // Centers the content on the anchor horizontally and puts its bottom at the anchor's
            // top. For example, anchor centerY 500 and height 40 with content 120 high gives y =
            // 500 - 20 - 120 = 360.
            position.x = anchorRect.centerX - contentBox.width / 2;
            position.y = anchorRect.centerY - anchorRect.height / 2 - contentBox.height;
            return position;
        }
    }

    private static class BelowStrategy extends AnchorStrategy {
        @Override
        public Point computePosition(ContentBox contentBox, AnchorRect anchorRect) {
            Point position = new Point();
            position.x = anchorRect.centerX - contentBox.width / 2;
            // Puts the content's top edge at the anchor's bottom edge, centered horizontally on
            // the anchor.
            position.y = anchorRect.centerY + anchorRect.height / 2;
            return position;
        }
    }

    /**
     * Places the content's right edge at the anchor's left edge, centered vertically on it. A lack
     * of room is only logged; show then clamps x to 0.
     */
    private static class LeftStrategy extends PlacementStrategy {
        @Override
        public Placement computeRect(ContentBox contentBox, ArrowSize arrowSize,
                ScreenSize screenSize, AnchorRect anchorRect) {
            Placement placement = new Placement();
            placement.position.x = anchorRect.centerX - anchorRect.width / 2 - contentBox.width;
            placement.position.y = anchorRect.centerY - contentBox.height / 2;
            if (anchorRect.centerX - anchorRect.width / 2 < contentBox.width) {
                Log.d(TAG, "左侧越界");
            }
            return placement;
        }
    }

    /**
     * Places the content's left edge at the anchor's right edge. Overflow past the window's right
     * edge is only logged; show clamps it afterwards.
     */
    private static class RightStrategy extends PlacementStrategy {
        @Override
        public Placement computeRect(ContentBox contentBox, ArrowSize arrowSize,
                ScreenSize screenSize, AnchorRect anchorRect) {
            Placement placement = new Placement();
            placement.position.x = anchorRect.centerX + anchorRect.width / 2;
            placement.position.y = anchorRect.centerY - contentBox.height / 2;
            if (screenSize.width - (anchorRect.centerX + anchorRect.width / 2) < contentBox.width) {
                Log.d(TAG, "右侧越界");
            }
            return placement;
        }
    }

    /**
     * Collects settings and produces a TipPopup whose padding, text size and bounds are fixed at
     * build time. Defaults are an empty message, MULTI mode and outside touches enabled.
     */
    public static class Builder {
        private String message = "";
        private Window window = null;
        private int mode = Mode.MULTI;
        private View.OnClickListener clickListener = null;
        private PopupWindow.OnDismissListener dismissListener = null;
        private boolean outsideTouchable = true;
        private boolean showClose = false;

        public Builder() {
        }

        public Builder setMessageIds(int... messageIds) {
            if (messageIds == null) {
                return this;
            }
            List<String> messages = new ArrayList<>();
            for (int messageIds1 : messageIds) {
                messages.add(AppUtils.getString(messageIds1, new Object[0]));
            }
            return setMessages(messages.toArray(new String[0]));
        }

        /**
         * A null array leaves the message unchanged, and an empty one yields an empty message. One
         * message is kept as is, while several are bulleted and joined by newlines, so ["a", "b"]
         * becomes "• a\n• b".
         */
        public Builder setMessages(String... messages) {
            if (messages == null) {
                return this;
            }
            if (messages.length == 1) {
                this.message = messages[0];
                return this;
            }
            StringBuilder sb = new StringBuilder();
            for (int index = 0; index < messages.length; index++) {
                sb.append("• ").append(messages[index]);
                if (index < messages.length - 1) {
                    sb.append("\n");
                }
            }
            this.message = sb.toString();
            return this;
        }

        public Builder setMode(int mode) {
            this.mode = mode;
            return this;
        }

        public Builder disableOutsideTouch() {
            this.outsideTouchable = false;
            return this;
        }

        public Builder setWindow(Window window) {
            this.window = window;
            return this;
        }

        /**
         * Keeps the previous window if the fragment or its dialog is null.
         */
        public Builder setDialog(DialogFragment dialogFragment) {
            if (dialogFragment == null || dialogFragment.getDialog() == null) {
                return this;
            }
            this.window = dialogFragment.getDialog().getWindow();
            return this;
        }

        public Builder setActivity(Activity activity) {
            if (activity == null) {
                return this;
            }
            this.window = activity.getWindow();
            return this;
        }

        public Builder setOnClickListener(View.OnClickListener onClickListener) {
            this.clickListener = onClickListener;
            return this;
        }

        /**
         * Reads the window's decor-view size when build runs, not when show runs.
         */
        public TipPopup build() {
            TipPopup tipPopup = new TipPopup();
            // Mode
            switch (mode) {
                // SINGLE shows the close button and MULTI hides it; any other mode leaves it
                // hidden.
                case Mode.SINGLE:
                    tipPopup.showClose = true;
                    break;
                case Mode.MULTI:
                    tipPopup.showClose = false;
                    break;
                default:
                    break;
            }
            // Is touch outside the popup view is regarded as dismissing popup view
            tipPopup.outsideTouchable = outsideTouchable;
            // Window width and height
            Point displaySize = new Point();
            WindowManager windowManager = (WindowManager) AppUtils
                    .getSystemService(Context.WINDOW_SERVICE);
            windowManager.getDefaultDisplay().getSize(displaySize);
            // With a window set, its decor view's measured size bounds the bubble; otherwise the
            // full display size is used.
            int windowSize_W = (this.window != null) ?
                    this.window.getDecorView().getMeasuredWidth() :
                    displaySize.x;
            int windowSize_H = (this.window != null) ?
                    this.window.getDecorView().getMeasuredHeight() :
                    displaySize.y;
            // A narrow attached window detected
            boolean narrowWindowDetected = isBeyondThreshold(displaySize.x, windowSize_W) ||
                    isBeyondThreshold(displaySize.y, windowSize_H);
            // A window much smaller than the display in either dimension gets the wider dp_15
            // horizontal padding instead of dp_10.
            tipPopup.paddingH = narrowWindowDetected ?
                    (int) AppUtils.getResources().getDimension(R.dimen.dp_15) :
                    (int) AppUtils.getResources().getDimension(R.dimen.dp_10);
            tipPopup.paddingV = (int) AppUtils.getResources().getDimension(R.dimen.dp_2);
            // Screen size
            tipPopup.screenSize.x = windowSize_W;
            tipPopup.screenSize.y = windowSize_H;
            // Text size
            if (mode != Mode.SINGLE || narrowWindowDetected || showClose) {
                tipPopup.textSize = (int) AppUtils.getResources()
                        .getDimension(R.dimen.sp_7);
            } else {
                tipPopup.textSize = (int) AppUtils.getResources()
                        .getDimension(R.dimen.sp_9);
            }
            // dismissListener has no setter in Builder, so it is always null here.
            tipPopup.clickListener = clickListener;
            tipPopup.dismissListener = dismissListener;
            tipPopup.content = message;
            return tipPopup;
        }
    }

    /**
     * UP, DOWN, LEFT and RIGHT name the side of the anchor where the content appears. HORIZONTAL
     * and VERTICAL are resolved to one of these by computeArrowDirection.
     */
    private static final class Direction {
        public static final int UP = 1;
        public static final int DOWN = 2;
        public static final int LEFT = 3;
        public static final int RIGHT = 4;
        public static final int HORIZONTAL = 5;
        public static final int VERTICAL = 6;
    }

    /**
     * Chooses between a bubble with a close button (SINGLE) and one without (MULTI).
     */
    private static final class Mode {
        public static final int SINGLE = 1;
        public static final int MULTI = 2;
    }
}
