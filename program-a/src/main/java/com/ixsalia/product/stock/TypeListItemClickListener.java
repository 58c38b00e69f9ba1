/*
 * Handles taps on the stock screen's type list: it works out the tapped type id, stores it on
 * ProductStockQueryActivity, reloads the product list and asks the presenter for new stock totals.
 */
package com.ixsalia.product.stock;

import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.util.StringUtils;
import com.ixsalia.util.log.AppLogger;

import java.util.HashMap;

class TypeListItemClickListener implements AdapterView.OnItemClickListener {
    final ProductStockQueryActivity activity;

    TypeListItemClickListener(ProductStockQueryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, final View v, int position, long id) {
        TrackViewHelper.trackViewOnClick(parent, v, position);
        BaseAdapter baseAdapter = ToastUtil.unwrapAdapter(activity.content.typeListView);
        // Adapter positions exclude list headers. With one header, a tap at position 3 reads
        // adapter item 2, and a tap on a header falls back to the map in the tapped view's tag.
        HashMap<String,String> map = position - activity.content.typeListView.getHeaderViewsCount() < 0 ? null : (HashMap<String, String>) baseAdapter.getItem(position - activity.content.typeListView.getHeaderViewsCount());
        long typeID=-1;
        if (map == null && v != null){
            map = (HashMap<String,String>)v.getTag();
        }
        if (map != null){
            typeID = StringUtils.parseLong(map.get("id"));
        }
        // 未取到分类 id 时按位置取固定分类
        if (typeID < 0){
            AppLogger.INSTANCE.debugMessage("position=" + position);
            // Position 1 maps to type 0 and position 2 to type 500000; any other position leaves
            // -1, so nothing is reloaded.
            if (position==1)
                typeID = 0;
            else if (position==2)
                typeID = 500000;
        }
        if (typeID >= 0) {
            activity.typeID = typeID;
        }
        if (typeID >= 0) {
            // loadStockTotal is passed activity.typeID, so the id must be set first.
            activity.typeID = typeID;
            activity.initProductList(activity.filterTxt, true);
            activity.mPresenter.loadStockTotal(activity.filterTxt,activity.productStatus,activity.typeID);
            AppLogger.INSTANCE.debugMessage("更新商品列表");
        }
    }
}
