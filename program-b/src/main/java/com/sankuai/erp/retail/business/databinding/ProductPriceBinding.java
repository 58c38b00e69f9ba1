/*
 * Binds a PayItemViewModel to a ConstraintLayout row holding two images, a divider, a title and a
 * price text. Setters and observable callbacks only set bits in mDirtyFlags and request a rebind.
 * executeBindings later snapshots those bits, clears them and writes just the affected values into
 * the views. Bit 0x1 means the model was replaced or all its properties changed, 0x2 that only the
 * amount changed, and 0x4 a full invalidation, which alone also applies the press alpha. Apart
 * from the delegating constructor, each member runs its own body only when PatchProxy.isSupport
 * declines the call.
 */
package com.sankuai.erp.retail.business.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.MoneyUtils;
import com.sankuai.erp.retail.business.BR2;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.viewmodel.PayItemViewModel;

public class ProductPriceBinding extends ViewBindingBase {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static ViewDataBinding.IncludedLayouts sIncludes;
    private static SparseIntArray sViewsWithIds;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "e709d7d88ab42bbaac49c703784e04ae", 4611686018427387904L,
                new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "e709d7d88ab42bbaac49c703784e04ae",
                    new Class[0], Void.TYPE);
        } else {
            sIncludes = null;
            sViewsWithIds = new SparseIntArray();
            // The divider is found by its id and lands in slot 5 of the bindings array, which
            // becomes the divider field; executeBindings never writes to it.
            sViewsWithIds.put(R.id.line, 5);
        }
    }

    // views
    private ConstraintLayout rootLayout;
    /**
     * Pending-change bits 0x1, 0x2 and 0x4, read and written under synchronized(this) everywhere
     * outside the constructor.
     */
    private long mDirtyFlags;

    public ProductPriceBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings collects six views, and the next constructor relies on their indices: 0 root
        // layout, 1 secondary image, 2 title, 3 primary image, 4 price, 5 divider.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root}, this, changeQuickRedirect, false, "1c12c4c474ee44c118784c7c2d6f5a5f", 6917529027641081856L,
                new Class[]{DataBindingComponent.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root}, this, changeQuickRedirect, false, "1c12c4c474ee44c118784c7c2d6f5a5f",
                    new Class[]{DataBindingComponent.class, View.class}, Void.TYPE);
        }
    }

    public ProductPriceBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A localFieldCount of 1 matches the single observable, the view model, which setViewModel
        // registers at slot 0.
        super(bindingComponent, root, 1
                , (android.widget.ImageView) bindings[3]
                , (android.widget.ImageView) bindings[1]
                , (android.view.View) bindings[5]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[4]
        );
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, bindings}, this, changeQuickRedirect, false, "3ad4301d3468a90e095132ba11ea193d", 6917529027641081856L,
                new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, bindings}, this, changeQuickRedirect, false, "3ad4301d3468a90e095132ba11ea193d",
                    new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE);
        } else {
            // Starts with every bit set; invalidateAll below replaces this with 0x4, and that
            // still drives a full first bind.
            this.mDirtyFlags = -1L;
            this.primaryImage.setTag(null);
            this.secondaryImage.setTag(null);
            this.rootLayout = (ConstraintLayout) bindings[0];
            this.rootLayout.setTag(null);
            this.titleView.setTag(null);
            this.priceView.setTag(null);
            setRootTag(root);
            invalidateAll();
        }
    }

    @Override
    public void invalidateAll() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "75068b1b1a4d7f0bf554cedf9365e420", 4611686018427387904L,
                new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "75068b1b1a4d7f0bf554cedf9365e420",
                    new Class[0], Void.TYPE);
        } else {
            synchronized (this) {
                // This is plain assignment rather than OR, so earlier bits are dropped. That costs
                // nothing, because 0x4 falls inside every mask in executeBindings and refreshes
                // every view.
                mDirtyFlags = 0x4L;
            }
            requestRebind();
        }
    }

    @Override
    public boolean hasPendingBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a4c4fc245a58b01b0e447e110defa5d7", 4611686018427387904L,
                new Class[0], boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a4c4fc245a58b01b0e447e110defa5d7",
                    new Class[0], boolean.class);
        } else {
            synchronized (this) {
                // True while any bit is still waiting; executeBindings zeroes the field under the
                // same lock.
                if (mDirtyFlags != 0) {
                    return true;
                }
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (PatchProxy.isSupport(new Object[]{variableId, variable}, this, changeQuickRedirect, false, "7f210a44572d037e80842910d21c63fd", 4611686018427387904L,
                new Class[]{int.class, Object.class}, boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{variableId, variable}, this, changeQuickRedirect, false, "7f210a44572d037e80842910d21c63fd",
                    new Class[]{int.class, Object.class}, boolean.class);
        } else {
            boolean variableSet = true;
            // Only BR2.viewModel is accepted, and any other id returns false. A value of the wrong
            // type fails the cast with ClassCastException.
            if (BR2.viewModel == variableId) {
                setViewModel((PayItemViewModel) variable);
            } else {
                variableSet = false;
            }
            return variableSet;
        }
    }

    public void setViewModel(PayItemViewModel viewModel) {
        if (PatchProxy.isSupport(new Object[]{viewModel}, this, changeQuickRedirect, false, "b8b7b600b9a8f7be0ad1c965dbafbe93", 4611686018427387904L,
                new Class[]{PayItemViewModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{viewModel}, this, changeQuickRedirect, false, "b8b7b600b9a8f7be0ad1c965dbafbe93",
                    new Class[]{PayItemViewModel.class}, Void.TYPE);
        } else {
            // Registers the model at observable slot 0, the slot onFieldChange switches on, so its
            // property notifications reach onViewModelPropertyChanged.
            updateRegistration(0, viewModel);
            this.viewModel = viewModel;
            synchronized (this) {
                // Bit 0x1 makes the next pass re-read isVip, the secondary image id, the title and
                // the amount.
                mDirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(BR2.viewModel);
            super.requestRebind();
        }
    }

    @Override
    public void executeBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d7bfae89d8ecd5a86edcfd3fd7105d72", 4611686018427387904L,
                new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d7bfae89d8ecd5a86edcfd3fd7105d72",
                    new Class[0], Void.TYPE);
        } else {
            long dirtyFlags = 0;
            int intViewModelIsVipVisible = 0;
            java.lang.String java6ContextObjectGetStringR2StringBusinessPriceTag = null;
            com.sankuai.erp.retail.business.viewmodel.PayItemViewModel viewModel = this.viewModel;
            int viewModelSecondaryImageId = 0;
            java.lang.String javaLangStringViewModelTitle = null;
            long viewModelGetAmount = 0L;
            boolean javaLangBooleanViewModelIsVip = false;
            // Snapshot and clear under the lock the setters use, so a bit set after this point
            // survives for the next pass instead of being lost.
            synchronized (this) {
                dirtyFlags = mDirtyFlags;
                mDirtyFlags = 0;
            }
            if ((dirtyFlags & 0x7L) != 0) {
                // The VIP, image and title values need 0x1 or 0x4; an amount-only change (0x2)
                // skips them.
                if ((dirtyFlags & 0x5L) != 0) {
                    // With a null model the pass yields GONE for the primary image, a null title
                    // and image id 0.
                    if (viewModel != null) {
                        javaLangBooleanViewModelIsVip = viewModel.isVip();
                        viewModelSecondaryImageId = viewModel.getSecondaryImageId();
                        javaLangStringViewModelTitle = viewModel.getTitle();
                    }
                    intViewModelIsVipVisible = ((javaLangBooleanViewModelIsVip) ? (android.view.View.VISIBLE ) : (
                             android.view.View.GONE ));
                }
                if ((dirtyFlags & 0x5L) != 0) {
                    if (javaLangBooleanViewModelIsVip) {
                        dirtyFlags |= 0x10L;
                    } else {
                        dirtyFlags |= 0x8L;
                    }
                }
                // The amount is re-read on every pass that gets this far, including amount-only
                // ones, and is 0 without a model.
                if (viewModel != null) {
                    viewModelGetAmount = viewModel.getAmount();
                } else {
                    viewModelGetAmount = 0L;
                }
                // Price text is the business_price_tag string followed by MoneyUtils.formatCents
                // of the amount.
                java6ContextObjectGetStringR2StringBusinessPriceTag = ((priceView.getResources().getString(R.string.business_price_tag)) +
                        MoneyUtils.formatCents(viewModelGetAmount, false));
            }
            // The 0.5 press alpha is applied only on a full invalidation, not on each model
            // change.
            if ((dirtyFlags & 0x4L) != 0) {
                com.sankuai.erp.retail.business.viewmodel.ViewBindingAdapters.setPressAlpha(this.primaryImage, 0.5f);
            }
            if ((dirtyFlags & 0x5L) != 0) {
                this.primaryImage.setVisibility(intViewModelIsVipVisible);
                com.sankuai.erp.retail.business.viewmodel.ViewBindingAdapters.setImageSrc(this.secondaryImage, viewModelSecondaryImageId);
                android.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, javaLangStringViewModelTitle);
            }
            // Trace for dirtyFlags 0x2: both 0x5 blocks are skipped, the amount is read, and only
            // priceView is rewritten. For 0x1, the visibility, secondary image, title and price
            // are rewritten, but the press alpha is not.
            if ((dirtyFlags & 0x7L) != 0) {
                android.databinding.adapters.TextViewBindingAdapter.setText(this.priceView, java6ContextObjectGetStringR2StringBusinessPriceTag);
            }
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{localFieldId, object, fieldId}, this, changeQuickRedirect, false, "1e10bc949f5536c51fc622c44b1c3834", 4611686018427387904L,
                new Class[]{int.class, Object.class, int.class}, boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{localFieldId, object, fieldId}, this, changeQuickRedirect, false, "1e10bc949f5536c51fc622c44b1c3834",
                    new Class[]{int.class, Object.class, int.class}, boolean.class);
        } else {
            // Slot 0 is the only registered observable, so any other slot reports no change.
            switch (localFieldId) {
                case 0:
                    return onViewModelPropertyChanged(((PayItemViewModel) object), fieldId);
            }
            return false;
        }
    }

    private boolean onViewModelPropertyChanged(PayItemViewModel Object, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{Object, fieldId}, this, changeQuickRedirect, false, "bf682a538afcf7f9de0afcaa18ed1dda", 4611686018427387904L,
                new Class[]{PayItemViewModel.class, int.class}, boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{Object, fieldId}, this, changeQuickRedirect, false, "bf682a538afcf7f9de0afcaa18ed1dda",
                    new Class[]{PayItemViewModel.class, int.class}, boolean.class);
        } else {
            // BR2.all means any property may have changed, so it maps to 0x1, the same refresh as
            // replacing the model.
            if (fieldId == BR2.all) {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
            // An amount change sets only 0x2, so only the price text is rebuilt. Other property
            // ids return false, so no rebind is requested for them.
            if (fieldId == BR2.amount) {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
            return false;
        }
    }

}
