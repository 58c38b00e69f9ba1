/*
 * Passes each item click, with its adapter, view and position unchanged, to onSecondLevelClick of
 * the ChooseGoodsCategoryPw it holds, letting that popup handle two lists with separate methods.
 */
package com.sankuai.erp.retail.business.ui.pw;

import android.view.View;

import com.sankuai.erp.widget.recyclerviewadapter.BaseQuickAdapter;

public final class GoodsCategoryItemSelectListener implements BaseQuickAdapter.OnItemClickListener {
    private final ChooseGoodsCategoryPw categoryPw;

    public GoodsCategoryItemSelectListener(ChooseGoodsCategoryPw pw) {
        categoryPw = pw;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        categoryPw.onSecondLevelClick(adapter, view, position);
    }
}
