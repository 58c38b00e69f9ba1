/*
 * Binds a scan status screen to a title string and a PayItemViewModel: it fills a title text view
 * and a price line, and applies press alpha to three views. setTitleText and setViewModel store
 * their value, raise a bit in mDirtyFlags and request a rebind. executeBindings then takes and
 * clears those bits and writes only the views whose inputs changed. The view model is observed
 * through slot 0, but only a change of all its properties marks it dirty. The constructors find
 * the views with mapBindings and force a first full pass through invalidateAll.
 */
package com.sankuai.erp.retail.business.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.MoneyUtils;
import com.sankuai.erp.retail.business.BR2;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.viewmodel.PayItemViewModel;
import com.sankuai.erp.retail.business.viewmodel.ViewBindingAdapters;

/**
 * Databinding流程中的model,扫描状态页面
 */
public class ScanStatusBindingImpl extends AbstractMemberImportBinding {

    /**
     * Stays null, so mapBindings is told there are no included layouts to resolve.
     */
    private static ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the ids of views that executeBindings never writes to their slot in the bindings array.
     */
    private static SparseIntArray sViewsWithIds;
    /**
     * Redirect that every PatchProxy check in this class consults.
     */
    public static ChangeQuickRedirect patchRedirect;

    /*flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): title
        flag 2 (0x4L): invalidate all
    flag mapping end*/
    private long mDirtyFlags;

    /**
     * Text view from slot 3 that shows the title string.
     */
    private TextView mboundView2;
    /**
     * Root ConstraintLayout from slot 0, used here only to clear its tag.
     */
    private ConstraintLayout mboundView0;

