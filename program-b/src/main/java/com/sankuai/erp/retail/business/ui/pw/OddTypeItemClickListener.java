/*
 * Passes each row click of the odd-type list, with adapter, view and position unchanged, to
 * onOddTypeItemClick of the ChooseOddTypePw given at construction.
 */
package com.sankuai.erp.retail.business.ui.pw;

import android.view.View;

import com.sankuai.erp.widget.recyclerviewadapter.BaseQuickAdapter;

public final class OddTypeItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    private final ChooseOddTypePw oddTypePw;

    public OddTypeItemClickListener(ChooseOddTypePw pw) {
        oddTypePw = pw;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        oddTypePw.onOddTypeItemClick(adapter, view, position);
    }
}
