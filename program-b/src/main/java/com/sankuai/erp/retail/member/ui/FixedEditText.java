/*
 * An editable text field that paints a fixed prefix at its left edge, which the user cannot edit
 * or delete. setFixedText measures the prefix with the field's own paint and widens the left
 * padding by that width, so typed text starts after it. onDraw first runs the normal drawing, then
 * paints the prefix at x 0 on the text baseline inside that padding.
 */
package com.sankuai.erp.retail.member.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FixedEditText extends AppCompatEditText {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The prefix painted by onDraw; while it is null or empty, nothing extra is drawn.
     */
    private String fixedText;

    public FixedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "b62ea8d7812bfa458fffaf820d768cee", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "b62ea8d7812bfa458fffaf820d768cee", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
            return;
        }
    }

    public void setFixedText(String fixedText) {
        if (PatchProxy.isSupport(new Object[]{fixedText}, this, changeQuickRedirect, false, "53046f0a72ea58bf7ed7f3ecd97758d6", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{fixedText}, this, changeQuickRedirect, false, "53046f0a72ea58bf7ed7f3ecd97758d6", new Class[]{String.class}, Void.TYPE);
            return;
        }
        this.fixedText = fixedText;
        // This is the prefix width in pixels with the current paint, truncated to int. For
        // example, a prefix measuring 37.8 px gives a left padding of 37. Any earlier left padding
        // is replaced, not added to.
        int left = (int) getPaint().measureText(this.fixedText);
        setPadding(left, this.getPaddingTop(), this.getPaddingRight(), this.getPaddingBottom());
        // Requests a redraw so the new prefix shows at once.
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect, false, "7b0e5bc95a0aee571d6790ed34f32452", 4611686018427387904L, new Class[]{Canvas.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, changeQuickRedirect, false, "7b0e5bc95a0aee571d6790ed34f32452", new Class[]{Canvas.class}, Void.TYPE);
            return;
        }
        super.onDraw(canvas);
        if (!TextUtils.isEmpty(fixedText)) {
            int baseline = getBaseline();
            Paint paint = getPaint();
            // Uses the same paint as the field's text, so size and style match. It sits in the
            // padding reserved by setFixedText, left of where typed text begins.
            canvas.drawText(fixedText, 0, baseline, paint);
        }
    }
}
