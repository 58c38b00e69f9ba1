/*
 * Binds a pay item view model and a success flag onto two text views. tvLabel shows the formatted
 * total, prefixed with the pay label when success is true; tvValue shows the odd-change text and
 * is hidden when odd change equals the total. Setters and observed view-model changes OR bits into
 * mDirtyFlags and request a rebind. executeBindings later takes and clears those bits under the
 * object lock and refreshes only the views whose inputs changed. Each method first offers the call
 * to a registered PatchProxy patch and returns early if one handles it.
 */
package com.sankuai.erp.retail.business.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.MoneyUtils;
import com.sankuai.erp.retail.business.BR2;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.utils.PayTypeHelper;
import com.sankuai.erp.retail.business.viewmodel.PayItemViewModel;

public class OddChangeBinding extends PayStatusTextBinding {
    public static ChangeQuickRedirect redirect;
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private LinearLayout mboundView0;
    /**
     * Pending-change bits: 0x1 means the view model was replaced or all its properties changed,
     * 0x2 means success was set, 0x4 means the amount property changed, and 0x8 means full
     * invalidation. executeBindings adds 0x10/0x20 and 0x40/0x80 only to its local copy, to record
     * which branch of each condition applies.
     */
    private long mDirtyFlags;

    static {
        // Both tables are assigned null on the patched path too, since a static final field must
        // be assigned on every path. A null id table means the bound views are found through their
        // binding tags rather than by id.
        if (PatchProxy.isSupport(new Object[0], null, redirect, true, "140a6c4089716116edcdfbba20dcd2ba", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, redirect, true, "140a6c4089716116edcdfbba20dcd2ba", new Class[0], Void.TYPE);
            sIncludes = null;
            sViewsWithIds = null;
        } else {
            sIncludes = null;
            sViewsWithIds = null;
        }
    }

