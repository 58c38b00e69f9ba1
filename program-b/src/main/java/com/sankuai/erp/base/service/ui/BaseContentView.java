/*
 * Builds a vertical page frame from one layout resource: a title bar inflated on demand, a content
 * container that callers fill, and a state view created on demand that can be moved between
 * containers. The constructor reads a StatePageConfig and applies title visibility, title text and
 * initial state through the same public setters callers use. Title bar clicks and empty or error
 * clicks go through fixed inner listeners to replaceable delegate fields. State changes and
 * progress dialog calls go through AppUtils.runOnUiThread, and release sets a flag that stops
 * later dialog shows.
 */
package com.sankuai.erp.base.service.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.ViewStubCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.service.R;
import com.sankuai.erp.base.service.ui.dialog.LoadingDialog;
import com.sankuai.erp.base.service.ui.widget.CommonStateView;
import com.sankuai.erp.base.service.ui.widget.titlebar.MTTitleBar;

/**
 * Page frame of BaseActivity and BaseFragment: an optional title bar, the content area, and a
 * state view (content 0, error 1, loading 2, empty 3) over the content, plus a progress dialog.
 */
public class BaseContentView extends LinearLayout {

    /**
     * Never null after construction. Read once for the state view's texts and on every setState
     * call for its enabled flag.
     */
    private StatePageConfig mParams;

    private MTTitleBar mTitleBar;
    private MTTitleBar.TitleBarListener mDelegate;

    private ViewGroup mDefaultStateViewContainer;
    /**
     * Null until setStateViewContainer runs. initStateView passes it back in, so a container
     * chosen before the state view exists is used when the view is created.
     */
    private ViewGroup mStateViewContainer;
    private CommonStateView mStateView;
    private OnClickListener mEmptyAction;
    private OnClickListener mErrorAction;

    private FrameLayout mContentContainer;

    /**
     * Set only by release and never cleared, so a released frame refuses every later
     * showProgressDialog call.
     */
    private boolean mDestroyed;

    private LoadingDialog mProgressDialog;

    public BaseContentView(Context context, StatePageConfig params) {
        super(context);
        mParams = params == null ? new StatePageConfig() : params;
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        // Inflating with this as root attaches the layout's children directly to this
        // LinearLayout. The two lookups below depend on ids in that layout.
        inflate(context, R.layout.service_layout_base_content, this);
        mDefaultStateViewContainer = findViewById(R.id.common_state_view_container);
        mContentContainer = findViewById(R.id.common_content_container);
        // Runs before setTitle. With visible false the stub stays uninflated, but a non-null title
        // then inflates it through getTitleBar, and it stays hidden.
        setTitleBarVisibility(mParams.visible);
        if (mParams.title != null) {
            setTitle(mParams.title);
        }
        // When the configured type is 0 and no state view exists, setState returns early, so no
        // state view is built until a non-content state is requested.
        setState(mParams.type);
    }

    /**
     * Called when the page is destroyed: no progress dialog is shown after this.
     */
    public void release() {
        mDestroyed = true;
        dismissProgressDialog();
        if (mTitleBar != null) {
            mTitleBar.release();
        }
    }

