/*
 * Shows dialogs only while their host activity is alive, and dismisses any dialogs still recorded
 * when that activity is destroyed. showDialogOnActivity unwraps the dialog's context to its
 * Activity, refuses finishing or destroyed ones, records the dialog through watchActivity and then
 * shows it. watchActivity first calls initActivityCallbacks, which lazily creates the static map
 * and registers a single application-wide lifecycle callback. That callback's onActivityDestroyed
 * removes the activity's entry and dismisses its dialogs. Both levels of the map use weak keys, so
 * the records alone do not keep activities or dialogs from being garbage-collected.
 */
package com.sankuai.erp.retail.member.utils;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.member.sdk.utils.MemberAppUtil;

import java.util.WeakHashMap;

/**
 * 会员dialog相关工具类
 */
public final class MemberDialogUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Maps each activity to the dialogs shown on it; the inner values hold the activity class, and
     * only the inner keys are ever read. Stays null until initActivityCallbacks runs.
     */
    private static WeakHashMap<Activity, WeakHashMap<DialogInterface, Object>> sDialogs;

    public MemberDialogUtils() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "613a5fb982f7e2c860f12c91070a347b", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "613a5fb982f7e2c860f12c91070a347b", new Class[0], Void.TYPE);
        }
    }

    /**
     * Walks down the ContextWrapper chain through getBaseContext and returns the first Activity it
     * meets, so a theme wrapper around an activity yields that activity. Returns null for a null
     * context, or when the chain reaches a context that is not a wrapper without meeting an
     * Activity.
     */
    public static Activity getActivity(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "5f26dcb1c3861f002d23f94bd3a4f282", 4611686018427387904L, new Class[]{Context.class}, Activity.class)) {
            return (Activity) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "5f26dcb1c3861f002d23f94bd3a4f282", new Class[]{Context.class}, Activity.class);
        }
        if (context == null) {
            return null;
        }
        Context context2 = context;
        while (context2 instanceof ContextWrapper) {
            if (context2 instanceof Activity) {
                return (Activity) context2;
            }
            context2 = ((ContextWrapper) context2).getBaseContext();
        }
        return null;
    }

    /**
     * A null activity skips this first check. In every case the dialog's own context is then
     * checked by the one-argument overload, which returns false without showing anything if that
     * activity is missing, finishing or destroyed.
     */
    public static boolean showDialogOnActivity(Activity activity, Dialog dialog) {
        if (PatchProxy.isSupport(new Object[]{activity, dialog}, null, changeQuickRedirect, true, "a4509aa044ee94687be7f0f622ebb282", 4611686018427387904L, new Class[]{Activity.class, Dialog.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{activity, dialog}, null, changeQuickRedirect, true, "a4509aa044ee94687be7f0f622ebb282", new Class[]{Activity.class, Dialog.class}, Boolean.TYPE)).booleanValue();
        }
        if (activity != null && (activity.isFinishing() || activity.isDestroyed())) {
            return false;
        }
        return showDialogOnActivity(dialog);
    }

    public static boolean showDialogOnActivity(Dialog dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, null, changeQuickRedirect, true, "0e646ea493b20305335bf59c0d9fa7ca", 4611686018427387904L, new Class[]{Dialog.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{dialog}, null, changeQuickRedirect, true, "0e646ea493b20305335bf59c0d9fa7ca", new Class[]{Dialog.class}, Boolean.TYPE)).booleanValue();
        }
        // dialog must not be null; its context, not any activity passed to the other overload,
        // decides which activity the dialog is recorded under.
        Activity activity = getActivity(dialog.getContext());
        if (activity == null) {
            return false;
        }
        if (activity.isFinishing()) {
            return false;
        }
        // Any Throwable thrown by isDestroyed is swallowed, and the dialog is then shown as if the
        // activity were alive.
        try {
            if (activity.isDestroyed()) {
                return false;
            }
        } catch (Throwable th) {
        }
        // The dialog is recorded before show, so the destroy callback can find it once it is on
        // screen.
        watchActivity(activity, dialog);
        dialog.show();
        return true;
    }

    /**
     * Adds the dialog to the activity's inner map. If that map is missing, the lookup is repeated
     * inside the class lock, so a map another thread installed in the meantime is reused rather
     * than replaced. Showing the same dialog again just overwrites its entry.
     */
    private static void watchActivity(Activity activity, DialogInterface dialog) {
        if (PatchProxy.isSupport(new Object[]{activity, dialog}, null, changeQuickRedirect, true, "439f6b399c94ff308ecf2152b93b1504", 4611686018427387904L, new Class[]{Activity.class, DialogInterface.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, dialog}, null, changeQuickRedirect, true, "439f6b399c94ff308ecf2152b93b1504", new Class[]{Activity.class, DialogInterface.class}, Void.TYPE);
            return;
        }
        initActivityCallbacks();
        WeakHashMap<DialogInterface, Object> dialogs = sDialogs.get(activity);
        if (dialogs == null) {
            synchronized (MemberDialogUtils.class) {
                dialogs = sDialogs.get(activity);
                if (dialogs == null) {
                    dialogs = new WeakHashMap<>();
                    sDialogs.put(activity, dialogs);
                }
            }
        }
        dialogs.put(dialog, activity.getClass());
    }

    /**
     * Its setup runs at most once: the null check is repeated inside the class lock, and the map
     * is assigned there, so later callers return early.
     */
    private static void initActivityCallbacks() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "d610dce7db9f8cb2420097386894b851", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "d610dce7db9f8cb2420097386894b851", new Class[0], Void.TYPE);
        } else if (sDialogs != null) {
        } else {
            synchronized (MemberDialogUtils.class) {
                if (sDialogs != null) {
                    return;
                }
                sDialogs = new WeakHashMap<>();
                // dismiss the dialogs still shown on an activity when it is destroyed
                MemberAppUtil.getApplicationContext().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onActivityStarted(Activity activity) {
                    }

                    @Override
                    public void onActivityResumed(Activity activity) {
                    }

                    @Override
                    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
                    }

                    @Override
                    public void onActivityStopped(Activity activity) {
                    }

                    @Override
                    public void onActivityPaused(Activity activity) {
                    }

                    @Override
                    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                        if (PatchProxy.isSupport(new Object[]{activity, savedInstanceState}, this, changeQuickRedirect, false, "15028c793e50291e35e7393b7bd60932", 4611686018427387904L, new Class[]{Activity.class, Bundle.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{activity, savedInstanceState}, this, changeQuickRedirect, false, "15028c793e50291e35e7393b7bd60932", new Class[]{Activity.class, Bundle.class}, Void.TYPE);
                        }
                    }

                    @Override
                    public void onActivityDestroyed(Activity finishing) {
                        if (PatchProxy.isSupport(new Object[]{finishing}, this, changeQuickRedirect, false, "5c208f6fd6278579bd1824bfd8b8f68a", 4611686018427387904L, new Class[]{Activity.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{finishing}, this, changeQuickRedirect, false, "5c208f6fd6278579bd1824bfd8b8f68a", new Class[]{Activity.class}, Void.TYPE);
                            return;
                        }
                        // Removing the entry releases the destroyed activity from the map;
                        // activities that never showed a dialog through this class have no entry
                        // and return at once.
                        WeakHashMap<DialogInterface, Object> dialogs = MemberDialogUtils.sDialogs.remove(finishing);
                        if (dialogs == null) {
                            return;
                        }
                        // Each dialog still held for the activity is dismissed. Dialogs already
                        // garbage-collected have dropped out of the weak map and are not visited,
                        // and null keys are skipped.
                        for (DialogInterface dialog : dialogs.keySet()) {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        }
                    }
                });
            }
        }
    }
}
