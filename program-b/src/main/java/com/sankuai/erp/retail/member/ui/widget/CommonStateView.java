/*
 * Extends StateView with inflated views for the error, loading and empty states, plus setters for
 * their message text, action text and click handlers. Each constructor runs init, which registers
 * each view under its state id with addStateView. The setters then look inside mEmptyView or
 * mErrorView, so they depend on init having run. Text setters that take an int resolve a string
 * resource and forward to the CharSequence version, which either shows the text or hides its
 * TextView.
 */
package com.sankuai.erp.retail.member.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.member.R;

public class CommonStateView extends StateView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * These are the state ids passed to addStateView. init gives views to only ERROR (1), LOADING
     * (2) and EMPTY (3); STATE_CONTENT (0) gets no view here.
     */
    public static final int STATE_EMPTY = 3;
    public static final int STATE_ERROR = 1;
    public static final int STATE_CONTENT = 0;
    public static final int STATE_LOADING = 2;

    /**
     * These references are kept so the setters can find tv_msg and tv_action inside each state
     * view after inflation.
     */
    private View mErrorView;
    private View mLoadingView;
    private View mEmptyView;

    /**
     * Each constructor calls super before init, so StateView is built before addStateView runs;
     * init is skipped when PatchProxy dispatches the call instead.
     */
    public CommonStateView(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "af28f7c2f44e381f7e768e3dc331f156", 6917529027641081856L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "af28f7c2f44e381f7e768e3dc331f156", new Class[]{Context.class}, Void.TYPE);
        } else {
            init(context);
        }
    }

    public CommonStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "c16291402cdf8ab8f19a480574d5f86e", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "c16291402cdf8ab8f19a480574d5f86e", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        } else {
            init(context);
        }
    }

    public CommonStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "c7fb07a88067df7c2dc813e08a05db59", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "c7fb07a88067df7c2dc813e08a05db59", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        } else {
            init(context);
        }
    }

    private void init(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "22e8f981846b8e942509c393f26a2602", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "22e8f981846b8e942509c393f26a2602", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        // The error and empty views are two separate inflations of the same layout. Each has its
        // own tv_msg and tv_action, so setting text on one leaves the other untouched.
        mErrorView = View.inflate(context, R.layout.member_view_state_empty, null);
        addStateView(STATE_ERROR, mErrorView);

        // Passing null as the parent returns the layout root unattached, so it can be handed to
        // addStateView.
        mLoadingView = View.inflate(context, R.layout.member_view_state_loading, null);
        addStateView(STATE_LOADING, mLoadingView);

        mEmptyView = View.inflate(context, R.layout.member_view_state_empty, null);
        addStateView(STATE_EMPTY, mEmptyView);
    }

    public void setEmptyText(int msg) {
        if (PatchProxy.isSupport(new Object[]{new Integer(msg)}, this, changeQuickRedirect, false, "5b70056590fe7d5eb187e69f46ab46b6", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(msg)}, this, changeQuickRedirect, false, "5b70056590fe7d5eb187e69f46ab46b6", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // Resolves the string resource id, which throws Resources.NotFoundException for an unknown
        // id, and forwards the text to the CharSequence overload.
        setEmptyText(getContext().getString(msg));
    }

    public void setEmptyText(CharSequence msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, "1d6c9e0d2e7df2df53f28428cd7b6756", 4611686018427387904L, new Class[]{CharSequence.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, "1d6c9e0d2e7df2df53f28428cd7b6756", new Class[]{CharSequence.class}, Void.TYPE);
            return;
        }
        TextView textView = (TextView) mEmptyView.findViewById(R.id.tv_msg);
        // Null and "" both count as empty: the text is cleared and the view set to GONE so it
        // takes no space. For example, setEmptyText(null) hides tv_msg, and a later
        // setEmptyText("No members") shows it again.
        if (TextUtils.isEmpty(msg)) {
            textView.setText("");
            textView.setVisibility(View.GONE);
        } else {
            textView.setText(msg);
            textView.setVisibility(View.VISIBLE);
        }
    }

    public void setEmptyActionText(int action) {
        if (PatchProxy.isSupport(new Object[]{new Integer(action)}, this, changeQuickRedirect, false, "4f284cf6bb7c591651bdd4f5ab331bb4", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(action)}, this, changeQuickRedirect, false, "4f284cf6bb7c591651bdd4f5ab331bb4", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // Same resource lookup as setEmptyText(int), forwarding to the CharSequence form.
        setEmptyActionText(getContext().getString(action));
    }

    public void setEmptyActionText(CharSequence action) {
        if (PatchProxy.isSupport(new Object[]{action}, this, changeQuickRedirect, false, "be78e83eb969481a1569411ffed5cdca", 4611686018427387904L, new Class[]{CharSequence.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{action}, this, changeQuickRedirect, false, "be78e83eb969481a1569411ffed5cdca", new Class[]{CharSequence.class}, Void.TYPE);
            return;
        }
        TextView textView = (TextView) mEmptyView.findViewById(R.id.tv_action);
        // Same show-or-hide rule as the message, applied to the empty view's action label.
        if (TextUtils.isEmpty(action)) {
            textView.setText("");
            textView.setVisibility(View.GONE);
        } else {
            textView.setText(action);
            textView.setVisibility(View.VISIBLE);
        }
    }

    public void setEmptyAction(View.OnClickListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false, "389f717d2f46be2316e9e659afec7445", 4611686018427387904L, new Class[]{View.OnClickListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false, "389f717d2f46be2316e9e659afec7445", new Class[]{View.OnClickListener.class}, Void.TYPE);
            return;
        }
        // The listener is set on tv_action even while that label is GONE, but it only gets clicks
        // once a non-empty setEmptyActionText makes the label visible; passing null clears an
        // earlier listener.
        mEmptyView.findViewById(R.id.tv_action).setOnClickListener(listener);
    }

    public void setErrorText(int error) {
        if (PatchProxy.isSupport(new Object[]{new Integer(error)}, this, changeQuickRedirect, false, "3a1bc955f53aa8ae9490a28457166b14", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(error)}, this, changeQuickRedirect, false, "3a1bc955f53aa8ae9490a28457166b14", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // Resolves the resource id and forwards to the CharSequence form, like the other int
        // setters.
        setErrorText(getContext().getString(error));
    }

    public void setErrorText(CharSequence error) {
        if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "9370c85546d5372cf9f28781873692c2", 4611686018427387904L, new Class[]{CharSequence.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "9370c85546d5372cf9f28781873692c2", new Class[]{CharSequence.class}, Void.TYPE);
            return;
        }
        // Looks up tv_msg in mErrorView, not mEmptyView, so the error and empty messages stay
        // independent even though both views come from one layout.
        TextView textView = (TextView) mErrorView.findViewById(R.id.tv_msg);
        if (TextUtils.isEmpty(error)) {
            textView.setText("");
            textView.setVisibility(View.GONE);
        } else {
            textView.setText(error);
            textView.setVisibility(View.VISIBLE);
        }
    }

    public void setErrorActionText(int action) {
        if (PatchProxy.isSupport(new Object[]{new Integer(action)}, this, changeQuickRedirect, false, "7218800777d9bcab5e41646d8c93d8ca", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(action)}, this, changeQuickRedirect, false, "7218800777d9bcab5e41646d8c93d8ca", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // Resolves the resource id and forwards to the CharSequence form.
        setErrorActionText(getContext().getString(action));
    }

    public void setErrorActionText(CharSequence action) {
        if (PatchProxy.isSupport(new Object[]{action}, this, changeQuickRedirect, false, "2ea4a4ae48ee9bf733adf032bd451450", 4611686018427387904L, new Class[]{CharSequence.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{action}, this, changeQuickRedirect, false, "2ea4a4ae48ee9bf733adf032bd451450", new Class[]{CharSequence.class}, Void.TYPE);
            return;
        }
        TextView textView = (TextView) mErrorView.findViewById(R.id.tv_action);
        // An empty or null label hides the error action; any other text is shown.
        if (TextUtils.isEmpty(action)) {
            textView.setText("");
            textView.setVisibility(View.GONE);
        } else {
            textView.setText(action);
            textView.setVisibility(View.VISIBLE);
        }
    }

    public void setErrorAction(View.OnClickListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false, "a988fa96dd6769abf08bbbfb20e9a74c", 4611686018427387904L, new Class[]{View.OnClickListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false, "a988fa96dd6769abf08bbbfb20e9a74c", new Class[]{View.OnClickListener.class}, Void.TYPE);
            return;
        }
        // The handler goes on the error view's action label, which is clickable only while
        // visible, that is, after a non-empty setErrorActionText.
        mErrorView.findViewById(R.id.tv_action).setOnClickListener(listener);
    }
}
