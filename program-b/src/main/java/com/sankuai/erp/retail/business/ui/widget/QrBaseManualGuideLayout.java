/*
 * Base for one page of a multi-step guide: the constructor inflates a shared frame with title,
 * subtitle, two buttons, a confirm toggle and a loading overlay, then calls the subclass hooks to
 * inflate the step's own content, read its step index and set titles and buttons. Click handlers
 * forward previous, next and skip to a single ManualGuideListener together with that cached index,
 * and previous and next are dropped while the loading overlay is visible. Loading is not a
 * separate flag: it is read back from the overlay's visibility, which only showLoading and
 * hideLoading change.
 */
package com.sankuai.erp.retail.business.ui.widget;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.databinding.ManualGuideBinding;

/**
 * 手动引导Layout基类
 * 抽象类,不方便直接使用,需要继承,实现抽象方法后使用
 */
public abstract class QrBaseManualGuideLayout extends FrameLayout {

    /**
     * Static redirect checked by the PatchProxy guards in this class; when a guard reports
     * support, the redirected body runs and the method returns without running its own code.
     */
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Assigned in the three-argument constructor before any subclass hook runs; every view of the
     * shared frame is reached through it.
     */
    private ManualGuideBinding binding;
    /**
     * Created on the first showLoading call and reused afterwards, so repeated loading cycles
     * share one animation object.
     */
    private Animation loadingAnimation;

    /**
     * Read once from getStepIndex during construction and passed to every listener callback, so a
     * subclass whose index changed later would still report the first value.
     */
    private int stepIndex;
    /**
     * Confirm-toggle state, false by default; flipped by onToggleClick and drawn by
     * updateCheckIcon.
     */
    private boolean sure;

    /**
     * Sole receiver of button callbacks; while it is null, skip, previous and next clicks do
     * nothing.
     */
    private ManualGuideListener listener;

