/*
 * An Action0 that runs a wrapped action and then unsubscribes a given Scheduler worker, so that
 * work scheduled on that worker releases it once it has run. The action runs before the
 * unsubscribe; if the action throws, the unsubscribe is not reached. getSubscription returns the
 * same worker passed to the constructor.
 */
package com.sankuai.erp.base.platform.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class UnsubscribeAction implements rx.functions.Action0 {
    public static ChangeQuickRedirect patchRedirect;
    private rx.functions.Action0 action;
    /**
     * A Worker is itself a Subscription, and unsubscribing it cancels any work still scheduled on
     * it.
     */
    private rx.Scheduler.Worker subscription;

    public UnsubscribeAction(rx.Scheduler.Worker worker, rx.functions.Action0 action) {
        if (PatchProxy.isSupport(new Object[]{worker, action}, this, patchRedirect, false, "df85b3b09087b911ed312c3d93cbac02", 6917529027641081856L, new Class[]{rx.Scheduler.Worker.class, rx.functions.Action0.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{worker, action}, this, patchRedirect, false, "df85b3b09087b911ed312c3d93cbac02", new Class[]{rx.Scheduler.Worker.class, rx.functions.Action0.class}, Void.TYPE);
            return;
        }
        this.subscription = worker;
        this.action = action;
    }

    public rx.Scheduler.Worker getSubscription() {
        return this.subscription;
    }

    private void unsubscribe() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "e2724dad059b3b2d612e9969fd394852", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "e2724dad059b3b2d612e9969fd394852", new Class[0], Void.TYPE);
        } else {
            this.subscription.unsubscribe();
        }
    }

    @Override
    public final void call() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "382ac4c810ad0c46b9017be1bb383bfa", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "382ac4c810ad0c46b9017be1bb383bfa", new Class[0], Void.TYPE);
            return;
        }
        // The action runs first, because unsubscribing the worker beforehand could cancel work
        // that the action schedules on it.
        this.action.call();
        unsubscribe();
    }
}
