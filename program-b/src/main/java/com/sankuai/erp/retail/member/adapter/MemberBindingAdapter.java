/*
 * Provides data-binding attribute adapters for member screens: a click attribute routed through
 * OnNoDoubleClickListener, a decimal-digit limit for EditText input handed to MemberAppUtil, and a
 * larger touch area installed on the window's content view after layout. Every method, including
 * the constructor and the anonymous callbacks, first asks PatchProxy.isSupport whether a patch is
 * registered on a changeQuickRedirect field and, if so, runs PatchProxy.accessDispatch instead of
 * its own body. The adapters are static and keep no state besides those redirect fields.
 */
package com.sankuai.erp.retail.member.adapter;

import android.databinding.BindingAdapter;
import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;
import android.widget.EditText;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.member.sdk.utils.MemberAppUtil;
import com.sankuai.erp.retail.member.ui.widget.common.OnNoDoubleClickListener;

public final class MemberBindingAdapter {
    /**
     * Patch redirect shared by the constructor and the static adapters; each anonymous class
     * declares its own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The constructor does nothing beyond the patch check, because data binding calls the static
     * adapters without an instance.
     */
    public MemberBindingAdapter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a145de4b131f6fe5dc9b0ec4a2dfc462", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a145de4b131f6fe5dc9b0ec4a2dfc462", new Class[0], Void.TYPE);
        }
    }

    /**
     * Binds a listener through the onNoDoubleClick attribute. The given listener is never set on
     * the view directly but is called from OnNoDoubleClickListener's onNoDoubleClick callback, so
     * whatever filtering that class applies to clicks holds here too. Binding again replaces the
     * view's previous click listener.
     */
    @BindingAdapter({"onNoDoubleClick"})
    public static void onNoDoubleClick(View view, final View.OnClickListener onClickListener) {
        if (PatchProxy.isSupport(new Object[]{view, onClickListener}, null, changeQuickRedirect, true, "2c986bfc6c231b3b27ea3aaabb4ee443", 4611686018427387904L, new Class[]{View.class, View.OnClickListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, onClickListener}, null, changeQuickRedirect, true, "2c986bfc6c231b3b27ea3aaabb4ee443", new Class[]{View.class, View.OnClickListener.class}, Void.TYPE);
        } else {
            view.setOnClickListener(new OnNoDoubleClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // com.sankuai.erp.retail.member.ui.widget.common.OnNoDoubleClickListener
                public void onNoDoubleClick(View v) {
                    if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "155c02a60270b342fc648c92cb92c091", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "155c02a60270b342fc648c92cb92c091", new Class[]{View.class}, Void.TYPE);
                    } else {
                        onClickListener.onClick(v);
                    }
                }
            });
        }
    }

    /**
     * A layout must set all three attributes for data binding to call this adapter, since
     * BindingAdapter requires every listed attribute by default; the digit limit, upper bound and
     * error text go unchanged to MemberAppUtil.setEditTextDecimalDigits.
     */
    @BindingAdapter({"decimalPointDigits", "maxValue", "onErrorDescription"})
    public static void limitDecimalPointDigits(EditText editText, int digits, double maxValue, String errorDescription) {
        if (PatchProxy.isSupport(new Object[]{editText, new Integer(digits), new Double(maxValue), errorDescription}, null, changeQuickRedirect, true, "7e32bca8c0cc9c6a1cb88cfacc33ea46", 4611686018427387904L, new Class[]{EditText.class, Integer.TYPE, Double.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{editText, new Integer(digits), new Double(maxValue), errorDescription}, null, changeQuickRedirect, true, "7e32bca8c0cc9c6a1cb88cfacc33ea46", new Class[]{EditText.class, Integer.TYPE, Double.TYPE, String.class}, Void.TYPE);
        } else {
            MemberAppUtil.setEditTextDecimalDigits(editText, digits, maxValue, errorDescription);
        }
    }

    @BindingAdapter({"expandTouchArea"})
    public static void expandTouchArea(final View view, final float f) {
        if (PatchProxy.isSupport(new Object[]{view, new Float(f)}, null, changeQuickRedirect, true, "e7ed5c6753c6c18a147317c30b3dfc7d", 4611686018427387904L, new Class[]{View.class, Float.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, new Float(f)}, null, changeQuickRedirect, true, "e7ed5c6753c6c18a147317c30b3dfc7d", new Class[]{View.class, Float.TYPE}, Void.TYPE);
        } else {
            // Posting defers the work until after the view has been laid out, when
            // getGlobalVisibleRect reports real bounds.
            view.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // java.lang.Runnable
                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "50f9b8c44c94e07e7103352d1a98ddc1", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        // A second check lets a patch on the class-level redirect replace the
                        // touch-area work.
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "50f9b8c44c94e07e7103352d1a98ddc1", new Class[0], Void.TYPE);
                    } else if (PatchProxy.isSupport(new Object[]{view, new Float(f)}, null, MemberBindingAdapter.changeQuickRedirect, true, "ec3eae128858f3dc7d3d4aeec9e42f1e", 4611686018427387904L, new Class[]{View.class, Float.TYPE}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{view, new Float(f)}, null, MemberBindingAdapter.changeQuickRedirect, true, "ec3eae128858f3dc7d3d4aeec9e42f1e", new Class[]{View.class, Float.TYPE}, Void.TYPE);
                    } else {
                        try {
                            // The content view holds a single TouchDelegate, so each use of this
                            // attribute replaces any delegate set by an earlier one; any exception
                            // is swallowed and the view keeps its normal touch area.
                            View findViewById = view.getRootView().findViewById(android.R.id.content);
                            Rect rect = new Rect();
                            // Example: visible bounds (100, 200)–(150, 240) with f = 10 become
                            // (90, 190)–(160, 250); each side is cast to int, so a fractional f is
                            // truncated.
                            view.getGlobalVisibleRect(rect);
                            rect.top = (int) (rect.top - f);
                            rect.left = (int) (rect.left - f);
                            rect.right = (int) (rect.right + f);
                            rect.bottom = (int) (rect.bottom + f);
                            findViewById.setTouchDelegate(new TouchDelegate(rect, view));
                        } catch (Exception e) {
                        }
                    }
                }
            });
        }
    }
}
