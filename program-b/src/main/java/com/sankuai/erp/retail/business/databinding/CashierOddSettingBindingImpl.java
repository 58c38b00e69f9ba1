/*
 * Binds a cashier setting layout with two expandable odd-type rows to a
 * CashierOddSettingViewModel. Four MutableLiveData fields of the view model are observed through
 * registration slots 0 to 3. Each change sets one bit in dirtyFlags, and setViewModel and
 * invalidateAll set bits 16 and 32. executeBindings takes a snapshot of those bits, recomputes
 * only the arrow drawables and type labels whose bits are set, and writes them into the views.
 * Clicks on the two row layouts come back through handleClick, which passes a type index of 0 or 1
 * to the view model.
 */
package com.sankuai.erp.retail.business.databinding;

import android.arch.lifecycle.MutableLiveData;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.BR2;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.cashier.viewmodel.CashierOddSettingViewModel;
import com.sankuai.erp.retail.business.generated.callback.ClickListener;
import com.sankuai.erp.retail.business.utils.OddTypeUtil;
import com.sankuai.erp.retail.business.viewmodel.ViewBindingAdapters;

/**
 * Implementing ClickHandler lets the ClickListener instances built in the constructor route both
 * row clicks into handleClick with their numeric ids.
 */
public class CashierOddSettingBindingImpl extends CashierOddSettingBinding implements ClickListener.ClickHandler {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static ViewDataBinding.IncludedLayouts includedLayouts;
    private static SparseIntArray viewIds;
    /**
     * Bit map used across the class: 1 secondOddEnabled, 2 firstOddEnabled, 4 secondOddValue, 8
     * firstOddValue, 16 view model replaced, 32 full rebind. It is read and written only inside
     * synchronized(this).
     */
    private long dirtyFlags;
    private ConstraintLayout rootLayout;
    /**
     * Listener with id 2, attached to mLayoutThird. It is created once in the constructor and
     * reused on every full rebind.
     */
    private View.OnClickListener secondClickListener;
    /**
     * Listener with id 1, attached to mLayoutSecond.
     */
    private View.OnClickListener firstClickListener;

