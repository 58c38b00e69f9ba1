/*
 * Builds the request bodies for the version feedback endpoints (comments, replies, topic messages)
 * and sends each one through postSignedRequest. That method turns the body into JSON, wraps it in
 * an ApiRequest, and posts it with the shop id, a timestamp in seconds and a signature built from
 * those two. The call is queued asynchronously, and its callback gets the result. Each public
 * method builds one entity and picks one URL from ServerUrls.INSTANCE. No state is kept between
 * calls.
 */
package com.ixsalia.version.api;

import androidx.annotation.Nullable;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.db.util.RetrofitHolder;
import com.ixsalia.network.ApiRequest;
import com.ixsalia.network.ApiResponse;
import com.ixsalia.network.ApiService;
import com.ixsalia.pos.config2.ServerUrls;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.util.encrypt.CryptoUtil;
import com.ixsalia.util.toast.MoshiUtils;
import com.ixsalia.version.entity.message.SubmitCommentRequest;
import com.ixsalia.version.entity.reply.RepliesRequest;
import com.ixsalia.version.entity.topic.TopicsRequest;
import com.ixsalia.version.entity.detail.TopicMessageRequest;
import com.ixsalia.version.entity.reply.ReplyRequest;
import com.ixsalia.version.entity.version.VersionRequest;

import retrofit2.Callback;

public class VersionApi {
    // 提交评论
    public void submitComment(Callback<ApiResponse> callback, String star, String suggestions, String version_id) {
        // The constructor takes version_id first, unlike the method's parameter order, so star and
        // suggestions are moved behind it.
        SubmitCommentRequest submitCommentRequest = new SubmitCommentRequest(version_id, star, suggestions);

        postSignedRequest(submitCommentRequest, ServerUrls.INSTANCE.versionComment(), callback);
    }

    // 获取回复内容
    public void fetchReplies(Callback<ApiResponse> callback, String type,
                         String version_id) {
        // UpgradePresenter.initData reaches this two-string overload and passes the app version
        // code as type.
        VersionRequest versionRequest = new VersionRequest(type, version_id);

        postSignedRequest(versionRequest, ServerUrls.INSTANCE.versionInfo(), callback);
    }

    //回复内容
    public void sendReply(Callback<ApiResponse> callback, String version_id,
                      String msg) {
        // The reply text goes to the versionReply endpoint together with the version it belongs
        // to.
        ReplyRequest replyRequest = new ReplyRequest(version_id, msg);

        postSignedRequest(replyRequest, ServerUrls.INSTANCE.versionReply(), callback);
    }

    // 获取我的投诉+回复
    public void fetchTopicMessages(Callback<ApiResponse> callback, String version_id) {
        TopicMessageRequest topicMessageRequest = new TopicMessageRequest(version_id);

        postSignedRequest(topicMessageRequest, ServerUrls.INSTANCE.versionCommentInfo(), callback);
    }

    // 获取更多回复
    public void fetchReplies(Callback<ApiResponse> callback, String star, String suggestions, String version_id) {
        // This overload is chosen by its three string arguments. It uses the same field order as
        // SubmitCommentRequest but posts to versionReplyMore.
        RepliesRequest repliesRequest = new RepliesRequest(version_id, star, suggestions);

        postSignedRequest(repliesRequest, ServerUrls.INSTANCE.versionReplyMore(), callback);
    }

    //获取评论列表
    public void queryComments(Callback<ApiResponse> callback, String topic_flag, String version_id) {
        // The order is swapped here as well: version_id comes before topic_flag in the entity
        // constructor.
        TopicsRequest topicsRequest = new TopicsRequest(version_id, topic_flag);

        postSignedRequest(topicsRequest, ServerUrls.INSTANCE.versionInfoMore(), callback);
    }

    /**
     * Every public method ends here, so every request carries the same shop id, timestamp and
     * signature headers.
     */
    public <T> void postSignedRequest(@Nullable T request, @Nullable String urlPath, Callback<ApiResponse> callback) {
        String json = MoshiUtils.toJson(request);
        // A service proxy is created on each call from the shared primaryRetrofit instance.
        ApiService apiService = RetrofitHolder.primaryRetrofit.create(ApiService.class);
        ApiRequest apiRequest = new ApiRequest(json);
        // Whole seconds are used, so 1234567890123 ms becomes "1234567890". The same string is
        // both signed and sent, so the server sees the exact value that was signed.
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        // The shop id is read twice, once parsed to an int for signing and once sent raw at
        // enqueue. Both reads must agree for the signature to match.
        String sign = CryptoUtil.INSTANCE.generateSign(ToastUtil.parseLong(timestamp),
                ToastUtil.parseInt(RootApplication.getIxsaliaPreferenceManager().getShopId()));
        // enqueue returns at once, and the outcome reaches callback through onResponse or
        // onFailure.
        apiService.postData(urlPath, apiRequest, RootApplication.getIxsaliaPreferenceManager().getShopId(), timestamp, sign).enqueue(callback);
    }
}
