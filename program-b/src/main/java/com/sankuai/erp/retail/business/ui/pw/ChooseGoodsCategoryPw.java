/*
 * Lets the user pick a goods category from a two-level list shown as a drop-down. The owner calls
 * showWithSelection with the top-level categories and the currently chosen id, which fills both
 * lists, highlights the match and scrolls to it. Tapping a top-level category with no children
 * picks it. Tapping one with children moves the selection to it and lists its children in the
 * second column, where a tap picks the child. Any dismissal, including the one after a pick and a
 * tap on the root layout, runs clearSelection, which resets selectedId and sends onClear.
 */
package com.sankuai.erp.retail.business.ui.pw;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.ListUtils;
import com.sankuai.erp.base.service.ui.widget.common.SingleClickListener;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.data.bean.goods.GoodsCategory;
import com.sankuai.erp.widget.recyclerviewadapter.BaseQuickAdapter;
import com.sankuai.erp.widget.recyclerviewadapter.BaseViewHolder;

import java.util.List;

public class ChooseGoodsCategoryPw extends AbstractPopWindow {
    /**
     * Hook checked by PatchProxy at the start of each method, as in the batch action popup: if a
     * replacement exists, it runs instead of the body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private RecyclerView firstLevelRecycler;
    private RecyclerView secondLevelRecycler;
    private CategoryAdapter firstLevelAdapter;
    private CategoryAdapter secondLevelAdapter;

    // -1 means no category is selected
    private long selectedId;

    private CategoryListener categoryListener;

    /**
     * Owner callbacks: onCategoryPicked gets the chosen category at either level, and onClear
     * follows every dismissal.
     */
    public interface CategoryListener {

        void onCategoryPicked(GoodsCategory category);

        void onClear();
    }

