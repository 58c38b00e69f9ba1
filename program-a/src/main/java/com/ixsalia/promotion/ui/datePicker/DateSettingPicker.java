/*
 * Shows the date-setting types, loaded from a string resource array, in a multi-select dialog and
 * hands the resulting DateSelectEntity to an OnDateSelectListener. Picking the first entry builds
 * a preset at once: it begins now, and both ends and expires 100 years later. Any other entry
 * opens a DateRangeDialog for that type, whose result returns through onDateSelect and is
 * forwarded the same way. A callback must be set with setCallback before a selection, or results
 * are dropped and the list stays open.
 */
package com.ixsalia.promotion.ui.datePicker;

import android.text.Html;

import com.ixsalia.db.promotion.entity.DateSelectEntity;
import com.ixsalia.util.DateUtil;
import com.ixsalia.promotion.R;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.dialog.MultiSelectDialog;
import com.ixsalia.ui.dialog.SelectDialog2;

import java.util.ArrayList;
import java.util.List;

public class DateSettingPicker implements SelectDialog2.OnSelectListener<DateSettingEntity>,DateRangeDialog.DateSettingListener {
    private MultiSelectDialog<DateSettingEntity> selectDateDialog;
    private List<DateSettingEntity> userData;
    private ActivityRoot mActivity;
    private OnDateSelectListener mCallback;
    private DateRangeDialog rangeDialog;

    public DateSettingPicker(ActivityRoot activityRoot) {
        this.mActivity = activityRoot;
        init();
    }

    private void init() {
        userData = new ArrayList<>();
        String[] strs = mActivity.getResources().getStringArray(R.array.date_setting_type);
        for (int i = 0; i < strs.length; i++) {
            // Each entry's id is its array index, so the selected position and id coincide; the
            // strings are parsed as HTML into styled text.
            DateSettingEntity tempUser = new DateSettingEntity(i, Html.fromHtml(strs[i]));
            userData.add(tempUser);
        }
        selectDateDialog = new MultiSelectDialog<DateSettingEntity>(mActivity, userData, this);
        selectDateDialog.setShowSelected(false);
        // Ids start at 0, so -1 matches no entry and nothing starts out selected.
        selectDateDialog.setSelectedId(-1L);
        selectDateDialog.setCancelOnSelect(false);
        selectDateDialog.setWidthRatio(0.389f);
        selectDateDialog.setTitle(R.string.pos_date_setting);
    }

    public void dismiss() {
        // Both show and dismiss do nothing once the activity is finishing.
        if (mActivity != null && !mActivity.isFinishing()) {
            selectDateDialog.dismiss();
        }
    }

    public void show() {
        if (mActivity != null && !mActivity.isFinishing()) {
            selectDateDialog.show();
        }
    }

    @Override
    public void onItemSelected(SelectDialog2 dialog, int position, DateSettingEntity entity) {
        if (position == 0) {
            // The day 100 years ahead is the display text for both expiry and end.
            String code = DateUtil.formatYearsLater(DateUtil.SIMPLE_FORMAT, 100);
            DateSelectEntity.DateSelectEntityBuilder builder = new DateSelectEntity.DateSelectEntityBuilder();
            builder.withDateType(0);
            builder.withExpireTimeString(code);
            builder.withExpireTime(DateUtil.millisYearsLater(100));
            // Both masks use '1' and '0' characters; the month-day mask sets only its first
            // position and the weekday mask sets none.
            builder.withMonthDayStr(new StringBuilder("1000000000000000000000000000000"));
            builder.withWeekDayStr(new StringBuilder("0000000"));
            // The clock is read twice, for the timestamp and for its text, so the two can differ
            // by a few milliseconds.
            builder.withBeginTime(System.currentTimeMillis());
            builder.withBeginTimeString(DateUtil.formatMillis(System.currentTimeMillis() + "", DateUtil.SIMPLE_FORMAT));
            builder.withEndTime(DateUtil.millisYearsLater(100));
            builder.withEndTimeString(code);
            DateSelectEntity dateEntity = builder.build();
            // Without a callback the preset is discarded and the list stays open.
            if (mCallback != null) {
                mCallback.onDateSelect(dateEntity);
                dismiss();
            }
            return;
        } else {
            // The range dialog is created on first use and reused for later choices, with only its
            // date type set again on each one.
            if (rangeDialog == null) {
                rangeDialog = new DateRangeDialog(mActivity);
                rangeDialog.setCallback(this);
            }
            rangeDialog.setDateType(position);
            rangeDialog.show();
        }

    }

    @Override
    public void onDateSelect(DateSelectEntity dateEntity) {
        // Also closes the type list once the range dialog delivers its result.
        if (mCallback != null) {
            mCallback.onDateSelect(dateEntity);
            dismiss();
        }
    }

    public void setCallback(OnDateSelectListener callback) {
        this.mCallback = callback;
    }

    public interface OnDateSelectListener {
        void onDateSelect(DateSelectEntity dateEntity);
    }

}
