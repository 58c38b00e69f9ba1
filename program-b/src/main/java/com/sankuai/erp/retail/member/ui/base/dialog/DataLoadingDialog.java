/*
 * Shows a modal loading indicator: a progress view played with an animation from resources, plus
 * an optional title line the caller controls. Cancel settings and title text may be set before the
 * dialog is created; they are kept in fields and applied in onCreate once the layout and views
 * exist. onCreate loads the animation and onStart plays it, so each start of the dialog plays it
 * again. Each method first lets PatchProxy hand the call to changeQuickRedirect, in which case its
 * own body is skipped.
 */
package com.sankuai.erp.retail.member.ui.base.dialog;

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

/**
 * 数据加载进度条
 */
public class DataLoadingDialog extends BaseDialog {

    /**
     * Static, so every instance's PatchProxy.isSupport checks consult the same redirect.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Animation animation;
    /**
     * Both flags mirror the last values passed to the overridden setters and start false, so a
     * dialog whose setters were never called is neither cancelable nor closed by an outside touch.
     */
    private boolean cancelAble;
    private boolean canceledOnTouchOutside;
    private LinearLayout contentView;
    private TextView titleView;
    /**
     * Holds the title because setLoadingText may run before onCreate has found the views.
     */
    private String mPendingLoadingText;


    public DataLoadingDialog(Context context, int theme) {
        super(context, theme);
        if (PatchProxy.isSupport(new Object[]{context, theme}, this, changeQuickRedirect, false, "02f155b73f298468606c38578fb51f20", 6917529027641081856L, new Class[]{Context.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, theme}, this, changeQuickRedirect, false, "02f155b73f298468606c38578fb51f20", new Class[]{Context.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        this.mPendingLoadingText = "";
    }

    /**
     * By Java's rules the chained constructor, including its own PatchProxy check and field setup,
     * has finished before this check runs.
     */
    public DataLoadingDialog(Context context) {
        this(context, R.style.Member_Loading_Dialog);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "15d68e3ef67c45b410ca967448bc48ad", 6917529027641081856L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "15d68e3ef67c45b410ca967448bc48ad", new Class[]{Context.class}, Void.TYPE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "8b3693d81a44bf93cf8d8c085e36387a", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "8b3693d81a44bf93cf8d8c085e36387a", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.member_dialog_loading);
        // These go through the overrides below, so values recorded before creation are reapplied
        // after setContentView.
        setCancelable(this.cancelAble);
        setCanceledOnTouchOutside(this.canceledOnTouchOutside);
        // Views are looked up only here; until then both are null and updateTitleView changes
        // nothing on screen.
        this.contentView = (LinearLayout) findViewById(R.id.content);
        this.titleView = (TextView) findViewById(R.id.loading_title);
        // Shows any text that setLoadingText stored before the views existed.
        updateTitleView();
        // Loaded once here and reused on each onStart; LinearInterpolator keeps the rate even
        // across the whole run.
        this.animation = AnimationUtils.loadAnimation(getContext(), R.anim.member_progress);
        this.animation.setInterpolator(new LinearInterpolator());
        this.animation.setRepeatMode(1);
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "adaa3d83099cdbe38b652470bf51e294", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "adaa3d83099cdbe38b652470bf51e294", new Class[0], Void.TYPE);
            return;
        }
        super.onStart();
        // Depends on onCreate having run first, since the animation is loaded there.
        findViewById(R.id.progress).startAnimation(this.animation);
    }

    @Override
    public void setCancelable(boolean flag) {
        if (PatchProxy.isSupport(new Object[]{new Byte(flag ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "272383631ec481e0f26eff29521f959f", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(flag ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "272383631ec481e0f26eff29521f959f", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        super.setCancelable(flag);
        // Recorded after the platform call so onCreate can apply the same value again.
        this.cancelAble = flag;
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        if (PatchProxy.isSupport(new Object[]{new Byte(cancel ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "8a8cd626dae6d9a0158b66a37472cee7", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(cancel ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "8a8cd626dae6d9a0158b66a37472cee7", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        super.setCanceledOnTouchOutside(cancel);
        this.canceledOnTouchOutside = cancel;
    }

    /**
     * May be called before or after onCreate. For example, setLoadingText("Saving") before show()
     * only stores the text; onCreate's call to updateTitleView then makes the title visible with
     * it.
     */
    public void setLoadingText(String loadingText) {
        if (PatchProxy.isSupport(new Object[]{loadingText}, this, changeQuickRedirect, false, "32ad0a4cee131a7fb871cfad41e78e82", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{loadingText}, this, changeQuickRedirect, false, "32ad0a4cee131a7fb871cfad41e78e82", new Class[]{String.class}, Void.TYPE);
            return;
        }
        this.mPendingLoadingText = loadingText;
        updateTitleView();
    }

    private void updateTitleView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5a20de595af325c08996b78fa0649f04", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5a20de595af325c08996b78fa0649f04", new Class[0], Void.TYPE);
        } else if (this.contentView == null || this.titleView == null) {
        } else {
            // Null or empty text hides the title and lets the content shrink to
            // zero minimum width. Otherwise the title is shown.
            if (TextUtils.isEmpty(this.mPendingLoadingText)) {
                this.titleView.setVisibility(View.GONE);
                this.contentView.setMinimumWidth(0);
                return;
            }
            // Set back explicitly because an earlier empty text may have hidden the title.
            this.titleView.setVisibility(View.VISIBLE);
            this.titleView.setText(this.mPendingLoadingText);
        }
    }
}
