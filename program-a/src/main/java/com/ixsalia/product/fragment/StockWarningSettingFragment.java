/*
 * Screen for the stock-warning setting: an on/off row and a time row that is shown only while the
 * warning is on. The saved time and state are read from preferences when the view is built.
 * Switching the row opens or closes StockWarningAlarm, shows or hides the time row, and saves the
 * new state.
 */
package com.ixsalia.product.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.product.StockWarningAlarm;
import com.ixsalia.sapphire.R;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.ui.FragmentRoot;
import com.ixsalia.ui.dialog.TimePickerDialog2;
import com.ixsalia.ui.view.RowLayoutView;

public class StockWarningSettingFragment extends FragmentRoot {
    private boolean                    stockWarningEnabled;
    private RowLayoutView openSwitchRow;
    private View                       mView;
    private RowLayoutView timeRow;

    /**
     * Read from preferences; index 0 is shown before the colon and index 1 after it.
     */
    private int[] time;
    String hourText,minuteText;

    private void loadPreferences() {
        time = RootApplication.getIxsaliaPreferenceManager().getStockWarningTime();
        stockWarningEnabled = RootApplication.getIxsaliaPreferenceManager().isStockWarningOpen();
        // Pads each part to two digits. Example: {9, 5} becomes "09" and "05", shown as "09:05";
        // {14, 30} stays "14:30".
        if (time[0] < 10) {
            hourText = "0" + time[0];
        } else {
            hourText = time[0] + "";
        }

        if (time[1] < 10) {
            minuteText = "0" + time[1];
        } else {
            minuteText = time[1] + "";
        }
    }

    private void initView() {
        openSwitchRow = mView.findViewById(R.id.layout_stock_warning_open);
        timeRow = mView.findViewById(R.id.ll_product_stock_warning_time);

        // The time row's visibility follows the stored switch state on entry, and
        // onWarningSwitchChanged keeps it in step afterwards.
        timeRow.setVisibility(stockWarningEnabled ? View.VISIBLE : View.GONE);
        timeRow.setRightText(hourText+":"+minuteText);

        // The row starts from the stored state, and its changes are routed through
        // StockWarningSettingRowListener to onWarningSwitchChanged.
        openSwitchRow.setCallback(stockWarningEnabled, new StockWarningSettingRowListener(this));

        timeRow.setOnClickListener(view -> {
            TrackViewHelper.trackViewOnClick(view);
            // The picker is given the row's right-hand view and the "hh:mm" pattern. Its result
            // goes to TimePickerListener.
            TimePickerDialog2 timePicker = new TimePickerDialog2(getActivity(),
                    timeRow.getRightView(),"hh:mm");
            timePicker.setListener(new TimePickerListener(StockWarningSettingFragment.this));
            timePicker.show();
        });
    }

    public void onWarningSwitchChanged(RowLayoutView rowLayoutView, boolean newCheckedState) {
        // Turning the switch off calls StockWarningAlarm.close; turning it on calls
        // StockWarningAlarm.open with the activity.
        if(!newCheckedState){
            //关闭库存预警
            StockWarningAlarm.close();
        }else{
            //开启库存预警
            StockWarningAlarm.open(getActivity());
        }
        // The time row is updated and the new state is saved after the alarm change, so the stored
        // state matches the last alarm call.
        timeRow.setVisibility(newCheckedState ? View.VISIBLE : View.GONE);
        //保存这个状态
        RootApplication.getIxsaliaPreferenceManager().setStockWarningOpen(newCheckedState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_product_stock_warning, container, false);
        // Preferences must load first, because initView uses the padded time text and the enabled
        // flag.
        loadPreferences();
        initView();
        return mView;
    }
}
