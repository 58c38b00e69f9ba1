/*
 * Hands out one shared CPSApiTask and, through it, one lazily built CPSApi client bound to the
 * admin host. getInstance returns the instance held by SingletonHolder. getApi builds the Retrofit
 * client on its first call and keeps it in a static field. Every method and constructor first asks
 * PatchProxy.isSupport, with changeQuickRedirect, whether to divert the call. When it does,
 * accessDispatch runs in place of the body and supplies any result.
 */
package com.sankuai.erp.retail.business.cps.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.net.HostConfig;
import com.sankuai.erp.base.service.net.RetrofitFactory2;

public final class CPSApiTask {

    /**
     * Passed to every PatchProxy check in this class to decide whether a call is diverted to
     * accessDispatch.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Static, so once built the client is shared by every caller in the process; it is null until
     * the first getApi call.
     */
    private static CPSApi mCPSApi;

    public CPSApiTask() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "86610476608f61ff09013ea550b5ce8b",
                6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "86610476608f61ff09013ea550b5ce8b", new Class[0], Void.TYPE);
            return;
        }
    }

    public static CPSApiTask getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "1d69672fb346f6d29dba2680c43efcff",
                4611686018427387904L, new Class[0], CPSApiTask.class)) {
            return (CPSApiTask) PatchProxy
                    .accessDispatch(new Object[0], null, changeQuickRedirect, true, "1d69672fb346f6d29dba2680c43efcff",
                            new Class[0], CPSApiTask.class);
        }
        // The holder class, and with it INSTANCE, is initialized only when this line first runs.
        // The JVM runs class initialization once, under its own lock, so concurrent first calls
        // get the same instance.
        return SingletonHolder.INSTANCE;
    }

    /**
     * Lazy-holder idiom: loading CPSApiTask does not build the instance. The static block below
     * does, once, when this class is first touched.
     */
    private static class SingletonHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static CPSApiTask INSTANCE;

        static {
            if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "0ffad0329f491a9cfd247ee8c99ee573",
                    4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true,
                        "0ffad0329f491a9cfd247ee8c99ee573", new Class[0], Void.TYPE);
            } else {
                INSTANCE = new CPSApiTask();
            }
        }

        public SingletonHolder() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "71e51820a23765edaecb87159bcb3f93",
                    6917529027641081856L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                        "71e51820a23765edaecb87159bcb3f93", new Class[0], Void.TYPE);
            }
        }
    }

    public synchronized CPSApi getApi() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "997cbc5e9a29728966e04bb3babc46e5",
                4611686018427387904L, new Class[0], CPSApi.class)) {
            return (CPSApi) PatchProxy
                    .accessDispatch(new Object[0], this, changeQuickRedirect, false, "997cbc5e9a29728966e04bb3babc46e5",
                            new Class[0], CPSApi.class);
        }
        // Callers that go through getInstance share one object and so one lock, and only the first
        // of them builds the client. The admin host is read only here, so the cached client keeps
        // the host it was built with.
        if (mCPSApi == null) {
            mCPSApi = RetrofitFactory2.createWithUrl(HostConfig.getAdminHost()).create(CPSApi.class);
        }
        return mCPSApi;
    }

}
