/*
 * Handles a tap on a topic's reply footer. It first reveals replies the reply adapter already
 * holds, then asks the API for the next page of replies, handing a ReplyCallback built on itself.
 * TopicAdapter.bindReplies creates one listener per footer, and the listener keeps its hasMore and
 * isLoading flags across taps.
 */
package com.ixsalia.version.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.util.toast.ToastUtils;

/**
 * Click listener for the "展开N条回复" footer of a topic item.
 * Loads more replies for the given topic from the API.
 */
class LoadMoreClickListener implements View.OnClickListener {
    final TopicAdapter topicAdapter;
    final MyEvaluationPager replyAdapter;
    final int position;
    final View footerView;
    final ListView listView;
    final FrameLayout footerLayout;
    boolean hasMore = true;
    boolean isLoading = false;

    LoadMoreClickListener(TopicAdapter topicAdapter, MyEvaluationPager replyAdapter,
                          int position, View footerView, ListView listView, FrameLayout footerLayout) {
        this.topicAdapter = topicAdapter;
        this.replyAdapter = replyAdapter;
        this.position = position;
        this.footerView = footerView;
        this.listView = listView;
        this.footerLayout = footerLayout;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        // A tap that arrives while isLoading is set only shows a toast and does nothing else.
        if (isLoading) {
            ToastUtils.INSTANCE.showToast(topicAdapter.context, "加载中");
            return;
        }
        isLoading = true;
        // When nothing is held back or every reply is already shown, hasMore is cleared and the
        // request below still runs with the current page.
        if (replyAdapter.getPendingCount() <= 0 || replyAdapter.getRemainingCount() <= 0) {
            hasMore = false;
        } else {
            hasMore = true;
            replyAdapter.loadMore();
            topicAdapter.refreshItem(position);
            // If revealing the held replies reached the total, the footer is hidden and detached
            // from the list and no request is made.
            if (replyAdapter.getRemainingCount() <= 0) {
                footerView.setVisibility(View.GONE);
                listView.removeFooterView(footerLayout);
                topicAdapter.refreshItem(position);
                return;
            }
        }
        // The view's tag holds the topic id, set as a string when the footer was built, and the
        // page number comes from the reply adapter.
        topicAdapter.mModel.fetchReplies(
                new ReplyCallback(this),
                (String) v.getTag(),
                replyAdapter.getPage(),
                topicAdapter.version_id);
    }
}
