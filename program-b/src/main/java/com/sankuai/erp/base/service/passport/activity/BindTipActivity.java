/*
 * Keeps a screen open, with the back key disabled, until cancelBind runs, a broadcast with the
 * action "passport.action.account.bound" arrives, or PassportManager reports a login on resume.
 * onCreate registers a receiver that finishes the activity, and onDestroy unregisters that same
 * receiver, so the two calls must stay paired. bindPoi hands this activity to
 * PassportManager.initialize without closing the screen. Each method first asks
 * PatchProxy.isSupport whether a replacement is registered on changeQuickRedirect; if so, it hands
 * the call to PatchProxy.accessDispatch instead of running its own body.
 */
package com.sankuai.erp.base.service.passport.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.service.passport.PassportManager;
import com.sankuai.erp.component.router.annotation.Route;

/**
 * Registered under the route path "/retail/bind/tip", so the router can open this screen by that
 * string.
 */
@Route("/retail/bind/tip")
public class BindTipActivity extends Activity {
    
    /**
     * Public static and never assigned in this class; every method passes it to
     * PatchProxy.isSupport to decide whether its own body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    
    /**
     * Built once in the constructor so that registerReceiver and unregisterReceiver get the same
     * object; unregistering needs the exact instance that was registered.
     */
    private BroadcastReceiver mBindReceiver;

    public BindTipActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9de22e4bda68775b1f923ddeb243ccc5", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9de22e4bda68775b1f923ddeb243ccc5", new Class[0], Void.TYPE);
        } else {
            this.mBindReceiver = new BroadcastReceiver() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // android.content.BroadcastReceiver
                public void onReceive(Context context, Intent intent) {
                    if (PatchProxy.isSupport(new Object[]{context, intent}, this, changeQuickRedirect, false, "ddd042cea0bba15d6410e12201ba7844", 4611686018427387904L, new Class[]{Context.class, Intent.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{context, intent}, this, changeQuickRedirect, false, "ddd042cea0bba15d6410e12201ba7844", new Class[]{Context.class, Intent.class}, Void.TYPE);
                    } else {
                        // The outer BindTipActivity.this is needed because plain this here is the
                        // receiver. Any broadcast matching the filter closes the screen, whatever
                        // extras the intent carries.
                        BindTipActivity.this.finish();
                    }
                }
            };
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, "c0883be37903ed1da7b74b68913a01cc", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, "c0883be37903ed1da7b74b68913a01cc", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(bundle);
        // The filter matches only this exact action string. Registration happens after
        // super.onCreate and lasts until onDestroy.
        AppUtils.registerReceiver(this.mBindReceiver, new IntentFilter("passport.action.account.bound"));
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "dc22419b328cba2451ee8a7f19b266e0", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "dc22419b328cba2451ee8a7f19b266e0", new Class[0], Void.TYPE);
            return;
        }
        super.onResume();
        // Checked on every resume, not only the first, so coming back to this screen after a login
        // elsewhere closes it at once.
        if (PassportManager.isLoggedIn()) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "94cf940fd0dc3264b31c762e98e69fe3", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "94cf940fd0dc3264b31c762e98e69fe3", new Class[0], Void.TYPE);
            return;
        }
        super.onDestroy();
        // Without this call the receiver, and through it this activity, would stay referenced
        // after destruction, because the anonymous receiver holds the outer instance.
        AppUtils.unregisterReceiver(this.mBindReceiver);
    }

    /**
     * Starts PassportManager.login and then closes this screen. The View parameter fits the
     * signature Android requires for a layout's android:onClick handler.
     */
    public void cancelBind(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "93891119a9ad1b4ab0b4e891cfd3395c", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "93891119a9ad1b4ab0b4e891cfd3395c", new Class[]{View.class}, Void.TYPE);
            return;
        }
        PassportManager.login();
        finish();
    }

    public void bindPoi(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "4d1f554c1786b7210dcce5a533b381c0", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "4d1f554c1786b7210dcce5a533b381c0", new Class[]{View.class}, Void.TYPE);
        } else {
            // Passes this activity as the Context. There is no finish call here, so the screen
            // stays until the broadcast, a login seen in onResume, or cancelBind closes it.
            PassportManager.initialize((Context) this);
        }
    }

    /**
     * The empty body swallows the back key, so pressing back never closes this screen.
     */
    @Override // android.app.Activity
    public void onBackPressed() {
    }
}
