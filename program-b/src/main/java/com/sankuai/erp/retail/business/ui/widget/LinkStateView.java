/*
 * Shows whether the cashier printer reports CONNECTED, in text and color. It is visible only while
 * both the page flag and the link flag are true. The status is read again on attach and on every
 * visibility refresh that leaves the view shown.
 */
package com.sankuai.erp.retail.business.ui.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;

import com.sankuai.erp.printer.PrintDeviceManager;
import com.sankuai.erp.printer.proxy.PrinterProxy;
import com.sankuai.erp.retail.business.R;

/**
 * 标题栏上的打印机连接状态（"已连接"/"未连接"）。页面用setShowing决定是否显示，收银页在搜索时用
 * setLinkState(false)暂时隐藏；update重新读取打印机状态，reset清空显示。
 */
public class LinkStateView extends AppCompatTextView {

    /**
     * Both flags start true, so the view is visible until a caller hides it.
     */
    private boolean showing = true;

    private boolean linkState = true;

    public LinkStateView(Context context) {
        super(context);
    }

    public LinkStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LinkStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        update();
    }

    public void setShowing(boolean showing) {
        this.showing = showing;
        refreshVisibility();
    }

    public void setLinkState(boolean linkState) {
        this.linkState = linkState;
        refreshVisibility();
    }

    private void refreshVisibility() {
        // Both flags must be true: with linkState false the view is GONE and update is skipped, so
        // the text can be stale until it becomes visible again.
        setVisibility(showing && linkState ? View.VISIBLE : View.GONE);
        if (getVisibility() == View.VISIBLE) {
            update();
        }
    }

    /**
     * 重新读取打印机的连接状态
     */
    public void update() {
        // Every status other than CONNECTED is shown as disconnected.
        boolean connected = PrinterProxy.getInstance().getCashierPrinterStatus() == PrintDeviceManager.PrinterStatus.CONNECTED;
        setText(connected ? R.string.business_connected : R.string.business_disconnceted);
        setTextColor(getResources().getColor(connected ? R.color.widgetLinkColor : R.color.widgetCautionColor));
    }

    public void reset() {
        // Only the text is cleared; color and visibility stay, and the next update fills the text
        // in again.
        setText("");
    }
}
