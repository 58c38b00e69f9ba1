/*
 * Concrete binding for a category-choosing dialog layout. Two observable strings fill two
 * TextViews, and a click on the ImageView dismisses the dialog given as the handler variable. Each
 * setter stores its variable, ORs a bit into dirtyFlags and requests a rebind. executeBindings
 * swaps the flags out and updates only the views whose bits are set. categoryTitle and
 * categoryName are registered as local fields 0 and 1, so a set() on either reaches the matching
 * bit through onFieldChange. The recycler view is only located and handed to the parent; nothing
 * here binds it.
 */
package com.sankuai.erp.retail.business.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.ui.widget.AutoFitRecyclerView;
import com.sankuai.erp.retail.business.BR2;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.generated.callback.ClickListener;
import com.sankuai.erp.retail.business.goods.dialog.ChooseCategoryDialog;
import com.sankuai.erp.retail.business.viewmodel.ViewBindingAdapters;

public class ChooseCategoryBinding2 extends ChooseCategoryBinding implements ClickListener.ClickHandler {
    /**
     * PatchProxy hook that every patch check in this class consults.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    
    private static ViewDataBinding.IncludedLayouts includedLayouts;
    
    private static SparseIntArray viewIdToIndex;
    
    /**
     * ImageView taken from binding slot 2 and kept here for the press-alpha and click bindings.
     */
    private ImageView mboundView1;
    /**
     * Pending-update bits, guarded by synchronized(this): 0x1 categoryTitle, 0x2 categoryName, 0x4
     * chooseDialog, 0x8 full rebind.
     */
    private long dirtyFlags;

    /**
     * Click callback for mboundView1, created once in the constructor.
     */
    private View.OnClickListener clickCallback;
    
