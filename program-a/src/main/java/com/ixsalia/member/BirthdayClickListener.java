/*
 * Opens a date picker for the member's birthday. The picker starts at today's date unless the
 * birthday text view already holds a date, whose positive year, month and day parts then replace
 * today's. The chosen date comes back through BirthdayDateSetListener, which writes it into the
 * same text view.
 */
package com.ixsalia.member;

import android.app.DatePickerDialog;
import android.view.View;

import com.ixsalia.db.entity.CustomerVipEntity;
import com.ixsalia.track.util.TrackViewHelper;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

class BirthdayClickListener implements View.OnClickListener {
    final MemberChangeActivity memberChangeActivity;
    BirthdayClickListener(MemberChangeActivity memberChangeActivity) {
        this.memberChangeActivity = memberChangeActivity;
    }
    @Override
    public void onClick(View v) {
        /** 代码埋点统计 */
        TrackViewHelper.trackViewOnClick(v);
        //日期选择
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        //获取当前时间
        Date mydate = new Date(); //获取当前日期
        calendar.setTime(mydate);
        int year = calendar.get(Calendar.YEAR); // 获取当前年份
        int month = calendar.get(Calendar.MONTH);// 获取当前月份month从0开始的
        int day = calendar.get(Calendar.DAY_OF_MONTH);// 获取当前月份的日期号码

        //如果已经添加了生日，应该默认显示已经添加的生日
        String strBirthDay = memberChangeActivity.tvPosMemberBirthday.getText().toString().trim();
        // An empty text means no birthday is set yet. Otherwise each part falls back to today
        // separately when getDate yields zero or less; for example, a parsed year of 0 keeps the
        // current year while a parsed month and day still apply.
        if (!"".equals(strBirthDay)) {
            CustomerVipEntity.BirthDate birthDate = CustomerVipEntity.getDate(strBirthDay);
            int datePart = birthDate.year;
            if (datePart > 0) {
                year = datePart;
            }
            datePart = birthDate.month;
            if (datePart > 0) {
                month = datePart;
            }
            datePart = birthDate.day;
            if (datePart > 0) {
                day = datePart;
            }
        }
        DatePickerDialog date = new DatePickerDialog(
                memberChangeActivity, //Activity
                new BirthdayDateSetListener(this), //日期选择被触发后的监听事件(必须遵循set参数)
                year, //初始化年份
                month, //初始化的月份
                day//初始化的日期
        );
        date.show();
    }
}
