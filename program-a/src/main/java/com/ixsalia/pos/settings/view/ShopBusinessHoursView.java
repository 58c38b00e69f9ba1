package com.ixsalia.pos.settings.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixsalia.infrastructure.R;
import com.ixsalia.ui.dialog.TimePickerDialog2;

/**
 * Compound view for the shop's business hours: a start and an end time ("HH:mm"), each picked with
 * the time picker, and a hint telling whether the end falls on the same or the next day.
 */
public class ShopBusinessHoursView extends FrameLayout {
    public ShopBusinessHoursView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShopBusinessHoursView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.item_layout_edit_business_hours, this);
        tvLeft = (TextView) findViewById(R.id.item_layout_tv_left);
        tvRight = (TextView) findViewById(R.id.item_layout_tv_right);
        dayHintView = (TextView) findViewById(R.id.item_layout_tv_unit);
        tvLeft.setOnClickListener(new ShopBusinessHoursLeftClickListener(this));
        tvRight.setOnClickListener(new ShopBusinessHoursRightClickListener(this));
    }

    public TextView tvLeft;
    public TextView tvRight;
    public TextView dayHintView;
    TimePickerDialog2 timePickerDialog;

    /**
     * Prepares the picker for one end; the picked time is written into target.
     */
    void showTimePicker(TextView target) {
        timePickerDialog = new TimePickerDialog2(getContext(), target, "HH:mm");
        timePickerDialog.setListener(new ShopBusinessHoursTimeSelectListener(this));
    }
}
