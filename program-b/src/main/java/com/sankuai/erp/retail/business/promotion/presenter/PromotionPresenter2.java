/*
 * Drives the promotion edit screen for one promotion held in a field. applyPromotion supplies the
 * promotion, and the other methods read it to start, stop, delete or re-fetch it through
 * PromotionManager, or take a promotion argument to load its categories and goods for the view.
 * Each server call shows the server message on a business error and a fixed network-error string
 * on a network failure. On success it updates the held promotion, the view, or both, and most
 * success paths then post an EventBus event. attachView must run before these calls because they
 * take the lifecycle provider from the attached view; it also subscribes to a refresh event that
 * is answered with the current promotion id.
 */
package com.sankuai.erp.retail.business.promotion.presenter;

import android.util.Pair;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.service.bus.EventBus;
import com.sankuai.erp.base.service.bus.Observables;
import com.sankuai.erp.base.service.mvp.base.BasePresenter;
import com.sankuai.erp.base.service.net.BaseSubscriber;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.data.bean.goods.Goods;
import com.sankuai.erp.retail.business.data.bean.goods.GoodsCategory;
import com.sankuai.erp.retail.business.data.bean.promotion.IPromotion;
import com.sankuai.erp.retail.business.data.bean.promotion.Promotion;
import com.sankuai.erp.retail.business.goods.data.manager.GoodsCategoryManager;
import com.sankuai.erp.retail.business.goods.data.manager.GoodsManager;
import com.sankuai.erp.retail.business.promotion.PromotionManager;
import com.sankuai.erp.retail.business.promotion.contract.PromotionEditContract;
import com.trello.rxlifecycle.LifecycleProvider;
import com.trello.rxlifecycle.android.FragmentEvent;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 促销Presenter
 * 启动、停止、删除、刷新促销，并展示促销的商品与分类
 */
public class PromotionPresenter2 extends BasePresenter<PromotionEditContract.PromotionEditView> implements PromotionEditContract.PromotionEditPresenter {
    /**
     * Redirect target read by the PatchProxy checks in this class; when PatchProxy reports support
     * for a method, accessDispatch runs in place of that method's body.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * The promotion the start, stop, delete and refresh calls act on; it is null until
     * applyPromotion sets it, and those calls return silently while it is null, but
     * getPromotionType reads it without a check.
     */
    private Promotion promotion;

