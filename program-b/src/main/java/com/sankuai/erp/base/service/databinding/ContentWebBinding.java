/*
 * Binds a layout made of a frame root, a text view, a close image and a SafeWebView, and keeps the
 * text view in step with a MutableLiveData<String>. Calling setTextLiveData, or a change the live
 * data reports through onFieldChange, sets bit 0x1 in dirtyFlags and asks for a rebind.
 * invalidateAll sets bit 0x2, which forces the same write. executeBindings then takes and clears
 * the bits under the instance lock and copies the live data's current value into the text view.
 * Each method first asks PatchProxy whether a redirect exists; if one does, accessDispatch runs it
 * and the body is skipped.
 */
package com.sankuai.erp.base.service.databinding;

import android.arch.lifecycle.MutableLiveData;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.SafeWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.BR2;
import com.sankuai.erp.base.service.R;

/**
 * Supplies the behaviour the superclass leaves open: mapping the views, observing the live data in
 * local field slot 0 and writing its text.
 */
public class ContentWebBinding extends RegisterAgreementBinding  {
    /**
     * Static redirect slot passed to every PatchProxy.isSupport call in this class; when a
     * redirect is reported for a method, PatchProxy.accessDispatch runs in its place.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots in the bindings array that mapBindings fills: close goes to slot 2
     * and content_web to slot 3.
     */
    private static SparseIntArray sViewsWithIds;
    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "718fde75888136104e89195d32542806", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "718fde75888136104e89195d32542806", new Class[0], Void.TYPE);
        } else {
            // No included layouts, so mapBindings gets null for the include table.
            sIncludes = null;
            sViewsWithIds = new SparseIntArray();
            sViewsWithIds.put(R.id.close, 2);
            sViewsWithIds.put(R.id.content_web, 3);
        }
    }
    /**
     * The layout root, taken from bindings slot 0.
     */
    private FrameLayout frameLayout;

    /**
     * Bit 0x1 marks a new or changed text live data and bit 0x2 marks a full invalidate; every
     * read and write happens under synchronized(this).
     */
    private long dirtyFlags;

    public ContentWebBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the root into four slots: slot 0 is the root, slots 2 and 3 come from
        // the id table, and slot 1 is the text view, which has no id entry and is matched by its
        // binding tag.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root}, this, changeQuickRedirect, false, "e4db784f9518900a4e3eb5714a2061fd", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root}, this, changeQuickRedirect, false, "e4db784f9518900a4e3eb5714a2061fd", new Class[]{DataBindingComponent.class, View.class}, Void.TYPE);
            return;
        }
    }
    public ContentWebBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 1 reserves the single observer slot that setTextLiveData registers as
        // slot 0. The casts must match the slot order: 2 is the close image, 3 the web view and 1
        // the text view.
        super(bindingComponent, root, 1
            , (ImageView) bindings[2]
            , (SafeWebView) bindings[3]
            , (TextView) bindings[1]
            );
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, bindings}, this, changeQuickRedirect, false, "8dc7a2bb0a0e13efffaf922cbd31ab43", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, bindings}, this, changeQuickRedirect, false, "8dc7a2bb0a0e13efffaf922cbd31ab43", new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE);
            return;
        }
        // Sets every bit until invalidateAll narrows the flags to 0x2.
        this.dirtyFlags = -1L;
        this.frameLayout = (android.widget.FrameLayout) bindings[0];
        // The binding tags that mapBindings used to find the views are cleared here, and
        // setRootTag then links this binding to the root view.
        this.frameLayout.setTag(null);
        this.textView.setTag(null);
        setRootTag(root);
        // Marks everything dirty and requests a rebind, so the first executeBindings pass writes
        // the text even if no live data has been set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c61ff611583bbeee2afe4025d1f68299", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c61ff611583bbeee2afe4025d1f68299", new Class[0], Void.TYPE);
            return;
        }
        synchronized(this) {
                // Plain assignment replaces a pending 0x1 bit, but executeBindings tests the mask
                // 0x3, so the text is still written.
                this.dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5b691a1b4605a28aaf2203160c59359b", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5b691a1b4605a28aaf2203160c59359b", new Class[0], Boolean.TYPE);
        }
        synchronized(this) {
            // Any set bit means executeBindings still has work to do.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        if (PatchProxy.isSupport(new Object[]{variableId, variable}, this, changeQuickRedirect, false, "827231c829eb97e77994096419f8aec6", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{variableId, variable}, this, changeQuickRedirect, false, "827231c829eb97e77994096419f8aec6", new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE);
        }
        boolean variableSet = true;
        // Only BR2.textLiveData is accepted; any other id returns false so the caller knows the
        // variable was not used. Passing a non-MutableLiveData object under this id fails the
        // cast.
        if (BR2.textLiveData == variableId) {
            setTextLiveData((android.arch.lifecycle.MutableLiveData<java.lang.String>) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTextLiveData(android.arch.lifecycle.MutableLiveData<java.lang.String> TextLiveData) {
        if (PatchProxy.isSupport(new Object[]{TextLiveData}, this, changeQuickRedirect, false, "dc978abd4614440d2d0094833a01d257", 4611686018427387904L, new Class[]{android.arch.lifecycle.MutableLiveData.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{TextLiveData}, this, changeQuickRedirect, false, "dc978abd4614440d2d0094833a01d257", new Class[]{android.arch.lifecycle.MutableLiveData.class}, Void.TYPE);
            return;
        }
        // Registers the live data in observer slot 0 before storing it, so later value changes
        // arrive as onFieldChange(0, …).
        updateLiveDataRegistration(0, TextLiveData);
        this.mTextLiveData = TextLiveData;
        synchronized(this) {
            // OR keeps any bit that is already pending, such as 0x2 from invalidateAll.
            dirtyFlags |= 0x1L;
        }
        // Notifies property listeners that the variable itself was swapped, then schedules
        // executeBindings.
        notifyPropertyChanged(BR2.textLiveData);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{localFieldId, object, fieldId}, this, changeQuickRedirect, false, "8cb605f03366018eebe4a8561cbf6976", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{localFieldId, object, fieldId}, this, changeQuickRedirect, false, "8cb605f03366018eebe4a8561cbf6976", new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Boolean.TYPE);
        }
        // Slot 0 is the only registered slot, so any other id yields false and causes no rebind.
        switch (localFieldId) {
            case 0 :
                return onLiveDataChanged((android.arch.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onLiveDataChanged(android.arch.lifecycle.MutableLiveData<java.lang.String> TextLiveData, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{TextLiveData, fieldId}, this, changeQuickRedirect, false, "852b4cbf0d5622c76bad44163239d59a", 4611686018427387904L, new Class[]{android.arch.lifecycle.MutableLiveData.class, Integer.TYPE}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{TextLiveData, fieldId}, this, changeQuickRedirect, false, "852b4cbf0d5622c76bad44163239d59a", new Class[]{android.arch.lifecycle.MutableLiveData.class, Integer.TYPE}, Boolean.TYPE);
        }
        // Only a BR2._all notification marks the text dirty; returning true tells the binding
        // framework that a rebind is needed.
        if (fieldId == BR2._all) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8439dbae0f79b88d42a73ff04d5c2331", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8439dbae0f79b88d42a73ff04d5c2331", new Class[0], Void.TYPE);
            return;
        }
        // The flags are copied and reset in one locked step, so a change that arrives while
        // binding runs sets fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String textLiveDataGet = null;
        android.arch.lifecycle.MutableLiveData<java.lang.String> textLiveData = this.mTextLiveData;
        // The mask covers both bits. For example, after invalidateAll the flags are 0x2, and 0x2 &
        // 0x3 = 2, so the text is written; with flags 0 the view is left untouched.
        boolean textChanged = (dirtyFlags & 0x3L) != 0;

        // With no live data set, textLiveDataGet stays null and null is passed to setText.
        if (textChanged && textLiveData != null) {
            textLiveDataGet = textLiveData.getValue();
        }

        if (textChanged) {
            TextViewBindingAdapter.setText(this.textView, textLiveDataGet);
        }
    }
    /* flag mapping
        flag 0 (0x1L): textLiveData
        flag 1 (0x2L): null
    flag mapping end*/
}
