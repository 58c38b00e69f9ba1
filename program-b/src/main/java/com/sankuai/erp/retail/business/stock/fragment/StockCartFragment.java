/*
 * Shows the goods list of a stock bill in a fragment whose tabs each pick a bill (cart) in a
 * StockCartViewModel shared at activity scope. Tab selections, list taps and plus/minus buttons go
 * to that view model, which calls back through viewModelListener to refresh the adapter, scroll
 * the list, open pickers and dialogs, and run bill submission flows. The edit dialog's results
 * come back through editDialogListener and are turned into count, price or removal calls on the
 * view model. initView must run before callbacks arrive, because it creates the view model and the
 * adapter that every callback reads.
 */
package com.sankuai.erp.retail.business.stock.fragment;

import android.arch.lifecycle.ViewModelProviders;
import android.content.DialogInterface;
import android.databinding.BindingAdapter;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.meituan.android.common.statistics.utils.AppUtil;
import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.platform.util.NumberUtils;
import com.sankuai.erp.base.platform.util.UiUtils;
import com.sankuai.erp.base.platform.viewmodel.CallbackViewModelFactory2;
import com.sankuai.erp.base.service.bus.EventBus;
import com.sankuai.erp.base.service.ui.BaseFragment;
import com.sankuai.erp.base.service.ui.dialog.LoadingDialog;
import com.sankuai.erp.base.service.ui.widget.common.AdapterItemClickListener;
import com.sankuai.erp.base.service.utils.NetworkUtils;
import com.sankuai.erp.base.service.utils.StatisticsReporter;
import com.sankuai.erp.permission.PermissionManager;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.adapter.CartGoodsAdapter;
import com.sankuai.erp.retail.business.data.bean.Cart;
import com.sankuai.erp.retail.business.data.bean.goods.AccountGoods;
import com.sankuai.erp.retail.business.data.bean.goods.GoodsStandardProduct;
import com.sankuai.erp.retail.business.databinding.StockCartBinding;
import com.sankuai.erp.retail.business.stock.adapter.StockGoodsAdapter;
import com.sankuai.erp.retail.business.stock.data.StockTitleItem;
import com.sankuai.erp.retail.business.stock.ui.StockAddSupplierDialog;
import com.sankuai.erp.retail.business.stock.ui.StockCartGoodsEditDialog;
import com.sankuai.erp.retail.business.stock.ui.StockTitlePopupWindow;
import com.sankuai.erp.retail.business.stock.viewmodel.StockCartViewModel;
import com.sankuai.erp.retail.business.ui.dialog.BusinessDialog;
import com.sankuai.erp.retail.business.ui.dialog.CartGoodsEditDialog;
import com.sankuai.erp.retail.business.viewmodel.StockChooseGoodsCardViewModel;

import java.util.List;

/**
 * 库存单据的商品列表页面，按进货、出库等Tab切换单据
 */

public class StockCartFragment extends BaseFragment {
    /**
     * Obtained from the activity's ViewModelProvider in initView, so it is shared with other
     * components of the same activity and is null until initView has run.
     */
    private StockCartViewModel viewModel;

    private StockCartBinding binding;

    /**
     * Replaced each time bindCart runs; notifyItemChanged swaps only its Cart when the view
     * model's current cart changes.
     */
    private CartGoodsAdapter adapter;

