/*
 * Provides one container for three interchangeable page states: an error page, a loading page and
 * an empty-data page. initViews inflates the three child views and registers each with the
 * StateView base class under its own key. The public setters then change the message text, the
 * action text and the action click listener of the empty view or the error view after
 * construction. Every method first asks PatchProxy whether a patch is installed in
 * changeQuickRedirect and, if so, hands its arguments to the patch and returns without running its
 * own body.
 */
package com.sankuai.erp.base.service.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.R;
import com.sankuai.erp.retail.member.ui.widget.StateView;

/**
 * 状态View，用于加载中、数据加载失败、空数据页面展示
 */
public class CommonStateView extends StateView {
    /**
     * Static patch hook shared by all instances; while it holds no patch, PatchProxy.isSupport
     * returns false and each method runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Inflated from the same layout as emptyView but as a separate instance, so text and listeners
     * set on one page never show on the other.
     */
    private View errorView;
    private View loadingView;
    private View emptyView;

    /**
     * All three constructors call super first and then initViews, so the child views exist before
     * any setter runs; if a patch takes over a constructor, initViews is skipped and the view
     * fields stay null.
     */
    public CommonStateView(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "9bf33255e557063dba3cd5f803b3953a", 6917529027641081856L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "9bf33255e557063dba3cd5f803b3953a", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        initViews(context);
    }

