/*
 * Callbacks a promotion edit screen implements so its logic can fill the form and add, refresh or
 * remove list rows by position. Other calls set item visibility from PromotionFlags, toggle the
 * empty state, save button and save progress, show messages, and report when creating and updating
 * finish.
 */
package com.ixsalia.promotion.view;

import androidx.annotation.Nullable;

import com.ixsalia.db.promotion.entity.PromotionEntity;
import com.ixsalia.db.promotion.entity.PromotionFlags;

import java.util.ArrayList;

public interface PromotionEditView {
    void setUpView(PromotionEntity promotionEntity);

    void addData(int position, PromotionEntity promotionEntity);

    void initItemViewShow(PromotionFlags promotionFlags);

    void setFirstSelect();

    void setStorewideType(CharSequence title, long id);

    void setGiftPlan(CharSequence title, long id);

    void setFitPeople(CharSequence title);

    void onCreateFinish();

    void addDataAll(ArrayList<PromotionEntity> promotionEntities, int position);

    void refresh(int position);

    void showHideNoData(boolean show);

    void showSaveProgress();

    void hideSaveProgress();

    void onRemove(int position);

    void showSaveButton(boolean show);

    void showMsg(@Nullable String msg);

    void onUpdateFinish();
}
