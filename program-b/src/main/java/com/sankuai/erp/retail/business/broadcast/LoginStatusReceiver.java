/*
 * Creates the default member settings, through the service that MemberServiceLoader returns, each
 * time a broadcast arrives.
 */
package com.sankuai.erp.retail.business.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.member.MemberServiceLoader;

public class LoginStatusReceiver extends BroadcastReceiver {

    /**
     * Consulted by the PatchProxy checks, which can route the constructor or onReceive to another
     * handler.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public LoginStatusReceiver() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ba8cb26ed16386924c609dbb6ac34f1b", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ba8cb26ed16386924c609dbb6ac34f1b", new Class[0], Void.TYPE);
        }
    }

    /**
     * The intent's action is never inspected, so every broadcast this receiver is registered for
     * triggers createDefaultSetting. A manifest or context registration without a handler runs
     * onReceive on the main thread, so the call starts there.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        if (PatchProxy.isSupport(new Object[]{context, intent}, this, changeQuickRedirect, false, "ed0b37478bf291b0334f1fe5aa92b47f", 4611686018427387904L, new Class[]{Context.class, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, intent}, this, changeQuickRedirect, false, "ed0b37478bf291b0334f1fe5aa92b47f", new Class[]{Context.class, Intent.class}, Void.TYPE);
            return;
        }
        //创建默认会员设置
        MemberServiceLoader.loadService().createDefaultSetting();
    }
}
