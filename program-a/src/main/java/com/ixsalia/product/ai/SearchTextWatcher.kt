/*
 * Reacts to every edit of the search box by storing the trimmed text on the activity. It shows the
 * query row only when that text is non-empty, clears isScaleSearch, and asks the activity to
 * reload its list through setNewData.
 */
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
        val text = editable.toString();
        // A two-phase scan first moves iIndexStart past leading characters with code 32 or below,
        // then moves iIndex back past trailing ones, and blanks inside the text stay. For example,
        // "  ab \n" gives start 2 and end 3, which yields "ab".
        var iIndex = text.length - 1;
        var iIndexStart = 0;
        var scanningStart = true;
        while (iIndexStart <= iIndex) {
            val cTmp = text.get(if (scanningStart) iIndexStart else iIndex);
            val isBlank = if(cTmp.toInt() <= 32) true else false
            if (scanningStart) {
                if (!isBlank) {
                    scanningStart = false;
                } else {
                    iIndexStart += 1;
                }
            } else if (!isBlank) {
                break;
            } else {
                iIndex-=1;
            }
        }
        // For empty or all-blank input, iIndexStart ends one past iIndex, so the subsequence is
        // empty rather than an error.
        activity.searchText = text.subSequence(iIndexStart, iIndex + 1).toString()
        if (activity.searchText.isEmpty()) {

            activity.setRlQueryVisibility(View.GONE);
        } else {

            activity.setRlQueryVisibility(View.VISIBLE);
        }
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