    public CommonStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "a1a9958be7f78f1a8b8010aaf29cf0d2", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "a1a9958be7f78f1a8b8010aaf29cf0d2", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
            return;
        }
        initViews(context);
    }

    public CommonStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "bc278000b763c153289bd4b16e8c5a99", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "bc278000b763c153289bd4b16e8c5a99", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        initViews(context);
    }

    /**
     * Views are inflated with a null parent and so stay unattached until addStateView takes them;
     * keys 1, 2 and 3 keep the error, loading and empty pages apart.
     */
    private void initViews(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "a2764fc77ce6080a8bc5d5e23d5b1dd6", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "a2764fc77ce6080a8bc5d5e23d5b1dd6", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        errorView = View.inflate(context, R.layout.service_view_state_empty, null);// 错误页复用空数据页的布局
        // Error page is registered before the loading and empty pages; the existing comment
        // explains why it uses the empty layout.
        addStateView(1, errorView);
        loadingView = View.inflate(context, R.layout.service_view_state_loading, null);
        addStateView(2, loadingView);
        emptyView = View.inflate(context, R.layout.service_view_state_empty, null);
        addStateView(3, emptyView);
    }

    /**
     * Resolves the resource through the view's context and delegates to the CharSequence overload;
     * an id that is not a string resource makes getString throw.
     */
    public void setEmptyText(int stringResId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(stringResId)}, this, changeQuickRedirect, false, "98c4621a4bacc1d61d851bf67c8f0c04", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(stringResId)}, this, changeQuickRedirect, false, "98c4621a4bacc1d61d851bf67c8f0c04", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        setEmptyText(getContext().getString(stringResId));
    }

    /**
     * Looks up tv_msg inside the empty page on every call. Null or "" clears and hides it with
     * GONE, so it takes no space; for example "No data" is set and made VISIBLE, while null leaves
     * an empty, hidden label.
     */
    public void setEmptyText(CharSequence text) {
        if (PatchProxy.isSupport(new Object[]{text}, this, changeQuickRedirect, false, "5ff12d7907c06388baef744bfdc6c4db", 4611686018427387904L, new Class[]{CharSequence.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{text}, this, changeQuickRedirect, false, "5ff12d7907c06388baef744bfdc6c4db", new Class[]{CharSequence.class}, Void.TYPE);
            return;
        }
        TextView tv = (TextView) emptyView.findViewById(R.id.tv_msg);
        if (TextUtils.isEmpty(text)) {
            // Clears the old text so a hidden label holds no stale message.
            tv.setText("");
            tv.setVisibility(View.GONE);
        } else {
            tv.setText(text);
            tv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same resource lookup as setEmptyText, applied to the action label.
     */
    public void setEmptyActionText(int stringResId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(stringResId)}, this, changeQuickRedirect, false, "ebd4b56216ec73413e56b185e52ba544", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(stringResId)}, this, changeQuickRedirect, false, "ebd4b56216ec73413e56b185e52ba544", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        setEmptyActionText(getContext().getString(stringResId));
    }

    /**
     * Same show-or-hide rule as setEmptyText, but on tv_action, so empty text also removes the
     * clickable action from the empty page.
     */
    public void setEmptyActionText(CharSequence text) {
        if (PatchProxy.isSupport(new Object[]{text}, this, changeQuickRedirect, false, "e6ed028c701f88a8ae848d585596880f", 4611686018427387904L, new Class[]{CharSequence.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{text}, this, changeQuickRedirect, false, "e6ed028c701f88a8ae848d585596880f", new Class[]{CharSequence.class}, Void.TYPE);
            return;
        }
        TextView tv = (TextView) emptyView.findViewById(R.id.tv_action);
        if (TextUtils.isEmpty(text)) {
            tv.setText("");
            tv.setVisibility(View.GONE);
        } else {
            tv.setText(text);
            tv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets the listener on the empty page's tv_action without changing its visibility; while that
     * label is GONE it gets no clicks, so the listener fires only after action text has been set.
     */
    public void setEmptyAction(View.OnClickListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false, "373504ae4df4d26c5b4a307f7d28e5f9", 4611686018427387904L, new Class[]{View.OnClickListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false, "373504ae4df4d26c5b4a307f7d28e5f9", new Class[]{View.OnClickListener.class}, Void.TYPE);
            return;
        }
        emptyView.findViewById(R.id.tv_action).setOnClickListener(listener);
    }

    /**
     * Resolves the string and delegates to the CharSequence overload for the error page.
     */
    public void setErrorText(int stringResId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(stringResId)}, this, changeQuickRedirect, false, "c05bbf64bcc177352be810eb7034b618", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(stringResId)}, this, changeQuickRedirect, false, "c05bbf64bcc177352be810eb7034b618", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        setErrorText(getContext().getString(stringResId));
    }

    /**
     * Same rule as setEmptyText, applied to tv_msg in errorView.
     */
    public void setErrorText(CharSequence text) {
        if (PatchProxy.isSupport(new Object[]{text}, this, changeQuickRedirect, false, "9b598ff77416b5781ddca02a4a8ebf82", 4611686018427387904L, new Class[]{CharSequence.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{text}, this, changeQuickRedirect, false, "9b598ff77416b5781ddca02a4a8ebf82", new Class[]{CharSequence.class}, Void.TYPE);
            return;
        }
        TextView tv = (TextView) errorView.findViewById(R.id.tv_msg);
        if (TextUtils.isEmpty(text)) {
            tv.setText("");
            tv.setVisibility(View.GONE);
        } else {
            tv.setText(text);
            tv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Resolves the string and delegates to the CharSequence overload for the error action.
     */
    public void setErrorActionText(int stringResId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(stringResId)}, this, changeQuickRedirect, false, "c88addf7a9ffef6e7964527687481ef0", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(stringResId)}, this, changeQuickRedirect, false, "c88addf7a9ffef6e7964527687481ef0", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        setErrorActionText(getContext().getString(stringResId));
    }

    /**
     * Null or empty text hides the error page's tv_action, so it can no longer be tapped.
     */
    public void setErrorActionText(CharSequence text) {
        if (PatchProxy.isSupport(new Object[]{text}, this, changeQuickRedirect, false, "507457fefbef90b692e6d6c8ca7f3ae8", 4611686018427387904L, new Class[]{CharSequence.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{text}, this, changeQuickRedirect, false, "507457fefbef90b692e6d6c8ca7f3ae8", new Class[]{CharSequence.class}, Void.TYPE);
            return;
        }
        TextView tv = (TextView) errorView.findViewById(R.id.tv_action);
        if (TextUtils.isEmpty(text)) {
            tv.setText("");
            tv.setVisibility(View.GONE);
        } else {
            tv.setText(text);
            tv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets the listener on the error page only; like setEmptyAction, it leaves visibility to
     * setErrorActionText.
     */
    public void setErrorAction(View.OnClickListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false, "3dea13317aa8a75f04f53c8b876c8fde", 4611686018427387904L, new Class[]{View.OnClickListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false, "3dea13317aa8a75f04f53c8b876c8fde", new Class[]{View.OnClickListener.class}, Void.TYPE);
            return;
        }
        errorView.findViewById(R.id.tv_action).setOnClickListener(listener);
    }
}
