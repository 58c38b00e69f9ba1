/*
 * Receives the version list for UpgradePresenter. The reply is first checked for a present body
 * and a msg_no of 0, then parsed again with Moshi into the list, which is passed to the view. From
 * the first two entries it stores the ids on the presenter, and only after both are set does it
 * request the comment buttons: one call for the current version and, when a previous one exists, a
 * second.
 */
package com.ixsalia.version.presenter;

import com.ixsalia.infrastructure.R;
import com.ixsalia.network.ApiResponse;
import com.ixsalia.util.toast.MoshiUtils;
import com.ixsalia.version.entity.version.VersionList;
import com.ixsalia.version.entity.version.VersionListResponse;

import org.json.JSONObject;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The version information: the first entry is the current version, the second the previous one.
 * Their ids are kept, the screen shows them, and each one's comment button is asked for.
 */
class CouponObserver implements Callback<ApiResponse> {
    final UpgradePresenter presenter;

    CouponObserver(UpgradePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
        try {
            // The content is read twice: once as a JSONObject only for msg_no, and again below by
            // Moshi for the list.
            if (response == null || response.body() == null || response.body().getContent() == null
                    || new JSONObject(response.body().getContent()).getInt("msg_no") != 0) {
                presenter.mView.showToast(presenter.resources.getString(R.string.pos_upgrade_server_process_fail));
                return;
            }
            List<VersionList> versions = MoshiUtils.fromJson(response.body().getContent(), VersionListResponse.class).versions;
            // The view gets the list even when it is null or empty; in that case the stored ids
            // are left as they were.
            presenter.mView.showVersions(versions);
            if (versions == null || versions.isEmpty()) {
                return;
            }
            presenter.curVersionId = String.valueOf(versions.get(0).version);
            // With a single entry the previous id is reset to null, so only the current version's
            // buttons are requested.
            presenter.prevVersionId = versions.size() > 1 ? String.valueOf(versions.get(1).version) : null;
            presenter.loadCommentButtons(false);
            if (presenter.prevVersionId != null) {
                presenter.loadCommentButtons(true);
            }
        } catch (Exception e) {
            // Parse errors and missing fields give the same toast as a nonzero msg_no.
            e.printStackTrace();
            presenter.mView.showToast(presenter.resources.getString(R.string.pos_upgrade_server_process_fail));
        }
    }

    @Override
    public void onFailure(Call<ApiResponse> call, Throwable t) {
        presenter.mView.showToast(presenter.resources.getString(R.string.pos_upgrade_check_network));
    }
}
