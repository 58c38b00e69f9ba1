package com.ixsalia.product.ai

import android.text.Editable
import android.view.View
import com.ixsalia.ui.SimpleTextWatcher

/**
 * 搜索框输入监听器
 * @property activity PhotographActivity
 */
class SearchTextWatcher(private val activity: PhotographActivity) :
    SimpleTextWatcher() {

    override fun afterTextChanged(editable: Editable) {

        super.afterTextChanged(editable);
        // 去掉首尾空白字符
        val obj = editable.toString();
        // Characters with code 32 or lower are stripped from both ends: "  ab \n" becomes "ab".
        // The start is scanned first, then the end.
        var iIndex = obj.length - 1;
        var iIndexStart = 0;
        var z = true;
        while (iIndexStart <= iIndex) {
            val cTmp = obj.get(if (z) iIndexStart else iIndex);
            val z2 = if(cTmp.toInt() <= 32) true else false
            if (z) {
                if (!z2) {
                    z = false;
                } else {
                    iIndexStart += 1;
                }
            } else if (!z2) {
                break;
            } else {
                iIndex-=1;
            }
        }
        activity.searchText = obj.subSequence(iIndexStart, iIndex + 1).toString()
        // Text made only of such characters becomes empty and hides the query row.
        if (activity.searchText.isEmpty()) {

            activity.setRlQueryVisibility(View.GONE);
        } else {

            activity.setRlQueryVisibility(View.VISIBLE);
        }
        // Any typed change marks the search as not scale-triggered before the list is refreshed.
        activity.isScaleSearch = false;
        activity.setNewData(
            false,
            activity.firstIdentification,
            false,
            activity.searchAllProductByMode,
            false
        );
    }
}
