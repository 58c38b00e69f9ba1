/*
 * A vertical, centered LinearLayout holding the order-complete content from a layout resource.
 * Both shorter constructors chain to the three-argument one, whose initView inflates the content
 * and starts the view hidden, so the caller has to make it visible. If PatchProxy reports a
 * redirect, the call is dispatched there and the normal body is skipped.
 */
package com.sankuai.erp.retail.business.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.R;

/**
 * 下单完成展示界面
 *
 */

public class CheckoutCompletionLayout extends LinearLayout {
    public static ChangeQuickRedirect quickRedirect;

    public CheckoutCompletionLayout(Context context) {
        // The redirect check below runs only after the chained constructors have already built the
        // view.
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, quickRedirect, false, "ea0b57d634f5e49cb70e93981eb8c3f9", 6917529027641081856L, new Class[]{Context.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, quickRedirect, false, "ea0b57d634f5e49cb70e93981eb8c3f9", new Class[]{Context.class}, void.class);
        }
    }

    public CheckoutCompletionLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, quickRedirect, false, "6b10ece665949e99f287ff50d40a9fcd", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, quickRedirect, false, "6b10ece665949e99f287ff50d40a9fcd", new Class[]{Context.class, AttributeSet.class}, void.class);
        }
    }

    public CheckoutCompletionLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, quickRedirect, false, "49ee5a4f8dd729922cd5a1c434a56106", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, quickRedirect, false, "49ee5a4f8dd729922cd5a1c434a56106", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, void.class);
            return;
        }
        initView();
    }

    private void initView() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "2209168da1a08c3803def3a9d35cdf96", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "2209168da1a08c3803def3a9d35cdf96", new Class[0], void.class);
            return;
        }
        // Passing this as the root attaches the inflated children directly to this layout.
        View.inflate(getContext(), R.layout.business_view_checkout_completion, this);
        setGravity(Gravity.CENTER);
        setOrientation(VERTICAL);
        // Starts GONE, so the view takes no space until code sets it to VISIBLE.
        setVisibility(GONE);
    }
}
