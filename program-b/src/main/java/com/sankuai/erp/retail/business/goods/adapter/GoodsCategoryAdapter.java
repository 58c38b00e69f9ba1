/*
 * Feeds an expandable list from the view model's categories, with top-level categories as groups
 * and their children as child rows. Both row kinds bind through a holder kept in the row view's
 * tag. The group holder extends the child holder: it reuses the selection styling and adds an
 * expand/collapse icon driven by the shared expandedId. Selection and expansion are read only when
 * a row is bound, so changes show only after rows are rebound. On the selected row, the "more"
 * view sends clicks to the CategoryActionListener, choosing the top or sub callback by parentId.
 */
package com.sankuai.erp.retail.business.goods.adapter;

import android.databinding.ObservableLong;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.platform.util.ListUtils;
import com.sankuai.erp.base.service.ui.widget.common.SingleClickListener;
import com.sankuai.erp.permission.PermissionManager;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.data.bean.goods.GoodsCategory;
import com.sankuai.erp.retail.business.goods.viewmodel.GoodsHomeViewModel;

import java.util.List;

/**
 * 商品类目适配器，用来构造展开折叠效果，并且设置选中背景<br>
 * 此处将一级菜单作为group，二级菜单作为child
 */
public class GoodsCategoryAdapter extends BaseExpandableListAdapter {
    /**
     * Holds categories, selectedCategory, multiSelect and loading, and is read on every bind, so
     * each rebind shows its current state.
     */
    private GoodsHomeViewModel viewModel;

    /**
     * Id of the expanded top category, shared with the caller; each group's id is compared against
     * it to pick the arrow icon.
     */
    private ObservableLong expandedId;

    private CategoryActionListener listener;

    public GoodsCategoryAdapter(GoodsHomeViewModel viewModel, ObservableLong expandedId, CategoryActionListener listener) {
        this.viewModel = viewModel;
        this.expandedId = expandedId;
        this.listener = listener;
    }

    @Override
    public int getGroupCount() {
        return viewModel.categories.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose children ListUtils judges empty reports 0 rows, so it expands to nothing.
        List<GoodsCategory> children = getCategory(groupPosition).getChildren();
        return ListUtils.isEmpty(children) ? 0 : children.size();
    }

    public GoodsCategory getCategory(int groupPosition) {
        return viewModel.categories.get(groupPosition);
    }

    @Override
    public GoodsCategory getGroup(int groupPosition) {
        return getCategory(groupPosition);
    }

    /**
     * Expects a non-empty children list; the list asks only for positions below getChildrenCount.
     */
    public GoodsCategory getChildCategory(int groupPosition, int childPosition) {
        return getCategory(groupPosition).getChildren().get(childPosition);
    }

    @Override
    public GoodsCategory getChild(int groupPosition, int childPosition) {
        return getChildCategory(groupPosition, childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return getCategory(groupPosition).getId();
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return getChildCategory(groupPosition, childPosition).getId();
    }

    @Override
    public boolean hasStableIds() {
        // Tells the list that category ids may not identify the same row after the data changes.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        OuterCategoryHolder holder;
        // Inflates and builds a holder only for a new row; bindView stores the holder in the tag,
        // so recycled rows skip findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.business_goods_manage_category_outer_item, null);
            holder = new OuterCategoryHolder();
            holder.bindView(convertView);
        } else {
            holder = (OuterCategoryHolder) convertView.getTag();
        }
        // Rebinds on every call because a recycled row may still show another category.
        holder.bindCategory(getCategory(groupPosition));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        CategoryHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.business_goods_manage_category_inner_item, null);
            holder = new CategoryHolder();
            holder.bindView(convertView);
        } else {
            holder = (CategoryHolder) convertView.getTag();
        }
        // Same recycling pattern as groups, using the inner layout and the plain holder.
        holder.bindCategory(getChildCategory(groupPosition, childPosition));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    private class CategoryHolder {
        public View itemView;
        TextView nameView;
        TextView moreView;

        void bindView(View view) {
            this.itemView = view;
            view.setTag(this);
            nameView = view.findViewById(R.id.tv_inner_category_item_name);
            moreView = view.findViewById(R.id.tv_inner_category_item_more);
        }

        /**
         * Example: the selected category with multiSelect off and an id other than -2 gets
         * brand-coloured text, the selected background and a visible, clickable "more" view.
         */
        void bindCategory(GoodsCategory category) {
            nameView.setText(category.getName());
            final GoodsCategory selectedCategory = viewModel.selectedCategory.get();
            // Matching uses GoodsCategory.equals against the view model's selection, so a null
            // selection highlights no row.
            if (category.equals(selectedCategory)) {
                nameView.setTextColor(AppUtils.getColor(R.color.widgetBrandColor));
                itemView.setBackgroundResource(R.color.widgetItemSelectedBackgroundColor);
                // In multi-select mode, and for the category with id -2, the selected row shows no
                // "more" view.
                if (viewModel.multiSelect.get() || category.getId() == -2L) {
                    moreView.setVisibility(View.INVISIBLE);
                } else {
                    moreView.setVisibility(View.VISIBLE);
                    // A new listener is set on each bind and replaces the one from the view's
                    // previous category.
                    moreView.setOnClickListener(new SingleClickListener() {
                        @Override
                        public void onSingleClick(View v) {
                            // Clicks are ignored while the view model is loading.
                            if (Boolean.TRUE.equals(viewModel.loading.getValue())) {
                                return;
                            }
                            // Without this permission key the click does nothing.
                            if (PermissionManager.getInstance().checkPermission("ADMIN_MY_PRODUCT_ATTRIBUTE_MN")) {
                                // A parentId of 0 marks a top category. Group rows inherit this
                                // handler, so they also reach onTopCategoryClick.
                                if (category.getParentId() == 0) {
                                    listener.onTopCategoryClick(category);
                                } else {
                                    listener.onSubCategoryClick(category);
                                }
                            }
                        }
                    });
                }
            } else {
                // Resets all three views because a recycled row may still carry the selected
                // styling from an earlier bind.
                itemView.setBackgroundColor(Color.TRANSPARENT);
                nameView.setTextColor(AppUtils.getColor(R.color.widgetTitleColor));
                moreView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Group-row holder: the same selection styling plus the expand/collapse icon.
     */
    private class OuterCategoryHolder extends CategoryHolder {
        ImageView iconView;

        @Override
        void bindView(View view) {
            this.itemView = view;
            view.setTag(this);
            iconView = view.findViewById(R.id.iv_outer_category_item_icon);
            nameView = view.findViewById(R.id.tv_outer_category_item_name);
            moreView = view.findViewById(R.id.tv_outer_category_item_more);
        }

        @Override
        void bindCategory(GoodsCategory category) {
            super.bindCategory(category);
            // Leaf categories and id -2 hide the icon with INVISIBLE, which keeps its space so
            // names stay aligned.
            if (category.getLeaf() || category.getId() == -2L) {
                iconView.setVisibility(View.INVISIBLE);
            } else {
                iconView.setVisibility(View.VISIBLE);
                // Example: with expandedId 15, group 15 shows the expanded drawable and every
                // other non-leaf group shows the collapsed one.
                if (category.getId() == expandedId.get()) {
                    iconView.setImageResource(R.drawable.business_goods_category_expanded);
                } else {
                    iconView.setImageResource(R.drawable.business_goods_category_collapsed);
                }
            }
        }
    }

    public interface CategoryActionListener {

        void onTopCategoryClick(GoodsCategory category);

        void onSubCategoryClick(GoodsCategory category);
    }
}
