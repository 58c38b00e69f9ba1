/*
 * Puts a date chosen in DateTimeDialog into StockNumDialog. It shows the date text in
 * producedDateView and stores the same moment as milliseconds in producedDate. onValidate returns
 * false for every input.
 */
package com.ixsalia.product.dialog;

import android.widget.TextView;

import com.ixsalia.ui.dialog.DateTimeDialog;

class DateSelectListener implements DateTimeDialog.DateTimeListener {
    final StockNumDialog dialog;

    DateSelectListener(StockNumDialog stockNumDialog) {
        this.dialog = stockNumDialog;
    }

    @Override
    public void onDateSet(TextView tv_z, String date, long mills) {
        dialog.producedDateView.setText(date);
        //商品生产日期
        dialog.producedDate = mills;
    }

    @Override
    public boolean onValidate(TextView view, String text, long mills) {
        return false;
    }
}
