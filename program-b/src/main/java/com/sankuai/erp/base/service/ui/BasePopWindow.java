/*
 * PopupWindow whose show calls are posted to the UI thread instead of running at once. Each
 * overridden show method wraps this window and its arguments in a runnable passed to
 * AppUtils.postToUiThread. The safe methods call PopupWindow's own show directly inside try/catch
 * and drop any exception, and dismiss does the same. Callers of the overrides therefore get no
 * exception from showing on the calling thread.
 */
package com.sankuai.erp.base.service.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.PopupWindow;

import com.sankuai.erp.base.platform.util.AppUtils;

public class BasePopWindow extends PopupWindow {
    public BasePopWindow(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public BasePopWindow(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BasePopWindow() {
    }

    public BasePopWindow(final View contentView, final int width, final int height) {
        super(contentView, width, height);
    }

    public BasePopWindow(final View contentView, final int width, final int height,
            final boolean focusable) {
        super(contentView, width, height, focusable);
    }

    @Override
    public void showAsDropDown(View anchor) {
        AppUtils.postToUiThread(new PopWindowShowRunnable(BasePopWindow.this, anchor));
    }

    /**
     * Calls PopupWindow's implementation, bypassing the posting override; a failed show is
     * silently lost with no log or rethrow.
     */
    public final void safeShowAsDropDown(View anchor) {
        try {
            // super is required: plain showAsDropDown would reach the override and post another
            // runnable instead of showing.
            super.showAsDropDown(anchor);
        } catch (Exception e) {
            // failures while showing are ignored
        }
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        AppUtils.postToUiThread(
                new PopWindowShowOffsetRunnable(BasePopWindow.this, anchor, xoff, yoff));
    }

    public final void safeShowAsDropDownWithOffset(View anchor, int xoff, int yoff) {
        try {
            super.showAsDropDown(anchor, xoff, yoff);
        } catch (Exception e) {
            // failures while showing are ignored
        }
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        AppUtils.postToUiThread(new PopWindowShowRangeRunnable(BasePopWindow.this,
                anchor, xoff, yoff, gravity));
    }

    /**
     * Here gravity aligns the window against the anchor, whereas in showAtLocation it positions
     * the window inside the parent.
     */
    public final void safeShowAsDropDownWithOffsets(View anchor, int xoff, int yoff, int gravity) {
        try {
            super.showAsDropDown(anchor, xoff, yoff, gravity);
        } catch (Exception e) {
            // failures while showing are ignored
        }
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        AppUtils.postToUiThread(new PopWindowShowInsetRunnable(BasePopWindow.this,
                parent, gravity, x, y));
    }

    public final void safeShowAtLocation(View parent, int gravity, int x, int y) {
        try {
            // super avoids the override, which would only repost rather than show.
            super.showAtLocation(parent, gravity, x, y);
        } catch (Exception e) {
            // failures while showing are ignored
        }
    }

    /**
     * Unlike the show methods, dismiss is not posted; it runs on the calling thread and swallows
     * failures.
     */
    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Exception e) {
            // failures while dismissing are ignored
        }
    }
}
