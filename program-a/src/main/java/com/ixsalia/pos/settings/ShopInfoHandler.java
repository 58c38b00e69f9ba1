/*
 * Receives the fetch result, sets the presenter's shop info from either the server JSON or the
 * local ShopModel record, and then fills the view.
 */
package com.ixsalia.pos.settings;

import android.os.Handler;
import android.os.Message;

import com.ixsalia.db.tablemodel.ShopModel;

import org.json.JSONObject;

class ShopInfoHandler extends Handler {
    final ShopInfoPresenter presenter;
    final ShopModel shopInfoTable;
    final ShopInfoView view;

    ShopInfoHandler(ShopInfoPresenter shopInfoPresenter, ShopModel shopModel, ShopInfoView shopInfoView) {
        this.presenter = shopInfoPresenter;
        this.shopInfoTable = shopModel;
        this.view = shopInfoView;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // 1: shop info came from the server, 2: fall back to the local record
        switch (msg.what) {
            case 1:
                try {
                    // arg1 carries the shop id as an int, so it is turned back into a string for
                    // parseShopInfo.
                    this.presenter.shopInfo = this.shopInfoTable.parseShopInfo(new JSONObject((String) msg.obj), String.valueOf(msg.arg1));
                    this.presenter.fillView(this.view);
                    break;
                } catch (Exception e) {
                    // If the JSON cannot be parsed, shop info is not replaced and the view is not
                    // refilled, but progress is still dismissed below.
                    break;
                }
            case 2:
                this.presenter.shopInfo = this.shopInfoTable.getShopInfo();
                this.presenter.fillView(this.view);
                break;
        }
        // Progress is dismissed for every message, including any what value other than 1 or 2.
        this.presenter.dismissProgress();
    }
}
