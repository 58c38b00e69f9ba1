/*
 * Wraps Android's PopupWindow so that every show call is handed to MemberAppUtil.post as a
 * Runnable, and any Exception thrown by the platform show method inside that Runnable is caught
 * and dropped. Each constructor first runs the matching PopupWindow constructor, then asks the
 * Robust PatchProxy whether a patch is registered for it, using the shared static
 * changeQuickRedirect, and if so lets accessDispatch run that patch. The show methods consult
 * PatchProxy twice: once before posting, where a patch replaces the whole call, and once inside
 * the Runnable, where a patch replaces only the platform call. No instance fields are declared;
 * the static redirect is the only state these methods share.
 */
package com.sankuai.erp.retail.member.ui.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.PopupWindow;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.member.sdk.utils.MemberAppUtil;

/**
 * Callers use it as a plain PopupWindow; the four overrides change when and how the show takes
 * effect, while their arguments reach the platform methods unchanged.
 */
public class BasePopWindow extends PopupWindow {
    /**
     * Read by every constructor and method as the redirect argument to PatchProxy; it is static,
     * so one assignment affects all instances at once.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public BasePopWindow(Context context) {
        super(context);
        // The super call has already run, so a patch dispatched below acts on a constructed
        // PopupWindow and cannot skip the platform setup.
        Object[] patchArgs = {context};
        // Copied into a local so that isSupport and accessDispatch receive the same redirect even
        // if the static field is reassigned between the two calls.
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(patchArgs, this, changeQuickRedirect2, false, "d74fd02bf97d2bf3659daf10862936c8", 6917529027641081856L, new Class[]{Context.class}, void.class)) {
            // accessDispatch gets a freshly built array holding the same values as patchArgs, and
            // its result is ignored because a constructor returns nothing.
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect2, false, "d74fd02bf97d2bf3659daf10862936c8", new Class[]{Context.class}, void.class);
        }
    }

    public BasePopWindow(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Object[] patchArgs = {context, attributeSet};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(patchArgs, this, changeQuickRedirect2, false, "7000dd9f18643df3732e87ea48550f2c", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet}, this, changeQuickRedirect2, false, "7000dd9f18643df3732e87ea48550f2c", new Class[]{Context.class, AttributeSet.class}, void.class);
        }
    }

    public BasePopWindow(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        // defStyleAttr is boxed as an Integer while the Class array names Integer.TYPE, so the
        // patch lookup matches the primitive int signature.
        Object[] patchArgs = {context, attributeSet, new Integer(defStyleAttr)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(patchArgs, this, changeQuickRedirect2, false, "2831728766dd23c84115241c9aca1cd0", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet, new Integer(defStyleAttr)}, this, changeQuickRedirect2, false, "2831728766dd23c84115241c9aca1cd0", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, void.class);
        }
    }

    public BasePopWindow(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
        // Both style ints are boxed the same way, keeping the argument order aligned with the
        // four-entry Class array.
        Object[] patchArgs = {context, attributeSet, new Integer(defStyleAttr), new Integer(defStyleRes)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(patchArgs, this, changeQuickRedirect2, false, "cb10a982b0de04147619b9e9157455c9", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE, Integer.TYPE}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet, new Integer(defStyleAttr), new Integer(defStyleRes)}, this, changeQuickRedirect2, false, "cb10a982b0de04147619b9e9157455c9", new Class[]{Context.class, AttributeSet.class, Integer.TYPE, Integer.TYPE}, void.class);
        }
    }

    /**
     * Java inserts an implicit call to PopupWindow() before this check; unlike the other
     * constructors, this one reads the static field directly instead of through a local copy.
     */
    public BasePopWindow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d60a120f2ac85edcf4c8b80541067986", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d60a120f2ac85edcf4c8b80541067986", new Class[0], Void.TYPE);
        }
    }

    public BasePopWindow(View contentView) {
        super(contentView);
        Object[] patchArgs = {contentView};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(patchArgs, this, changeQuickRedirect2, false, "e376bb3bdc42368f192f10a4188683d6", 6917529027641081856L, new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{contentView}, this, changeQuickRedirect2, false, "e376bb3bdc42368f192f10a4188683d6", new Class[]{View.class}, void.class);
        }
    }

    public BasePopWindow(int width, int height) {
        super(width, height);
        // width and height are boxed in the same order as the two Integer.TYPE entries, so a patch
        // receives them positionally.
        Object[] patchArgs = {new Integer(width), new Integer(height)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(patchArgs, this, changeQuickRedirect2, false, "f315763dd5e11e5c424905609ff808aa", 6917529027641081856L, new Class[]{Integer.TYPE, Integer.TYPE}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(width), new Integer(height)}, this, changeQuickRedirect2, false, "f315763dd5e11e5c424905609ff808aa", new Class[]{Integer.TYPE, Integer.TYPE}, void.class);
        }
    }

    public BasePopWindow(View contentView, int width, int height) {
        super(contentView, width, height);
        Object[] patchArgs = {contentView, new Integer(width), new Integer(height)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(patchArgs, this, changeQuickRedirect2, false, "e839afcc0be5b749dc93bd5ae4125bf6", 6917529027641081856L, new Class[]{View.class, Integer.TYPE, Integer.TYPE}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{contentView, new Integer(width), new Integer(height)}, this, changeQuickRedirect2, false, "e839afcc0be5b749dc93bd5ae4125bf6", new Class[]{View.class, Integer.TYPE, Integer.TYPE}, void.class);
        }
    }

    public BasePopWindow(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
        // The boolean travels as a Byte, 1 for true and 0 for false, while the Class array still
        // declares Boolean.TYPE; for example, focusable=true yields Byte 1.
        Object[] patchArgs = {contentView, new Integer(width), new Integer(height), new Byte(focusable ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(patchArgs, this, changeQuickRedirect2, false, "a8e16e93b754faf45943283738150350", 6917529027641081856L, new Class[]{View.class, Integer.TYPE, Integer.TYPE, Boolean.TYPE}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{contentView, new Integer(width), new Integer(height), new Byte(focusable ? (byte) 1 : 0)}, this, changeQuickRedirect2, false, "a8e16e93b754faf45943283738150350", new Class[]{View.class, Integer.TYPE, Integer.TYPE, Boolean.TYPE}, void.class);
        }
    }

    // Shows on the UI thread and swallows failures such as a detached anchor.
    @Override
    public void showAsDropDown(View anchor) {
        // When a patch handles this call, nothing is posted and the platform show is never reached
        // from this method.
        if (PatchProxy.isSupport(new Object[]{anchor}, this, changeQuickRedirect, false, "97f2da205d4cba40927d9ea3e6ecd86b", 4611686018427387904L, new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{anchor}, this, changeQuickRedirect, false, "97f2da205d4cba40927d9ea3e6ecd86b", new Class[]{View.class}, void.class);
        } else {
            // The lambda captures anchor and this, so whether isShowing() is already true when
            // this method returns depends on when MemberAppUtil.post runs the Runnable.
            MemberAppUtil.post(() -> {
                // This is a second patch point with its own key, so a patch can replace only the
                // deferred platform call while the posting itself still happens.
                if (PatchProxy.isSupport(new Object[]{anchor}, this, changeQuickRedirect, false, "fb7fb32f58335f40ff6d9a913e6b25a5", 4611686018427387904L, new Class[]{View.class}, void.class)) {
                    PatchProxy.accessDispatch(new Object[]{anchor}, this, changeQuickRedirect, false, "fb7fb32f58335f40ff6d9a913e6b25a5", new Class[]{View.class}, void.class);
                    return;
                }
                try {
                    // Inside the lambda, super still binds to PopupWindow, so this call reaches
                    // the platform method instead of re-entering this override and posting again.
                    super.showAsDropDown(anchor);
                } catch (Exception unused) {
                }
            });
        }
    }

    /**
     * Follows the same two-stage pattern as the one-argument version; xoff and yoff pass through
     * untouched, so xoff=10 and yoff=-5 reach PopupWindow as exactly 10 and -5.
     */
    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        if (PatchProxy.isSupport(new Object[]{anchor, new Integer(xoff), new Integer(yoff)}, this, changeQuickRedirect, false, "d98b64dff501d9bd65cab651d45cdb88", 4611686018427387904L, new Class[]{View.class, Integer.TYPE, Integer.TYPE}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{anchor, new Integer(xoff), new Integer(yoff)}, this, changeQuickRedirect, false, "d98b64dff501d9bd65cab651d45cdb88", new Class[]{View.class, Integer.TYPE, Integer.TYPE}, void.class);
        } else {
            MemberAppUtil.post(() -> {
                // The boxed offsets are rebuilt inside the Runnable from the captured ints, so the
                // patch sees the values as they were when showAsDropDown was called.
                if (PatchProxy.isSupport(new Object[]{anchor, new Integer(xoff), new Integer(yoff)}, this, changeQuickRedirect, false, "1c79e01dff5133430c0ac72b0098a209", 4611686018427387904L, new Class[]{View.class, Integer.TYPE, Integer.TYPE}, void.class)) {
                    PatchProxy.accessDispatch(new Object[]{anchor, new Integer(xoff), new Integer(yoff)}, this, changeQuickRedirect, false, "1c79e01dff5133430c0ac72b0098a209", new Class[]{View.class, Integer.TYPE, Integer.TYPE}, void.class);
                    return;
                }
                // An Exception from the platform show is caught and discarded, so the caller gets
                // no signal that the window did not appear.
                try {
                    super.showAsDropDown(anchor, xoff, yoff);
                } catch (Exception unused) {
                }
            });
        }
    }

    /**
     * The gravity variant posts the same way; gravity is forwarded unchanged as the fourth
     * argument, and the Class arrays list it as a fourth Integer.TYPE.
     */
    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        if (PatchProxy.isSupport(new Object[]{anchor, new Integer(xoff), new Integer(yoff), new Integer(gravity)}, this, changeQuickRedirect, false, "b1e0e50079279eddff8330c0cb8c8824", 4611686018427387904L, new Class[]{View.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{anchor, new Integer(xoff), new Integer(yoff), new Integer(gravity)}, this, changeQuickRedirect, false, "b1e0e50079279eddff8330c0cb8c8824", new Class[]{View.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, void.class);
        } else {
            MemberAppUtil.post(() -> {
                if (PatchProxy.isSupport(new Object[]{anchor, new Integer(xoff), new Integer(yoff), new Integer(gravity)}, this, changeQuickRedirect, false, "85f596b3ff7a55cefcd331791a77b8e0", 4611686018427387904L, new Class[]{View.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, void.class)) {
                    PatchProxy.accessDispatch(new Object[]{anchor, new Integer(xoff), new Integer(yoff), new Integer(gravity)}, this, changeQuickRedirect, false, "85f596b3ff7a55cefcd331791a77b8e0", new Class[]{View.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, void.class);
                    return;
                }
                try {
                    // As in the other variants, super binds to PopupWindow, and a failure here is
                    // swallowed by the empty catch below.
                    super.showAsDropDown(anchor, xoff, yoff, gravity);
                } catch (Exception unused) {
                }
            });
        }
    }

    /**
     * Positions the window relative to parent instead of below an anchor, but keeps the same
     * pre-post and in-Runnable patch checks.
     */
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        if (PatchProxy.isSupport(new Object[]{parent, new Integer(gravity), new Integer(x), new Integer(y)}, this, changeQuickRedirect, false, "80ee68d0050d3b4a5a1346b92ae91afe", 4611686018427387904L, new Class[]{View.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{parent, new Integer(gravity), new Integer(x), new Integer(y)}, this, changeQuickRedirect, false, "80ee68d0050d3b4a5a1346b92ae91afe", new Class[]{View.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, void.class);
        } else {
            // parent, gravity, x and y are captured by value at call time, so changing them
            // afterwards does not move a show that is already queued.
            MemberAppUtil.post(() -> {
                if (PatchProxy.isSupport(new Object[]{parent, new Integer(gravity), new Integer(x), new Integer(y)}, this, changeQuickRedirect, false, "61553774a067b5a34cf9ccbd2a35f2f3", 4611686018427387904L, new Class[]{View.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, void.class)) {
                    PatchProxy.accessDispatch(new Object[]{parent, new Integer(gravity), new Integer(x), new Integer(y)}, this, changeQuickRedirect, false, "61553774a067b5a34cf9ccbd2a35f2f3", new Class[]{View.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, void.class);
                    return;
                }
                try {
                    // Any Exception thrown by the platform placement is caught and dropped,
                    // leaving the window unshown without telling the caller.
                    super.showAtLocation(parent, gravity, x, y);
                } catch (Exception unused) {
                }
            });
        }
    }
}
