/*
 * Passes each item click, with its adapter, view and position unchanged, to onFirstLevelClick of
 * the ChooseGoodsCategoryPw it holds; GoodsCategoryItemSelectListener differs only in calling
 * onSecondLevelClick.
 */
package com.sankuai.erp.retail.business.ui.pw;

import android.view.View;

import com.sankuai.erp.widget.recyclerviewadapter.BaseQuickAdapter;

public final class GoodsCategoryItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    private final ChooseGoodsCategoryPw categoryPw;

    public GoodsCategoryItemClickListener(ChooseGoodsCategoryPw pw) {
        categoryPw = pw;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        categoryPw.onFirstLevelClick(adapter, view, position);
    }
}
