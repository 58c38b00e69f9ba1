/*
 * Lets the rating screen submit a star score and text for one version. Each submit posts through
 * VersionApi.submitComment, and CommentDoneCallback reports back to the view.
 */
package com.ixsalia.version.presenter;

import android.content.res.Resources;

import com.ixsalia.version.api.VersionApi;
import com.ixsalia.version.view.DoEvaluateActivity;

public class DoEvaluatePresenter {
    /**
     * These fields are package-private so that CommentDoneCallback can reach the view and string
     * resources.
     */
    DoEvaluateActivity mView;
    Resources resources;
    public String TAG = DoEvaluatePresenter.class.getName();
    private VersionApi mModel;
    private String version_id;

    public DoEvaluatePresenter(DoEvaluateActivity mView, String version_id) {
        this.mView = mView;
        // Resources are taken from the view's context once, at construction.
        this.resources = this.mView.getCtx().getResources();
        this.mModel = new VersionApi();
        this.version_id = version_id;
    }

    //提交评论
    public void submitEvaluation(int star, String suggestions) {
        CommentDoneCallback callback = new CommentDoneCallback(this);
        // The star count is sent as text, so 4 becomes "4".
        mModel.submitComment(callback, star + "", suggestions, version_id);
    }
}