    static {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "6d1b1441df21d41b1c8a4b9c729df2df", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "6d1b1441df21d41b1c8a4b9c729df2df", new Class[0], Void.TYPE);
        } else {
            sIncludes = null;
            sViewsWithIds = new SparseIntArray();
            // The ids put here fill slots 6 to 16, and slots 0 to 5 are the bound views the
            // constructor untags, so mapBindings is given 17 slots.
            sViewsWithIds.put(R.id.title, 6);
            sViewsWithIds.put(R.id.line, 7);
            sViewsWithIds.put(R.id.ic_scan, 8);
            sViewsWithIds.put(R.id.tv_wait, 9);
            sViewsWithIds.put(R.id.layout_manual, 10);
            sViewsWithIds.put(R.id.tv_go_manual, 11);
            sViewsWithIds.put(R.id.layout_cancel, 12);
            sViewsWithIds.put(R.id.tv_cancel, 13);
            sViewsWithIds.put(R.id.bottom_tips_container, 14);
            sViewsWithIds.put(R.id.ll_bottom, 15);
            sViewsWithIds.put(R.id.layout_scan_state, 16);
        }
    }

    public ScanStatusBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and returns the 17-slot array; all setup happens in the
        // three-argument constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root}, this, patchRedirect, false, "cf9a839b0242c5913513bbdb00d5c11a", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root}, this, patchRedirect, false, "cf9a839b0242c5913513bbdb00d5c11a", new Class[]{DataBindingComponent.class, View.class}, Void.TYPE);
        }
    }

    public ScanStatusBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed field is declared for the view model, and fifteen views go to the parent in
        // its parameter order. Slot 0, the root, and slot 3 are kept in this class instead.
        super(bindingComponent, root, 1
                , (LinearLayout) bindings[14]
                , (ImageView) bindings[1]
                , (ImageView) bindings[8]
                , (LinearLayout) bindings[12]
                , (LinearLayout) bindings[10]
                , (LinearLayout) bindings[16]
                , (View) bindings[7]
                , (LinearLayout) bindings[15]
                , (TextView) bindings[2]
                , (TextView) bindings[6]
                , (TextView) bindings[13]
                , (TextView) bindings[11]
                , (TextView) bindings[5]
                , (TextView) bindings[4]
                , (TextView) bindings[9]
        );
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, bindings}, this, patchRedirect, false, "33ec36ef60f3a4981fc9e9547bb6a6a8", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, bindings}, this, patchRedirect, false, "33ec36ef60f3a4981fc9e9547bb6a6a8", new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE);
            return;
        }
        // invalidateAll replaces this -1 with 0x4 at once, which is enough to make every write in
        // executeBindings run.
        this.mDirtyFlags = -1L;
        // Removes the tags mapBindings used to locate these bound views.
        this.iconLeft.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (TextView) bindings[3];
        this.mboundView2.setTag(null);
        this.titleText.setTag(null);
        this.mailHint.setTag(null);
        this.submitText.setTag(null);
        // Stores this binding on the root view so it can be looked up again from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "59d57a881f9b421d64c5e875517a7c59", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "59d57a881f9b421d64c5e875517a7c59", new Class[0], Void.TYPE);
            return;
        }
        synchronized (this) {
            // 0x4 is the only bit that triggers the press-alpha calls, and it is also inside masks
            // 0x6 and 0x5, so every view write runs.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "433973c367a5d1d0c4a6afce3f9e3e96", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "433973c367a5d1d0c4a6afce3f9e3e96", new Class[0], Boolean.TYPE);
        }
        synchronized (this) {
            // Any set bit means executeBindings still has views to write.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        Object[] objArr = {new Integer(variableId), variable};
        if (PatchProxy.isSupport(objArr, this, patchRedirect, false, "fb1a675b322c2bd938ac61df7cdf33d0", 4611686018427387904L, new Class[]{int.class, Object.class}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{new Integer(variableId), variable}, this, patchRedirect, false, "fb1a675b322c2bd938ac61df7cdf33d0", new Class[]{int.class, Object.class}, Boolean.TYPE);
        }
        boolean variableSet = true;
        // Two variables are accepted: BR2.title must be a String and BR2.viewModel a
        // PayItemViewModel, or the cast throws ClassCastException. Any other id returns false.
        if (BR2.title == variableId) {
            setTitleText((String) variable);
        } else if (BR2.viewModel == variableId) {
            setViewModel((PayItemViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setTitleText(@Nullable String titleText) {
        if (PatchProxy.isSupport(new Object[]{titleText}, this, patchRedirect, false, "c4423dc67f88dcee7918e4d3d13b191d", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{titleText}, this, patchRedirect, false, "c4423dc67f88dcee7918e4d3d13b191d", new Class[]{String.class}, Void.TYPE);
            return;
        }
        // A String is not observed, so no registration is made. Only bit 0x2 is raised, which
        // refreshes just the slot 3 text.
        this.title = titleText;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR2.title);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable PayItemViewModel viewModel) {
        if (PatchProxy.isSupport(new Object[]{viewModel}, this, patchRedirect, false, "cf5eb103b40bcff1416ef825015a25cc", 4611686018427387904L, new Class[]{PayItemViewModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{viewModel}, this, patchRedirect, false, "cf5eb103b40bcff1416ef825015a25cc", new Class[]{PayItemViewModel.class}, Void.TYPE);
            return;
        }
        // Moves observation slot 0 to the new model, so its callbacks reach onFieldChange with
        // localFieldId 0.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 0x1 falls inside mask 0x5, so a new model rebuilds the price line.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR2.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(localFieldId), object, new Integer(fieldId)}, this, patchRedirect, false, "5ff867f444f2f9867e589651dd575b9e", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{new Integer(localFieldId), object, new Integer(fieldId)}, this, patchRedirect, false, "5ff867f444f2f9867e589651dd575b9e", new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Boolean.TYPE);
        }
        // Slot 0 is the only registered observable; other slot ids return false.
        switch (localFieldId) {
            case 0:
                return onViewModelChanged((PayItemViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onViewModelChanged(PayItemViewModel viewModel, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{viewModel, new Integer(fieldId)}, this, patchRedirect, false, "9a68d7ff961354b84547c0b1ac861403", 4611686018427387904L, new Class[]{PayItemViewModel.class, Integer.TYPE}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{viewModel, new Integer(fieldId)}, this, patchRedirect, false, "9a68d7ff961354b84547c0b1ac861403", new Class[]{PayItemViewModel.class, Integer.TYPE}, Boolean.TYPE);
        }
        // Only an all-properties change marks the model dirty. A change reported for a single
        // property returns false here, so the price line refreshes only on BR2._all or a new
        // setViewModel.
        if (fieldId == BR2._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "a963f44a2a87e28134467344ea8221f4", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "a963f44a2a87e28134467344ea8221f4", new Class[0], Void.TYPE);
            return;
        }
        long dirtyFlags = 0;
        synchronized (this) {
            // The bits are copied and cleared under the setters' lock, so a change arriving
            // mid-pass sets fresh bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String title = this.title;
        java.lang.String javaLangStringTitlePayConfirmText = null;
        java.lang.String javaLangStringTitlePayConfirmTextTitlePayConfirmTextResourcesGetStringRStringBusinessPriceTagJavaLangStringPriceText = null;
        PayItemViewModel viewModel = this.viewModel;
        long price = 0L;
        long titleVal = 0;

        // titleVal keeps the title and invalidate-all bits. For example, flags of 0x2 give 0x2,
        // but flags of 0x1 give 0, so a model change alone leaves slot 3 untouched.
        if ((dirtyFlags & 0x6L) != 0) {
            titleVal = dirtyFlags & 0x6L;

        }
        if ((dirtyFlags & 0x5L) != 0) {
            // With a null model, price stays 0L and the line is still built from that 0.
            if (viewModel != null) {
                // read viewModel.price
                price = viewModel.getAmount();
            }

            // getAmount's value goes to MoneyUtils.formatCents with false. The result is appended
            // after the business_price_tag string, which is read through titleText's resources.
            javaLangStringTitlePayConfirmText = MoneyUtils.formatCents(price, false);
            javaLangStringTitlePayConfirmTextTitlePayConfirmTextResourcesGetStringRStringBusinessPriceTagJavaLangStringPriceText =
                    this.titleText.getResources().getString(R.string.business_price_tag) + javaLangStringTitlePayConfirmText;
        }
        // Press alpha 0.5 is applied only on a full invalidate, meaning the first pass after
        // construction or an explicit invalidateAll, because the setters never raise 0x4.
        if ((dirtyFlags & 0x4L) != 0) {
            ViewBindingAdapters.setPressAlpha(this.iconLeft, 0.5F);
            ViewBindingAdapters.setPressAlpha(this.mailHint, 0.5F);
            ViewBindingAdapters.setPressAlpha(this.submitText, 0.5F);
        }
        // Nonzero only when the title or invalidate-all bit was set.
        if (titleVal != 0) {
            TextViewBindingAdapter.setText(this.mboundView2, title);
        }
        // The price line is written whenever the model bit or the invalidate-all bit was set,
        // using the text built above.
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, javaLangStringTitlePayConfirmTextTitlePayConfirmTextResourcesGetStringRStringBusinessPriceTagJavaLangStringPriceText);
        }
    }

}
