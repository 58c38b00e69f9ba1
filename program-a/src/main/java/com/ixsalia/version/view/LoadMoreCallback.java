/*
 * Handles the reply to a request for the next page of a version's comments, for an
 * UpgradeEvaluationLoadMoreListener whose fields it reads and writes. A successful reply gives the
 * listener's TopicAdapter the new total and page. It may then post a LoadMoreRunnable, and it
 * hides the footer once the adapter has nothing left. Any error, whether a server code, bad JSON
 * or a failed call, ends in a toast.
 */
package com.ixsalia.version.view;

import android.view.View;

import com.ixsalia.infrastructure.R;
import com.ixsalia.network.ApiResponse;
import com.ixsalia.util.toast.MoshiUtils;
import com.ixsalia.version.adapter.TopicAdapter;
import com.ixsalia.version.entity.topic.TopicsPage;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A further page of a version's comments: held back in the adapter, shown at once when nothing
 * was pending before the request; the footer goes once everything is shown.
 */
class LoadMoreCallback implements Callback<ApiResponse> {
    final UpgradeEvaluationLoadMoreListener listener;

    LoadMoreCallback(UpgradeEvaluationLoadMoreListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
        // Cleared before anything else, so every path, including the early return and the catch,
        // lets the listener ask again.
        listener.isLoading = false;
        try {
            // A null body throws here and lands in the catch, the same as bad JSON.
            JSONObject jsonObject = new JSONObject(response.body().getContent());
            if (jsonObject.getInt("msg_no") != 0) {
                listener.activity.showToast(listener.activity.getString(R.string.pos_upgrade_server_process_fail));
                return;
            }
            TopicsPage page = MoshiUtils.fromJson(jsonObject.getJSONObject("message").toString(), TopicsPage.class);
            TopicAdapter pager = listener.pager;
            pager.setTotalCount(page.total_topic_amount);
            pager.appendPage(page.topics, page.page_no);
            // hasMore is read only after the page is appended. The runnable is handed this
            // callback and posted to the activity's UI thread.
            if (!listener.hasMore) {
                listener.activity.runOnUiThread(new LoadMoreRunnable(this));
            }
            // Both counts must be zero or below. For example, remaining 0 with pending 3 keeps the
            // footer.
            if (pager.getRemainingCount() <= 0 && pager.getPendingCount() <= 0) {
                listener.footerText.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            listener.activity.showToast(listener.activity.getString(R.string.pos_upgrade_server_process_fail));
        }
    }

    @Override
    public void onFailure(Call<ApiResponse> call, Throwable t) {
        listener.isLoading = false;
        listener.activity.showToast(listener.activity.getString(R.string.pos_upgrade_check_network));
    }
}
