/*
 * StateView is a FrameLayout that switches between a caller-supplied content view and registered
 * per-state views keyed by an int. addStateView adds each state view as a full-size, hidden child
 * and routes its clicks, tagged with the state id, to the listener. setState shows the one view
 * for that state, hides the rest, toggles the content view and the frame's own visibility, and
 * records mState. State 0 means content: the frame hides itself and the content view is shown.
 * setContentView can be called before or after setState, because it reapplies the current state.
 */
package com.sankuai.erp.retail.member.ui.widget;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class StateView extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Maps a state id to its view, and each value is also a child of this frame; key 0 never
     * appears because addStateView rejects it.
     */
    private ArrayMap<Integer, View> mViews;
    private OnClickStateViewListener mListener;
    public static final int STATE_CONTENT = 0;
    /**
     * The last state that setState fully applied; it starts at 0 and stays unchanged when setState
     * returns early for an unregistered state.
     */
    private int mState;
    /**
     * This class never adds the content view as a child; it only switches that view between
     * VISIBLE and GONE.
     */
    private View mContentView;

    public StateView(Context context) {
        super(context);
        // When PatchProxy reports a patch for this constructor, the patched code runs instead and
        // the initialisation below is skipped.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "3ed4e934cd54ca07ed633a0563feb79a", 6917529027641081856L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "3ed4e934cd54ca07ed633a0563feb79a", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        // The map and the state are set before init, so the frame starts hidden in the content
        // state.
        this.mViews = new ArrayMap<>();
        this.mState = 0;
        init();
    }

    public StateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "5dbefe68ba13856a875c4009bf652128", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "5dbefe68ba13856a875c4009bf652128", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
            return;
        }
        this.mViews = new ArrayMap<>();
        this.mState = 0;
        init();
    }

    public StateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "536b998af2ab3d2d121196f97ec0280c", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "536b998af2ab3d2d121196f97ec0280c", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        this.mViews = new ArrayMap<>();
        this.mState = 0;
        init();
    }

    private void init() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c7cf6ce53aefee31be0bab113ec18d14", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c7cf6ce53aefee31be0bab113ec18d14", new Class[0], Void.TYPE);
        } else {
            // The initial state is 0 (content), so the overlay frame starts GONE and takes no
            // space.
            setVisibility(View.GONE);
        }
    }

    public void setContentView(View contentView) {
        if (PatchProxy.isSupport(new Object[]{contentView}, this, changeQuickRedirect, false, "2c0ec70735f2f29747631b7de0b71cc1", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{contentView}, this, changeQuickRedirect, false, "2c0ec70735f2f29747631b7de0b71cc1", new Class[]{View.class}, Void.TYPE);
            return;
        }
        this.mContentView = contentView;
        // Reapplies the current state to the new view; for example, with mState 2 the new content
        // view is hidden at once.
        changeContentView(this.mState);
    }

    private void changeContentView(int state) {
        if (PatchProxy.isSupport(new Object[]{new Integer(state)}, this, changeQuickRedirect, false, "aeac461537ff831389d8d8054a8563d1", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(state)}, this, changeQuickRedirect, false, "aeac461537ff831389d8d8054a8563d1", new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (this.mContentView != null) {
            // 0 is View.VISIBLE and 8 is View.GONE, so any nonzero state hides the content; with
            // no content view set, nothing happens.
            this.mContentView.setVisibility(state == 0 ? 0 : 8);
        }
    }

    public void setState(int state) {
        View stateView;
        if (PatchProxy.isSupport(new Object[]{new Integer(state)}, this, changeQuickRedirect, false, "3200ddac7c9d5dcebb58a79513275951", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(state)}, this, changeQuickRedirect, false, "3200ddac7c9d5dcebb58a79513275951", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // State 0 shows the content and hides the frame; stateView stays null so the loop below
        // hides every registered view.
        if (state == 0) {
            changeContentView(state);
            setVisibility(View.GONE);
            stateView = null;
        } else {
            stateView = this.mViews.get(Integer.valueOf(state));
            // For an unregistered state nothing changes, not even mState; setState(5) with no view
            // for 5 leaves state 2 on screen.
            if (stateView == null) {
                return;
            }
            stateView.setVisibility(View.VISIBLE);
            setVisibility(View.VISIBLE);
            changeContentView(state);
        }
        // Hides every registered view except the selected one, so at most one state view is
        // visible afterwards.
        for (View view : this.mViews.values()) {
            if (!(view == null || view == stateView)) {
                view.setVisibility(View.GONE);
            }
        }
        this.mState = state;
    }

    public int getState() {
        return this.mState;
    }

    public View getStateView(int state) {
        if (PatchProxy.isSupport(new Object[]{new Integer(state)}, this, changeQuickRedirect, false, "b59a32145c5fd4d227753023e2ee42d7", 4611686018427387904L, new Class[]{Integer.TYPE}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{new Integer(state)}, this, changeQuickRedirect, false, "b59a32145c5fd4d227753023e2ee42d7", new Class[]{Integer.TYPE}, View.class);
        }
        // Returns null for any unregistered state, including 0.
        return this.mViews.get(Integer.valueOf(state));
    }

    public void addStateView(int state, View view) {
        if (PatchProxy.isSupport(new Object[]{new Integer(state), view}, this, changeQuickRedirect, false, "7269420c00c54232d3c6e475afab86ed", 4611686018427387904L, new Class[]{Integer.TYPE, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(state), view}, this, changeQuickRedirect, false, "7269420c00c54232d3c6e475afab86ed", new Class[]{Integer.TYPE, View.class}, Void.TYPE);
            return;
        }
        // 0 is reserved for the content view, so it cannot have its own state view.
        if (state == 0) {
            throw new IllegalArgumentException("The state cannot be 0.");
        } else if (view == null) {
            // A null view removes only the map entry for this state.
            this.mViews.remove(Integer.valueOf(state));
        } else {
            // When replacing a view, the old one loses its click listener and leaves the layout,
            // so each state keeps one child.
            View src = this.mViews.get(Integer.valueOf(state));
            if (src != null) {
                src.setOnClickListener(null);
                removeView(src);
            }
            // The listener captures the state id and reads mListener at click time, so
            // setOnClickStateViewListener can be called after the views are added.
            view.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onClick(View view) {
                    if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "1819072a987f700f79e765e5858738af", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "1819072a987f700f79e765e5858738af", new Class[]{View.class}, Void.TYPE);
                    } else if (StateView.this.mListener != null) {
                        StateView.this.mListener.onClickStateView(state, view);
                    }
                }
            });
            // The new view is hidden until setState selects it, even if it replaces the current
            // state's view, and it is added at full size so it covers the frame.
            view.setVisibility(View.GONE);
            addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            this.mViews.put(Integer.valueOf(state), view);
        }
    }

    public void setOnClickStateViewListener(OnClickStateViewListener onClickStateView) {
        // Only one listener is kept; passing null stops click callbacks.
        this.mListener = onClickStateView;
    }

    public interface OnClickStateViewListener {
        /**
         * Receives the state id the clicked view was registered under, and the view itself.
         */
        void onClickStateView(int i, View view);
    }
}
