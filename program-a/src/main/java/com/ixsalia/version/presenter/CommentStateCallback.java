/*
 * Decides which comment button the upgrade screen shows for either the previous or the current
 * version. The server's msg_no picks the button kind. msg_no 0 shows the "my comment" button, -6
 * shows the comment button, and any other value or unreadable content shows a failure toast.
 * isPrev, fixed when the callback is created, chooses whether the prev or the cur variant of each
 * view method is called.
 */
package com.ixsalia.version.presenter;

import com.ixsalia.infrastructure.R;
import com.ixsalia.network.ApiResponse;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class CommentStateCallback implements Callback<ApiResponse> {
    final UpgradePresenter presenter;
    final Boolean isPrev;
    /**
     * isPrevState is an unboxed copy of isPrev. A null isPrev throws NullPointerException in the
     * constructor.
     */
    private boolean isPrevState;

    CommentStateCallback(UpgradePresenter presenter, Boolean isPrev) {
        this.presenter = presenter;
        this.isPrev = isPrev;
        isPrevState = isPrev;
    }

    @Override
    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
        try {
            // Checking the content as well as the body keeps null from reaching the JSONObject
            // constructor.
            if (response == null || response.body() == null || response.body().getContent() == null) {
                presenter.mView.showToast(presenter.resources.getString(R.string.pos_upgrade_server_process_fail));
                return;
            }
            JSONObject jsonObject = new JSONObject(response.body().getContent());
            // getInt throws JSONException when msg_no is missing or not a number, and that shows a
            // failure toast.
            int msgNo = jsonObject.getInt("msg_no");
            // For example, msg_no 0 with isPrev true calls setPrevMyCommentBtn, and msg_no -6 with
            // isPrev false calls setCurCommentBtn.
            if (msgNo == 0) {
                if (isPrevState) {
                    presenter.mView.setPrevMyCommentBtn();
                } else {
                    presenter.mView.setCurMyCommentBtn();
                }
            } else if (msgNo == -6) {
                if (isPrevState) {
                    presenter.mView.setPrevCommentBtn();
                } else {
                    presenter.mView.setCurCommentBtn();
                }
            } else {
                presenter.mView.showToast(presenter.resources.getString(R.string.pos_upgrade_server_process_fail));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            presenter.mView.showToast(presenter.resources.getString(R.string.pos_upgrade_server_process_fail));
        }
    }

    @Override
    public void onFailure(Call<ApiResponse> call, Throwable t) {
        // Network-level failures get the check-network message rather than the server-failure one.
        presenter.mView.showToast(presenter.resources.getString(R.string.pos_upgrade_check_network));
    }
}
