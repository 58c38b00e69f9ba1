/*
 * Binds the goods category edit dialog layout: it finds seven views under the root, sets the title
 * from the bound GoodsCategory and wires the close, cancel and confirm views to the bound
 * GoodsCategoryDialog. Setters store a variable, set its bit in dirtyFlags under the object lock
 * and request a rebind. executeBindings later takes and clears those bits and updates only the
 * views they cover. Clicks return through handleClick with the source id given to each
 * ClickListener and act on whatever dialog is bound at that moment. Each constructor, the static
 * block and every method except handleClick and onFieldChange first offers the call to PatchProxy,
 * which runs accessDispatch in place of the body when isSupport is true.
 */
package com.sankuai.erp.retail.business.databinding;

import android.content.res.Resources;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.BR2;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.data.bean.goods.GoodsCategory;

public class GoodsCategoryEditBinding extends GoodsCategoryDialogBinding implements com.sankuai.erp.retail.business.generated.callback.ClickListener.ClickHandler {
    public static ChangeQuickRedirect patchRedirect21;
    /**
     * Stays null, so mapBindings is given no included layouts to resolve.
     */
    private static ViewDataBinding.IncludedLayouts includedLayouts;
    /**
     * Maps view ids to slots of the bindings array; only the name field and the divider are
     * listed, at slots 5 and 6, while slots 0 to 4 used below are not in this map.
     */
    private static SparseIntArray idIndexMap;
    /**
     * Pending-work bits, read and written inside synchronized(this) after construction; the
     * constructor's -1 is replaced by invalidateAll before any binding pass.
     */
    private long dirtyFlags;
    private ImageView closeIcon;
    /**
     * Each listener is a ClickListener carrying this binding and the source id that handleClick
     * switches on.
     */
    private View.OnClickListener closeIconListener;
    private TextView cancelButton;
    private View.OnClickListener cancelListener;
    private TextView confirmButton;
    private View.OnClickListener confirmListener;

