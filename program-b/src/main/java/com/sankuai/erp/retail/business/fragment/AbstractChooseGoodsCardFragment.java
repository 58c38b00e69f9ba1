/*
 * Drives a goods-picking panel built from three horizontal lists that share one view model: a
 * category strip, a snapping list with one item per page of goods cards, and a strip of
 * page-number indicators. initView builds them in that order. The card list must exist before the
 * indicator strip, because setupCardList fixes columnCount and rowCount, and the page count
 * divides by their product. showCards cuts a goods list into pages, and the indicator's selected
 * page follows the first visible card page as the list scrolls. onPageSelected asks the view model
 * to query further for pages not yet loaded, and the load-more footer continues from the last
 * loaded item. Every method starts with a PatchProxy guard that can redirect the call.
 */
package com.sankuai.erp.retail.business.fragment;

import android.arch.lifecycle.Observer;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.platform.util.CollectionUtils;
import com.sankuai.erp.base.platform.util.ListUtils;
import com.sankuai.erp.base.service.DeviceInfo;
import com.sankuai.erp.base.service.ui.BaseFragment;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.adapter.ChooseGoodsCardPageAdapter;
import com.sankuai.erp.retail.business.adapter.OrderListAdapter;
import com.sankuai.erp.retail.business.data.bean.goods.AccountGoods;
import com.sankuai.erp.retail.business.data.bean.goods.GoodsCategoryItem;
import com.sankuai.erp.retail.business.data.bean.goods.GoodsItem;
import com.sankuai.erp.retail.business.data.manager.CashierSettings;
import com.sankuai.erp.retail.business.databinding.AbstractGoodsCardBinding;
import com.sankuai.erp.retail.business.viewmodel.AbstractChooseGoodsCardViewModel;
import com.sankuai.erp.widget.recyclerviewadapter.BindingRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractChooseGoodsCardFragment<T extends AbstractChooseGoodsCardViewModel> extends BaseFragment implements OrderListAdapter.OnLoadMoreListener {

    /**
     * Static redirect read by every method's guard: when PatchProxy.isSupport accepts a call, its
     * arguments go to PatchProxy.accessDispatch and the method's own body is skipped.
     */
    public static ChangeQuickRedirect patchRedirect;
    protected AbstractGoodsCardBinding binding;
    protected BindingRecyclerViewAdapter<GoodsCategoryItem, ViewDataBinding> categoryAdapter;
    protected BindingRecyclerViewAdapter<Integer, ViewDataBinding> pageIndicatorAdapter;
    protected ChooseGoodsCardPageAdapter pageAdapter;
    protected LinearLayoutManager categoryLayoutManager;
    protected LinearLayoutManager pageLayoutManager;
    protected LinearLayoutManager cardLayoutManager;
    protected OrderListAdapter cardAdapter;
    protected PagerSnapHelper snapHelper;
    protected T viewModel;
    /**
     * Kept in a field because it is registered with observeForever, which, unlike observe, is not
     * tied to this fragment's lifecycle.
     */
    protected Observer<Integer> pageObserver;
    protected AccountGoods accountGoods;
    /**
     * Cards across one page; starts at 4 and is recomputed from the panel width in setupCardList.
     */
    protected int columnCount;
    /**
     * Rows per page: 3 by default, then 2 with images or 3 without in setupCardList; columnCount
     * times rowCount is the page size used by paginateGoods, updatePageIndicator and
     * onPageSelected.
     */
    protected int rowCount;

    /**
     * Sets a default 4 by 3 grid, so the page arithmetic has nonzero sizes until setupCardList
     * replaces them.
     */
    public AbstractChooseGoodsCardFragment() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "9e0d111809fa82d7d7a59d1d82769a0d", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "9e0d111809fa82d7d7a59d1d82769a0d", new Class[0], Void.TYPE);
            return;
        }
        this.accountGoods = null;
        this.columnCount = 4;
        this.rowCount = 3;
    }

    /**
     * Supplies the card layout variant for the page adapter; initView passes true only in cashier
     * mode 3.
     */
    public abstract ChooseGoodsCardPageAdapter.CardItemType createCardItemType(boolean showImage);

    /**
     * Empties the card pages and redraws them; the null checks let it run before setupCardList has
     * built the adapters, for example from selectCategory.
     */
    public void clearCards() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "d3011717fef05d93fe176cdcfed9a22e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "d3011717fef05d93fe176cdcfed9a22e", new Class[0], Void.TYPE);
            return;
        }
        if (pageAdapter != null) {
            pageAdapter.setPages((List<List<GoodsItem>>) null);
        }
        if (cardAdapter != null) {
            cardAdapter.refresh();
        }
    }

    /**
     * Called once per initCategoryList; the returned adapter gets this fragment as its UI handler
     * and the view model's selected category as its status model.
     */
    public abstract BindingRecyclerViewAdapter<GoodsCategoryItem, ViewDataBinding> createCategoryAdapter();

    public abstract void onGoodsItemSelected(GoodsItem goodsItem);

    public abstract void showCategories(List<GoodsCategoryItem> list);

    @Override
    public void initView(View view) {
        // Starts true and is cleared unless the cashier mode is 3, so card size, row count and
        // card type all depend on that setting.
        boolean showImage = true;
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, "803bca855642af7bb1191404f276330f", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, "803bca855642af7bb1191404f276330f", new Class[]{View.class}, Void.TYPE);
            return;
        }
        initCategoryList();
        if (CashierSettings.getInstance().getCashierMode() != 3) {
            showImage = false;
        }
        // Must come before initPageIndicator: setupCardList sets columnCount and rowCount, and the
        // indicator math divides by their product as soon as LiveData delivers a stored count.
        initCardList(showImage);
        initPageIndicator();
    }

    public void initCategoryList() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "8c464e11ddd926af42cd4fbcfafed3fb", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "8c464e11ddd926af42cd4fbcfafed3fb", new Class[0], Void.TYPE);
            return;
        }
        // Orientation 0 is horizontal, not reversed.
        this.categoryLayoutManager = new LinearLayoutManager(getContext(), 0, false);
        this.binding.categoryRecycler.setLayoutManager(this.categoryLayoutManager);
        this.binding.categoryRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override // android.support.v7.widget.RecyclerView.OnScrollListener
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (PatchProxy.isSupport(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this, patchRedirect, false, "2ad8a496f9f26e53f9b710eff0f675c4", 4611686018427387904L, new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this, patchRedirect, false, "2ad8a496f9f26e53f9b710eff0f675c4", new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
                } else if (AbstractChooseGoodsCardFragment.this.categoryLayoutManager == null) {
                } else {
                    // hide the "more" hint once the last category is fully visible
                    if (AbstractChooseGoodsCardFragment.this.categoryLayoutManager.findLastCompletelyVisibleItemPosition() == AbstractChooseGoodsCardFragment.this.categoryLayoutManager.getItemCount() - 1) {
                        AbstractChooseGoodsCardFragment.this.binding.shadowView.setVisibility(View.GONE);
                    } else {
                        AbstractChooseGoodsCardFragment.this.binding.shadowView.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        this.categoryAdapter = createCategoryAdapter();
        this.categoryAdapter.setUiHandler(this);
        this.categoryAdapter.setStatusModel(this.viewModel.selectedCategory);
        this.binding.categoryRecycler.setAdapter(this.categoryAdapter);
        // Category list updates reach the fragment through this observer, which is scoped to the
        // fragment's lifecycle.
        this.viewModel.goodsCategories.observe(this, new ChooseGoodsListLoadObserver(this));
    }

    public void initCardList(boolean showImage) {
        if (PatchProxy.isSupport(new Object[]{new Byte(showImage ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "00ae1f50499674753b4effa8e4392ab2", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(showImage ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "00ae1f50499674753b4effa8e4392ab2", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        // Dropping earlier listeners keeps a repeated call from stacking several page-sync
        // listeners on the card list.
        this.binding.goodsRecycler.clearOnScrollListeners();
        setupCardList(showImage);
        this.binding.goodsRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override // android.support.v7.widget.RecyclerView.OnScrollListener
            public void onScrollStateChanged(RecyclerView recyclerView, int i) {
                if (PatchProxy.isSupport(new Object[]{recyclerView, new Integer(i)}, this, patchRedirect, false, "a38d32cf3e1dca3a441537c87150d481", 4611686018427387904L, new Class[]{RecyclerView.class, Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{recyclerView, new Integer(i)}, this, patchRedirect, false, "a38d32cf3e1dca3a441537c87150d481", new Class[]{RecyclerView.class, Integer.TYPE}, Void.TYPE);
                    return;
                }
                super.onScrollStateChanged(recyclerView, i);
                // Runs on every scroll state change, so the indicator follows the first visible
                // card page once a drag or snap settles; scrollToPage ignores an unchanged page.
                AbstractChooseGoodsCardFragment.this.scrollToPage(AbstractChooseGoodsCardFragment.this.getFirstVisiblePosition());
            }
        });
    }

    public void initPageIndicator() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "c9268b9704c342529a7a00b203445a5b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "c9268b9704c342529a7a00b203445a5b", new Class[0], Void.TYPE);
            return;
        }
        this.pageLayoutManager = new LinearLayoutManager(getContext(), 0, false);
        this.binding.pageNumRecycler.setLayoutManager(this.pageLayoutManager);
        // Each indicator item is a page index bound to business_card_page_item; the current-page
        // observable marks the selected one.
        this.pageIndicatorAdapter = new BindingRecyclerViewAdapter<>(R.layout.business_card_page_item);
        this.pageIndicatorAdapter.setUiHandler(new ChooseGoodsIntClickListener(this));
        this.pageIndicatorAdapter.setStatusModel(this.viewModel.currentPage);
        this.binding.pageNumRecycler.setAdapter(this.pageIndicatorAdapter);
        this.pageObserver = new ChooseGoodsIntObserver(this);
        // Registered with observeForever, so counts keep arriving whatever the fragment's
        // lifecycle state.
        this.viewModel.totalGoodsCount.observeForever(this.pageObserver);
    }

    /**
     * Builds one indicator per page of columnCount * rowCount goods and resets the selection to
     * page 0. A null count is treated as zero, which hides the strip but keeps its space
     * (INVISIBLE, not GONE).
     */
    public final void updatePageIndicator(Integer num) {
        if (PatchProxy.isSupport(new Object[]{num}, this, patchRedirect, false, "d7840b71084606d5ab5adc3bc2e4e9ea", 4611686018427387904L, new Class[]{Integer.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{num}, this, patchRedirect, false, "d7840b71084606d5ab5adc3bc2e4e9ea", new Class[]{Integer.class}, Void.TYPE);
            return;
        }
        if (num == null) {
            num = 0;
        }
        if (num.intValue() == 0) {
            this.binding.pageNumRecycler.setVisibility(View.INVISIBLE);
            return;
        }
        this.binding.pageNumRecycler.setVisibility(View.VISIBLE);
        ArrayList arrayList = new ArrayList();
        // Float division then ceil counts a partial last page: 25 goods on a 4 by 3 grid give
        // ceil(25 / 12) = ceil(2.08) = 3 indicators, numbered 0 to 2.
        int ceil = (int) Math.ceil((float) num.intValue() / (this.columnCount * this.rowCount));
        for (int i = 0; i < ceil; i++) {
            arrayList.add(Integer.valueOf(i));
        }
        this.pageIndicatorAdapter.setData(arrayList);
        // Attaching the adapter again makes the strip rebuild its item views for the new list.
        this.binding.pageNumRecycler.setAdapter(this.pageIndicatorAdapter);
        this.viewModel.currentPage.set(0);
    }

    /**
     * Scrolls the indicator strip so the selected page stays in view and records it as the current
     * page; pages 0 to 4 leave the strip at its start, and a request for the current page does
     * nothing.
     */
    public void scrollToPage(int i) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i)}, this, patchRedirect, false, "694e061532fc5d1a7915feb6a27b1a7c", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, patchRedirect, false, "694e061532fc5d1a7915feb6a27b1a7c", new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (this.viewModel.currentPage.get() == i) {
        } else {
            // Each indicator is treated as dp_24 wide. The target offset is dp_24 * (i - 4), and
            // the current offset is the first visible index * dp_24 minus that view's left edge.
            // With 24 px, i = 6 and first visible item 1 at left -10: target 48, current 34, so
            // the strip scrolls 14 px.
            int dimensionPixelOffset = AppUtils.getResources2().getDimensionPixelOffset(R.dimen.dp_24);
            int findFirstVisibleItemPosition = this.pageLayoutManager.findFirstVisibleItemPosition();
            View findViewByPosition = this.pageLayoutManager.findViewByPosition(findFirstVisibleItemPosition);
            // target offset of the indicator minus its current scroll offset
            this.binding.pageNumRecycler.scrollBy((i < 4 ? 0 : dimensionPixelOffset * (i - 4)) - ((findFirstVisibleItemPosition * dimensionPixelOffset) - (findViewByPosition == null ? 0 : findViewByPosition.getLeft())), 0);
            this.viewModel.currentPage.set(i);
        }
    }

    /**
     * Index of the first visible card page, or 0 before setupCardList has created the layout
     * manager; RecyclerView reports -1 (NO_POSITION) when nothing is shown.
     */
    public int getFirstVisiblePosition() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "3dd7880ad236cb37bac9b5c489ddbda6", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "3dd7880ad236cb37bac9b5c489ddbda6", new Class[0], Integer.TYPE)).intValue();
        }
        return this.cardLayoutManager == null ? 0 : this.cardLayoutManager.findFirstVisibleItemPosition();
    }

    /**
     * Sizes the grid, asks the view model for two pages' worth of goods per query, and wires the
     * snapping card list, its page adapter and the observers on goods and loading state.
     */
    private void setupCardList(boolean showImage) {
        if (PatchProxy.isSupport(new Object[]{new Byte(showImage ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "563b1e4239ee3d97414723dffbf8f7a4", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(showImage ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "563b1e4239ee3d97414723dffbf8f7a4", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        // columnCount is how many cards fit in the panel beside a dp_95 margin, rounded down by
        // integer division: the panel's container shares the screen with the cart, so its own
        // width counts (the whole screen's before it is laid out).
        View panel = getParentFragment() != null && getParentFragment().getView() != null ? getParentFragment().getView().findViewById(getId()) : null;
        int width = panel != null && panel.getWidth() > 0 ? panel.getWidth() : DeviceInfo.screenWidth;
        // Math.max keeps at least one column when the width is below the margin. If dp_95 and
        // dp_63 resolve to 95 and 63 px on a 1280 px width without images: (1280 - 95) / 63 = 1185
        // / 63 = 18 columns.
        this.columnCount = Math.max(1, (width - AppUtils.getResources2().getDimensionPixelOffset(R.dimen.dp_95)) / AppUtils.getResources2().getDimensionPixelOffset(showImage ? R.dimen.dp_50 : R.dimen.dp_63));
        this.rowCount = showImage ? 2 : 3;
        // The query size is two pages: 18 columns by 3 rows asks for 108 goods.
        this.viewModel.setPageSize(this.columnCount * this.rowCount * 2);
        this.cardLayoutManager = new LinearLayoutManager(getContext(), 0, false);
        this.binding.goodsRecycler.setLayoutManager(this.cardLayoutManager);
        this.snapHelper = new PagerSnapHelper();
        // A RecyclerView holds one fling listener, and attachToRecyclerView throws if one is
        // already set, so it is cleared first; this matters when initCardList runs again.
        this.binding.goodsRecycler.setOnFlingListener(null);
        ((SimpleItemAnimator) this.binding.goodsRecycler.getItemAnimator()).setSupportsChangeAnimations(false);
        // PagerSnapHelper makes each fling stop on exactly one page item.
        this.snapHelper.attachToRecyclerView(this.binding.goodsRecycler);
        // The page adapter shares the view model's card status and gets the grid size; clicks come
        // back to the fragment through ChooseGoodsItemClickListener.
        this.pageAdapter = new ChooseGoodsCardPageAdapter(this.rowCount, createCardItemType(showImage), this.viewModel.cardStatus);
        this.pageAdapter.setColumnCount(this.columnCount);
        this.pageAdapter.setOnItemClickListener(new ChooseGoodsItemClickListener(this));
        this.viewModel.goodsItems.observe(this, new ChooseGoodsListObserver2(this));
        // OrderListAdapter wraps the page adapter with a load-more footer, whose events come back
        // through onLoadMore.
        this.cardAdapter = new OrderListAdapter(this.pageAdapter);
        this.cardAdapter.setOnLoadMoreListener(this);
        // Load more starts off; applyCheckedState switches it later.
        this.cardAdapter.setLoadMoreEnabled(false);
        this.binding.goodsRecycler.setAdapter(this.cardAdapter);
        this.viewModel.loading.observe(this, new ChooseGoodsBooleanObserver(this));
    }

    /**
     * Replaces all pages with the given goods and shows the empty layout when there are none. If
     * the visible page no longer matches the current page, it posts a task to the UI thread, which
     * runs after this refresh has been handled.
     */
    public final void showCards(List<GoodsItem> list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, patchRedirect, false, "32e131d7a1c545491bb6cf8485decc49", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list}, this, patchRedirect, false, "32e131d7a1c545491bb6cf8485decc49", new Class[]{List.class}, Void.TYPE);
            return;
        }
        if (!CollectionUtils.isAnyEmpty(list)) {
            this.binding.emptyLayout.setVisibility(View.GONE);
        } else {
            this.binding.emptyLayout.setVisibility(View.VISIBLE);
        }
        this.pageAdapter.setPages(paginateGoods(list));
        this.cardAdapter.refresh();
        if (getFirstVisiblePosition() != this.viewModel.currentPage.get()) {
            AppUtils.postToUiThread(new ChooseGoodsRunnable(this));
        }
    }

    /**
     * Moves the card list to the page the view model marks as current.
     */
    public final void refreshCurrentPage() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "ef51dbcc657cc19028ef43a34f36c6ae", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "ef51dbcc657cc19028ef43a34f36c6ae", new Class[0], Void.TYPE);
        } else {
            scrollToCard(this.viewModel.currentPage.get());
        }
    }

    /**
     * Turns the load-more footer on or off by the flag and redraws it; it does nothing for a null
     * flag or before any goods have been loaded.
     */
    public final void applyCheckedState(Boolean bool) {
        if (PatchProxy.isSupport(new Object[]{bool}, this, patchRedirect, false, "e21f4ec6b84b87807b9213dd9a589991", 4611686018427387904L, new Class[]{Boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bool}, this, patchRedirect, false, "e21f4ec6b84b87807b9213dd9a589991", new Class[]{Boolean.class}, Void.TYPE);
            return;
        }
        List<GoodsItem> value = this.viewModel.goodsItems.getValue();
        if (bool == null || value == null) {
            return;
        }
        this.cardAdapter.setLoadMoreEnabled(bool.booleanValue());
        this.cardAdapter.refreshFooter();
    }

    // splits the goods into pages of columnCount * rowCount items
    private List<List<GoodsItem>> paginateGoods(List<GoodsItem> list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, patchRedirect, false, "b7dc2881fbe24c51d7c70b4a181eb211", 4611686018427387904L, new Class[]{List.class}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{list}, this, patchRedirect, false, "b7dc2881fbe24c51d7c70b4a181eb211", new Class[]{List.class}, List.class);
        }
        // Pages are filled in list order and only the last may be short: 25 goods at 12 per page
        // give pages of 12, 12 and 1, and no goods give no pages.
        ArrayList pages = new ArrayList();
        int size = ListUtils.size(list);
        int index = 0;
        while (index < size) {
            ArrayList page = new ArrayList();
            int itemsOnPage = 0;
            while (itemsOnPage < this.columnCount * this.rowCount && index < size) {
                page.add(list.get(index));
                itemsOnPage++;
                index++;
            }
            pages.add(page);
        }
        return pages;
    }

    /**
     * Cards are cleared only when a different category object is chosen. The comparison is by
     * reference, so reselecting the same instance keeps the cards, and the new value is set
     * afterwards either way.
     */
    public void selectCategory(GoodsCategoryItem goodsCategoryItem) {
        if (PatchProxy.isSupport(new Object[]{goodsCategoryItem}, this, patchRedirect, false, "c1b5fe8ba59ca1a8625035ef056e78b2", 4611686018427387904L, new Class[]{GoodsCategoryItem.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{goodsCategoryItem}, this, patchRedirect, false, "c1b5fe8ba59ca1a8625035ef056e78b2", new Class[]{GoodsCategoryItem.class}, Void.TYPE);
            return;
        }
        if (this.viewModel.selectedCategory.get() != goodsCategoryItem) {
            clearCards();
        }
        this.viewModel.selectedCategory.set(goodsCategoryItem);
    }

    /**
     * onPageSelected and refreshCurrentPage pass a page index here, because the card list holds
     * one item per page.
     */
    public void scrollToCard(int i) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i)}, this, patchRedirect, false, "dfd2c4cd017fe90c73443309e11860e5", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, patchRedirect, false, "dfd2c4cd017fe90c73443309e11860e5", new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            this.binding.goodsRecycler.scrollToPosition(i);
        }
    }

    @Override // com.sankuai.erp.retail.business.adapter.OrderListAdapter.OnLoadMoreListener
    public void onLoadMore(OrderListAdapter.AdapterEvent adapterEvent) {
        if (PatchProxy.isSupport(new Object[]{adapterEvent}, this, patchRedirect, false, "2ac7c2248b63ba7a9fde1186739ee476", 4611686018427387904L, new Class[]{OrderListAdapter.AdapterEvent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{adapterEvent}, this, patchRedirect, false, "2ac7c2248b63ba7a9fde1186739ee476", new Class[]{OrderListAdapter.AdapterEvent.class}, Void.TYPE);
        } else if (adapterEvent.isLoadMore()) {
            GoodsItem item = this.pageAdapter.getLastItem();
            if (item == null || item.getAccountGoods() == null) {
                return;
            }
            this.viewModel.setQueryParams(this.viewModel.pageSize, item.getAccountGoods().getCreatedTime(), item.getAccountGoods().getId().longValue());
        }
    }

    /**
     * Scrolls the indicator to the chosen page. It then shows that page if it is loaded; when the
     * page adapter holds num or fewer pages, it asks the view model for goods up to the end of
     * that page.
     */
    public void onPageSelected(Integer num) {
        if (PatchProxy.isSupport(new Object[]{num}, this, patchRedirect, false, "b55f0ccdaaed24913b6465c37367199b", 4611686018427387904L, new Class[]{Integer.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{num}, this, patchRedirect, false, "b55f0ccdaaed24913b6465c37367199b", new Class[]{Integer.class}, Void.TYPE);
            return;
        }
        scrollToPage(num.intValue());
        // Goods per page; with 12 per page, choosing unloaded page 2 requests position (2 + 1) *
        // 12 = 36.
        int i = this.columnCount * this.rowCount;
        if (this.pageAdapter.getItemCount() <= num.intValue()) {
            this.viewModel.updateQueryPosition((num.intValue() + 1) * i);
        } else {
            scrollToCard(num.intValue());
        }
    }
}
