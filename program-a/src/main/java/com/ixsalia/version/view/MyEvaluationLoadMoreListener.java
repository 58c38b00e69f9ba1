/*
 * Handles a tap on the load-more footer of the evaluation list. A tap while a load is under way
 * only shows a loading toast. Otherwise it marks loading and pages in held entries if any are
 * pending. It then resizes the list and asks the activity for more replies, using the tapped
 * view's tag and the pager's current page.
 */
package com.ixsalia.version.view;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.util.toast.ToastUtils;
import com.ixsalia.version.adapter.MyEvaluationPager;

class MyEvaluationLoadMoreListener implements View.OnClickListener {
    final MyEvaluationActivity activity;
    final MyEvaluationPager pager;
    final View footerView;
    boolean hasMore;
    boolean isLoading;

    MyEvaluationLoadMoreListener(MyEvaluationActivity activity, MyEvaluationPager pager, View footerView) {
        this.activity = activity;
        this.pager = pager;
        this.footerView = footerView;
        hasMore = true;
        isLoading = false;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        // isLoading stays true after a request is sent, so later taps only toast until the field
        // is cleared outside this method.
        if (isLoading) {
            ToastUtils.INSTANCE.showToast(activity, "加载中");
        } else {
            isLoading = true;
            if (pager.getPendingCount() > 0) {
                hasMore = true;
                pager.loadMore();
            } else
                hasMore = false;
            activity.setListViewHeight(activity.mReplies);
            activity.loadMoreReply(new MyEvaluationLoadMoreCallback(this), (String) v.getTag(), pager.getPage());
        }
    }
}
