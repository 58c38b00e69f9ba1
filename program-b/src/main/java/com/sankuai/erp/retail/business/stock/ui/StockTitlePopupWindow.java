/*
 * Dropdown popup that lists supplier entries, highlights the currently selected one and offers an
 * add row. The owner calls showSuppliers with the list and the selected id, and the window sizes
 * its list to at most six rows and then shows itself against the anchor. Item clicks reach
 * onSupplierItemClick through SupplierItemClickListener, and the add row's click goes to a
 * TitlePopupClickListener. Both onSupplierItemClick and onAddSupplierClick notify the
 * SupplierSelectListener, if one was given, and then dismiss the popup.
 */
package com.sankuai.erp.retail.business.stock.ui;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.sankuai.erp.base.platform.util.ListUtils;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.stock.data.StockTitleItem;
import com.sankuai.erp.retail.business.ui.pw.AbstractPopWindow;
import com.sankuai.erp.widget.recyclerviewadapter.BaseQuickAdapter;
import com.sankuai.erp.widget.recyclerviewadapter.BaseViewHolder;

import java.util.List;

public class StockTitlePopupWindow extends AbstractPopWindow {

    private RecyclerView recyclerView;
    private SupplierAdapter supplierAdapter;
    /**
     * May be null; every use is guarded, so clicks still dismiss the popup without notifying
     * anyone.
     */
    private SupplierSelectListener callback;


    public interface SupplierSelectListener {

        void onSupplierSelected(StockTitleItem item);

        void onAddClick();
    }

    public StockTitlePopupWindow(Activity activity, View view, SupplierSelectListener callback) {
        super(activity, R.layout.business_stock_title_pw, view, activity.getResources().getDimensionPixelSize(R.dimen.dp_120), ViewGroup.LayoutParams.WRAP_CONTENT);
        this.callback = callback;
    }

    @Override
    public void initViews() {
        recyclerView = (RecyclerView) findView(R.id.stock_pw_recycler_view);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void bindListeners() {
        // The adapter is created here, not in initViews, and both showSuppliers and
        // onSupplierItemClick dereference it, so they rely on bindListeners having run first.
        supplierAdapter = new SupplierAdapter();
        supplierAdapter.setOnItemClickListener(new SupplierItemClickListener(this));
        recyclerView.setAdapter(supplierAdapter);

        findView(R.id.supplier_add_layout).setOnClickListener(new TitlePopupClickListener(this));
    }

    public final void onSupplierItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes the adapter's current data, which is the list from the last
        // showSuppliers call.
        StockTitleItem item = supplierAdapter.getItem(position);
        if (callback != null) {
            callback.onSupplierSelected(item);
        }
        dismiss();
    }

    private final class SupplierAdapter extends BaseQuickAdapter<StockTitleItem, BaseViewHolder> {

        private String selectedId;

        public SupplierAdapter() {
            super(R.layout.business_stock_title_item, null);
        }

        @Override
        public void convert(BaseViewHolder helper, StockTitleItem item) {
            renderItem(helper, item);
        }

        private void setSelectedId(String selectedId) {
            this.selectedId = selectedId;
        }

        private boolean isSelected(StockTitleItem item) {
            if (item == null) {
                return false;
            }

            // TextUtils.equals counts two nulls as equal, so with a null selectedId any item whose
            // id is also null is drawn as selected.
            if (TextUtils.equals(item.id, selectedId)) {
                return true;
            }

            return false;
        }

        public void renderItem(BaseViewHolder helper, StockTitleItem item) {
            helper.setText(R.id.stock_item_tv, item.name);

            // 选中颜色不一样
            if (isSelected(item)) {
                helper.setTextColor(R.id.stock_item_tv, mContext.getResources().getColor(R.color.widgetBrandColor));
                helper.setVisible(R.id.stock_item_iv, true);
            } else {
                helper.setTextColor(R.id.stock_item_tv, mContext.getResources().getColor(R.color.widgetTitleColor));
                helper.setVisible(R.id.stock_item_iv, false);
            }
        }
    }

    public final void onAddSupplierClick(View view) {

        if (callback != null) {
            callback.onAddClick();
        }

        dismiss();
    }

    public void setAddLayoutVisible(boolean visibility) {
        // Passing false uses GONE rather than INVISIBLE, so the add row takes no space.
        getContentView().findViewById(R.id.supplier_add_layout).setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    public void showSuppliers(List<StockTitleItem> data, String selectedId) {
        supplierAdapter.setNewData(data);

        // 最多显示6条，其余滚动
        supplierAdapter.setSelectedId(selectedId);
        int visibleHeight = 0;
        if (!ListUtils.isEmpty(data)) {
            if (data.size() >= 6) {
                // The height is one dp_20 row per item, capped at six: 3 items give 3 × dp_20, 10
                // items give 6 × dp_20 and the rest scroll, and an empty or null list gives 0.
                visibleHeight = activity.getResources().getDimensionPixelOffset(R.dimen.dp_20) * 6;
            } else {
                visibleHeight = activity.getResources().getDimensionPixelOffset(R.dimen.dp_20) * data.size();
            }
        }
        getContentView().findViewById(R.id.stock_pw_recycler_view).getLayoutParams().height = visibleHeight;

        // Shifts the popup left by its own content width and up by dp_1 from the anchor, with
        // TOP|END gravity.
        showAsDropDown(anchorView, -getContentView().getWidth(), -activity.getResources().getDimensionPixelOffset(R.dimen.dp_1),
                Gravity.TOP | Gravity.END);
    }
}