    public OddChangeBinding(
            DataBindingComponent bindingComponent, View root) {
        // mapBindings collects three views into slots 0 (the root LinearLayout), 1 (label) and 2
        // (value) for the constructor below. This patch check runs only after that constructor has
        // finished.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root}, this, redirect, false, "ace0f4ae27c3bc666f28a728e248ae41", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root}, this, redirect, false, "ace0f4ae27c3bc666f28a728e248ae41", new Class[]{DataBindingComponent.class, View.class}, Void.TYPE);
            return;
        }
    }

    public OddChangeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves the single observer slot that setViewModel fills with
        // the view model.
        super(bindingComponent, root, 1
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[2]
        );
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, bindings}, this, redirect, false, "5cc5e8703b40bd2a20b7a21fdba1748b", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, bindings}, this, redirect, false, "5cc5e8703b40bd2a20b7a21fdba1748b", new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE);
            return;
        }
        // Setting every bit makes hasPendingBindings true from this point on; invalidateAll then
        // narrows the flags to 0x8.
        this.mDirtyFlags = -1;
        this.mboundView0 = (LinearLayout) bindings[0];
        // The binding tags have served their purpose once mapBindings has found the views, so they
        // are cleared here.
        this.mboundView0.setTag(null);
        this.tvLabel.setTag(null);
        this.tvValue.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, "55a865dcb8eb7f31281242f36f32377b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, "55a865dcb8eb7f31281242f36f32377b", new Class[0], Void.TYPE);
            return;
        }
        synchronized (this) {
            // This is an assignment, not an OR. 0x8 alone makes every view refresh, because both
            // masks tested in executeBindings (0xd and 0xf) include it.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, "a95afcdd2dc35f83d3fc883e201eaa8d", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, redirect, false, "a95afcdd2dc35f83d3fc883e201eaa8d", new Class[0], Boolean.TYPE)).booleanValue();
        }
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (PatchProxy.isSupport(new Object[]{new Integer(variableId), variable}, this, redirect, false, "56b674c4151050e74fc2114a2aed1a62", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(variableId), variable}, this, redirect, false, "56b674c4151050e74fc2114a2aed1a62", new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE)).booleanValue();
        }
        boolean variableSet = true;
        // Dispatches generic variable ids to the typed setters. An id this layout does not define
        // returns false and changes nothing.
        if (BR2.viewModel == variableId) {
            setViewModel((PayItemViewModel) variable);
        } else if (BR2.success == variableId) {
            setSuccess((Boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(PayItemViewModel ViewModel) {
        if (PatchProxy.isSupport(new Object[]{ViewModel}, this, redirect, false, "0daf806ed3027b7b89d8638cb7a879b2", 4611686018427387904L, new Class[]{PayItemViewModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ViewModel}, this, redirect, false, "0daf806ed3027b7b89d8638cb7a879b2", new Class[]{PayItemViewModel.class}, Void.TYPE);
            return;
        }
        // Points observer slot 0 at the new model, so its property changes arrive in onFieldChange
        // with localFieldId 0.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Bit 0x1 falls in both masks 0xd and 0xf, so a new model refreshes the odd-change
            // text, its visibility and the label.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR2.viewModel);
        super.requestRebind();
    }

    @Override
    public void setSuccess(Boolean Success) {
        if (PatchProxy.isSupport(new Object[]{Success}, this, redirect, false, "b149fe6fab46bb5bf38d88f9d8a536a4", 4611686018427387904L, new Class[]{Boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Success}, this, redirect, false, "b149fe6fab46bb5bf38d88f9d8a536a4", new Class[]{Boolean.class}, Void.TYPE);
            return;
        }
        // success is not observed, so only this setter marks it dirty. Bit 0x2 is in mask 0xf but
        // not 0xd, so it refreshes tvLabel only.
        this.mSuccess = Success;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR2.success);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(localFieldId), object, new Integer(fieldId)}, this, redirect, false, "90ebe9ff859fc26d5f34c660cfd54472", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(localFieldId), object, new Integer(fieldId)}, this, redirect, false, "90ebe9ff859fc26d5f34c660cfd54472", new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        }
        switch (localFieldId) {
            case 0:
                // Slot 0 is the only observer slot. Any other id falls through to false, and the
                // base class then schedules no rebind.
                return updateViewModelField((PayItemViewModel) object, fieldId);
        }
        return false;
    }

    private boolean updateViewModelField(PayItemViewModel ViewModel, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{ViewModel, new Integer(fieldId)}, this, redirect, false, "e91cb9693b234a5d32ddd9518318919c", 4611686018427387904L, new Class[]{PayItemViewModel.class, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{ViewModel, new Integer(fieldId)}, this, redirect, false, "e91cb9693b234a5d32ddd9518318919c", new Class[]{PayItemViewModel.class, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        }
        // A wholesale change (_all) maps to the same bit as replacing the model, and amount maps
        // to 0x4. Changes to any other property return false and trigger no rebind.
        if (fieldId == BR2._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == BR2.amount) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, "80da4dc4804816cdeddfe6f8d4c84f6d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, "80da4dc4804816cdeddfe6f8d4c84f6d", new Class[0], Void.TYPE);
            return;
        }
        long dirtyFlags;
        String viewModelValueString = null;
        int viewModelGoneTvNoPairedStatus = 0;
        String stringValuePayItemSuccess3 = null;
        java.lang.String viewModelValueS = null;

        // The flags are copied and cleared under the lock. Changes that arrive during this pass
        // set fresh bits and get a later pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PayItemViewModel viewModel = mViewModel;
        Boolean success = mSuccess;
        long viewModelOddChange = 0;
        long viewModelTotal = 0;
        boolean viewModelTotalAmountEqualPaidAmount = false;
        java.lang.String viewModelOddChangeS = null;

        // Mask 0xd covers model replacement, amount and full invalidation. When only success
        // changed, this block is skipped and viewModelTotal stays 0.
        if ((dirtyFlags & 0xdL) != 0) {


            // With a null model, total and odd change both stay 0. They compare equal, so tvValue
            // is hidden.
            if (viewModel != null) {
                // read viewModel.total
                viewModelTotal = viewModel.getTotal();
                // read viewModel.oddChange
                viewModelOddChange = viewModel.getOddChange();
            }
            // read ((viewModel.oddChange) == (viewModel.total))
            viewModelTotalAmountEqualPaidAmount = (viewModelOddChange == viewModelTotal);
            // odd change label followed by the formatted difference
            viewModelOddChangeS = tvValue.getResources().getString(R.string.business_odd_change) + MoneyUtils.formatMoney(viewModelTotal - viewModelOddChange, false);
            // Example: total 1000 and odd change 300 are not equal, so 0x40 is set. tvValue shows
            // the odd-change label followed by formatMoney(700, false) and stays visible. With 500
            // and 500 instead, 0x80 is set and tvValue becomes GONE.
            if ((dirtyFlags & 0xdL) != 0) {
                if (viewModelTotalAmountEqualPaidAmount) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }


            // read viewModel.total == viewModel.oddChange ? View.GONE : (View.VISIBLE)
            viewModelGoneTvNoPairedStatus = viewModelTotalAmountEqualPaidAmount ? View.GONE : (View.VISIBLE);
        }

        boolean successSafeUnboxSuccess2 = false;

        // safeUnbox turns a null success into false. Exactly one of 0x20 (true) or 0x10 (false) is
        // then added.
        if ((dirtyFlags & 0xfL) != 0) {
            // read success.safeUnbox()
            successSafeUnboxSuccess2 = ViewDataBinding.safeUnbox(success);
            if ((dirtyFlags & 0xfL) != 0) {
                if (successSafeUnboxSuccess2) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }
        }

        // This mask is always met when 0xf was, since one of 0x10/0x20 was just set. The total is
        // formatted on every pass with any change. It is read straight from the model because
        // viewModelTotal is still 0 when only success changed.
        if ((dirtyFlags & 0x30L) != 0) {

            if ((dirtyFlags & 0x20L) != 0) {
                // read PayTypeHelper.getPayLabel(viewModel)
                viewModelValueString = PayTypeHelper.getPayLabel(viewModel);
            }

            // read viewModel.total
            viewModelValueS = MoneyUtils.formatMoney(viewModel != null ? viewModel.getTotal() : viewModelTotal, false);
            if ((dirtyFlags & 0x20L) != 0) {
                stringValuePayItemSuccess3 = viewModelValueString + viewModelValueS;
            }
        }
        // Result for the label: success true gives the pay label plus the formatted total; success
        // false gives the formatted total alone. With no dirty bits it is null, and the setText
        // below is skipped anyway.
        if ((dirtyFlags & 0xfL) != 0) {
            if (successSafeUnboxSuccess2) {
                viewModelValueS = stringValuePayItemSuccess3;
            }
        } else {
            viewModelValueS = null;
        }

        if ((dirtyFlags & 0xfL) != 0) {
            TextViewBindingAdapter.setText(this.tvLabel, viewModelValueS);
        }
        // tvValue depends only on the view model, so a success change alone never touches it.
        if ((dirtyFlags & 0xdL) != 0) {

            TextViewBindingAdapter.setText(this.tvValue, viewModelOddChangeS);
            this.tvValue.setVisibility(viewModelGoneTvNoPairedStatus);
        }
    }
}
