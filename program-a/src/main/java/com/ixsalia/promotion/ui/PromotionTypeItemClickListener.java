/*
 * Opens PromotionCreateActivity for the tapped promotion type, passing its type id and name. The
 * same online main-setting access check as the promotion list applies. No promotionID extra is
 * sent, unlike PromotionItemClickListener, which sets one for an existing promotion.
 */
package com.ixsalia.promotion.ui;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixsalia.basic.RootApplication;
import com.ixsalia.config.AppConfig;
import com.ixsalia.entity.TextItem;
import com.ixsalia.promotion.R;
import com.ixsalia.util.ToastUtil;

class PromotionTypeItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    final PromotionListActivity activity;

    PromotionTypeItemClickListener(PromotionListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (!RootApplication.getIxsaliaPreferenceManager().hasMainSettingAccess() && AppConfig.getInstance().isOnlineMode()) {
            ToastUtil.showToast(R.string.pos_no_access_mainSetting);
            return;
        }
        // The adapter's TextItem at the tapped position supplies both extras.
        TextItem item = activity.mPromotionTypeListAdapter.getData().get(position);
        Intent intent = new Intent(activity, PromotionCreateActivity.class);
        intent.putExtra("typeId", item.getTypeID());
        intent.putExtra("typeName", item.getLeftText());
        activity.startActivity(intent);
    }
}
