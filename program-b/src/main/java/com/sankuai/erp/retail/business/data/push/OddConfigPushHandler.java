/*
 * Reacts to cashier odd-config push instructions by fetching the current odd configuration from
 * the server and applying it. registerOddConfigHandler records the class under module key
 * "oddConfig"; dispatch then acts only on the action "changed". It starts a getCashierOddConfig
 * request whose callbacks are observed on the Android main thread. On success the returned list
 * goes to OddTypeUtil.applyOddConfigs; network and business errors are only logged at verbose
 * level, and nothing is applied or retried.
 */
package com.sankuai.erp.retail.business.data.push;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.push.handler.InstructionHandler;
import com.sankuai.erp.base.service.net.BaseSubscriber;
import com.sankuai.erp.base.service.utils.LogUtils;
import com.sankuai.erp.retail.business.cashier.data.api.CashierSettingApiClient;
import com.sankuai.erp.retail.business.cashier.data.dto.OddConfig;
import com.sankuai.erp.retail.business.utils.OddTypeUtil;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

public class OddConfigPushHandler implements InstructionHandler.ModuleHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    public OddConfigPushHandler() {
        Object[] params = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "ee7099da52115e32c2db67f5919413f4", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ee7099da52115e32c2db67f5919413f4", new Class[0], Void.TYPE);
        }
    }

    /**
     * Must be called before "oddConfig" instructions can reach dispatch.
     */
    public static void registerOddConfigHandler() {
        Object[] params = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, redirect, true, "d44fdff8a8dca39db656ced195454597", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "d44fdff8a8dca39db656ced195454597", new Class[0], Void.TYPE);
            return;
        }
        InstructionHandler.registerModule("oddConfig", OddConfigPushHandler.class);
    }

    /**
     * The push payload (data, extra, extraData) is ignored: the push is only a trigger, and the
     * configuration itself always comes from the API response.
     */
    @Override // com.sankuai.erp.base.service.push.handler.InstructionHandler.ModuleHandler
    public void dispatch(String action, String data, String extra, String extraData) {
        Object[] params = {action, data, extra, extraData};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "4241b4f06d3a986ddd139eaa4ff299f4", 4611686018427387904L, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{action, data, extra, extraData}, this, changeQuickRedirect, false, "4241b4f06d3a986ddd139eaa4ff299f4", new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE);
        } else if (TextUtils.equals("changed", action)) {
            // observeOn moves the callbacks, and so applyOddConfigs, onto the main thread; the
            // subscription is not kept, so this class cannot cancel it.
            CashierSettingApiClient.getInstance().getCashierSettingApi().getCashierOddConfig().observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber() {
                // Patch hook of the anonymous subscriber, separate from the outer class's field
                // and checked by its own methods.
                public static ChangeQuickRedirect changeQuickRedirect;

                // The result arrives as Object and is cast to a raw List; a non-List result throws
                // ClassCastException here, and element types are only checked when the elements
                // are used.
                @Override
                public void onSuccess(Object obj) {
                    handleOddConfigs((List) obj);
                }

                // Has its own patch check, which onSuccess lacks; the list, empty or not, is
                // passed on unchanged.
                public void handleOddConfigs(List<OddConfig> list) {
                    Object[] params = {list};
                    ChangeQuickRedirect redirect = changeQuickRedirect;
                    if (PatchProxy.isSupport(params, this, redirect, false, "200072f2348a7448a0989d7340a43c32", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{list}, this, redirect, false, "200072f2348a7448a0989d7340a43c32", new Class[]{List.class}, Void.TYPE);
                        return;
                    }
                    OddTypeUtil.applyOddConfigs(list);
                }

                // Network failure: a fixed text is logged and the throwable itself is not
                // recorded.
                @Override
                public void onHttpException(Throwable throwable) {
                    Object[] params = {throwable};
                    ChangeQuickRedirect redirect = changeQuickRedirect;
                    if (PatchProxy.isSupport(params, this, redirect, false, "06d0c3d27c1308d7c874b93bdc1fb2e7", 4611686018427387904L, new Class[]{Throwable.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{throwable}, this, redirect, false, "06d0c3d27c1308d7c874b93bdc1fb2e7", new Class[]{Throwable.class}, Void.TYPE);
                        return;
                    }
                    LogUtils.logVerbose("获取收银设置异常" + String.valueOf("网络异常"));
                }

                // Server business error: the code, message and throwable are all dropped and only
                // a fixed text is logged.
                @Override
                public void onBusinessError(Throwable throwable, int code, String message) {
                    Object[] params = {throwable, new Integer(code), message};
                    ChangeQuickRedirect redirect = changeQuickRedirect;
                    if (PatchProxy.isSupport(params, this, redirect, false, "eeacd3aedf87bb0b3a08ea792f31b5f4", 4611686018427387904L, new Class[]{Throwable.class, Integer.TYPE, String.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{throwable, new Integer(code), message}, this, redirect, false, "eeacd3aedf87bb0b3a08ea792f31b5f4", new Class[]{Throwable.class, Integer.TYPE, String.class}, Void.TYPE);
                        return;
                    }
                    LogUtils.logVerbose("获取收银设置异常");
                }
            });
        }
    }
}
