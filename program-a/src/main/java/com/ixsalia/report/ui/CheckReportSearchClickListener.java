/*
 * Runs a barcode search for the check report. The trimmed barcode text is looked up with
 * getProductInfo off the main thread, and the result list is handled back on the main thread. No
 * match shows a toast, one match filters the report directly, and several matches open a
 * SelectDialog whose choice goes to the report's selectFileListeners. The search button stays
 * unclickable while a lookup is running.
 */
package com.ixsalia.report.ui;

import android.text.TextUtils;
import android.view.View;

import com.ixsalia.sapphire.R;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.ui.dialog.SelectDialog;
import com.ixsalia.util.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;

//条码搜索
class CheckReportSearchClickListener implements View.OnClickListener {
    private final CheckReport checkReport;

    CheckReportSearchClickListener(CheckReport checkReport) {
        this.checkReport = checkReport;
    }

    @Override
    public void onClick(View v) {

        TrackViewHelper.trackViewOnClick(v);

        checkReport.isSearch = true;
        ToastUtil.hideSoftInput(checkReport, v);
        // Disabled so a second tap cannot start an overlapping lookup; the empty-input branch and
        // the result callback both enable it again.
        checkReport.iv_product_check_search.setClickable(false);
        checkReport.etProductBar.selectAll();
        final String promotionBarcode = checkReport.etProductBar.getText().toString().trim();
        if (TextUtils.isEmpty(promotionBarcode)) {
            // 条码不能为空
            ToastUtil.toastRes(R.string.pos_check_product_input_nothing);
            checkReport.iv_product_check_search.setClickable(true);
        } else {
            // The lookup runs on the io scheduler and its result is delivered on the main thread,
            // so the callback can touch the views.
            Observable.create((ObservableOnSubscribe<ArrayList>) emitter -> emitter.onNext(checkReport.getProductInfo(promotionBarcode, 0, 0))).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((Consumer<ArrayList>) list -> {
                checkReport.iv_product_check_search.setClickable(true);
                checkReport.mList = list;
                if (checkReport.mList.size() == 0) {
                    ToastUtil.toast(checkReport.getString(com.ixsalia.db.R.string.pos_main_no_this_product));
                } else if (checkReport.mList.size() == 1) {
                    // The one-element product array is reused and set as productIDs, the same path
                    // a dialog pick takes.
                    checkReport.product[0] = checkReport.mList.get(0).getID();
                    checkReport.productIDs = checkReport.product;
                    checkReport.etProductBar.setText(checkReport.mList.get(0).getName());
                    checkReport.showData();
                } else {
                    String[] productArray = new String[checkReport.mList.size()];
                    for (int i = 0; i < checkReport.mList.size(); i++) {
                        // For example, a product named Tea with barcode 123 is listed as Tea(123).
                        productArray[i] = checkReport.mList.get(i).getName() + "(" + checkReport.mList.get(i).getBarcode() + ")";
                    }
                    checkReport.psDialog = new SelectDialog<>(checkReport, productArray, checkReport.selectFileListeners);
                    checkReport.psDialog.setWidth(500);
                    // -1 opens the dialog with no item selected.
                    checkReport.psDialog.setSelect(-1);
                    checkReport.psDialog.show();
                }
            });
        }
    }
}
