/*
 * Loads the user's own topic for one version on the evaluation screen. It fetches topic messages
 * through VersionApi, and MyTopicCallback either hands the result to the view or closes it.
 */
package com.ixsalia.version.presenter;

import android.content.res.Resources;

import com.ixsalia.version.api.VersionApi;
import com.ixsalia.version.view.MyEvaluationActivity;

public class MyEvaluationPresenter {
    /**
     * The fields are package-private because MyTopicCallback reads mView and resources directly.
     */
    MyEvaluationActivity mView;
    Resources resources;
    public String TAG = MyEvaluationPresenter.class.getName();
    private VersionApi mModel;
    private String version_id;

    public MyEvaluationPresenter(MyEvaluationActivity mView, String version_id) {
        this.mView = mView;
        this.resources = this.mView.getCtx().getResources();
        this.mModel = new VersionApi();
        this.version_id = version_id;
    }

    //获取顾客意见
    public void loadMyTopic() {
        MyTopicCallback callback = new MyTopicCallback(this);
        // The version_id fixed at construction is reused on every load.
        mModel.fetchTopicMessages(callback, version_id);
    }
}