    /**
     * Builds the popup from the choose_category layout with WRAP_CONTENT for both size arguments
     * and starts with no selection.
     */
    public ChooseGoodsCategoryPw(Activity activity, View anchorView, CategoryListener listener) {
        super(activity, R.layout.business_goods_pw_choose_category, anchorView, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        if (PatchProxy.isSupport(new Object[]{activity, anchorView, listener}, this, changeQuickRedirect, false, "fbecf60b81aecca704192cd5e0fd97a8", 6917529027641081856L, new Class[]{Activity.class, View.class, CategoryListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, anchorView, listener}, this, changeQuickRedirect, false, "fbecf60b81aecca704192cd5e0fd97a8", new Class[]{Activity.class, View.class, CategoryListener.class}, Void.TYPE);
            return;
        }
        selectedId = -1;
        categoryListener = listener;
    }

    @Override
    public void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e3082b1a40a1a8bb245e64d547d9e213", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e3082b1a40a1a8bb245e64d547d9e213", new Class[0], Void.TYPE);
            return;
        }
        // Must run before bindListeners, which attaches adapters to both of these views.
        firstLevelRecycler = (RecyclerView) findView(R.id.rv_choose_category_first);
        secondLevelRecycler = (RecyclerView) findView(R.id.rv_choose_category_second);
    }

    @Override
    public void loadData() {
    }

    @Override
    public void bindListeners() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0b7dfd54c90b0fbb82d8a1e3efb7e994", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0b7dfd54c90b0fbb82d8a1e3efb7e994", new Class[0], Void.TYPE);
            return;
        }
        // Creates both adapters, each with no data, so showWithSelection can only be called after
        // this has run.
        firstLevelAdapter = new CategoryAdapter();
        firstLevelAdapter.setOnItemClickListener(this::onFirstLevelClick);
        firstLevelRecycler.setAdapter(firstLevelAdapter);
        secondLevelAdapter = new CategoryAdapter();
        secondLevelAdapter.setOnItemClickListener(this::onSecondLevelClick);
        secondLevelRecycler.setAdapter(secondLevelAdapter);
        // A tap on the root layout outside the lists closes the popup, which goes through
        // clearSelection.
        findView(R.id.ll_choose_category_root).setOnClickListener(new SingleClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onSingleClick(View view) {
                if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "6364d43e5ea8c523863e085fb0c99851", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "6364d43e5ea8c523863e085fb0c99851", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                dismiss();
            }
        });
        // Resets the selection and notifies onClear on every dismissal, so a pick is always
        // followed by onClear.
        this.setOnDismissListener(this::clearSelection);
    }

    /**
     * Uses the tapped top-level row either as the final choice or as the parent whose children
     * open in the second column.
     */
    void onFirstLevelClick(BaseQuickAdapter adapter, View view, int position) {
        if (PatchProxy.isSupport(new Object[]{adapter, view, new Integer(position)}, this, changeQuickRedirect, false, "9bd7ea2b80fda8473b9578a4a91b4dc5", 4611686018427387904L, new Class[]{BaseQuickAdapter.class, View.class, int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{adapter, view, new Integer(position)}, this, changeQuickRedirect, false, "9bd7ea2b80fda8473b9578a4a91b4dc5", new Class[]{BaseQuickAdapter.class, View.class, int.class}, Void.TYPE);
            return;
        }
        GoodsCategory category = firstLevelAdapter.getItem(position);
        // A category with no children is a final choice: it is reported and the popup closes.
        if (ListUtils.isEmpty(category.getChildren())) {
            if (null != categoryListener)
                categoryListener.onCategoryPicked(category);
            dismiss();
        } else {
            // Moving the selection to this parent changes which rows isSelected matches.
            selectedId = category.getId();
            // Rebinds every top-level row rather than just the tapped one, so the previous parent
            // loses its highlight and the new one gains it.
            firstLevelAdapter.notifyItemRangeChanged(0, firstLevelAdapter.getItemCount());
            secondLevelAdapter.setNewData(category.getChildren());
            updateSecondLevelVisibility();
        }
    }

    /**
     * The second column holds only children of the selected parent, and every tap there is a final
     * pick.
     */
    void onSecondLevelClick(BaseQuickAdapter adapter, View view, int position) {
        if (PatchProxy.isSupport(new Object[]{adapter, view, new Integer(position)}, this, changeQuickRedirect, false, "56b74cc09c2dff1efcf4710f4c9d593b", 4611686018427387904L, new Class[]{BaseQuickAdapter.class, View.class, int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{adapter, view, new Integer(position)}, this, changeQuickRedirect, false, "56b74cc09c2dff1efcf4710f4c9d593b", new Class[]{BaseQuickAdapter.class, View.class, int.class}, Void.TYPE);
            return;
        }
        if (null != categoryListener)
            categoryListener.onCategoryPicked(secondLevelAdapter.getItem(position));
        dismiss();
    }

    /**
     * Returns the popup to its empty state: there is no selection, the second column is cleared
     * and hidden, and the owner gets onClear.
     */
    void clearSelection() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "16c231f7b0da8b4070380ef3d16b7129", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "16c231f7b0da8b4070380ef3d16b7129", new Class[0], Void.TYPE);
            return;
        }
        selectedId = -1;
        secondLevelAdapter.setNewData(null);
        updateSecondLevelVisibility();
        if (null != categoryListener)
            categoryListener.onClear();
    }

    /**
     * Fills the lists for a stored selection before showing. If selectedId is a child's id, its
     * parent's children go into the second column and that child is highlighted. If selectedId is
     * a leaf top-level id or -1, the second column stays empty and hidden.
     */
    public void showWithSelection(List<GoodsCategory> categories, long selectedId) {
        if (PatchProxy.isSupport(new Object[]{categories, new Long(selectedId)}, this, changeQuickRedirect, false, "b3c7a5636f1c3da4503e323412102704", 4611686018427387904L, new Class[]{List.class, long.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{categories, new Long(selectedId)}, this, changeQuickRedirect, false, "b3c7a5636f1c3da4503e323412102704", new Class[]{List.class, long.class}, Void.TYPE);
            return;
        }
        this.selectedId = selectedId;
        firstLevelAdapter.setNewData(categories);
        // Must come after the top-level data is set, because getSelectedChildren searches that
        // data.
        secondLevelAdapter.setNewData(getSelectedChildren());
        updateSecondLevelVisibility();

        // scroll the second level to the selected category
        int secondCount = secondLevelAdapter.getItemCount();
        // Scrolls to the first child that matches, so the stored choice is in view when the popup
        // opens.
        if (secondCount > 0) {
            for (int i = 0; i < secondCount; i++) {
                if (isSelected(secondLevelAdapter.getItem(i))) {
                    secondLevelRecycler.scrollToPosition(i);
                    break;
                }
            }
        }

        // Drops the popup from the anchor kept by the base class, shifted up by dp_1.
        showAsDropDown(anchorView, 0, -activity.getResources().getDimensionPixelOffset(R.dimen.dp_1));
    }

    /**
     * Hides the second column with GONE when it has no rows, so it takes no space.
     */
    private void updateSecondLevelVisibility() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3649a69b4a18f353ec61aa89017be8fe", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3649a69b4a18f353ec61aa89017be8fe", new Class[0], Void.TYPE);
            return;
        }
        if (secondLevelAdapter.getItemCount() > 0) {
            secondLevelRecycler.setVisibility(View.VISIBLE);
        } else {
            secondLevelRecycler.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the children of the first top-level category that matches the selection, or null
     * when none matches.
     */
    private List<GoodsCategory> getSelectedChildren() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "dbd3342b54af7dd84f7f8d7d44284a20", 4611686018427387904L, new Class[0], List.class)) {
            return (List<GoodsCategory>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "dbd3342b54af7dd84f7f8d7d44284a20", new Class[0], List.class);
        }
        for (GoodsCategory category : firstLevelAdapter.getData()) {
            if (isSelected(category)) {
                return category.getChildren();
            }
        }
        return null;
    }

    /**
     * Matches a category whose own id equals selectedId, or one that has a direct child with that
     * id. For example, with parent 10 having children 11 and 12 and selectedId 12, rows 10 and 12
     * match and row 11 does not.
     */
    private boolean isSelected(GoodsCategory category) {
        if (PatchProxy.isSupport(new Object[]{category}, this, changeQuickRedirect, false, "324793a429c3f173fad61a7193974adf", 4611686018427387904L, new Class[]{GoodsCategory.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{category}, this, changeQuickRedirect, false, "324793a429c3f173fad61a7193974adf", new Class[]{GoodsCategory.class}, Boolean.TYPE);
        }
        if (null == category)
            return false;
        // With no selection (-1), nothing matches, even a category whose id is -1.
        if (selectedId == -1)
            return false;
        if (category.getId() == selectedId)
            return true;
        if (ListUtils.isEmpty(category.getChildren()))
            return false;
        // Checks only one level down, so a parent matches through its direct children but not
        // through deeper levels.
        for (GoodsCategory parent : category.getChildren()) {
            if (parent.getId() == selectedId) {
                return true;
            }
        }
        return false;
    }

    /**
     * Used for both columns; its highlight comes from the popup's shared selectedId.
     */
    private final class CategoryAdapter extends BaseQuickAdapter<GoodsCategory, BaseViewHolder> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public CategoryAdapter() {
            super(R.layout.business_goods_category_item, null);
            if (PatchProxy.isSupport(new Object[]{ChooseGoodsCategoryPw.this}, this, changeQuickRedirect, false, "d23a50aee1ff0cb27ff2a40e3528df8f", 6917529027641081856L, new Class[]{ChooseGoodsCategoryPw.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{ChooseGoodsCategoryPw.this}, this, changeQuickRedirect, false, "d23a50aee1ff0cb27ff2a40e3528df8f", new Class[]{ChooseGoodsCategoryPw.class}, Void.TYPE);
                return;
            }
        }

        @Override
        public void convert(BaseViewHolder helper, GoodsCategory item) {
            if (PatchProxy.isSupport(new Object[]{helper, item}, this, changeQuickRedirect, false, "389c7c9fe6229ce8879f278f5b633bec", 4611686018427387904L, new Class[]{BaseViewHolder.class, GoodsCategory.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{helper, item}, this, changeQuickRedirect, false, "389c7c9fe6229ce8879f278f5b633bec", new Class[]{BaseViewHolder.class, GoodsCategory.class}, Void.TYPE);
                return;
            }
            helper.setText(R.id.tv_goods_category_name, item.getName());
            // The brand color marks the selected row; in the top-level column this is also the
            // parent of the selected child.
            if (isSelected(item)) {
                helper.setTextColor(R.id.tv_goods_category_name, mContext.getResources().getColor(R.color.widgetBrandColor));
            } else {
                helper.setTextColor(R.id.tv_goods_category_name, mContext.getResources().getColor(R.color.widgetTitleColor));
            }
            // The arrow appears only on categories that have children, which are the rows that
            // open the second column instead of being picked.
            if (ListUtils.isEmpty(item.getChildren())) {
                helper.setVisible(R.id.iv_goods_category_arrow, false);
            } else {
                helper.setVisible(R.id.iv_goods_category_arrow, true);
            }
        }

    }
}
