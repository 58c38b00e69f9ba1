/*
 * Shows Android dialogs and keeps track of which activity each one belongs to, so that tracked
 * dialogs are dismissed when their activity is destroyed. showDialog first tries tryShowDialog.
 * That method walks the dialog's context chain with findActivity, refuses an activity that is
 * finishing or destroyed, records the dialog through registerDialog and then shows it. When no
 * usable activity is found, showDialog shows the dialog as a system alert window instead. The
 * registry is a static weak map from each activity to a weak map of its dialogs. It is created
 * lazily, together with one lifecycle callback that clears an activity's entry when that activity
 * is destroyed.
 */
package com.sankuai.erp.base.platform.util;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.WindowManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.WeakHashMap;

/**
 * 对话框工具
 */
public final class DialogUtils {
    /**
     * Shared by every PatchProxy.isSupport and accessDispatch call in this class. When isSupport
     * reports true, the call is handed to accessDispatch and the method's own body is skipped.
     */
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Exposes the registry without type parameters. It stays null until the first registerDialog
     * call runs initDialogRegistry. The destroy callback reads it through this method and casts
     * each value back to the dialog map.
     */
    public static WeakHashMap getActivityDialogs() {
        return activityDialogs;
    }

    /**
     * 记录每个Activity上显示的对话框，
     * Activity销毁时将其对应的对话框全部dismiss掉
     */
    private static WeakHashMap<Activity, WeakHashMap<DialogInterface, Object>> activityDialogs;

