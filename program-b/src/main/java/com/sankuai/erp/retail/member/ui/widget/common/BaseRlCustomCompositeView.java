/*
 * An abstract RelativeLayout base for composite widgets: the three-argument constructor inflates
 * the subclass layout into itself, then calls the hooks in a fixed order: initView, setListener,
 * initDefaultAttrs, initAttrs, processLogic. The shorter constructors delegate to it, so every
 * construction path runs that sequence. Because the hooks run inside the superclass constructor, a
 * subclass's own field initializers have not yet run when the hooks are called. XML attributes
 * reach the subclass through getAttrs and initAttr.
 */
package com.sankuai.erp.retail.member.ui.widget.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class BaseRlCustomCompositeView extends RelativeLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * A layout resource that the constructor inflates with this view as root.
     */
    public abstract int getLayoutId();

    public abstract void initView();

    public abstract void processLogic();

    public abstract void setListener();

    public BaseRlCustomCompositeView(Context context) {
        // This delegates first, so the full hook sequence has already run before this patch check.
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "51b82c862b85aa23a23ddcb4324a8b12", 6917529027641081856L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "51b82c862b85aa23a23ddcb4324a8b12", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public BaseRlCustomCompositeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "0ef6bbd5795855d961e9bf0693f5bfe2", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "0ef6bbd5795855d961e9bf0693f5bfe2", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    public BaseRlCustomCompositeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "f84271943dcf53361413d08643c9818c", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "f84271943dcf53361413d08643c9818c", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Inflation comes first so that initView can find the child views.
        inflate(context, getLayoutId(), this);
        initView();
        setListener();
        // Defaults are applied before the XML attributes, so values given in the layout override
        // them.
        initDefaultAttrs(context);
        initAttrs(context, attrs);
        processLogic();
    }

    public void initDefaultAttrs(Context context) {
    }

    public int[] getAttrs() {
        // The empty default means no attributes are read; subclasses return their styleable array.
        return new int[0];
    }

    public void initAttr(int attr, TypedArray a) {
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "d4b4ce978e994c1a2c8109af091ab817", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "d4b4ce978e994c1a2c8109af091ab817", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
            return;
        }
        TypedArray a = context.obtainStyledAttributes(attrs, getAttrs());
        int N = a.getIndexCount();
        for (int i = 0; i < N; i++) {
            initAttr(a.getIndex(i), a);
        }
        // Recycling returns the TypedArray to the system, so initAttr must not keep a reference to
        // it.
        a.recycle();
    }

    public <VT extends View> VT getViewById(int id) {
        if (PatchProxy.isSupport(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, "0ee22f4fd4be16398389cb02112f15f3", 4611686018427387904L, new Class[]{Integer.TYPE}, View.class)) {
            return (VT) ((View) PatchProxy.accessDispatch(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, "0ee22f4fd4be16398389cb02112f15f3", new Class[]{Integer.TYPE}, View.class));
        }
        // The generic cast is unchecked: a mismatched type fails with ClassCastException at the
        // caller's assignment, and a missing id returns null.
        return (VT) findViewById(id);
    }
}
