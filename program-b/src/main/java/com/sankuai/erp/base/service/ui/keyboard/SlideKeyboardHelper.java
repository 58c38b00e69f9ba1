/*
 * Replaces the parent's visibility toggling with a vertical slide of a container that holds the
 * keyboard. show slides the container up from one container height below its place, and hide
 * slides it back down, both through animateTranslation. The shown flag keeps repeated calls from
 * animating again, which matters because attach calls show on every touch. Key handling stays in
 * CustomKeyboardHelper, and show also needs KeyboardManager's enabled flag to be set.
 */
package com.sankuai.erp.base.service.ui.keyboard;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.EditText;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SlideKeyboardHelper extends CustomKeyboardHelper {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * When null, show and hide do nothing.
     */
    private ViewGroup container;
    /**
     * Records the last requested position rather than the animation's progress, so it flips at
     * once even while a slide is still running.
     */
    private boolean shown;

    public SlideKeyboardHelper(MyKeyboardView myKeyboardView, Context context, EditText currentEditText, ViewGroup vgContainer) {
        super(myKeyboardView, context, currentEditText);
        if (PatchProxy.isSupport(new Object[]{myKeyboardView, context, currentEditText, vgContainer}, this, changeQuickRedirect, false, "b5780f37999d7b4e530dee4a63503899", 6917529027641081856L, new Class[]{MyKeyboardView.class, Context.class, EditText.class, ViewGroup.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{myKeyboardView, context, currentEditText, vgContainer}, this, changeQuickRedirect, false, "b5780f37999d7b4e530dee4a63503899", new Class[]{MyKeyboardView.class, Context.class, EditText.class, ViewGroup.class}, Void.TYPE);
            return;
        }
        // The parent constructor has already configured the keyboard view by the time the
        // container is stored.
        this.container = vgContainer;
        shown = false;
    }

    @Override
    public void show() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2aa8dc0c74340a046550a32d20b136e3", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2aa8dc0c74340a046550a32d20b136e3", new Class[0], Void.TYPE);
            return;
        }

        if (container == null) {
            return;
        }

        // With the flag off, nothing changes, not even shown, so a later hide does not animate.
        if (!KeyboardManager.getInstance().enabled) {
            return;
        }

        if (!shown) {
            // For example, a 300 px container starts at translationY 300, one full height down,
            // and slides to 0.
            animateTranslation(container, container.getHeight(), 0, null);
        }

        // Visibility is set on every call, even when the container is already shown.
        container.setVisibility(View.VISIBLE);
        shown = true;
    }

    @Override
    public void hide() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5a9153bcca4ad22f630aa3a991324d84", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5a9153bcca4ad22f630aa3a991324d84", new Class[0], Void.TYPE);
            return;
        }

        if (container == null) {
            return;
        }

        // The container stays VISIBLE and is only moved down by its own height. Shown and hidden
        // again before any layout (a screen switch), it has no height to slide by, so it goes back
        // to gone, the state the cover layout gives it.
        if (shown) {
            animateTranslation(container, 0, container.getHeight(), null);
            if (container.getHeight() == 0) {
                container.setVisibility(View.GONE);
            }
        }
        // Cleared even when nothing was shown, so the next allowed show always slides in.
        shown = false;
    }

    public boolean isShowing() {
        return shown;
    }

    private void animateTranslation(ViewGroup contentView, float beginTranslation, float endTranslation,
                                    Animator.AnimatorListener listener) {
        if (PatchProxy.isSupport(new Object[]{contentView, new Float(beginTranslation), new Float(endTranslation), listener}, this, changeQuickRedirect, false, "b780ecb8d542824b1b1af5ee9654c617", 4611686018427387904L, new Class[]{ViewGroup.class, Float.TYPE, Float.TYPE, Animator.AnimatorListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{contentView, new Float(beginTranslation), new Float(endTranslation), listener}, this, changeQuickRedirect, false, "b780ecb8d542824b1b1af5ee9654c617", new Class[]{ViewGroup.class, Float.TYPE, Float.TYPE, Animator.AnimatorListener.class}, Void.TYPE);
            return;
        }

        DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator();
        // Animates translationY over 200 ms, slowing toward the end; every caller here passes a
        // null listener.
        ObjectAnimator translationY = ObjectAnimator.ofFloat(contentView, "translationY", beginTranslation, endTranslation).setDuration(200);
        if (listener != null) {
            translationY.addListener(listener);
        }
        translationY.setInterpolator(decelerateInterpolator);
        translationY.start();
    }

}
