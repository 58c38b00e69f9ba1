/*
 * Handles the result of posting a reply for ReplyPresenter. The screen closes only on a confirmed
 * success. Other answers show the server-failure toast, and transport failures show the
 * check-network toast.
 */
package com.ixsalia.version.presenter;

import com.ixsalia.infrastructure.R;
import com.ixsalia.network.ApiResponse;
import com.ixsalia.util.toast.MoshiUtils;
import com.ixsalia.version.entity.reply.ReplyResultResponse;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class ReplyCallback implements Callback<ApiResponse> {
    final ReplyPresenter presenter;

    ReplyCallback(ReplyPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
        try {
            ApiResponse body = response.body();
            if (body == null) {
                presenter.mView.showToast(presenter.resources.getString(R.string.pos_upgrade_server_process_fail));
                return;
            }
            ReplyResultResponse entity = MoshiUtils.fromJson(body.getContent(), ReplyResultResponse.class);
            // Success needs both msg_no 0 and the exact, case-sensitive text "reply success".
            // Putting the constant first makes a null message count as failure without throwing.
            if (entity.msg_no == 0 && "reply success".equals(entity.message)) {
                presenter.mView.finishAct();
            } else {
                presenter.mView.showToast(presenter.resources.getString(R.string.pos_upgrade_server_process_fail));
            }
        } catch (IOException e) {
            // A parse error is only logged. No toast is shown and the screen stays open.
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Call<ApiResponse> call, Throwable t) {
        presenter.mView.showToast(presenter.resources.getString(R.string.pos_upgrade_check_network));
    }
}
