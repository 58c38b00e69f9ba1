/*
 * Binds the manual guide layout to a QrBaseManualGuideLayout by attaching four click listeners
 * that forward to its pre, toggle, skip and next handlers. The constructor collects 13 views with
 * mapBindings, hands them positionally to ManualGuideBinding, clears their tags and calls
 * invalidateAll. Setting the variable or invalidating sets a bit in dirtyFlags and requests a
 * rebind. executeBindings then takes and clears the flags under the object lock and, if either bit
 * is set, reattaches the listeners. The listener objects are created once, cached in fields and
 * pointed at the current guide layout on each pass.
 */
package com.sankuai.erp.retail.business.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.BR2;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.ui.widget.MTButton;
import com.sankuai.erp.retail.business.ui.widget.QrBaseManualGuideLayout;

public class ManualGuideLayoutBinding extends ManualGuideBinding {
    /**
     * Patch redirect for this class's own methods, kept apart from the changeQuickRedirect field
     * inherited from ManualGuideBinding.
     */
    public static ChangeQuickRedirect changeQuickRedirect49;
    /**
     * Null, so mapBindings resolves no included layouts.
     */
    private static ViewDataBinding.IncludedLayouts includedLayouts;
    /**
     * Maps view ids to slots in the bindings array. The ids in this table fill slots 5 to 12,
     * while slots 0 to 4 hold the views that mapBindings finds by their binding tags.
     */
    private static SparseIntArray viewIdMap;
    /**
     * Listener instances are created lazily in executeBindings and reused on every later rebind.
     */
    private ClickListenerA clickListenerA;
    private ClickListenerB clickListenerB;
    private ClickListenerC clickListenerC;
    private ClickListenerD clickListenerD;
    // Bit 0: the guide layout variable changed; bit 1: everything invalidated.
    private long dirtyFlags;
    /**
     * Root FrameLayout taken from slot 0; it is kept only so its tag can be cleared.
     */
    private FrameLayout rootFrame;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect49, true, "495aa95e8e99f03a694cd2e3785b7173", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect49, true, "495aa95e8e99f03a694cd2e3785b7173", new Class[0], Void.TYPE);
        } else {
            includedLayouts = null;
            viewIdMap = new SparseIntArray();
            // For example, tv_title lands in slot 5, which the three-argument constructor passes
            // as titleText. These slot numbers must match the casts there.
            viewIdMap.put(R.id.tv_title, 5);
            viewIdMap.put(R.id.tv_sub_title, 6);
            viewIdMap.put(R.id.layout_container, 7);
            viewIdMap.put(R.id.iv_flag_sure, 8);
            viewIdMap.put(R.id.tv_sure, 9);
            viewIdMap.put(R.id.layout_progress, 10);
            viewIdMap.put(R.id.iv_progress, 11);
            viewIdMap.put(R.id.tv_progress_text, 12);
        }
    }

    public ManualGuideLayoutBinding(DataBindingComponent dataBindingComponent, View root) {
        // 13 is the size of the bindings array, one more than the highest slot, 12, used in
        // viewIdMap.
        this(dataBindingComponent, root, mapBindings(dataBindingComponent, root, 13, includedLayouts, viewIdMap));
        // This check runs after the delegated constructor has already bound the views, so a patch
        // here cannot prevent that work.
        if (PatchProxy.isSupport(new Object[]{dataBindingComponent, root}, this, changeQuickRedirect49, false, "7286cbb1890e6aae585b3eed15dde004", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dataBindingComponent, root}, this, changeQuickRedirect49, false, "7286cbb1890e6aae585b3eed15dde004", new Class[]{DataBindingComponent.class, View.class}, Void.TYPE);
        }
    }

    public ManualGuideLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots map positionally to the superclass parameters: 4 becomes firstButton, 3
        // secondButton, 1 firstImage, 8 secondImage and 11 thirdImage. Slots 7 and 10 become the
        // frames, 2 containerLayout, and 12, 6, 9 and 5 the texts.
        super(bindingComponent, root, 0, (MTButton) bindings[4], (MTButton) bindings[3], (ImageView) bindings[1], (ImageView) bindings[8], (ImageView) bindings[11], (FrameLayout) bindings[7], (FrameLayout) bindings[10], (LinearLayout) bindings[2], (TextView) bindings[12], (TextView) bindings[6], (TextView) bindings[9], (TextView) bindings[5]);
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, bindings}, this, changeQuickRedirect49, false, "6a29884af14e1d571afbaed8a9714373", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, bindings}, this, changeQuickRedirect49, false, "6a29884af14e1d571afbaed8a9714373", new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE);
            return;
        }
        // Starts with every bit set so the binding counts as pending; invalidateAll below then
        // replaces the value with bit 1.
        this.dirtyFlags = -1L;
        // Slots 0 to 4 are exactly the tagged views. Clearing their tags, and the tag on
        // rootFrame, removes the markers that mapBindings read.
        this.firstButton.setTag(null);
        this.secondButton.setTag(null);
        this.firstImage.setTag(null);
        this.containerLayout.setTag(null);
        this.rootFrame = (FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        // Tags the root with this binding so ViewDataBinding can look the binding up from the
        // view.
        setRootTag(root);
        // Schedules the first executeBindings. If no guide layout has been set by then, that pass
        // sets null listeners on all four views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect49, false, "7ac40b07f1c871430c7abac37920a11d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect49, false, "7ac40b07f1c871430c7abac37920a11d", new Class[0], Void.TYPE);
            return;
        }
        // Writes under the same lock that executeBindings uses to take and clear the flags, so a
        // concurrent rebind cannot drop this mark.
        synchronized (this) {
            // Assigns rather than ORs. Bit 1 alone is enough because executeBindings tests the
            // mask 3, which covers both bits.
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect49, false, "487ae1ca62a50ecb06ebed778c697df3", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect49, false, "487ae1ca62a50ecb06ebed778c697df3", new Class[0], Boolean.TYPE)).booleanValue();
        }
        synchronized (this) {
            // True from any setter or invalidateAll call until the next executeBindings resets the
            // flags to 0.
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (PatchProxy.isSupport(new Object[]{new Integer(variableId), variable}, this, changeQuickRedirect49, false, "9944e836752e1b08d546becb50552af1", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(variableId), variable}, this, changeQuickRedirect49, false, "9944e836752e1b08d546becb50552af1", new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE)).booleanValue();
        }
        // Only the manualGuideLayout id is accepted; any other id returns false without storing
        // anything.
        if (BR2.manualGuideLayout == variableId) {
            // A value of any other type throws ClassCastException here.
            setManualGuideLayout((QrBaseManualGuideLayout) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setManualGuideLayout(QrBaseManualGuideLayout manualGuideLayout) {
        if (PatchProxy.isSupport(new Object[]{manualGuideLayout}, this, changeQuickRedirect49, false, "88725003be1ca463faee3090e2b42716", 4611686018427387904L, new Class[]{QrBaseManualGuideLayout.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{manualGuideLayout}, this, changeQuickRedirect49, false, "88725003be1ca463faee3090e2b42716", new Class[]{QrBaseManualGuideLayout.class}, Void.TYPE);
            return;
        }
        // A null value is accepted; the next rebind then removes all four click listeners.
        this.manualGuideLayout = manualGuideLayout;
        synchronized (this) {
            // Sets bit 0 alone. For example, flags of 0 become 1, which executeBindings acts on
            // because 1 & 3 is not 0.
            this.dirtyFlags |= 1;
        }
        // Notifies property observers of the new variable before the rebind runs.
        notifyPropertyChanged(BR2.manualGuideLayout);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect49, false, "046e233ac4b981dde6c2568b72b27b99", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect49, false, "046e233ac4b981dde6c2568b72b27b99", new Class[0], Void.TYPE);
            return;
        }
        synchronized (this) {
            // Taking and clearing the flags in one locked step means a change made during this
            // pass sets fresh bits that stay for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The listeners start as null, so with no guide layout the views below lose their click
        // listeners.
        View.OnClickListener nextListener = null;
        View.OnClickListener preListener = null;
        View.OnClickListener skipListener = null;
        View.OnClickListener toggleListener = null;
        QrBaseManualGuideLayout manualGuideLayout = this.manualGuideLayout;
        // Both bits lead to the same work because every listener depends only on the guide layout.
        if ((dirtyFlags & 3) != 0 && manualGuideLayout != null) {
            ClickListenerA value = this.clickListenerA;
            if (value == null) {
                value = new ClickListenerA();
                this.clickListenerA = value;
            }
            // setGuideLayout points the cached listener at the current layout and returns it, or
            // returns null for a null layout, so one instance serves every rebind.
            preListener = value.setGuideLayout(manualGuideLayout);
            ClickListenerB value2 = this.clickListenerB;
            if (value2 == null) {
                value2 = new ClickListenerB();
                this.clickListenerB = value2;
            }
            toggleListener = value2.setGuideLayout(manualGuideLayout);
            ClickListenerC value3 = this.clickListenerC;
            if (value3 == null) {
                value3 = new ClickListenerC();
                this.clickListenerC = value3;
            }
            skipListener = value3.setGuideLayout(manualGuideLayout);
            ClickListenerD value4 = this.clickListenerD;
            if (value4 == null) {
                value4 = new ClickListenerD();
                this.clickListenerD = value4;
            }
            nextListener = value4.setGuideLayout(manualGuideLayout);
        }
        // Runs even when the layout is null, so clearing the variable also removes the old
        // listeners. firstButton triggers onNextClick, secondButton onPreClick, firstImage
        // onSkipClick and containerLayout onToggleClick.
        if ((dirtyFlags & 3) != 0) {
            this.firstButton.setOnClickListener(nextListener);
            this.secondButton.setOnClickListener(preListener);
            this.firstImage.setOnClickListener(skipListener);
            this.containerLayout.setOnClickListener(toggleListener);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0 no observable fields are tracked, so no field change ever
        // triggers a rebind.
        return false;
    }

    /**
     * Forwards clicks to onPreClick; executeBindings attaches it to secondButton.
     */
    public static class ClickListenerA implements View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        private QrBaseManualGuideLayout guideLayout;

        public ClickListenerA() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "18ead8d7ea297d823b71ccc360f1cc94", 6917529027641081856L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "18ead8d7ea297d823b71ccc360f1cc94", new Class[0], Void.TYPE);
            }
        }

        public ClickListenerA setGuideLayout(QrBaseManualGuideLayout guideLayout) {
            this.guideLayout = guideLayout;
            // Returning null for a null layout lets executeBindings clear the click listener
            // instead of attaching one with nothing to call.
            return guideLayout == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "3a84f549091bda1a615282811ab0eba3", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "3a84f549091bda1a615282811ab0eba3", new Class[]{View.class}, Void.TYPE);
            } else {
                // executeBindings only calls setGuideLayout with a non-null layout before
                // attaching this listener.
                this.guideLayout.onPreClick(view);
            }
        }
    }

    /**
     * Forwards clicks to onToggleClick; executeBindings attaches it to containerLayout.
     */
    public static class ClickListenerB implements View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        private QrBaseManualGuideLayout guideLayout;

        public ClickListenerB() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f70f90b594fddc0898f0df43c2e3ffb8", 6917529027641081856L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f70f90b594fddc0898f0df43c2e3ffb8", new Class[0], Void.TYPE);
            }
        }

        public ClickListenerB setGuideLayout(QrBaseManualGuideLayout guideLayout) {
            this.guideLayout = guideLayout;
            return guideLayout == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "6f94b0393942d83708d48a0d97a842ed", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "6f94b0393942d83708d48a0d97a842ed", new Class[]{View.class}, Void.TYPE);
            } else {
                this.guideLayout.onToggleClick(view);
            }
        }
    }

    /**
     * Forwards clicks to onSkipClick; executeBindings attaches it to firstImage.
     */
    public static class ClickListenerC implements View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        private QrBaseManualGuideLayout guideLayout;

        public ClickListenerC() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5bf6db4b094f2dbb869b3668acf1d6c8", 6917529027641081856L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5bf6db4b094f2dbb869b3668acf1d6c8", new Class[0], Void.TYPE);
            }
        }

        public ClickListenerC setGuideLayout(QrBaseManualGuideLayout guideLayout) {
            this.guideLayout = guideLayout;
            return guideLayout == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "3dcef42a6d00c9eb23fb043f44b43b3a", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "3dcef42a6d00c9eb23fb043f44b43b3a", new Class[]{View.class}, Void.TYPE);
            } else {
                this.guideLayout.onSkipClick(view);
            }
        }
    }

    /**
     * Forwards clicks to onNextClick; executeBindings attaches it to firstButton.
     */
    public static class ClickListenerD implements View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        private QrBaseManualGuideLayout guideLayout;

        public ClickListenerD() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "868c4a46e0691e4b7baad4a71d2084be", 6917529027641081856L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "868c4a46e0691e4b7baad4a71d2084be", new Class[0], Void.TYPE);
            }
        }

        public ClickListenerD setGuideLayout(QrBaseManualGuideLayout guideLayout) {
            this.guideLayout = guideLayout;
            return guideLayout == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "a7cac0ca5c0cad9456edee05004a9c98", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "a7cac0ca5c0cad9456edee05004a9c98", new Class[]{View.class}, Void.TYPE);
            } else {
                this.guideLayout.onNextClick(view);
            }
        }
    }
}
