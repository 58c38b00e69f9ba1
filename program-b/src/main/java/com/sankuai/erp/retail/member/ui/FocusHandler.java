/*
 * Moves focus forward through an ordered list of views, such as advancing from one input to the
 * next in a form. from builds the list from its arguments and skips nulls. moveFocus finds the
 * visible view that holds focus, asks nextIndex for the next view that is visible and whose
 * parent, when it is a View, is visible too, and moves focus there. The search never wraps around:
 * from the last usable view the call returns false and focus stays where it is.
 */
package com.sankuai.erp.retail.member.ui;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * 焦点处理器
 */

public final class FocusHandler {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Views in the order passed to from; this order defines the focus sequence.
     */
    private List<View> mFocusableViews;

    public FocusHandler() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "6d606b10d9b1397aef4677ea3e470421", 6917529027641081856L, new Class[]{}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "6d606b10d9b1397aef4677ea3e470421", new Class[]{}, Void.TYPE);
            return;
        }
        mFocusableViews = new ArrayList<>();
    }

    /**
     * A null array, or one holding only nulls, yields an empty handler whose moveFocus always
     * returns false.
     */
    public static FocusHandler from(View... views) {
        if (PatchProxy.isSupport(new Object[]{views}, null, changeQuickRedirect, true, "c70cec80059348b695564bddb751dc8f", 4611686018427387904L, new Class[]{View[].class}, FocusHandler.class)) {
            return (FocusHandler) PatchProxy.accessDispatch(new Object[]{views}, null, changeQuickRedirect, true, "c70cec80059348b695564bddb751dc8f", new Class[]{View[].class}, FocusHandler.class);
        }
        FocusHandler focusHandler = new FocusHandler();
        if (views != null) {
            for (View t : views) {
                if (t == null) {
                    continue;
                }
                focusHandler.mFocusableViews.add(t);
            }
        }
        return focusHandler;
    }

    /**
     * 将焦点移到下一个可获取焦点的 按顺序添加到{@link #from} 方法中的 Views
     *
     * @return 焦点是否是移动成功
     */
    public boolean moveFocus() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "52f8c2c869444bcb9db946e89d120321", 4611686018427387904L, new Class[]{}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "52f8c2c869444bcb9db946e89d120321", new Class[]{}, Boolean.TYPE);
        }
        // Any exception thrown during the search becomes false instead of reaching the caller.
        try {
            return moveInternal();
        } catch (Exception e) {
            return false;
        }
    }

    private boolean moveInternal() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "a4e083993138b3d890eb6166bcb8d54a", 4611686018427387904L, new Class[]{}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "a4e083993138b3d890eb6166bcb8d54a", new Class[]{}, Boolean.TYPE);
        }
        for (int i = 0; i < mFocusableViews.size(); i++) {
            View focusableView = mFocusableViews.get(i);
            if (focusableView == null) {
                continue;
            }
            // Only the first visible, focused view in list order is used. If no listed view holds
            // focus, nothing moves and false is returned.
            if (focusableView.getVisibility() == View.VISIBLE && focusableView.isFocused()) {
                int next = nextIndex(i);
                // nextIndex returns the list size when no later view qualifies. For example, with
                // three views and focus on the third, next is 3, so the method returns false
                // without clearing focus.
                if (next >= mFocusableViews.size()) {
                    return false;
                }
                // The current view gives up focus, then the chosen view requests it. True means a
                // target was found; the result of requestFocus is not checked.
                focusableView.clearFocus();
                View requestView = mFocusableViews.get(next);
                requestView.requestFocus();
                // 被查找到可以获取焦点时,便返回 true
                return true;
            }
        }
        return false;
    }

    private int nextIndex(int index) {
        if (PatchProxy.isSupport(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, "22ff101192685f241c551d82a4f78231", 4611686018427387904L, new Class[]{int.class}, Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, "22ff101192685f241c551d82a4f78231", new Class[]{int.class}, Integer.TYPE);
        }
        int next;
        // The scan runs forward from index+1 only and checks just the direct parent's visibility,
        // not further ancestors. For example, with A, B (GONE) and C and focus on A, the result is
        // 2.
        for (next = index + 1; next < mFocusableViews.size(); next++) {
            View focusView = mFocusableViews.get(next);
            // 自身可见 并且 所在容器可见
            if (focusView.getVisibility() == View.VISIBLE
                    && (!(focusView.getParent() instanceof View) || ((View) focusView.getParent()).getVisibility() == View.VISIBLE)) {
                return next; // index of next one.
            }
        }
        // Reached when no later view qualifies; next then equals the list size, which moveInternal
        // treats as having no target.
        return next;
    }
}
