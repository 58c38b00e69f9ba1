/*
 * Binds one category row: a clickable RelativeLayout holding a title TextView that shows the
 * category name, carries the category id as its tag, and turns bold in the brand color when the
 * row's item equals the item held in a shared ObservableField selection. Setters and observer
 * callbacks only set bits in dirtyFlags and request a rebind. executeBindings later takes those
 * bits and updates just the affected views. The click listener is attached on a full invalidation
 * and forwards taps to the fragment's selectCategory with the row's item. Every method except
 * handleClick first asks PatchProxy whether a patch replaces it, and if so dispatches there and
 * skips its own body.
 */
package com.sankuai.erp.retail.business.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.BR;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.data.bean.goods.GoodsCategoryItem;
import com.sankuai.erp.retail.business.fragment.StockChooseGoodsCardFragment;
import com.sankuai.erp.retail.business.generated.callback.ClickListener;

/**
 * 商品分类栏位item
 *
 */
public class GoodsCategoryItemBinding extends GoodsCategoryBaseBinding implements ClickListener.ClickHandler {
    public static ChangeQuickRedirect changeQuickRedirect22;

    private static ViewDataBinding.IncludedLayouts includedLayouts;
    private static SparseIntArray viewIds;

    static {
        // Both tables stay null, so mapBindings gets no included layouts and no view-id map; the
        // patch branch replaces even these assignments.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect22, true, "0559f7d895bc530cb19dfb2fadf30c05", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect22, true, "0559f7d895bc530cb19dfb2fadf30c05", new Class[0], void.class);
        } else {
            includedLayouts = null;
            viewIds = null;
        }
    }

    /**
     * Pending-change bits: 0x1 is the selected item's contents, 0x2 the row item, 0x4 the
     * selection field, 0x8 the fragment and 0x10 a full invalidation. executeBindings tests only
     * the masks 0x17 and 0x12, so a new fragment never changes a view and matters only at click
     * time.
     */
    private long dirtyFlags;
    private RelativeLayout rootLayout;
    /**
     * Built once in the constructor with id 1, and routed back to handleClick.
     */
    private View.OnClickListener clickListener;

    public GoodsCategoryItemBinding(DataBindingComponent bindingComponent, View root) {
        // Inflation-time entry: mapBindings collects 2 views into the array that the other
        // constructor indexes; the patch check here runs only after that constructor has finished.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, includedLayouts, viewIds));

        if (PatchProxy.isSupport(new Object[]{bindingComponent, root}, this, changeQuickRedirect22, false, "5660d28dd62ff9a882323fd7f2ab7d08", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root}, this, changeQuickRedirect22, false, "5660d28dd62ff9a882323fd7f2ab7d08", new Class[]{DataBindingComponent.class, View.class}, void.class);
            return;
        }
    }

    public GoodsCategoryItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local observable slots are reserved (0 the selected item, 1 the row item, 2 the
        // selection field), and bindings[1] becomes the base class's titleText.
        super(bindingComponent, root, 3
                , (android.widget.TextView) bindings[1]
        );
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, bindings}, this, changeQuickRedirect22, false, "fd9383ca6fcc553c5de486e9a8ff32f3", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Object[].class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, bindings}, this, changeQuickRedirect22, false, "fd9383ca6fcc553c5de486e9a8ff32f3", new Class[]{DataBindingComponent.class, View.class, Object[].class}, void.class);
            return;
        }
        // The -1 is overwritten at once by invalidateAll below, which leaves 0x10, so the first
        // executeBindings runs every branch.
        this.dirtyFlags = -1L;
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Tags are cleared after mapping; titleText's tag is later reused to carry the category
        // id.
        this.titleText.setTag(null);
        // Lets the binding be looked up again from its root view.
        setRootTag(root);
        this.clickListener = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect22, false, "8edb4654db8370973541b30eac744a7a", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect22, false, "8edb4654db8370973541b30eac744a7a", new Class[0], void.class);
            return;
        }
        synchronized (this) {
            // Assigns rather than ORs: 0x10 alone is enough because every mask that
            // executeBindings tests includes it.
            dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect22, false, "d9c7f03e19080a59a7e541bee50a5170", 4611686018427387904L, new Class[0], boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect22, false, "d9c7f03e19080a59a7e541bee50a5170", new Class[0], boolean.class);
        }
        synchronized (this) {
            // Any set bit counts, including the fragment bit 0x8 that executeBindings never reads.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (PatchProxy.isSupport(new Object[]{variableId, variable}, this, changeQuickRedirect22, false, "b6c21ec2e68ded9f9867f76dbdff7edc", 4611686018427387904L, new Class[]{int.class, Object.class}, boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{variableId, variable}, this, changeQuickRedirect22, false, "b6c21ec2e68ded9f9867f76dbdff7edc", new Class[]{int.class, Object.class}, boolean.class);
        }
        // Returns false for ids this layout does not handle; a value of the wrong type for a known
        // id fails in the cast.
        boolean variableSet = true;
        // The picker's BindingRecyclerViewAdapter hands the item, its fragment and the selected
        // category as model, uiHandler and statusModel.
        if (BR.categoryItem == variableId || BR.model == variableId) {
            setCategoryItem((GoodsCategoryItem) variable);
        } else if (BR.fragment == variableId || BR.uiHandler == variableId) {
            setFragment((StockChooseGoodsCardFragment) variable);
        } else if (BR.categoryField == variableId || BR.statusModel == variableId) {
            setCategoryField((ObservableField<GoodsCategoryItem>) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setCategoryItem(GoodsCategoryItem CategoryItem) {
        if (PatchProxy.isSupport(new Object[]{CategoryItem}, this, changeQuickRedirect22, false, "953a04365187c2123fb4285f08064a33", 4611686018427387904L, new Class[]{GoodsCategoryItem.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{CategoryItem}, this, changeQuickRedirect22, false, "953a04365187c2123fb4285f08064a33", new Class[]{GoodsCategoryItem.class}, void.class);
            return;
        }
        // Moves the observer in slot 1 from the previous item to this one, so the item's
        // whole-object change notifications arrive in onFieldChange case 1; a null item just drops
        // the observer.
        updateRegistration(1, CategoryItem);
        this.goodsCategory = CategoryItem;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.categoryItem);
        // Schedules executeBindings rather than updating views here.
        super.requestRebind();
    }

    public void setFragment(StockChooseGoodsCardFragment Fragment) {
        if (PatchProxy.isSupport(new Object[]{Fragment}, this, changeQuickRedirect22, false, "c89b03d474768d349ea5b51d96bcbb85", 4611686018427387904L, new Class[]{StockChooseGoodsCardFragment.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{Fragment}, this, changeQuickRedirect22, false, "c89b03d474768d349ea5b51d96bcbb85", new Class[]{StockChooseGoodsCardFragment.class}, void.class);
            return;
        }
        // The fragment is not observable, so no updateRegistration is needed; it is read only by
        // handleClick.
        this.fragment = Fragment;
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.fragment);
        super.requestRebind();
    }

    public void setCategoryField(ObservableField<GoodsCategoryItem> CategoryField) {
        if (PatchProxy.isSupport(new Object[]{CategoryField}, this, changeQuickRedirect22, false, "7abd93e49e8f1f832e48b503822ce3e3", 4611686018427387904L, new Class[]{ObservableField.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{CategoryField}, this, changeQuickRedirect22, false, "7abd93e49e8f1f832e48b503822ce3e3", new Class[]{ObservableField.class}, void.class);
            return;
        }
        // Slot 2 watches the selection field itself: setting a new value on it notifies BR._all
        // and marks 0x4, so every row re-checks whether it is the selected one.
        updateRegistration(2, CategoryField);
        this.goodsCategoryField = CategoryField;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.categoryField);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{localFieldId, object, fieldId}, this, changeQuickRedirect22, false, "8070bb83f8dbf836cb5ad779c9f59715", 4611686018427387904L, new Class[]{int.class, Object.class, int.class}, boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{localFieldId, object, fieldId}, this, changeQuickRedirect22, false, "8070bb83f8dbf836cb5ad779c9f59715", new Class[]{int.class, Object.class, int.class}, boolean.class);
        }
        // localFieldId is the slot number given to updateRegistration; any other slot reports no
        // change.
        switch (localFieldId) {
            case 0:
                return onItemChanged((GoodsCategoryItem) object, fieldId);
            case 1:
                return onSelectionChanged((GoodsCategoryItem) object, fieldId);
            case 2:
                return onFieldChanged((ObservableField<GoodsCategoryItem>) object, fieldId);
        }
        return false;
    }

    private boolean onItemChanged(GoodsCategoryItem object, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{object, fieldId}, this, changeQuickRedirect22, false, "299eee69be0c2f6c8a18b4d675258b8e", 4611686018427387904L, new Class[]{GoodsCategoryItem.class, int.class}, boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{object, fieldId}, this, changeQuickRedirect22, false, "299eee69be0c2f6c8a18b4d675258b8e", new Class[]{GoodsCategoryItem.class, int.class}, boolean.class);
        }
        // Only whole-object notifications (BR._all) mark the row dirty; a change to a single named
        // property returns false and leaves the view unchanged.
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onSelectionChanged(GoodsCategoryItem object, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{object, fieldId}, this, changeQuickRedirect22, false, "4d9d2e853689d36f490aa380fa8368b1", 4611686018427387904L, new Class[]{GoodsCategoryItem.class, int.class}, boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{object, fieldId}, this, changeQuickRedirect22, false, "4d9d2e853689d36f490aa380fa8368b1", new Class[]{GoodsCategoryItem.class, int.class}, boolean.class);
        }
        // Marks the same bit 0x2 that setCategoryItem uses, so the name, the id tag and the
        // highlight are all recomputed.
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onFieldChanged(ObservableField<GoodsCategoryItem> object, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{object, fieldId}, this, changeQuickRedirect22, false, "3b47dd46717c753c8e88e449c2bdcbf0", 4611686018427387904L, new Class[]{ObservableField.class, int.class}, boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{object, fieldId}, this, changeQuickRedirect22, false, "3b47dd46717c753c8e88e449c2bdcbf0", new Class[]{ObservableField.class, int.class}, boolean.class);
        }
        // Marks 0x4, which recomputes only the highlight and not the name or the id tag.
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect22, false, "272e3e920dc1bf5d11759d74eb4f7701", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect22, false, "272e3e920dc1bf5d11759d74eb4f7701", new Class[0], void.class);
            return;
        }
        // The flags are copied and cleared under the lock, so bits set by observers while views
        // are being updated stay for the next pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String goodsCategoryId = null;
        int titleTextColorRes = 0;
        boolean titleBold = false;
        // Variables are read into locals once, so a concurrent setter cannot swap them in the
        // middle of a pass.
        com.sankuai.erp.retail.business.data.bean.goods.GoodsCategoryItem goodsCategory = this.goodsCategory;
        java.lang.String goodsCategoryName = null;
        com.sankuai.erp.retail.business.fragment.StockChooseGoodsCardFragment fragment = this.fragment;
        com.sankuai.erp.retail.business.data.bean.goods.GoodsCategoryItem goodsCategoryFieldGet = null;
        android.databinding.ObservableField<com.sankuai.erp.retail.business.data.bean.goods.GoodsCategoryItem> goodsCategoryField = this.goodsCategoryField;

        if ((dirtyFlags & 0x17L) != 0) {

            // Name and id are read only when the row item changed or on a full invalidation;
            // otherwise they stay null and the matching 0x12 block below is skipped too.
            if ((dirtyFlags & 0x12L) != 0) {

                    if (goodsCategory != null) {
                        // read goodsCategory.id
                        goodsCategoryId = goodsCategory.getId();
                        // read goodsCategory.name
                        goodsCategoryName = goodsCategory.getName();
                    }



            }
            // read goodsCategoryField
            if (goodsCategoryField != null) {


                // read goodsCategoryField.get()
                goodsCategoryFieldGet = goodsCategoryField.get();


            }
            // Re-points slot 0 at whatever item the field holds now, so edits to the selected item
            // itself (bit 0x1) also trigger a highlight recheck; with no field or an empty one it
            // observes nothing.
            updateRegistration(0, goodsCategoryFieldGet);


            // Example: row item A with the field holding A gives titleBold true and the
            // widgetBrandColor color; a field holding B or null, or a null row item, gives false
            // and widgetTitleColor.
            if (goodsCategory != null) {
                // read goodsCategory.equals(goodsCategoryFieldGet)
                titleBold = goodsCategory.equals(goodsCategoryFieldGet);
            }
            if ((dirtyFlags & 0x17L) != 0) {
                if(titleBold) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }


                // read titleBold ? @color/widgetBrandColor : @color/widgetTitleColor
                titleTextColorRes = titleBold ? getColorFromResource(titleText, R.color.widgetBrandColor) : getColorFromResource(titleText, R.color.widgetTitleColor);
        }
        if ((dirtyFlags & 0x10L) != 0) {

            // Bit 0x10 is set only by invalidateAll, so the no-double-click wrapper around
            // clickListener is attached on the first pass and after later full invalidations, not
            // on every data change.
            com.sankuai.erp.retail.business.viewmodel.ViewBindingAdapters.setOnNoDoubleClick(this.rootLayout, this.clickListener, 0);
        }
        if ((dirtyFlags & 0x12L) != 0) {

            // A null row item leaves the id and name null, which clears both the tag and the text.
            this.titleText.setTag(goodsCategoryId);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, goodsCategoryName);
        }
        if ((dirtyFlags & 0x17L) != 0) {

            // Runs under the wide 0x17 mask because the highlight depends on both the row item and
            // the selection.
            this.titleText.setTextColor(titleTextColorRes);
            com.sankuai.erp.retail.business.viewmodel.ViewBindingAdapters.setFakeBold(this.titleText, titleBold);
        }
    }

    /**
     * Called through clickListener with id 1, which this method does not use; the fields are read
     * into locals so a concurrent setter cannot change them between the null check and the call.
     */
    @Override
    public final void handleClick(int viewId, View v) {
        // localize variables for thread safety
        // fragment
        com.sankuai.erp.retail.business.fragment.StockChooseGoodsCardFragment fragment = this.fragment;
        // goodsCategory
        com.sankuai.erp.retail.business.data.bean.goods.GoodsCategoryItem goodsCategory = this.goodsCategory;
        // fragment != null
        boolean fragmentJavaLangObjectNull = false;


        fragmentJavaLangObjectNull = (fragment) != (null);
        // With no fragment set the tap does nothing; a null row item is still passed to
        // selectCategory.
        if (fragmentJavaLangObjectNull) {


            fragment.selectCategory(goodsCategory);
        }
    }

}
