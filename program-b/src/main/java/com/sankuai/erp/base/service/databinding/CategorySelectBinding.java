/*
 * Binds one row of a category list: a text view shows the category's name, and an image view is
 * visible only when the selected id in an observable field equals that category's id. Setters
 * store a variable, raise a bit in dirtyFlags and request a rebind. Value changes inside the
 * observed field reach onFieldChange, which raises the same bit. executeBindings later takes and
 * clears the bits under the object lock and updates only the views those bits affect. Each method
 * first asks PatchProxy whether a redirect is registered and, if so, passes the call to it instead
 * of running its own body.
 */
package com.sankuai.erp.base.service.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.BR2;
import com.sankuai.erp.base.service.passport.bean.Category;

public class CategorySelectBinding extends RegisterCategoryListBinding {
    /**
     * Shared by all instances of this class, and read by every PatchProxy check in it.
     */
    public static ChangeQuickRedirect patchRedirect;

    /**
     * No included layouts and no id-only views, so mapBindings resolves just the three tagged
     * views.
     */
    private static final ViewDataBinding.IncludedLayouts includes = null;

    private static final SparseIntArray viewIds = null;
    /**
     * Bit 0x1 means categoryId was replaced or its value changed, 0x2 means category was replaced,
     * and 0x4 forces a full refresh. It is read and written only inside synchronized(this).
     */
    private long dirtyFlags;

