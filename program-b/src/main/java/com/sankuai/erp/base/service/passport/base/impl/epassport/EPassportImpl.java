/*
 * Implements the e-passport checks for this app on top of AbsEPassportImpl by calling the tenant
 * endpoints through TenantApi, wrapping each call in an ApiRequest, and reporting results through
 * PassportController.ResultCallback. verifyStatus calls the network only for special brands.
 * checkStatus fetches store state, copies it into the base-class state first, and only then
 * decides whether a permission request must finish before success is reported. Every method and
 * anonymous callback first asks PatchProxy whether a patch is installed. If one is, the call is
 * routed to the patch and the normal body is skipped.
 */
package com.sankuai.erp.base.service.passport.base.impl.epassport;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.net.ApiRequest;
import com.sankuai.erp.base.service.passport.base.impl.epassport.api.TenantApiProvider;
import com.sankuai.erp.base.service.passport.base.impl.epassport.bean.PoiState;
import com.sankuai.erp.base.service.passport.base.interfaces.PassportController;
import com.sankuai.erp.base.service.routerreplace.RouterFacade;
import com.sankuai.erp.base.service.utils.BrandUtils;
import com.sankuai.erp.base.service.utils.LogUtils;
import com.sankuai.erp.permission.PermissionManager;

@SuppressWarnings("unchecked")
public class EPassportImpl extends AbsEPassportImpl {
    /**
     * Patch hook shared by every instance and read by each PatchProxy guard in this class. While
     * it holds no patch, isSupport is false and the normal bodies run.
     */
    public static ChangeQuickRedirect changeQuickRedirect6;

