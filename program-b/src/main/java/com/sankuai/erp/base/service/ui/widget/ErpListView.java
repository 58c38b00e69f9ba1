/*
 * Subclasses ListView so that layoutChildren runs the framework layout inside a try block. Each
 * constructor only forwards its arguments to the matching ListView constructor, apart from the
 * PatchProxy check.
 */
package com.sankuai.erp.base.service.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 针对ListView的处理：layoutChildren抛出的IllegalStateException用try-catch捕获
 */
public class ErpListView extends ListView {
    /**
     * Static patch hook checked by each constructor and by layoutChildren.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public ErpListView(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "103d0d799151d89b2a96e0ab9d48df7f", 6917529027641081856L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "103d0d799151d89b2a96e0ab9d48df7f", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public ErpListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "67894f8b76bd04682bef1ffd71fa9a4d", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "67894f8b76bd04682bef1ffd71fa9a4d", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    public ErpListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyle)}, this, changeQuickRedirect, false, "056ea9a8776a66904ca090f466f775d8", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyle)}, this, changeQuickRedirect, false, "056ea9a8776a66904ca090f466f775d8", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        }
    }

    /**
     * Only IllegalStateException is caught, and its stack trace is printed. The method then
     * returns normally, so a failed layout pass leaves the children as the superclass left them.
     * Any other exception still reaches the caller.
     */
    @Override
    public void layoutChildren() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4b6e66e6d1503af29870c4c3ea39738e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4b6e66e6d1503af29870c4c3ea39738e", new Class[0], Void.TYPE);
            return;
        }
        try {
            super.layoutChildren();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }
}
