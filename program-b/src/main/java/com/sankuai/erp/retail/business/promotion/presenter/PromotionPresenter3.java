/*
 * Drives the promotion list screen by loading pages of 20 promotions through PromotionManager,
 * filtered by type and state, and pushing the results to the attached view. attachView subscribes
 * to four bus events: modified, deleted and created each reload the current page through refresh,
 * and the fourth stores a promotion id that isDeletable compares against. The page counter is
 * moved before a request and rolled back when a next-page request fails. After unsubscribe, no bus
 * events reach this presenter until attachView registers again.
 */
package com.sankuai.erp.retail.business.promotion.presenter;

import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.service.bus.EventBus;
import com.sankuai.erp.base.service.mvp.base.BasePresenter;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.data.bean.promotion.IPromotion;
import com.sankuai.erp.retail.business.data.bean.promotion.Promotion;
import com.sankuai.erp.retail.business.data.bean.promotion.response.PromotionsGetRes;
import com.sankuai.erp.retail.business.promotion.PromotionManager;
import com.sankuai.erp.retail.business.promotion.contract.PromotionListContract;
import com.trello.rxlifecycle.android.FragmentEvent;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 描述：促销模块Presenter
 */
public class PromotionPresenter3 extends BasePresenter<PromotionListContract.PromotionListView>
        implements PromotionListContract.PromotionListPresenter {

    /**
     * Set by the promotion-id event; stays -1 until one arrives.
     */
    private long promotionId;

    /**
     * Filter passed to getPromotions; selectStatus writes it and getPageIndex returns it.
     */
    private int type;
    /**
     * Second filter; -1 until setSortType sets it, and getKeyword branches on -1.
     */
    private int state;
    /**
     * 1-based page number sent with the next request.
     */
    private int page;
    /**
     * Size of the last page received, passed to showPromotions as the offset on a refresh.
     */
    private int itemCount;
    /**
     * Written only by setAllChecked and read only by isSearching.
     */
    private boolean hasMore;

    public PromotionPresenter3() {
        //初始化状态
        promotionId = -1;
        type = 0;
        state = -1;
        page = 1;
        itemCount = 0;
        hasMore = false;
    }

    @Override
    public void unsubscribe() {
        // Removes every registration made in attachView, all of which are keyed by this presenter.
        EventBus.unregisterAll(this);
        super.unsubscribe();
    }

    @Override
    public void attachView(final PromotionListContract.PromotionListView mvpView) {
        super.attachView(mvpView);

        EventBus.register(this, "event_key_on_promotion_modified")
                .subscribe(EventBus.subscribe(new PromotionModifiedAction(this), (Action1) ModifiedErrorAction.INSTANCE));
        EventBus.register(this, "event_key_on_promotion_deleted")
                .subscribe(EventBus.subscribe(new PromotionDeletedAction(this), (Action1) DeletedErrorAction.INSTANCE));
        EventBus.register(this, "event_key_create_promotion_success")
                .subscribe(EventBus.subscribe(new CreateSuccessAction(this), (Action1) CreateSuccessErrorAction.INSTANCE));
        // Ids arrive as Long and are delivered on the main thread because the handler touches the
        // view.
        EventBus.register(this, "event_key_promotion_id", Long.class).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Observer() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                    }

                    @Override
                    public void onNext(Object promotionId) {
                        onPromotionIdReceived((Long) promotionId);
                    }

                    public void onPromotionIdReceived(Long promotionId) {
                        // From now on isDeletable is true only for the promotion with this id.
                        PromotionPresenter3.this.promotionId = promotionId.longValue();
                        getMvpView().hideRefresh();
                    }
                });
    }

    /**
     * 修改促销活动后，刷新列表
     */
    public final void onPromotionModified(Object position) {
        // The position payload is not used; the current page is reloaded as a whole.
        refresh();
    }

    /**
     * 删除促销活动后，刷新列表
     */
    public final void onPromotionDeleted(Object position) {
        refresh();
    }

    /**
     * 新建促销活动后，刷新列表
     */
    public final void onCreatePromotionSuccess(Object position) {
        refresh();
    }

    @Override
    public void selectStatus(int status) {
        // A new type filter restarts at page 1 and replaces the shown list.
        this.type = status;
        page = 1;
        loadPromotions(true, false);
    }

    @Override
    public boolean isSearching() {
        return hasMore;
    }

    @Override
    public void setAllChecked(boolean allChecked) {
        hasMore = allChecked;
    }

    @Override
    public boolean isDeletable(Promotion t) {
        return t.getId() == promotionId;
    }

    @Override
    public int getPageIndex() {
        // Returns the type filter, not the page counter.
        return type;
    }

    @Override
    public void setSortType(int sort) {
        // Stores the filter only; it takes effect on the next load.
        state = sort;
    }

    @Override
    public void deleteSelected() {
        // Same as loadMore: advances page and appends the next page, rolled back on failure.
        page++;
        loadPromotions(false, false);
    }

    @Override
    public String getKeyword() {
        // Example: state -1 with type 0 gives the create prompt; state -1 with another type, or
        // any state with a nonzero type, gives the no-such-type message; a set state with type 0
        // gives the no-such-state message.
        if (-1 == state) {
            if (type == 0) {
                return AppUtils.getString2(R.string.business_plz_create_activity);
            }
            return AppUtils.getString2(R.string.business_have_not_current_type_activity);
        }
        if (type == 0) {
            return AppUtils.getString2(R.string.business_have_not_current_state_activity);
        }
        return AppUtils.getString2(R.string.business_have_not_current_type_activity);
    }

    @Override
    public void refresh() {
        // Reloads the current page without moving it, passing the last itemCount as the offset
        // instead of 0; failures leave page untouched.
        loadPromotions(false, true);
    }

    @Override
    public void loadMore() {
        // Asks for the next page; onHttpException undoes this advance.
        page++;
        loadPromotions(false, false);
    }

    @Override
    public void createMvpView() {
        // First load starts from page 1 with the list reset.
        page = 1;
        loadPromotions(true, false);
    }

    private void loadPromotions(final boolean resetList, final boolean keepOffest) {
        final com.trello.rxlifecycle.LifecycleProvider<FragmentEvent> lifecycleProvider = getMvpView().getLifecycleProvider();
        // Requests page number page, 20 items per page, bound to the view's fragment lifecycle;
        // the -1 argument is passed through as is.
        PromotionManager.getInstance().getPromotions(lifecycleProvider, -1, type, state, page,
                20, new IPromotion.OnPromotionsGetCallBack() {

                    @Override
                    public void onSuccess(PromotionsGetRes promotionsGetRes) {
                        // The loader stays visible while pages remain: totalPageSize 3 with page 2
                        // shows it, page 3 hides it.
                        getMvpView()
                                .setLoadingVisible(
                                        promotionsGetRes.page.totalPageSize > page);
                        // The offset must be read before the next line overwrites itemCount with
                        // the new page's size.
                        getMvpView().showPromotions(promotionsGetRes.items,
                                resetList, keepOffest ? itemCount : 0);
                        // A null item list counts as 0, so a later refresh passes offset 0.
                        itemCount =
                                promotionsGetRes.items != null ? promotionsGetRes.items.size() : 0;
                        getMvpView().showEmpty2();
                        EventBus.postEmpty("event_key_refresh_current_page_promotions");
                    }

                    @Override
                    public void onHttpException(Throwable throwable) {
                        // Only a next-page request is rolled back, and page 1 never drops to 0;
                        // for example, a failed loadMore that moved page from 2 to 3 returns it to
                        // 2.
                        if (!keepOffest && page > 1) {
                            page--;
                        }

                        getMvpView().showEmpty2();
                        getMvpView()
                                .shortToast(AppUtils.getString2(R.string.business_network_error));
                    }

                    @Override
                    public void onBusinessError(Throwable throwable, int businessError,
                            String errorMsg) {
                        // Same rollback as the network case, but the server's message is shown and
                        // showEmpty2 is not called.
                        if (!keepOffest && page > 1) {
                            page--;
                        }
                        getMvpView().shortToast(errorMsg);
                    }
                });
    }
}
