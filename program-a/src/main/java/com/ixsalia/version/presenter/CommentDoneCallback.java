/*
 * Handles the reply to a submitted rating for DoEvaluatePresenter. A parsed msg_no of 0 tells the
 * view the comment is done. An empty body, any other msg_no, or a parse IOException shows the
 * server-failure toast. A transport failure shows the check-network toast instead.
 */
package com.ixsalia.version.presenter;

import com.ixsalia.infrastructure.R;
import com.ixsalia.network.ApiResponse;
import com.ixsalia.util.toast.MoshiUtils;
import com.ixsalia.version.entity.message.MessageResponse;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class CommentDoneCallback implements Callback<ApiResponse> {
    /**
     * The presenter's package-private mView and resources are read directly when the callback
     * fires.
     */
    final DoEvaluatePresenter presenter;

    CommentDoneCallback(DoEvaluatePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
        try {
            if (response.body() == null) {
                presenter.mView.showToast(presenter.resources.getString(R.string.pos_upgrade_server_process_fail));
                return;
            }
            // Moshi parses into MessageResponse, and its failures arrive as the IOException caught
            // below.
            MessageResponse entity = MoshiUtils.fromJson(response.body().getContent(), MessageResponse.class);
            if (entity.msg_no == 0) {
                presenter.mView.onCommentDone();
            } else {
                presenter.mView.showToast(presenter.resources.getString(R.string.pos_upgrade_server_process_fail));
            }
        } catch (IOException e) {
            e.printStackTrace();
            presenter.mView.showToast(presenter.resources.getString(R.string.pos_upgrade_server_process_fail));
        }
    }

    @Override
    public void onFailure(Call<ApiResponse> call, Throwable t) {
        // This runs when no HTTP response arrived at all, so the toast asks the user to check the
        // network.
        presenter.mView.showToast(presenter.resources.getString(R.string.pos_upgrade_check_network));
    }
}
