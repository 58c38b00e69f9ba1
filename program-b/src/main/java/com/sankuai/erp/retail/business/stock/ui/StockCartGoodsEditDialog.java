/*
 * Specializes the cart goods edit dialog for stock entry: it supplies a
 * StockCartGoodsEditViewModel, relabels a price field, masks and disables both price inputs when
 * the ADMIN_BUYING_PRICE permission is missing, and rejects price changes whose subtotal would
 * exceed 99999999.99. A caller builds it with newInstance2 and may call expandTouchArea to choose
 * whether the price is editable. That choice reaches the view model's enabledFlag in setupViews.
 */
package com.sankuai.erp.retail.business.stock.ui;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.view.View;

import com.sankuai.erp.base.platform.util.UiUtils;
import com.sankuai.erp.base.platform.viewmodel.CallbackViewModelFactory2;
import com.sankuai.erp.permission.PermissionManager;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.data.bean.goods.AccountGoods;
import com.sankuai.erp.retail.business.stock.viewmodel.StockCartGoodsEditViewModel;
import com.sankuai.erp.retail.business.ui.dialog.CartGoodsEditDialog;
import com.sankuai.erp.retail.business.ui.widget.MaskTransformation;
import com.sankuai.erp.retail.business.viewmodel.CartGoodsEditViewModel;

/**
 * 商品信息编辑
 */
public class StockCartGoodsEditDialog extends CartGoodsEditDialog {
    /**
     * Set by expandTouchArea and read only in setupViews, so it must be set before setupViews runs
     * to take effect; it defaults to false.
     */
    private boolean priceEditable;

    public StockCartGoodsEditDialog() {
    }

    @Override
    public CartGoodsEditViewModel hideActivityKeyboard() {
        // Scoped to this dialog through ViewModelProviders, so repeated calls within the same
        // lifecycle return the same view model instance.
        return ViewModelProviders.of(this, new CallbackViewModelFactory2()).get(StockCartGoodsEditViewModel.class);
    }

    /**
     * 实例创建
     */
    public static StockCartGoodsEditDialog newInstance2(AccountGoods accountGoods) {
        StockCartGoodsEditDialog dialog = new StockCartGoodsEditDialog();
        Bundle args = new Bundle();
        args.putSerializable("account_goods", accountGoods);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void setupViews() {
        super.setupViews();
        viewModel.enabledFlag.setValue(priceEditable);
    }

    @Override
    public void onInitDone() {
        binding.tvEighthLabel.setText(R.string.business_stock_supplier_edit_goods_price_title);
        // Without the permission, both price inputs show masked text, reject edits and carry the
        // denied message; the seventh label is hidden but keeps its space, since INVISIBLE is used
        // rather than GONE.
        if (!PermissionManager.getInstance().hasPermission("ADMIN_BUYING_PRICE")) {
            String deniedMsg = PermissionManager.getInstance().getDeniedMessage("ADMIN_BUYING_PRICE");
            binding.tvSeventhLabel.setVisibility(View.INVISIBLE);
            binding.etRegExpInput.setTransformationMethod(MaskTransformation.getInstance());
            binding.etRegExpInput.setEnabled(false);
            binding.etRegExpInput.setDisableDesc(deniedMsg);
            binding.etDisabledInput.setTransformationMethod(MaskTransformation.getInstance());
            binding.etDisabledInput.setEnabled(false);
            binding.etDisabledInput.setDisableDesc(deniedMsg);
        }
    }

    public void expandTouchArea(boolean enable) {
        priceEditable = enable;
    }

    /**
     * 拦截回调
     */
    @Override
    public boolean interceptPriceChange(double price, double quantity) {
        // 小计金额不能超过99999999.99
        if (price * quantity > 99999999.99) {
            // The check uses >, so a subtotal of exactly 99999999.99 is accepted; e.g. price
            // 10000000 × quantity 10 = 100000000 is rejected.
            UiUtils.showToast("小计金额不能超过99999999.99，请修改进价/数量");
            return true;
        }
        return false;
    }

    @Override
    public void requestModifyPermission() {
        // 显式聚焦
        inputFocused = true;
    }
}
