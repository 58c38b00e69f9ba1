package com.ixsalia.pos.industry.weiorder;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixsalia.entity.PermissionEntity;
import com.ixsalia.takeaway.ConcretePosMainTakeOut;
import com.ixsalia.track.util.TrackViewHelper;

/**
 * Start button of the takeout guide once a channel is set up: opens the takeout screen with all
 * four permissions, as the main screen does, and closes the guide.
 */
class TakeOutStartClickListener implements View.OnClickListener {
    final TakeOutGuideActivity guideActivity;

    TakeOutStartClickListener(TakeOutGuideActivity guideActivity) {
        this.guideActivity = guideActivity;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        Intent intent = new Intent(guideActivity, ConcretePosMainTakeOut.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("userPermission", new PermissionEntity(true, true, true, true));
        intent.putExtras(bundle);
        guideActivity.startActivity(intent);
        guideActivity.finish();
    }
}
