/*
 * Opens the tapped promotion from the list in PromotionCreateActivity for editing. Taps are
 * refused with a toast when the app is online and the user lacks main-setting access, and type 6
 * promotions are refused when the business mode is 1. Otherwise the intent carries the promotion
 * id, its type and a type name read from activity.data.
 */
package com.ixsalia.promotion.ui;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixsalia.basic.RootApplication;
import com.ixsalia.config.AppConfig;
import com.ixsalia.db.promotion.entity.PromotionEntity;
import com.ixsalia.promotion.R;
import com.ixsalia.util.ToastUtil;

class PromotionItemClickListener implements BaseQuickAdapter.OnItemClickListener {

    final PromotionListActivity activity;

    PromotionItemClickListener(PromotionListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        boolean isMultiShop = RootApplication.getIxsaliaPreferenceManager().getBusinessMode() == 1;
        if (!RootApplication.getIxsaliaPreferenceManager().hasMainSettingAccess() && AppConfig.getInstance().isOnlineMode()) {
            ToastUtil.showToast(R.string.pos_no_access_mainSetting);
            return;
        }
        PromotionEntity tp = activity.mPromotionIngListAdapter.getData().get(position);
        Intent intent = new Intent(activity, PromotionCreateActivity.class);
        int typeId = tp.getPromotionType();
        if (isMultiShop && typeId == 6) {
            ToastUtil.showToast(R.string.pos_mutiple_shop_not_allow_modify);
        } else {
            intent.putExtra("promotionID", tp.getID());
            intent.putExtra("typeId", typeId);
            // Type names come from activity.data at index typeId - 1, so type 3 reads index 2;
            // type 11 reads index 6 instead, which needs data to hold at least seven items.
            if (typeId == 11) {
                intent.putExtra("typeName", activity.data.get(6).getLeftText());
            } else {
                intent.putExtra("typeName", activity.data.get(typeId - 1).getLeftText());
            }
            activity.startActivity(intent);
        }
    }
}
