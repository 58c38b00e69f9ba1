/*
 * Shows a bottom action sheet in a full-width dialog that fades in a backdrop and slides the sheet
 * in on show, then plays the reverse before it really closes. The constructor inflates the layout,
 * sizes the window, wires the backdrop click and loads four animations; callers then add actions
 * with addAction, which also decides whether back presses and backdrop taps may cancel. Closing is
 * a chain: dismiss starts the backdrop fade-out, its start triggers the sheet slide-out, and the
 * slide-out's end posts dismissRunnable, which calls Dialog.dismiss. The animateOnShow flag
 * alternates between these halves so each runs once per show.
 */
package com.sankuai.erp.base.service.ui.alertcontroller;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.R;

/**
 * 底部ActionSheet Dialog
 */
public class ActionSheetDialog extends Dialog implements DialogInterface.OnShowListener, View.OnClickListener {

    /**
     * Patch hook read by every PatchProxy guard in this class; while it carries no patch for a
     * method, that method's guard falls through to the normal body.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * The sheet view from the inflated layout; it receives the added actions and is the view the
     * slide animations run on.
     */
    private ActionSheetView actionSheet;
    /**
     * Root of the layout covering the whole window; clicks on it act as back presses, and the fade
     * animations run on it.
     */
    private FrameLayout rootLayout;
    /**
     * The most recently added Cancel-style action, run after a cancel; it stays null when none was
     * added, which also leaves the dialog non-cancelable.
     */
    private AlertAction cancelAction;
    /**
     * Slide animations for the sheet and fade animations for the backdrop, loaded once in
     * initAnimations and reused on every show and close.
     */
    private Animation sheetEnterAnim;
    private Animation sheetExitAnim;
    private Animation alphaEnterAnim;
    private Animation alphaExitAnim;
    /**
     * True while the dialog is closed or closing: onShow plays the enter animations only when it
     * is true and clears it, and startExitAnimation plays the exit only when it is false and sets
     * it again.
     */
    private boolean animateOnShow;

    public ActionSheetDialog(Activity activity) {
        // Delegates the whole setup with null for both title and message.
        this(activity, null, null);
        // This guard runs only after the delegated constructor has already done the full setup, so
        // a patch here cannot replace that setup.
        if (PatchProxy.isSupport(new Object[]{activity}, this, patchRedirect, false, "65c95b50997ee0a60e752c74a40b6ca9", 6917529027641081856L, new Class[]{Activity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity}, this, patchRedirect, false, "65c95b50997ee0a60e752c74a40b6ca9", new Class[]{Activity.class}, Void.TYPE);
            return;
        }
    }

