/*
 * Presenter for a promotion-goods screen that keeps three lists for the view: two goods lists and
 * a category list. selectedGoods is shown through showMessage and targetGoods through showTitle.
 * Goods arrive either straight from the view or by loading them by id through GoodsManager, and
 * each path replaces the matching list and refreshes the same kind of text: one name alone, or the
 * first name plus a count. Categories fetched from GoodsCategoryManager are used to label chosen
 * category ids, and the id getters flatten the stored lists for submission. Promotions are created
 * or updated through PromotionManager, with a flag that allows only one create at a time, and
 * network results are observed on the Android main thread so view calls happen there.
 */
package com.sankuai.erp.retail.business.promotion.presenter;

import android.text.TextUtils;

import com.meituan.android.common.statistics.utils.AppUtil;
import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.platform.util.ListUtils;
import com.sankuai.erp.base.service.mvp.base.BasePresenter;
import com.sankuai.erp.base.service.net.BaseSubscriber;
import com.sankuai.erp.base.service.utils.StatisticsReporter;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.data.bean.goods.Goods;
import com.sankuai.erp.retail.business.data.bean.goods.GoodsCategory;
import com.sankuai.erp.retail.business.data.bean.promotion.IPromotion;
import com.sankuai.erp.retail.business.data.bean.promotion.Promotion;
import com.sankuai.erp.retail.business.goods.data.manager.GoodsCategoryManager;
import com.sankuai.erp.retail.business.goods.data.manager.GoodsManager;
import com.sankuai.erp.retail.business.promotion.PromotionManager;
import com.sankuai.erp.retail.business.promotion.contract.PromotionGoodsContract;
import com.trello.rxlifecycle.android.FragmentEvent;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

public class PromotionPresenter extends BasePresenter<PromotionGoodsContract.PromotionGoodsView> implements PromotionGoodsContract.PromotionGoodsPresenter {
    /**
     * Goods list read back through getGoods and getSelectedGoodsIds; filled by showGoods, or by
     * showExcludedIds after a load.
     */
    private List<Goods> selectedGoods;
    /**
     * Second goods list, filled by showSelectedGoods or showIncludedIds and turned into ids by
     * getExcludedGoodsIds.
     */
    private List<Goods> targetGoods;

    /**
     * Top-level categories as last passed to showCategories; their children are read only in
     * getIncludedGoodsIds.
     */
    private List<GoodsCategory> categories;

    // guards against submitting the same promotion twice while a create request is pending
    private boolean submitting;

    /**
     * The lists start empty and are later cleared and refilled in place, never reassigned, so a
     * list returned by getGoods or getCategories keeps reflecting later changes.
     */
    public PromotionPresenter() {
        this.selectedGoods = new ArrayList<>();
        this.targetGoods = new ArrayList<>();
        this.categories = new ArrayList<>();
        this.submitting = false;
    }

    @Override
    public void showGoods(List<Goods> goods) {
        // Replaces rather than merges: the list passed in becomes the whole selection. A null
        // argument makes addAll throw NullPointerException.
        selectedGoods.clear();
        selectedGoods.addAll(goods);
        if (ListUtils.size(selectedGoods) > 0) {
            // One item shows just its name; for several, the format string gets the first name and
            // the total, so three goods give the first one's name plus 3.
            if (selectedGoods.size() == 1) {
                getMvpView().showMessage(selectedGoods.get(0).getName());
            } else {
                getMvpView().showMessage(AppUtils.getString(R.string.business_promotion_goods_info, goods.get(0).getName(), selectedGoods.size()));
            }
        }
    }

    @Override
    public void showSelectedGoods(List<Goods> goods) {
        // Same replace-and-summarize steps as showGoods, but for targetGoods and the title line.
        targetGoods.clear();
        targetGoods.addAll(goods);
        if (ListUtils.size(targetGoods) > 0) {
            if (targetGoods.size() == 1) {
                getMvpView().showTitle(targetGoods.get(0).getName());
            } else {
                getMvpView().showTitle(AppUtils.getString(R.string.business_promotion_goods_info, goods.get(0).getName(), targetGoods.size()));
            }
        }
    }

    @Override
    public List<Goods> getGoods() {
        return selectedGoods;
    }

    @Override
    public List<Long> getSelectedGoodsIds() {
        // Ids keep the list order, duplicates stay duplicated, and an empty selection gives an
        // empty list.
        List<Long> ids = new ArrayList<>();

        for (Goods goods : selectedGoods) {
            ids.add(goods.getId());
        }
        return ids;
    }

