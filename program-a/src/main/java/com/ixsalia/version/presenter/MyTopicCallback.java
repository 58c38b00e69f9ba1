/*
 * Handles the topic-message response for MyEvaluationPresenter. The content is parsed twice:
 * org.json reads msg_no, and only when it is 0 does Moshi map the full body to MyTopicResponse.
 * Its message is then passed to setMyTopic. An empty body, a nonzero msg_no or a parse error of
 * either kind closes the screen. A transport failure only shows the check-network toast and leaves
 * the screen open.
 */
package com.ixsalia.version.presenter;

import com.ixsalia.infrastructure.R;
import com.ixsalia.network.ApiResponse;
import com.ixsalia.util.toast.MoshiUtils;
import com.ixsalia.version.entity.detail.MyTopicResponse;
import com.ixsalia.version.entity.detail.TopicDetail;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class MyTopicCallback implements Callback<ApiResponse> {
    final MyEvaluationPresenter presenter;

    MyTopicCallback(MyEvaluationPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
        try {
            if (response.body() == null) {
                presenter.mView.finishAct();
                return;
            }
            // Reading msg_no first avoids mapping the whole body when the server reports an error.
            JSONObject jsonObject = new JSONObject(response.body().getContent());
            if (jsonObject.getInt("msg_no") == 0) {
                // Only the message field of the mapped response reaches the view.
                TopicDetail entity = MoshiUtils.fromJson(response.body().getContent(), MyTopicResponse.class).message;

                presenter.mView.setMyTopic(entity);
            } else {
                presenter.mView.finishAct();
            }
        } catch (IOException e) {
            e.printStackTrace();
            presenter.mView.finishAct();
        } catch (JSONException e) {
            e.printStackTrace();
            presenter.mView.finishAct();
        }
    }

    @Override
    public void onFailure(Call<ApiResponse> call, Throwable t) {
        // Unlike the other failure paths, this one shows a toast and does not call finishAct.
        presenter.mView.showToast(presenter.resources.getString(R.string.pos_upgrade_check_network));
    }
}
