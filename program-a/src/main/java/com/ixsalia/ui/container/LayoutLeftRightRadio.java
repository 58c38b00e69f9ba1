/*
 * Holds a row of two radio buttons. During init, each radio's checked-change event is wired
 * through LeftRadioCheckedListener or RightRadioCheckedListener, and both are given this holder.
 */
package com.ixsalia.ui.container;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.ixsalia.infrastructure.R;

public class LayoutLeftRightRadio extends ViewHolder<ViewGroup> {

    public static final int LAYOUT_ID = R.layout.item_layout_horizontal_radio;
    public ViewHolder<AppCompatRadioButton> leftRadio = new ViewHolder<>(R.id.apb_left_radio);
    public ViewHolder<AppCompatRadioButton> rightRadio = new ViewHolder<>(R.id.apb_right_radio);
    /**
     * Null until setOnCheckedChangeListener2 is called.
     */
    OnCheckedChangeListener onCheckedChangeListener;

    public LayoutLeftRightRadio(int layoutId) {
        super(layoutId);
    }

    public void setOnCheckedChangeListener2(OnCheckedChangeListener onCheckedChangeListener) {
        this.onCheckedChangeListener = onCheckedChangeListener;
    }

    @Override
    public void init(View initializer) {
        super.init(initializer);
        // The radio listeners are attached here, so each call to init sets them again on the views
        // the holders return at that point.
        leftRadio.getView().setOnCheckedChangeListener(new LeftRadioCheckedListener(this));
        rightRadio.getView().setOnCheckedChangeListener(new RightRadioCheckedListener(this));
    }

    /**
     * Has the same shape as CompoundButton's own listener, so a caller receives the radio and its
     * new checked state.
     */
    public interface OnCheckedChangeListener {
        void onCheckedChanged(CompoundButton buttonView, boolean isChecked);
    }
}
