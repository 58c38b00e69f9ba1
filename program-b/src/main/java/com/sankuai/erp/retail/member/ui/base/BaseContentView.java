/*
 * Builds a vertical screen frame from member_layout_base_content that holds an optional title bar,
 * a content area and a state view, all set up from a BaseContentParams. The constructor runs init,
 * which may swap the content frame for a ScrollView and then applies the title bar visibility and
 * default state from the params. The title bar and the CommonStateView are created lazily, the
 * first time a getter, setter or show call needs them. Their click callbacks forward to listener
 * fields that can be set at any time. State changes and the progress dialog go through
 * MemberAppUtil.runOnUiThread, and onDestroy marks the view destroyed so that later progress
 * dialog runnables show nothing.
 */
package com.sankuai.erp.retail.member.ui.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.ViewStubCompat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.member.sdk.utils.MemberAppUtil;
import com.sankuai.erp.retail.member.R;
import com.sankuai.erp.retail.member.ui.base.dialog.ProgressDialog;
import com.sankuai.erp.retail.member.ui.widget.CommonStateView;
import com.sankuai.erp.retail.member.ui.widget.MTTitleBar;
import com.sankuai.erp.retail.member.ui.widget.StateView;
import com.sankuai.erp.retail.member.utils.MemberKeyboardUtil;

/**
 * ViewConstructor lint is suppressed because the only constructor takes a BaseContentParams and no
 * XML attribute set, so this view is built in code rather than from a layout file.
 */
@SuppressLint("ViewConstructor")
public class BaseContentView extends LinearLayout {
    /**
     * Static hook read by every PatchProxy.isSupport guard in this class. When isSupport returns
     * true, the call is handed to PatchProxy.accessDispatch and the local body is skipped, which
     * is why each method below starts with that guard.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Never null after the constructor, since a null argument is replaced by a fresh
     * BaseContentParams.
     */
    private BaseContentParams mParams;

    /**
     * Stays null until initTitleBar inflates the stub; titleBarInited tests exactly this.
     */
    private MTTitleBar mTitleBar;
    /**
     * Read at click time by the internal delegate, so it may be set before or after the bar is
     * inflated; while it is null, clicks are dropped.
     */
    private MTTitleBar.Delegate mDelegate;

    /**
     * The container found in the inflated layout. It is used whenever no other container is given,
     * and it is hidden when the state view moves elsewhere.
     */
    private ViewGroup mDefaultStateViewContainer;
    /**
     * Where the state view was last placed. It may be recorded before the state view exists, and
     * initStateView then attaches the view here.
     */
    private ViewGroup mStateViewContainer;
    private CommonStateView mStateView;
    /**
     * This listener and the two actions below are read only when the state view fires, through
     * forwarding wrappers set in initStateView, so setting them after creation still takes effect.
     */
    private StateView.OnClickStateViewListener mOnClickStateViewListener;
    private OnClickListener mEmptyAction;
    private OnClickListener mErrorAction;

    /**
     * The frame that holds page content, or the ScrollView that replaced it; ScrollView extends
     * FrameLayout, so one field type covers both.
     */
    private FrameLayout mContentContainer;

    /**
     * Set once by onDestroy and never cleared; the progress dialog's show runnable checks it.
     */
    private boolean mDestroyed;

    /**
     * Created on the first show and reused until dismissProgressDialog clears it.
     */
    private ProgressDialog mProgressDialog;