    public QrBaseManualGuideLayout(Context context) {
        // Delegates with null attributes, so all setup happens in the three-argument constructor.
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "52db88a037e658fc4608b3460d28eb52", 6917529027641081856L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "52db88a037e658fc4608b3460d28eb52", new Class[]{Context.class}, Void.TYPE);
            return;
        }
    }

    public QrBaseManualGuideLayout(Context context, AttributeSet attrs) {
        // Delegates with default style attribute 0.
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect, false, "9569463b6f7c1e4d939eec2acbbc6969", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect, false, "9569463b6f7c1e4d939eec2acbbc6969", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
            return;
        }
    }

    public QrBaseManualGuideLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, patchRedirect, false, "8611525eaf7ed609c5d513114eba0184", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, patchRedirect, false, "8611525eaf7ed609c5d513114eba0184", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Inflates with attachToRoot true, so the frame's views become children of this
        // FrameLayout and the returned binding gives typed access to them.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.business_dialog_base_qr_balance_manual_guide, this, true);
        // These hooks run inside the superclass constructor, before a subclass's field
        // initializers and constructor body, so overrides must not rely on subclass instance
        // fields; the step content goes into firstFrame.
        inflateStepContent(binding.firstFrame);
        // Hands this layout to the binding so the bound layout can reach its public methods.
        binding.setManualGuideLayout(this);
        stepIndex = getStepIndex();
        // Runs last because the subclass calls setTitle, setNextButton and similar setters, which
        // need binding to be assigned.
        setupContent();
    }

    public void setTitle(String title) {
        if (PatchProxy.isSupport(new Object[]{title}, this, patchRedirect, false, "cc6a0337dc5725ac7f0772769f1dafc4", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{title}, this, patchRedirect, false, "cc6a0337dc5725ac7f0772769f1dafc4", new Class[]{String.class}, Void.TYPE);
            return;
        }
        binding.titleText.setText(title);
    }

    public void setSubTitle(String subTitle) {
        if (PatchProxy.isSupport(new Object[]{subTitle}, this, patchRedirect, false, "514ab0d33795df5a7d64b5c2af7c6751", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{subTitle}, this, patchRedirect, false, "514ab0d33795df5a7d64b5c2af7c6751", new Class[]{String.class}, Void.TYPE);
            return;
        }
        binding.subTitleText.setText(subTitle);
    }

    /**
     * secondButton serves as the previous button; giving it text and a state also makes it
     * visible.
     */
    public void setPreButton(String text, MTButton.STATE state) {
        if (PatchProxy.isSupport(new Object[]{text, state}, this, patchRedirect, false, "09a8405162eec606ead4af1f1ffcb2a9", 4611686018427387904L, new Class[]{String.class, MTButton.STATE.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{text, state}, this, patchRedirect, false, "09a8405162eec606ead4af1f1ffcb2a9", new Class[]{String.class, MTButton.STATE.class}, Void.TYPE);
            return;
        }
        binding.secondButton.setText(text);
        binding.secondButton.setState(state);
        setPreButtonVisibility(VISIBLE);
    }

    public void setPreButtonVisibility(int visibility) {
        if (PatchProxy.isSupport(new Object[]{new Integer(visibility)}, this, patchRedirect, false, "fdd212fc49ff80acc282a129710d2b8b", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(visibility)}, this, patchRedirect, false, "fdd212fc49ff80acc282a129710d2b8b", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        binding.secondButton.setVisibility(visibility);
    }

    /**
     * firstButton serves as the next button; as with setPreButton, configuring it also forces it
     * visible.
     */
    public void setNextButton(String text, MTButton.STATE state) {
        if (PatchProxy.isSupport(new Object[]{text, state}, this, patchRedirect, false, "e443c27ecd9e2a1ab949b4ec9dba4b28", 4611686018427387904L, new Class[]{String.class, MTButton.STATE.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{text, state}, this, patchRedirect, false, "e443c27ecd9e2a1ab949b4ec9dba4b28", new Class[]{String.class, MTButton.STATE.class}, Void.TYPE);
            return;
        }
        binding.firstButton.setText(text);
        binding.firstButton.setState(state);
        setNextButtonVisibility(VISIBLE);
    }

    /**
     * Changes only the state and keeps the current text, but still forces the button visible.
     */
    public void setNextButtonState(MTButton.STATE state) {
        if (PatchProxy.isSupport(new Object[]{state}, this, patchRedirect, false, "7ea7866b5931c3c3af42c159c9a01fb8", 4611686018427387904L, new Class[]{MTButton.STATE.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{state}, this, patchRedirect, false, "7ea7866b5931c3c3af42c159c9a01fb8", new Class[]{MTButton.STATE.class}, Void.TYPE);
            return;
        }
        binding.firstButton.setState(state);
        setNextButtonVisibility(VISIBLE);
    }

    /**
     * Enabled is independent of state and visibility; none of the setters above change it.
     */
    public void setNextButtonEnable(boolean enable) {
        if (PatchProxy.isSupport(new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "a1fe5a1d593bd90d93b8ff065ff67f85", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "a1fe5a1d593bd90d93b8ff065ff67f85", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        binding.firstButton.setEnabled(enable);
    }

    public void setNextButtonVisibility(int visibility) {
        if (PatchProxy.isSupport(new Object[]{new Integer(visibility)}, this, patchRedirect, false, "c966d4391735f21239301517e5a29ed8", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(visibility)}, this, patchRedirect, false, "c966d4391735f21239301517e5a29ed8", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        binding.firstButton.setVisibility(visibility);
    }

    public void showLoading(String text) {
        if (PatchProxy.isSupport(new Object[]{text}, this, patchRedirect, false, "f598db06a1f7be0e25360a185bcda311", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{text}, this, patchRedirect, false, "f598db06a1f7be0e25360a185bcda311", new Class[]{String.class}, Void.TYPE);
            return;
        }
        // Loaded once, with a linear interpolator so the spin runs at constant speed and restarts
        // on each repeat.
        if (loadingAnimation == null) {
            loadingAnimation = AnimationUtils.loadAnimation(getContext(), com.sankuai.erp.base.service.R.anim.service_progress);
            loadingAnimation.setInterpolator(new LinearInterpolator());
            loadingAnimation.setRepeatMode(Animation.RESTART);
        }
        // The animation starts only when the overlay was hidden, so a second call while loading
        // just updates the text and does not restart the spin.
        if (binding.secondFrame.getVisibility() != VISIBLE) {
            binding.secondFrame.setVisibility(VISIBLE);
            if (loadingAnimation != null) {
                binding.thirdImage.startAnimation(loadingAnimation);
            }
        }
        // Null or empty text leaves the message view as it was; after showLoading("a") then
        // showLoading(null), "a" stays visible.
        if (!TextUtils.isEmpty(text)) {
            binding.progressText.setText(text);
            binding.progressText.setVisibility(VISIBLE);
        }
    }

    public void hideLoading() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "534c3ffcf7f5a650e18a929f6d975380", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "534c3ffcf7f5a650e18a929f6d975380", new Class[0], Void.TYPE);
            return;
        }
        // Returns early if binding is null; every other method assumes it is set.
        if (binding == null) {
            return;
        }
        // Stops the spin and hides both overlay and message, which also makes isLoading return
        // false again.
        binding.thirdImage.clearAnimation();
        binding.secondFrame.setVisibility(GONE);
        binding.progressText.setVisibility(GONE);
    }

    /**
     * Skip is forwarded even while loading, unlike previous and next.
     */
    public void onSkipClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, "ff42ee05d088a82d59a7c3bfe66f05ba", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, "ff42ee05d088a82d59a7c3bfe66f05ba", new Class[]{View.class}, Void.TYPE);
            return;
        }
        if (listener != null) {
            listener.onSkipClick(view, stepIndex);
        }
    }

    public void onPreClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, "49629ce401c2311d486482c5d1eb18af", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, "49629ce401c2311d486482c5d1eb18af", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Drops the click while the loading overlay shows, so repeated taps during a pending step
        // are not forwarded.
        if (listener != null && !isLoading()) {
            listener.onPreClick(view, stepIndex);
        }
    }

    public void onNextClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, "c52e3b3589803641490717b1c5e63712", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, "c52e3b3589803641490717b1c5e63712", new Class[]{View.class}, Void.TYPE);
            return;
        }
        if (listener != null && !isLoading()) {
            listener.onNextClick(view, stepIndex);
        }
    }

    /**
     * True exactly when the loading overlay is visible; no separate field is kept.
     */
    public boolean isLoading() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "2b67a87c4245f482156f395e124b61af", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "2b67a87c4245f482156f395e124b61af", new Class[0], Boolean.TYPE);
        }
        return binding.secondFrame.getVisibility() == VISIBLE;
    }

    public void onToggleClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, "886bef6a53522207703a15ad18cb1dc7", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, "886bef6a53522207703a15ad18cb1dc7", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Ignored while loading, so the confirmation cannot change during a pending step.
        if (isLoading()) {
            return;
        }
        sure = !sure;
        updateCheckIcon();
    }

    public void setTipVisible(boolean visible) {
        if (PatchProxy.isSupport(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "a14907089f7c2d1b24bdabead52182ca", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "a14907089f7c2d1b24bdabead52182ca", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        // Uses GONE rather than INVISIBLE, so the hidden container takes no space.
        binding.containerLayout.setVisibility(visible ? VISIBLE : GONE);
    }

    public void updateCheckIcon() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "7cd10e9bbb01dcf9a6466276d3aa74f3", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "7cd10e9bbb01dcf9a6466276d3aa74f3", new Class[0], Void.TYPE);
            return;
        }
        // Chooses the checked or default drawable from sure; call it after setSure, which does not
        // refresh the icon.
        binding.secondImage.setImageResource(sure ? R.drawable.business_ic_qr_balance_tip_checked : R.drawable.business_ic_qr_balance_tip_default);
    }

    public void setTipTextColor(boolean selected) {
        if (PatchProxy.isSupport(new Object[]{new Byte(selected ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "08b7b2a96dabcb9548be2cb0516b35d1", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(selected ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "08b7b2a96dabcb9548be2cb0516b35d1", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        // Selected uses the caution colour, otherwise gray.
        binding.sureText.setTextColor(getResources().getColor(selected ? R.color.widgetCautionColor : R.color.e_gray_33));
    }

    public boolean isSure() {
        return sure;
    }

    /**
     * Only stores the value; call updateCheckIcon to make the icon match.
     */
    public void setSure(boolean sure) {
        this.sure = sure;
    }

    /**
     * Replaces any earlier listener; passing null turns off the callbacks.
     */
    public void setOnManualGuideListener(ManualGuideListener listener) {
        this.listener = listener;
    }

    /**
     * 设置此步骤的标题与按钮
     */
    public abstract void setupContent();

    /**
     * 填充子步骤的布局
     */
    public abstract void inflateStepContent(View parent);

    /**
     * 此步骤的index
     */
    public abstract int getStepIndex();

    /**
     * Each callback carries the clicked view and the index of the step that raised it, so one
     * listener can serve several step layouts.
     */
    public interface ManualGuideListener {

        void onPreClick(View view, int stepIndex);

        void onNextClick(View view, int stepIndex);

        void onSkipClick(View view, int stepIndex);
    }

}
