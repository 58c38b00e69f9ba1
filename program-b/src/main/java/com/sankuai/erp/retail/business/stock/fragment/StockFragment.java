/*
 * Hosts the stock screen: it inflates the stock layout, binds the activity-scoped view models and
 * places a goods-picking child fragment in the right-hand container. Clicks on the bound view are
 * routed through a callback that reports the click and opens the stock home page. Two event bus
 * keys feed this fragment, one to open the add-goods dialog and one to look up goods by barcode.
 * The dialog's submit path adds goods to the shared cart view model and can post the open event
 * again, so the dialog reopens for the next item. The novice guide is shown after layout and
 * hidden whenever the fragment is not visible or its view is gone.
 */
package com.sankuai.erp.retail.business.stock.fragment;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.utils.AppUtil;
import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.platform.util.UiUtils;
import com.sankuai.erp.base.platform.viewmodel.CallbackViewModelFactory2;
import com.sankuai.erp.base.service.bus.EventBus;
import com.sankuai.erp.base.service.routerreplace.RouterFacade;
import com.sankuai.erp.base.service.ui.BaseFragment;
import com.sankuai.erp.base.service.utils.NetworkUtils;
import com.sankuai.erp.base.service.utils.StatisticsReporter;
import com.sankuai.erp.permission.PermissionRequest;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.data.bean.goods.AccountGoods;
import com.sankuai.erp.retail.business.data.bean.goods.Goods;
import com.sankuai.erp.retail.business.data.bean.goods.GoodsCategory;
import com.sankuai.erp.retail.business.data.bean.goods.GoodsStandardProduct;
import com.sankuai.erp.retail.business.databinding.StockActivityBinding;
import com.sankuai.erp.retail.business.fragment.StockGoodsPickFragment;
import com.sankuai.erp.retail.business.goods.data.manager.GoodsCategoryManager2;
import com.sankuai.erp.retail.business.goods.dialog.GoodsEditDialog;
import com.sankuai.erp.retail.business.guide.NoviceGuideStateManager;
import com.sankuai.erp.retail.business.guide.NoviceGuideViewManager;
import com.sankuai.erp.retail.business.stock.viewmodel.StockActivityViewModel;
import com.sankuai.erp.retail.business.stock.viewmodel.StockCartViewModel;
import com.sankuai.erp.retail.business.ui.menu.MenuItem;
import com.sankuai.erp.retail.business.viewmodel.StockChooseGoodsCardViewModel;

public class StockFragment extends BaseFragment {

    /**
     * Menu hook for this page; createFragment builds a fresh StockFragment on every call.
     */
    public static final MenuItem.MenuFragmentHandler stockFragmentFactory = new MenuItem.MenuFragmentHandler() {
        @Override
        public void attachFragmentAt(Fragment menuFragment, int index) {


        }

        @Override
        public Fragment createFragment() {

            return new StockFragment();
        }
    };

    private StockActivityBinding binding;
    private GoodsEditDialog goodsDialog;

    /**
     * Key derived from this fragment instance, so click reports and the page info set in onStart
     * share the same page identity.
     */
    public String getPageInfoKey() {
        return AppUtil.generatePageInfoKey(this);
    }

    /**
     * Set as the callback on the activity-scoped StockActivityViewModel, so taps on its bound
     * views land here.
     */
    private StockActivityViewModel.StockActivityCallback viewClickListener = new StockActivityViewModel.StockActivityCallback() {
        @Override
        public void onViewClicked(View view) {
            if (getActivity() == null) {
                return;
            }
            // The guide manager is told about the click only after the seventh guide step is done.
            if (NoviceGuideStateManager.getInstance().isSeventhGuideDone()) {
                NoviceGuideViewManager.getInstance().onGuideTargetClicked();
            }
            StatisticsReporter.reportClick(getPageInfoKey(), "b_1h1v4at2", null, "c_9jokzguw");
            RouterFacade.buildRouter("/retail/stock/StockHomeActivity", getActivity())
                    .with("EXTRA_STOCK_TYPE", "EXTRA_STOCK_TYPE_INFO")
                    .go(getActivity());
        }
    };

    @android.support.annotation.Nullable
    @Override
    public View createView(LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup container, @android.support.annotation.Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.business_stock_activity, container, false);
        // Lets LiveData-backed bindings follow this fragment's lifecycle rather than the
        // activity's.
        binding.setLifecycleOwner(this);

        if (getActivity() != null) {
            // Scoped to the activity, so other fragments that ask the same activity for this class
            // get this same instance and callback.
            StockActivityViewModel stockActivityViewModel = ViewModelProviders.of(getActivity(), new CallbackViewModelFactory2()).get(StockActivityViewModel.class);
            stockActivityViewModel.setCallback(viewClickListener);
            binding.setViewModel(stockActivityViewModel);

            StockCartViewModel stockCartViewModel = ViewModelProviders.of(getActivity(), new CallbackViewModelFactory2()).get(StockCartViewModel.class);
            // Without an activity, neither view model is created or bound, but the guide is still
            // scheduled and the view returned.
            stockCartViewModel.init(true);
        }
        showGuideOnView();

