/*
 * Shows the view model's goodsList in a data-bound RecyclerView, with static binding adapters that
 * the item layout uses to grey out goods that can't be chosen. The constructor registers a
 * list-change callback on goodsList so its changes reach this adapter, and release() removes that
 * callback. Choosability comes from isChoosable, which checks the view model's maxLevel bitmask
 * against each goods item's weighing kind. That result drives the enabled state, the text colours,
 * the stock text and the disabled image.
 */
package com.sankuai.erp.retail.business.goods.adapter;

import android.databinding.BindingAdapter;
import android.databinding.ObservableList;
import android.databinding.ViewDataBinding;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.platform.util.MoneyUtils;
import com.sankuai.erp.base.platform.util.NumberUtils;
import com.sankuai.erp.base.service.utils.LogUtils;
import com.sankuai.erp.retail.business.BR;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.data.bean.goods.Goods;
import com.sankuai.erp.retail.business.goods.viewmodel.GoodsHomeViewModel;
import com.sankuai.erp.retail.business.utils.WeighBarcodeUtils;
import com.sankuai.erp.retail.business.viewmodel.ViewBindingAdapters;
import com.sankuai.erp.widget.recyclerviewadapter.BindingRecyclerViewAdapter;
import com.sankuai.erp.widget.recyclerviewadapter.BindingViewHolder;

/**
 * 商品选择列表适配器
 */
public class GoodsChooseAdapter extends BindingRecyclerViewAdapter<Goods, ViewDataBinding> {

    private static final String logTag = GoodsChooseAdapter.class.getSimpleName();

    private GoodsHomeViewModel viewModel;

    /**
     * Kept so that release() can remove the same instance it registered.
     */
    private ObservableList.OnListChangedCallback listChangedCallback;

    public GoodsChooseAdapter(GoodsHomeViewModel viewModel) {
        super(R.layout.business_goods_list_item);
        listChangedCallback = ViewBindingAdapters.createListChangedCallback(this);
        this.viewModel = viewModel;
        // From here on, goodsList holds a reference to this adapter until release() runs.
        viewModel.goodsList.addOnListChangedCallback(listChangedCallback);
        setStatusModel(viewModel);
        setData(viewModel.goodsList);
    }

    @BindingAdapter({"goodsChooseHomeViewModel", "goodsChooseGoods"})
    public static void setChooseEnabled(View view, GoodsHomeViewModel viewModel, Goods goods) {
        view.setEnabled(isChoosable(viewModel, goods));
    }

    @BindingAdapter({"goodsChooseHomeViewModel", "goodsChooseGoods", "goodsChooseEnableColor", "goodsChooseDisableColor"})
    public static void setChooseTextColor(TextView view, GoodsHomeViewModel viewModel, Goods goods, int enableColor, int disableColor) {
        view.setTextColor(isChoosable(viewModel, goods) ? enableColor : disableColor);
    }

    @BindingAdapter({"goodsChooseHomeViewModel", "goodsChooseGoods", "goodsChooseEnableColor",
            "goodsChooseDisableColor", "goodsStock"})
    public static void setStockText(TextView view, GoodsHomeViewModel viewModel, Goods goods, int enableColor,
                                    int disableColor, boolean showStock) {
        // When showStock is false, the view is left as it was.
        if (showStock) {
            setChooseTextColor(view, viewModel, goods, enableColor, disableColor);
            StringBuilder sb = new StringBuilder();
            sb.append(MoneyUtils.stripTrailingZeros(NumberUtils.formatDoubleString(goods.getStock())));
            // A failure while reading the unit is only logged at verbose level, and the stock is
            // shown without a unit.
            try {
                if (goods.getUnit() != null && !TextUtils.isEmpty(goods.getUnit().getName())) {
                    sb.append(goods.getUnit().getName());
                }
            } catch (Exception ex) {
                LogUtils.logVerbose(logTag, "get unit error:" + ex.getMessage());
            }
            String stockText = sb.toString();

            // 库存状态 2 显示占位符，0 显示加载中
            if (goods.getStockStatus() == 2) {
                stockText = "-";
            } else if (goods.getStockStatus() == 0) {
                stockText = AppUtils.getString(R.string.business_goods_fetch_stock_loading);
                view.setTextColor(AppUtils.getColor(R.color.widgetInputHintColor));
            }
            view.setText(stockText);
        }
    }

    @BindingAdapter({"goodsChooseHomeViewModel", "goodsChooseGoods"})
    public static void setChooseImage(ImageView view, GoodsHomeViewModel viewModel, Goods goods) {
        // Only sets the disabled image; choosable goods keep whatever image the layout gives them.
        if (!isChoosable(viewModel, goods)) {
            view.setImageResource(R.drawable.business_goods_item_disabled);
        }
    }

    // maxLevel 为位掩码：0x1 非称重商品，0x2 非条码称重的称重商品，0x4 条码称重商品
    private static boolean isChoosable(GoodsHomeViewModel model, Goods goods) {
        int maxLevel = model.maxLevel.get();
        // When all three bits are set, every goods item is choosable without checking it.
        if ((maxLevel & 0x7) == 0x7) {
            return true;
        }

        // Example: maxLevel 3 (0x1 and 0x2) accepts goods that can't be weighed and weighable
        // goods not weighed by barcode, but rejects barcode-weighed goods, which need 0x4.
        if ((maxLevel & 0x1) == 0x1 && !goods.getCanWeigh()) {
            return true;
        } else if ((maxLevel & 0x2) == 0x2 && goods.getCanWeigh() && !WeighBarcodeUtils.isWeighByBarcode(goods)) {
            return true;
        } else if ((maxLevel & 0x4) == 0x4 && WeighBarcodeUtils.isWeighByBarcode(goods)) {
            return true;
        }
        // Also reached for any goods when maxLevel is 0.
        return false;
    }

    @Override
    public void onBindViewHolder(BindingViewHolder<ViewDataBinding> holder, int position) {
        // The item layout names its variables goods, viewModel and fragment (the list's uiHandler).
        holder.getBinding().setVariable(BR.goods, getItem(position));
        holder.getBinding().setVariable(BR.viewModel, viewModel);
        holder.getBinding().setVariable(BR.fragment, getUiHandler());
        // The variables are set before the base class binds, so bindings built there see this
        // row's goods.
        super.onBindViewHolder(holder, position);
    }

    /**
     * 最后一条已加载的商品，列表为空时返回null
     */
    public Goods getLastItem() {
        return getItem(getItemCount() - 1);
    }

    public void release() {
        // After removal, changes to goodsList no longer reach this adapter.
        if (listChangedCallback != null) {
            viewModel.goodsList.removeOnListChangedCallback(listChangedCallback);
        }
    }
}
