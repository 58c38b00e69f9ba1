/*
 * Binds a two-panel payment layout to a ComboPayCombinationViewModel and a ComboPayViewModel
 * through Android data binding. Each panel shows a title and an amount for one pay item. Setters,
 * observed-field callbacks and invalidateAll only set bits in mDirtyFlags under the object lock
 * and request a rebind. executeBindings later takes those bits, reads the item list, the option
 * strings and the selected index, and updates only the views whose inputs changed. A panel click
 * only calls setSelectedIndex(0 or 1) on the combination model, so the selected look is redrawn
 * from the observed selectedIndex value and not from the click itself. Every method except
 * handleClick first offers its call to PatchProxy and runs its own body only when no redirect
 * applies.
 */
package com.sankuai.erp.retail.business.databinding;

import android.arch.lifecycle.MutableLiveData;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.BR2;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.generated.callback.ClickListener;
import com.sankuai.erp.retail.business.utils.PayTypeHelper;
import com.sankuai.erp.retail.business.viewmodel.ComboPayCombinationViewModel;
import com.sankuai.erp.retail.business.viewmodel.ComboPayViewModel;
import com.sankuai.erp.retail.business.viewmodel.PayItemViewModel;
import com.sankuai.erp.retail.business.viewmodel.PayTypeViewModel;

import java.util.List;

/**
 * Concrete binding that fills the view-model fields it inherits from ComboPayBinding. It is also
 * the ClickHandler for both panel listeners, which report back with ids 1 and 2.
 */
public class ComboPayCombinationBinding extends ComboPayBinding implements ClickListener.ClickHandler {

    /**
     * Each method passes its arguments and this redirect to PatchProxy.isSupport. When that
     * returns true, the body is skipped and the result of PatchProxy.accessDispatch is used
     * instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static ViewDataBinding.IncludedLayouts includedLayouts;
    /**
     * Both tables stay null, so mapBindings in the first constructor gets no included layouts and
     * no id-only views when it collects the seven views.
     */
    private static SparseIntArray viewsWithIds;
    /**
     * Pending-change bits, written under synchronized(this) by the setters, the onFieldChange
     * handlers and invalidateAll, then read and cleared in one locked step by executeBindings; any
     * nonzero value makes hasPendingBindings return true.
     */
    private long mDirtyFlags;