        return binding.getRoot();
    }

    private void showGuideOnView(){
        // Posting defers the guide task until the title view has finished its current UI work,
        // since the guide is anchored to that view.
        binding.titleView.post(new StockFragmentReloadTask(this));
    }

    /**
     * 显示新手指导提示
     */
    public final void showNoviceGuide() {
        NoviceGuideViewManager.getInstance().showStockGuide(getContext(), binding.titleView);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This hint can arrive before createView has run, when binding is still null, so the guide
        // is only scheduled once a view exists.
        if (isVisibleToUser) {
            if (binding != null) {
                showGuideOnView();
            }
        } else {
            NoviceGuideViewManager.getInstance().hideGuide();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The guide is hidden here so it does not stay anchored to a view that no longer exists.
        NoviceGuideViewManager.getInstance().hideGuide();
    }

    @Override
    public void onStart() {
        super.onStart();
        Statistics.addPageInfo(AppUtil.generatePageInfoKey(this), "c_9jokzguw");
        Statistics.setDefaultChannelName(AppUtil.generatePageInfoKey(this), "eco");
    }

    @Override
    public void initView(View view) {
        // The pick fragment is added before the bus is registered.
        addGoodsPickFragment();
        registerEventBus();
    }

    private void registerEventBus() {
        // Subscribers live in separate action classes that hold this fragment; the first key
        // carries a standard product, the second a string.
        EventBus.register(this, "event_key_stock_show_add_goods_dialog", GoodsStandardProduct.class)
                .subscribe(EventBus.subscribe(new StockFragmentProductAction(this), StockFragmentErrorAction.INSTANCE));
        EventBus.register(this, "event_key_stock_add_goods", String.class)
                .subscribe(EventBus.subscribe(new StockFragmentStringAction(this), StockFragmentDefaultErrorAction.INSTANCE));
    }

    /**
     * The token is passed as a barcode to the shared cart view model; nothing happens once the
     * fragment is detached.
     */
    public final void updateCart(String token) {
        if (getActivity() == null) {
            return;
        }
        StockCartViewModel stockCartViewModel = ViewModelProviders.of(getActivity(), new CallbackViewModelFactory2()).get(StockCartViewModel.class);
        stockCartViewModel.searchGoodsByBarcode(token);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Called on every resume, so the stock tip counts as shown once this page has appeared.
        GoodsCategoryManager2.getInstance().markStockTipShown();
    }

    private void addNewProduct(GoodsStandardProduct product) {
        if (!NetworkUtils.isNetworkConnected(AppUtils.getApplication())) {
            // The toast is only a warning; execution still goes on to the permission request.
            UiUtils.showFormattedToast(R.string.business_no_network_warning_toast);
        }

        if (getActivity() == null) {
            return;
        }
        PermissionRequest permissionRequest = new PermissionRequest(getActivity());
        // The product is handed to the permission callback, which acts on it once the request
        // resolves.
        permissionRequest.requestPermission("POS_INDEX_NEW_PRODUCT")
                .subscribe(new GoodsCheckedCallback(this, product), ErrorHandlerAction.instance);
    }

    /**
     * continueAdd is unboxed, so it must be non-null; when false, the method does nothing.
     */
    public final void showAddGoodsDialog(GoodsStandardProduct product, Boolean continueAdd) {
        if (getActivity() == null) {
            return;
        }
        if (continueAdd) {
            if (!NetworkUtils.isNetworkConnected(AppUtils.getApplication())) {
                shortToast(R.string.business_network_error);
                return;
            }
            // Checked so a dialog is never opened on a window that is closing.
            if (getActivity().isFinishing() || getActivity().isDestroyed()) {
                return;
            }
            // A new dialog is built only when none exists or the last one is closed; a call while
            // one is showing is ignored.
            if (goodsDialog == null || !goodsDialog.isShowing()) {
                goodsDialog = new GoodsEditDialog(new GoodsEditDialog.GoodsDialogListenerAdapter() {
                    @Override
                    public Activity getActivity() {
                        return StockFragment.this.getActivity();
                    }

                    @Override
                    public void onGoodsSubmitted(GoodsCategory category, Goods goods, boolean continueAddingGoods) {
                        if (StockFragment.this.getActivity() == null) {
                            return;
                        }
                        //添加商品到购物车
                        StockCartViewModel stockCartViewModel = ViewModelProviders.of(StockFragment.this.getActivity()).get(StockCartViewModel.class);
                        stockCartViewModel.addGoods(new AccountGoods(goods));
                        StockChooseGoodsCardViewModel stockChooseGoodsCardViewModel = ViewModelProviders.of(StockFragment.this.getActivity()).get(StockChooseGoodsCardViewModel.class);
                        // The goods count is refreshed after the add, so it includes the new item.
                        stockChooseGoodsCardViewModel.updateAllGoodsCount();

                        if (continueAddingGoods) {
                            // Posting the open-dialog key with a null payload re-enters this
                            // fragment's subscriber, which is how continuous adding loops.
                            EventBus.post("event_key_stock_show_add_goods_dialog", null);
                        }
                    }
                });
                goodsDialog.showForStandardProduct(product);
            }
        }
    }

    private void addGoodsPickFragment() {
        FragmentManager fragmentManager = getChildFragmentManager();
        // After re-creation the child manager restores the pick fragment itself, so the tag check
        // stops a second copy being stacked in the container.
        if (fragmentManager.findFragmentByTag(StockGoodsPickFragment.class.getName()) != null) {
            return;
        }
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        StockGoodsPickFragment stockGoodsPickFragment = new StockGoodsPickFragment();
        fragmentTransaction.add(R.id.stock_right_fragment_container, stockGoodsPickFragment, StockGoodsPickFragment.class.getName());
        fragmentTransaction.show(stockGoodsPickFragment);
        // Allowing state loss avoids an exception if this runs after state is saved, at the cost
        // that such a commit may not survive a restore.
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Public entry point that passes straight through to the network warning and permission check.
     */
    public final void addProduct(GoodsStandardProduct product) {
        addNewProduct(product);
    }
}
