/*
 * Watches the barcode label search box. When the box becomes blank, it drops the found product
 * ids, clears the multiple-match flag, hides the clear button and resets the preview; any other
 * text shows the clear button.
 */
package com.ixsalia.print.barcode;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 条码标签打印，搜索输入框监听
 */
class SearchTextWatcher2 implements TextWatcher {
    final BarcodeTagActivity activity;

    SearchTextWatcher2(BarcodeTagActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The text is trimmed, so input of only spaces counts as cleared.
        if (activity.content.et_search.getText().toString().trim().length() == 0) {
            activity.productIDs = new long[0];
            // 每次结束检索，打印需置是否检索到多个重复产品标志
            activity.isMultilProduct = false;
            activity.content.btn_clean.setVisibility(View.GONE);
            activity.resetPreview();//重置UI界面
        } else {
            activity.content.btn_clean.setVisibility(View.VISIBLE);
        }
    }
}