    /**
     * Holds no promotion yet; apart from the PatchProxy check the constructor does nothing.
     */
    public PromotionPresenter2() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "9f600c5db63fcfbd90e020d84ed787e4", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "9f600c5db63fcfbd90e020d84ed787e4", new Class[0], Void.TYPE);
        }
    }

    /**
     * Stores the reference as given, with no copy, so status changes made by the callbacks below
     * are visible to whoever passed the object in.
     */
    @Override
    public void applyPromotion(Promotion promotion) {
        this.promotion = promotion;
    }

    @Override
    public void unsubscribe() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "b571da6d874fbf33ce221e2f6aeb4403", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "b571da6d874fbf33ce221e2f6aeb4403", new Class[0], Void.TYPE);
            return;
        }
        // Unregisters this presenter from EventBus, undoing the registration made in attachView,
        // before the base class tears down.
        EventBus.unregisterAll(this);
        super.unsubscribe();
    }

    /**
     * Returns the held promotion's status, not its type: 1 after a successful start and 2 after a
     * successful stop, as set in the callbacks below. The promotion must already be set.
     */
    @Override
    public int getPromotionType() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "5521bfa1ce5ebfaf03ed151952fa142d", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "5521bfa1ce5ebfaf03ed151952fa142d", new Class[0], Integer.TYPE)).intValue();
        }
        return this.promotion.getStatus();
    }

    @Override
    public Promotion getPromotion() {
        return this.promotion;
    }

    @Override
    public void attachView(PromotionEditContract.PromotionEditView promotionEditView) {
        if (PatchProxy.isSupport(new Object[]{promotionEditView}, this, patchRedirect, false, "9f1f51312fda471098966f96933cb24f", 4611686018427387904L, new Class[]{PromotionEditContract.PromotionEditView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{promotionEditView}, this, patchRedirect, false, "9f1f51312fda471098966f96933cb24f", new Class[]{PromotionEditContract.PromotionEditView.class}, Void.TYPE);
            return;
        }
        super.attachView(promotionEditView);
        // Listens for the refresh-current-page event on the Android main thread. The event's value
        // is ignored; each event is answered by posting the held promotion's id under
        // event_key_promotion_id. Errors and completion are ignored.
        EventBus.register(this, "event_key_refresh_current_page_promotions").observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Object>() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable error) {
            }

            @Override
            public void onNext(Object value) {
                if (PatchProxy.isSupport(new Object[]{value}, this, patchRedirect, false, "005a623956e0dfb3d7192b7bd64b2567", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{value}, this, patchRedirect, false, "005a623956e0dfb3d7192b7bd64b2567", new Class[]{Object.class}, Void.TYPE);
                    return;
                }
                // No reply is posted while no promotion is held, for example when an event arrives
                // before applyPromotion.
                if (PromotionPresenter2.this.promotion == null) {
                    return;
                }
                EventBus.post("event_key_promotion_id", Long.valueOf(PromotionPresenter2.this.promotion.getId()));
            }
        });
    }

    /**
     * Starts the held promotion on the server through PromotionManager; does nothing when no
     * promotion is held.
     */
    @Override
    public void loadGoods() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "2550090141b9be75d1545d486071103e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "2550090141b9be75d1545d486071103e", new Class[0], Void.TYPE);
            return;
        }
        if (this.promotion == null) {
            return;
        }
        // The request is given the attached view's fragment lifecycle provider, so the view must
        // be attached before this runs.
        LifecycleProvider<FragmentEvent> lifecycleProvider = getMvpView().getLifecycleProvider();
        PromotionManager.getInstance().startPromotion(lifecycleProvider, this.promotion.getId(), new IPromotion.OnPromotionStartCallBack() {
            public static ChangeQuickRedirect patchRedirect;

            // Business failures show the server-supplied message as a toast and leave the held
            // promotion unchanged; network failures below show the fixed business_network_error
            // string because there is no server message.
            @Override
            public void onBusinessError(Throwable error, int errorCode, String errorMsg) {
                if (PatchProxy.isSupport(new Object[]{error, new Integer(errorCode), errorMsg}, this, patchRedirect, false, "25a0d78b071ae31aaec449b86ecbd1f3", 4611686018427387904L, new Class[]{Throwable.class, Integer.TYPE, String.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{error, new Integer(errorCode), errorMsg}, this, patchRedirect, false, "25a0d78b071ae31aaec449b86ecbd1f3", new Class[]{Throwable.class, Integer.TYPE, String.class}, Void.TYPE);
                } else {
                    PromotionPresenter2.this.getMvpView().shortToast(errorMsg);
                }
            }

            @Override
            public void onHttpException(Throwable error) {
                if (PatchProxy.isSupport(new Object[]{error}, this, patchRedirect, false, "92c05e0e60b42f70aa9a0df2da8a1bf4", 4611686018427387904L, new Class[]{Throwable.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{error}, this, patchRedirect, false, "92c05e0e60b42f70aa9a0df2da8a1bf4", new Class[]{Throwable.class}, Void.TYPE);
                } else {
                    PromotionPresenter2.this.getMvpView().shortToast(AppUtils.getString2(R.string.business_network_error, new Object[0]));
                }
            }

            @Override
            public void onSuccess(boolean result) {
                if (PatchProxy.isSupport(new Object[]{new Byte(result ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "efa3b0d804d279dc2c700852760dc6ca", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{new Byte(result ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "efa3b0d804d279dc2c700852760dc6ca", new Class[]{Boolean.TYPE}, Void.TYPE);
                    return;
                }
                // Marks the local object started with status 1 without re-fetching it, then posts
                // event_key_on_promotion_modified; unlike the stop path, the view's promotion type
                // is not updated here.
                PromotionPresenter2.this.promotion.setStatus(1);
                EventBus.postEmpty("event_key_on_promotion_modified");
            }
        });
    }

    /**
     * Stops the held promotion on the server; errors are reported the same way as in loadGoods,
     * and nothing happens when no promotion is held.
     */
    @Override
    public void checkPromotion() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "517d3b7ef61d764d50c9089baf475afd", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "517d3b7ef61d764d50c9089baf475afd", new Class[0], Void.TYPE);
            return;
        }
        if (this.promotion == null) {
            return;
        }
        LifecycleProvider<FragmentEvent> lifecycleProvider = getMvpView().getLifecycleProvider();
        PromotionManager.getInstance().stopPromotion(lifecycleProvider, this.promotion.getId(), new IPromotion.OnPromotionStopCallBack() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onBusinessError(Throwable error, int errorCode, String errorMsg) {
                if (PatchProxy.isSupport(new Object[]{error, new Integer(errorCode), errorMsg}, this, patchRedirect, false, "ae55cb119adb8bdfa0117ad786439af0", 4611686018427387904L, new Class[]{Throwable.class, Integer.TYPE, String.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{error, new Integer(errorCode), errorMsg}, this, patchRedirect, false, "ae55cb119adb8bdfa0117ad786439af0", new Class[]{Throwable.class, Integer.TYPE, String.class}, Void.TYPE);
                } else {
                    PromotionPresenter2.this.getMvpView().shortToast(errorMsg);
                }
            }

            @Override
            public void onHttpException(Throwable error) {
                if (PatchProxy.isSupport(new Object[]{error}, this, patchRedirect, false, "8d9e40fd736b0b240cc1868f6b70c760", 4611686018427387904L, new Class[]{Throwable.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{error}, this, patchRedirect, false, "8d9e40fd736b0b240cc1868f6b70c760", new Class[]{Throwable.class}, Void.TYPE);
                } else {
                    PromotionPresenter2.this.getMvpView().shortToast(AppUtils.getString2(R.string.business_network_error, new Object[0]));
                }
            }

            @Override
            public void onSuccess(boolean result) {
                if (PatchProxy.isSupport(new Object[]{new Byte(result ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "02fd8344c05765fa58dd9735d66cb54f", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{new Byte(result ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "02fd8344c05765fa58dd9735d66cb54f", new Class[]{Boolean.TYPE}, Void.TYPE);
                    return;
                }
                // On success the local status becomes 2, the view is given type 2, and the
                // modified event is posted, in that order.
                PromotionPresenter2.this.promotion.setStatus(2);
                PromotionPresenter2.this.getMvpView().setPromotionType(2);
                EventBus.postEmpty("event_key_on_promotion_modified");
            }
        });
    }

    /**
     * Sends a delete request for the held promotion each time it is called while one is held;
     * errors are reported as in loadGoods.
     */
    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "2c225e46b6cca33963bd38a88ba7ec0a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "2c225e46b6cca33963bd38a88ba7ec0a", new Class[0], Void.TYPE);
            return;
        }
        if (this.promotion == null) {
            return;
        }
        LifecycleProvider<FragmentEvent> lifecycleProvider = getMvpView().getLifecycleProvider();
        PromotionManager.getInstance().deletePromotion(lifecycleProvider, this.promotion.getId(), new IPromotion.OnPromotionDeleteCallBack() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onBusinessError(Throwable error, int errorCode, String errorMsg) {
                if (PatchProxy.isSupport(new Object[]{error, new Integer(errorCode), errorMsg}, this, patchRedirect, false, "b9558f284e67ef39c670591144585111", 4611686018427387904L, new Class[]{Throwable.class, Integer.TYPE, String.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{error, new Integer(errorCode), errorMsg}, this, patchRedirect, false, "b9558f284e67ef39c670591144585111", new Class[]{Throwable.class, Integer.TYPE, String.class}, Void.TYPE);
                } else {
                    PromotionPresenter2.this.getMvpView().shortToast(errorMsg);
                }
            }

            @Override
            public void onHttpException(Throwable error) {
                if (PatchProxy.isSupport(new Object[]{error}, this, patchRedirect, false, "b7ff77cb21893d0dd352f73605f11d04", 4611686018427387904L, new Class[]{Throwable.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{error}, this, patchRedirect, false, "b7ff77cb21893d0dd352f73605f11d04", new Class[]{Throwable.class}, Void.TYPE);
                } else {
                    PromotionPresenter2.this.getMvpView().shortToast(AppUtils.getString2(R.string.business_network_error, new Object[0]));
                }
            }

            @Override
            public void onSuccess(boolean result) {
                if (PatchProxy.isSupport(new Object[]{new Byte(result ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "741f1ab11f45ff64cfa5c12ae50a9be9", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{new Byte(result ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "741f1ab11f45ff64cfa5c12ae50a9be9", new Class[]{Boolean.TYPE}, Void.TYPE);
                } else {
                    // After deletion the view stops allowing edits and
                    // event_key_on_promotion_deleted is posted; the promotion field is not
                    // cleared.
                    PromotionPresenter2.this.getMvpView().disableEditing();
                    EventBus.postEmpty("event_key_on_promotion_deleted");
                }
            }
        });
    }

    /**
     * Re-fetches the held promotion by its id; errors are reported as in loadGoods.
     */
    @Override
    public void refresh() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "c7d727b73c4c7edf3b489ef7b28ba04e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "c7d727b73c4c7edf3b489ef7b28ba04e", new Class[0], Void.TYPE);
            return;
        }
        if (this.promotion == null) {
            return;
        }
        LifecycleProvider<FragmentEvent> lifecycleProvider = getMvpView().getLifecycleProvider();
        PromotionManager.getInstance().fetchPromotion(lifecycleProvider, this.promotion.getId(), new IPromotion.OnPromotionGetCallBack() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onBusinessError(Throwable error, int errorCode, String errorMsg) {
                if (PatchProxy.isSupport(new Object[]{error, new Integer(errorCode), errorMsg}, this, patchRedirect, false, "f50b1a9d29db02ce497aaf75e3b994d8", 4611686018427387904L, new Class[]{Throwable.class, Integer.TYPE, String.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{error, new Integer(errorCode), errorMsg}, this, patchRedirect, false, "f50b1a9d29db02ce497aaf75e3b994d8", new Class[]{Throwable.class, Integer.TYPE, String.class}, Void.TYPE);
                } else {
                    PromotionPresenter2.this.getMvpView().shortToast(errorMsg);
                }
            }

            @Override
            public void onHttpException(Throwable error) {
                if (PatchProxy.isSupport(new Object[]{error}, this, patchRedirect, false, "960fe8ee068163901f1c679638d1c97c", 4611686018427387904L, new Class[]{Throwable.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{error}, this, patchRedirect, false, "960fe8ee068163901f1c679638d1c97c", new Class[]{Throwable.class}, Void.TYPE);
                } else {
                    PromotionPresenter2.this.getMvpView().shortToast(AppUtils.getString2(R.string.business_network_error, new Object[0]));
                }
            }

            @Override
            public void onSuccess(Promotion promotion) {
                if (PatchProxy.isSupport(new Object[]{promotion}, this, patchRedirect, false, "8085e50a1c6b203baf78fd34f4a559fd", 4611686018427387904L, new Class[]{Promotion.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{promotion}, this, patchRedirect, false, "8085e50a1c6b203baf78fd34f4a559fd", new Class[]{Promotion.class}, Void.TYPE);
                } else {
                    // The server copy replaces the field, so later start, stop and status reads
                    // act on the fetched object, not on the one given to applyPromotion.
                    PromotionPresenter2.this.promotion = promotion;
                    PromotionPresenter2.this.getMvpView().showPromotion(promotion);
                }
            }
        });
    }

    /**
     * Uses its argument, not the held promotion, to show the categories a promotion covers. Only
     * types 12 and 14 carry category ids; any other type, or a rule whose cateIds is null, returns
     * before any request.
     */
    @Override
    public void savePromotion(Promotion promotion) {
        List<Long> list;
        if (PatchProxy.isSupport(new Object[]{promotion}, this, patchRedirect, false, "372f9d1c784da4dd033826b56bde7ad3", 4611686018427387904L, new Class[]{Promotion.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{promotion}, this, patchRedirect, false, "372f9d1c784da4dd033826b56bde7ad3", new Class[]{Promotion.class}, Void.TYPE);
            return;
        }
        if (promotion.getType() == 12) {
            list = promotion.getOrderFullReduceRule().cateIds;
        } else {
            list = promotion.getType() == 14 ? promotion.getOrderFullFreeRule().cateIds : null;
        }
        if (list == null) {
            return;
        }
        // The ids are copied before the asynchronous fetch, so the callback matches against the
        // ids as they were at this call.
        final List<Long> arrayList = new ArrayList<>(list);
        // Fetches all goods categories, delivers them on the main thread and registers the
        // subscription through addSubscription. Business and network errors are ignored, so on
        // failure the view keeps what it showed before.
        addSubscription(GoodsCategoryManager.getInstance().fetchCategories().observeOn(AndroidSchedulers.mainThread()).subscribe((BaseSubscriber<? super List<GoodsCategory>>) new BaseSubscriber<List<GoodsCategory>>() {
            public static ChangeQuickRedirect patchRedirect;

            // Matches the promotion's ids against the fetched categories in the promotion's order,
            // not the fetch order. Example: ids [5, 9] against categories 9 Drinks and 5 Snacks
            // give the list [Snacks, Drinks], a first match of Snacks and a matchCount of 2. The
            // title is then business_promotion_category_info formatted with Snacks and 2. A
            // repeated id adds the category again and raises the count.
            public void fillCategories(List<GoodsCategory> list2) {
                if (PatchProxy.isSupport(new Object[]{list2}, this, patchRedirect, false, "0c5e92526d477b61704f5ddb1e0a6ec6", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{list2}, this, patchRedirect, false, "0c5e92526d477b61704f5ddb1e0a6ec6", new Class[]{List.class}, Void.TYPE);
                    return;
                }
                // goodsCategory keeps the first match and firstMatchMarker marks whether it is set. matchCount counts
                // every match.
                GoodsCategory goodsCategory = null;
                List<GoodsCategory> arrayList2 = new ArrayList<>();
                int firstMatchMarker = -1;
                int matchCount = 0;
                // 按促销的分类顺序匹配；标题只用第一个匹配到的分类名
                for (Long l : arrayList) {
                    for (GoodsCategory next : list2) {
                        if (l.equals(next.getId())) {
                            if (firstMatchMarker == -1) {
                                firstMatchMarker++;
                                goodsCategory = next;
                            }
                            matchCount++;
                            arrayList2.add(next);
                        }
                    }
                }
                // When nothing matches, neither a title nor a category list is shown.
                if (goodsCategory != null) {
                    // A single match shows just its name; two or more show the first name with the
                    // total count.
                    if (matchCount == 1) {
                        PromotionPresenter2.this.getMvpView().showTitle(goodsCategory.getName());
                    } else {
                        PromotionPresenter2.this.getMvpView().showTitle(AppUtils.getString2(R.string.business_promotion_category_info, goodsCategory.getName(), Integer.valueOf(matchCount)));
                    }
                    PromotionPresenter2.this.getMvpView().showCategories(arrayList2);
                }
            }

            @Override
            public void onBusinessError(Throwable error, int errorCode, String errorMsg) {
            }

            @Override
            public void onHttpException(Throwable error) {
            }

            @Override
            public void onSuccess(List<GoodsCategory> list2) {
                fillCategories(list2);
            }
        }));
    }

    /**
     * Picks the goods id lists for the given promotion by its type and loads them for display;
     * types other than 14, 5, 3, 2 and 8 have no goods list and return early.
     */
    @Override
    public void showGoodsIds(Promotion promotion) {
        if (PatchProxy.isSupport(new Object[]{promotion}, this, patchRedirect, false, "ee7ded565e81740e4ab66a2a84b6e858", 4611686018427387904L, new Class[]{Promotion.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{promotion}, this, patchRedirect, false, "ee7ded565e81740e4ab66a2a84b6e858", new Class[]{Promotion.class}, Void.TYPE);
            return;
        }
        int type = promotion.getType();
        List<Long> additionalSkuIds = null;
        List<Long> skuIds;
        // Type 14 uses the additional sku ids of its first level as the main list and has no
        // second list; the rule must have at least one level.
        if (type == 14) {
            skuIds = promotion.getOrderFullFreeRule().levels.get(0).additionalSkuIds;
        } else if (promotion.getType() != 5 && promotion.getType() != 3) {
            if (promotion.getType() == 2) {
                skuIds = promotion.getItemBuyFreeRule().skuIds;
                additionalSkuIds = promotion.getItemBuyFreeRule().additionalSkuIds;
            } else if (promotion.getType() == 8) {
                skuIds = promotion.getItemSecondDiscountRule().skuIds;
            } else {
                skuIds = null;
            }
        } else {
            skuIds = promotion.getItemSpecialRule().skuIds;
        }
        // A null main list, including a rule whose skuIds is null, stops here without touching the
        // view.
        if (skuIds == null) {
            return;
        }
        // A missing second list becomes an empty one so zip still has two sources. Zip pairs one
        // emission from each load, PairCreator turns the two lists into a Pair, and the Pair is
        // handed to showGoods on the main thread.
        List<Long> additionalIds = additionalSkuIds == null ? new ArrayList<>() : additionalSkuIds;
        // 同时查询两组商品，合并为 Pair 后展示
        addSubscription(Observable.zip(GoodsManager.getInstance().loadGoodsList(skuIds, false),
                GoodsManager.getInstance().loadGoodsList(additionalIds, false), PairCreator.PAIR_CREATOR)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(Observables.create(this::showGoods)));
    }

    public final void showGoods(Pair pair) {
        if (PatchProxy.isSupport(new Object[]{pair}, this, patchRedirect, false, "36289b172458a24f808c9c23d0e6c078", 4611686018427387904L, new Class[]{Pair.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{pair}, this, patchRedirect, false, "36289b172458a24f808c9c23d0e6c078", new Class[]{Pair.class}, Void.TYPE);
            return;
        }
        // The summary texts are set before the lists go to the view. pair.first holds the main
        // goods and pair.second the additional goods, in the order they were zipped.
        showGoodsSummary((List) pair.first, (List) pair.second);
        getMvpView().showGoods((List) pair.first, (List) pair.second);
    }

    /**
     * Builds one summary text per list by the same rule: an empty list gives null, one item gives
     * its name, and more give business_promotion_goods_info formatted with the first item's name
     * and the list size. Example: three main goods starting with Cola and one additional Cup give
     * the texts (Cola formatted with 3, Cup). Each branch makes exactly one showGoodsSummaryTexts
     * call.
     */
    private void showGoodsSummary(List<Goods> mainGoods, List<Goods> additionalGoods) {
        if (PatchProxy.isSupport(new Object[]{mainGoods, additionalGoods}, this, patchRedirect, false, "24f2cc4ea166607056c142c6e98e0949", 4611686018427387904L, new Class[]{List.class, List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{mainGoods, additionalGoods}, this, patchRedirect, false, "24f2cc4ea166607056c142c6e98e0949", new Class[]{List.class, List.class}, Void.TYPE);
            return;
        }
        // Branches on the main list first, then the additional list; both lists must be non-null
        // because isEmpty is called on each without a check.
        if (!mainGoods.isEmpty()) {
            if (mainGoods.size() == 1) {
                if (!additionalGoods.isEmpty()) {
                    if (additionalGoods.size() == 1) {
                        getMvpView().showGoodsSummaryTexts(mainGoods.get(0).getName(), additionalGoods.get(0).getName());
                        return;
                    } else {
                        getMvpView().showGoodsSummaryTexts(mainGoods.get(0).getName(), AppUtils.getString2(R.string.business_promotion_goods_info, additionalGoods.get(0).getName(), Integer.valueOf(additionalGoods.size())));
                        return;
                    }
                } else {
                    getMvpView().showGoodsSummaryTexts(mainGoods.get(0).getName(), null);
                    return;
                }
            } else if (!additionalGoods.isEmpty()) {
                if (additionalGoods.size() == 1) {
                    getMvpView().showGoodsSummaryTexts(AppUtils.getString2(R.string.business_promotion_goods_info, mainGoods.get(0).getName(), Integer.valueOf(mainGoods.size())), additionalGoods.get(0).getName());
                    return;
                } else {
                    getMvpView().showGoodsSummaryTexts(AppUtils.getString2(R.string.business_promotion_goods_info, mainGoods.get(0).getName(), Integer.valueOf(mainGoods.size())), AppUtils.getString2(R.string.business_promotion_goods_info, additionalGoods.get(0).getName(), Integer.valueOf(additionalGoods.size())));
                    return;
                }
            } else {
                getMvpView().showGoodsSummaryTexts(AppUtils.getString2(R.string.business_promotion_goods_info, mainGoods.get(0).getName(), Integer.valueOf(mainGoods.size())), null);
                return;
            }
        } else if (!additionalGoods.isEmpty()) {
            if (additionalGoods.size() == 1) {
                getMvpView().showGoodsSummaryTexts(null, additionalGoods.get(0).getName());
                return;
            } else {
                getMvpView().showGoodsSummaryTexts(null, AppUtils.getString2(R.string.business_promotion_goods_info, additionalGoods.get(0).getName(), Integer.valueOf(additionalGoods.size())));
                return;
            }
        } else {
            // Both lists are empty, so both texts are null and the view gets no summary for either
            // side.
            getMvpView().showGoodsSummaryTexts((String) null, (String) null);
        }
    }
}
