/*
 * Handles a store-wide type chosen in a selection dialog. It updates the presenter's promotion
 * with the chosen type, resetting the fitting product types to an empty list for id 2, then shows
 * the item's text and id in the view.
 */
package com.ixsalia.promotion.edit;

import com.ixsalia.db.promotion.entity.StorewideTypeEntity;
import com.ixsalia.ui.dialog.SelectDialog2;

import java.util.ArrayList;

class StorewideTypeSelectListener implements SelectDialog2.OnSelectListener<StorewideTypeEntity> {
    final PromotionEditPresenter presenter;

    StorewideTypeSelectListener(PromotionEditPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onItemSelected(SelectDialog2 dialog, int position, StorewideTypeEntity item) {
        if (item.getIdOfItem() == 2L) {//该类型下清空适用的商品类别
            presenter.promotion.setFitProductType(new ArrayList<>());
        }
        presenter.promotion.setStorewideTypeEntity(item);
        presenter.mView.setStorewideType(item.getTextOfDialogItem(),item.getIdOfItem());
    }
}