    /**
     * Holds no state: only the PatchProxy hook runs here, and every other member of the class is
     * static.
     */
    public DialogUtils() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "f529bc2b6319c9f23cb9f62ad8284f6e", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "f529bc2b6319c9f23cb9f62ad8284f6e", new Class[0], Void.TYPE);
            return;
        }
    }

    /**
     * 显示对话框<br />
     * 会尝试注册对话框到Activity关系映射上以便在Activity销毁时关闭对话框，
     * 找不到可用的Activity时以系统对话框显示
     *
     * @param dialog Dialog
     * @return 是否显示成功
     */
    public static boolean showDialog(Dialog dialog) {
        if (PatchProxy.isSupport(new Object[]{
                dialog
        }, null, patchRedirect, true, "555e5b289709d0dc8bdca5f04d1f8450", 4611686018427387904L, new Class[]{
                Dialog.class
        }, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{
                    dialog
            }, null, patchRedirect, true, "555e5b289709d0dc8bdca5f04d1f8450", new Class[]{
                    Dialog.class
            }, Boolean.TYPE);
        }
        // Any Exception from either path is logged and turns into false. This includes the
        // NullPointerException for a null dialog, because tryShowDialog reads the dialog's context
        // first. A result of true only means that show() returned without throwing.
        try {
            // False here means no live activity was found behind the dialog's context. In that
            // case the dialog is not registered and is shown as a system alert instead.
            if (!tryShowDialog(dialog)) {
                showSystemDialog(dialog);
            }
            return true;
        } catch (Exception e) {
            Logger.logError("DialogUtils", e.getMessage(), e);
        }
        return false;
    }

    /**
     * Unwraps the context through successive getBaseContext calls and returns the first Activity
     * it meets. For example, a ContextThemeWrapper around an Activity yields that Activity on the
     * second pass. The loop returns null once the chain reaches a context that is not a
     * ContextWrapper, such as the base context below an Application.
     */
    public static Activity findActivity(Context context) {
        if (PatchProxy.isSupport(new Object[]{
                context
        }, null, patchRedirect, true, "b0c6036833d9ca2f01b4a4badee55060", 4611686018427387904L, new Class[]{
                Context.class
        }, Activity.class)) {
            return (Activity) PatchProxy.accessDispatch(new Object[]{
                    context
            }, null, patchRedirect, true, "b0c6036833d9ca2f01b4a4badee55060", new Class[]{
                    Context.class
            }, Activity.class);
        }
        if (context == null) {
            return null;
        }
        Context tmp = context;
        while (tmp instanceof ContextWrapper) {
            if (tmp instanceof Activity) {
                return (Activity) tmp;
            }
            tmp = ((ContextWrapper) tmp).getBaseContext();
        }
        return null;
    }


    /**
     * Fallback used only by showDialog. It registers nothing, so a dialog shown this way is never
     * dismissed by the destroy callback.
     */
    private static void showSystemDialog(Dialog dialog) {
        if (PatchProxy.isSupport(new Object[]{
                dialog
        }, null, patchRedirect, true, "bfed7871f802b665d46697f2560faee2", 4611686018427387904L, new Class[]{
                Dialog.class
        }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{
                    dialog
            }, null, patchRedirect, true, "bfed7871f802b665d46697f2560faee2", new Class[]{
                    Dialog.class
            }, Void.TYPE);
        } else {
            if (dialog == null) {
                return;
            }
            // The window type is changed only when the dialog has a window. show() runs either
            // way, and any exception it throws is left to the catch in showDialog.
            if (dialog.getWindow() != null) {
                dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            }
            dialog.show();
        }
    }

    /**
     * 在Activity没有被finish或销毁时显示对话框
     *
     * @param activity Activity
     * @param dialog   Dialog
     * @return 显示是否成功
     */
    public static boolean showDialogIfActive(Activity activity, Dialog dialog) {
        if (PatchProxy.isSupport(new Object[]{
                activity, dialog
        }, null, patchRedirect, true, "ee031a6d3cf36ed925004ad020bd2153", 4611686018427387904L, new Class[]{
                Activity.class, Dialog.class
        }, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{
                    activity, dialog
            }, null, patchRedirect, true, "ee031a6d3cf36ed925004ad020bd2153", new Class[]{
                    Activity.class, Dialog.class
            }, Boolean.TYPE);
        }
        // A null activity skips this pre-check. In every case, the activity that gets registered
        // is the one tryShowDialog finds from the dialog's own context, not this parameter.
        if (activity != null && (activity.isFinishing() || activity.isDestroyed())) {
            return false;
        }
        return tryShowDialog(dialog);
    }


    /**
     * 在对话框所处的Activity没有被finish掉时显示对话框
     */
    public static boolean tryShowDialog(Dialog dialog) {
        if (PatchProxy.isSupport(new Object[]{
                dialog
        }, null, patchRedirect, true, "211a1bc87adb1d79a44ee5d35de66e3d", 4611686018427387904L, new Class[]{
                Dialog.class
        }, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{
                    dialog
            }, null, patchRedirect, true, "211a1bc87adb1d79a44ee5d35de66e3d", new Class[]{
                    Dialog.class
            }, Boolean.TYPE);
        }
        // A null dialog throws NullPointerException here. Only showDialog catches it; other
        // callers receive it unhandled.
        Activity activity = findActivity(dialog.getContext());
        if (activity == null) {
            return false;
        }
        // A finishing activity gets neither a registration nor a shown dialog, and the method
        // returns false.
        if (activity.isFinishing()) {
            return false;
        }
        // Any Throwable from isDestroyed is logged and treated as not destroyed, so the method
        // goes on to register and show the dialog.
        try {
            if (activity.isDestroyed()) {
                return false;
            }
        } catch (Throwable e) {
            Logger.logError("DialogUtils", e.getMessage(), e);
        }
        // Registering before show() means the dialog is already tracked when it appears. If show()
        // throws, the entry stays in the weak map until the dialog is collected or the activity is
        // destroyed.
        registerDialog(activity, dialog);
        dialog.show();
        return true;
    }


    /**
     * Records the dialog under the activity so the destroy callback can dismiss it. Adding the
     * same dialog again only overwrites its value. Both maps hold their keys weakly, so a dialog
     * or activity that is garbage-collected drops out without explicit removal.
     */
    public static void registerDialog(final Activity activity, DialogInterface dialog) {
        if (PatchProxy.isSupport(new Object[]{
                activity, dialog
        }, null, patchRedirect, true, "54d20d1f97863f2735d3ff56a6693466", 4611686018427387904L, new Class[]{
                Activity.class, DialogInterface.class
        }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{
                    activity, dialog
            }, null, patchRedirect, true, "54d20d1f97863f2735d3ff56a6693466", new Class[]{
                    Activity.class, DialogInterface.class
            }, Void.TYPE);
        } else {
            // Must run first, because the outer map and its lifecycle callback are created on the
            // first call only.
            initDialogRegistry();
            WeakHashMap<DialogInterface, Object> dialogs = activityDialogs.get(activity);
            // Double-checked creation under the class lock stops two threads from each putting a
            // fresh inner map for the same activity, which would lose the dialogs added to the
            // replaced map.
            if (dialogs == null) {
                synchronized (DialogUtils.class) {
                    dialogs = activityDialogs.get(activity);
                    if (dialogs == null) {
                        dialogs = new WeakHashMap<>();
                        activityDialogs.put(activity, dialogs);
                    }
                }
            }
            // The stored value is the activity's class rather than the activity itself, so the
            // entry holds no strong reference back to the weakly held activity key. Only the keys
            // are ever read.
            dialogs.put(dialog, activity.getClass());
        }
    }

    /**
     * Lazily creates the registry and installs a single lifecycle callback on the application. The
     * unlocked null check is the fast path. The second check under the class lock stops a racing
     * thread from creating a second map and registering a second callback.
     */
    private static void initDialogRegistry() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "7242ee96a7208bdae1b5472bbdeb564a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "7242ee96a7208bdae1b5472bbdeb564a", new Class[0], Void.TYPE);
            return;
        }
        if (activityDialogs != null) {
            return;
        }
        synchronized (DialogUtils.class) {
            if (activityDialogs != null) {
                return;
            }
            // The map is assigned before the callback is registered, so the callback always finds
            // it non-null.
            activityDialogs = new WeakHashMap<>();
            // Only onActivityDestroyed has behaviour of its own; the other callbacks are empty
            // apart from the PatchProxy hook in onActivityCreated.
            AppUtils.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    if (PatchProxy.isSupport(new Object[]{
                            activity, savedInstanceState
                    }, this, patchRedirect, false, "940e9439761bc32df981ab8951bc04fc", 4611686018427387904L, new Class[]{
                            Activity.class, Bundle.class
                    }, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{
                                activity, savedInstanceState
                        }, this, patchRedirect, false, "940e9439761bc32df981ab8951bc04fc", new Class[]{
                                Activity.class, Bundle.class
                        }, Void.TYPE);
                    }
                }

                @Override
                public void onActivityStarted(Activity activity) {
                }

                @Override
                public void onActivityResumed(Activity activity) {

                }

                @Override
                public void onActivityPaused(Activity activity) {

                }

                @Override
                public void onActivityStopped(Activity activity) {

                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    if (PatchProxy.isSupport(new Object[]{
                            activity
                    }, this, patchRedirect, false, "1f37b6472c4c157bffee0389dab723d4", 4611686018427387904L, new Class[]{
                            Activity.class
                    }, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{
                                activity
                        }, this, patchRedirect, false, "1f37b6472c4c157bffee0389dab723d4", new Class[]{
                                Activity.class
                        }, Void.TYPE);
                        return;
                    }
                    // Removing the entry, rather than only reading it, drops the destroyed
                    // activity from the registry. A null result means no dialog was ever
                    // registered for that activity.
                    WeakHashMap<DialogInterface, Object> dialogs = (WeakHashMap<DialogInterface, Object>) getActivityDialogs().remove(activity);
                    if (dialogs == null) {
                        return;
                    }
                    // Only dialogs that are still reachable remain in the weak key set. Each one
                    // is dismissed whether or not it is still showing.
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
