package com.ixsalia.member.setting;

import android.content.Intent;
import android.view.View;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.db.entity.MemberRankDiscount;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.util.toast.ToastUtils;
import com.ixsalia.vip.R;


/**
 * The grade list's footer: opens the grade screen to create a grade after the last one.
 */
class AddGradeClickListener implements View.OnClickListener {
    final VipLevelSettingFragment.GradeAdapter adapter;
    final int position;

    AddGradeClickListener(VipLevelSettingFragment.GradeAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        // Business mode 1 cannot edit grades, as for the grade rows.
        if (RootApplication.getIxsaliaPreferenceManager().getBusinessMode() == 1) {
            ToastUtils.INSTANCE.showStringRes(R.string.vip_setting_can_not_edit);
            return;
        }
        long[] gradeIds = new long[adapter.ranks.size()];
        for (int i = 0; i < gradeIds.length; i++) {
            gradeIds[i] = adapter.ranks.get(i).getId();
        }
        // The footer follows the last grade, whose number is the previous level.
        MemberRankDiscount last = adapter.getItem(position - 1);
        Intent intent = new Intent(adapter.mContext, CreateVipGradeAndGradeDetailActivity.class);
        intent.putExtra(CreateVipGradeAndGradeDetailActivity.EXTRA_ENTER_TYPE, CreateVipGradeAndGradeDetailActivity.ENTER_TYPE_CREATE);
        intent.putExtra(CreateVipGradeAndGradeDetailActivity.EXTRA_GRADE_IDS, gradeIds);
        intent.putExtra(CreateVipGradeAndGradeDetailActivity.EXTRA_LAST_LEVEL, last == null ? -1 : last.getNumber());
        intent.putExtra(CreateVipGradeAndGradeDetailActivity.EXTRA_POSITION, position);
        adapter.mContext.startActivity(intent);
    }
}
