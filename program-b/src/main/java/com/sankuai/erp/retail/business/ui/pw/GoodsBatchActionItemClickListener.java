/*
 * Passes every item click from a BaseQuickAdapter unchanged, with adapter, view and position as
 * received, to the onItemClick method of the ChooseGoodsBatchActionPw it holds.
 */
package com.sankuai.erp.retail.business.ui.pw;

import android.view.View;

import com.sankuai.erp.widget.recyclerviewadapter.BaseQuickAdapter;

public final class GoodsBatchActionItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    private final ChooseGoodsBatchActionPw batchPw;

    public GoodsBatchActionItemClickListener(ChooseGoodsBatchActionPw pw) {
        batchPw = pw;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        batchPw.onItemClick(adapter, view, position);
    }
}
