/*
 * Shows a list of categories in a RecyclerView and tracks which one is picked. Each row is bound
 * through a data-binding layout that gets its category and the shared selectedId field. A row
 * click goes through CategoryClickListener back to its holder, which writes the category into
 * selectedCategory and its id into selectedId. setCategories replaces the list and redraws all
 * rows, while setSelectedCategory swaps in a caller's LiveData and seeds selectedId from its
 * current value.
 */
package com.sankuai.erp.base.service.passport.adapter;

import android.arch.lifecycle.MutableLiveData;
import android.databinding.ObservableField;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.CollectionUtils;
import com.sankuai.erp.base.service.databinding.RegisterCategoryListBinding;
import com.sankuai.erp.base.service.passport.bean.Category;

import java.util.ArrayList;
import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Starts as an empty list, so the item count is 0 before setCategories. After that call it
     * holds the caller's list itself, not a copy.
     */
    private List<Category> items;
    /**
     * Holds the last picked category. After setSelectedCategory it is the caller's LiveData, so
     * later row clicks post there.
     */
    private MutableLiveData<Category> selectedCategory;
    /**
     * One instance is shared by every bound row's binding, so setting it once reaches every row
     * whose layout reads it.
     */
    private ObservableField<Integer> selectedId;

    public CategoryAdapter() {
        // If a patch handles construction, the early return skips the setup below and all three
        // fields stay null.
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "7cd0f0ebb6bb189bb7693bb9b7a2a3c8", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "7cd0f0ebb6bb189bb7693bb9b7a2a3c8", new Class[0], Void.TYPE);
            return;
        }
        this.items = new ArrayList();
        this.selectedCategory = new MutableLiveData<>();
        this.selectedId = new ObservableField<>();
    }

    /**
     * Both static accessors let the inner holder reach the adapter's private fields. They return
     * raw types, so callers get no generic checking.
     */
    public static ObservableField getSelectedId(CategoryAdapter adapter) {
        return adapter.selectedId;
    }

    public static MutableLiveData getSelectedCategory(CategoryAdapter adapter) {
        return adapter.selectedCategory;
    }

    /**
     * The cast holds because each holder comes from createHolder.
     */
    @Override // android.support.v7.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindHolder((CategoryViewHolder) viewHolder, i);
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }

    /**
     * Inflates one row without attaching it, so the RecyclerView can attach it itself. viewType is
     * not read, because every row uses the same layout.
     */
    public CategoryViewHolder createHolder(ViewGroup parent, int viewType) {
        if (PatchProxy.isSupport(new Object[]{parent, new Integer(viewType)}, this, patchRedirect, false, "4005487c7923992eaee391c1136282f2", 4611686018427387904L, new Class[]{ViewGroup.class, Integer.TYPE}, CategoryViewHolder.class)) {
            return (CategoryViewHolder) PatchProxy.accessDispatch(new Object[]{parent, new Integer(viewType)}, this, patchRedirect, false, "4005487c7923992eaee391c1136282f2", new Class[]{ViewGroup.class, Integer.TYPE}, CategoryViewHolder.class);
        }
        return new CategoryViewHolder(RegisterCategoryListBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    public void bindHolder(CategoryViewHolder holder, int position) {
        if (PatchProxy.isSupport(new Object[]{holder, new Integer(position)}, this, patchRedirect, false, "68503b99fcd28e1f6749d16ff85aef52", 4611686018427387904L, new Class[]{CategoryViewHolder.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder, new Integer(position)}, this, patchRedirect, false, "68503b99fcd28e1f6749d16ff85aef52", new Class[]{CategoryViewHolder.class, Integer.TYPE}, Void.TYPE);
        } else {
            // position comes from the RecyclerView and indexes items directly, so items must only
            // change through setCategories, which triggers a redraw.
            holder.bind(this.items.get(position));
        }
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public int getItemCount() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "3dff3d407d6138419b8084ca31c32a69", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "3dff3d407d6138419b8084ca31c32a69", new Class[0], Integer.TYPE)).intValue();
        }
        return this.items.size();
    }

    public void setCategories(List<Category> list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, patchRedirect, false, "e19bcb18fee56a6ff5324b9118102434", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list}, this, patchRedirect, false, "e19bcb18fee56a6ff5324b9118102434", new Class[]{List.class}, Void.TYPE);
        } else if (!CollectionUtils.isAnyEmpty(list)) {
            this.items = list;
            // Redraws every row, because the new list may differ at any position.
            notifyDataSetChanged();
        }
    }

    public void setSelectedCategory(MutableLiveData<Category> selectedCategory) {
        if (PatchProxy.isSupport(new Object[]{selectedCategory}, this, patchRedirect, false, "424d1589df9b923b2f8c22de757b923a", 4611686018427387904L, new Class[]{MutableLiveData.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{selectedCategory}, this, patchRedirect, false, "424d1589df9b923b2f8c22de757b923a", new Class[]{MutableLiveData.class}, Void.TYPE);
            return;
        }
        // Later clicks write into the caller's LiveData, not the adapter's own. The argument must
        // not be null, since getValue is called on it next.
        this.selectedCategory = selectedCategory;
        // If the LiveData holds no value yet, selectedId keeps whatever id it had before.
        if (selectedCategory.getValue() != null) {
            this.selectedId.set(selectedCategory.getValue().id);
        }
    }

    /**
     * This is an inner (non-static) class, so it can reach its adapter through
     * CategoryAdapter.this.
     */
    class CategoryViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect patchRedirect;
        private RegisterCategoryListBinding binding;

        public CategoryViewHolder(RegisterCategoryListBinding binding) {
            super(binding.getRoot());
            // The enclosing adapter is the first patch argument because an inner class constructor
            // receives it implicitly.
            if (PatchProxy.isSupport(new Object[]{CategoryAdapter.this, binding}, this, patchRedirect, false, "95a01a16639370b4824bf4d999e55ba3", 6917529027641081856L, new Class[]{CategoryAdapter.class, RegisterCategoryListBinding.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{CategoryAdapter.this, binding}, this, patchRedirect, false, "95a01a16639370b4824bf4d999e55ba3", new Class[]{CategoryAdapter.class, RegisterCategoryListBinding.class}, Void.TYPE);
            } else {
                this.binding = binding;
            }
        }

        public void bind(Category category) {
            if (PatchProxy.isSupport(new Object[]{category}, this, patchRedirect, false, "07a3884ef75ceba4eb55fee098d8ca95", 4611686018427387904L, new Class[]{Category.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{category}, this, patchRedirect, false, "07a3884ef75ceba4eb55fee098d8ca95", new Class[]{Category.class}, Void.TYPE);
                return;
            }
            this.binding.setCategory(category);
            // Hands the shared field itself rather than its current value, so a later click on any
            // row updates this row's binding too.
            this.binding.setCategoryId(CategoryAdapter.getSelectedId(CategoryAdapter.this));
            // A fresh listener on each bind captures the current category, so a recycled row
            // reports its new item and not the one it showed before.
            this.binding.constraintLayout.setOnClickListener(new CategoryClickListener(this, category));
            // Applies the bindings now instead of on the next frame, so a recycled row does not
            // briefly show its old category.
            this.binding.executePendingBindings();
        }

        public final void onItemClick(Category category, View view) {
            if (PatchProxy.isSupport(new Object[]{category, view}, this, patchRedirect, false, "f4b6025c4310e2ecca91d2fb197daa26", 4611686018427387904L, new Class[]{Category.class, View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{category, view}, this, patchRedirect, false, "f4b6025c4310e2ecca91d2fb197daa26", new Class[]{Category.class, View.class}, Void.TYPE);
                return;
            }
            // The LiveData is set before the id. setValue must run on the main thread, which is
            // where view clicks arrive.
            CategoryAdapter.getSelectedCategory(CategoryAdapter.this).setValue(category);
            CategoryAdapter.getSelectedId(CategoryAdapter.this).set(category.id);
        }
    }
}