    static {
        // If PatchProxy reports a replacement, viewIdToIndex stays null and no view is looked up
        // by id.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "eca79675d0132a4b6f7a3c1b4deea519", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "eca79675d0132a4b6f7a3c1b4deea519", new Class[0], Void.TYPE);
        } else {
            includedLayouts = null;
            // Only the recycler view is found by its id, and it goes into slot 4, after slots 0 to
            // 3.
            viewIdToIndex = new SparseIntArray();
            viewIdToIndex.put(R.id.rv_choose_category_list, 4);
        }
    }
    
    /**
     * Maps the layout into a five-slot array and delegates; the array constructor does all the
     * setup.
     */
    public ChooseCategoryBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includedLayouts, viewIdToIndex));
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root}, this, changeQuickRedirect, false, "5dbf7be4dfc794e445ac14af7da81fde", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root}, this, changeQuickRedirect, false, "5dbf7be4dfc794e445ac14af7da81fde", new Class[]{DataBindingComponent.class, View.class}, Void.TYPE);
            return;
        }
    }
    
    public ChooseCategoryBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 2 covers the two observable strings. The parent receives slot 0
        // (RelativeLayout), slot 4 (recycler) and slots 3 and 1 (TextViews), in that order.
        super(bindingComponent, root, 2, (RelativeLayout) bindings[0], (AutoFitRecyclerView) bindings[4], (TextView) bindings[3], (TextView) bindings[1]);
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, bindings}, this, changeQuickRedirect, false, "8b27aa61935e666c8080aec2cb50f6be", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, bindings}, this, changeQuickRedirect, false, "8b27aa61935e666c8080aec2cb50f6be", new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE);
            return;
        }
        // All bits stay set until invalidateAll narrows them to 0x8 at the end of this
        // constructor.
        this.dirtyFlags = -1L;
        this.mboundView1 = (ImageView) bindings[2];
        // Clears the tags that mapBindings used to find the bound views.
        this.mboundView1.setTag(null);
        this.rootLayout.setTag(null);
        this.emptyView.setTag(null);
        this.titleView.setTag(null);
        // setRootTag links the root to this binding. The ClickListener built next gets this
        // handler and source id 1; handleClick does not check the id because there is one
        // callback.
        setRootTag(root);
        // listeners
        this.clickCallback = new ClickListener(this, 1);
        invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e9517292b77fa4bdd03f5a0165c404b3", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e9517292b77fa4bdd03f5a0165c404b3", new Class[0], Void.TYPE);
            return;
        }
        synchronized(this) {
            // Assigns rather than ORs, because every mask in executeBindings includes 0x8.
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }
    
    @Override
    public boolean hasPendingBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "927efe9fc48c1b4c69c76419bc9062ff", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "927efe9fc48c1b4c69c76419bc9062ff", new Class[0], Boolean.TYPE);
        }
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        if (PatchProxy.isSupport(new Object[]{new Integer(variableId), variable}, this, changeQuickRedirect, false, "25adcea42df8587f806ea5dd6c369b03", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(variableId), variable}, this, changeQuickRedirect, false, "25adcea42df8587f806ea5dd6c369b03", new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE);
        }
        // Unknown ids return false, and a wrong type for a known id fails at the cast. The element
        // type of ObservableField<String> is not checked there, so a non-String value would only
        // fail when executeBindings reads it as a String.
        boolean variableSet = true;
        if (BR2.categoryTitle == variableId) {
            setCategoryTitle((android.databinding.ObservableField<java.lang.String>) variable);
        }
        else if (BR2.categoryName == variableId) {
            setCategoryName((android.databinding.ObservableField<java.lang.String>) variable);
        }
        else if (BR2.handler == variableId) {
            // The layout's handler variable is the dialog that a click dismisses.
            setChooseDialog((ChooseCategoryDialog) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
    
    @Override
    public void setCategoryTitle(android.databinding.ObservableField<java.lang.String> CategoryTitle) {
        if (PatchProxy.isSupport(new Object[]{CategoryTitle}, this, changeQuickRedirect, false, "e94c1cae77a6a484045c04b6c3f35a2f", 4611686018427387904L, new Class[]{android.databinding.ObservableField.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{CategoryTitle}, this, changeQuickRedirect, false, "e94c1cae77a6a484045c04b6c3f35a2f", new Class[]{android.databinding.ObservableField.class}, Void.TYPE);
            return;
        }
        // Moves the change listener to the new ObservableField under local field 0, and null just
        // unregisters. Later set() calls then reach onFieldChange.
        updateRegistration(0, CategoryTitle);
        this.categoryTitle = CategoryTitle;
        synchronized(this) {
            // Bit 0x1 drives emptyView's text in executeBindings.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR2.categoryTitle);
        super.requestRebind();
    }
    
    @Override
    public void setCategoryName(android.databinding.ObservableField<java.lang.String> CategoryName) {
        if (PatchProxy.isSupport(new Object[]{CategoryName}, this, changeQuickRedirect, false, "9b0e72a6d7f03cbab238f0c43654d25f", 4611686018427387904L, new Class[]{android.databinding.ObservableField.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{CategoryName}, this, changeQuickRedirect, false, "9b0e72a6d7f03cbab238f0c43654d25f", new Class[]{android.databinding.ObservableField.class}, Void.TYPE);
            return;
        }
        // Local field 1; its bit 0x2 drives titleView's text.
        updateRegistration(1, CategoryName);
        this.categoryName = CategoryName;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR2.categoryName);
        super.requestRebind();
    }
    
    @Override
    public void setChooseDialog(com.sankuai.erp.retail.business.goods.dialog.ChooseCategoryDialog ChooseDialog) {
        if (PatchProxy.isSupport(new Object[]{ChooseDialog}, this, changeQuickRedirect, false, "8cdc6c191e97882c3ed029939244787c", 4611686018427387904L, new Class[]{com.sankuai.erp.retail.business.goods.dialog.ChooseCategoryDialog.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ChooseDialog}, this, changeQuickRedirect, false, "8cdc6c191e97882c3ed029939244787c", new Class[]{com.sankuai.erp.retail.business.goods.dialog.ChooseCategoryDialog.class}, Void.TYPE);
            return;
        }
        this.chooseDialog = ChooseDialog;
        synchronized(this) {
            // No view update tests bit 0x4, because handleClick reads chooseDialog when the click
            // happens.
            dirtyFlags |= 0x4L;
        }
        // Notifies with BR2.handler, the same id that setVariable maps to this setter.
        notifyPropertyChanged(BR2.handler);
        super.requestRebind();
    }
    
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(localFieldId), object, new Integer(fieldId)}, this, changeQuickRedirect, false, "e37b9fd338d85440a2814e6f841a5faf", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(localFieldId), object, new Integer(fieldId)}, this, changeQuickRedirect, false, "e37b9fd338d85440a2814e6f841a5faf", new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Boolean.TYPE);
        }
        // Ids follow the updateRegistration calls: 0 is categoryTitle and 1 is categoryName. Any
        // other id returns false.
        switch (localFieldId) {
            case 0 :
                return onSubtitleChanged((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onTitleChanged((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onSubtitleChanged(android.databinding.ObservableField<java.lang.String> categoryTitle, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{categoryTitle, new Integer(fieldId)}, this, changeQuickRedirect, false, "bb081fab2613ee0ca72d1adf24c5ae11", 4611686018427387904L, new Class[]{android.databinding.ObservableField.class, Integer.TYPE}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{categoryTitle, new Integer(fieldId)}, this, changeQuickRedirect, false, "bb081fab2613ee0ca72d1adf24c5ae11", new Class[]{android.databinding.ObservableField.class, Integer.TYPE}, Boolean.TYPE);
        }
        // Only BR2._all, the id a value change arrives with, marks bit 0x1. Returning true lets
        // the base class request the rebind.
        if (fieldId == BR2._all) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onTitleChanged(android.databinding.ObservableField<java.lang.String> categoryName, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{categoryName, new Integer(fieldId)}, this, changeQuickRedirect, false, "b6cf23acb00c48b4596ececf9a579a4d", 4611686018427387904L, new Class[]{android.databinding.ObservableField.class, Integer.TYPE}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{categoryName, new Integer(fieldId)}, this, changeQuickRedirect, false, "b6cf23acb00c48b4596ececf9a579a4d", new Class[]{android.databinding.ObservableField.class, Integer.TYPE}, Boolean.TYPE);
        }
        // Same rule for categoryName, but marking bit 0x2.
        if (fieldId == BR2._all) {
            synchronized(this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    
    @Override
    public void executeBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4a72c5236207c1897b68ef2e512fd82b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4a72c5236207c1897b68ef2e512fd82b", new Class[0], Void.TYPE);
            return;
        }
        long dirtyFlags = 0;
        synchronized(this) {
            // Swapping under the lock means a setter that runs during this bind schedules a new
            // pass rather than being cleared.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String categoryTitleGet = null;
        java.lang.String categoryNameGet = null;
        android.databinding.ObservableField<java.lang.String> categoryTitle = this.categoryTitle;
        android.databinding.ObservableField<java.lang.String> categoryName = this.categoryName;
        com.sankuai.erp.retail.business.goods.dialog.ChooseCategoryDialog chooseDialog = this.chooseDialog;
        
        // 0x9 = 0x8 | 0x1. A null field leaves the text null, so emptyView ends up empty.
        if ((dirtyFlags & 0x9L) != 0) {
            if (categoryTitle != null) {
                categoryTitleGet = categoryTitle.get();
            }
        }
        // 0xa = 0x8 | 0x2, handled the same way; for example, set("Fruit") on categoryName leads
        // to titleView showing Fruit.
        if ((dirtyFlags & 0xaL) != 0) {
            if (categoryName != null) {
                categoryNameGet = categoryName.get();
            }
        }
        // Static setup, needed only on a full rebind: the ImageView gets press alpha 0.5f and the
        // click callback.
        if ((dirtyFlags & 0x8L) != 0) {
            ViewBindingAdapters.setPressAlpha(this.mboundView1, 0.5f);
            ViewBindingAdapters.setOnNoDoubleClick(this.mboundView1, this.clickCallback, 0);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            // categoryTitle's text goes into emptyView.
            TextViewBindingAdapter.setText(this.emptyView, categoryTitleGet);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            // categoryName's text goes into titleView.
            TextViewBindingAdapter.setText(this.titleView, categoryNameGet);
        }
    }
    // callback impls
    @Override
    public final void handleClick(int sourceId, android.view.View callbackArg_0) {
        // The field is read at click time, so the latest setChooseDialog applies. A null dialog
        // makes the click do nothing.
        com.sankuai.erp.retail.business.goods.dialog.ChooseCategoryDialog dialog = this.chooseDialog;
        // dialog != null
        boolean chooseDialogJavaLangObjectNull = false;
        if ((dialog) != (null)) {
            chooseDialogJavaLangObjectNull = true;
        }
        if (chooseDialogJavaLangObjectNull) {
            dialog.dismiss();
        }
    }
}
