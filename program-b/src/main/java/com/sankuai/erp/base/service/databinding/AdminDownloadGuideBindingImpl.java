/*
 * Concrete binding for the admin download guide layout. It locates the root FrameLayout and the
 * four views in the inflated tree, hands them to the base class and applies a single fixed
 * binding. A static table maps three view ids to array slots, and mapBindings uses that table with
 * a slot count of five to collect the views. dirtyFlags records that a rebind is owed:
 * invalidateAll sets bit 0x1 and requests a rebind. executeBindings takes and clears the flags
 * and, if bit 0x1 was set, calls ViewTouchHelper.setPressAlpha on firstText, while
 * hasPendingBindings reports whether any bit remains.
 */
package com.sankuai.erp.base.service.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.R;
import com.sankuai.erp.base.service.passport.ViewTouchHelper;

public class AdminDownloadGuideBindingImpl extends AdminDownloadGuideBinding   {
    public static ChangeQuickRedirect quickRedirect4;
    /**
     * Left null because no included layouts are mapped for this layout.
     */
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    /**
     * Only slots 2 to 4 are found through this id table; slot 0, the root, and slot 1, firstText,
     * are not listed here and are located by mapBindings through their binding tags.
     */
    private static final SparseIntArray viewIdsToIndex;
    private FrameLayout rootLayout;
    /**
     * Bit 0x1 means the press-alpha binding on firstText must be reapplied; invalidateAll,
     * hasPendingBindings and executeBindings access it inside synchronized(this).
     */
    private long dirtyFlags;

    static {
        if (PatchProxy.isSupport(new Object[0], null,
                quickRedirect4, true, "b8501ef29cedd2d2b0413ad9a5fc55ac", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null,
                    quickRedirect4, true, "b8501ef29cedd2d2b0413ad9a5fc55ac", new Class[0], Void.TYPE);
            // Both static finals are still assigned on the dispatched path, as Java requires every
            // path of the initializer to assign them.
            includedLayouts = null;
            viewIdsToIndex = null;
        } else {
            includedLayouts = null;
            viewIdsToIndex = new SparseIntArray();
            // Slot numbers must match the casts in the three-argument constructor: 2 becomes
            // firstImage, 3 becomes secondImage and 4 becomes secondText.
            viewIdsToIndex.put(R.id.imageView7, 2);
            viewIdsToIndex.put(R.id.imageView8, 3);
            viewIdsToIndex.put(R.id.textView16, 4);
        }
    }

    public AdminDownloadGuideBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings walks root and returns an array of five views; because this() must be the
        // first statement, the check below runs only after the whole binding has been built.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includedLayouts, viewIdsToIndex));
        if (PatchProxy.isSupport(new Object[] {bindingComponent, root}, this,
                quickRedirect4, false, "d1f674d86cad4f1579cb57c12aa064cb", 6917529027641081856L, new Class[] {DataBindingComponent.class, View.class},
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] {bindingComponent, root},
                    this, quickRedirect4, false, "d1f674d86cad4f1579cb57c12aa064cb",
                    new Class[] {DataBindingComponent.class, View.class}, Void.TYPE);
            return ;
        }
    }
    public AdminDownloadGuideBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 becomes firstText and slot 0, the root FrameLayout, is read below; passing
        // localFieldCount 0 registers no observable fields.
        super(bindingComponent, root, 0
            , (ImageView) bindings[2]
            , (ImageView) bindings[3]
            , (TextView) bindings[1]
            , (TextView) bindings[4]
            );
        if (PatchProxy.isSupport(new Object[] {bindingComponent, root, bindings}, this,
                quickRedirect4, false, "0646b45c6403db4f830eebd04bb67a3b", 6917529027641081856L, new Class[] {DataBindingComponent.class, View.class, Object[].class},
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] {bindingComponent, root, bindings},
                    this, quickRedirect4, false, "0646b45c6403db4f830eebd04bb67a3b",
                    new Class[] {DataBindingComponent.class, View.class, Object[].class}, Void.TYPE);
            return ;
        }
        // -1 sets every bit, but invalidateAll below overwrites it with 0x1, the only bit
        // executeBindings tests.
        this.dirtyFlags = -1;
        this.rootLayout = (FrameLayout) bindings[0];
        // Clearing the tags on the root and firstText removes the binding tags from the layout now
        // that those views are captured.
        this.rootLayout.setTag(null);
        this.firstText.setTag(null);
        // setRootTag ties this binding to the root view so DataBindingUtil can find it again from
        // that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        if (PatchProxy.isSupport(new Object[0], this,
                quickRedirect4, false, "852975e9c08cac09a7c63c4ed5be23f2", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this,
                    quickRedirect4, false, "852975e9c08cac09a7c63c4ed5be23f2", new Class[0], Void.TYPE);
            return ;
        }
        synchronized(this) {
                // The flag is assigned rather than OR-ed in because 0x1 is the only flag this
                // binding uses.
                dirtyFlags = 0x1L;
        }
        // requestRebind schedules executeBindings, which consumes the flag set above.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        if (PatchProxy.isSupport(new Object[0], this,
                quickRedirect4, false, "d673ff60b5ed41ab2b6ae1075d6875d2", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this,
                    quickRedirect4, false, "d673ff60b5ed41ab2b6ae1075d6875d2", new Class[0], Boolean.TYPE);
        }
        synchronized(this) {
            // Example: right after construction dirtyFlags is 0x1, so this returns true; once
            // executeBindings has cleared it to 0, this returns false.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observable fields registered, no field change ever calls for a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        if (PatchProxy.isSupport(new Object[0], this,
                quickRedirect4, false, "8d7c3467f8d88b01e473007d76295041", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this,
                    quickRedirect4, false, "8d7c3467f8d88b01e473007d76295041", new Class[0], Void.TYPE);
            return ;
        }
        // The local shadows the field so the test below works on a snapshot taken under the lock.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // Clearing inside the same lock means an invalidateAll arriving after this point sets
            // the flag anew and causes another pass instead of being lost.
            this.dirtyFlags = 0;
        }
        // With flags 0x1 the mask is nonzero and firstText gets press alpha 0.5f; with 0, nothing
        // is applied.
        if ((dirtyFlags & 0x1L) != 0) {
                ViewTouchHelper.setPressAlpha(this.firstText, 0.5f);
        }
    }
}
