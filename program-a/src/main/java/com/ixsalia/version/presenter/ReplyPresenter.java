/*
 * Sends the user's reply text for one version through VersionApi.sendReply. ReplyCallback decides
 * whether the reply screen closes.
 */
package com.ixsalia.version.presenter;

import android.content.res.Resources;

import com.ixsalia.version.api.VersionApi;
import com.ixsalia.version.view.ReplyActivity;

public class ReplyPresenter {
    /**
     * The fields are package-private because ReplyCallback reads mView and resources directly.
     */
    ReplyActivity mView;
    Resources resources;
    public String TAG = ReplyPresenter.class.getName();
    private VersionApi mModel;
    private String version_id;

    public ReplyPresenter(ReplyActivity mView, String version_id) {
        this.mView = mView;
        this.resources = this.mView.getCtx().getResources();
        this.mModel = new VersionApi();
        this.version_id = version_id;
    }

    //提交回复内容
    public void submitReply(String msg) {
        ReplyCallback callback = new ReplyCallback(this);
        // The callback keeps this presenter so the response can reach the view.
        mModel.sendReply(callback, version_id, msg);
    }
}