    public ActionSheetDialog(Activity activity, CharSequence charSequence, CharSequence charSequence2) {
        super(activity, R.style.Service_AlertController);
        // When patchRedirect carries a patch for this constructor, PatchProxy runs it and all
        // setup below is skipped; every method here opens with the same kind of guard.
        if (PatchProxy.isSupport(new Object[]{activity, charSequence, charSequence2}, this, patchRedirect, false, "cb98a7a8bcf6920ec676d221b3b56f3e", 6917529027641081856L, new Class[]{Activity.class, CharSequence.class, CharSequence.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, charSequence, charSequence2}, this, patchRedirect, false, "cb98a7a8bcf6920ec676d221b3b56f3e", new Class[]{Activity.class, CharSequence.class, CharSequence.class}, Void.TYPE);
            return;
        }
        // Starts true so the first onShow plays the enter animations.
        animateOnShow = true;
        // Built before any dismiss can run; it calls Dialog.dismiss through
        // ActionSheetDialog.super because this class's own dismiss only starts the exit animation,
        // and by the time this runs animateOnShow is true again, so that override would do nothing
        // and the window would stay open.
        dismissRunnable = new Runnable() {

            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "3eb2b71fce6a48951026890c3400c19a", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "3eb2b71fce6a48951026890c3400c19a", new Class[0], Void.TYPE);
                    return;
                }
                ActionSheetDialog.super.dismiss();
            }
        };
        // Inflated first because initRootView and setupActionSheet look up their views in this
        // layout.
        setContentView(R.layout.service_ac_alert_controller);
        getWindow().setWindowAnimations(R.style.Service_AlertControllerAnimation);
        // The window fills the width and the screen height minus the status bar; for example a
        // 1920 px screen with a 72 px status bar gives a 1848 px tall window.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                AlertControllerUtils.getScreenHeight(activity)
                        - AlertControllerUtils.getStatusBarHeight(activity));

        setOnShowListener(this);
        // Non-cancelable until addAction receives a Cancel-style action, so until then back
        // presses and backdrop taps leave the sheet open.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        initRootView();

        setupActionSheet(charSequence, charSequence2);

        initAnimations();
    }

    private void initRootView() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "bf3276c0c79d4882079839159e533351", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "bf3276c0c79d4882079839159e533351", new Class[0], Void.TYPE);
            return;
        }
        rootLayout = (FrameLayout) findViewById(R.id.fl_alert_controller_root);
        rootLayout.setOnClickListener(this);
    }

    private void setupActionSheet(CharSequence charSequence, CharSequence charSequence2) {
        if (PatchProxy.isSupport(new Object[]{charSequence, charSequence2}, this, patchRedirect, false, "8072ea3bf47e6b99ffde42dd2ff882ea", 4611686018427387904L, new Class[]{CharSequence.class, CharSequence.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{charSequence, charSequence2}, this, patchRedirect, false, "8072ea3bf47e6b99ffde42dd2ff882ea", new Class[]{CharSequence.class, CharSequence.class}, Void.TYPE);
            return;
        }
        // The sheet is handed this dialog; the one-argument constructor passes null for both title
        // and message.
        actionSheet = (ActionSheetView) findViewById(R.id.actionSheetView);
        actionSheet.setAlertController(this);
        actionSheet.setTitleAndMessage(charSequence, charSequence2);
    }

    private void initAnimations() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "0953f7014f83a3b821fb7135106d3bb2", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "0953f7014f83a3b821fb7135106d3bb2", new Class[0], Void.TYPE);
            return;
        }
        sheetEnterAnim = AnimationUtils.loadAnimation(getContext(), R.anim.service_ac_action_sheet_enter);
        sheetExitAnim = AnimationUtils.loadAnimation(getContext(), R.anim.service_ac_action_sheet_exit);
        // When the sheet has finished sliding out, the real dismiss is posted to the sheet's
        // message queue instead of running inside the animation callback.
        sheetExitAnim.setAnimationListener(new AnimationListenerAdapter() {

            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onAnimationEnd(Animation animation) {
                if (PatchProxy.isSupport(new Object[]{animation}, this, patchRedirect, false, "6ba7ad44473f84385621dfc9f1a9121e", 4611686018427387904L, new Class[]{Animation.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{animation}, this, patchRedirect, false, "6ba7ad44473f84385621dfc9f1a9121e", new Class[]{Animation.class}, Void.TYPE);
                    return;
                }
                actionSheet.post(dismissRunnable);
            }
        });

        alphaEnterAnim = AnimationUtils.loadAnimation(getContext(), R.anim.service_ac_alpha_enter);
        alphaExitAnim = AnimationUtils.loadAnimation(getContext(), R.anim.service_ac_alpha_exit);
        // The sheet slide-out is started when the backdrop fade-out starts, not when it ends, so
        // both exit animations run together.
        alphaExitAnim.setAnimationListener(new AnimationListenerAdapter() {

            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onAnimationStart(Animation animation) {
                if (PatchProxy.isSupport(new Object[]{animation}, this, patchRedirect, false, "bfb816529936d0cca8f72f7f29e633b1", 4611686018427387904L, new Class[]{Animation.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{animation}, this, patchRedirect, false, "bfb816529936d0cca8f72f7f29e633b1", new Class[]{Animation.class}, Void.TYPE);
                    return;
                }
                actionSheet.startAnimation(sheetExitAnim);
            }
        });
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        if (PatchProxy.isSupport(new Object[]{dialogInterface}, this, patchRedirect, false, "ee6dcd5ba7f4e0ce29da663c125e1ca3", 4611686018427387904L, new Class[]{DialogInterface.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialogInterface}, this, patchRedirect, false, "ee6dcd5ba7f4e0ce29da663c125e1ca3", new Class[]{DialogInterface.class}, Void.TYPE);
            return;
        }
        // Enter animations run once per show; the flag stays false until startExitAnimation sets
        // it again.
        if (animateOnShow) {
            animateOnShow = false;
            rootLayout.startAnimation(alphaEnterAnim);
            // With no action added the sheet would be empty and, being non-cancelable, would give
            // the user no way to close it, so onShow throws instead.
            if (actionSheet.hasActions()) {
                actionSheet.prepareActions();
                actionSheet.startAnimation(sheetEnterAnim);
            } else {
                throw new RuntimeException("必须至少添加一个" + AlertActionView.class.getSimpleName());
            }
        }
    }

    @Override
    public void onClick(final View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, "fc91dc48ee54a2549562fe58bf269690", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, "fc91dc48ee54a2549562fe58bf269690", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Only taps on the backdrop root count; Dialog.onBackPressed cancels only when the dialog
        // is cancelable, which here means a Cancel action was added.
        if (view.getId() == R.id.fl_alert_controller_root) {
            onBackPressed();
        }
    }

    @Override
    public void cancel() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "86f2a73e5327a86890ae53171f81530c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "86f2a73e5327a86890ae53171f81530c", new Class[0], Void.TYPE);
            return;
        }
        // Dialog.cancel ends by calling dismiss, which here only starts the exit animation, so the
        // cancel action runs while the sheet is still animating out.
        super.cancel();
        if (cancelAction != null) {
            cancelAction.performAction();
        }
    }

    @Override
    public void dismiss() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "4466e59488b72da04f3bec17c3fa9030", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "4466e59488b72da04f3bec17c3fa9030", new Class[0], Void.TYPE);
            return;
        }
        // Only starts the exit animation; the window closes later through dismissRunnable.
        startExitAnimation();
    }

    private void startExitAnimation() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "59f2c5856311d4ed3d5611fcabe5e53b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "59f2c5856311d4ed3d5611fcabe5e53b", new Class[0], Void.TYPE);
            return;
        }
        // A dismiss before the first onShow, or a second dismiss during a running exit, finds the
        // flag true and does nothing.
        if (!animateOnShow) {
            animateOnShow = true;
            rootLayout.startAnimation(alphaExitAnim);
        }
    }

    // Really dismisses the dialog once the exit animation has finished
    private Runnable dismissRunnable;

    /**
     * Adds one action to the sheet and returns this dialog for chaining; a null action is ignored
     * and the dialog is returned unchanged.
     */
    public ActionSheetDialog addAction(AlertAction alertAction) {
        if (PatchProxy.isSupport(new Object[]{alertAction}, this, patchRedirect, false, "1b14c9dcfb133aa60b24849604c65d09", 4611686018427387904L, new Class[]{AlertAction.class}, ActionSheetDialog.class)) {
            return (ActionSheetDialog) PatchProxy.accessDispatch(new Object[]{alertAction}, this, patchRedirect, false, "1b14c9dcfb133aa60b24849604c65d09", new Class[]{AlertAction.class}, ActionSheetDialog.class);
        }
        if (alertAction == null) {
            return this;
        }
        // A non-zero title resource overrides any title already set on the action, resolved
        // through this dialog's context.
        if (alertAction.getTitleRes() != 0) {
            alertAction.setTitle(getContext().getString(alertAction.getTitleRes()));
        }
        actionSheet.addAction(alertAction);
        // A Cancel-style action lets back presses and backdrop taps cancel the dialog, and cancel
        // then runs it; a later Cancel-style action replaces an earlier one as cancelAction.
        if (alertAction.getStyle() == AlertAction.AlertActionStyle.Cancel) {
            setCancelable(true);
            setCanceledOnTouchOutside(true);
            cancelAction = alertAction;
        }

        return this;
    }
}