    static {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect21, true, "bf9a30b08bd92d6307bdc22a7f406262", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, patchRedirect21, true, "bf9a30b08bd92d6307bdc22a7f406262", new Class[0], Void.TYPE);
        } else {
            includedLayouts = null;
            idIndexMap = new SparseIntArray();
            idIndexMap.put(R.id.et_edit_category_name, 5);
            idIndexMap.put(R.id.v_edit_category_divider, 6);
        }
    }

    public GoodsCategoryEditBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills a 7-slot array, one past the highest slot 6, which the three-argument
        // constructor then unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includedLayouts, idIndexMap));
        // This check runs only after this(...) has returned, so the three-argument constructor has
        // already done its work either way.
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root}, this, patchRedirect21, false, "9cffd932a2b0fb2941eac40ca11e9e69", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root}, this, patchRedirect21, false, "9cffd932a2b0fb2941eac40ca11e9e69", new Class[]{DataBindingComponent.class, View.class}, Void.TYPE);
        }
    }
    public GoodsCategoryEditBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 5, 0, 1 and 6 go to the superclass as its EditText, RelativeLayout, TextView and
        // View, with zero observable local fields, which is why onFieldChange never has anything
        // to handle.
        super(bindingComponent, root, 0
            , (EditText) bindings[5]
            , (RelativeLayout) bindings[0]
            , (TextView) bindings[1]
            , (View) bindings[6]
            );
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, bindings}, this, patchRedirect21, false, "2c3ede3e674ae783ba3631dbccf81b0d", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, bindings}, this, patchRedirect21, false, "2c3ede3e674ae783ba3631dbccf81b0d", new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE);
        } else {
            // -1 sets every bit; invalidateAll at the end narrows it to 0x4.
            this.dirtyFlags = -1;
            this.closeIcon = (ImageView) bindings[2];
            this.closeIcon.setTag(null);
            this.cancelButton = (TextView) bindings[3];
            this.cancelButton.setTag(null);
            this.confirmButton = (TextView) bindings[4];
            this.confirmButton.setTag(null);
            this.rowLayout.setTag(null);
            this.titleText.setTag(null);
            setRootTag(root);
            // listeners
            this.closeIconListener = new com.sankuai.erp.retail.business.generated.callback.ClickListener(this, 1);
            this.cancelListener = new com.sankuai.erp.retail.business.generated.callback.ClickListener(this, 2);
            this.confirmListener = new com.sankuai.erp.retail.business.generated.callback.ClickListener(this, 3);
            // Schedules the first pass with only 0x4 set, which also satisfies the 0x5 title mask.
            invalidateAll();
        }
    }
    @Override
    public void invalidateAll() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect21, false, "7a2077d338be274d0f6001dc8e834265", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect21, false, "7a2077d338be274d0f6001dc8e834265", new Class[0], Void.TYPE);
        } else {
            synchronized(this) {
                    // Assignment rather than OR drops any pending 0x1 or 0x2 bits, but nothing is
                    // skipped: 0x4 alone reruns both branches of executeBindings, and 0x2 drives
                    // no view.
                    dirtyFlags = 0x4L;
            }
            requestRebind();
        }
    }
    @Override
    public boolean hasPendingBindings() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect21, false, "68feab7814da476ecc19173ceba1a17f", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect21, false, "68feab7814da476ecc19173ceba1a17f", new Class[0], Boolean.TYPE)).booleanValue();
        } else {
            synchronized(this) {
                // True while any bit waits for executeBindings, which resets dirtyFlags to 0.
                if (dirtyFlags != 0) {
                    return true;
                }
            }
            return false;
        }
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (PatchProxy.isSupport(new Object[]{new Integer(variableId), variable}, this, patchRedirect21, false, "fb9d5e8a0c1db8411bd7428df132c171", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(variableId), variable}, this, patchRedirect21, false, "fb9d5e8a0c1db8411bd7428df132c171", new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE)).booleanValue();
        } else {
            boolean variableSet = true;
            // Ids are compared with BR2 constants; an id matching neither leaves the binding
            // untouched and returns false.
            if (BR2.category == variableId) {
                setCategory((com.sankuai.erp.retail.business.data.bean.goods.GoodsCategory) variable);
            }
            else if (BR2.categoryDialog == variableId) {
                setCategoryDialog((com.sankuai.erp.retail.business.goods.dialog.GoodsCategoryDialog) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
        }
    }
    @Override
    public void setCategory(com.sankuai.erp.retail.business.data.bean.goods.GoodsCategory Category) {
        if (PatchProxy.isSupport(new Object[]{Category}, this, patchRedirect21, false, "ea678f2eb320acbb13f45dcff96e4a5b", 4611686018427387904L, new Class[]{com.sankuai.erp.retail.business.data.bean.goods.GoodsCategory.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Category}, this, patchRedirect21, false, "ea678f2eb320acbb13f45dcff96e4a5b", new Class[]{com.sankuai.erp.retail.business.data.bean.goods.GoodsCategory.class}, Void.TYPE);
        } else {
            // Stored before the bit is set, so the pass started by requestRebind reads this value;
            // for example setCategory(null) leaves flags 0x1, and the next pass shows the add-name
            // title without rebinding the listeners.
            this.category = Category;
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(BR2.category);
            super.requestRebind();
        }
    }
    @Override
    public void setCategoryDialog(com.sankuai.erp.retail.business.goods.dialog.GoodsCategoryDialog CategoryDialog) {
        if (PatchProxy.isSupport(new Object[]{CategoryDialog}, this, patchRedirect21, false, "d55d9319f51d4f9cdf7ed59328c38a2d", 4611686018427387904L, new Class[]{com.sankuai.erp.retail.business.goods.dialog.GoodsCategoryDialog.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{CategoryDialog}, this, patchRedirect21, false, "d55d9319f51d4f9cdf7ed59328c38a2d", new Class[]{com.sankuai.erp.retail.business.goods.dialog.GoodsCategoryDialog.class}, Void.TYPE);
        } else {
            // Bit 0x2 has no branch in executeBindings: the dialog matters only when a click
            // arrives and handleClick reads this field.
            this.categoryDialog = CategoryDialog;
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            notifyPropertyChanged(BR2.categoryDialog);
            super.requestRebind();
        }
    }
    @Override
    public void executeBindings() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect21, false, "51266a6265b60c57c839d6d62f2fd0a3", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect21, false, "51266a6265b60c57c839d6d62f2fd0a3", new Class[0], Void.TYPE);
        } else {
            // dirty bits: 0x1 category, 0x2 categoryDialog, 0x4 initial bind
            long dirtyFlags = 0;
            // Taking and zeroing the bits in one locked step means a setter that runs during this
            // pass leaves its bit for the next pass instead of losing it.
            synchronized(this) {
                dirtyFlags = this.dirtyFlags;
                this.dirtyFlags = 0;
            }
        com.sankuai.erp.retail.business.data.bean.goods.GoodsCategory category = this.category;
        java.lang.String categoryNameGetAndEmptyCheckString = null;
        com.sankuai.erp.retail.business.goods.dialog.GoodsCategoryDialog categoryDialog = this.categoryDialog;
        boolean categoryNameEmptyJavaLangObjectNull = false;

        // 0x5 covers a category change and the initial bind, so the title is computed on the first
        // pass even when no category has been set.
        if ((dirtyFlags & 0x5L) != 0) {
                // The test is on the category object, not its name: any non-null category gets the
                // rename title.
                if (category == null) {
                    // category null
                    categoryNameEmptyJavaLangObjectNull = true;
                } else {
                    // category not null
                    categoryNameEmptyJavaLangObjectNull = false;
                }
            if((dirtyFlags & 0x5L) != 0) {
                if(categoryNameEmptyJavaLangObjectNull) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
                Resources resources;
                int titleResId;
                // Worked case: a first pass with no category set has flags 0x4 and category null,
                // giving business_goods_add_category_name; after setCategory(c) with c non-null,
                // flags 0x1 pick business_goods_rename.
                if (categoryNameEmptyJavaLangObjectNull) {
                    resources = titleText.getResources();
                    titleResId = R.string.business_goods_add_category_name;
                } else {
                    resources = titleText.getResources();
                    titleResId = R.string.business_goods_rename;
                }
                // The string is resolved through titleText's own Resources.
                categoryNameGetAndEmptyCheckString = resources.getString(titleResId);
        }

        // Press alpha and the click listeners depend on no variable, so they are applied only on a
        // 0x4 pass: the first one and any later invalidateAll.
        if ((dirtyFlags & 0x4L) != 0) {
                    com.sankuai.erp.retail.business.viewmodel.ViewBindingAdapters.setPressAlpha(this.closeIcon, 0.5f);
                    com.sankuai.erp.retail.business.viewmodel.ViewBindingAdapters.setOnNoDoubleClick(this.closeIcon, this.closeIconListener, 0);
                    com.sankuai.erp.retail.business.viewmodel.ViewBindingAdapters.setPressAlpha(this.cancelButton, 0.5f);
                    com.sankuai.erp.retail.business.viewmodel.ViewBindingAdapters.setOnNoDoubleClick(this.cancelButton, this.cancelListener, 0);
                    com.sankuai.erp.retail.business.viewmodel.ViewBindingAdapters.setPressAlpha(this.confirmButton, 0.5f);
                    com.sankuai.erp.retail.business.viewmodel.ViewBindingAdapters.setOnNoDoubleClick(this.confirmButton, this.confirmListener, 0);
        }
        // Same mask as the computation above, so the title is set only on passes that computed the
        // string.
        if ((dirtyFlags & 0x5L) != 0) {
                TextViewBindingAdapter.setText(this.titleText, categoryNameGetAndEmptyCheckString);
        }
        }
    }
    // Listener Stub Implementations
    @Override
    public final void handleClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the id given to the ClickListener in the constructor: 1 close icon, 2
        // cancel, 3 confirm.
        switch(sourceId) {
            case 1:
            {
                // categoryDialog != null
                boolean categoryDialogJavaLangObjectNull = false;
                // categoryDialog
                com.sankuai.erp.retail.business.goods.dialog.GoodsCategoryDialog categoryDialog = this.categoryDialog;

                categoryDialogJavaLangObjectNull = (categoryDialog) != (null);
                // With no dialog bound, the click does nothing.
                if (categoryDialogJavaLangObjectNull) {
                    categoryDialog.dismiss();
                }
                break;
            }
            case 2:
            {
                // categoryDialog != null
                boolean categoryDialogJavaLangObjectNull = false;
                // categoryDialog
                com.sankuai.erp.retail.business.goods.dialog.GoodsCategoryDialog categoryDialog = this.categoryDialog;

                categoryDialogJavaLangObjectNull = (categoryDialog) != (null);
                if (categoryDialogJavaLangObjectNull) {
                    categoryDialog.dismiss();
                }
                break;
            }
            case 3:
            {
                // categoryDialog != null
                boolean categoryDialogJavaLangObjectNull = false;
                // categoryDialog
                com.sankuai.erp.retail.business.goods.dialog.GoodsCategoryDialog categoryDialog = this.categoryDialog;

                categoryDialogJavaLangObjectNull = (categoryDialog) != (null);
                if (categoryDialogJavaLangObjectNull) {
                    // Confirm calls submit rather than dismiss; this binding does not dismiss the
                    // dialog itself.
                    categoryDialog.submit();
                }
                break;
            }
            // Unknown ids are ignored.
            default:
                break;
        }
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable local fields were registered (count 0), so no field change ever calls for
        // a rebind.
        return false;
    }
}
