/*
 * Backs a selectable list of goods categories in a RecyclerView and reports which ones are chosen.
 * On construction the adapter asks GoodsCategoryManager for a flat category list. It receives that
 * list on the main thread through CategoryListSubscriber into setCategories, and sends load
 * failures through ErrorHandler to the toast in onLoadError. Each row is bound by
 * CategoryViewHolder, whose click listener toggles the row's checkbox and adds or removes the
 * category in the shared selectedCategories list. Every change to that list, from a row click or
 * from updateSelectedCategories, is published through selectedCategoriesLiveData, so callers
 * observe getSelectedCategoriesLiveData instead of polling.
 */
package com.sankuai.erp.retail.business.cashier.adapter;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.UiUtils;
import com.sankuai.erp.retail.business.data.bean.goods.GoodsCategory;
import com.sankuai.erp.retail.business.databinding.GoodsCategorySelectItemBinding;
import com.sankuai.erp.retail.business.goods.data.manager.GoodsCategoryManager;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {
    /**
     * Hook read by the PatchProxy checks in this class; when the proxy reports support, the method
     * passes its arguments to accessDispatch and the body after the check does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Rows shown, in display order; only ever replaced as a whole (constructor, setCategories),
     * never edited in place.
     */
    private List<GoodsCategory> categories;
    /**
     * Categories currently checked, shared with every view holder: bind reads it, toggleSelection
     * edits it in place, and updateSelectedCategories swaps in a new list.
     */
    private List<GoodsCategory> selectedCategories;

    /**
     * LiveData.setValue must be called on the main thread, so updateSelectedCategories carries
     * that precondition; row clicks already arrive there.
     */
    private MutableLiveData<List<GoodsCategory>> selectedCategoriesLiveData;

    public CategoryAdapter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "28cc374f18fce30954316eec8a481d34", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "28cc374f18fce30954316eec8a481d34", new Class[0], Void.TYPE);
            return;
        }
        categories = new ArrayList<>();
        // Capacity one only sizes the initial backing array; the list still grows as more rows are
        // checked.
        selectedCategories = new ArrayList<>(1);
        selectedCategoriesLiveData = new MutableLiveData<>();
        // Loading starts as soon as the adapter exists; observeOn moves delivery to the main
        // thread, where RecyclerView change notifications must be made, and errors are handed to
        // the shared ErrorHandler.
        GoodsCategoryManager.getInstance().fetchFlatCategories().observeOn(AndroidSchedulers.mainThread()).subscribe(new CategoryListSubscriber(this), ErrorHandler.INSTANCE);
    }

    public final void setCategories(List<GoodsCategory> categories) {
        if (PatchProxy.isSupport(new Object[]{categories}, this, changeQuickRedirect, false, "293e5bb6a771a4a5dae68ca256524e6a", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{categories}, this, changeQuickRedirect, false, "293e5bb6a771a4a5dae68ca256524e6a", new Class[]{List.class}, Void.TYPE);
        } else {
            // Copies the incoming list so later changes by the caller do not alter the rows; a
            // null argument makes the ArrayList copy constructor throw NullPointerException.
            this.categories = new ArrayList<>(categories);
            notifyDataSetChanged();
        }
    }

    /**
     * Static so ErrorHandler can call it without holding an adapter; every load failure produces
     * the same long toast.
     */
    public static final void onLoadError(Throwable throwable) {
        if (PatchProxy.isSupport(new Object[]{throwable}, null, changeQuickRedirect, true, "79337b5acc41f4285d0fe6987e9fcb05", 4611686018427387904L, new Class[]{Throwable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{throwable}, null, changeQuickRedirect, true, "79337b5acc41f4285d0fe6987e9fcb05", new Class[]{Throwable.class}, Void.TYPE);
        } else {
            UiUtils.showToastLong("加载商品分类出错");
        }
    }

    public void updateSelectedCategories(List<GoodsCategory> selected) {
        if (PatchProxy.isSupport(new Object[]{selected}, this, changeQuickRedirect, false, "1bc9868668ca1b47bbf7f0588c2a62ab", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{selected}, this, changeQuickRedirect, false, "1bc9868668ca1b47bbf7f0588c2a62ab", new Class[]{List.class}, Void.TYPE);
            return;
        }
        // A fresh list is built rather than clearing the old one, so toggleSelection never edits
        // the caller's list; a null argument leaves the selection empty.
        selectedCategories = new ArrayList<>();
        if (selected != null) {
            selectedCategories.addAll(selected);
        }
        // Rows already on screen are rebound so their checkboxes show the new selection.
        notifyDataSetChanged();
        // Observers receive the adapter's own list instance, which later row clicks keep editing.
        selectedCategoriesLiveData.setValue(selectedCategories);
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (PatchProxy.isSupport(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, "7120e7e91c2a9739d79a958f5fb97f99", 4611686018427387904L, new Class[]{ViewGroup.class, Integer.TYPE}, CategoryViewHolder.class)) {
            return (CategoryViewHolder) PatchProxy.accessDispatch(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, "7120e7e91c2a9739d79a958f5fb97f99", new Class[]{ViewGroup.class, Integer.TYPE}, CategoryViewHolder.class);
        }
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToParent is false because RecyclerView attaches the row view itself.
        GoodsCategorySelectItemBinding binding = GoodsCategorySelectItemBinding.inflate(inflater, parent, false);
        return new CategoryViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position) {
        if (PatchProxy.isSupport(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, "ae4e0843195aae5f34d2bd88e049a9b6", 4611686018427387904L, new Class[]{CategoryViewHolder.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, "ae4e0843195aae5f34d2bd88e049a9b6", new Class[]{CategoryViewHolder.class, Integer.TYPE}, Void.TYPE);
        } else {
            // RecyclerView supplies positions below getItemCount, which is categories.size(), so
            // this get stays in range.
            holder.bind(categories.get(position));
        }
    }

    @Override
    public int getItemCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d47969d2fcae87462d22b4058ba71b50", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d47969d2fcae87462d22b4058ba71b50", new Class[0], Integer.TYPE)).intValue();
        }
        return categories.size();
    }

    public LiveData<List<GoodsCategory>> getSelectedCategoriesLiveData() {
        return selectedCategoriesLiveData;
    }

    /**
     * Inner, non-static class so bind and toggleSelection can reach the adapter's selection list
     * and LiveData.
     */
    class CategoryViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private GoodsCategorySelectItemBinding binding;

        public CategoryViewHolder(GoodsCategorySelectItemBinding binding) {
            super(binding.getRoot());
            // Java requires super to run first, so this patch check comes after the ViewHolder
            // setup and passes the enclosing adapter as an extra argument.
            if (PatchProxy.isSupport(new Object[]{CategoryAdapter.this, binding}, this, changeQuickRedirect, false, "5eb1f384d97046d38256ba3ad3762fc5", 6917529027641081856L, new Class[]{CategoryAdapter.class, GoodsCategorySelectItemBinding.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{CategoryAdapter.this, binding}, this, changeQuickRedirect, false, "5eb1f384d97046d38256ba3ad3762fc5", new Class[]{CategoryAdapter.class, GoodsCategorySelectItemBinding.class}, Void.TYPE);
                return;
            }
            this.binding = binding;
        }

        public void bind(GoodsCategory category) {
            if (PatchProxy.isSupport(new Object[]{category}, this, changeQuickRedirect, false, "ff487bbb1724768f805884c303377f34", 4611686018427387904L, new Class[]{GoodsCategory.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{category}, this, changeQuickRedirect, false, "ff487bbb1724768f805884c303377f34", new Class[]{GoodsCategory.class}, Void.TYPE);
                return;
            }
            binding.setGoodsCategory(category);
            // Checked state comes from List.contains, so it relies on GoodsCategory's equals; a
            // recycled holder is reset here for its new category.
            binding.setSelected(selectedCategories.contains(category));
            // A new listener on each bind ties clicks to the category now shown, not to one bound
            // before the holder was recycled.
            binding.getRoot().setOnClickListener(new CategoryClickListener(this, category));
            // Applies the binding immediately so the row shows the new data before RecyclerView
            // lays it out, instead of on the next frame.
            binding.executePendingBindings();
        }

        public final void toggleSelection(GoodsCategory category, View view) {
            if (PatchProxy.isSupport(new Object[]{category, view}, this, changeQuickRedirect, false, "ff275f835530812b8d023ad13fb1ca48", 4611686018427387904L, new Class[]{GoodsCategory.class, View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{category, view}, this, changeQuickRedirect, false, "ff275f835530812b8d023ad13fb1ca48", new Class[]{GoodsCategory.class, View.class}, Void.TYPE);
                return;
            }
            // The new state is taken from the checkbox, not from the list: an unchecked box gives
            // selected = true, which checks the box and adds the category.
            boolean selected = !binding.checkBox.isChecked();
            binding.checkBox.setChecked(selected);
            if (selected) {
                // The contains guard keeps each category in the list at most once.
                if (!selectedCategories.contains(category)) {
                    selectedCategories.add(category);
                }
            } else {
                // remove(Object) drops the first equal entry and does nothing if the category is
                // absent.
                selectedCategories.remove(category);
            }

            // The same list instance is set again; LiveData still dispatches it to active
            // observers.
            selectedCategoriesLiveData.setValue(selectedCategories);
        }
    }
}
