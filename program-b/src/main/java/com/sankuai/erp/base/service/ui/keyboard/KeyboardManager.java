/*
 * Routes soft-keyboard queries and commands from anywhere in the app to one BaseKeyBoardActivity,
 * held only through a weak reference so the manager does not keep that activity alive. getInstance
 * hands out the single manager kept in instanceHolder. A screen calls bindActivity first;
 * isKeyboardShowing, hideKeyboard, bindEditText and getAttachView then forward to that activity.
 * Once the activity has been garbage collected, isKeyboardShowing returns false and the other
 * forwards do nothing or return null. bindEditText throws if bindActivity was never called.
 */
package com.sankuai.erp.base.service.ui.keyboard;

import android.view.View;
import android.widget.EditText;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.sington.LazySingleton;

import java.lang.ref.WeakReference;

/**
 * 键盘管理单例
 */
public class KeyboardManager {
    /**
     * Every method here first asks PatchProxy through this field; when support is reported, the
     * call is dispatched there and the method's own body is skipped.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * 保存弱引用对象
     */
    private WeakReference<BaseKeyBoardActivity> activityRef;

    /**
     * 单例自己本身
     */
    private static LazySingleton<KeyboardManager> instanceHolder;

    static {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "8a59e43569683e9269da83b1c0d5f12d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "8a59e43569683e9269da83b1c0d5f12d", new Class[0], Void.TYPE);
        } else {
            // Built once in the static initializer; getInstance returns whatever this holder's
            // get() yields, and create() supplies a new KeyboardManager for it.
            instanceHolder = new LazySingleton<KeyboardManager>() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public KeyboardManager create() {
                    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "7658e6090b05471e4c6961865e07f4ea", 4611686018427387904L, new Class[0], KeyboardManager.class)) {
                        return (KeyboardManager) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "7658e6090b05471e4c6961865e07f4ea", new Class[0], KeyboardManager.class);
                    }
                    return new KeyboardManager();
                }
            };
        }
    }

    /**
     * 默认开启
     */
    public boolean enabled = true;

    public KeyboardManager() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "51b26729144ab21bcc7dfcc48d0b5c8b", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "51b26729144ab21bcc7dfcc48d0b5c8b", new Class[0], Void.TYPE);
            return;
        }
        // Starts unbound, so bindEditText throws until bindActivity has been called.
        activityRef = null;
    }

    /**
     * 实例获取
     *
     * @return KeyboardManager
     */
    public static KeyboardManager getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "860ed057062f3cd3edd923941d7c3001", 4611686018427387904L, new Class[0], KeyboardManager.class)) {
            return (KeyboardManager) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "860ed057062f3cd3edd923941d7c3001", new Class[0], KeyboardManager.class);
        }
        return instanceHolder.get();
    }

    /**
     * 软键盘是否打开
     *
     * @return boolean
     */
    public boolean isKeyboardShowing() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "6ee2ac4b2ccbc7a13623b5eb5cce0c39", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "6ee2ac4b2ccbc7a13623b5eb5cce0c39", new Class[0], Boolean.TYPE);
        }
        // A never-bound or already collected activity is reported as keyboard hidden rather than
        // raising an error.
        if (activityRef != null) {
            BaseKeyBoardActivity activity = activityRef.get();
            if (activity != null) {
                return activity.isKeyBoardOn();
            }
        }
        return false;
    }

    /**
     * 隐藏键盘
     */
    public void hideKeyboard() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "a8a417eff28df48a4adf6413a8e33c88", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "a8a417eff28df48a4adf6413a8e33c88", new Class[0], Void.TYPE);
            return;
        }
        // Does nothing when no live activity is bound, so callers may hide the keyboard at any
        // time.
        if (activityRef != null) {
            BaseKeyBoardActivity activity = activityRef.get();
            if (activity != null) {
                activity.hideKeyboard();
            }
        }
    }

    /**
     * 绑定activity
     *
     * @param activity BaseKeyBoardActivity
     */
    public void bindActivity(BaseKeyBoardActivity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this, patchRedirect, false, "e13acf834d74dc166e72a0f43fd9fb1d", 4611686018427387904L, new Class[]{BaseKeyBoardActivity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity}, this, patchRedirect, false, "e13acf834d74dc166e72a0f43fd9fb1d", new Class[]{BaseKeyBoardActivity.class}, Void.TYPE);
            return;
        }
        // Each call replaces the previous binding, so only the most recently bound screen receives
        // calls; the previous activity is no longer referenced here.
        activityRef = new WeakReference<>(activity);
    }

    /**
     * 绑定edittext
     *
     * @param et         EditText
     * @param onDoneLitener 按确定后的事件
     */
    public void bindEditText(EditText et, CustomKeyboardHelper.OnDoneListener onDoneLitener) {
        if (PatchProxy.isSupport(new Object[]{et, onDoneLitener}, this, patchRedirect, false, "e9caeab5a116319c6c18a82f976426a0", 4611686018427387904L, new Class[]{EditText.class, CustomKeyboardHelper.OnDoneListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{et, onDoneLitener}, this, patchRedirect, false, "e9caeab5a116319c6c18a82f976426a0", new Class[]{EditText.class, CustomKeyboardHelper.OnDoneListener.class}, Void.TYPE);
            return;
        }
        // Separates two cases: never bound throws the RuntimeException below, while bound but
        // already collected silently ignores the request.
        if (activityRef != null) {
            BaseKeyBoardActivity activity = activityRef.get();
            if (activity != null) {
                activity.bindEditText(et, onDoneLitener);
            }
        } else {
            throw new RuntimeException("未绑定带键盘的Activity!");
        }
    }

    /**
     * Returns the bound activity's current attach view, or null once it has been collected;
     * activityRef is dereferenced without a null check, so bindActivity must have run first.
     */
    public View getAttachView() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "439b9fe5a7c7779e9ca2ab4bebe24fa1", 4611686018427387904L, new Class[0], View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "439b9fe5a7c7779e9ca2ab4bebe24fa1", new Class[0], View.class);
        }
        return activityRef.get() == null ? null : activityRef.get().getCurrentAttachView();
    }
}
