/*
 * Wraps the promotion web API (create, update, fetch one, list, start, stop, delete and status
 * counts) behind one lazily created shared instance. Each method builds an ApiRequest from
 * PromotionApiProvider, binds it to the caller's fragment lifecycle, executes it, and relays the
 * outcome through a per-operation callback: success, an HTTP exception, or a business error
 * carrying the server's code and message. Every failure is logged through LogUtils before it is
 * forwarded. Successful create, update, fetch and start calls then run
 * PromotionSyncManager.syncAll, while successful delete and stop remove the promotion's row from
 * PromotionDbManager if one exists. Every method, the constructor and the static setup first give
 * the Robust PatchProxy hook the chance to take over; otherwise the body below the check runs.
 */
package com.sankuai.erp.retail.business.promotion;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.sington.LazySingleton;
import com.sankuai.erp.base.service.net.ApiRequest;
import com.sankuai.erp.base.service.utils.BusinessLogger;
import com.sankuai.erp.base.service.utils.LogUtils;
import com.sankuai.erp.retail.business.data.api.PromotionApiProvider;
import com.sankuai.erp.retail.business.data.bean.promotion.IPromotion;
import com.sankuai.erp.retail.business.data.bean.promotion.Promotion;
import com.sankuai.erp.retail.business.data.bean.promotion.response.PromotionsGetRes;
import com.sankuai.erp.retail.business.data.bean.promotion.response.PromotionsStatusCount;
import com.sankuai.erp.retail.business.data.db.PromotionDbManager;
import com.sankuai.erp.retail.business.data.manager.PromotionSyncManager;
import com.trello.rxlifecycle.LifecycleProvider;
import com.trello.rxlifecycle.android.FragmentEvent;

import java.util.HashMap;
import java.util.Map;

public final class PromotionManager {
    /**
     * Patch hook read by every PatchProxy.isSupport check in this class. The patch library sets it
     * when a patch targets this class; the checks read it to decide whether to divert a call to
     * PatchProxy.accessDispatch or run the code written here.
     */
    public static ChangeQuickRedirect redirector;
    /**
     * Holds the shared instance. It is assigned once in the static block, and getInstance reads it
     * through get(), which builds the manager on first use.
     */
    private static LazySingleton<PromotionManager> instance;

