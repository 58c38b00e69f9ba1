/*
 * Shows a spinning progress indicator with an optional caption while member data loads.
 * setLoadingText keeps its text in mPendingLoadingText and applies it through updateTitleView.
 * updateTitleView does nothing until onCreate has bound the views, so text set before the first
 * show is applied during onCreate. The rotation is started from both onCreate and show(), so every
 * show restarts it, even when onCreate does not run again. An empty caption hides the title and
 * drops the minimum width, while a non-empty one shows it with a fixed minimum width.
 */
package com.sankuai.erp.retail.member.ui.dialog;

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
import com.sankuai.erp.retail.member.R;
import com.sankuai.erp.retail.member.ui.base.dialog.BaseDialog;

/**
 * @Description 会员sdk 数据加载弹窗
 */

public class MemberDataLoadingDialog extends BaseDialog {

    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView titleView;
    private LinearLayout contentView;
    /**
     * This holds the latest caption requested and keeps it until the views exist. Empty or null
     * means no caption.
     */
    private String mPendingLoadingText;

    public MemberDataLoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
        if (PatchProxy.isSupport(new Object[]{context, new Integer(themeResId)}, this, changeQuickRedirect, false, "8ed16120e3ba242e9726ec34fd6e573f", 6917529027641081856L, new Class[]{Context.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(themeResId)}, this, changeQuickRedirect, false, "8ed16120e3ba242e9726ec34fd6e573f", new Class[]{Context.class, Integer.TYPE}, Void.TYPE);
            // When dispatched to a patch, returning skips the empty-string default and leaves the
            // pending text null; updateTitleView treats null like empty.
            return;
        }
        mPendingLoadingText = "";
    }

    /**
     * Uses the transparent dialog style. The two-argument constructor has already run its own
     * initialisation before this check.
     */
    public MemberDataLoadingDialog(Context context) {
        this(context, R.style.Member_TransparentDialog);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "88c9f9cd4ab01a9ecda2c6baf63be68b", 6917529027641081856L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "88c9f9cd4ab01a9ecda2c6baf63be68b", new Class[]{Context.class}, Void.TYPE);
            return;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "23b1facde47f95942bbee352f131bf25", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "23b1facde47f95942bbee352f131bf25", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.member_dialog_loading);
        // The back key and outside touches can both dismiss the dialog before the loading work
        // finishes.
        setCancelable(true);
        setCanceledOnTouchOutside(true);//可以点击dialog外部取消弹窗
        contentView = (LinearLayout) findViewById(R.id.content);
        titleView = (TextView) findViewById(R.id.loading_title);
        // Applies any caption that setLoadingText stored before the views existed.
        updateTitleView();
        startAnim();
    }

    private void startAnim() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "76d01c9e171865a7e8e00ea54b254b22", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "76d01c9e171865a7e8e00ea54b254b22", new Class[0], Void.TYPE);
            return;
        }
        // A fresh Animation is loaded on each call and replaces whatever the progress view was
        // running. Linear interpolation keeps the rotation speed even, and RESTART makes each
        // repeat begin from the start.
        Animation rotateAnim = AnimationUtils.loadAnimation(getContext(), R.anim.member_progress);
        LinearInterpolator interpolator = new LinearInterpolator();
        rotateAnim.setInterpolator(interpolator);
        rotateAnim.setRepeatMode(Animation.RESTART);
        // Both callers run after the layout has been set, so the progress view can be found.
        findViewById(R.id.progress).startAnimation(rotateAnim);
    }

    public void setLoadingText(String loadingText) {
        if (PatchProxy.isSupport(new Object[]{loadingText}, this, changeQuickRedirect, false, "02d5d9351dabebf8c462066c1a625744", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{loadingText}, this, changeQuickRedirect, false, "02d5d9351dabebf8c462066c1a625744", new Class[]{String.class}, Void.TYPE);
            return;
        }
        // The text is stored first, so if the views are not bound yet, onCreate can apply it
        // later. After creation, the title updates at once.
        mPendingLoadingText = loadingText;
        updateTitleView();
    }

    @Override
    public void show() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4898429bdf51caad855db267a38898f9", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4898429bdf51caad855db267a38898f9", new Class[0], Void.TYPE);
            return;
        }
        super.show();
        // On the first show, onCreate already started the animation inside super.show(), so this
        // starts it again. On later shows onCreate does not run, and this is the only start.
        startAnim();
    }

    private void updateTitleView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "33aa810c88506cfb3dcbb201ff56b9eb", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "33aa810c88506cfb3dcbb201ff56b9eb", new Class[0], Void.TYPE);
            return;
        }
        // The views are null until onCreate. Returning here leaves the text pending.
        if (contentView == null || titleView == null) {
            return;
        }
        if (TextUtils.isEmpty(mPendingLoadingText)) {
            titleView.setVisibility(View.GONE);
            // A minimum width of 0 lets the dialog shrink to the spinner alone. The caption branch
            // sets the dp_150 minimum so the text has room.
            contentView.setMinimumWidth(0);
        } else {
            contentView.setMinimumWidth(getContext().getResources().getDimensionPixelSize(R.dimen.dp_150));
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(mPendingLoadingText);
        }
    }
}
