/*
 * Turns an AppCompat radio button into a text label with a small left-hand indicator: each
 * constructor runs the superclass constructor and then initStyle, which clears the stock button
 * drawable and background and attaches a fixed-size drawable resource as the left compound
 * drawable. Each method first asks PatchProxy whether a replacement is registered on the static
 * quickRedirect and, if so, hands the call to accessDispatch and skips its own body.
 */
package com.sankuai.erp.retail.business.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.AppCompatRadioButton;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.R;

public class ResizableRadioButton extends AppCompatRadioButton {
    public static ChangeQuickRedirect quickRedirect;

    public ResizableRadioButton(final Context context) {
        super(context);
        // The superclass constructor has already run by this point; only the styling step is
        // skipped when PatchProxy reports a dispatch.
        if (PatchProxy.isSupport(new Object[]{context}, this, quickRedirect, false, "48e145219fd28243d1012a2fef6150f5", 6917529027641081856L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, quickRedirect, false, "48e145219fd28243d1012a2fef6150f5", new Class[]{Context.class}, Void.TYPE);
        } else {
            this.initStyle(context);
        }
    }

    public ResizableRadioButton(final Context context, final AttributeSet set) {
        super(context, set);
        if (PatchProxy.isSupport(new Object[]{context, set}, this, quickRedirect, false, "8a5a6a4698a5da888c670f80c7fe8169", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, set}, this, quickRedirect, false, "8a5a6a4698a5da888c670f80c7fe8169", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        } else {
            this.initStyle(context);
        }
    }

    public ResizableRadioButton(final Context context, final AttributeSet set, final int n) {
        super(context, set, n);
        if (PatchProxy.isSupport(new Object[]{context, set, new Integer(n)}, this, quickRedirect, false, "8a0c41cfba62fd738f141bcadd2938e5", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, set, new Integer(n)}, this, quickRedirect, false, "8a0c41cfba62fd738f141bcadd2938e5", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        } else {
            this.initStyle(context);
        }
    }

    private void initStyle(final Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, ResizableRadioButton.quickRedirect, false, "8b5217decaef4fa225721bd9913b4bee", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, ResizableRadioButton.quickRedirect, false, "8b5217decaef4fa225721bd9913b4bee", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        // The stock indicator is cleared first so that only the compound drawable set below shows
        // as the check mark; if the resource lookup returns null, the button is left with no
        // indicator at all.
        this.setButtonDrawable(null);
        this.setBackgroundColor(Color.TRANSPARENT);
        final Drawable drawable = AppCompatResources.getDrawable(context, R.drawable.business_ic_radio);
        if (drawable == null) {
            return;
        }
        // getDimension returns pixels as a float and the cast truncates, so for example 13.5 px
        // gives a 13 by 13 box; setBounds is required because setCompoundDrawables draws with the
        // drawable's own bounds rather than its intrinsic size.
        final int n = (int)this.getResources().getDimension(R.dimen.dp_9);
        drawable.setBounds(0, 0, n, n);
        this.setCompoundDrawables(drawable, null, null, null);
        this.setCompoundDrawablePadding((int)this.getResources().getDimension(R.dimen.dp_2));
    }
}
