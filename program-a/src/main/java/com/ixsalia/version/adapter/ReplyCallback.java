/*
 * Handles the answer to a request for a further page of one topic's replies. It works entirely on
 * the state of the LoadMoreClickListener that sent the request: its loading flag, the topic
 * adapter whose row is redrawn, the reply adapter that receives the page, and the list view with
 * its footer. A parsed page is added to the reply adapter, the topic row is refreshed, and then
 * the footer is either removed or relabelled with the remaining count.
 */
package com.ixsalia.version.adapter;

import android.view.View;
import android.widget.TextView;

import com.ixsalia.infrastructure.R;
import com.ixsalia.network.ApiResponse;
import com.ixsalia.util.toast.MoshiUtils;
import com.ixsalia.util.toast.ToastUtils;
import com.ixsalia.version.entity.reply.RepliesPage;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A further page of a topic's replies: held back in the reply adapter, shown at once when nothing
 * was pending before the request, and the footer follows what is left.
 */
class ReplyCallback implements Callback<ApiResponse> {
    final LoadMoreClickListener listener;

    ReplyCallback(LoadMoreClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
        // The flag is cleared before any parsing, so it is reset even when msg_no is nonzero or
        // parsing throws.
        listener.isLoading = false;
        try {
            // A null body throws here and ends in the catch below, which shows the same server
            // failure toast as a nonzero msg_no.
            JSONObject jsonObject = new JSONObject(response.body().getContent());
            if (jsonObject.getInt("msg_no") != 0) {
                ToastUtils.INSTANCE.showToast(listener.topicAdapter.context,
                        listener.topicAdapter.context.getString(R.string.pos_upgrade_server_process_fail));
                return;
            }
            RepliesPage page = MoshiUtils.fromJson(jsonObject.getJSONObject("message").toString(), RepliesPage.class);
            MyEvaluationPager replyAdapter = listener.replyAdapter;
            // The server's total is what getRemainingCount subtracts the shown replies from.
            replyAdapter.setTotalCount(page.total_reply_amount);
            // appendPage adds the replies to the held-back list and sets the next page to page_no
            // + 1, so a page_no of 2 makes the next request ask for page 3.
            replyAdapter.appendPage(page.replies, page.page_no);
            // When nothing was pending, loadMore shows at most 5 of the new replies at once; for
            // example 8 fetched replies become 5 shown and 3 held back.
            if (!listener.hasMore) {
                replyAdapter.loadMore();
            }
            listener.topicAdapter.refreshItem(listener.position);
            // The footer goes only when both counts are used up; for example a total of 12 with 12
            // shown and none pending removes it, while 12 with 7 shown relabels it with 5.
            if (replyAdapter.getRemainingCount() <= 0 && replyAdapter.getPendingCount() <= 0) {
                listener.footerView.setVisibility(View.GONE);
                listener.listView.removeFooterView(listener.footerLayout);
            } else {
                ((TextView) listener.footerView.findViewById(R.id.footerText))
                        .setText("展开" + replyAdapter.getRemainingCount() + "条回复");
            }
        } catch (Exception e) {
            // Any failure in parsing, including missing keys, ends here with the server failure
            // toast.
            e.printStackTrace();
            ToastUtils.INSTANCE.showToast(listener.topicAdapter.context,
                    listener.topicAdapter.context.getString(R.string.pos_upgrade_server_process_fail));
        }
    }

    @Override
    public void onFailure(Call<ApiResponse> call, Throwable t) {
        // A transport failure also clears the loading flag, then shows the network toast.
        listener.isLoading = false;
        ToastUtils.INSTANCE.showToast(listener.topicAdapter.context,
                listener.topicAdapter.context.getString(R.string.pos_upgrade_check_network));
    }
}
