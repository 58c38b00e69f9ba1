/*
 * Implements all three Animation.AnimationListener callbacks as empty methods, so a subclass or
 * anonymous listener only overrides the events it needs.
 */
package com.sankuai.erp.base.service.ui.alertcontroller;

import android.view.animation.Animation;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 统一封装AnimationListener，方便子类继承实现自己需要的事件
 */
public class AnimationListenerAdapter implements Animation.AnimationListener {
    public static ChangeQuickRedirect quickRedirect;

    /**
     * Apart from the patch redirect check, this constructor does nothing.
     */
    public AnimationListenerAdapter() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "166bbb724931f05429f1de0b48b371dd", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "166bbb724931f05429f1de0b48b371dd", new Class[0], Void.TYPE);
        }
    }

    /**
     * The three callbacks are deliberate no-ops; an override does not need to call super.
     */
    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationStart(Animation animation) {
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationEnd(Animation animation) {
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationRepeat(Animation animation) {
    }
}