    /**
     * Data-binding setter for the "onTabChanged" attribute: each tab selection passes the tab's
     * zero-based position to selectTab. Each call adds another listener to the layout.
     */
    @BindingAdapter("onTabChanged")
    public static void bindTabChanged(final TabLayout layout, final StockCartViewModel viewModel) {
        layout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewModel.selectTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Array order matches tab positions, which are passed to selectTab as cart indexes.
     */
    private static final String[] tabTitles = new String[]{"进货", "出库", "更多"};

    public StockCartFragment() {
        // Required empty public constructor
    }

    @Override
    public View createView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.business_fragment_stock_cart, container, false);
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        // 选中尚未选中的Tab
        if (viewModel.pendingCount > 0 && binding != null && binding.tabLayout != null
                && binding.tabLayout.getTabAt(viewModel.pendingCount) != null) {
            // pendingCount holds a tab index still to be selected; it is reset to 0 only after the
            // tab exists and was selected.
            binding.tabLayout.getTabAt(viewModel.pendingCount).select();
            viewModel.pendingCount = 0;
        }
    }

    @Override
    public void initView(final View view) {
        // One custom title view per entry of tabTitles, so tab positions 0..2 line up with the
        // array order.
        for (int i = 0; i < tabTitles.length; i++) {

            TextView titleView  = (TextView) getLayoutInflater().inflate(R.layout.business_fragment_stock_cart_title_item, null, false);
            TextView titleTV = titleView.findViewById(R.id.stock_tab_title_tv);
            titleTV.setText(tabTitles[i]);
            binding.tabLayout.addTab(binding.tabLayout.newTab().setCustomView(titleView));
        }


        Drawable drawable = getResources().getDrawable(R.drawable.business_order_price_detail_down);
        // setCompoundDrawablesRelative uses the drawable's bounds as given, so the arrow is sized
        // explicitly to 4 by 3 dp first.
        drawable.setBounds(0, 0, getResources().getDimensionPixelSize(R.dimen.dp_4), getResources().getDimensionPixelSize(R.dimen.dp_3));
        binding.totalText.setCompoundDrawablesRelative(null, null, drawable, null);
        viewModel = ViewModelProviders.of(getActivity(), new CallbackViewModelFactory2()).get(StockCartViewModel.class);
        // The callback is set before confirmRemoveGoods, which reads the current cart LiveData
        // from this view model.
        viewModel.setCallback(viewModelListener);

        viewModelListener.confirmRemoveGoods();

        binding.setViewModel(viewModel);
        binding.setLifecycleOwner(this);
        // Setting a listener, even null, makes the container clickable, so it takes taps itself
        // instead of passing them to views below.
        binding.fragmentContainer.setOnClickListener(null);
        // The adapter must exist before selectTab(0), because notifyItemChanged reads it.
        bindCart(viewModel.getCurrentCart());
        // Applies pending binding updates at once, so the views already show the view model's
        // state when the first tab is selected.
        binding.executePendingBindings();
        viewModel.selectTab(0);
    }

    /**
     * 绑定Cart到商品列表
     *
     * @param cart 待绑定的单据对象
     */
    private void bindCart(final Cart cart) {
        // Single choice mode lets the list keep one highlighted row, which matches the adapter's
        // selected position.
        binding.goodsListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        adapter = new StockGoodsAdapter(getContext(), cart);
        adapter.setOnGoodsActionListener(adapterListener);
        binding.goodsListView.setAdapter(adapter);
        binding.goodsListView.setOnItemClickListener(itemClickListener);
    }

    /**
     * Handles requests from StockCartViewModel; every method runs against this fragment's binding,
     * adapter and view model.
     */
    private StockCartViewModel.StockCartViewModelListener viewModelListener = new StockCartViewModel.StockCartViewModelListener() {
        // Holds the most recent loading dialog so hideLoading can dismiss it; showLoading
        // overwrites it each time.
        private LoadingDialog addSupplierDialog;

        @Override
        public void showTitlePicker(List<StockTitleItem> suppliers, StockTitleItem selectedSupplier, boolean isAddNewSupplier) {
            if (getActivity() == null) {
                return;
            }
            StockTitlePopupWindow supplierPopupWindow = new StockTitlePopupWindow(getActivity(), binding.totalText,
                    new StockTitlePopupWindow.SupplierSelectListener() {
                        @Override
                        public void onSupplierSelected(StockTitleItem selectedSupplier) {
                            viewModel.selectTitle(selectedSupplier);
                        }

                        @Override
                        public void onAddClick() {
                            // The add-supplier dialog opens only if the current user has the
                            // supplier admin permission; otherwise the tap does nothing here.
                            if (PermissionManager.getInstance().checkPermission("ADMIN_STOCK_SUPPLIER")) {
                                new StockAddSupplierDialog().show(getChildFragmentManager(), "StockAddSupplierDialog");
                            }
                        }
                    });
            supplierPopupWindow.setAddLayoutVisible(isAddNewSupplier);
            // A null selection is passed on as an empty id so the popup gets no null.
            supplierPopupWindow.showSuppliers(suppliers, selectedSupplier == null ? "" : selectedSupplier.id);
        }

        @Override
        public void notifyItemChanged(final int type) {
            Cart cartTmp = viewModel.getCurrentCart();
            // Compares references, not contents: only a different Cart instance counts as a
            // refresh.
            boolean needRefreshCart = cartTmp != adapter.getCart();
            if (needRefreshCart) {
                // 若adapter持有的Cart对象不是新的Cart对象，则更新Cart对象到adapter
                adapter.setCart(cartTmp);
                adapter.setSelectedPosition(0);
            } else {
                //Cart对象未变化，则根据不同的type执行不同的操作
                if (type >= 0 && type < adapter.getCount()) {
                    //在列表的范围之内，则选中相应的item
                    adapter.setSelectedPosition(type);
                } else if (type == -2 && adapter.getSelectedPosition() >= adapter.getCount()) {
                    //选中位置超出了列表范围，把选中位置调整到列表最后一个
                    adapter.setSelectedPosition(adapter.getCount() - 1);
                }
            }
            adapter.notifyDataSetChanged();
            //延迟200ms后再滚动列表
            AppUtils.postToUiThreadDelayed(new Runnable() {
                @Override
                public void run() {
                    scrollToCartIndex(needRefreshCart, type);
                }
            }, 200L);
        }

        /**
         * 将列表滚动到指定index
         *
         * @param needRefreshCart 是否需要刷新整个单据
         * @param type 下标id
         */
        private void scrollToCartIndex(boolean needRefreshCart, int type) {
            // After a refresh the list goes to the top; otherwise it scrolls only for an in-range
            // row index, so -2 or any out-of-range type leaves the scroll position unchanged.
            if (needRefreshCart) {
                //需要刷新，滚动到第一个
                binding.goodsListView.setSelection(0);
            } else {
                //不需要刷新，则根据不同的type执行不同的操作
                if (type >= 0 && type < adapter.getCount()) {
                    //在列表的范围之内，则滚动到指定index
                    binding.goodsListView.setSelection(type);
                }
            }
        }

        @Override
        public void clearCartView() {
            adapter.notifyDataSetChanged();
        }

        @Override
        public void showWeighDialog() {
            // A weigh request opens the edit dialog for the current goods with focusDecimalCount
            // set.
            showCurrentGoodsEditDialog();
        }

        @Override
        public AccountGoods getSelectedGoods() {
            // Lets the view model act on whichever row the adapter has selected.
            return adapter.getSelectedGoods();
        }

        @Override
        public void confirmRemoveGoods() {
            if (getActivity() == null) {
                return;
            }
            ViewModelProviders.of(getActivity()).get(StockChooseGoodsCardViewModel.class).observeCart(viewModel.getCurrentCartLiveData());
        }

        @Override
        public void showLoading() {
            if (getActivity() == null) {
                return;
            }
            // Each call makes a new dialog; a dialog left open by an earlier call is no longer
            // referenced.
            addSupplierDialog = new LoadingDialog(getActivity());
            addSupplierDialog.show();
        }

        @Override
        public void hideLoading() {
            // Dismisses only a dialog that is still showing, so calling this without a prior
            // showLoading does nothing.
            if (addSupplierDialog != null && addSupplierDialog.isShowing()) {
                addSupplierDialog.dismiss();
            }
        }

        @Override
        public void addGoodsProduct(GoodsStandardProduct goodsStandardProduct) {
            if (!NetworkUtils.isNetworkConnected(AppUtils.getApplication())) {
                UiUtils.showFormattedToast(R.string.business_no_network_warning_toast);
            }
            EventBus.post("event_key_stock_show_add_goods_dialog", goodsStandardProduct);
        }

        @Override
        public void showConfirmDialog(String title, String desc) {
            // Cancel only dismisses the dialog; confirm dismisses it and then submits the bill.
            BusinessDialog.create(1)
                    .setLeftText("取消")
                    .setRightText("确认")
                    .setContent(desc)
                    .setTitle(title)
                    .setLeftListener((dialog, which) -> dialog.dismiss())
                    .setRightListener(this::onConfirmDismiss)
                    .build(getActivity());
        }

        private void onConfirmDismiss(DialogInterface dialog, int which) {
            dialog.dismiss();
            viewModel.submitBill();
        }

        @Override
        public void refreshView() {
            if (getActivity() == null) {
                return;
            }
            // Asks the shared goods-choosing view model to recount all goods so its counts match
            // the cart.
            ViewModelProviders.of(getActivity()).get(StockChooseGoodsCardViewModel.class).updateAllGoodsCount();
        }

        @Override
        public void showSubmitError() {
            if (getActivity() == null) {
                return;
            }
            // Offers a retry after a failed submit; the right button calls submitBill again
            // through onSubmitRetry.
            BusinessDialog.create(1)
                    .setContent("网络异常，建议您再次提交").setRightText("提交")
                    .setRightListener(this::onSubmitRetry)
                    .setLeftListener((dialog, which) -> {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    })
                    .build(getActivity());
        }

        private void onSubmitRetry(DialogInterface dialog, int which) {
            if (dialog != null) {
                dialog.dismiss();
            }
            viewModel.submitBill();
        }

        @Override
        public void showOutOfStock() {
            if (getActivity() == null) {
                return;
            }
            // Confirming clears the cart; cancelling keeps the goods but resets the local bill id.
            BusinessDialog.create(1)
                    .setContent("该单据已提交！是否清空所选商品")
                    .setRightText("确认清空")
                    .setRightListener(this::onClearConfirm)
                    .setLeftListener(this::onClearCancel)
                    .build(getActivity());
        }

        private void onClearConfirm(DialogInterface dialog, int which) {
            if (dialog != null) {
                dialog.dismiss();
            }
            viewModel.clearCart();
        }

        private void onClearCancel(DialogInterface dialog, int which) {
            if (dialog != null) {
                dialog.dismiss();
            }
            viewModel.resetLocalBillId();
        }
    };

    private void showBarcodeEditToast() {
        UiUtils.showToast("条码秤商品不支持修改数量");
    }

    /**
     * 显示商品编辑框
     *
     * @param accountGoods   操作商品
     * @param focusDecimalCount 传给编辑框的焦点标志
     */
    private void showGoodsEditDialog(final AccountGoods accountGoods, boolean focusDecimalCount) {
        if (accountGoods == null) {
            return;
        }
        if (getFragmentManager().findFragmentByTag("GoodsEditDialog") != null) {
            return;
        }
        StockCartGoodsEditDialog dialog = StockCartGoodsEditDialog.newInstance2(accountGoods);
        dialog.setCallback(editDialogListener);
        dialog.setAutoFocus(focusDecimalCount);
        // The touch area is expanded only on the purchase tab.
        dialog.expandTouchArea(viewModel.isPurchaseTab());
        dialog.showNow(getFragmentManager(), "GoodsEditDialog");
    }

    /**
     * Goods on the purchase tab get the Regular type; on any other tab they get NoModify. It runs
     * before a row's dialog opens and again when the dialog closes.
     */
    private void applyGoodsType(AccountGoods accountGoods) {
        if (viewModel.isPurchaseTab()) {
            accountGoods.setType(AccountGoods.Type.Regular);
        } else {
            accountGoods.setType(AccountGoods.Type.NoModify);
        }
    }

    /**
     * 显示当前选中商品的编辑框
     */
    public void showCurrentGoodsEditDialog() {
        AccountGoods accountGoods = adapter.getSelectedGoods();
        if (accountGoods == null) {
            return;
        }
        // Weigh-barcode goods cannot have their quantity edited, so a toast replaces the dialog.
        if (accountGoods.isWeighBarcode()) {
            showBarcodeEditToast();
            return;
        }
        // Unlike a row tap, this path opens the dialog with focusDecimalCount true and does not
        // apply the goods type first.
        showGoodsEditDialog(accountGoods, true);
    }

    /**
     * Routes the adapter's plus/minus button clicks to handleQuantityClick.
     */
    private CartGoodsAdapter.OnGoodsActionListener adapterListener = this::handleQuantityClick;

    private AdapterItemClickListener itemClickListener = new AdapterItemClickListener() {
        @Override
        public void onItemClicked(final AdapterView<?> parent, final View view, final int position, final long id) {
            // The tapped row becomes the selection before the goods are read, so the dialog edits
            // the row the user tapped.
            adapter.setSelectedPosition(position);
            adapter.notifyDataSetChanged();
            AccountGoods goods = adapter.getSelectedGoods();
            applyGoodsType(goods);
            showGoodsEditDialog(goods, false);
        }
    };

    /**
     * Identifies the button by view id; any other id does nothing. The decrement runs without
     * checking goods, while an increment needs non-null goods that are not weigh-barcode goods.
     * Both act on the view model's current goods, not on the passed position.
     */
    public final void handleQuantityClick(final View view, final int position, final AccountGoods goods) {
        if (view.getId() == R.id.decrement_goods) {
            viewModel.decrementGoodsCount();
        } else if (view.getId() == R.id.increment_goods) {
            if (goods == null) {
                return;
            }
            if (goods.isWeighBarcode()) {
                showBarcodeEditToast();
                return;
            }
            viewModel.incrementGoodsCount();
        }

    }


    /**
     * Turns the edit dialog's results into view-model changes on the adapter's selected goods.
     */
    private CartGoodsEditDialog.Callback2 editDialogListener = new CartGoodsEditDialog.Callback2() {
        @Override
        public void onCancel() {
            final String pageInfoKey = AppUtil.generatePageInfoKey(StockCartFragment.this);
            // Cancelling the dialog removes the current goods from the bill, then reports the
            // click.
            viewModel.removeCurrentGoods();
            StatisticsReporter.reportClick(pageInfoKey, "b_622rptvg", null, "c_lxqxyv2o");

        }

        @Override
        public void onConfirm(final double quantity, final double price, final AccountGoods.Type type) {
            final AccountGoods accountGoods = adapter.getSelectedGoods();
            if (accountGoods == null) {
                return;
            }
            double currentCount = accountGoods.getCount();
            // A quantity of zero or less removes the goods and skips the price update.
            if (quantity <= 0) {
                viewModel.removeCurrentGoods();
                return;
            }
            // The count is written only when it differs under NumberUtils.isEqualDouble; for
            // example, a count of 2.0 confirmed as 2.0 skips setGoodsCount, but the price is still
            // written below.
            if (!NumberUtils.isEqualDouble(currentCount, quantity)) {
                viewModel.setGoodsCount(quantity);
            }
            viewModel.setGoodsCostPrice(price);

            // Re-links the shared goods-choosing view model to the current cart after the edit.
            viewModelListener.confirmRemoveGoods();

        }

        @Override
        public void onClosed() {
            final AccountGoods accountGoods = adapter.getSelectedGoods();
            if (accountGoods != null) {
                // Goods left with a count of zero or less are removed when the dialog closes; the
                // type is reapplied in either case.
                if (accountGoods.getCount() <= 0) {
                    viewModel.removeCurrentGoods();
                }
                applyGoodsType(accountGoods);
            }
        }

    };
}
