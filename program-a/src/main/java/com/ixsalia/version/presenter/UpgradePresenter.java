/*
 * Drives the upgrade and evaluation screen through VersionApi. initData fetches version info when
 * the network is up, loadCommentButtons asks which comment button to show for the previous or
 * current version, and sendRequest passes a comment-list query through. curVersionId and
 * prevVersionId are package-private, and this class only reads them, never assigns them.
 */
package com.ixsalia.version.presenter;

import android.content.res.Resources;

import com.ixsalia.infrastructure.R;
import com.ixsalia.network.ApiResponse;
import com.ixsalia.util.AppVersionUtil;
import com.ixsalia.util.NetworkUtil;
import com.ixsalia.version.api.VersionApi;
import com.ixsalia.version.view.UpgradeAndEvaluationActivity;

import retrofit2.Callback;

public class UpgradePresenter {
    UpgradeAndEvaluationActivity mView;
    Resources resources;
    public String TAG = UpgradePresenter.class.getName();
    VersionApi mModel;
    String curVersionId;
    String prevVersionId;

    public UpgradePresenter(UpgradeAndEvaluationActivity mView) {
        this.mView = mView;
        this.resources = this.mView.getCtx().getResources();
        mModel = new VersionApi();
    }

    //加载评论按钮
    public void loadCommentButtons(Boolean isPrevState) {
        CommentStateCallback callback = new CommentStateCallback(this, isPrevState);
        // Unlike initData, a null id is passed on unchanged here.
        String version_id = isPrevState ? prevVersionId : curVersionId;
        mModel.fetchTopicMessages(callback, version_id);
    }

    /**
     * 获取当前的 VersionId
     */
    public String getCurrentVersionId() {
        return curVersionId;
    }

    /**
     * 有网络时请求版本信息，否则提示检查网络
     */
    public void initData() {
        // Without a network the request is skipped and only a toast is shown.
        if (NetworkUtil.isNetworkAvailable(mView.getCtx())) {
            CouponObserver observer = new CouponObserver(this);
            String versionid = getCurrentVersionId();
            // The numeric version code becomes text, so 42 becomes "42".
            String version_code = AppVersionUtil.getVersionCode() + "";
            if (versionid != null) {    //versionId 为空时传空字符串
                // These three arguments select the two-string fetchReplies overload, which posts
                // to versionInfo with the version code as its type.
                mModel.fetchReplies(observer, version_code, versionid);
            } else {
                mModel.fetchReplies(observer, version_code, "");
            }
        } else {
            mView.showToast(resources.getString(R.string.version_checkNetwork));
        }
    }

    /**
     * 查询评论列表
     */
    public void sendRequest(Callback<ApiResponse> callback, String topic_flag, String version_id) {
        // The caller supplies its own callback, so the presenter handles nothing in the response.
        mModel.queryComments(callback, topic_flag, version_id);
    }

}
