/*
 * Shows a loading box with a spinning progress view and an optional message, built on
 * KeyAwareDialog so scanner and key handling still apply while it is up. The cancel flags and the
 * message can be set before the dialog is created. The overridden setters record the flags so
 * onCreate can restore them after the base onCreate resets them, and setMessage stores the text
 * until the views exist. onCreate inflates the layout and loads the animation, and onStart starts
 * it each time the box is shown.
 */
package com.sankuai.erp.base.service.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.R;

/**
 * 加载进度弹框
 */
public class LoadingDialog extends KeyAwareDialog {
	public static ChangeQuickRedirect changeQuickRedirect;

	private LinearLayout contentLayout;
	private TextView titleView;
	/**
	 * Empty hides the title view; it starts empty, so a box with no message shows only the
	 * progress view.
	 */
	private String message;
	private Animation progressAnimation;
	/**
	 * These hold the last values passed to the overridden setters, so onCreate can put them back
	 * after the base onCreate overwrites them.
	 */
	private boolean cancelable;
	private boolean canceledOnTouchOutside;

	/**
	 * Uses the Loading_Dialog theme instead of the base transparent one.
	 */
	public LoadingDialog(Context context) {
		this(context, R.style.Loading_Dialog);
		if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "1dd205fb4a8bc1746dc5c6531e882cec", 6917529027641081856L, new Class[]{Context.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "1dd205fb4a8bc1746dc5c6531e882cec", new Class[]{Context.class}, Void.TYPE);
			return;
		}
	}

	public LoadingDialog(Context context, int themeResId) {
		super(context, themeResId);
		if (PatchProxy.isSupport(new Object[]{context, new Integer(themeResId)}, this, changeQuickRedirect, false, "fcc926a0b05fed706514a947afa1caac", 6917529027641081856L, new Class[]{Context.class, Integer.TYPE}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{context, new Integer(themeResId)}, this, changeQuickRedirect, false, "fcc926a0b05fed706514a947afa1caac", new Class[]{Context.class, Integer.TYPE}, Void.TYPE);
			return;
		}
		message = "";
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "41bb0fc0c756f516ae4bd69b60661dd0", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "41bb0fc0c756f516ae4bd69b60661dd0", new Class[]{Bundle.class}, Void.TYPE);
			return;
		}
		// super.onCreate resets both flags through the overridden setters, so keep the configured values
		boolean configuredCancelable = cancelable;
		boolean configuredOnTouchOutside = canceledOnTouchOutside;
		// Example: showMessageDialog with cancelable false sets both flags to false before show.
		// The base onCreate then calls setCanceledOnTouchOutside(false) and setCancelable(true),
		// so without the saved copies the box would close on Back.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.service_dialog_loading);
		setCancelable(configuredCancelable);
		setCanceledOnTouchOutside(configuredOnTouchOutside);
		contentLayout = (LinearLayout) findViewById(R.id.content);
		titleView = (TextView) findViewById(R.id.loading_title);
		// Applies any message set before creation, when refreshTitle could not reach the views
		// yet.
		refreshTitle();
		// Loaded here and started in onStart, which runs after onCreate, so the animation already
		// exists when it is started.
		progressAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.service_progress);
		progressAnimation.setInterpolator(new LinearInterpolator());
		progressAnimation.setRepeatMode(Animation.RESTART);
	}

	@Override
	public void onStart() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "05a8a585a9490a5653700e5129a7ff58", 4611686018427387904L, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "05a8a585a9490a5653700e5129a7ff58", new Class[0], Void.TYPE);
			return;
		}
		super.onStart();

		// Started on every onStart, so reshowing the same instance spins the progress view again.
		findViewById(R.id.progress).startAnimation(progressAnimation);
	}

	@Override
	public void setCancelable(boolean cancelable) {
		if (PatchProxy.isSupport(new Object[]{new Byte(cancelable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "534ab12c6b78170076a783fefcedbbc3", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{new Byte(cancelable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "534ab12c6b78170076a783fefcedbbc3", new Class[]{Boolean.TYPE}, Void.TYPE);
			return;
		}
		super.setCancelable(cancelable);
		this.cancelable = cancelable;
	}

	@Override
	public void setCanceledOnTouchOutside(boolean cancel) {
		if (PatchProxy.isSupport(new Object[]{new Byte(cancel ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "b9cf93775c11a2f7e2d7e3c76379827c", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{new Byte(cancel ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "b9cf93775c11a2f7e2d7e3c76379827c", new Class[]{Boolean.TYPE}, Void.TYPE);
			return;
		}
		super.setCanceledOnTouchOutside(cancel);
		this.canceledOnTouchOutside = cancel;
	}

	/**
	 * Before onCreate the views are null and refreshTitle does nothing; the stored text appears
	 * once onCreate calls refreshTitle.
	 */
	public void setMessage(String message) {
		if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, "d545e9931e0b6522c2fb7ee2dc30708d", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false, "d545e9931e0b6522c2fb7ee2dc30708d", new Class[]{String.class}, Void.TYPE);
			return;
		}
		this.message = message;
		refreshTitle();
	}

	private void refreshTitle() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "901dfc905a9f864d170a170ee47bca13", 4611686018427387904L, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "901dfc905a9f864d170a170ee47bca13", new Class[0], Void.TYPE);
			return;
		}
		if (contentLayout != null && titleView != null) {
			// A null or empty message hides the title and sets the content's minimum width to 0,
			// so the box can shrink to the progress view; a non-empty message makes the title
			// visible with that text.
			if (TextUtils.isEmpty(message)) {
				titleView.setVisibility(View.GONE);
				contentLayout.setMinimumWidth(0);
			} else {
				titleView.setVisibility(View.VISIBLE);
				titleView.setText(message);
			}
		}
	}
}
