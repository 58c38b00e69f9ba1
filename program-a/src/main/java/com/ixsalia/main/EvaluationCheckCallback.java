/*
 * Handles the server's reply to an evaluation check for one version and sends the user to the
 * matching screen. The content of the reply body is parsed as JSON, and its msg_no chooses between
 * opening the existing evaluation, opening the evaluation form, or showing a failure toast. A
 * network failure shows a connectivity toast instead.
 */
package com.ixsalia.main;

import android.content.Intent;

import com.ixsalia.db.R;
import com.ixsalia.network.ApiResponse;
import com.ixsalia.util.toast.ToastUtils;
import com.ixsalia.version.view.DoEvaluateActivity;
import com.ixsalia.version.view.MyEvaluationActivity;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class EvaluationCheckCallback implements Callback<ApiResponse> {
    private final PosActivity posActivity;
    private final String versionId;

    EvaluationCheckCallback(PosActivity posActivity, String versionId){
        this.posActivity = posActivity;
        this.versionId = versionId;
    }

    @Override
    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
        // The dialog is dismissed before any parsing, so it closes even when the body is null or
        // the JSON is bad.
        posActivity.showWaitingDialog(false);
        ApiResponse apiResponse = response.body();
        if (apiResponse != null) {
            try {
                String reponse = apiResponse.getContent();
                JSONObject responeJsonObject = new JSONObject(reponse);
                // getInt throws JSONException when msg_no is missing or not numeric, and that
                // lands in the catch below.
                int msgNo = responeJsonObject.getInt("msg_no");
                if (0 == msgNo) {
                    Intent intent = new Intent(posActivity, MyEvaluationActivity.class);
                    intent.putExtra("version_id", versionId);
                    posActivity.startActivity(intent);
                } else if (-6 == msgNo) {
                    // A code of -6 opens the form with FROM set to 2. Any code other than 0 and -6
                    // only shows the failure toast.
                    Intent intent = new Intent(posActivity, DoEvaluateActivity.class);
                    intent.putExtra("FROM", 2);
                    intent.putExtra("version_id", versionId);
                    posActivity.startActivity(intent);
                } else {
                    ToastUtils.INSTANCE.showStringRes(R.string.pos_upgrade_server_process_fail);
                }
            } catch (JSONException e) {
                posActivity.printErrorMessage(e);
            }
        }
    }

    @Override
    public void onFailure(Call<ApiResponse> call, Throwable t) {
        ToastUtils.INSTANCE.showStringRes(R.string.pos_upgrade_check_network);
        posActivity.showWaitingDialog(false);
    }
}