    @Override
    public List<Long> getExcludedGoodsIds() {
        // Built from targetGoods, the list filled by showSelectedGoods and showIncludedIds.
        List<Long> ids = new ArrayList<>();

        for (Goods goods : targetGoods) {
            ids.add(goods.getId());
        }
        return ids;
    }

    @Override
    public void clearSelection() {
        //拉取类目列表
        addSubscription(GoodsCategoryManager.getInstance().fetchCategories()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<List<GoodsCategory>>() {
                    @Override
                    public void onSuccess(List<GoodsCategory> goodsCategories) {
                        onCategoriesLoaded(goodsCategories);
                    }

                    private void onCategoriesLoaded(List<GoodsCategory> categoryList) {
                        getMvpView().showGoodsIds(categoryList);
                    }

                    @Override
                    public void onHttpException(Throwable e) {
                        getMvpView().shortToast(R.string.business_network_error);
                    }

                    @Override
                    public void onBusinessError(Throwable e, int code, String msg) {
                        if (!TextUtils.isEmpty(msg)) {
                            getMvpView().shortToast(msg);
                        }
                    }
                }));
    }

    @Override
    public void showCategories(List<GoodsCategory> categories) {
        // Clearing first means a null or empty argument leaves no categories stored.
        this.categories.clear();
        if (!ListUtils.isEmpty(categories)) {
            this.categories.addAll(categories);
        }
    }

    @Override
    public List<GoodsCategory> getCategories() {
        return this.categories;
    }

    @Override
    public List<Long> getIncludedGoodsIds() {
        // Flattens two levels: each category id is followed by its direct children's ids. For
        // example, category 1 with children 2 and 3, then category 4 with no children, gives [1,
        // 2, 3, 4]. Deeper descendants are not visited, and getChildren must return a non-null
        // list or the inner loop throws.
        List<Long> ids = new ArrayList<>();
        for (GoodsCategory category : categories) {
            ids.add(category.getId());
            for (GoodsCategory subCategory : category.getChildren()) {
                ids.add(subCategory.getId());
            }
        }
        return ids;
    }

    @Override
    public void showPromotion(Promotion promotion) {
        // Drops the call while an earlier create is still pending. The flag is cleared in each of
        // the three callbacks below, so a new submit is accepted once any result arrives.
        if(submitting){
            return;
        }
        submitting = true;
        // The view's fragment lifecycle provider is handed to PromotionManager together with the
        // promotion and the callback.
        com.trello.rxlifecycle.LifecycleProvider<FragmentEvent> lifecycleObservable = getMvpView().getLifecycleProvider();
        PromotionManager.getInstance().createPromotion(lifecycleObservable,
                promotion, new IPromotion.OnPromotionCreateCallBack() {

                    @Override
                    public void onSuccess() {
                        submitting = false;
                        getMvpView().showLoading4();
                    }

                    @Override
                    public void onHttpException(Throwable e) {
                        submitting = false;
                        getMvpView().shortToast(AppUtils.getString(R.string.business_network_error));
                    }

                    @Override
                    public void onBusinessError(Throwable e, int code, String msg) {
                        submitting = false;
                        // A business error is also reported to statistics before the server
                        // message is shown.
                        StatisticsReporter.reportClick(AppUtil.generatePageInfoKey(this), "b_ukt4xkai", null, "c_33etdt3o");
                        getMvpView().shortToast(msg);
                    }
                });
    }

    @Override
    public void updatePromotion(Promotion promotion) {
        // Unlike showPromotion there is no pending-request flag here, so each call sends its own
        // update.
        com.trello.rxlifecycle.LifecycleProvider<FragmentEvent> lifecycleObservable = getMvpView().getLifecycleProvider();
        PromotionManager.getInstance().updatePromotion(lifecycleObservable,
                promotion, new IPromotion.OnPromotionUpdateCallBack() {

                    @Override
                    public void onSuccess(boolean isAppend) {
                        // The isAppend value is not read; success only hides the loading
                        // indicator.
                        getMvpView().hideLoading();
                    }

                    @Override
                    public void onHttpException(Throwable e) {
                        getMvpView().shortToast(AppUtils.getString(R.string.business_network_error));
                    }

                    @Override
                    public void onBusinessError(Throwable e, int code, String msg) {
                        getMvpView().shortToast(msg);
                    }
                });
    }

    @Override
    public void showGoodsIds(final List<Long> categoryIds) {
        // Nothing is fetched for an empty id list, and the subtitle keeps its previous text.
        if (!ListUtils.isEmpty(categoryIds)) {

            addSubscription(GoodsCategoryManager.getInstance().fetchCategories()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber<List<GoodsCategory>>() {
                        @Override
                        public void onSuccess(List<GoodsCategory> goodsCategories) {
                            onCategoriesLoaded(goodsCategories);
                        }

                        private void onCategoriesLoaded(List<GoodsCategory> categoryList) {
                            // index only marks whether a match has been found yet, so first holds
                            // the first matching category in the order of categoryIds.
                            int index = -1;
                            int selectedCount = 0;
                            GoodsCategory first = null;

                            // Only top-level categories are compared, not their children. Each id
                            // counts once for every category carrying it, so a repeated id is
                            // counted twice. Example: ids [7, 3, 9] with categories 3 and 7
                            // present give first = category 7 and selectedCount 2, so the subtitle
                            // shows category 7's name with 2.
                            for (Long id : categoryIds) {
                                for (GoodsCategory category : categoryList) {
                                    if (id.equals(category.getId())) {
                                        if (index == -1) {
                                            index++;
                                            first = category;
                                        }
                                        selectedCount++;
                                    }
                                }
                            }

                            // With no match the subtitle is left unchanged.
                            if (first != null) {
                                if (selectedCount == 1) {
                                    getMvpView().showSubtitle(first.getName());
                                } else {
                                    getMvpView().showSubtitle(AppUtils.getString(R.string.business_promotion_category_info, first.getName(), selectedCount));
                                }
                            }
                        }

                        // Load failures here are silent, so the view keeps whatever it showed
                        // before.
                        @Override
                        public void onHttpException(Throwable e) {
                        }

                        @Override
                        public void onBusinessError(Throwable e, int code, String msg) {
                        }
                    }));
        }
    }

    @Override
    public void showIncludedIds(List<Long> ids) {
        if (!ListUtils.isEmpty(ids)) {

            // Loaded goods replace targetGoods, so the title then reflects these ids' goods rather
            // than anything set earlier by showSelectedGoods.
            addSubscription(GoodsManager.getInstance().loadGoodsByIds(ids)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber<List<Goods>>() {
                        @Override
                        public void onSuccess(List<Goods> goods) {
                            onGoodsLoaded(goods);
                        }

                        private void onGoodsLoaded(List<Goods> goods) {
                            // An empty result keeps the old targetGoods and title.
                            if (!ListUtils.isEmpty(goods)) {

                                targetGoods.clear();
                                targetGoods.addAll(goods);

                                if (goods.size() == 1) {
                                    getMvpView().showTitle(goods.get(0).getName());
                                } else {
                                    getMvpView().showTitle(AppUtils.getString(R.string.business_promotion_goods_info, goods.get(0).getName(), goods.size()));
                                }
                            }
                        }

                        // Failures are silent; targetGoods and the title stay as they were.
                        @Override
                        public void onHttpException(Throwable e) {
                        }

                        @Override
                        public void onBusinessError(Throwable e, int code, String msg) {
                        }
                    }));
        }
    }

    @Override
    public void showExcludedIds(List<Long> ids) {

        if (!ListUtils.isEmpty(ids)) {

            // Mirrors showIncludedIds, but the loaded goods replace selectedGoods and drive
            // showMessage.
            addSubscription(GoodsManager.getInstance().loadGoodsByIds(ids)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber<List<Goods>>() {
                        @Override
                        public void onSuccess(List<Goods> goods) {
                            onGoodsLoaded(goods);
                        }

                        private void onGoodsLoaded(List<Goods> goods) {
                            // An empty result keeps the old selectedGoods and message.
                            if (!ListUtils.isEmpty(goods)) {

                                selectedGoods.clear();
                                selectedGoods.addAll(goods);

                                if (goods.size() == 1) {
                                    getMvpView().showMessage(goods.get(0).getName());
                                } else {
                                    getMvpView().showMessage(AppUtils.getString(R.string.business_promotion_goods_info, goods.get(0).getName(), goods.size()));
                                }
                            }
                        }

                        // Failures are silent; selectedGoods and the message stay as they were.
                        @Override
                        public void onHttpException(Throwable e) {
                        }

                        @Override
                        public void onBusinessError(Throwable e, int code, String msg) {
                        }
                    }));
        }
    }
}
