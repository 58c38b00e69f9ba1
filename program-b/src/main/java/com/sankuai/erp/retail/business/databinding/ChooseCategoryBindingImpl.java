/*
 * Binds one category row in a category-choosing dialog, made of a container LinearLayout, a label
 * TextView and an icon ImageView. Three variables arrive through setVariable or the typed setters:
 * the category, the dialog, and an ObservableLong holding the selected id. Each setter sets its
 * own dirty bit and requests a rebind. executeBindings later takes and clears those bits, shows
 * the category name in the label, and shows the icon only when the category id equals the selected
 * id. On a full refresh it also installs press alpha and click handling, and a click reaches
 * handleClick, which passes the category to the dialog.
 */
package com.sankuai.erp.retail.business.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.BR2;
import com.sankuai.erp.retail.business.generated.callback.ClickListener;

public class ChooseCategoryBindingImpl extends CategoryDialogBinding implements ClickListener.ClickHandler {
    /**
     * Every PatchProxy check in this class uses this static redirect handle, including the check
     * in the static initializer.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @Nullable
    private static ViewDataBinding.IncludedLayouts includes; //包含、重用、合并图层的标签
    @Nullable
    private static SparseIntArray viewIds;  //用于无标记的视图

    static {
        // Both tables stay null, so mapBindings has no id table and finds the row's three views
        // only through their binding tags.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "dfdacafa31410cdbc8d096a96c675929", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "dfdacafa31410cdbc8d096a96c675929", new Class[0], Void.TYPE);
        } else {
            includes = null;
            viewIds = null;
        }
    }

    /**
     * Holds the pending work as bits: 0x1 for the selected id, 0x2 for the category, 0x4 for the
     * dialog and 0x8 for a full refresh. It is read and written only under synchronized(this).
     */
    private long dirtyFlags;

    private ImageView iconView;
    private LinearLayout containerLayout;

    // 持有监听器的引用，用于为特定视图绑定监听事件
    private View.OnClickListener clickListener;

