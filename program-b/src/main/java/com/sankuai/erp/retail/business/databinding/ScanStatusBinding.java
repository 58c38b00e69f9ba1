/*
 * Binds a scan status layout to a title string and a PayItemViewModel. The title fills tipText;
 * the model's amount, after a price label, fills titleText, and its name fills subtitleText.
 * Setters and the model listener only set bits in dirtyFlags and request a rebind. executeBindings
 * takes and clears the bits under the lock and updates only the views tied to the bits that were
 * set. The title, the viewModel and most view fields belong to OriginalRefundBaseBinding, and the
 * constructor passes it fourteen of the sixteen mapped views.
 */
package com.sankuai.erp.retail.business.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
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

public class ScanStatusBinding extends OriginalRefundBaseBinding {
    public static ChangeQuickRedirect changeQuickRedirect;
    
    private static ViewDataBinding.IncludedLayouts includedLayouts;
    private static SparseIntArray idToIndex;

    static {
        // When no patch takes this block, idToIndex maps nine view ids to slots 7 to 15; slots 0
        // to 6 are not in the table.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "86e9291f99292f6822e4a304493e4882", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "86e9291f99292f6822e4a304493e4882", new Class[0], Void.TYPE);
        } else {
            includedLayouts = null;
            idToIndex = new SparseIntArray();
            idToIndex.put(R.id.line, 7);
            idToIndex.put(R.id.ic_scan, 8);
            idToIndex.put(R.id.bottom_tips_container, 9);
            idToIndex.put(R.id.ll_bottom, 10);
            idToIndex.put(R.id.tv_waiting_tips, 11);
            idToIndex.put(R.id.tv_wait, 12);
            idToIndex.put(R.id.tv_scan_state, 13);
            idToIndex.put(R.id.tv_go_manual, 14);
            idToIndex.put(R.id.line_bottom, 15);
        }
    }

    /**
     * Bit 1 marks a new or changed view model, bit 2 a new title and bit 4 a full rebind from
     * invalidateAll; the constructor's -1 is replaced by 4 there.
     */
    private long dirtyFlags;
    private TextView tipText;
    private ConstraintLayout constraintLayout;

    public ScanStatusBinding(DataBindingComponent dataBindingComponent, View view) {
        // mapBindings fills a 16-slot array from the inflated tree; the next constructor keeps
        // slots 0 and 4 itself and hands the other fourteen to the base constructor.
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 16, includedLayouts, idToIndex));
        if (PatchProxy.isSupport(new Object[]{dataBindingComponent, view}, this, changeQuickRedirect, false, "2b463252e5256b068d6bc32e4f69e5c0", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dataBindingComponent, view}, this, changeQuickRedirect, false, "2b463252e5256b068d6bc32e4f69e5c0", new Class[]{DataBindingComponent.class, View.class}, Void.TYPE);
        }
    }

    public ScanStatusBinding(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // The 1 is the observed local field count, matching the single slot 0 that setViewModel
        // registers.
        super(dataBindingComponent, view, 1, (LinearLayout) bindings[9], (ImageView) bindings[2], (ImageView) bindings[8], (View) bindings[7], (View) bindings[15], (LinearLayout) bindings[10], (TextView) bindings[3], (TextView) bindings[1], (TextView) bindings[14], (TextView) bindings[6], (TextView) bindings[5], (TextView) bindings[13], (TextView) bindings[12], (TextView) bindings[11]);
        if (PatchProxy.isSupport(new Object[]{dataBindingComponent, view, bindings}, this, changeQuickRedirect, false, "74712108adcd483e8013e4edc2ffd8f6", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dataBindingComponent, view, bindings}, this, changeQuickRedirect, false, "74712108adcd483e8013e4edc2ffd8f6", new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE);
            return;
        }
        this.dirtyFlags = -1L;
        // Tags on the bound views are cleared and the root is tied to this binding before
        // invalidateAll queues the first full pass.
        this.leftIcon.setTag(null);
        this.constraintLayout = (ConstraintLayout) bindings[0];
        this.constraintLayout.setTag(null);
        this.tipText = (TextView) bindings[4];
        this.tipText.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.amountText.setTag(null);
        this.pointsText.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "297caff2ba695e5a223fba1292dd2f9d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "297caff2ba695e5a223fba1292dd2f9d", new Class[0], Void.TYPE);
            return;
        }
        synchronized (this) {
            // Assigns instead of ORing, yet 4 lies inside both masks 6 and 5 in executeBindings,
            // so every view is still refreshed.
            this.dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "203a941b3a0bd79d9fb7c76cb0dd76b2", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "203a941b3a0bd79d9fb7c76cb0dd76b2", new Class[0], Boolean.TYPE)).booleanValue();
        }
        synchronized (this) {
            // Any set bit counts as pending until executeBindings resets the field to 0.
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int i, Object obj) {
        // Accepts BR2.title with a String and BR2.viewModel with a PayItemViewModel; any other id
        // returns false, and a value of the wrong type fails its cast.
        boolean handled = true;
        if (PatchProxy.isSupport(new Object[]{new Integer(i), obj}, this, changeQuickRedirect, false, "6057bc39ac14e32ce972b15fdf68957a", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(i), obj}, this, changeQuickRedirect, false, "6057bc39ac14e32ce972b15fdf68957a", new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE)).booleanValue();
        } else if (BR2.title == i) {
            setTitle((String) obj);
        } else if (BR2.viewModel == i) {
            setViewModel((PayItemViewModel) obj);
        } else {
            handled = false;
        }
        return handled;
    }

    @Override
    public void setTitle(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, false, "81fdc173a20c01b60320a65e79153be2", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect, false, "81fdc173a20c01b60320a65e79153be2", new Class[]{String.class}, Void.TYPE);
            return;
        }
        // Marks only bit 2, so the next pass updates tipText without recomputing the price text.
        this.title = str;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(BR2.title);
        super.requestRebind();
    }

    @Override
    public void setViewModel(PayItemViewModel payItemViewModel) {
        if (PatchProxy.isSupport(new Object[]{payItemViewModel}, this, changeQuickRedirect, false, "32d81665533e06d580868a1dbe0acf22", 4611686018427387904L, new Class[]{PayItemViewModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{payItemViewModel}, this, changeQuickRedirect, false, "32d81665533e06d580868a1dbe0acf22", new Class[]{PayItemViewModel.class}, Void.TYPE);
            return;
        }
        // Registers the new model in slot 0 before storing it, so its later notifications reach
        // onFieldChange. With null, the next pass formats an amount of 0 and sets a null subtitle.
        updateRegistration(0, payItemViewModel);
        this.viewModel = payItemViewModel;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(BR2.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int i, Object obj, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i), obj, new Integer(fieldId)}, this, changeQuickRedirect, false, "52cd89d7292b180930e7b4e7aa6fd718", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(i), obj, new Integer(fieldId)}, this, changeQuickRedirect, false, "52cd89d7292b180930e7b4e7aa6fd718", new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        } else if (i != 0) {
            return false;
        } else {
            return onViewModelChange((PayItemViewModel) obj, fieldId);
        }
    }

    private boolean onViewModelChange(PayItemViewModel payItemViewModel, int i) {
        if (PatchProxy.isSupport(new Object[]{payItemViewModel, new Integer(i)}, this, changeQuickRedirect, false, "5c8300a6790aa673ee851e5af8634dc8", 4611686018427387904L, new Class[]{PayItemViewModel.class, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{payItemViewModel, new Integer(i)}, this, changeQuickRedirect, false, "5c8300a6790aa673ee851e5af8634dc8", new Class[]{PayItemViewModel.class, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        } else if (i != BR2._all) {
            return false;
        } else {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        }
    }

    @Override
    public void executeBindings() {
        String subtitle;
        String priceText;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5a80c3ddb44774679138d29f320c8827", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5a80c3ddb44774679138d29f320c8827", new Class[0], Void.TYPE);
            return;
        }
        long price = 0;
        long flags;
        // Snapshot and reset share the lock, so a setter running during this pass leaves its bits
        // for the next one.
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String title = this.title;
        PayItemViewModel payItemViewModel = this.viewModel;
        // For example, after setTitle alone flags is 2: 2 & 6 is 2 and refreshes tipText, while 2
        // & 5 is 0 and skips the price. After invalidateAll flags is 4, which passes both masks.
        long titleChanged = flags & 6;
        long viewModelChanged = flags & 5;
        if (viewModelChanged != 0) {
            // With a null model, price stays 0 and subtitle null, yet priceText is still built
            // from the label and the formatting of 0.
            if (payItemViewModel != null) {
                price = payItemViewModel.getAmount();
                subtitle = payItemViewModel.getName();
            } else {
                subtitle = null;
            }
            String formatCents = MoneyUtils.formatCents(price, false);
            // The label is read on each pass from titleText's resources and placed before the
            // formatted amount.
            priceText = this.titleText.getResources().getString(R.string.business_price_tag) + formatCents;
        } else {
            // Both strings stay null here but are never used, since the setText calls below run
            // under the same mask.
            priceText = null;
            subtitle = null;
        }
        // Press alpha only needs to be applied when all bindings were invalidated
        if ((flags & 4) != 0) {
            // The alpha is the fixed value 0.5 and depends on no variable, so repeating it on
            // title or model passes would change nothing.
            float alpha = 0.5f;
            ViewBindingAdapters.setPressAlpha(this.leftIcon, alpha);
            ViewBindingAdapters.setPressAlpha(this.amountText, alpha);
            ViewBindingAdapters.setPressAlpha(this.pointsText, alpha);
        }
        if (titleChanged != 0) {
            TextViewBindingAdapter.setText(this.tipText, title);
        }
        if (viewModelChanged != 0) {
            // titleText receives the price text rather than the title, which goes to tipText
            // above.
            TextViewBindingAdapter.setText(this.titleText, priceText);
            TextViewBindingAdapter.setText(this.subtitleText, subtitle);
        }
    }
}
