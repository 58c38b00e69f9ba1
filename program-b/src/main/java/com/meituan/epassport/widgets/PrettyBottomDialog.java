/*
 * Shows a bottom-anchored sheet with three text rows: two start account-recovery flows and one
 * cancels. onCreate inflates the layout, binds the rows and their click handlers, then stretches
 * the window across the screen width at the bottom. Each recovery handler resolves the hosting
 * FragmentActivity from the clicked view, calls the SDK flow, notifies the plugin delegate, and
 * only then dismisses. showIfHidden and dismissIfShowing check the current state first, so calling
 * them again has no effect.
 */
package com.meituan.epassport.widgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.meituan.epassport.EPassportSDK;
import com.meituan.epassport.R;
import com.meituan.epassport.core.view.ViewActivityResolver;
import com.meituan.epassport.plugins.callbacks.PluginCallbacks;

public class PrettyBottomDialog extends Dialog {
    public PrettyBottomDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.pretty_bottom_dialog, null);
        setContentView(inflate);

        bindViews(inflate);

        applyWindowLayout();
    }

    /**
     * Assigned only in bindViews during onCreate, so they stay null until the dialog is first
     * created.
     */
    private TextView forgetAccountView;
    private TextView forgetPasswordView;
    private TextView cancelView;

    private void bindViews(View view) {
        forgetAccountView = (TextView) view.findViewById(R.id.pretty_forget_account);
        forgetPasswordView = (TextView) view.findViewById(R.id.pretty_forget_password);
        cancelView = (TextView) view.findViewById(R.id.pretty_cancel);

        setListeners();
    }

    private void setListeners() {
        forgetAccountView.setOnClickListener(v -> onForgetAccountClick(v));
        forgetPasswordView.setOnClickListener(v -> onForgetPasswordClick(v));
        cancelView.setOnClickListener(v -> onCancelClick(v));
    }

    final void onForgetAccountClick(View v) {
        // If no FragmentActivity can be resolved from the view, the click is ignored and the
        // dialog stays open; neither the SDK nor the plugin delegate is called.
        FragmentActivity activity = ViewActivityResolver.fromView(v);
        if (activity == null) {
            return;
        }
        EPassportSDK.getInstance().v2ForgetAccount(activity);
        PluginCallbacks.getInstance().getDelegate().onForgetAccount(activity);
        dismissIfShowing();
    }

    final void onForgetPasswordClick(View v) {
        FragmentActivity activity = ViewActivityResolver.fromView(v);
        if (activity == null) {
            return;
        }
        // Same sequence as onForgetAccountClick, but with the v2ForgetAccountAndPassword entry
        // point and its matching delegate callback.
        EPassportSDK.getInstance().v2ForgetAccountAndPassword(activity);
        PluginCallbacks.getInstance().getDelegate().onForgetAccountAndPassword(activity);
        dismissIfShowing();
    }

    final void onCancelClick(View v) {
        dismissIfShowing();
    }


    private void applyWindowLayout() {
        Window window = getWindow();
        // getWindow can return null, in which case the default dialog placement is kept.
        if (window == null) {
            return;
        }
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    public void showIfHidden() {
        if (!isShowing()) {
            show();
        }
    }

    public void dismissIfShowing() {
        if (isShowing()) {
            dismiss();
        }
    }
}