    public BaseContentView(Context context, BaseContentParams params) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context, params}, this, changeQuickRedirect, false, "13b0309be063fe2caeba2765757dfc25", 6917529027641081856L, new Class[]{Context.class, BaseContentParams.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, params}, this, changeQuickRedirect, false, "13b0309be063fe2caeba2765757dfc25", new Class[]{Context.class, BaseContentParams.class}, Void.TYPE);
            return;
        }
        mParams = params == null ? new BaseContentParams() : params;
        // init reads mParams, so the assignment above must come first.
        init(context);
    }

    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "db2fc558f56bc0285243801f87123ecc", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "db2fc558f56bc0285243801f87123ecc", new Class[0], Void.TYPE);
            return;
        }
        // The flag is set before the dismiss request, so a show runnable that runs afterwards
        // returns early instead of opening the dialog again.
        mDestroyed = true;
        dismissProgressDialog();
    }

    private void init(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "86efbc28f3c16acfd74b0429173a2b95", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "86efbc28f3c16acfd74b0429173a2b95", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        // Vertical orientation stacks the children of the base layout, which is inflated into this
        // view so the ids below can be found.
        setOrientation(VERTICAL);
        inflate(context, R.layout.member_layout_base_content, this);
        mDefaultStateViewContainer = findViewById(R.id.common_state_view_container);

        FrameLayout contentContainer = findViewById(R.id.common_content_container);
        // With isContentScrollable, the frame from the layout is swapped in place for a
        // ScrollView, with over-scroll effects turned off.
        if (mParams.isContentScrollable) {
            ScrollView scrollView = new ScrollView(context);
            scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            replaceView(this, contentContainer, scrollView);
            // From here on only the ScrollView is used; the original frame is no longer in the
            // tree.
            contentContainer = scrollView;
        }
        mContentContainer = contentContainer;

        // Runs after the content container is set. For a hidden bar this does nothing, and a
        // default state of 0 makes setState create no state view, so nothing is built that the
        // params don't ask for.
        setTitleBarVisibility(mParams.isTitleBarVisible);
        setState(mParams.defaultState);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (PatchProxy.isSupport(new Object[]{ev}, this, changeQuickRedirect, false, "536f7e15b246c837551aea43d07333f0", 4611686018427387904L, new Class[]{MotionEvent.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{ev}, this, changeQuickRedirect, false, "536f7e15b246c837551aea43d07333f0", new Class[]{MotionEvent.class}, Boolean.TYPE);
        }
        // Only on ACTION_DOWN, and only when isAutoCloseKeyboard is set and the context is an
        // Activity, are the focused view and the event handed to MemberKeyboardUtil. A context
        // that merely wraps an Activity fails the instanceof test and skips this.
        if (mParams.isAutoCloseKeyboard && ev.getAction() == MotionEvent.ACTION_DOWN) {
            Context context = getContext();
            if (context instanceof Activity) {
                View currentFocus = ((Activity) context).getCurrentFocus();
                MemberKeyboardUtil.handleAutoCloseKeyboard(currentFocus, ev);
            }
        }
        // The event is always passed on, so the keyboard handling never consumes a touch.
        return super.dispatchTouchEvent(ev);
    }

    public void setContentView(View childView, ViewGroup.LayoutParams params) {
        if (PatchProxy.isSupport(new Object[]{childView, params}, this, changeQuickRedirect, false, "7d645dc39c8bbf08538cb666847f21e9", 4611686018427387904L, new Class[]{View.class, ViewGroup.LayoutParams.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{childView, params}, this, changeQuickRedirect, false, "7d645dc39c8bbf08538cb666847f21e9", new Class[]{View.class, ViewGroup.LayoutParams.class}, Void.TYPE);
            return;
        }
        // Clears everything in the content container, cover views included. A null childView
        // leaves the container empty, and null params mean MATCH_PARENT in both directions.
        mContentContainer.removeAllViews();
        if (childView == null) {
            return;
        }
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // A view that already has a parent cannot be added to another ViewGroup, so it is detached
        // first; this lets a caller move in a view that is shown elsewhere.
        ViewGroup parent = (ViewGroup) childView.getParent();
        if (parent != null) {
            parent.removeView(childView);
        }
        mContentContainer.addView(childView, params);
    }

    public void setContentView(int layoutResID) {
        if (PatchProxy.isSupport(new Object[]{new Integer(layoutResID)}, this, changeQuickRedirect, false, "d37bd8641e88a8124f4fd7a0d200a84f", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(layoutResID)}, this, changeQuickRedirect, false, "d37bd8641e88a8124f4fd7a0d200a84f", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        mContentContainer.removeAllViews();
        // Inflating with the container as root attaches the new views to it and gives them layout
        // params of the container's type.
        LayoutInflater.from(getContext()).inflate(layoutResID, mContentContainer);
    }

    public void addCoverView(int layoutResID) {
        if (PatchProxy.isSupport(new Object[]{new Integer(layoutResID)}, this, changeQuickRedirect, false, "637ccb91165c2830e05e86e60a3cf828", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(layoutResID)}, this, changeQuickRedirect, false, "637ccb91165c2830e05e86e60a3cf828", new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            // When the container is a plain frame, or an empty ScrollView, the cover layout is
            // inflated straight into it; in a frame, later children draw over earlier ones.
            ViewGroup target = mContentContainer;
            // A ScrollView holds one direct child, so its content is placed in a frame that can
            // also hold the cover views.
            if (mContentContainer instanceof ScrollView && mContentContainer.getChildCount() > 0) {
                View child = mContentContainer.getChildAt(0);
                // A child that is already a FrameLayout, such as a wrapper from an earlier call,
                // is reused, so repeated covers share one frame.
                if (!(child instanceof FrameLayout)) {
                    // The wrapper takes over the child's old layout params in the ScrollView,
                    // while the child gets frame params with the same width and height; for
                    // example, a MATCH_PARENT by WRAP_CONTENT child keeps those sizes inside the
                    // wrapper.
                    ViewGroup.LayoutParams lp = child.getLayoutParams();
                    FrameLayout wrapper = new FrameLayout(getContext());
                    mContentContainer.removeView(child);
                    wrapper.addView(child, new FrameLayout.LayoutParams(lp.width, lp.height));
                    mContentContainer.addView(wrapper, lp);
                    child = wrapper;
                }
                target = (ViewGroup) child;
            }
            LayoutInflater.from(getContext()).inflate(layoutResID, target);
        }
    }

    /**
     * Exposes the content frame, or its ScrollView replacement, to callers that add views
     * directly.
     */
    public ViewGroup getContentContainer() {
        return mContentContainer;
    }


    private void replaceView(ViewGroup parentView, View oldView, View newView) {
        if (PatchProxy.isSupport(new Object[]{parentView, oldView, newView}, this, changeQuickRedirect, false, "35e8893e1acf7b8196433207b39b94bc", 4611686018427387904L, new Class[]{ViewGroup.class, View.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{parentView, oldView, newView}, this, changeQuickRedirect, false, "35e8893e1acf7b8196433207b39b94bc", new Class[]{ViewGroup.class, View.class, View.class}, Void.TYPE);
            return;
        }
        // Puts newView where oldView was, with the same index, layout params and id. This keeps
        // the vertical order, and later lookups by the old id find the new view.
        int index = parentView.indexOfChild(oldView);
        ViewGroup.LayoutParams layoutParams = oldView.getLayoutParams();
        int id = oldView.getId();
        // removeViewInLayout skips a layout request here, since the addView that follows requests
        // one anyway.
        parentView.removeViewInLayout(oldView);
        // NO_ID is not copied, so newView keeps its own id in that case.
        if (id != View.NO_ID) {
            newView.setId(id);
        }

        // Without layout params, addView falls back to the parent's default params.
        if (layoutParams != null) {
            parentView.addView(newView, index, layoutParams);
        } else {
            parentView.addView(newView, index);
        }
    }

    @SuppressLint("RestrictedApi")
    private void initTitleBar() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f20e13b7e76179e0600dbfde9885ff33", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f20e13b7e76179e0600dbfde9885ff33", new Class[0], Void.TYPE);
            return;
        }
        // A ViewStubCompat leaves the tree once it is inflated, so this guard keeps repeated calls
        // from inflating the stub a second time.
        if (titleBarInited()) {
            return;
        }
        ViewStubCompat stub = findViewById(R.id.common_stub_title_bar);
        mTitleBar = (MTTitleBar) stub.inflate();
        // The bar starts hidden even when getTitleBar is the caller; only setTitleBarVisibility
        // shows it.
        mTitleBar.setVisibility(GONE);
        // The params title is applied only at inflation; setTitle changes it later.
        mTitleBar.setTitleText(mParams.title);
        // Each callback forwards to mDelegate when one is set at click time.
        mTitleBar.setDelegate(new MTTitleBar.Delegate() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClickLeftCtv() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4afda02e0689b2650f3afe5f418e11b6", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4afda02e0689b2650f3afe5f418e11b6", new Class[0], Void.TYPE);
                    return;
                }
                if (mDelegate != null) {
                    mDelegate.onClickLeftCtv();
                }
            }

            @Override
            public void onClickTitleCtv() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "54ab56022359823424567446748f0d9c", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "54ab56022359823424567446748f0d9c", new Class[0], Void.TYPE);
                    return;
                }
                if (mDelegate != null) {
                    mDelegate.onClickTitleCtv();
                }
            }

            @Override
            public void onClickRightCtv() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6830d6512ceebc43ab5cca79a70c2758", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6830d6512ceebc43ab5cca79a70c2758", new Class[0], Void.TYPE);
                    return;
                }
                if (mDelegate != null) {
                    mDelegate.onClickRightCtv();
                }
            }

            @Override
            public void onClickRightSecondaryCtv() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "adc070412e93e98f5869b222ecbd644d", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "adc070412e93e98f5869b222ecbd644d", new Class[0], Void.TYPE);
                    return;
                }
                if (mDelegate != null) {
                    mDelegate.onClickRightSecondaryCtv();
                }
            }
        });
    }

    private boolean titleBarInited() {
        return mTitleBar != null;
    }

    private void initStateView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "30bbc0456863c00b12a82f790e47d50a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "30bbc0456863c00b12a82f790e47d50a", new Class[0], Void.TYPE);
            return;
        }
        // Creates the CommonStateView once, copies the texts from the params, wires its callbacks
        // to the forwarding fields, and then places it through setStateViewContainer.
        if (stateViewInited()) {
            return;
        }
        mStateView = new CommonStateView(getContext());
        mStateView.setOnClickStateViewListener(new StateView.OnClickStateViewListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClickStateView(int state, View view) {
                if (PatchProxy.isSupport(new Object[]{new Integer(state), view}, this, changeQuickRedirect, false, "5c2f6be31cdcbc5a7cbae9d0089f54e0", 4611686018427387904L, new Class[]{Integer.TYPE, View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{new Integer(state), view}, this, changeQuickRedirect, false, "5c2f6be31cdcbc5a7cbae9d0089f54e0", new Class[]{Integer.TYPE, View.class}, Void.TYPE);
                    return;
                }
                // With no listener, the click is dropped.
                if (mOnClickStateViewListener == null) {
                    return;
                }
                mOnClickStateViewListener.onClickStateView(state, view);
            }
        });
        mStateView.setEmptyText(mParams.emptyText);
        mStateView.setErrorText(mParams.errorText);
        mStateView.setEmptyActionText(mParams.emptyActionText);
        mStateView.setErrorActionText(mParams.errorActionText);
        mStateView.setEmptyAction(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "d2e22622016f27c134c30870beb8f1fa", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "d2e22622016f27c134c30870beb8f1fa", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                if (mEmptyAction != null) {
                    mEmptyAction.onClick(v);
                }
            }
        });
        mStateView.setErrorAction(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "3a7b89b296ca05c442a5460362f7bd6a", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "3a7b89b296ca05c442a5460362f7bd6a", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                if (mErrorAction != null) {
                    mErrorAction.onClick(v);
                }
            }
        });
        // Passing the recorded container, or null for the default one, makes setStateViewContainer
        // do the actual attach, now that stateViewInited is true.
        setStateViewContainer(mStateViewContainer);
    }

    private boolean stateViewInited() {
        return mStateView != null;
    }

    public MTTitleBar getTitleBar() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "79164f676f1287e72ef5910ff25540bb", 4611686018427387904L, new Class[0], MTTitleBar.class)) {
            return (MTTitleBar) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "79164f676f1287e72ef5910ff25540bb", new Class[0], MTTitleBar.class);
        }
        // Calling this getter on its own inflates the bar, though the bar stays hidden.
        initTitleBar();
        return mTitleBar;
    }

    public CommonStateView getStateView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1196e98426268655cd999eae4f4738d2", 4611686018427387904L, new Class[0], CommonStateView.class)) {
            return (CommonStateView) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1196e98426268655cd999eae4f4738d2", new Class[0], CommonStateView.class);
        }
        // Creates and attaches the state view on first use.
        initStateView();
        return mStateView;
    }


    public void setOnClickStateViewListener(StateView.OnClickStateViewListener onClickStateViewListener) {
        mOnClickStateViewListener = onClickStateViewListener;
    }

    public void setTitle(CharSequence title) {
        if (PatchProxy.isSupport(new Object[]{title}, this, changeQuickRedirect, false, "94eef3e182092e16b5feb47f6ee672ca", 4611686018427387904L, new Class[]{CharSequence.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{title}, this, changeQuickRedirect, false, "94eef3e182092e16b5feb47f6ee672ca", new Class[]{CharSequence.class}, Void.TYPE);
            return;
        }
        // Goes through getTitleBar, so it inflates a hidden bar if none exists yet.
        getTitleBar().setTitleText(title);
    }

    public void setTitleBarDelegate(MTTitleBar.Delegate delegate) {
        mDelegate = delegate;
    }

    public final boolean isTitleBarVisible() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b56f6902418d713e107e1e919abcb95e", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b56f6902418d713e107e1e919abcb95e", new Class[0], Boolean.TYPE);
        }
        // titleBarInited is checked first, so asking never inflates the bar; a bar that was never
        // inflated counts as not visible.
        return titleBarInited() && (getTitleBar().getVisibility() == VISIBLE);
    }

    public int getState() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7269fb8ab05e6dd76613eac05278de27", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7269fb8ab05e6dd76613eac05278de27", new Class[0], Integer.TYPE);
        }
        // Reports 0 while no state view exists, the same value for which setState skips creating
        // one.
        if (!stateViewInited()) {
            return 0;
        }
        return getStateView().getState();
    }

    public void setTitleBarVisibility(boolean visible) {
        if (PatchProxy.isSupport(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "60b30d707a706c01e9f64a65c3cace08", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "60b30d707a706c01e9f64a65c3cace08", new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            // Hiding a bar that was never inflated does nothing and leaves it uninflated; showing
            // it inflates it first through getTitleBar.
            if (!titleBarInited() && !visible) {
                return;
            }
            getTitleBar().setVisibility(visible ? VISIBLE : GONE);
        }
    }


    /**
     * 设置 state
     */
    public void setState(int state) {
        if (PatchProxy.isSupport(new Object[]{new Integer(state)}, this, changeQuickRedirect, false, "7ee3c0dab8d06f3470daa946c3ed2264", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(state)}, this, changeQuickRedirect, false, "7ee3c0dab8d06f3470daa946c3ed2264", new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            // State 0 on a state view that was never created returns at once, so showing content
            // alone never builds one. Any other value creates the view inside the runnable.
            if (!stateViewInited() && state == 0) {
                return;
            }
            // The change is handed to MemberAppUtil.runOnUiThread, so getStateView, including any
            // first creation, runs inside that runnable.
            MemberAppUtil.runOnUiThread(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3f3e8ac23569dbea175cedc8b98f79de", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3f3e8ac23569dbea175cedc8b98f79de", new Class[0], Void.TYPE);
                    } else {
                        getStateView().setState(state);
                    }
                }
            });
        }
    }

    public void setStateViewContainer(ViewGroup container) {
        if (PatchProxy.isSupport(new Object[]{container}, this, changeQuickRedirect, false, "7bc893344253040126a038dd6542f25e", 4611686018427387904L, new Class[]{ViewGroup.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{container}, this, changeQuickRedirect, false, "7bc893344253040126a038dd6542f25e", new Class[]{ViewGroup.class}, Void.TYPE);
            return;
        }
        // Null means the default container from the layout.
        if (container == null) {
            container = mDefaultStateViewContainer;
        }
        // The target is made visible even before the state view exists.
        container.setVisibility(VISIBLE);
        if (stateViewInited()) {
            // The view is removed from its previous host before being added to the new one, since
            // a view cannot have two parents.
            if (mStateViewContainer != null) {
                mStateViewContainer.removeView(mStateView);
            }
            container.addView(mStateView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // In the default container, the state view is given mContentContainer through
            // setContentView. In any other container it gets null, the default container is hidden
            // and the content is forced visible, so the state and the page content show side by
            // side.
            if (container == mDefaultStateViewContainer) {
                mStateView.setContentView(mContentContainer);
            } else {
                mDefaultStateViewContainer.setVisibility(GONE);
                mStateView.setContentView(null);
                mContentContainer.setVisibility(VISIBLE);
            }
        }
        // Recorded even when the state view does not exist yet, so initStateView can attach it
        // here later.
        mStateViewContainer = container;
    }


    public void showContent() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c4d04e233740d3f4da970c689bcc72d1", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c4d04e233740d3f4da970c689bcc72d1", new Class[0], Void.TYPE);
        } else {
            // The four show wrappers pass fixed values to setState: showContent 0, showError 1,
            // showLoading 2 and showEmpty 3. Only 0 avoids creating the state view.
            setState(0);
        }
    }

    public void showEmpty() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3b9df2fca2b04f5452e3a6818e01708e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3b9df2fca2b04f5452e3a6818e01708e", new Class[0], Void.TYPE);
        } else {
            setState(3);
        }
    }

    public void showError() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d5e43443ae60b4b9394b8afab1674ac0", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d5e43443ae60b4b9394b8afab1674ac0", new Class[0], Void.TYPE);
        } else {
            setState(1);
        }
    }

    public void showLoading() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "132795b172527a34197e73d18c695d28", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "132795b172527a34197e73d18c695d28", new Class[0], Void.TYPE);
        } else {
            setState(2);
        }
    }


    public void setEmptyAction(OnClickListener listener) {
        // Read when the state view's empty action fires, so a later call replaces the earlier
        // listener; setErrorAction works the same way for the error action.
        mEmptyAction = listener;
    }

    public void setErrorAction(OnClickListener listener) {
        mErrorAction = listener;
    }


    public void showProgressDialog(String msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, "858bdf690d08a6c97a924cf2087a570a", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, "858bdf690d08a6c97a924cf2087a570a", new Class[]{String.class}, Void.TYPE);
        } else {
            // Defaults to cancelable, with no cancel listener.
            showProgressDialog(msg, true);
        }
    }

    public void showProgressDialog(String msg, boolean cancelable) {
        if (PatchProxy.isSupport(new Object[]{msg, new Byte(cancelable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "d52e0157ffb54ac02f0dc342ba7b5502", 4611686018427387904L, new Class[]{String.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg, new Byte(cancelable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "d52e0157ffb54ac02f0dc342ba7b5502", new Class[]{String.class, Boolean.TYPE}, Void.TYPE);
        } else {
            // Passes no cancel listener.
            showProgressDialog(msg, cancelable, null);
        }
    }

    public void showProgressDialog(final String msg, final boolean cancelable, final DialogInterface.OnCancelListener cancelListener) {
        if (PatchProxy.isSupport(new Object[]{msg, new Byte(cancelable ? (byte) 1 : (byte) 0), cancelListener}, this, changeQuickRedirect, false, "effb0e3a6ff26db644af5f95800e6a0f", 4611686018427387904L, new Class[]{String.class, Boolean.TYPE, DialogInterface.OnCancelListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg, new Byte(cancelable ? (byte) 1 : (byte) 0), cancelListener}, this, changeQuickRedirect, false, "effb0e3a6ff26db644af5f95800e6a0f", new Class[]{String.class, Boolean.TYPE, DialogInterface.OnCancelListener.class}, Void.TYPE);
            return;
        }
        // All dialog work runs in a runnable passed to MemberAppUtil.runOnUiThread; msg,
        // cancelable and cancelListener are captured as finals for it.
        MemberAppUtil.runOnUiThread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d50fbff7b9b63d105d3976d4615f8f16", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d50fbff7b9b63d105d3976d4615f8f16", new Class[0], Void.TYPE);
                    return;
                }
                // After onDestroy nothing is shown, including a show request whose runnable runs
                // after destruction.
                if (mDestroyed) {
                    return;
                }
                // The dialog is reused while it is not dismissed. Every call reapplies the
                // message, the cancel flags and the listener, so a null cancelListener replaces
                // one from an earlier call.
                if (mProgressDialog == null) {
                    mProgressDialog = new ProgressDialog(getContext());
                }
                mProgressDialog.setMessage(msg);
                // Both cancel by outside touch and general cancelability follow the single
                // cancelable flag.
                mProgressDialog.setCanceledOnTouchOutside(cancelable);
                mProgressDialog.setCancelable(cancelable);
                mProgressDialog.setOnCancelListener(cancelListener);
                mProgressDialog.show();
            }
        });
    }

    public void dismissProgressDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "024180f726e19f7f5fabffb4e0fb5678", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "024180f726e19f7f5fabffb4e0fb5678", new Class[0], Void.TYPE);
            return;
        }
        // The dismiss also runs through MemberAppUtil.runOnUiThread, matching the show path.
        MemberAppUtil.runOnUiThread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4a57fe369e862b445434d60e5f46b055", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4a57fe369e862b445434d60e5f46b055", new Class[0], Void.TYPE);
                    return;
                }
                // With no dialog this does nothing, so repeated calls, such as the one from
                // onDestroy, have no effect.
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                    // Clearing the field makes the next show build a new dialog instead of reusing
                    // the dismissed one.
                    mProgressDialog = null;
                }
            }
        });
    }
}