    public CategorySelectBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills a three-slot array from the root view. The slot order (0 layout, 1
        // text, 2 image) must match the casts in the other constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, viewIds));
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root}, this, patchRedirect, false, "c059df63d7ddabac5a3663496072a5ad", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root}, this, patchRedirect, false, "c059df63d7ddabac5a3663496072a5ad", new Class[]{DataBindingComponent.class, View.class}, Void.TYPE);
        }
    }
    public CategorySelectBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field slot, index 0, is reserved for observing categoryId.
        super(bindingComponent, root, 1
                , (android.support.constraint.ConstraintLayout) bindings[0]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.TextView) bindings[1]
        );
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, bindings}, this, patchRedirect, false, "f301a7c92d1328391738a0d161897670", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, bindings}, this, patchRedirect, false, "f301a7c92d1328391738a0d161897670", new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE);
            return;
        }
        // Sets every bit, but invalidateAll below immediately replaces the value with 0x4.
        this.dirtyFlags = -1L;
        // Clears the layout tags once the views have been located, so that the tags are not left
        // on the views.
        this.constraintLayout.setTag(null);
        this.imageView.setTag(null);
        this.textView.setTag(null);
        setRootTag(root);
        // Guarantees that the first executeBindings updates both views even before any variable is
        // set, which leaves the image GONE and the text null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "763a73db49e4f0f5e2ac5b1f822070a2", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "763a73db49e4f0f5e2ac5b1f822070a2", new Class[0], Void.TYPE);
            return;
        }
        synchronized(this) {
                // Assigns rather than ORs. 0x4 alone is enough because both masks tested in
                // executeBindings (0x7 and 0x6) include it.
                this.dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "3655ea1459e4a49015fec2700c8e916d", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "3655ea1459e4a49015fec2700c8e916d", new Class[0], Boolean.TYPE);
        }
        synchronized(this) {
            // Any bit counts, including the 0x4 left by invalidateAll, until executeBindings
            // clears it.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        if (PatchProxy.isSupport(new Object[]{new Integer(variableId), variable}, this, patchRedirect, false, "3fce47731fd77f69de1be518c93634a4", 4611686018427387904L, new Class[]{int.class, Object.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(variableId), variable}, this, patchRedirect, false, "3fce47731fd77f69de1be518c93634a4", new Class[]{int.class, Object.class}, Boolean.TYPE);
        }
        boolean variableSet = true;
        // Only the two ids of this layout are accepted. Any other id returns false, so a caller
        // can tell that the variable does not belong here.
        if (BR2.category == variableId) {
            setCategory((Category) variable);
        }
        else if (BR2.categoryId == variableId) {
            setCategoryId((android.databinding.ObservableField<java.lang.Integer>) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setCategory(Category category) {
        if (PatchProxy.isSupport(new Object[]{category}, this, patchRedirect, false, "e94b4bbc0465899af7a70bb67187edba", 4611686018427387904L, new Class[]{Category.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{category}, this, patchRedirect, false, "e94b4bbc0465899af7a70bb67187edba", new Class[]{Category.class}, Void.TYPE);
            return;
        }
        // category is a plain object with no listener, so later edits to its name or id show up
        // only after setCategory is called again.
        this.category = category;
        synchronized(this) {
                this.dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR2.category);
        super.requestRebind();
    }

    @Override
    public void setCategoryId(ObservableField<Integer> categoryId) {
        if (PatchProxy.isSupport(new Object[]{categoryId}, this, patchRedirect, false, "f869b8c31f4fa04b8616e4f756b60b39", 4611686018427387904L, new Class[]{ObservableField.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{categoryId}, this, patchRedirect, false, "f869b8c31f4fa04b8616e4f756b60b39", new Class[]{ObservableField.class}, Void.TYPE);
            return;
        }
        // Moves the slot-0 listener from the previous field to this one, so value changes in the
        // new field arrive at onFieldChange with localFieldId 0.
        updateRegistration(0, categoryId);
        this.categoryId = categoryId;
        synchronized(this) {
                this.dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR2.categoryId);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(localFieldId), object, new Integer(fieldId)}, this, patchRedirect, false, "36d31f7b3f06b064698c3616887a4079", 4611686018427387904L, new Class[]{int.class, Object.class, int.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(localFieldId), object, new Integer(fieldId)}, this, patchRedirect, false, "36d31f7b3f06b064698c3616887a4079", new Class[]{int.class, Object.class, int.class}, Boolean.TYPE);
        }
        // Slot 0 is the only registered slot, so every other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onSelectedChanged((android.databinding.ObservableField<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onSelectedChanged(ObservableField<Integer> selected, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{selected, new Integer(fieldId)}, this, patchRedirect, false, "05cef825e5d27ee7507b79757f1f0fd2", 4611686018427387904L, new Class[]{ObservableField.class, int.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{selected, new Integer(fieldId)}, this, patchRedirect, false, "05cef825e5d27ee7507b79757f1f0fd2", new Class[]{ObservableField.class, int.class}, Boolean.TYPE);
        }
        // Only a whole-value change (BR2._all) raises bit 0x1 and returns true. Any other property
        // id returns false and leaves the flags untouched.
        if (fieldId == BR2._all) {
            synchronized(this) {
                    this.dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "a5c5ee3ee1ef5a8883ea9d1c410c9b43", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "a5c5ee3ee1ef5a8883ea9d1c410c9b43", new Class[0], Void.TYPE);
            return;
        }
        // Copies and clears the flags under the lock, so bits raised by a setter during this pass
        // survive for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String categoryName = null;
        int imageViewVisibility = 0;
        com.sankuai.erp.base.service.passport.bean.Category category = this.category;
        int categoryIdintId = 0;
        android.databinding.ObservableField<java.lang.Integer> categoryId = this.categoryId;
        java.lang.Integer categoryIdget = null;
        boolean categoryIdMatches = false;

        // Visibility depends on both variables, so any of the three bits triggers the
        // recomputation.
        if ((dirtyFlags & 0x7L) != 0) {



                // A null field, or a field holding null, leaves categoryIdget null, and the image
                // ends up GONE.
                if (categoryId != null) {
                    // read categoryId.get()
                    categoryIdget = categoryId.get();
                }


                // The name is read only when category changed or a full refresh is pending (bits
                // 0x2 or 0x4).
                if ((dirtyFlags & 0x6L) != 0) {

                        if (category != null) {
                            // read category.name
                            categoryName = category.name;
                        }
                }
                // A null category leaves the compared id at 0, so a selected value of 0 still
                // matches and shows the image.
                if (category != null) {
                    // read category.id
                    categoryIdintId = category.id;
                }


                // The int is boxed before equals compares the values. For example, selected 5 with
                // category.id 5 gives true and VISIBLE, while selected 7 gives GONE.
                if (categoryIdget != null) {
                    // read categoryId.get().equals(category.id)
                    categoryIdMatches = categoryIdget.equals(categoryIdintId);
                }
            if((dirtyFlags & 0x7L) != 0) {
                if(categoryIdMatches) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read categoryId.get().equals(category.id) ? View.VISIBLE : View.GONE
                imageViewVisibility = ((categoryIdMatches) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x7L) != 0) {

            this.imageView.setVisibility(imageViewVisibility);
        }
        // A change to categoryId alone (bit 0x1) leaves the text as it was.
        if ((dirtyFlags & 0x6L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView, categoryName);
        }
    }
}