    /**
     * This constructor maps the row's three views (indices 0 to 2) and delegates to the array
     * constructor. Because Java requires the this(...) call first, the PatchProxy check here runs
     * only after that constructor has finished.
     */
    public ChooseCategoryBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3 /* numBindings */, includes, viewIds));
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root}, this, changeQuickRedirect, false, "0431816c104a452048033cc9905d9e06", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root}, this, changeQuickRedirect, false, "0431816c104a452048033cc9905d9e06", new Class[]{DataBindingComponent.class, View.class}, Void.TYPE);
            return;
        }
    }

    /**
     * Receives the mapped views: index 0 is the root container, index 1 is the label handed to the
     * superclass, and index 2 is the icon. The 1 passed to super is the number of observable
     * fields, matching the single ObservableLong that setSelectedId registers at local id 0.
     */
    public ChooseCategoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (TextView) bindings[1]
        );
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, bindings}, this, changeQuickRedirect, false, "c30c6f2276e452e706e85a7f3420e3ae", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, bindings}, this, changeQuickRedirect, false, "c30c6f2276e452e706e85a7f3420e3ae", new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE);
            return;
        }
        // The flags start as all ones, and invalidateAll at the end replaces them with 0x8. That
        // value is in every mask, so the first executeBindings runs every branch.
        this.dirtyFlags = -1L;
        this.containerLayout = (LinearLayout) bindings[0];
        // Clearing each mapped view's tag removes the binding tag that mapBindings used to find
        // it.
        this.containerLayout.setTag(null);
        this.iconView = (ImageView) bindings[2];
        this.iconView.setTag(null);
        this.label.setTag(null);
        // setRootTag links the root view back to this binding.
        setRootTag(root);
        // listeners
        this.clickListener = new ClickListener(this, 1);
        // This call must come after the views and clickListener are assigned, because the full
        // refresh it requests reads containerLayout, iconView, label and clickListener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d87b546bd73e67d4fca96d40a883cb92", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d87b546bd73e67d4fca96d40a883cb92", new Class[0], Void.TYPE);
            return;
        }
        // The flags are replaced rather than ORed: 0x8 alone marks a full refresh, and every mask
        // in executeBindings includes it.
        synchronized (this) {
            this.dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6f99b311867e54469aa5e3dd7839bdbb", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6f99b311867e54469aa5e3dd7839bdbb", new Class[0], Boolean.TYPE)).booleanValue();
        }
        synchronized (this) {
            // Any set bit counts as pending, including the dialog bit 0x4, which no view reads.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (PatchProxy.isSupport(new Object[]{new Integer(variableId), variable}, this, changeQuickRedirect, false, "17082ca0bdd75bce6bbeae79dba3f0d7", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(variableId), variable}, this, changeQuickRedirect, false, "17082ca0bdd75bce6bbeae79dba3f0d7", new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE)).booleanValue();
        }
        // Returns false for an id other than category, dialog or selectedId, so the caller knows
        // the variable was not taken. A value of the wrong type for a known id fails at the cast.
        boolean variableSet = true;
        if (BR2.category == variableId) {
            setCategory((com.sankuai.erp.retail.business.data.bean.goods.GoodsCategory) variable);
        } else if (BR2.dialog == variableId) {
            setDialog((com.sankuai.erp.retail.business.goods.dialog.ChooseCategoryDialog) variable);
        } else if (BR2.selectedId == variableId) {
            setSelectedId((android.databinding.ObservableLong) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setCategory(@Nullable com.sankuai.erp.retail.business.data.bean.goods.GoodsCategory Category) {
        if (PatchProxy.isSupport(new Object[]{Category}, this, changeQuickRedirect, false, "174150677c3170a48c80aca08144d933", 4611686018427387904L, new Class[]{com.sankuai.erp.retail.business.data.bean.goods.GoodsCategory.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Category}, this, changeQuickRedirect, false, "174150677c3170a48c80aca08144d933", new Class[]{com.sankuai.erp.retail.business.data.bean.goods.GoodsCategory.class}, Void.TYPE);
            return;
        }
        // The field is stored before bit 0x2 is set, so the rebind requested below reads the new
        // category.
        this.category = Category;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR2.category);
        super.requestRebind();
    }

    public void setDialog(@Nullable com.sankuai.erp.retail.business.goods.dialog.ChooseCategoryDialog Dialog) {
        if (PatchProxy.isSupport(new Object[]{Dialog}, this, changeQuickRedirect, false, "23304e003117ba94bd5f3a532d56135e", 4611686018427387904L, new Class[]{com.sankuai.erp.retail.business.goods.dialog.ChooseCategoryDialog.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Dialog}, this, changeQuickRedirect, false, "23304e003117ba94bd5f3a532d56135e", new Class[]{com.sankuai.erp.retail.business.goods.dialog.ChooseCategoryDialog.class}, Void.TYPE);
            return;
        }
        // The dialog bit 0x4 appears in none of executeBindings' masks, because the dialog is only
        // read at click time in handleClick.
        this.categoryDialog = Dialog;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR2.dialog);
        super.requestRebind();
    }

    public void setSelectedId(@Nullable android.databinding.ObservableLong SelectedId) {
        if (PatchProxy.isSupport(new Object[]{SelectedId}, this, changeQuickRedirect, false, "b464c348167153af7fb01a71457489ab", 4611686018427387904L, new Class[]{android.databinding.ObservableLong.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{SelectedId}, this, changeQuickRedirect, false, "b464c348167153af7fb01a71457489ab", new Class[]{android.databinding.ObservableLong.class}, Void.TYPE);
            return;
        }
        // updateRegistration at local id 0 moves the change listener from any previous
        // ObservableLong to this one, so later changes to it arrive in onFieldChange.
        updateRegistration(0, SelectedId);
        this.longValue = SelectedId;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR2.selectedId);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(localFieldId), object, new Integer(fieldId)}, this, changeQuickRedirect, false, "fb93df23be5563edc88b15d8b63e53b5", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(localFieldId), object, new Integer(fieldId)}, this, changeQuickRedirect, false, "fb93df23be5563edc88b15d8b63e53b5", new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        }
        // Only local id 0, the selected id, is registered, so any other id returns false.
        switch (localFieldId) {
            case 0:
                return onSelectedIdChanged((android.databinding.ObservableLong) object, fieldId);
        }
        return false;
    }

    private boolean onSelectedIdChanged(android.databinding.ObservableLong SelectedId, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{SelectedId, new Integer(fieldId)}, this, changeQuickRedirect, false, "2d6d13506b962b85e5284344a5d0944f", 4611686018427387904L, new Class[]{android.databinding.ObservableLong.class, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{SelectedId, new Integer(fieldId)}, this, changeQuickRedirect, false, "2d6d13506b962b85e5284344a5d0944f", new Class[]{android.databinding.ObservableLong.class, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        }
        // Only a whole-object change (BR2._all) sets bit 0x1 and returns true. Any other fieldId
        // leaves the flags unchanged and returns false.
        if (fieldId == BR2._all) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "31df6fc55e44d6773e966b1c7ca5b62f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "31df6fc55e44d6773e966b1c7ca5b62f", new Class[0], Void.TYPE);
            return;
        }
        // The flags are copied and cleared under the lock, so a setter that runs during this pass
        // sets fresh bits and requests another rebind.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The fields are copied into locals so that every branch below works from the same values.
        com.sankuai.erp.retail.business.data.bean.goods.GoodsCategory category = this.category;
        int idViewVisibility = 0;
        android.databinding.ObservableLong selectedId = this.longValue;
        java.lang.Long categoryId = null;
        java.lang.String categoryName = null;
        com.sankuai.erp.retail.business.goods.dialog.ChooseCategoryDialog categoryDialog = this.categoryDialog;

        boolean selectedFlag = false;
        // The mask 0xb covers a full refresh, the category or the selected id, since any of these
        // can change whether the icon shows.
        if ((dirtyFlags & 0xbL) != 0) {
            if (category != null) {
                // read category.id
                categoryId = category.getId();
            }

            // read selectedId.get()
            long selectedIdGet = 0;
            // read ViewDataBinding.safeUnbox(categoryId)
            long viewDataBindingSafeUnbox = 0;  //安全转型
            // A null selectedId and a null category id both fall back to 0, so with neither set
            // the sides match and the icon shows. For example, selected 12 with category id 12
            // gives VISIBLE, while selected 12 with id 7 gives INVISIBLE.
            if (selectedId != null) {
                // read selectedId.get()
                selectedIdGet = selectedId.get();
            }
            if (categoryId != null) {
                // read ViewDataBinding.safeUnbox(categoryId)
                viewDataBindingSafeUnbox = ViewDataBinding.safeUnbox(categoryId);
            }
            selectedFlag = (selectedIdGet) == (viewDataBindingSafeUnbox);

            if ((dirtyFlags & 0xbL) != 0) {
                if (selectedFlag) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }


            // read selectedFlag ? View.VISIBLE : View.INVISIBLE
            idViewVisibility = selectedFlag ? View.VISIBLE : View.INVISIBLE;
        }
        // The mask 0xa covers a full refresh or the category. The name depends only on the
        // category, so a change to the selected id leaves the label untouched.
        if ((dirtyFlags & 0xaL) != 0) {

            if (category != null) {
                // read category.name
                categoryName = category.getName();
            }
        }
        // Press alpha 0.5 and the click handler depend on no variable, so they are installed only
        // on a full refresh (0x8), such as the first pass after construction.
        if ((dirtyFlags & 0x8L) != 0) {
            com.sankuai.erp.retail.business.viewmodel.ViewBindingAdapters.setPressAlpha(this.containerLayout, 0.5f);
            com.sankuai.erp.retail.business.viewmodel.ViewBindingAdapters.setOnNoDoubleClick(this.containerLayout, this.clickListener, 0);
        }
        if ((dirtyFlags & 0xbL) != 0) {
            // INVISIBLE rather than GONE keeps the icon's space in the row, so the label does not
            // shift when the selection moves.
            this.iconView.setVisibility(idViewVisibility);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            // When no category is set, categoryName stays null and is passed to
            // TextViewBindingAdapter.setText as is.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.label, categoryName);
        }
    }

    // Listener Stub Implementations
    @Override
    public final void handleClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        // category
        com.sankuai.erp.retail.business.data.bean.goods.GoodsCategory category = this.category;
        // categoryDialog != null
        boolean categoryDialogJavaLangObjectNull = false;
        // categoryDialog
        com.sankuai.erp.retail.business.goods.dialog.ChooseCategoryDialog categoryDialog = this.categoryDialog;
        // The dialog is read once into a local, so a click before setDialog, or after it is set to
        // null, does nothing. sourceId is not checked because only one listener, with id 1,
        // exists. The category is passed on even when it is null.
        categoryDialogJavaLangObjectNull = (categoryDialog) != (null);
        if (categoryDialogJavaLangObjectNull) {
            categoryDialog.onCategoryClick(category);
        }
    }
}
