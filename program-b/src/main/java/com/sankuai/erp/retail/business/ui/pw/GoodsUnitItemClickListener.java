/*
 * Passes each row click of the unit list, with adapter, view and position unchanged, to
 * onUnitItemClick of the ChooseGoodsUnitPw given at construction.
 */
package com.sankuai.erp.retail.business.ui.pw;

import android.view.View;

import com.sankuai.erp.widget.recyclerviewadapter.BaseQuickAdapter;

public final class GoodsUnitItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    private final ChooseGoodsUnitPw unitPw;

    public GoodsUnitItemClickListener(ChooseGoodsUnitPw pw) {
        unitPw = pw;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        unitPw.onUnitItemClick(adapter, view, position);
    }
}
