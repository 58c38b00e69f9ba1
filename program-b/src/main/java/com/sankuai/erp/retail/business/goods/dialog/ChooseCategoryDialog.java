/*
 * A category picker dialog built on BaseDialog2 with a presenter. show records the id it was
 * opened for, displays the dialog and asks the presenter to load categories of the given type. The
 * presenter answers through showCategories, which refills the list the adapter reads. Every row
 * binding gets the same selectedId observable and a reference to this dialog. onCategoryClick
 * closes the dialog and hands the picked category to the listener along with the stored id.
 */
package com.sankuai.erp.retail.business.goods.dialog;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableField;
import android.databinding.ObservableLong;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.sankuai.erp.base.service.mvp.base.BaseDialog2;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.data.bean.goods.GoodsCategory;
import com.sankuai.erp.retail.business.databinding.ChooseCategoryBinding;
import com.sankuai.erp.retail.business.databinding.ChooseCategoryBindingImpl;
import com.sankuai.erp.retail.business.goods.presenter.ChooseCategoryContract;
import com.sankuai.erp.retail.business.goods.presenter.ChooseCategoryPresenterImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user pick a goods category (top-level ones to move a category, leaf ones to move
 * goods). The chosen category goes to the listener together with the id the dialog was shown for.
 */
public class ChooseCategoryDialog extends BaseDialog2<ChooseCategoryContract.ChooseCategoryView,
        ChooseCategoryContract.ChooseCategoryPresenter> implements ChooseCategoryContract.ChooseCategoryView {

    public enum CategoryType {
        TopLevel, Leaf
    }

    public interface CategoryChooseListener {
        void onCategoryChosen(GoodsCategory category, long backCategoryId);
    }

    /**
     * These observables are handed to the binding in onCreate, so setTitleRes and setMessageRes
     * work whether they run before or after the layout exists.
     */
    private final ObservableField<String> categoryTitle = new ObservableField<>();
    private final ObservableField<String> categoryName = new ObservableField<>();
    /**
     * A single observable shared by every row binding, set in show to the id the dialog was opened
     * for.
     */
    private final ObservableLong selectedId = new ObservableLong();
    /**
     * The adapter's backing list. showCategories refills it in place and never replaces it,
     * because the adapter reads this exact list.
     */
    private final List<GoodsCategory> categories = new ArrayList<>();
    private final CategoryAdapter adapter = new CategoryAdapter();
    private ChooseCategoryBinding binding;
    private CategoryChooseListener listener;
    /**
     * The id passed to show, or 0 when it was null. It goes back to the listener unchanged as
     * backCategoryId.
     */
    private long currentId;

    public ChooseCategoryDialog(Context context) {
        super(context);
    }

    @Override
    public ChooseCategoryContract.ChooseCategoryPresenter createPresenter() {
        return new ChooseCategoryPresenterImpl();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated with no parent and attachToRoot false, because a dialog's content
        // has no parent view until setContentView.
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()),
                R.layout.business_goods_choose_category_dialog, null, false);
        setContentView(binding.getRoot());
        binding.setChooseDialog(this);
        binding.setCategoryTitle(categoryTitle);
        binding.setCategoryName(categoryName);
        binding.categoryRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.categoryRecyclerView.setAdapter(adapter);
    }

    public ChooseCategoryDialog setTitleRes(int titleRes) {
        categoryTitle.set(getContext().getString(titleRes));
        return this;
    }

    /**
     * args are formatted into the string resource, so their count and types must match its
     * placeholders.
     */
    public ChooseCategoryDialog setMessageRes(int messageRes, Object... args) {
        categoryName.set(getContext().getString(messageRes, args));
        return this;
    }

    public ChooseCategoryDialog setListener(CategoryChooseListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * The selection is set before super.show, so rows are first bound with it. The load starts
     * after show, when onCreate has run and the adapter is attached.
     */
    public void show(CategoryType type, Long categoryId) {
        // For example, a null categoryId gives currentId 0, and 0 is then both the selected id and
        // the id reported back.
        currentId = categoryId == null ? 0 : categoryId;
        selectedId.set(currentId);
        super.show();
        getPresenter().loadCategories(type);
    }

    @Override
    public void showCategories(List<GoodsCategory> data) {
        // The list is always cleared, so null data leaves an empty list rather than the previous
        // categories.
        categories.clear();
        if (data != null) {
            categories.addAll(data);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * The dialog is dismissed before the listener runs. With no listener set, the choice is
     * dropped.
     */
    public void onCategoryClick(GoodsCategory category) {
        dismiss();
        if (listener != null) {
            listener.onCategoryChosen(category, currentId);
        }
    }

    private class CategoryAdapter extends RecyclerView.Adapter<CategoryHolder> {
        @Override
        public CategoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ChooseCategoryBindingImpl item = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                    R.layout.business_goods_choose_category_item, parent, false);
            return new CategoryHolder(item);
        }

        @Override
        public void onBindViewHolder(CategoryHolder holder, int position) {
            // executePendingBindings applies the new category at once, so a recycled row does not
            // briefly show its previous category.
            holder.item.setCategory(categories.get(position));
            holder.item.setDialog(ChooseCategoryDialog.this);
            holder.item.setSelectedId(selectedId);
            holder.item.executePendingBindings();
        }

        @Override
        public int getItemCount() {
            return categories.size();
        }
    }

    /**
     * Holds the generated row binding so onBindViewHolder can set its variables directly.
     */
    private static class CategoryHolder extends RecyclerView.ViewHolder {
        final ChooseCategoryBindingImpl item;

        CategoryHolder(ChooseCategoryBindingImpl item) {
            super(item.getRoot());
            this.item = item;
        }
    }
}
