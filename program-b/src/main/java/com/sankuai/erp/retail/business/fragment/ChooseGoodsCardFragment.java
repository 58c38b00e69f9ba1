/*
 * Shows goods as category cards and sends chosen goods either to the cart or to a refund,
 * depending on one flag. setupCardList stores that flag in the arguments, and onCreate copies it
 * into viewModel.goodsLoadEnabled. The flag picks which cart event the fragment listens to and
 * which key onGoodsItemSelected posts on. onCreate also observes the category list and the cashier
 * mode, which feed paginateGoods and onCardTypeChanged style updates of the view model. The single
 * tipPopup field is shared by showTip, showLongPressTip and dismissTip, so resume, pause, hide and
 * destroy all open or close the same popup. A long press menu on a category can pin that category
 * through GoodsCategoryManager2.
 */
package com.sankuai.erp.retail.business.fragment;

import android.arch.lifecycle.ViewModelProviders;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.android.common.statistics.utils.AppUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.CollectionUtils;
import com.sankuai.erp.base.platform.util.NumberUtils;
import com.sankuai.erp.base.platform.util.UiUtils;
import com.sankuai.erp.base.platform.viewmodel.command.CommandChannel;
import com.sankuai.erp.base.service.bus.EventBus;
import com.sankuai.erp.base.service.routerreplace.RouterFacade;
import com.sankuai.erp.base.service.ui.BasePopWindow;
import com.sankuai.erp.base.service.ui.widget.TipPopup;
import com.sankuai.erp.base.service.ui.widget.common.SingleClickListener;
import com.sankuai.erp.base.service.utils.StatisticsReporter;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.adapter.ChooseGoodsCardPageAdapter;
import com.sankuai.erp.retail.business.data.bean.Cart;
import com.sankuai.erp.retail.business.data.bean.goods.AccountGoods;
import com.sankuai.erp.retail.business.data.bean.goods.GoodsCategory;
import com.sankuai.erp.retail.business.data.bean.goods.GoodsCategoryItem;
import com.sankuai.erp.retail.business.data.bean.goods.GoodsItem;
import com.sankuai.erp.retail.business.data.manager.CashierSettings;
import com.sankuai.erp.retail.business.databinding.GoodsCategoryUpWindowBinding;
import com.sankuai.erp.retail.business.goods.data.manager.GoodsCategoryManager2;
import com.sankuai.erp.retail.business.viewmodel.ChooseGoodsCardViewModel;
import com.sankuai.erp.widget.recyclerviewadapter.BindingRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class ChooseGoodsCardFragment extends AbstractChooseGoodsCardFragment<ChooseGoodsCardViewModel> {

    /**
     * Argument key for the flag that onCreate copies into viewModel.goodsLoadEnabled.
     */
    private static final String EXTRA_IS_SETTLEMENT = "EXTRA_IS_SETTLEMENT";
    /**
     * Static redirect handle that PatchProxy checks on entry to most methods here.
     */
    public static ChangeQuickRedirect changeQuickRedirect;


    /**
     * The long-press hint popup currently shown, or null when none is shown; the null checks keep
     * at most one open.
     */
    private TipPopup tipPopup;


    public ChooseGoodsCardFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0d2c8dc018c62650a0e377b3e9b186f4", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0d2c8dc018c62650a0e377b3e9b186f4", new Class[0], Void.TYPE);
        }
    }

    /**
     * Factory to use in place of the bare constructor, because only this path puts the flag into
     * the arguments that onCreate reads.
     */
    public static ChooseGoodsCardFragment setupCardList(boolean isSettlement) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isSettlement ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "f6efe0e69f9dea8807a3971123e5ecde", 4611686018427387904L, new Class[]{Boolean.TYPE}, ChooseGoodsCardFragment.class)) {
            return (ChooseGoodsCardFragment) PatchProxy.accessDispatch(new Object[]{new Byte(isSettlement ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "f6efe0e69f9dea8807a3971123e5ecde", new Class[]{Boolean.TYPE}, ChooseGoodsCardFragment.class);
        }
        ChooseGoodsCardFragment fragment = new ChooseGoodsCardFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(EXTRA_IS_SETTLEMENT, isSettlement);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "4700dcd6cbcde7d3b2f3f7c70afbb010", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "4700dcd6cbcde7d3b2f3f7c70afbb010", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        // The view model is scoped to this fragment, so it survives a configuration change while
        // the fragment lives.
        viewModel = ViewModelProviders.of(this).get(ChooseGoodsCardViewModel.class);
        Bundle bundle = getArguments();
        // Without arguments, goodsLoadEnabled keeps the view model's own default rather than being
        // set to false.
        if (bundle != null) {
            viewModel.goodsLoadEnabled = bundle.getBoolean(EXTRA_IS_SETTLEMENT, false);
        }
        // LiveData observers registered with this fragment as lifecycle owner stop getting updates
        // once it is destroyed.
        viewModel.command.observe(this, new ChooseGoodsCommandListener(this));

        // With goodsLoadEnabled true the card tracks cart changes, otherwise refund changes; each
        // stream has its own consumer and error handler. Both registrations are released by
        // unregisterAll in onDestroy.
        if (viewModel.goodsLoadEnabled) {
            EventBus.register(this, "event_key_cart_changed", Cart.class)
                    .subscribe(EventBus.subscribe(new ChooseGoodsCartConsumer(this), ChooseGoodsErrorLogger.INSTANCE));
        } else {
            EventBus.register(this, "event_key_refund_changed", Cart.class)
                    .subscribe(EventBus.subscribe(new ChooseGoodsCartUpdater(this), ChooseGoodsErrorReporter.INSTANCE));
        }
        GoodsCategoryManager2.getInstance().getCategoryListLiveData().observe(this, new ChooseGoodsListObserver(this));
        CashierSettings.getInstance().observeCashierMode().observe(this, new ChooseGoodsCardDataObserver(this));
    }

    /**
     * 刷新监听
     */
    public final void onRefreshCommand(CommandChannel.ElementListener command) {
        if (PatchProxy.isSupport(new Object[]{command}, this, changeQuickRedirect, false, "444b02611444d6880016a2d474be85db", 4611686018427387904L, new Class[]{CommandChannel.ElementListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{command}, this, changeQuickRedirect, false, "444b02611444d6880016a2d474be85db", new Class[]{CommandChannel.ElementListener.class}, Void.TYPE);
            return;
        }
        clearCards();
    }

    /**
     * 分类商品列表变更监听
     */
    public final void paginateGoods(List<GoodsCategory> items) {
        if (PatchProxy.isSupport(new Object[]{items}, this, changeQuickRedirect, false, "ca3ca9d1a8c6f409557ecf39aadd88fe", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{items}, this, changeQuickRedirect, false, "ca3ca9d1a8c6f409557ecf39aadd88fe", new Class[]{List.class}, Void.TYPE);
            return;
        }
        // A non-empty list is copied, so later changes to the caller's list do not reach
        // viewModel.categories.
        if (!CollectionUtils.isAnyEmpty(items)) {
            viewModel.categories = new ArrayList<>(items);
        } else {
            // An empty result still leaves a non-null list, so the null check in onCardTypeChanged
            // passes and counts are recomputed on it.
            viewModel.categories = new ArrayList<>(1);
        }
        viewModel.updateAllGoodsCount();
    }

    /**
     * 商品卡片模式监听
     */
    public final void onCardTypeChanged(Integer mode) {
        if (PatchProxy.isSupport(new Object[]{mode}, this, changeQuickRedirect, false, "0d22a2d1b926ce99d85f80d77b5be569", 4611686018427387904L, new Class[]{Integer.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{mode}, this, changeQuickRedirect, false, "0d22a2d1b926ce99d85f80d77b5be569", new Class[]{Integer.class}, Void.TYPE);
            return;
        }
        // Null and mode 1 leave the card list as it is. For other modes the list is rebuilt: mode
        // 3 gives initCardList(true), and mode 2 gives initCardList(false).
        if (mode == null || mode == 1) {
            return;
        }
        // Categories stay null until the first category list arrives, so counts are only updated
        // once one has come in.
        if (viewModel.categories != null) {
            viewModel.updateAllGoodsCount();
        }
        initCardList(mode == 3);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (PatchProxy.isSupport(new Object[]{new Byte(hidden ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "acdc1fa71a1e2f32894e75e590dd3c29", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(hidden ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "acdc1fa71a1e2f32894e75e590dd3c29", new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            // Hiding the fragment closes the hint and showing it again tries to reopen it; showTip
            // does nothing unless its own conditions allow it.
            if (hidden) {
                dismissTip();
            } else {
                showTip();
            }
        }
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3d945cd338a4834e196131bf4edab192", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3d945cd338a4834e196131bf4edab192", new Class[0], Void.TYPE);
        } else {
            super.onPause();
            // The hint popup is closed on pause and tried again on resume, so it never stays on
            // screen while the fragment is paused.
            dismissTip();
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2141bdedeae8cddc199f0507bff47947", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2141bdedeae8cddc199f0507bff47947", new Class[0], Void.TYPE);
        } else {
            super.onResume();
            showTip();
        }
    }

    private void applyCart(final Cart cart) {
        if (PatchProxy.isSupport(new Object[]{cart}, this, changeQuickRedirect, false, "5392a52e7113e38570c982736bf5fd0c", 4611686018427387904L, new Class[]{Cart.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cart}, this, changeQuickRedirect, false, "5392a52e7113e38570c982736bf5fd0c", new Class[]{Cart.class}, Void.TYPE);
            return;
        }
        // Guards against a cart arriving before onCreate has assigned viewModel.
        if (viewModel != null) {
            viewModel.setCart(cart);
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b40405b4739d2e144efca2b86642019d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b40405b4739d2e144efca2b86642019d", new Class[0], Void.TYPE);
            return;
        }
        // Unregistering first stops cart or refund events from reaching the fragment while it is
        // being torn down.
        EventBus.unregisterAll(this);
        if (tipPopup != null) {
            tipPopup.dismiss();
            tipPopup = null;
        }

        // pageObserver is inherited; removing it from totalGoodsCount and clearing the field keeps
        // the view model from calling back into this fragment.
        if (pageObserver != null) {
            viewModel.totalGoodsCount.removeObserver(pageObserver);
            pageObserver = null;
        }
        super.onDestroy();
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "5ee57bacf2d5298fcdabac2e678bd232", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "5ee57bacf2d5298fcdabac2e678bd232", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        // Reports a page view each time the view is created, not only once per fragment.
        StatisticsReporter.reportView(AppUtil.generatePageInfoKey(this), "b_ehi4v6bx", null, "c_lxqxyv2o");
        // Inflated with attachToRoot false; the returned root is attached to the container by the
        // fragment system.
        binding = DataBindingUtil.inflate(inflater, R.layout.business_fragment_goods_card, container, false);
        SingleClickListener onClickListener = new SingleClickListener() {
            public static ChangeQuickRedirect redirect;

            @Override
            public void onSingleClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, redirect, false, "2208c5d76c5a1a796fb255b5b38cd128", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, redirect, false, "2208c5d76c5a1a796fb255b5b38cd128", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                // The listener can fire after the fragment is detached, when getContext returns
                // null, so routing is skipped then.
                if (getContext() == null) {
                    return;
                }
                RouterFacade.buildRouter("/retail/business/CashierSettingActivity", getContext()).go(getContext());
            }
        };
        // The settings button and the settings image share one listener, so both open the cashier
        // settings screen.
        binding.goSettingButton.setOnClickListener(onClickListener);
        binding.settingImage.setOnClickListener(onClickListener);
        return binding.getRoot();
    }

    @Override
    public BindingRecyclerViewAdapter<GoodsCategoryItem, ViewDataBinding> createCategoryAdapter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "057024ba655ce0a33a77484cc09531c0", 4611686018427387904L, new Class[0], BindingRecyclerViewAdapter.class)) {
            return (BindingRecyclerViewAdapter) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "057024ba655ce0a33a77484cc09531c0", new Class[0], BindingRecyclerViewAdapter.class);
        }
        // Every category row is bound with the business_card_category_item layout.
        return new BindingRecyclerViewAdapter<>(R.layout.business_card_category_item);
    }

    @Override
    public void showCategories(List<GoodsCategoryItem> items) {
        if (PatchProxy.isSupport(new Object[]{items}, this, changeQuickRedirect, false, "7ba8341fa3ab38f59ad787acd927b7e7", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{items}, this, changeQuickRedirect, false, "7ba8341fa3ab38f59ad787acd927b7e7", new Class[]{List.class}, Void.TYPE);
            return;
        }
        // For an empty list the empty layout is shown, the adapter gets a fresh empty list and the
        // hint is closed, so no hint points at a row that is not there.
        if (!CollectionUtils.isAnyEmpty(items)) {
            binding.emptyLayout.setVisibility(View.GONE);
            categoryAdapter.setData(items);
            showTip();
        } else {
            binding.emptyLayout.setVisibility(View.VISIBLE);
            categoryAdapter.setData(new ArrayList<GoodsCategoryItem>());
            dismissTip();
        }
    }

    private void dismissTip() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1f67dcc4c0ecdaae14785039c609d7cf", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1f67dcc4c0ecdaae14785039c609d7cf", new Class[0], Void.TYPE);
            return;
        }
        // When the fragment is not added, the popup is left open and the field is kept.
        if (!isAdded()) {
            return;
        }
        if (tipPopup != null) {
            tipPopup.dismiss();
            tipPopup = null;
        }
    }

    @Override
    public ChooseGoodsCardPageAdapter.CardItemType createCardItemType(boolean isSettlementCard) {
        // true maps to TYPE_SETTLEMENT_WITH_PIC and false to TYPE_SETTLEMENT. This method has no
        // PatchProxy check.
        return isSettlementCard ? ChooseGoodsCardPageAdapter.CardItemType.TYPE_SETTLEMENT_WITH_PIC : ChooseGoodsCardPageAdapter.CardItemType.TYPE_SETTLEMENT;
    }

    private void showTip() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cbedbf24088ea1ced5ee84834a4e5780", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cbedbf24088ea1ced5ee84834a4e5780", new Class[0], Void.TYPE);
            return;
        }
        final GoodsCategoryManager2 manager2 = GoodsCategoryManager2.getInstance();
        // Four early exits come before anything is scheduled: the pin hint was already dismissed
        // for good, a popup is already shown, or the parent fragment is hidden.
        if (manager2.isStickTipDismissed()) {
            return;
        }
        if (tipPopup != null) {
            return;
        }
        if (getParentFragment() != null && getParentFragment().isHidden()) {
            return;
        }
        // Posting to the category recycler defers the task to a later turn of the UI thread, after
        // the current call returns.
        binding.categoryRecycler.post(new ChooseGoodsCardRefreshTask(this));
    }

    public final void showLongPressTip() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "98debdda80712ddaf086bb1de82ac667", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "98debdda80712ddaf086bb1de82ac667", new Class[0], Void.TYPE);
            return;
        }
        final View itemView;
        // The hint anchors to the name view of the first child the recycler has laid out; with no
        // children, or no such view in the row, nothing is shown.
        if (binding.categoryRecycler.getChildCount() > 0) {
            itemView = binding.categoryRecycler.getChildAt(0).findViewById(R.id.tv_card_category_item_name);
        } else {
            itemView = null;
        }
        if (itemView == null) {
            return;
        }
        // Checked again here because the deferred task can run after another path has already
        // opened a popup.
        if (tipPopup != null) {
            return;
        }
        // Outside touches are disabled, so the popup stays until its click listener or dismissTip
        // closes it; showing it with 1 places it against the first category name.
        tipPopup = new TipPopup.Builder().setMessages(new String[]{"长按分类项可以置顶"}).setMode(1).disableOutsideTouch().setOnClickListener(new ChooseGoodsCardClickListener(this)).build().show(itemView, 1);
    }

    public final void onCardDismissed(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "f6ee02c3023559650006abd5aeb82e26", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "f6ee02c3023559650006abd5aeb82e26", new Class[]{View.class}, Void.TYPE);
            return;
        }
        dismissTip();
        // Records the dismissal in GoodsCategoryManager2, whose isStickTipDismissed check then
        // makes later showTip calls return at once.
        GoodsCategoryManager2.getInstance().dismissStickTip();
    }

    @Override
    public void selectCategory(GoodsCategoryItem categoryItem) {
        if (PatchProxy.isSupport(new Object[]{categoryItem}, this, changeQuickRedirect, false, "691adb048c6c76fe7032a34b33301ca8", 4611686018427387904L, new Class[]{GoodsCategoryItem.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{categoryItem}, this, changeQuickRedirect, false, "691adb048c6c76fe7032a34b33301ca8", new Class[]{GoodsCategoryItem.class}, Void.TYPE);
            return;
        }
        // The click is reported before the base class handles the selection.
        StatisticsReporter.reportClick(AppUtil.generatePageInfoKey(this), "b_j4mvf1iu", null, "c_lxqxyv2o");
        super.selectCategory(categoryItem);
    }

    public boolean showCategoryMenu(View titleView) {
        if (PatchProxy.isSupport(new Object[]{titleView}, this, changeQuickRedirect, false, "73b3a3884dd2931acdcf8e25c2e8b2b0", 4611686018427387904L, new Class[]{View.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{titleView}, this, changeQuickRedirect, false, "73b3a3884dd2931acdcf8e25c2e8b2b0", new Class[]{View.class}, Boolean.TYPE);
        }
        // Opening the menu also closes the hint for good, the same as onCardDismissed.
        dismissTip();
        GoodsCategoryManager2.getInstance().dismissStickTip();
        final TextView title = (TextView) titleView.findViewById(R.id.tv_card_category_item_name);
        final GoodsCategoryUpWindowBinding juheBinding = GoodsCategoryUpWindowBinding.inflate(getLayoutInflater(), null, false);
        final BasePopWindow juheWindow = new BasePopWindow(juheBinding.getRoot(), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        juheWindow.setBackgroundDrawable(getResources().getDrawable(R.color.transparent));
        juheWindow.setOutsideTouchable(true);
        int xoff = 0;
        int yoff = 0;
        // Offsets are only computed when the menu text has layout params; otherwise both stay 0
        // and the menu drops straight below the title.
        if (juheBinding.textView.getLayoutParams() != null) {
            // Centres the menu on the title. Example: a title 200px wide, text 120px wide and dp_6
            // of 6px give xoff = (200 - 120 - 6) / 2 = 37.
            xoff = (title.getWidth() - juheBinding.textView.getLayoutParams().width - UiUtils.getDimenPixelOffset(R.dimen.dp_6)) / 2;
            // The result is negated so the menu is lifted above the title instead of dropping
            // below it. Example: heights 40 and 30 with dp_5 of 5px give yoff = -(40 + 30 + 5) =
            // -75.
            yoff = (title.getHeight() + juheBinding.textView.getLayoutParams().height + UiUtils.getDimenPixelOffset(R.dimen.dp_5)) * -1;
        }
        juheWindow.showAsDropDown(title, xoff, yoff);
        juheBinding.getRoot().setOnClickListener(new SingleClickListener() {
            public static ChangeQuickRedirect redirect;
            @Override
            public void onSingleClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, redirect, false, "100936834ff028a9a960c14388d8b82f", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, redirect, false, "100936834ff028a9a960c14388d8b82f", new Class[]{View.class}, Void.TYPE);
                } else {
                    juheWindow.dismiss();
                    // The category id is read from the title's tag. A missing tag becomes the
                    // string "null", which parseLongOrDefault turns into -1, so -1 is passed to
                    // stickCategory.
                    String categoryId = String.valueOf(title.getTag());
                    GoodsCategoryManager2.getInstance().stickCategory(NumberUtils.parseLongOrDefault(categoryId, -1L));
                }
            }
        });
        // Returns true once the menu has been shown.
        return true;
    }

    @Override
    public void onGoodsItemSelected(GoodsItem goodsItem) {
        if (PatchProxy.isSupport(new Object[]{goodsItem}, this, changeQuickRedirect, false, "52f0093cf5850518440fbff4399f8d8e", 4611686018427387904L, new Class[]{GoodsItem.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{goodsItem}, this, changeQuickRedirect, false, "52f0093cf5850518440fbff4399f8d8e", new Class[]{GoodsItem.class}, Void.TYPE);
            return;
        }
        // Null or empty cells, such as padding cells in a card page, are ignored and nothing is
        // reported.
        if (goodsItem == null || goodsItem.isEmpty()) {
            return;
        }
        StatisticsReporter.reportClick(AppUtil.generatePageInfoKey(this), "b_eep3b0r4", null, "c_lxqxyv2o");
        // Posts a new AccountGoods built from the item's goods rather than the instance the card
        // holds.
        final AccountGoods item = new AccountGoods(goodsItem.getAccountGoods());
        // The same flag that chose the cart or refund subscription in onCreate also chooses the
        // key here: cart search item when true, refund search item when false.
        if (viewModel.goodsLoadEnabled) {
            EventBus.post("event_key_cart_search_item", item);
        } else {
            EventBus.post("event_key_refund_search_item", item);
        }
    }

    /**
     * Public entry point with no PatchProxy check of its own; applyCart does that check before
     * setting the cart on the view model.
     */
    public final void updateCart(Cart cart) {
        this.applyCart(cart);
    }
}
