/*
 * Shows a list of GoodsCategory entries in a RecyclerView inside the PromotionDetailDialog base.
 * createAdapter supplies a CategoryAdapter. fillAdapter hands it the category list, which the
 * adapter copies into its own list and renders as one data-bound row per entry through
 * CategoryViewHolder. Each method and constructor first asks PatchProxy.isSupport, using the
 * static quickRedirect field, whether a patch applies; if so, the call goes to accessDispatch and
 * the normal body is skipped.
 */
package com.sankuai.erp.retail.business.ui.dialog;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.data.bean.goods.GoodsCategory;
import com.sankuai.erp.retail.business.databinding.GoodsCategoryBindingBase;

import java.util.ArrayList;
import java.util.List;

public class CategoryPickerDialog extends PromotionDetailDialog<GoodsCategory> {
    public static ChangeQuickRedirect quickRedirect;

    /**
     * super(context) runs before the patch check, as Java requires, so the base dialog is always
     * set up whichever path is taken afterwards.
     */
    public CategoryPickerDialog(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, quickRedirect, false, "2118ae846aecb3a726f355039d449604", 6917529027641081856L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, quickRedirect, false, "2118ae846aecb3a726f355039d449604", new Class[]{Context.class}, Void.TYPE);
        }
    }

    /**
     * Builds its result from a string resource via AppUtils.getString2 with an empty argument
     * array.
     */
    @Override
    public String onOverLimit() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "14f98d4cf4adcb1779a7fcf894dcb60f", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "14f98d4cf4adcb1779a7fcf894dcb60f", new Class[0], String.class);
        }
        return AppUtils.getString2(R.string.business_promotion_selected_categories_dialog_selected_categories, new Object[0]);
    }

    /**
     * Creates a fresh adapter on each call; it starts with an empty list, so it shows no rows
     * until fillAdapter gives it data.
     */
    @Override
    public RecyclerView.Adapter createAdapter() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "8d3a276c99e5059bb6240aada8dff2b5", 4611686018427387904L, new Class[0], RecyclerView.Adapter.class)) {
            return (RecyclerView.Adapter) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "8d3a276c99e5059bb6240aada8dff2b5", new Class[0], RecyclerView.Adapter.class);
        }
        return new CategoryAdapter();
    }

    @Override
    public void fillAdapter(RecyclerView.Adapter adapter, List<GoodsCategory> data) {
        if (PatchProxy.isSupport(new Object[]{adapter, data}, this, quickRedirect, false, "3fef2bb8ee7a3d1c9f291cddedd2887e", 4611686018427387904L, new Class[]{RecyclerView.Adapter.class, List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{adapter, data}, this, quickRedirect, false, "3fef2bb8ee7a3d1c9f291cddedd2887e", new Class[]{RecyclerView.Adapter.class, List.class}, Void.TYPE);
            return;
        }
        // Only a CategoryAdapter can take the data; any other adapter, or null, fails the
        // instanceof check and the data is dropped without error.
        if (adapter instanceof CategoryAdapter) {
            ((CategoryAdapter) adapter).setCategories(data);
        }
    }

    /**
     * Untyped adapter whose categories list is the single source for getItemCount and
     * onBindViewHolder; only setCategories changes its contents.
     */
    private static class CategoryAdapter extends RecyclerView.Adapter {

        public static ChangeQuickRedirect quickRedirect;
        /**
         * Owned by the adapter and never reassigned after construction; callers' lists are copied
         * in rather than kept.
         */
        private List<GoodsCategory> categories;

        private CategoryAdapter() {
            if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "d3e4d90396a9cf913ec346be3cb437d3", 6917529027641081856L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "d3e4d90396a9cf913ec346be3cb437d3", new Class[0], Void.TYPE);
            } else {
                categories = new ArrayList<>();
            }
        }

        public void setCategories(List<GoodsCategory> categories) {
            if (PatchProxy.isSupport(new Object[]{categories}, this, quickRedirect, false, "a73e808bd40a295cd05f507329f15395", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{categories}, this, quickRedirect, false, "a73e808bd40a295cd05f507329f15395", new Class[]{List.class}, Void.TYPE);
                return;
            }
            // Clearing and then adding copies the caller's entries, so later changes to the
            // caller's list do not reach the adapter until setCategories runs again.
            // notifyDataSetChanged then makes every row rebind; for example, a 3-item list
            // followed by a 2-item list leaves getItemCount at 2.
            this.categories.clear();
            this.categories.addAll(categories);
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (PatchProxy.isSupport(new Object[]{parent, new Integer(viewType)}, this, quickRedirect, false, "bd75e71e83c80bb894d9b9d142be3753", 4611686018427387904L, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class)) {
                return (RecyclerView.ViewHolder) PatchProxy.accessDispatch(new Object[]{parent, new Integer(viewType)}, this, quickRedirect, false, "bd75e71e83c80bb894d9b9d142be3753", new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
            }
            final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            // attachToRoot is false because RecyclerView attaches the row itself. The cast
            // requires this layout to generate GoodsCategoryBindingBase, and viewType is ignored
            // because every row uses the same layout.
            return new CategoryViewHolder((GoodsCategoryBindingBase) DataBindingUtil.inflate(inflater, R.layout.business_dialog_promotion_categories_item, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (PatchProxy.isSupport(new Object[]{holder, new Integer(position)}, this, quickRedirect, false, "db549864c1cfa99ed2cc07137ab9f4f1", 4611686018427387904L, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{holder, new Integer(position)}, this, quickRedirect, false, "db549864c1cfa99ed2cc07137ab9f4f1", new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE);
                return;
            }
            // position indexes straight into categories; RecyclerView only asks for positions
            // below getItemCount.
            if (holder instanceof CategoryViewHolder) {
                ((CategoryViewHolder) holder).bind(categories.get(position));
            }
        }

        @Override
        public int getItemCount() {
            if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "60d499483fc788f48e9920887c589496", 4611686018427387904L, new Class[0], Integer.TYPE)) {
                return (Integer) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "60d499483fc788f48e9920887c589496", new Class[0], Integer.TYPE);
            }
            return categories.size();
        }
    }

    private static class CategoryViewHolder extends RecyclerView.ViewHolder {

        public static ChangeQuickRedirect quickRedirect;
        /**
         * Set by the constructor and read by bind to push a category into the inflated row.
         */
        public GoodsCategoryBindingBase binding;

        public CategoryViewHolder(GoodsCategoryBindingBase binding) {
            super(binding.getRoot());
            if (PatchProxy.isSupport(new Object[]{binding}, this, quickRedirect, false, "2dfbca99289f61db4a94f06688070338", 6917529027641081856L, new Class[]{GoodsCategoryBindingBase.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{binding}, this, quickRedirect, false, "2dfbca99289f61db4a94f06688070338", new Class[]{GoodsCategoryBindingBase.class}, Void.TYPE);
                return;
            }
            this.binding = binding;
        }

        public void bind(GoodsCategory goodsCategory) {
            if (PatchProxy.isSupport(new Object[]{goodsCategory}, this, quickRedirect, false, "a80b6b4768cba609b2aeaffa9ec780e3", 4611686018427387904L, new Class[]{GoodsCategory.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{goodsCategory}, this, quickRedirect, false, "a80b6b4768cba609b2aeaffa9ec780e3", new Class[]{GoodsCategory.class}, Void.TYPE);
                return;
            }
            // binding stays null if the patched constructor path returned before the assignment,
            // so the null check skips the update in that case; otherwise setting the category lets
            // data binding refresh the row's views.
            if (binding != null) {
                binding.setGoodsCategory(goodsCategory);
            }
        }
    }
}
