/*
 * Footer of a search list that switches among four states (loading, load more, remote prompt, no
 * more) and forwards an action to whichever of two listeners matches the visible state. initView
 * inflates the layout from each constructor and keeps references to the four child views. Each
 * show method makes exactly one of them visible and sets the other three to GONE. The listeners
 * are only stored here and never attached to the child views, so they run only when
 * performLoadClick is called. A statistics click is recorded only on the remote path.
 */
package com.sankuai.erp.retail.business.ui.widget;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meituan.android.common.statistics.utils.AppUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.utils.StatisticsReporter;
import com.sankuai.erp.retail.business.R;

/**
 * 搜索布局的底部View
 */
public class FooterView extends FrameLayout {

    /**
     * Static hook that PatchProxy reads in every method; when a patch is reported, accessDispatch
     * runs it, and most methods here then return without running their own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * All four are assigned in initView and stay null until it has run; every show method and
     * performLoadClick dereferences them.
     */
    private View noMoreView;
    private View loadingLayout;
    private View loadMoreView;
    private TextView remoteView;


    /**
     * Either listener may be null or replaced at any time; performLoadClick checks for null before
     * calling it.
     */
    private View.OnClickListener loadMoreListener;
    private View.OnClickListener remoteClickListener;


    public FooterView(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "c689e249c628fad0106a1632e6ad6caa", 6917529027641081856L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "c689e249c628fad0106a1632e6ad6caa", new Class[]{Context.class}, Void.TYPE);
            // Returning here skips initView, so the view fields stay null unless the patched code
            // assigns them.
            return;
        }
        initView(context);
    }

    public FooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "7b1ae1913cc51aab89dc2e0e3ee005c4", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "7b1ae1913cc51aab89dc2e0e3ee005c4", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
            return;
        }
        initView(context);
    }

    public FooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "d7ed290502b5994f6efe78d04781a793", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "d7ed290502b5994f6efe78d04781a793", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        initView(context);
    }

    private void initView(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "7f823ad678e16efdb8bb917177213dc2", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "7f823ad678e16efdb8bb917177213dc2", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        // Inflating with attachToRoot true adds the layout's views as children of this
        // FrameLayout, which is why findViewById on this finds them.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.business_search_footer, this, true);
        loadMoreView = findViewById(R.id.search_loadmore);
        loadingLayout = findViewById(R.id.search_loading_layout);
        remoteView = (TextView) findViewById(R.id.search_remote);
        // The span indices below count UTF-16 characters of this exact string, so changing the
        // text means rechecking them.
        SpannableString ss = new SpannableString("\u641c\u7d22\u4e0d\u5230\uff1f\u70b9\u51fb\u67e5\u8be2 \u4e91\u7aef\u5546\u54c1\u5e93");
        // Start 5 is inclusive and end 9 is exclusive, so characters at indices 5 through 8 (four
        // characters) take this fully opaque ARGB colour, and the rest keeps the TextView's
        // colour.
        ss.setSpan(new ForegroundColorSpan(0xFF2CA89B), 5, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        remoteView.setText(ss);
        noMoreView = findViewById(R.id.search_no_more);
    }

    public void performLoadClick() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "65d28c1fb72bb814a1af9f9c24fa33e1", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "65d28c1fb72bb814a1af9f9c24fa33e1", new Class[0], Void.TYPE);
            return;
        }
        // Load more is checked first, so it wins if both views were ever visible at once. During
        // loading or no more, or when the matching listener is null, nothing happens. Example:
        // after showRemote with a remote listener set, loadMoreView is GONE, so the second branch
        // reports the click and calls the remote listener.
        if (loadMoreView.getVisibility() == VISIBLE && loadMoreListener != null) {
            loadMoreListener.onClick(loadMoreView);
        } else if (remoteView.getVisibility() == View.VISIBLE && remoteClickListener != null) {
            // The report is sent only when the remote listener exists, and it is sent before that
            // listener runs. The page key is derived from this view.
            StatisticsReporter.reportClick(AppUtil.generatePageInfoKey(FooterView.this), "b_z6cpeysg", null, "c_lxqxyv2o");
            remoteClickListener.onClick(remoteView);
        }
    }

    public void showLoading() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f772d1047a34cc5334ed94dc2c0ad0ad", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f772d1047a34cc5334ed94dc2c0ad0ad", new Class[0], Void.TYPE);
            return;
        }
        // Every state change sets all four views explicitly, which keeps exactly one visible. A
        // new state or view has to follow the same pattern. While loading, performLoadClick calls
        // neither listener.
        loadMoreView.setVisibility(GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        remoteView.setVisibility(GONE);
        noMoreView.setVisibility(View.GONE);
    }

    public void showLoadMore() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "006a38ef65e52139df75c52103ea4f1e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "006a38ef65e52139df75c52103ea4f1e", new Class[0], Void.TYPE);
            return;
        }
        loadingLayout.setVisibility(View.GONE);
        loadMoreView.setVisibility(View.VISIBLE);
        remoteView.setVisibility(View.GONE);
        noMoreView.setVisibility(View.GONE);
    }


    /**
     * This is the only state in which performLoadClick reaches remoteClickListener.
     */
    public void showRemote() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "65052295dc1c6bbcfdfd9b9f64c597c7", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "65052295dc1c6bbcfdfd9b9f64c597c7", new Class[0], Void.TYPE);
            return;
        }
        loadingLayout.setVisibility(GONE);
        loadMoreView.setVisibility(GONE);
        remoteView.setVisibility(VISIBLE);
        noMoreView.setVisibility(GONE);
    }

    public void showNoMore() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5d438ccbe9811040d2006d33bc6b5ac9", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5d438ccbe9811040d2006d33bc6b5ac9", new Class[0], Void.TYPE);
            return;
        }
        loadingLayout.setVisibility(View.GONE);
        loadMoreView.setVisibility(View.GONE);
        remoteView.setVisibility(View.GONE);
        noMoreView.setVisibility(View.VISIBLE);
    }

    public boolean isLoadMoreVisible() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "945d5b8b577f40dd4da95c6f1a85fe81", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "945d5b8b577f40dd4da95c6f1a85fe81", new Class[0], Boolean.TYPE)).booleanValue();
        }
        // This reads the view's actual visibility, so it is true only after showLoadMore, unless
        // the view was changed elsewhere.
        return loadMoreView.getVisibility() == View.VISIBLE;
    }

    /**
     * 设置加载更多监听
     *
     * @param loadMoreListener 加载更多监听
     */
    public void setOnClickLoadMoreListener(View.OnClickListener loadMoreListener) {
        // Replaces any earlier listener; null turns off the load-more branch of performLoadClick.
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * 设置加载云端的监听
     *
     * @param remoteListener 加载云端的监听
     */
    public void setOnLoadRemoteClickListener(View.OnClickListener remoteListener) {
        // Replaces any earlier listener; null turns off the remote branch, and with it the
        // statistics report.
        this.remoteClickListener = remoteListener;
    }

}