    static {
        // When PatchProxy reports a redirect for this block, the dispatch runs instead and viewIds
        // is not filled. Otherwise viewIds maps the layout ids of views found by id to slots 7 to
        // 17 of the array built by mapBindings, while slots 0 to 6 hold the root and the tagged
        // views.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "8fe7fe3d0e55e58730a2161989db0d7e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "8fe7fe3d0e55e58730a2161989db0d7e", new Class[0], Void.TYPE);
        } else {
            includedLayouts = null;
            viewIds = new SparseIntArray();
            viewIds.put(R.id.textView29, 7);
            viewIds.put(R.id.layout_cash, 8);
            viewIds.put(R.id.linearLayout2, 9);
            viewIds.put(R.id.textView30, 10);
            viewIds.put(R.id.textView31, 11);
            viewIds.put(R.id.view_separator1, 12);
            viewIds.put(R.id.layout_no_cash, 13);
            viewIds.put(R.id.linearLayout3, 14);
            viewIds.put(R.id.textView32, 15);
            viewIds.put(R.id.textView33, 16);
            viewIds.put(R.id.view_separator2, 17);
        }
    }

    /**
     * mapBindings walks the inflated view tree and returns an 18-element array with the root in
     * slot 0, which the three-argument constructor casts into typed fields. The patch check here
     * runs only after that delegation has finished.
     */
    public CashierOddSettingBindingImpl(DataBindingComponent dataBindingComponent, View view) {
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 18, includedLayouts, viewIds));
        if (PatchProxy.isSupport(new Object[]{dataBindingComponent, view}, this, changeQuickRedirect, false, "063f91e8ae0c4ef7a0fa713781c22f4a", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dataBindingComponent, view}, this, changeQuickRedirect, false, "063f91e8ae0c4ef7a0fa713781c22f4a", new Class[]{DataBindingComponent.class, View.class}, Void.TYPE);
        }
    }

    public CashierOddSettingBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        // The 4 is the number of observable slots, matching the four cases in onFieldChange and
        // the four updateLiveDataRegistration calls in executeBindings. Array indices must line up
        // with viewIds and the layout tags; for example, objArr[3] is the primary icon and
        // objArr[6] the secondary icon.
        super(dataBindingComponent, view, 4, (ImageView) objArr[3], (ImageView) objArr[6], (ConstraintLayout) objArr[8], (ConstraintLayout) objArr[1], (ConstraintLayout) objArr[4], (ConstraintLayout) objArr[13], (LinearLayout) objArr[9], (LinearLayout) objArr[14], (TextView) objArr[7], (TextView) objArr[10], (TextView) objArr[11], (TextView) objArr[15], (TextView) objArr[16], (TextView) objArr[2], (TextView) objArr[5], (View) objArr[12], (View) objArr[17]);
        if (PatchProxy.isSupport(new Object[]{dataBindingComponent, view, objArr}, this, changeQuickRedirect, false, "a656bdd1d9712c885035cb9477998861", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dataBindingComponent, view, objArr}, this, changeQuickRedirect, false, "a656bdd1d9712c885035cb9477998861", new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE);
            return;
        }
        // -1 marks every bit dirty, but invalidateAll at the end of the constructor immediately
        // replaces it with 32.
        this.dirtyFlags = -1;
        // mapBindings has already located these views by their tags, so the tags are cleared here.
        this.mIconPrimary.setTag(null);
        this.mIconSecondary.setTag(null);
        this.mLayoutSecond.setTag(null);
        this.mLayoutThird.setTag(null);
        this.rootLayout = (ConstraintLayout) objArr[0];
        this.rootLayout.setTag(null);
        this.mLabelSixth.setTag(null);
        this.mLabelSeventh.setTag(null);
        // setRootTag links the root view back to this binding object.
        setRootTag(view);
        this.secondClickListener = new ClickListener(this, 2);
        this.firstClickListener = new ClickListener(this, 1);
        // Schedules the first executeBindings pass, which is the one that applies the click and
        // press settings guarded by bit 32.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3abfa81bb96304ce5512f42d9df8fda8", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3abfa81bb96304ce5512f42d9df8fda8", new Class[0], Void.TYPE);
            return;
        }
        synchronized (this) {
            // Assigning 32 instead of OR-ing replaces any pending bits. Bit 32 alone passes every
            // mask in executeBindings (49, 50, 52 and 56 all contain 32), so everything is
            // recomputed.
            this.dirtyFlags = 32L;
        }
        requestRebind();
    }

    @Override // android.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "631902aeafb88e00509924f77fab9c0f", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "631902aeafb88e00509924f77fab9c0f", new Class[0], Boolean.TYPE)).booleanValue();
        }
        synchronized (this) {
            // True while a bit from a field change, a view-model swap or a full invalidation has
            // not yet been consumed by executeBindings.
            return this.dirtyFlags != 0;
        }
    }

    @Override // android.databinding.ViewDataBinding
    public boolean setVariable(int i, Object obj) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i), obj}, this, changeQuickRedirect, false, "c65e8ee7efd402192e53814427b9f503", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(i), obj}, this, changeQuickRedirect, false, "c65e8ee7efd402192e53814427b9f503", new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE)).booleanValue();
        }
        // Only the viewModel variable id is accepted, and any other id returns false. The cast
        // below throws ClassCastException if obj is not a CashierOddSettingViewModel.
        if (BR2.viewModel != i) {
            return false;
        }
        setViewModel((CashierOddSettingViewModel) obj);
        return true;
    }

    @Override // com.sankuai.erp.retail.business.databinding.CashierOddSettingBinding
    public void setViewModel(CashierOddSettingViewModel cashierOddSettingViewModel) {
        if (PatchProxy.isSupport(new Object[]{cashierOddSettingViewModel}, this, changeQuickRedirect, false, "024e5895e5e4d352b5d0144874e65ad5", 4611686018427387904L, new Class[]{CashierOddSettingViewModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cashierOddSettingViewModel}, this, changeQuickRedirect, false, "024e5895e5e4d352b5d0144874e65ad5", new Class[]{CashierOddSettingViewModel.class}, Void.TYPE);
            return;
        }
        this.viewModel = cashierOddSettingViewModel;
        synchronized (this) {
            // Bit 16 is contained in all four masks (49, 50, 52, 56), so replacing the model
            // re-reads and re-registers all four LiveData fields on the next pass.
            this.dirtyFlags |= 16;
        }
        notifyPropertyChanged(BR2.viewModel);
        super.requestRebind();
    }

    @Override // android.databinding.ViewDataBinding
    public boolean onFieldChange(int i, Object obj, int i2) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i), obj, new Integer(i2)}, this, changeQuickRedirect, false, "e387bc073bd74c523a7f32941a094403", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(i), obj, new Integer(i2)}, this, changeQuickRedirect, false, "e387bc073bd74c523a7f32941a094403", new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        }
        // The field id is the registration slot given to updateLiveDataRegistration: 0
        // secondOddEnabled, 1 firstOddEnabled, 2 secondOddValue, 3 firstOddValue. Returning true
        // tells the base class a rebind is needed.
        switch (i) {
            case 0:
                return onEnabledChanged((MutableLiveData) obj, i2);
            case 1:
                return onDisplayChanged((MutableLiveData) obj, i2);
            case 2:
                return onAmountChanged((MutableLiveData) obj, i2);
            case 3:
                return onSecondaryTextChanged((MutableLiveData) obj, i2);
            default:
                return false;
        }
    }

    /**
     * Called for slot 0, which executeBindings registers to secondOddEnabled. A whole-value change
     * (BR2._all) sets bit 1, which drives the mIconSecondary arrow; other property ids are
     * ignored.
     */
    private boolean onEnabledChanged(MutableLiveData<Boolean> lVar, int i) {
        if (PatchProxy.isSupport(new Object[]{lVar, new Integer(i)}, this, changeQuickRedirect, false, "dcb9b7e8d3cce8ea76c9d4467a9977ee", 4611686018427387904L, new Class[]{MutableLiveData.class, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{lVar, new Integer(i)}, this, changeQuickRedirect, false, "dcb9b7e8d3cce8ea76c9d4467a9977ee", new Class[]{MutableLiveData.class, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        } else if (i == BR2._all) {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Called for slot 1, registered to firstOddEnabled. A BR2._all change sets bit 2, which drives
     * the mIconPrimary arrow.
     */
    private boolean onDisplayChanged(MutableLiveData<Boolean> lVar, int i) {
        if (PatchProxy.isSupport(new Object[]{lVar, new Integer(i)}, this, changeQuickRedirect, false, "855981f72dd90a9a67c6ec7938f3a271", 4611686018427387904L, new Class[]{MutableLiveData.class, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{lVar, new Integer(i)}, this, changeQuickRedirect, false, "855981f72dd90a9a67c6ec7938f3a271", new Class[]{MutableLiveData.class, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        } else if (i == BR2._all) {
            synchronized (this) {
                this.dirtyFlags |= 2;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Called for slot 2, registered to secondOddValue. A BR2._all change sets bit 4, which
     * rewrites mLabelSeventh.
     */
    private boolean onAmountChanged(MutableLiveData<Integer> lVar, int i) {
        if (PatchProxy.isSupport(new Object[]{lVar, new Integer(i)}, this, changeQuickRedirect, false, "65f49013e524a907713777b304748f36", 4611686018427387904L, new Class[]{MutableLiveData.class, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{lVar, new Integer(i)}, this, changeQuickRedirect, false, "65f49013e524a907713777b304748f36", new Class[]{MutableLiveData.class, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        } else if (i == BR2._all) {
            synchronized (this) {
                this.dirtyFlags |= 4;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Called for slot 3, registered to firstOddValue. A BR2._all change sets bit 8, which rewrites
     * mLabelSixth.
     */
    private boolean onSecondaryTextChanged(MutableLiveData<Integer> lVar, int i) {
        if (PatchProxy.isSupport(new Object[]{lVar, new Integer(i)}, this, changeQuickRedirect, false, "ee9917ad54877eb667e6769d3bfea4c2", 4611686018427387904L, new Class[]{MutableLiveData.class, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{lVar, new Integer(i)}, this, changeQuickRedirect, false, "ee9917ad54877eb667e6769d3bfea4c2", new Class[]{MutableLiveData.class, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        } else if (i == BR2._all) {
            synchronized (this) {
                this.dirtyFlags |= 8;
            }
            return true;
        } else {
            return false;
        }
    }

    @Override // android.databinding.ViewDataBinding
    public void executeBindings() {
        Drawable drawable;
        Drawable drawable2;
        long j;
        String str;
        String str2;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8eb1be456f4951dc3aed879baf4986f8", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8eb1be456f4951dc3aed879baf4986f8", new Class[0], Void.TYPE);
            return;
        }
        // Copying and clearing the flags under the lock means a change arriving while views are
        // being updated sets fresh bits and leads to another pass instead of being lost.
        synchronized (this) {
            j = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        CashierOddSettingViewModel cashierOddSettingViewModel = this.viewModel;
        // Mask 63 covers bits 1 through 32. If none is set, every value stays null, and the write
        // steps below are skipped as well because their masks also fail.
        if ((63 & j) != 0) {
            // Mask 49 is bits 32, 16 and 1. A null view model gives a null LiveData, so
            // updateLiveDataRegistration drops the observer for slot 0, and safeUnbox reads null
            // as false, which makes the arrow point down.
            if ((49 & j) != 0) {
                MutableLiveData<Boolean> lVar = cashierOddSettingViewModel != null ? cashierOddSettingViewModel.secondOddEnabled : null;
                updateLiveDataRegistration(0, lVar);
                boolean safeUnbox = ViewDataBinding.safeUnbox(lVar != null ? lVar.getValue() : null);
                if ((49 & j) != 0) {
                    j = safeUnbox ? j | 512 : j | 256;
                }
                // True selects the up arrow and false the down arrow. For example, if
                // secondOddEnabled holds true with bit 1 set, mIconSecondary gets
                // business_goods_arrow_up.
                drawable = getDrawableFromResource(this.mIconSecondary, safeUnbox ? R.drawable.business_goods_arrow_up : R.drawable.business_goods_arrow_down);
            } else {
                drawable = null;
            }
            // Same pattern with mask 50 (bits 32, 16 and 2) for firstOddEnabled in slot 1, driving
            // mIconPrimary.
            if ((50 & j) != 0) {
                MutableLiveData<Boolean> lVar2 = cashierOddSettingViewModel != null ? cashierOddSettingViewModel.firstOddEnabled : null;
                updateLiveDataRegistration(1, lVar2);
                boolean safeUnbox2 = ViewDataBinding.safeUnbox(lVar2 != null ? lVar2.getValue() : null);
                if ((50 & j) != 0) {
                    j = safeUnbox2 ? j | 128 : j | 64;
                }
                drawable2 = getDrawableFromResource(this.mIconPrimary, safeUnbox2 ? R.drawable.business_goods_arrow_up : R.drawable.business_goods_arrow_down);
            } else {
                drawable2 = null;
            }
            // Mask 52 (bits 32, 16 and 4): secondOddValue is unboxed with null read as 0 and then
            // turned into a display name by OddTypeUtil.getOddTypeName.
            if ((52 & j) != 0) {
                MutableLiveData<Integer> lVar3 = cashierOddSettingViewModel != null ? cashierOddSettingViewModel.secondOddValue : null;
                updateLiveDataRegistration(2, lVar3);
                str = OddTypeUtil.getOddTypeName(ViewDataBinding.safeUnbox(lVar3 != null ? lVar3.getValue() : null));
            } else {
                str = null;
            }
            // Mask 56 (bits 32, 16 and 8) does the same for firstOddValue in slot 3. For example,
            // if only firstOddValue changed, j is 8, only this mask and the one guarding
            // mLabelSixth match, and only that label is rewritten.
            if ((56 & j) != 0) {
                MutableLiveData<Integer> lVar4 = cashierOddSettingViewModel != null ? cashierOddSettingViewModel.firstOddValue : null;
                updateLiveDataRegistration(3, lVar4);
                str2 = OddTypeUtil.getOddTypeName(ViewDataBinding.safeUnbox(lVar4 != null ? lVar4.getValue() : null));
            } else {
                str2 = null;
            }
        } else {
            str = null;
            drawable = null;
            drawable2 = null;
            str2 = null;
        }
        // Each view is written only when its own mask matches, so an unchanged view keeps its
        // current content instead of receiving the null placeholders set above.
        if ((50 & j) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.mIconPrimary, drawable2);
        }
        if ((49 & j) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.mIconSecondary, drawable);
        }
        // Press alpha and the click listeners do not depend on observed data, so they are applied
        // only on a full rebind (bit 32), which happens after construction or invalidateAll. A
        // view-model swap (bit 16 alone) does not reapply them.
        if ((32 & j) != 0) {
            ViewBindingAdapters.setPressAlpha(this.mLayoutSecond, 0.5f);
            ViewBindingAdapters.setOnNoDoubleClick(this.mLayoutSecond, this.firstClickListener, 0);
            ViewBindingAdapters.setPressAlpha(this.mLayoutThird, 0.5f);
            ViewBindingAdapters.setOnNoDoubleClick(this.mLayoutThird, this.secondClickListener, 0);
        }
        if ((56 & j) != 0) {
            TextViewBindingAdapter.setText(this.mLabelSixth, str2);
        }
        if ((j & 52) != 0) {
            TextViewBindingAdapter.setText(this.mLabelSeventh, str);
        }
    }

    @Override // com.sankuai.erp.retail.business.generated.callback.ClickListener.ClickHandler
    public final void handleClick(int i, View view) {
        // The id comes from the ClickListener built in the constructor: 1 belongs to mLayoutSecond
        // and selects odd type 0, and 2 belongs to mLayoutThird and selects type 1. Clicks that
        // arrive before a view model is set are ignored.
        switch (i) {
            case 1:
                CashierOddSettingViewModel cashierOddSettingViewModel = this.viewModel;
                if (cashierOddSettingViewModel != null) {
                    cashierOddSettingViewModel.selectOddType(0);
                    return;
                }
                return;
            case 2:
                CashierOddSettingViewModel cashierOddSettingViewModel2 = this.viewModel;
                if (cashierOddSettingViewModel2 != null) {
                    cashierOddSettingViewModel2.selectOddType(1);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