    public EPassportImpl() {
        // The constructor has no body of its own, so the dispatch only adds whatever the patch
        // does.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect6, false, "9e481953bf29f260233da097b5d23795", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect6, false, "9e481953bf29f260233da097b5d23795", new Class[0], Void.TYPE);
        }
    }

    /**
     * Always null here, so callers of this implementation must cope with having no role.
     */
    @Override
    public String getRole() {
        return null;
    }

    @Override
    public void clearCache() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect6, false, "c5c1786250002764605a9f9f6fddf931", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect6, false, "c5c1786250002764605a9f9f6fddf931", new Class[0], Void.TYPE);
        } else {
            super.clearCache();
        }
    }

    /**
     * Navigates to the retail register route with reason 1. The same activity is the context for
     * building the route and for starting it.
     */
    @Override
    public void register(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect6, false, "771f694db379e6942950209888d57aea", 4611686018427387904L, new Class[]{Activity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect6, false, "771f694db379e6942950209888d57aea", new Class[]{Activity.class}, Void.TYPE);
        } else {
            RouterFacade.buildRouter("/retail/register", activity).with("reason", Integer.valueOf(1)).go(activity);
        }
    }

    /**
     * Example for a special brand. If the server answers TRUE, the callback gets onSuccess(TRUE).
     * If it answers FALSE or nothing, the callback gets onError with the login-failure text and
     * code -1. A transport failure gives the exception message with -1, and a coded failure passes
     * the server code and message through. For other brands the result is reported at once. A null
     * callback still lets the request go out, but its result is dropped.
     */
    @Override
    public void verifyStatus(PassportController.ResultCallback callback) {
        if (PatchProxy.isSupport(new Object[]{callback}, this, changeQuickRedirect6, false, "3fd9daea994fa4268c2037f5fb875260", 4611686018427387904L, new Class[]{PassportController.ResultCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{callback}, this, changeQuickRedirect6, false, "3fd9daea994fa4268c2037f5fb875260", new Class[]{PassportController.ResultCallback.class}, Void.TYPE);
            // This return is needed because the normal body is not in an else branch. Without it,
            // a patched call would also run the brand check.
            return;
        }

        if (BrandUtils.isSpecialBrand()) {
            // A new request is built on each call, but it shares the single TenantApi client that
            // TenantApiProvider caches.
            ApiRequest<Boolean> tenantState = new ApiRequest<>(TenantApiProvider.getTenantApi().checkBrand());
            // Results arrive asynchronously after execute() runs, so verifyStatus returns before
            // the callback fires on this path.
            tenantState.setCallback(new ApiRequest.ResultCallback<Boolean>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSuccess(Boolean delegate) {
                    if (PatchProxy.isSupport(new Object[]{delegate}, this, changeQuickRedirect, false, "698406898fb447f26aa727321ee566a1", 4611686018427387904L, new Class[]{Boolean.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{delegate}, this, changeQuickRedirect, false, "698406898fb447f26aa727321ee566a1", new Class[]{Boolean.class}, Void.TYPE);
                        return;
                    }
                    // Boolean.TRUE.equals treats a null body as failure without an unboxing
                    // NullPointerException.
                    if (callback != null && Boolean.TRUE.equals(delegate)) {
                        callback.onSuccess(delegate);
                    } else if (callback != null) {
                        // Code -1 marks errors made locally. Server-coded failures below keep
                        // their own resultCode instead.
                        callback.onError("登录失败", -1);
                    }
                }

                @Override
                public void onFailure(Throwable e) {
                    if (PatchProxy.isSupport(new Object[]{e}, this, changeQuickRedirect, false, "c8e9f13b667dd9204a0594190bef73c6", 4611686018427387904L, new Class[]{Throwable.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{e}, this, changeQuickRedirect, false, "c8e9f13b667dd9204a0594190bef73c6", new Class[]{Throwable.class}, Void.TYPE);
                        return;
                    }
                    if (callback != null) {
                        callback.onError(e.getMessage(), -1);
                    }
                }

                @Override
                public void onFailureWithCode(Throwable e, int resultCode, String resultMsg) {
                    if (PatchProxy.isSupport(new Object[]{e, new Integer(resultCode), resultMsg}, this, changeQuickRedirect, false, "2f3197ce65c6bee9077d584a08fd7440", 4611686018427387904L, new Class[]{Throwable.class, Integer.TYPE, String.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{e, new Integer(resultCode), resultMsg}, this, changeQuickRedirect, false, "2f3197ce65c6bee9077d584a08fd7440", new Class[]{Throwable.class, Integer.TYPE, String.class}, Void.TYPE);
                        return;
                    }
                    if (callback != null) {
                        callback.onError(resultMsg, resultCode);
                    }
                }
            }).execute();
        } else {
            // 其他品牌不调接口，默认返回true
            if (callback != null) {
                // Unlike the special-brand path, this calls back synchronously, before
                // verifyStatus returns.
                callback.onSuccess(true);
            }
        }
    }

    /**
     * Fetches the store state. On a non-null answer it stores bindPoi, poiId, tenantId and the
     * passport values before looking at the callback, so the base-class state is updated even when
     * no callback is given. A bound store must then get through the permission request before
     * success is reported. An unbound store, or a null answer, reports success straight away with
     * that value, which may be null.
     */
    @Override
    public void checkStatus(PassportController.ResultCallback callback) {
        if (PatchProxy.isSupport(new Object[]{callback}, this, changeQuickRedirect6, false, "fb1fef7e52be85a9adb29424693e43c1", 4611686018427387904L, new Class[]{PassportController.ResultCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{callback}, this, changeQuickRedirect6, false, "fb1fef7e52be85a9adb29424693e43c1", new Class[]{PassportController.ResultCallback.class}, Void.TYPE);
            return;
        }
        ApiRequest<PoiState> tenantState = new ApiRequest<>(TenantApiProvider.getTenantApi().getPoiState());
        tenantState.setCallback(new ApiRequest.ResultCallback<PoiState>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(PoiState delegate) {
                if (PatchProxy.isSupport(new Object[]{delegate}, this, changeQuickRedirect, false, "fe10396024c89d36803ea19e41a4291d", 4611686018427387904L, new Class[]{PoiState.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{delegate}, this, changeQuickRedirect, false, "fe10396024c89d36803ea19e41a4291d", new Class[]{PoiState.class}, Void.TYPE);
                    return;
                }
                // Skipped for a null body, so the values held earlier stay as they were.
                if (delegate != null) {
                    // Logs the whole state at warn level under the base-class tag.
                    LogUtils.logWarn("AbsEPassportImpl", delegate.toString());
                    setPoiBound(delegate.bindPoi);
                    setPoiId(delegate.poiId);
                    setTenantId(delegate.tenantId);
                    removePassportValue(delegate.logo);
                    setPassportValue(delegate.name);
                }

                // The state has already been saved, so returning here only skips the reporting.
                if (callback == null) {
                    return;
                }

                // Example: bindPoi true leads to the permission request. bindPoi false, or a null
                // state, goes to the else branch and calls onSuccess(delegate) at once.
                if (delegate != null && delegate.bindPoi) {
                    // Completes asynchronously. The outer callback is reached only from inside
                    // this PermissionCallback.
                    PermissionManager.getInstance().requestPermissions(new PermissionManager.PermissionCallback() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onSuccess() {
                            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "88df25e805c75d599b24bd118aeed445", 4611686018427387904L, new Class[0], Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "88df25e805c75d599b24bd118aeed445", new Class[0], Void.TYPE);
                                return;
                            }
                            callback.onSuccess(delegate);
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            if (PatchProxy.isSupport(new Object[]{e}, this, changeQuickRedirect, false, "f175e584e217aae9a08049d83adb2135", 4611686018427387904L, new Class[]{Throwable.class}, Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[]{e}, this, changeQuickRedirect, false, "f175e584e217aae9a08049d83adb2135", new Class[]{Throwable.class}, Void.TYPE);
                                return;
                            }
                            // A failed permission request still counts as success while the
                            // manager holds a non-empty config. Only an empty config turns the
                            // failure into an error with code -1.
                            if (!PermissionManager.getInstance().isConfigEmpty()) {
                                callback.onSuccess(delegate);
                            } else {
                                callback.onError("权限配置获取失败", -1);
                            }
                        }
                    });
                } else {
                    // The callback may receive null here when the server returned no state, so
                    // callers must null-check.
                    callback.onSuccess(delegate);
                }
            }

            @Override
            public void onFailure(Throwable e) {
                if (PatchProxy.isSupport(new Object[]{e}, this, changeQuickRedirect, false, "399291a481bbbe3b6cdabbda6ca87467", 4611686018427387904L, new Class[]{Throwable.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{e}, this, changeQuickRedirect, false, "399291a481bbbe3b6cdabbda6ca87467", new Class[]{Throwable.class}, Void.TYPE);
                    return;
                }
                if (callback != null) {
                    // The exception message is passed through as is, with -1 because no server
                    // code is available.
                    callback.onError(e.getMessage(), -1);
                }
            }

            @Override
            public void onFailureWithCode(Throwable e, int resultCode, String resultMsg) {
                if (PatchProxy.isSupport(new Object[]{e, new Integer(resultCode), resultMsg}, this, changeQuickRedirect, false, "335d4aa7b01e4d13e6fb9f7e65abd345", 4611686018427387904L, new Class[]{Throwable.class, Integer.TYPE, String.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{e, new Integer(resultCode), resultMsg}, this, changeQuickRedirect, false, "335d4aa7b01e4d13e6fb9f7e65abd345", new Class[]{Throwable.class, Integer.TYPE, String.class}, Void.TYPE);
                    return;
                }
                if (callback != null) {
                    // Server failures keep their own code and message, so callers can tell them
                    // apart from the local -1 errors.
                    callback.onError(resultMsg, resultCode);
                }
            }
        }).execute();
    }
}