    /**
     * The container is cleared first, so a null child leaves it empty. A child that still has a
     * parent is detached first because a view can have only one parent, and missing params default
     * to filling the container.
     */
    public void setContentView(View childView, ViewGroup.LayoutParams params) {
        mContentContainer.removeAllViews();
        if (childView == null) {
            return;
        }
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }
        ViewGroup parent = (ViewGroup) childView.getParent();
        if (parent != null) {
            parent.removeView(childView);
        }
        mContentContainer.addView(childView, params);
    }

    public void setContentView(int layoutResID) {
        mContentContainer.removeAllViews();
        // Passing the container as root attaches the inflated views with layout params of the
        // container's type.
        LayoutInflater.from(getContext()).inflate(layoutResID, mContentContainer);
    }

    /**
     * Adds the layout over the current content without clearing it.
     */
    public void addCoverView(int layoutResID) {
        LayoutInflater.from(getContext()).inflate(layoutResID, mContentContainer);
    }

    public ViewGroup getContentContainer() {
        return mContentContainer;
    }

    @SuppressLint("RestrictedApi")
    private void initTitleBar() {
        if (mTitleBar != null) {
            return;
        }
        ViewStubCompat stub = findViewById(R.id.common_stub_title_bar);
        mTitleBar = (MTTitleBar) stub.inflate();
        // Starts hidden, so getTitleBar alone never reveals it. Only setTitleBarVisibility(true)
        // shows it.
        mTitleBar.setVisibility(GONE);
        // Reads mDelegate on each click, so a listener set before or after inflation gets clicks.
        mTitleBar.setClickListener(new MTTitleBar.TitleBarListener() {
            @Override
            public void onLeftClick() {
                if (mDelegate != null) {
                    mDelegate.onLeftClick();
                }
            }

            @Override
            public void onTitleClick() {
                if (mDelegate != null) {
                    mDelegate.onTitleClick();
                }
            }

            @Override
            public void onRightClick() {
                if (mDelegate != null) {
                    mDelegate.onRightClick();
                }
            }

            @Override
            public void onRightSecondaryClick() {
                if (mDelegate != null) {
                    mDelegate.onRightSecondaryClick();
                }
            }
        });
    }

    private void initStateView() {
        if (mStateView != null) {
            return;
        }
        mStateView = new CommonStateView(getContext());
        mStateView.setEmptyText(mParams.emptyText);
        mStateView.setErrorText(mParams.errorText);
        // The error action text is set only when showRefresh is true.
        if (mParams.showRefresh) {
            mStateView.setErrorActionText(mParams.refreshText);
        }
        // Like the title bar listener, these read the action fields on each click, so
        // setEmptyAction and setErrorAction work before or after the state view exists.
        mStateView.setEmptyAction(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mEmptyAction != null) {
                    mEmptyAction.onClick(v);
                }
            }
        });
        mStateView.setErrorAction(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mErrorAction != null) {
                    mErrorAction.onClick(v);
                }
            }
        });
        // mStateViewContainer may still be null here, which selects the default container.
        setStateViewContainer(mStateViewContainer);
    }

    public MTTitleBar getTitleBar() {
        initTitleBar();
        return mTitleBar;
    }

    public CommonStateView getStateView() {
        initStateView();
        return mStateView;
    }

    public void setTitle(CharSequence title) {
        getTitleBar().setTitleText(title);
    }

    public void setTitleBarDelegate(MTTitleBar.TitleBarListener delegate) {
        mDelegate = delegate;
    }

    public final boolean isTitleBarVisible() {
        // False while the title bar has never been inflated.
        return mTitleBar != null && mTitleBar.getVisibility() == VISIBLE;
    }

    public int getState() {
        // Reports 0 until a state view exists, which matches setState skipping state 0 in that
        // case.
        if (mStateView == null) {
            return 0;
        }
        return mStateView.getState();
    }

    public void setTitleBarVisibility(boolean visible) {
        // Hiding a title bar that was never inflated is a no-op, so the stub is not inflated just
        // to be hidden.
        if (mTitleBar == null && !visible) {
            return;
        }
        getTitleBar().setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * 设置 state: 0 content, 1 error, 2 loading, 3 empty; ignored when the config disables it.
     */
    public void setState(final int state) {
        // Example: on a fresh page, showContent() returns here with no state view built.
        // showError() passes, and the runnable creates the state view and sets 1.
        if (!mParams.enabled || (mStateView == null && state == 0)) {
            return;
        }
        AppUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // getStateView creates and attaches the state view inside the runnable, so
                // creation also goes through AppUtils.runOnUiThread.
                getStateView().setState(state);
            }
        });
    }

    /**
     * Moves the state view into the given container; null means the default one, where the state
     * view also takes over the content area.
     */
    public void setStateViewContainer(ViewGroup container) {
        if (container == null) {
            container = mDefaultStateViewContainer;
        }
        // Without a state view only the target is remembered. initStateView applies it later.
        if (mStateView != null) {
            container.setVisibility(VISIBLE);
            // The view is detached from its remembered container or from its current parent before
            // it is added again. addView throws if the view still has a parent.
            if (mStateViewContainer != null) {
                mStateViewContainer.removeView(mStateView);
            } else if (mStateView.getParent() != null) {
                ((ViewGroup) mStateView.getParent()).removeView(mStateView);
            }
            container.addView(mStateView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // In the default container the state view is handed the content container. In a custom
            // container the default one is hidden, the state view gets null, and the content
            // container is made visible.
            if (container == mDefaultStateViewContainer) {
                mStateView.setContentView(mContentContainer);
            } else {
                mDefaultStateViewContainer.setVisibility(GONE);
                mStateView.setContentView(null);
                mContentContainer.setVisibility(VISIBLE);
            }
        }
        // Stored even when no state view exists yet.
        mStateViewContainer = container;
    }

    public void showContent() {
        setState(0);
    }

    public void showEmpty() {
        setState(3);
    }

    public void showError() {
        setState(1);
    }

    public void showLoading() {
        setState(2);
    }

    public void setEmptyAction(OnClickListener listener) {
        mEmptyAction = listener;
    }

    public void setErrorAction(OnClickListener listener) {
        mErrorAction = listener;
    }

    public void showProgressDialog(String msg) {
        // The shorter overloads default to cancelable true and no cancel listener.
        showProgressDialog(msg, true);
    }

    public void showProgressDialog(String msg, boolean cancelable) {
        showProgressDialog(msg, cancelable, null);
    }

    public void showProgressDialog(final String msg, final boolean cancelable, final DialogInterface.OnCancelListener cancelListener) {
        AppUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Checked inside the runnable, so a show that runs after release is dropped.
                if (mDestroyed) {
                    return;
                }
                // One dialog is reused until it is dismissed. Each show applies this call's
                // message, cancel flags and listener in place of the previous ones.
                if (mProgressDialog == null) {
                    mProgressDialog = new LoadingDialog(getContext());
                }
                mProgressDialog.setMessage(msg);
                mProgressDialog.setCanceledOnTouchOutside(cancelable);
                mProgressDialog.setCancelable(cancelable);
                mProgressDialog.setOnCancelListener(cancelListener);
                mProgressDialog.show();
            }
        });
    }

    public void dismissProgressDialog() {
        AppUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                    // Dropping the reference means the next show builds a new dialog. Dismissing
                    // when no dialog exists does nothing.
                    mProgressDialog = null;
                }
            }
        });
    }
}
