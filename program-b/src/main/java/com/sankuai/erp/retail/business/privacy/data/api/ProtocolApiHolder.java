/*
 * Keeps one lazily built ProtocolApi proxy for the process. getProtocolApi goes through
 * getInstance, which reads the holder from a LazySingleton whose create() builds it. The
 * constructor then builds the Retrofit proxy against HostConfig.getAdminHost(). The static block,
 * the constructor and both static methods first ask PatchProxy.isSupport whether
 * changeQuickRedirect holds a redirect for that member. If it does, they return
 * PatchProxy.accessDispatch's result instead of running their own body.
 */
package com.sankuai.erp.retail.business.privacy.data.api;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.sington.LazySingleton;
import com.sankuai.erp.base.service.net.HostConfig;
import com.sankuai.erp.base.service.net.RetrofitFactory2;

public final class ProtocolApiHolder {

    /**
     * Redirect slot handed to every PatchProxy.isSupport check in this class. It starts as null.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final LazySingleton<ProtocolApiHolder> instanceHolder;
    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "e0164c21c5af7d9eb82e953756da6978", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "e0164c21c5af7d9eb82e953756da6978", new Class[0], Void.TYPE);
            instanceHolder = null;
        } else {
            // create() is the factory handed to LazySingleton. getInstance reads the resulting
            // holder through get().
            instanceHolder = new LazySingleton<ProtocolApiHolder>() {
                public static ChangeQuickRedirect changeQuickRedirect;
                @Override
                public ProtocolApiHolder create() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9486d4bb7debd195ed7705d46409929c", 4611686018427387904L, new Class[0], ProtocolApiHolder.class)) {
                        return (ProtocolApiHolder) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9486d4bb7debd195ed7705d46409929c", new Class[0], ProtocolApiHolder.class);
                    }
                    return new ProtocolApiHolder();
                }
            };
        }
    }

    /**
     * Assigned once in the constructor. The admin host is read only at that moment, so a later
     * host change does not reach an existing proxy.
     */
    private ProtocolApi protocolApi;

    public ProtocolApiHolder() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d58dd8a8432d54d6c42ee3b6e852d721", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d58dd8a8432d54d6c42ee3b6e852d721", new Class[0], Void.TYPE);
        } else {
            // Builds a Retrofit instance bound to the admin host URL and generates the ProtocolApi
            // implementation from its annotations.
            this.protocolApi = RetrofitFactory2.createWithUrl(HostConfig.getAdminHost()).create(ProtocolApi.class);
        }
    }

    public static ProtocolApiHolder getInstance() {
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "f19b31a6dfe3e6d5eb26546a6a3e3b1d", 4611686018427387904L, new Class[0], ProtocolApiHolder.class) ? (ProtocolApiHolder) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "f19b31a6dfe3e6d5eb26546a6a3e3b1d", new Class[0], ProtocolApiHolder.class) : instanceHolder.get();
    }

    /**
     * Static shortcut for getInstance().protocolApi, so callers never hold the holder itself.
     */
    public static ProtocolApi getProtocolApi() {
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "d6433d5c9b712c06e6ad90553d0ad623", 4611686018427387904L, new Class[0], ProtocolApi.class) ? (ProtocolApi) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "d6433d5c9b712c06e6ad90553d0ad623", new Class[0], ProtocolApi.class) : getInstance().protocolApi;
    }
}
