/*
 * Looks up the member SDK service from the Router under the key "MemberSDKService" and turns a
 * failed lookup into an exception instead of returning null.
 */
package com.sankuai.erp.retail.business.member;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.utils.LogUtils;
import com.sankuai.erp.member.sdk.export.IMemberSDKService;
import com.sankuai.waimai.router.Router;

public final class MemberServiceLoader {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Asks the Router on each call; this class keeps no cached instance, so callers get whatever
     * the Router returns at that moment.
     */
    public static IMemberSDKService loadService() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "6dc869d8acc5438b21760134ba557a38", 4611686018427387904L, new Class[0], IMemberSDKService.class)) {
            return (IMemberSDKService) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "6dc869d8acc5438b21760134ba557a38", new Class[0], IMemberSDKService.class);
        }
        IMemberSDKService service = Router.getService(IMemberSDKService.class, "MemberSDKService");
        // A null lookup is logged with this class's tag and then raised as IllegalStateException,
        // so the lookup path never hands null to a caller.
        if (null == service) {
            LogUtils.logError("MemberServiceLoader", "loadService load failed");
            throw new IllegalStateException("Router配置异常");
        }
        return service;
    }
}