    static {
        // When a patch handles static initialization, this block does not assign the holder. The
        // else branch is the normal path.
        if (PatchProxy.isSupport(new Object[0], null, redirector, true, "1c7baf2aee92c14cf1f71a8663f3da0b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, redirector, true, "1c7baf2aee92c14cf1f71a8663f3da0b", new Class[0], Void.TYPE);
        } else {
            // The anonymous LazySingleton defers construction until the first get(). It has its
            // own patch hook field, separate from the outer class's.
            instance = new LazySingleton<PromotionManager>() {
                public static ChangeQuickRedirect redirector;

                @Override
                public PromotionManager create() {
                    // create only delegates, so that construction itself goes through a separate
                    // patch check in createInstance.
                    return createInstance();
                }

                public PromotionManager createInstance() {
                    // Without a patch this returns a new manager. The holder decides how often
                    // create is called, so calling createInstance directly would produce an extra,
                    // unshared instance.
                    return PatchProxy.isSupport(new Object[0], this, redirector, false, "880641540487eb9b2943b8de89031c85", 4611686018427387904L, new Class[0], PromotionManager.class) ? (PromotionManager) PatchProxy.accessDispatch(new Object[0], this, redirector, false, "880641540487eb9b2943b8de89031c85", new Class[0], PromotionManager.class) : new PromotionManager();
                }
            };
        }
    }

    /**
     * The manager keeps no fields of its own. The constructor does nothing beyond offering the
     * patch hook a chance to replace it.
     */
    public PromotionManager() {
        if (PatchProxy.isSupport(new Object[0], this, redirector, false, "4fb58df7fc4b9432936aba7be75302cd", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirector, false, "4fb58df7fc4b9432936aba7be75302cd", new Class[0], Void.TYPE);
            return;
        }
    }

    /**
     * Returns the patched result if a patch supports this method, and otherwise the holder's
     * lazily built instance. Callers are expected to use this rather than the public constructor,
     * so they all share one manager.
     */
    public static PromotionManager getInstance() {
        return PatchProxy.isSupport(new Object[0], null, redirector, true, "870921450fb64c8cdeb58204a901b86c", 4611686018427387904L, new Class[0], PromotionManager.class) ? (PromotionManager) PatchProxy.accessDispatch(new Object[0], null, redirector, true, "870921450fb64c8cdeb58204a901b86c", new Class[0], PromotionManager.class) : instance.get();
    }

    /**
     * The return value only reports whether a request was sent. True means it was dispatched, not
     * that it succeeded. The outcome arrives later on the callback, which must be non-null because
     * every branch calls it without checking.
     */
    public boolean createPromotion(LifecycleProvider<FragmentEvent> lifecycleProvider, final Promotion promotion, final IPromotion.OnPromotionCreateCallBack onPromotionCreateCallBack) {
        if (PatchProxy.isSupport(new Object[]{lifecycleProvider, promotion, onPromotionCreateCallBack}, this, redirector, false, "b9ce06b869a8ad62ba56c1d4d7f83d39", 4611686018427387904L, new Class[]{LifecycleProvider.class, Promotion.class, IPromotion.OnPromotionCreateCallBack.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{lifecycleProvider, promotion, onPromotionCreateCallBack}, this, redirector, false, "b9ce06b869a8ad62ba56c1d4d7f83d39", new Class[]{LifecycleProvider.class, Promotion.class, IPromotion.OnPromotionCreateCallBack.class}, Boolean.TYPE);
        }
        // A null promotion, or a null or empty title, returns false right away. No request is made
        // and the callback is never called, so the caller must handle this return value itself.
        if (promotion == null || TextUtils.isEmpty(promotion.getTitle())) {
            return false;
        }
        promotion.setTimeLimit(promotion.getTimeLimit());
        // Title, target and type always go into the request body. Each optional field is added
        // only when it is non-null, so the server sees only the parts that are set. For example, a
        // promotion with a time limit and only an item special rule produces five keys: title,
        // target, type, timeLimit and itemSpecialRule.
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("title", promotion.getTitle());
        hashMap.put("target", promotion.getTarget());
        hashMap.put("type", promotion.getType());
        if (promotion.getTimeLimit() != null) {
            hashMap.put("timeLimit", promotion.getTimeLimit());
        }
        if (promotion.getOrderFullReduceRule() != null) {
            hashMap.put("orderFullReduceRule", promotion.getOrderFullReduceRule());
        }
        if (promotion.getOrderFullFreeRule() != null) {
            hashMap.put("orderFullFreeRule", promotion.getOrderFullFreeRule());
        }
        if (promotion.getItemSpecialRule() != null) {
            hashMap.put("itemSpecialRule", promotion.getItemSpecialRule());
        }
        if (promotion.getItemBuyFreeRule() != null) {
            hashMap.put("itemBuyFreeRule", promotion.getItemBuyFreeRule());
        }
        if (promotion.getItemSecondDiscountRule() != null) {
            hashMap.put("itemSecondDiscountRule", promotion.getItemSecondDiscountRule());
        }
        // bindFragment ties the request to the given fragment lifecycle provider from RxLifecycle,
        // and execute() starts it. The callback methods below run when the request completes.
        new ApiRequest<>(PromotionApiProvider.getInstance().getPromotionApi().createPromotion(hashMap)).bindFragment(lifecycleProvider).setCallback(new ApiRequest.ResultCallback<Long>() {
            public static ChangeQuickRedirect redirector;

            @Override
            public void onSuccess(Long id) {
                if (PatchProxy.isSupport(new Object[]{id}, this, redirector, false, "10efbf53a7081fc6cfe53f51b24abd2e", 4611686018427387904L, new Class[]{Long.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{id}, this, redirector, false, "10efbf53a7081fc6cfe53f51b24abd2e", new Class[]{Long.class}, Void.TYPE);
                    return;
                }
                // The new id the server returns is written back into the caller's own Promotion
                // object. This happens before the sync and the callback, so the callback can
                // already read promotion.getId().
                promotion.setId(id);
                // The full sync runs before the caller is told of success, so local data can catch
                // up with the new promotion.
                PromotionSyncManager.getInstance().syncAll();
                onPromotionCreateCallBack.onSuccess();
                // The success event is logged only after the callback returns. If the callback
                // throws, this log line is skipped.
                BusinessLogger.defaultInstance.logNormal("promotion_create");
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (PatchProxy.isSupport(new Object[]{throwable}, this, redirector, false, "331a697b6a1a4797e8b197cabbfc1cb9", 4611686018427387904L, new Class[]{Throwable.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{throwable}, this, redirector, false, "331a697b6a1a4797e8b197cabbfc1cb9", new Class[]{Throwable.class}, Void.TYPE);
                    return;
                }
                // This path covers failures that carry no business code, such as transport errors.
                // They go to onHttpException, unlike the coded errors handled in onFailureWithCode
                // below.
                LogUtils.logError(throwable);
                onPromotionCreateCallBack.onHttpException(throwable);
            }

            @Override
            public void onFailureWithCode(Throwable throwable, int code, String message) {
                if (PatchProxy.isSupport(new Object[]{throwable, new Integer(code), message}, this, redirector, false, "42861a89327e9cebe735bcdc074cafd5", 4611686018427387904L, new Class[]{Throwable.class, Integer.TYPE, String.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{throwable, new Integer(code), message}, this, redirector, false, "42861a89327e9cebe735bcdc074cafd5", new Class[]{Throwable.class, Integer.TYPE, String.class}, Void.TYPE);
                    return;
                }
                LogUtils.logError(throwable);
                onPromotionCreateCallBack.onBusinessError(throwable, code, message);
                // Only the create flow records the business error code as an extra on the business
                // log. The other operations just log the throwable.
                BusinessLogger.defaultInstance.logSmellWithExtra("promotion_create", String.valueOf(code));
            }
        }).execute();
        return true;
    }

    /**
     * Asks the server to delete the promotion with the given id. Only after the server answers
     * with success is the local copy removed. Nothing is validated before sending, so any id,
     * including zero or a negative one, goes to the API as given.
     */
    public void deletePromotion(LifecycleProvider<FragmentEvent> lifecycleProvider, final long promotionId, final IPromotion.OnPromotionDeleteCallBack onPromotionDeleteCallBack) {
        if (PatchProxy.isSupport(new Object[]{lifecycleProvider, new Long(promotionId), onPromotionDeleteCallBack}, this, redirector, false, "1560ab0d1044f90eaa0434311c4c2e65", 4611686018427387904L, new Class[]{LifecycleProvider.class, Long.TYPE, IPromotion.OnPromotionDeleteCallBack.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{lifecycleProvider, new Long(promotionId), onPromotionDeleteCallBack}, this, redirector, false, "1560ab0d1044f90eaa0434311c4c2e65", new Class[]{LifecycleProvider.class, Long.TYPE, IPromotion.OnPromotionDeleteCallBack.class}, Void.TYPE);
        } else {
            new ApiRequest<>(PromotionApiProvider.getInstance().getPromotionApi().deletePromotion(promotionId)).bindFragment(lifecycleProvider).setCallback(new ApiRequest.ResultCallback<Boolean>() {
                public static ChangeQuickRedirect redirector;

                @Override
                public void onSuccess(Boolean result) {
                    if (PatchProxy.isSupport(new Object[]{result}, this, redirector, false, "06bfa970d8c07bf5121ab23f45f9761d", 4611686018427387904L, new Class[]{Boolean.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{result}, this, redirector, false, "06bfa970d8c07bf5121ab23f45f9761d", new Class[]{Boolean.class}, Void.TYPE);
                        return;
                    }
                    // The local row is looked up first and deleted only if it exists. This runs
                    // for any success result, including false, because the Boolean is not
                    // inspected before the deletion.
                    if (PromotionDbManager.getInstance().findById(promotionId) != null) {
                        PromotionDbManager.getInstance().deleteById(promotionId);
                    }
                    // The server's Boolean is passed through unchanged, so the callback decides
                    // what a false result means.
                    onPromotionDeleteCallBack.onSuccess(result);
                }

                @Override
                public void onFailure(Throwable throwable) {
                    if (PatchProxy.isSupport(new Object[]{throwable}, this, redirector, false, "025b4f4d1b434cb7c790792b88666c7a", 4611686018427387904L, new Class[]{Throwable.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{throwable}, this, redirector, false, "025b4f4d1b434cb7c790792b88666c7a", new Class[]{Throwable.class}, Void.TYPE);
                        return;
                    }
                    LogUtils.logError(throwable);
                    onPromotionDeleteCallBack.onHttpException(throwable);
                }

                @Override
                public void onFailureWithCode(Throwable throwable, int code, String message) {
                    // This if/else form behaves the same as the early return used in the other
                    // callbacks. The code in the else branch runs only when no patch takes the
                    // call.
                    if (PatchProxy.isSupport(new Object[]{throwable, new Integer(code), message}, this, redirector, false, "756cf0df1be460c805f2724e33c5632d", 4611686018427387904L, new Class[]{Throwable.class, Integer.TYPE, String.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{throwable, new Integer(code), message}, this, redirector, false, "756cf0df1be460c805f2724e33c5632d", new Class[]{Throwable.class, Integer.TYPE, String.class}, Void.TYPE);
                    } else {
                        LogUtils.logError(throwable);
                        onPromotionDeleteCallBack.onBusinessError(throwable, code, message);
                    }
                }
            }).execute();
        }
    }

    /**
     * Uses the same validation and body mapping as createPromotion, and likewise returns true once
     * the request is dispatched. The id is sent separately from the body, and unlike create there
     * is no success or error event logging.
     */
    public boolean updatePromotion(LifecycleProvider<FragmentEvent> lifecycleProvider, final Promotion promotion, final IPromotion.OnPromotionUpdateCallBack onPromotionUpdateCallBack) {
        if (PatchProxy.isSupport(new Object[]{lifecycleProvider, promotion, onPromotionUpdateCallBack}, this, redirector, false, "68343ac6d1662b31773082f9ac37f42a", 4611686018427387904L, new Class[]{LifecycleProvider.class, Promotion.class, IPromotion.OnPromotionUpdateCallBack.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{lifecycleProvider, promotion, onPromotionUpdateCallBack}, this, redirector, false, "68343ac6d1662b31773082f9ac37f42a", new Class[]{LifecycleProvider.class, Promotion.class, IPromotion.OnPromotionUpdateCallBack.class}, Boolean.TYPE);
        }
        if (promotion == null || TextUtils.isEmpty(promotion.getTitle())) {
            return false;
        }
        // The field mapping must stay in step with createPromotion. A rule added to one method but
        // not the other would be sent on create but dropped on update, or the reverse.
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("title", promotion.getTitle());
        hashMap.put("target", promotion.getTarget());
        hashMap.put("type", promotion.getType());
        if (promotion.getTimeLimit() != null) {
            hashMap.put("timeLimit", promotion.getTimeLimit());
        }
        if (promotion.getOrderFullReduceRule() != null) {
            hashMap.put("orderFullReduceRule", promotion.getOrderFullReduceRule());
        }
        if (promotion.getOrderFullFreeRule() != null) {
            hashMap.put("orderFullFreeRule", promotion.getOrderFullFreeRule());
        }
        if (promotion.getItemSpecialRule() != null) {
            hashMap.put("itemSpecialRule", promotion.getItemSpecialRule());
        }
        if (promotion.getItemBuyFreeRule() != null) {
            hashMap.put("itemBuyFreeRule", promotion.getItemBuyFreeRule());
        }
        if (promotion.getItemSecondDiscountRule() != null) {
            hashMap.put("itemSecondDiscountRule", promotion.getItemSecondDiscountRule());
        }
        // The id comes from promotion.getId() and is passed as its own argument to
        // updatePromotion, not placed in the body map.
        new ApiRequest<>(PromotionApiProvider.getInstance().getPromotionApi().updatePromotion(promotion.getId(), hashMap)).bindFragment(lifecycleProvider).setCallback(new ApiRequest.ResultCallback<Boolean>() {
            public static ChangeQuickRedirect redirector;

            @Override
            public void onSuccess(Boolean result) {
                if (PatchProxy.isSupport(new Object[]{result}, this, redirector, false, "116ed60159eda2369e34b7910253ebc7", 4611686018427387904L, new Class[]{Boolean.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{result}, this, redirector, false, "116ed60159eda2369e34b7910253ebc7", new Class[]{Boolean.class}, Void.TYPE);
                    return;
                }
                // Sync first, then notify, the same order as create. The server's Boolean is
                // passed to the callback unchanged.
                PromotionSyncManager.getInstance().syncAll();
                onPromotionUpdateCallBack.onSuccess(result);
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (PatchProxy.isSupport(new Object[]{throwable}, this, redirector, false, "69119b9e463eedfd2d70f725bdad514d", 4611686018427387904L, new Class[]{Throwable.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{throwable}, this, redirector, false, "69119b9e463eedfd2d70f725bdad514d", new Class[]{Throwable.class}, Void.TYPE);
                    return;
                }
                LogUtils.logError(throwable);
                onPromotionUpdateCallBack.onHttpException(throwable);
            }

            @Override
            public void onFailureWithCode(Throwable throwable, int code, String message) {
                if (PatchProxy.isSupport(new Object[]{throwable, new Integer(code), message}, this, redirector, false, "1fa41ddcaaa4104bf6b50ff619035013", 4611686018427387904L, new Class[]{Throwable.class, Integer.TYPE, String.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{throwable, new Integer(code), message}, this, redirector, false, "1fa41ddcaaa4104bf6b50ff619035013", new Class[]{Throwable.class, Integer.TYPE, String.class}, Void.TYPE);
                } else {
                    LogUtils.logError(throwable);
                    onPromotionUpdateCallBack.onBusinessError(throwable, code, message);
                }
            }
        }).execute();
        return true;
    }

    /**
     * Fetches one promotion by id and hands the server's object to the callback. A full sync is
     * started on every successful fetch, even though nothing was changed by this call.
     */
    public void fetchPromotion(LifecycleProvider<FragmentEvent> lifecycleProvider, final long promotionId, final IPromotion.OnPromotionGetCallBack onPromotionGetCallBack) {
        if (PatchProxy.isSupport(new Object[]{lifecycleProvider, new Long(promotionId), onPromotionGetCallBack}, this, redirector, false, "c76abe067431986d0e243aa1e6607c1f", 4611686018427387904L, new Class[]{LifecycleProvider.class, Long.TYPE, IPromotion.OnPromotionGetCallBack.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{lifecycleProvider, new Long(promotionId), onPromotionGetCallBack}, this, redirector, false, "c76abe067431986d0e243aa1e6607c1f", new Class[]{LifecycleProvider.class, Long.TYPE, IPromotion.OnPromotionGetCallBack.class}, Void.TYPE);
        } else {
            new ApiRequest<>(PromotionApiProvider.getInstance().getPromotionApi().getPromotion(promotionId)).bindFragment(lifecycleProvider).setCallback(new ApiRequest.ResultCallback<Promotion>() {
                public static ChangeQuickRedirect redirector;

                @Override
                public void onSuccess(Promotion promotion) {
                    if (PatchProxy.isSupport(new Object[]{promotion}, this, redirector, false, "d0dc1dfdc3224c07d8aa4ebe3f029752", 4611686018427387904L, new Class[]{Promotion.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{promotion}, this, redirector, false, "d0dc1dfdc3224c07d8aa4ebe3f029752", new Class[]{Promotion.class}, Void.TYPE);
                        return;
                    }
                    // The sync is started before the callback receives the fetched promotion. This
                    // code does not wait for the sync to finish.
                    PromotionSyncManager.getInstance().syncAll();
                    onPromotionGetCallBack.onSuccess(promotion);
                }

                @Override
                public void onFailure(Throwable throwable) {
                    if (PatchProxy.isSupport(new Object[]{throwable}, this, redirector, false, "02be7b1d0844fd34a51a66bb061608bd", 4611686018427387904L, new Class[]{Throwable.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{throwable}, this, redirector, false, "02be7b1d0844fd34a51a66bb061608bd", new Class[]{Throwable.class}, Void.TYPE);
                        return;
                    }
                    LogUtils.logError(throwable);
                    onPromotionGetCallBack.onHttpException(throwable);
                }

                @Override
                public void onFailureWithCode(Throwable throwable, int code, String message) {
                    if (PatchProxy.isSupport(new Object[]{throwable, new Integer(code), message}, this, redirector, false, "a494ccab313ecf12ef6eecd004ea2bb7", 4611686018427387904L, new Class[]{Throwable.class, Integer.TYPE, String.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{throwable, new Integer(code), message}, this, redirector, false, "a494ccab313ecf12ef6eecd004ea2bb7", new Class[]{Throwable.class, Integer.TYPE, String.class}, Void.TYPE);
                    } else {
                        LogUtils.logError(throwable);
                        onPromotionGetCallBack.onBusinessError(throwable, code, message);
                    }
                }
            }).execute();
        }
    }

    /**
     * Builds the query map for a filtered, paged list and hands the raw response object to the
     * callback.
     */
    public void getPromotions(LifecycleProvider<FragmentEvent> lifecycleProvider, int target, int type, int status, int pageNo, int pageSize, final IPromotion.OnPromotionsGetCallBack onPromotionsGetCallBack) {
        if (PatchProxy.isSupport(new Object[]{lifecycleProvider, new Integer(target), new Integer(type), new Integer(status), new Integer(pageNo), new Integer(pageSize), onPromotionsGetCallBack}, this, redirector, false, "6982607d80834f494b1b07ff435fb8ba", 4611686018427387904L, new Class[]{LifecycleProvider.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, IPromotion.OnPromotionsGetCallBack.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{lifecycleProvider, new Integer(target), new Integer(type), new Integer(status), new Integer(pageNo), new Integer(pageSize), onPromotionsGetCallBack}, this, redirector, false, "6982607d80834f494b1b07ff435fb8ba", new Class[]{LifecycleProvider.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, IPromotion.OnPromotionsGetCallBack.class}, Void.TYPE);
            return;
        }
        // -1 leaves a filter out; target and type also skip 0
        Map<String, Object> hashMap = new HashMap<>();
        // Worked case: target 0, type 2, status -1, pageNo 1 and pageSize 20 produce the map
        // {type: 2, pageNo: 1, pageSize: 20}. Target is dropped for being 0, and status is dropped
        // for being -1.
        if (target != -1 && target != 0) {
            hashMap.put("target", target);
        }
        if (type != -1 && type != 0) {
            hashMap.put("type", type);
        }
        // Status 0 is sent to the server, unlike target 0 and type 0. Only -1 removes the status
        // filter.
        if (status != -1) {
            hashMap.put("status", status);
        }
        // Paging values are passed through as given, with no range check. Any value other than -1,
        // including 0 or a negative number, reaches the server.
        if (pageNo != -1) {
            hashMap.put("pageNo", pageNo);
        }
        if (pageSize != -1) {
            hashMap.put("pageSize", pageSize);
        }
        new ApiRequest<>(PromotionApiProvider.getInstance().getPromotionApi().getPromotions(hashMap)).bindFragment(lifecycleProvider).setCallback(new ApiRequest.ResultCallback<PromotionsGetRes>() {
            public static ChangeQuickRedirect redirector;

            @Override
            public void onSuccess(PromotionsGetRes promotionsGetRes) {
                if (PatchProxy.isSupport(new Object[]{promotionsGetRes}, this, redirector, false, "27dce0a680ceeaabce9ee5a8793dcf5b", 4611686018427387904L, new Class[]{PromotionsGetRes.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{promotionsGetRes}, this, redirector, false, "27dce0a680ceeaabce9ee5a8793dcf5b", new Class[]{PromotionsGetRes.class}, Void.TYPE);
                } else {
                    // The list response goes to the callback as received. Listing neither syncs
                    // nor writes to PromotionDbManager.
                    onPromotionsGetCallBack.onSuccess(promotionsGetRes);
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (PatchProxy.isSupport(new Object[]{throwable}, this, redirector, false, "d819084f109d3d84ed00b3064cb5a666", 4611686018427387904L, new Class[]{Throwable.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{throwable}, this, redirector, false, "d819084f109d3d84ed00b3064cb5a666", new Class[]{Throwable.class}, Void.TYPE);
                    return;
                }
                LogUtils.logError(throwable);
                onPromotionsGetCallBack.onHttpException(throwable);
            }

            @Override
            public void onFailureWithCode(Throwable throwable, int code, String message) {
                if (PatchProxy.isSupport(new Object[]{throwable, new Integer(code), message}, this, redirector, false, "7d2023d05f2153691d6efd4d05f99616", 4611686018427387904L, new Class[]{Throwable.class, Integer.TYPE, String.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{throwable, new Integer(code), message}, this, redirector, false, "7d2023d05f2153691d6efd4d05f99616", new Class[]{Throwable.class, Integer.TYPE, String.class}, Void.TYPE);
                } else {
                    LogUtils.logError(throwable);
                    onPromotionsGetCallBack.onBusinessError(throwable, code, message);
                }
            }
        }).execute();
    }

    /**
     * Asks the server to start the given promotion. On success a full sync runs before the
     * callback, so local data can pick up the new state.
     */
    public void startPromotion(LifecycleProvider<FragmentEvent> lifecycleProvider, final long promotionId, final IPromotion.OnPromotionStartCallBack onPromotionStartCallBack) {
        if (PatchProxy.isSupport(new Object[]{lifecycleProvider, new Long(promotionId), onPromotionStartCallBack}, this, redirector, false, "91f30db779036453d6dcefe31f3f99fd", 4611686018427387904L, new Class[]{LifecycleProvider.class, Long.TYPE, IPromotion.OnPromotionStartCallBack.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{lifecycleProvider, new Long(promotionId), onPromotionStartCallBack}, this, redirector, false, "91f30db779036453d6dcefe31f3f99fd", new Class[]{LifecycleProvider.class, Long.TYPE, IPromotion.OnPromotionStartCallBack.class}, Void.TYPE);
        } else {
            new ApiRequest<>(PromotionApiProvider.getInstance().getPromotionApi().startPromotion(promotionId)).bindFragment(lifecycleProvider).setCallback(new ApiRequest.ResultCallback<Boolean>() {
                public static ChangeQuickRedirect redirector;

                @Override
                public void onSuccess(Boolean result) {
                    if (PatchProxy.isSupport(new Object[]{result}, this, redirector, false, "23c614d5f4720b94aae395a98056fd3b", 4611686018427387904L, new Class[]{Boolean.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{result}, this, redirector, false, "23c614d5f4720b94aae395a98056fd3b", new Class[]{Boolean.class}, Void.TYPE);
                        return;
                    }
                    // The Boolean result is not checked before the sync. The sync runs for any
                    // success response, and the value is then passed on to the callback.
                    PromotionSyncManager.getInstance().syncAll();
                    onPromotionStartCallBack.onSuccess(result);
                }

                @Override
                public void onFailure(Throwable throwable) {
                    if (PatchProxy.isSupport(new Object[]{throwable}, this, redirector, false, "88830612ba949f0a8dfe080195e42c57", 4611686018427387904L, new Class[]{Throwable.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{throwable}, this, redirector, false, "88830612ba949f0a8dfe080195e42c57", new Class[]{Throwable.class}, Void.TYPE);
                        return;
                    }
                    LogUtils.logError(throwable);
                    onPromotionStartCallBack.onHttpException(throwable);
                }

                @Override
                public void onFailureWithCode(Throwable throwable, int code, String message) {
                    if (PatchProxy.isSupport(new Object[]{throwable, new Integer(code), message}, this, redirector, false, "620b9e4c3a98d972a49890cee403f14b", 4611686018427387904L, new Class[]{Throwable.class, Integer.TYPE, String.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{throwable, new Integer(code), message}, this, redirector, false, "620b9e4c3a98d972a49890cee403f14b", new Class[]{Throwable.class, Integer.TYPE, String.class}, Void.TYPE);
                    } else {
                        LogUtils.logError(throwable);
                        onPromotionStartCallBack.onBusinessError(throwable, code, message);
                    }
                }
            }).execute();
        }
    }

    /**
     * Asks the server to stop the given promotion. On success this removes the promotion from
     * local storage rather than syncing, which is the same local handling as deletePromotion.
     */
    public void stopPromotion(LifecycleProvider<FragmentEvent> lifecycleProvider, final long promotionId, final IPromotion.OnPromotionStopCallBack onPromotionStopCallBack) {
        if (PatchProxy.isSupport(new Object[]{lifecycleProvider, new Long(promotionId), onPromotionStopCallBack}, this, redirector, false, "3a4c705ac763e90d1f99ab18886e59d7", 4611686018427387904L, new Class[]{LifecycleProvider.class, Long.TYPE, IPromotion.OnPromotionStopCallBack.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{lifecycleProvider, new Long(promotionId), onPromotionStopCallBack}, this, redirector, false, "3a4c705ac763e90d1f99ab18886e59d7", new Class[]{LifecycleProvider.class, Long.TYPE, IPromotion.OnPromotionStopCallBack.class}, Void.TYPE);
        } else {
            new ApiRequest<>(PromotionApiProvider.getInstance().getPromotionApi().stopPromotion(promotionId)).bindFragment(lifecycleProvider).setCallback(new ApiRequest.ResultCallback<Boolean>() {
                public static ChangeQuickRedirect redirector;

                @Override
                public void onSuccess(Boolean result) {
                    if (PatchProxy.isSupport(new Object[]{result}, this, redirector, false, "0b85674122c97e69a60379a0c682517a", 4611686018427387904L, new Class[]{Boolean.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{result}, this, redirector, false, "0b85674122c97e69a60379a0c682517a", new Class[]{Boolean.class}, Void.TYPE);
                        return;
                    }
                    // As in deletePromotion, the row is deleted only if findById returns one, and
                    // this happens for any Boolean result from the server.
                    if (PromotionDbManager.getInstance().findById(promotionId) != null) {
                        PromotionDbManager.getInstance().deleteById(promotionId);
                    }
                    // The callback is told only after the local removal, so a caller that reloads
                    // local data inside onSuccess no longer finds this promotion.
                    onPromotionStopCallBack.onSuccess(result);
                }

                @Override
                public void onFailure(Throwable throwable) {
                    if (PatchProxy.isSupport(new Object[]{throwable}, this, redirector, false, "539d2df52d83d11d3948aeaa6ba427a8", 4611686018427387904L, new Class[]{Throwable.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{throwable}, this, redirector, false, "539d2df52d83d11d3948aeaa6ba427a8", new Class[]{Throwable.class}, Void.TYPE);
                        return;
                    }
                    LogUtils.logError(throwable);
                    onPromotionStopCallBack.onHttpException(throwable);
                }

                @Override
                public void onFailureWithCode(Throwable throwable, int code, String message) {
                    if (PatchProxy.isSupport(new Object[]{throwable, new Integer(code), message}, this, redirector, false, "d49bf2b291c0165fd31a18ad869aa504", 4611686018427387904L, new Class[]{Throwable.class, Integer.TYPE, String.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{throwable, new Integer(code), message}, this, redirector, false, "d49bf2b291c0165fd31a18ad869aa504", new Class[]{Throwable.class, Integer.TYPE, String.class}, Void.TYPE);
                    } else {
                        LogUtils.logError(throwable);
                        onPromotionStopCallBack.onBusinessError(throwable, code, message);
                    }
                }
            }).execute();
        }
    }

    /**
     * Takes no filters. It fetches the per-status counts and passes them to the callback
     * unchanged, without syncing or touching local storage.
     */
    public void getPromotionsStatusCount(LifecycleProvider<FragmentEvent> lifecycleProvider, final IPromotion.OnPromotionStatusCountCallBack onPromotionStatusCountCallBack) {
        if (PatchProxy.isSupport(new Object[]{lifecycleProvider, onPromotionStatusCountCallBack}, this, redirector, false, "44398bf652f861bd71f517477747a642", 4611686018427387904L, new Class[]{LifecycleProvider.class, IPromotion.OnPromotionStatusCountCallBack.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{lifecycleProvider, onPromotionStatusCountCallBack}, this, redirector, false, "44398bf652f861bd71f517477747a642", new Class[]{LifecycleProvider.class, IPromotion.OnPromotionStatusCountCallBack.class}, Void.TYPE);
        } else {
            new ApiRequest<>(PromotionApiProvider.getInstance().getPromotionApi().getPromotionsStatusCount()).bindFragment(lifecycleProvider).setCallback(new ApiRequest.ResultCallback<PromotionsStatusCount>() {
                public static ChangeQuickRedirect redirector;

                @Override
                public void onSuccess(PromotionsStatusCount promotionsStatusCount) {
                    if (PatchProxy.isSupport(new Object[]{promotionsStatusCount}, this, redirector, false, "9e4bb56737c247888898af2922055110", 4611686018427387904L, new Class[]{PromotionsStatusCount.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{promotionsStatusCount}, this, redirector, false, "9e4bb56737c247888898af2922055110", new Class[]{PromotionsStatusCount.class}, Void.TYPE);
                    } else {
                        // The counts object is forwarded as received; this code reads none of its
                        // fields.
                        onPromotionStatusCountCallBack.onSuccess(promotionsStatusCount);
                    }
                }

                @Override
                public void onFailure(Throwable throwable) {
                    if (PatchProxy.isSupport(new Object[]{throwable}, this, redirector, false, "f939d4ac68244d2b79deeed877a3106b", 4611686018427387904L, new Class[]{Throwable.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{throwable}, this, redirector, false, "f939d4ac68244d2b79deeed877a3106b", new Class[]{Throwable.class}, Void.TYPE);
                        return;
                    }
                    LogUtils.logError(throwable);
                    // Like every failure path here, the error is logged before the callback sees
                    // it, so it is recorded even if the callback ignores it.
                    onPromotionStatusCountCallBack.onHttpException(throwable);
                }

                @Override
                public void onFailureWithCode(Throwable throwable, int code, String message) {
                    // Coded business errors go to onBusinessError with the server's code and
                    // message, kept apart from transport failures so the caller can treat the two
                    // differently.
                    if (PatchProxy.isSupport(new Object[]{throwable, new Integer(code), message}, this, redirector, false, "6fa571fda0d3f39c5bad35c868e0c6d2", 4611686018427387904L, new Class[]{Throwable.class, Integer.TYPE, String.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{throwable, new Integer(code), message}, this, redirector, false, "6fa571fda0d3f39c5bad35c868e0c6d2", new Class[]{Throwable.class, Integer.TYPE, String.class}, Void.TYPE);
                    } else {
                        LogUtils.logError(throwable);
                        onPromotionStatusCountCallBack.onBusinessError(throwable, code, message);
                    }
                }
            }).execute();
        }
    }
}
