/*
 * Binds the rows of a scanned-printer list. Each item is a PrinterListBean, and its role decides
 * which one of four sections in a shared row layout is shown. Printer rows show the name, the MAC
 * or IP, a recommend badge and a fixed "click to connect" state, while the loading row spins its
 * icon.
 */
package com.sankuai.erp.retail.business.hardware.adapter;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.hardware.bean.PrinterListBean;
import com.sankuai.erp.widget.recyclerviewadapter.BaseQuickAdapter;
import com.sankuai.erp.widget.recyclerviewadapter.BaseViewHolder;

import java.util.List;

public class ScannedPrinterListAdapter extends BaseQuickAdapter {
    @Override
    public void convert(BaseViewHolder helper, Object item) {
        // Every item is cast to PrinterListBean, so the list passed to the constructor must hold
        // only that type or binding throws ClassCastException.
        PrinterListBean printerListBean = (PrinterListBean) item;
        bindPrinterItem(helper, printerListBean);
    }

    public ScannedPrinterListAdapter(List mData) {
        super(R.layout.business_fragment_printer_manage_item, mData);
    }

    public void bindPrinterItem(BaseViewHolder helper, PrinterListBean item) {
        // All four sections are hidden before one is re-shown because recycled row views keep the
        // visibility left by whatever role they showed last.
        helper.setVisible(R.id.load_more, false);
        helper.setVisible(R.id.start_load, false);
        helper.setVisible(R.id.loading, false);
        helper.setVisible(R.id.printer, false);
        // Negative roles mark the non-printer rows: start scan, load more, loading
        if (item.getRole() == -1) {
            helper.setVisible(R.id.start_load, true);
        } else if (item.getRole() == -3) {
            helper.setVisible(R.id.load_more, true);
        } else if (item.getRole() == -2) {
            helper.setVisible(R.id.loading, true);
            startRotateAnimation(helper.getView(R.id.img_loading));
        } else {
            helper.setVisible(R.id.printer, true);
            helper.setText(R.id.tv_name, item.getName());
            helper.setText(R.id.tv_mac, item.getMacOrIp());
            helper.setVisible(R.id.recommend, item.isRecommend());
            helper.setText(R.id.tv_state, R.string.business_click_to_connect);
            helper.setTextColor(R.id.tv_state, AppUtils.getColor(R.color.widgetAssistTextColor));
        }
    }

    /**
     * 开启指定view的旋转动画
     *
     * @param view 需要旋转的view
     */

    private void startRotateAnimation(View view) {
        if (view == null) {
            return;
        }
        // Returning when an animation is already attached keeps a rebound loading row spinning
        // smoothly instead of restarting it from zero degrees.
        if (view.getAnimation() != null) {
            return;
        }
        // Pivots at 0.5 of the view's own width and height, so the icon turns about its centre,
        // one full turn every 2000 ms, repeated without end.
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(2000);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        view.startAnimation(rotateAnimation);
    }
}
