/*
 * Handles the load-more tap on one feature's update-evaluation list. While a load runs, a tap only
 * shows a loading toast. Otherwise it marks loading, pages in pending entries, and asks the
 * presenter for that feature's current page. It passes a LoadMoreCallback holding this listener,
 * through which a LoadMoreRunnable can reach the pager.
 */
package com.ixsalia.version.view;

import android.view.View;
import android.widget.TextView;

import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.util.toast.ToastUtils;
import com.ixsalia.version.adapter.TopicAdapter;

class UpgradeEvaluationLoadMoreListener implements View.OnClickListener {
    final UpgradeAndEvaluationActivity activity;
    final TopicAdapter pager;
    final TextView footerText;
    final String feature;
    boolean hasMore;
    boolean isLoading;

    UpgradeEvaluationLoadMoreListener(
            UpgradeAndEvaluationActivity activity,
            TopicAdapter pager,
            TextView footerText,
            String feature) {
        this.activity = activity;
        this.pager = pager;
        this.footerText = footerText;
        this.feature = feature;
        hasMore = true;
        isLoading = false;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        if (isLoading) {
            ToastUtils.INSTANCE.showToast(activity, "加载中");
        } else {
            isLoading = true;
            // hasMore is true only if entries were pending at this tap; with a pending count of 0,
            // no local entries are added before the request.
            if (pager.getPendingCount() > 0) {
                hasMore = true;
                pager.loadMore();
            } else
                hasMore = false;
            activity.mPresenter.sendRequest(
                    new LoadMoreCallback(this),
                    pager.getPage(),
                    feature);
        }
    }
}
