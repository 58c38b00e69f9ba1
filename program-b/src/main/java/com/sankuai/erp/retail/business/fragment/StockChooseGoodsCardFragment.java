/*
 * Shows stock goods as a paged card grid beside a category list and adds a tapped goods item to
 * the stock cart. In onCreate it binds to a StockChooseGoodsCardViewModel, shared through the
 * activity when one is attached, rebuilds the cards whenever the cashier mode changes, clears them
 * on each refresh command, and starts the first query. initView subscribes to the view model's
 * scroll position without a lifecycle owner, and each position update refreshes a range of card
 * pages through a post to the recycler. onDestroy removes that subscription and the goods-count
 * observer. A tap on a different goods item that comes less than 400 ms after the last accepted
 * one is dropped; accepted items go to the activity's StockCartViewModel.
 */
package com.sankuai.erp.retail.business.fragment;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.CollectionUtils;
import com.sankuai.erp.base.platform.viewmodel.command.CommandChannel;
import com.sankuai.erp.base.service.bus.EventBus;
import com.sankuai.erp.base.service.routerreplace.RouterFacade;
import com.sankuai.erp.base.service.ui.widget.common.SingleClickListener;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.adapter.ChooseGoodsCardPageAdapter;
import com.sankuai.erp.retail.business.data.bean.goods.AccountGoods;
import com.sankuai.erp.retail.business.data.bean.goods.GoodsCategoryItem;
import com.sankuai.erp.retail.business.data.bean.goods.GoodsItem;
import com.sankuai.erp.retail.business.data.manager.CashierSettings;
import com.sankuai.erp.retail.business.stock.viewmodel.StockCartViewModel;
import com.sankuai.erp.retail.business.viewmodel.StockChooseGoodsCardViewModel;
import com.sankuai.erp.widget.recyclerviewadapter.BindingRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class StockChooseGoodsCardFragment extends AbstractChooseGoodsCardFragment<StockChooseGoodsCardViewModel> {
    /**
     * Redirect handle passed to every PatchProxy check in this class; when a check succeeds,
     * accessDispatch supplies the result and the method's own body below it is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created once in initView and reused, so the same instance can later be removed from
     * positionLiveData in onDestroy.
     */
    private Observer<Integer> scrollObserver;
    /**
     * Time in milliseconds of the last accepted selection, used by the 400 ms gap check in
     * onGoodsItemSelected.
     */
    private long lastSelectTime;

    public StockChooseGoodsCardFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f12c3d4834689775fff989f36dd5e494", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f12c3d4834689775fff989f36dd5e494", new Class[0], Void.TYPE);
        }
    }

    public static StockChooseGoodsCardFragment newInstance() {

        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "faa25eca52014e159e3a9faaeb69fba9", 4611686018427387904L, new Class[0], StockChooseGoodsCardFragment.class)) {
            return (StockChooseGoodsCardFragment) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "faa25eca52014e159e3a9faaeb69fba9", new Class[0], StockChooseGoodsCardFragment.class);
        }
        // The empty Bundle makes getArguments return a bundle rather than null, even though no
        // arguments are put in it.
        StockChooseGoodsCardFragment fragment = new StockChooseGoodsCardFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "a64ad53b6d19628e787ad1ad26e2b915", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "a64ad53b6d19628e787ad1ad26e2b915", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        // With an activity, ViewModelProviders returns the activity-scoped instance, so other
        // fragments of that activity share this view model's state; without one, the instance
        // lives only as long as this fragment.
        if (getActivity() != null) {
            viewModel = ViewModelProviders.of(getActivity()).get(StockChooseGoodsCardViewModel.class);
        } else {
            viewModel = ViewModelProviders.of(this).get(StockChooseGoodsCardViewModel.class);
        }
        // Both observers are bound to this fragment's lifecycle and are registered before
        // initQuery starts loading.
        CashierSettings.getInstance().observeCashierMode().observe(this, this::onCashierModeChanged);
        viewModel.commandChannel.observe(this, this::onRefreshCommand);
        viewModel.initQuery();
    }

    public final void onCashierModeChanged(Integer mode) {
        if (PatchProxy.isSupport(new Object[]{mode}, this, changeQuickRedirect, false, "37688c41beed8eace4be829f660b48d4", 4611686018427387904L, new Class[]{Integer.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{mode}, this, changeQuickRedirect, false, "37688c41beed8eace4be829f660b48d4", new Class[]{Integer.class}, Void.TYPE);
            return;
        }
        if (mode == null) {
            return;
        }

        // The flag is true only for mode value 3; every other non-null mode sets up cards with the
        // flag false.
        boolean isSaleWithPic = mode.intValue() == 3;

        initCardList(isSaleWithPic);
        // The columns follow the panel's width, which the stock screen lays out after the mode
        // first arrives: the cards are set up again once the panel has its width.
        final View view = getView();
        if (view != null && view.getWidth() == 0) {
            view.getViewTreeObserver().addOnGlobalLayoutListener(new android.view.ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself before anything else, so the second initCardList
                    // runs once, on the first layout pass. It is only added when the view exists
                    // and still has zero width.
                    view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    initCardList(isSaleWithPic);
                }
            });
        }
    }

    public final void onRefreshCommand(CommandChannel.ElementListener command) {
        if (PatchProxy.isSupport(new Object[]{command}, this, changeQuickRedirect, false, "e7bb532f2fba38fd80ff401ee05ace88", 4611686018427387904L, new Class[]{CommandChannel.ElementListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{command}, this, changeQuickRedirect, false, "e7bb532f2fba38fd80ff401ee05ace88", new Class[]{CommandChannel.ElementListener.class}, Void.TYPE);
            return;
        }
        // Any command on the channel clears the cards; the command object itself is not read.
        clearCards();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d2ae188327aa8e08f90918ec3a155d5a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d2ae188327aa8e08f90918ec3a155d5a", new Class[0], Void.TYPE);
            return;
        }
        // pageObserver is nulled after removal, while scrollObserver is kept so initView can reuse
        // it.
        EventBus.unregisterAll(this);
        if (pageObserver != null) {
            viewModel.totalGoodsCount.removeObserver(pageObserver);
            pageObserver = null;
        }
        if (scrollObserver != null) {
            // positionLiveData is observed with observeForever, which has no lifecycle owner, so
            // without this removal the view model would keep calling updateScrollPosition on a
            // destroyed fragment.
            viewModel.positionLiveData.removeObserver(scrollObserver);
        }
        super.onDestroy();
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "68f01d644c54ae3ddb9415cc522a7fa3", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "68f01d644c54ae3ddb9415cc522a7fa3", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        binding = DataBindingUtil.inflate(inflater, R.layout.business_fragment_goods_card, container, false);
        // The settings icon is hidden, but it still gets the same click listener as
        // goSettingButton below.
        binding.settingImage.setVisibility(View.GONE);
        SingleClickListener clickListener = new SingleClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSingleClick(View view) {
                if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "96fbf2d917fb979e071f22f184ac7392", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "96fbf2d917fb979e071f22f184ac7392", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                // A detached fragment has no context, so the click is ignored instead of building
                // a route.
                if (getContext() == null) {
                    return;
                }
                RouterFacade.buildRouter("/retail/business/CashierSettingActivity", getContext()).go(getContext());
            }
        };

        binding.goSettingButton.setOnClickListener(clickListener);
        binding.settingImage.setOnClickListener(clickListener);

        return binding.getRoot();
    }

    @Override
    public void initView(View root) {
        if (PatchProxy.isSupport(new Object[]{root}, this, changeQuickRedirect, false, "4e594cf04088452e716050fd9827408b", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{root}, this, changeQuickRedirect, false, "4e594cf04088452e716050fd9827408b", new Class[]{View.class}, Void.TYPE);
            return;
        }
        super.initView(root);

        // Reusing one observer instance means a repeated initView passes LiveData an observer it
        // already holds, so it is not registered twice.
        if (scrollObserver == null) {
            scrollObserver = this::updateScrollPosition;
        }
        viewModel.positionLiveData.observeForever(scrollObserver);
    }

    /**
     * position表示滚动到的商品数量，pageSize 一页加载的数据大小
     *
     * @param position
     *         滚动到的商品位置
     */
    public final void updateScrollPosition(Integer position) {
        if (PatchProxy.isSupport(new Object[]{position}, this, changeQuickRedirect, false, "514dd0ab40d9f12dce5d8b56c92cf991", 4611686018427387904L, new Class[]{Integer.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{position}, this, changeQuickRedirect, false, "514dd0ab40d9f12dce5d8b56c92cf991", new Class[]{Integer.class}, Void.TYPE);
            return;
        }
        if (position == null) {
            return;
        }
        // With rowCount 4 and columnCount 5 a page holds 20 items; position 45 gives page index 2
        // by integer division, and a pageSize of 100 gives 5 pages to refresh.
        int itemsPerPage = rowCount * columnCount;
        int lastVisibleItem = position / itemsPerPage;
        int refreshPage = viewModel.pageSize / itemsPerPage;

        // Posting to the recycler runs the refresh later from its message queue, not inside this
        // LiveData callback.
        binding.goodsRecycler.post(() -> refreshItemRange(lastVisibleItem, refreshPage));

    }

    /**
     * 刷新item
     */
    public final void refreshItemRange(int partPosition, int partPage) {
        if (PatchProxy.isSupport(new Object[]{new Integer(partPosition), new Integer(partPage)}, this, changeQuickRedirect, false, "54af93e952d672bd5932e1e423f605cb", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(partPosition), new Integer(partPage)}, this, changeQuickRedirect, false, "54af93e952d672bd5932e1e423f605cb", new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        // The range starts one below the given page index, but never below zero, and spans partPage
        // items. For page 2 and 5 pages, that is 5 items from index 1.
        pageAdapter.notifyItemRangeChanged(Math.max(0, partPosition - 1), partPage);
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cbfdfd12184e058d09a0137427e043cc", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cbfdfd12184e058d09a0137427e043cc", new Class[0], Void.TYPE);
            return;
        }
        super.onResume();
    }

    @Override
    public BindingRecyclerViewAdapter<GoodsCategoryItem, ViewDataBinding> createCategoryAdapter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f7b31f4d78e9da29b9448a85f32ca493", 4611686018427387904L, new Class[0], BindingRecyclerViewAdapter.class)) {
            return (BindingRecyclerViewAdapter) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f7b31f4d78e9da29b9448a85f32ca493", new Class[0], BindingRecyclerViewAdapter.class);
        }
        // The category list uses the stock-specific item layout; the data is supplied later by
        // showCategories.
        return new BindingRecyclerViewAdapter<>(R.layout.business_stock_card_category_item);
    }

    /**
     * 展示商品分类
     */
    @Override
    public void showCategories(List<GoodsCategoryItem> categories) {
        if (PatchProxy.isSupport(new Object[]{categories}, this, changeQuickRedirect, false, "75fce459976abff67ff0e3be8fded0e8", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{categories}, this, changeQuickRedirect, false, "75fce459976abff67ff0e3be8fded0e8", new Class[]{List.class}, Void.TYPE);
            return;
        }
        // When the check reports the categories as empty, the empty layout is shown and the
        // adapter gets a new empty list instead of the given one.
        if (!CollectionUtils.isAnyEmpty(categories)) {
            binding.emptyLayout.setVisibility(View.GONE);
            categoryAdapter.setData(categories);
        } else {
            binding.emptyLayout.setVisibility(View.VISIBLE);
            categoryAdapter.setData(new ArrayList<>());
        }
    }

    @Override
    public ChooseGoodsCardPageAdapter.CardItemType createCardItemType(boolean isContainPic) {
        // The flag chooses between the two stock card types: with pictures or without.
        if (isContainPic) {
            return ChooseGoodsCardPageAdapter.CardItemType.TYPE_STOCK_WITH_PIC;
        }
        return ChooseGoodsCardPageAdapter.CardItemType.TYPE_STOCK;
    }

    @Override
    public void onGoodsItemSelected(GoodsItem goodsItem) {
        if (PatchProxy.isSupport(new Object[]{goodsItem}, this, changeQuickRedirect, false, "36464d2712af1a78242dda54092a997d", 4611686018427387904L, new Class[]{GoodsItem.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{goodsItem}, this, changeQuickRedirect, false, "36464d2712af1a78242dda54092a997d", new Class[]{GoodsItem.class}, Void.TYPE);
            return;
        }
        // Null items and items that report isEmpty are ignored, so nothing is added to the cart
        // for them.
        if (goodsItem == null || goodsItem.isEmpty()) {
            return;
        }
        // The item's account goods are passed to the AccountGoods constructor, and the result is
        // what the id check, the accountGoods field and the cart all use.
        final AccountGoods selectedGoods = new AccountGoods(goodsItem.getAccountGoods());
        // 点击不同的商品，该操作至少需要间隔400ms
        long currentTime = System.currentTimeMillis();
        // Only a switch to a different goods id is throttled; the first selection, when
        // accountGoods is null, and repeat taps on the same goods pass at any speed. Example:
        // goods A accepted at 1000 ms, goods B tapped at 1300 ms is dropped (300 < 400), and
        // tapped at 1450 ms is accepted.
        if (accountGoods != null && !accountGoods.getId().equals(selectedGoods.getId())) {
            if ((currentTime - lastSelectTime) < 400L) {
                return;
            }
        }

        // Without an activity there is no shared cart view model, so neither the selection nor its
        // time is recorded and the item is not added.
        if (getActivity() != null) {
            accountGoods = selectedGoods;
            lastSelectTime = currentTime;
            // The cart view model is taken from the activity scope, so every screen in that
            // activity reads the same cart this item is added to.
            ViewModelProviders.of(getActivity()).get(StockCartViewModel.class).addGoods(selectedGoods);
        }
    }
}