    private LinearLayout rootLayout;
    /**
     * Listener id 2, attached to rightContainer on a full rebind; handleClick turns it into
     * selected index 1.
     */
    private View.OnClickListener rightClickListener;
    private TextView leftTitleView;
    private TextView leftValueView;
    private FrameLayout leftContainer;
    private FrameLayout rightContainer;
    private TextView rightTitleView;
    private TextView rightValueView;
    /**
     * Listener id 1, attached to leftContainer on a full rebind; handleClick turns it into
     * selected index 0.
     */
    private View.OnClickListener leftClickListener;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "4c3fa8782e8dc9b0bbd6bb76cab3a763", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "4c3fa8782e8dc9b0bbd6bb76cab3a763", new Class[0], Void.TYPE);
        } else {
            includedLayouts = null;
            viewsWithIds = null;
        }
    }

    /**
     * Collects the root and its six child views into a seven-element array and hands it to the
     * three-argument constructor, which does all the setup. The redirect check here runs only
     * after that constructor has returned.
     */
    public ComboPayCombinationBinding(DataBindingComponent dataBindingComponent, View view) {
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 7, includedLayouts, viewsWithIds));
        if (PatchProxy.isSupport(new Object[]{dataBindingComponent, view}, this, changeQuickRedirect, false, "43b938d6eccaabb11359874c8e017d85", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dataBindingComponent, view}, this, changeQuickRedirect, false, "43b938d6eccaabb11359874c8e017d85", new Class[]{DataBindingComponent.class, View.class}, Void.TYPE);
        }
    }

    public ComboPayCombinationBinding(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        // The 5 is the number of observed fields, which matches ids 0 to 4 handled in
        // onFieldChange and registered in executeBindings.
        super(dataBindingComponent, view, 5);
        if (PatchProxy.isSupport(new Object[]{dataBindingComponent, view, objArr}, this, changeQuickRedirect, false, "dd8cfab8d30a8be6e8b0833a6576c02e", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dataBindingComponent, view, objArr}, this, changeQuickRedirect, false, "dd8cfab8d30a8be6e8b0833a6576c02e", new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE);
            return;
        }
        // Starts with all bits set, until invalidateAll below replaces the value with 128 alone.
        this.mDirtyFlags = -1;
        // Array slots follow the layout: 0 is the root, 1 and 4 are the panels, 2 and 3 are the
        // left title and value, and 5 and 6 are the right ones. Each setTag(null) clears the tag
        // the view carried.
        this.rootLayout = (LinearLayout) objArr[0];
        this.rootLayout.setTag(null);
        this.leftContainer = (FrameLayout) objArr[1];
        this.leftContainer.setTag(null);
        this.leftTitleView = (TextView) objArr[2];
        this.leftTitleView.setTag(null);
        this.leftValueView = (TextView) objArr[3];
        this.leftValueView.setTag(null);
        this.rightContainer = (FrameLayout) objArr[4];
        this.rightContainer.setTag(null);
        this.rightTitleView = (TextView) objArr[5];
        this.rightTitleView.setTag(null);
        this.rightValueView = (TextView) objArr[6];
        this.rightValueView.setTag(null);
        setRootTag(view);
        // The listeners are created before invalidateAll so that the first executeBindings, which
        // sees bit 128, has them ready to attach.
        this.rightClickListener = new ClickListener(this, 2);
        this.leftClickListener = new ClickListener(this, 1);
        invalidateAll();
    }

    /**
     * Forces a complete rebind of every view on the next pass.
     */
    @Override
    public void invalidateAll() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "51d1aed0565c7253c521513c059b49eb", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "51d1aed0565c7253c521513c059b49eb", new Class[0], Void.TYPE);
            return;
        }
        synchronized (this) {
            // This is an assignment, not an OR. Every mask tested in executeBindings includes 128,
            // so this one bit recomputes all views and reattaches the click listeners.
            this.mDirtyFlags = 128L;
        }
        // Schedules executeBindings rather than running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ea671543e6c2f914ad09da96671865ae", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ea671543e6c2f914ad09da96671865ae", new Class[0], Boolean.TYPE)).booleanValue();
        }
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    /**
     * Returns false for any id other than the two bound variables, meaning this layout has no such
     * variable. A matching id with an object of the wrong type fails the cast.
     */
    @Override
    public boolean setVariable(int i, Object obj) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(i), obj}, this, changeQuickRedirect, false, "bac04d19977c6c6eab39d1b3ed7901b7", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{Integer.valueOf(i), obj}, this, changeQuickRedirect, false, "bac04d19977c6c6eab39d1b3ed7901b7", new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE)).booleanValue();
        }
        boolean z = true;
        if (BR2.combinationViewModel == i) {
            setCombinationViewModel((ComboPayCombinationViewModel) obj);
        } else if (BR2.comboPayViewModel == i) {
            setComboPayViewModel((ComboPayViewModel) obj);
        } else {
            z = false;
        }
        return z;
    }

    @Override
    public void setCombinationViewModel(ComboPayCombinationViewModel comboPayCombinationViewModel) {
        if (PatchProxy.isSupport(new Object[]{comboPayCombinationViewModel}, this, changeQuickRedirect, false, "d0d2730e3bf571c4611e859dd72d1810", 4611686018427387904L, new Class[]{ComboPayCombinationViewModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{comboPayCombinationViewModel}, this, changeQuickRedirect, false, "d0d2730e3bf571c4611e859dd72d1810", new Class[]{ComboPayCombinationViewModel.class}, Void.TYPE);
            return;
        }
        // Bit 32 makes executeBindings recompute the options, the selected state and all four
        // texts. Panel colors and title visibility are left alone because masks 197 and 201
        // exclude 32.
        this.combinationViewModel = comboPayCombinationViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 32;
        }
        notifyPropertyChanged(BR2.combinationViewModel);
        super.requestRebind();
    }

    @Override
    public void setComboPayViewModel(ComboPayViewModel comboPayViewModel) {
        if (PatchProxy.isSupport(new Object[]{comboPayViewModel}, this, changeQuickRedirect, false, "971093bc0eccd2ca5ca22d5ce4c24e82", 4611686018427387904L, new Class[]{ComboPayViewModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{comboPayViewModel}, this, changeQuickRedirect, false, "971093bc0eccd2ca5ca22d5ce4c24e82", new Class[]{ComboPayViewModel.class}, Void.TYPE);
            return;
        }
        // Bit 64 is in every item mask, so a new ComboPayViewModel re-reads the items and
        // refreshes both panels. The selected state is not touched, because its mask 176 lacks 64.
        this.comboPayViewModel = comboPayViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 64;
        }
        notifyPropertyChanged(BR2.comboPayViewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int i, Object obj, int i2) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(i), obj, Integer.valueOf(i2)}, this, changeQuickRedirect, false, "f1682b45cb866ebb3dd8992e19d6eee9", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{Integer.valueOf(i), obj, Integer.valueOf(i2)}, this, changeQuickRedirect, false, "f1682b45cb866ebb3dd8992e19d6eee9", new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        }
        // i is the field id given at registration: 0 items, 1 options, 2 first item, 3 second
        // item, 4 selectedIndex. i2 is the changed property id. A true result means a dirty bit
        // was set, and the binding then schedules a rebind.
        switch (i) {
            case 0:
                return onComboItemsChanged((MutableLiveData) obj, i2);
            case 1:
                return onSelectedNamesChanged((MutableLiveData) obj, i2);
            case 2:
                return onSelectedItemChanged((PayItemViewModel) obj, i2);
            case 3:
                return onSecondItemChanged((PayItemViewModel) obj, i2);
            case 4:
                return onSelectedIndexChanged((MutableLiveData) obj, i2);
            default:
                return false;
        }
    }

    /**
     * Field 0, the items list, sets bit 1. Only a change reported as BR2._all counts; a
     * named-property change returns false and marks nothing. The four handlers below follow the
     * same rule.
     */
    private boolean onComboItemsChanged(MutableLiveData<List<PayItemViewModel>> lVar, int i) {
        if (PatchProxy.isSupport(new Object[]{lVar, Integer.valueOf(i)}, this, changeQuickRedirect, false, "a8e3b0ad7f81b47197461478759c7d0e", 4611686018427387904L, new Class[]{MutableLiveData.class, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{lVar, Integer.valueOf(i)}, this, changeQuickRedirect, false, "a8e3b0ad7f81b47197461478759c7d0e", new Class[]{MutableLiveData.class, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        } else if (i != BR2._all) {
            return false;
        } else {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
    }

    /**
     * Field 1, the options list, sets bit 2. This bit feeds only the option strings and so the two
     * amount texts, not titles, colors or selection.
     */
    private boolean onSelectedNamesChanged(MutableLiveData<List<String>> lVar, int i) {
        if (PatchProxy.isSupport(new Object[]{lVar, Integer.valueOf(i)}, this, changeQuickRedirect, false, "f688a3ed4d7358ec6981871f8dc8183e", 4611686018427387904L, new Class[]{MutableLiveData.class, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{lVar, Integer.valueOf(i)}, this, changeQuickRedirect, false, "f688a3ed4d7358ec6981871f8dc8183e", new Class[]{MutableLiveData.class, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        } else if (i != BR2._all) {
            return false;
        } else {
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            return true;
        }
    }

    /**
     * Field 2, the first item, sets bit 4. It refreshes only the left panel, since the right masks
     * 235, 201 and 233 all exclude it.
     */
    private boolean onSelectedItemChanged(PayItemViewModel payItemViewModel, int i) {
        if (PatchProxy.isSupport(new Object[]{payItemViewModel, Integer.valueOf(i)}, this, changeQuickRedirect, false, "290c34a9c1424682952a810bc3851ef6", 4611686018427387904L, new Class[]{PayItemViewModel.class, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{payItemViewModel, Integer.valueOf(i)}, this, changeQuickRedirect, false, "290c34a9c1424682952a810bc3851ef6", new Class[]{PayItemViewModel.class, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        } else if (i != BR2._all) {
            return false;
        } else {
            synchronized (this) {
                this.mDirtyFlags |= 4;
            }
            return true;
        }
    }

    /**
     * Field 3, the second item, sets bit 8, the right panel's counterpart of bit 4. The left masks
     * 231, 229 and 197 exclude it.
     */
    private boolean onSecondItemChanged(PayItemViewModel payItemViewModel, int i) {
        if (PatchProxy.isSupport(new Object[]{payItemViewModel, Integer.valueOf(i)}, this, changeQuickRedirect, false, "baeac35dbc9afa5d9e264c8d6c624be7", 4611686018427387904L, new Class[]{PayItemViewModel.class, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{payItemViewModel, Integer.valueOf(i)}, this, changeQuickRedirect, false, "baeac35dbc9afa5d9e264c8d6c624be7", new Class[]{PayItemViewModel.class, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        } else if (i != BR2._all) {
            return false;
        } else {
            synchronized (this) {
                this.mDirtyFlags |= 8;
            }
            return true;
        }
    }

    /**
     * Field 4, selectedIndex, sets bit 16. Only mask 176 tests this bit, so it changes the panels'
     * selected state and nothing else.
     */
    private boolean onSelectedIndexChanged(MutableLiveData<Integer> lVar, int i) {
        if (PatchProxy.isSupport(new Object[]{lVar, Integer.valueOf(i)}, this, changeQuickRedirect, false, "72b853a98e16db06440bf90e22c17343", 4611686018427387904L, new Class[]{MutableLiveData.class, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{lVar, Integer.valueOf(i)}, this, changeQuickRedirect, false, "72b853a98e16db06440bf90e22c17343", new Class[]{MutableLiveData.class, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        } else if (i != BR2._all) {
            return false;
        } else {
            synchronized (this) {
                this.mDirtyFlags |= 16;
            }
            return true;
        }
    }

    @Override
    public void executeBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b078d7f8d8afd2abe9e5806c5e00da39", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b078d7f8d8afd2abe9e5806c5e00da39", new Class[0], Void.TYPE);
            return;
        }
        // Dirty bits 1..16: observed fields, 32/64: bound variables, 128: full rebind
        long dirtyFlags;
        synchronized (this) {
            // Snapshot and clear happen under one lock. A change that arrives while views are
            // being updated sets fresh bits for the next pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Both models are read once, so every view in this pass uses the same instances.
        ComboPayCombinationViewModel comboPayCombinationViewModel = this.combinationViewModel;
        ComboPayViewModel comboPayViewModel = this.comboPayViewModel;
        boolean leftSelected;
        boolean rightSelected;
        String secondOption;
        String firstOption;
        if ((dirtyFlags & 255) != 0) {
            if ((dirtyFlags & 239) != 0) {
                // Re-points field 1 at the options LiveData of the current model, or at none when
                // the model is null. In that case both option strings end up null.
                MutableLiveData<List<String>> options = comboPayCombinationViewModel != null ? comboPayCombinationViewModel.options : null;
                updateLiveDataRegistration(1, options);
                List<String> optionList = options != null ? options.getValue() : null;
                // getFromList yields null for a missing index, so a one-element options list gives
                // firstOption its value and secondOption null. Each string is computed only when
                // its panel's value text will be set: mask 235 for the right, 231 for the left.
                secondOption = (dirtyFlags & 235) != 0 && optionList != null ? getFromList(optionList, 1) : null;
                if ((dirtyFlags & 231) != 0 && optionList != null) {
                    firstOption = getFromList(optionList, 0);
                } else {
                    firstOption = null;
                }
            } else {
                firstOption = null;
                secondOption = null;
            }
            if ((dirtyFlags & 176) != 0) {
                // safeUnbox turns a missing value into 0, so a null model or value selects the
                // left panel. For example, 1 gives rightSelected true and leftSelected false, and
                // 2 selects neither.
                MutableLiveData<Integer> selectedIndex = comboPayCombinationViewModel != null ? comboPayCombinationViewModel.selectedIndex : null;
                updateLiveDataRegistration(4, selectedIndex);
                int index = ViewDataBinding.safeUnbox(selectedIndex != null ? selectedIndex.getValue() : null);
                rightSelected = index == 1;
                leftSelected = index == 0;
            } else {
                leftSelected = false;
                rightSelected = false;
            }
        } else {
            leftSelected = false;
            rightSelected = false;
            secondOption = null;
            firstOption = null;
        }
        int leftTitleColor;
        String rightTitleText;
        int rightTitleVisibility;
        int leftTitleVisibility;
        String leftTitleText;
        String leftValueText;
        int leftValueColor;
        int rightTitleColor;
        int rightValueColor;
        String rightValueText;
        if ((dirtyFlags & 239) != 0) {
            // Items are registered as field 0, then the first and second entries as fields 2 and
            // 3, so changes notified by either item object also reach onFieldChange.
            MutableLiveData<List<PayTypeViewModel>> items = comboPayViewModel != null ? comboPayViewModel.items : null;
            updateLiveDataRegistration(0, items);
            List<PayTypeViewModel> itemList = items != null ? items.getValue() : null;
            if ((dirtyFlags & 231) != 0) {
                // A list shorter than two entries leaves the missing item null, and that null is
                // what PayTypeHelper and the label methods then receive.
                PayItemViewModel firstItem = itemList != null ? getFromList(itemList, 0) : null;
                updateRegistration(2, firstItem);
                leftTitleText = (dirtyFlags & 229) != 0 && comboPayCombinationViewModel != null ? comboPayCombinationViewModel.getPaymentLabel(firstItem) : null;
                // Mask 197 is items (1), first item (4), comboPayViewModel (64) and full rebind
                // (128). The left colors and title visibility depend on the item alone, not on
                // options or the combination model.
                long leftFlags = dirtyFlags & 197;
                if (leftFlags != 0) {
                    boolean hasPositiveAmount = PayTypeHelper.hasPositiveAmount(firstItem);
                    boolean disabled = PayTypeHelper.isBlank(firstItem);
                    if (leftFlags != 0) {
                        if (hasPositiveAmount) {
                            dirtyFlags |= 524288;
                        } else {
                            dirtyFlags |= 262144;
                        }
                    }
                    if ((dirtyFlags & 197) != 0) {
                        if (disabled) {
                            dirtyFlags = dirtyFlags | 2048 | 32768;
                        } else {
                            dirtyFlags = dirtyFlags | 1024 | 16384;
                        }
                    }
                    // Title color follows the amount: widgetTitleColor when the amount is
                    // positive, otherwise the hint color. A blank item hides the title (8,
                    // View.GONE) and shows the value in the hint color; otherwise the title is
                    // visible (0). For example, a blank item with no positive amount gets a
                    // hint-colored, hidden title and a hint-colored value.
                    leftTitleColor = hasPositiveAmount ? getColorFromResource(this.leftTitleView, R.color.widgetTitleColor) : getColorFromResource(this.leftTitleView, R.color.widgetInputHintColor);
                    leftTitleVisibility = disabled ? 8 : 0;
                    leftValueColor = disabled ? getColorFromResource(this.leftValueView, R.color.widgetInputHintColor) : getColorFromResource(this.leftValueView, R.color.widgetTitleColor);
                } else {
                    leftTitleVisibility = 0;
                    leftValueColor = 0;
                    leftTitleColor = 0;
                }
                // The amount text pairs the first item with option 0. It is rebuilt whenever mask
                // 231 matched, including when only the combination model changed.
                leftValueText = comboPayCombinationViewModel != null ? comboPayCombinationViewModel.getAmountLabel(firstItem, firstOption) : null;
            } else {
                leftTitleVisibility = 0;
                leftTitleText = null;
                leftValueText = null;
                leftValueColor = 0;
                leftTitleColor = 0;
            }
            if ((dirtyFlags & 235) != 0) {
                // The right panel mirrors the left, using the second item and option 1, with masks
                // 235, 201 and 233 in place of 231, 197 and 229.
                PayItemViewModel secondItem = itemList != null ? getFromList(itemList, 1) : null;
                updateRegistration(3, secondItem);
                rightValueText = comboPayCombinationViewModel != null ? comboPayCombinationViewModel.getAmountLabel(secondItem, secondOption) : null;
                long rightFlags = dirtyFlags & 201;
                if (rightFlags != 0) {
                    boolean disabled = PayTypeHelper.isBlank(secondItem);
                    boolean hasPositiveAmount = PayTypeHelper.hasPositiveAmount(secondItem);
                    if (rightFlags != 0) {
                        dirtyFlags = disabled ? dirtyFlags | 512 | 131072 : dirtyFlags | 256 | 65536;
                    }
                    if ((dirtyFlags & 201) != 0) {
                        dirtyFlags = hasPositiveAmount ? dirtyFlags | 8192 : dirtyFlags | 4096;
                    }
                    rightValueColor = disabled ? getColorFromResource(this.rightValueView, R.color.widgetInputHintColor) : getColorFromResource(this.rightValueView, R.color.widgetTitleColor);
                    rightTitleVisibility = disabled ? 8 : 0;
                    rightTitleColor = hasPositiveAmount ? getColorFromResource(this.rightTitleView, R.color.widgetTitleColor) : getColorFromResource(this.rightTitleView, R.color.widgetInputHintColor);
                } else {
                    rightTitleColor = 0;
                    rightTitleVisibility = 0;
                    rightValueColor = 0;
                }
                if ((dirtyFlags & 233) != 0 && comboPayCombinationViewModel != null) {
                    rightTitleText = comboPayCombinationViewModel.getPaymentLabel(secondItem);
                } else {
                    rightTitleText = null;
                }
            } else {
                rightTitleText = null;
                rightTitleVisibility = 0;
                rightTitleColor = 0;
                rightValueColor = 0;
                rightValueText = null;
            }
        } else {
            leftTitleColor = 0;
            rightTitleText = null;
            rightTitleVisibility = 0;
            leftTitleVisibility = 0;
            leftTitleText = null;
            leftValueText = null;
            leftValueColor = 0;
            rightTitleColor = 0;
            rightValueColor = 0;
            rightValueText = null;
        }
        // Listeners are attached only on a full rebind, such as the one requested by the
        // constructor's invalidateAll.
        if ((dirtyFlags & 128) != 0) {
            this.leftContainer.setOnClickListener(this.leftClickListener);
            this.rightContainer.setOnClickListener(this.rightClickListener);
        }
        // Each setter block below uses the same mask as the code that computed its value. Since
        // every such mask is a subset of the mask guarding its computation, the zero or null
        // defaults from skipped branches are never written to a view.
        if ((dirtyFlags & 176) != 0) {
            this.leftContainer.setSelected(leftSelected);
            this.rightContainer.setSelected(rightSelected);
        }
        if ((dirtyFlags & 229) != 0) {
            TextViewBindingAdapter.setText(this.leftTitleView, leftTitleText);
        }
        if ((dirtyFlags & 197) != 0) {
            this.leftTitleView.setTextColor(leftTitleColor);
            this.leftTitleView.setVisibility(leftTitleVisibility);
            this.leftValueView.setTextColor(leftValueColor);
        }
        if ((dirtyFlags & 231) != 0) {
            TextViewBindingAdapter.setText(this.leftValueView, leftValueText);
        }
        if ((dirtyFlags & 233) != 0) {
            TextViewBindingAdapter.setText(this.rightTitleView, rightTitleText);
        }
        if ((dirtyFlags & 201) != 0) {
            this.rightTitleView.setTextColor(rightTitleColor);
            this.rightTitleView.setVisibility(rightTitleVisibility);
            this.rightValueView.setTextColor(rightValueColor);
        }
        if ((dirtyFlags & 235) != 0) {
            TextViewBindingAdapter.setText(this.rightValueView, rightValueText);
        }
    }

    /**
     * Id 1, the left panel, selects index 0, and id 2, the right panel, selects index 1. With no
     * combination model the click does nothing, and any other id is ignored.
     */
    @Override // com.sankuai.erp.retail.business.generated.callback.ClickListener.ClickHandler
    public final void handleClick(int i, View view) {
        boolean z = true;
        switch (i) {
            case 1:
                ComboPayCombinationViewModel comboPayCombinationViewModel = this.combinationViewModel;
                if (comboPayCombinationViewModel == null) {
                    z = false;
                }
                if (z) {
                    comboPayCombinationViewModel.setSelectedIndex(0);
                    return;
                }
                return;
            case 2:
                ComboPayCombinationViewModel comboPayCombinationViewModel2 = this.combinationViewModel;
                boolean z2 = comboPayCombinationViewModel2 != null;
                if (z2) {
                    comboPayCombinationViewModel2.setSelectedIndex(1);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
