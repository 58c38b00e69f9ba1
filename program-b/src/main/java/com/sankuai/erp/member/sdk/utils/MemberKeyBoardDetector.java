/*
 * Detects the soft keyboard showing and hiding for a fragment's view by comparing the bottom edge
 * of the window's visible frame across global layout passes. A jump larger than the threshold is
 * reported to the callback as shown or hidden. Register once the fragment has a view, and
 * unregister with the same fragment.
 */
package com.sankuai.erp.member.sdk.utils;

import android.graphics.Rect;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Description:软键盘数据监听
 */

public class MemberKeyBoardDetector {
    /**
     * All instances share this value, and each constructor overwrites it with a quarter of the
     * display height, e.g. 480 pixels on a 1920-pixel-tall screen.
     */
    private static int sMinHeight = 100;

    /**
     * Holds only the listener from the latest registration, and unRegisterView removes that one.
     */
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;

    private KeyboardVisibilityListener mVisibilityListener;

    public MemberKeyBoardDetector(KeyboardVisibilityListener visibilityListener) {
        sMinHeight = MemberAppUtil.getResources().getDisplayMetrics().heightPixels / 4;
        mVisibilityListener = visibilityListener;
    }

    public void registerFragment(Fragment fragment) {
        if (null == fragment.getView()) {
            return;
        }
        registerView(fragment.getView());
    }

    public void unRegisterFragment(Fragment fragment) {
        unRegisterView(fragment.getView());
    }

    private void registerView(final View contentView) {
        globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            Rect last;

            @Override
            public void onGlobalLayout() {
                Rect current = new Rect();
                contentView.getWindowVisibleDisplayFrame(current);
                // The first layout only records a baseline, since there is nothing to compare
                // against yet.
                if (null == last) {
                    last = current;
                    return;
                }

                // This is positive when the visible bottom moved up: from 1920 to 1100 gives 820,
                // which is above 480, so the keyboard is reported shown. Smaller shifts are
                // ignored but still become the new baseline.
                int distance = last.bottom - current.bottom;
                if (Math.abs(distance) > sMinHeight) { // 避免数据误差
                    if (distance > 0) {
                        mVisibilityListener.onKeyBoardChanged(true);
                    } else {
                        mVisibilityListener.onKeyBoardChanged(false);
                    }
                }
                last = current;
            }
        };

        if (null != contentView) {
            contentView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
        }
    }

    private void unRegisterView(View view) {
        if (null == globalLayoutListener || null == view) {
            return;
        }
        view.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
    }

    public interface KeyboardVisibilityListener {
        void onKeyBoardChanged(boolean visible);
    }
}
