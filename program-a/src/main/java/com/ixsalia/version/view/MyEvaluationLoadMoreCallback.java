/*
 * Handles the reply to a request for another page of replies, for a MyEvaluationLoadMoreListener
 * whose loading flag, pager and footer it uses. A successful reply gives the pager the new total
 * and page. It calls loadMore on the pager directly when hasMore is false, and hides the footer
 * once the pager has nothing left. It then resizes the activity's reply list. Errors end only in a
 * toast.
 */
package com.ixsalia.version.view;

import android.view.View;

import com.ixsalia.infrastructure.R;
import com.ixsalia.network.ApiResponse;
import com.ixsalia.util.toast.MoshiUtils;
import com.ixsalia.version.adapter.MyEvaluationPager;
import com.ixsalia.version.entity.reply.RepliesPage;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A further page of the replies to the user's comment: held back in the pager, shown at once when
 * nothing was pending before the request; the footer goes once everything is shown.
 */
class MyEvaluationLoadMoreCallback implements Callback<ApiResponse> {
    final MyEvaluationLoadMoreListener listener;

    MyEvaluationLoadMoreCallback(MyEvaluationLoadMoreListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
        // Reset first, so the early return, the catch and the success path all free the listener
        // for another click.
        listener.isLoading = false;
        try {
            // A null body fails here and is caught along with JSON errors.
            JSONObject jsonObject = new JSONObject(response.body().getContent());
            if (jsonObject.getInt("msg_no") != 0) {
                listener.activity.showToast(listener.activity.getString(R.string.pos_upgrade_server_process_fail));
                return;
            }
            RepliesPage page = MoshiUtils.fromJson(jsonObject.getJSONObject("message").toString(), RepliesPage.class);
            MyEvaluationPager pager = listener.pager;
            pager.setTotalCount(page.total_reply_amount);
            pager.appendPage(page.replies, page.page_no);
            if (!listener.hasMore) {
                // Called on the pager in place, where the version screen's callback posts a
                // runnable instead.
                pager.loadMore();
            }
            if (pager.getRemainingCount() <= 0 && pager.getPendingCount() <= 0) {
                listener.footerView.setVisibility(View.GONE);
            }
            // The list's height was fixed for its old rows, so it is measured again after the
            // pager changes.
            listener.activity.setListViewHeight(listener.activity.mReplies);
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
