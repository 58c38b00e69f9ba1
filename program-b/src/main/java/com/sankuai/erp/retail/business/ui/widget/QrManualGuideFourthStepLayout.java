/*
 * Fourth guide step: it looks for a usable IP for the QR scale and shows that IP as rows of
 * keypad-style buttons. setupContent registers a callback on the shared IpScanner, shows loading,
 * and then passes the hosts of the known scales to findUsableIp. The callback posts back to the UI
 * thread to update the hint, draw the rows and hide loading. restartSearch scans again only when
 * forced or when nothing was found, but it always resets the confirmation and the next button;
 * getIP exposes the result and cancelSearch detaches the callback.
 */
package com.sankuai.erp.retail.business.ui.widget;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.platform.util.UiUtils;
import com.sankuai.erp.base.service.labelscale.ConnectionInfo;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.databinding.QrManualGuideFourthStepBinding;
import com.sankuai.erp.retail.business.hardware.qrbalance.IpCheckTask;
import com.sankuai.erp.retail.business.hardware.qrbalance.IpScanner;
import com.sankuai.erp.retail.business.hardware.utils.PeripheralLogger;
import com.sankuai.erp.retail.business.hardware.utils.QrKeypadLayouts;
import com.sankuai.erp.retail.business.labelscale.ScaleManager;

import java.util.List;
import java.util.Vector;

/**
 * 二维码：第四步：选择输入Ip地址
 */
public class QrManualGuideFourthStepLayout extends QrBaseManualGuideLayout {

    /**
     * Null until inflateStepContent runs, which is why every view-updating method checks it first.
     */
    private QrManualGuideFourthStepBinding binding2;

    /**
     * Set only in setupContent; loadDeviceNames uses it without a null check, so setupContent must
     * run before restartSearch.
     */
    private IpScanner balanceManager;
    /**
     * Decides in restartSearch whether an unforced call scans again; set from both callback
     * methods.
     */
    private boolean found;
    /**
     * Latest usable IP reported by the scanner, returned by getIP; restartSearch does not clear
     * it, so an old value stays until a new one arrives.
     */
    private String ip;

    public QrManualGuideFourthStepLayout(Context context) {
        super(context);
    }

    public QrManualGuideFourthStepLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QrManualGuideFourthStepLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void inflateStepContent(View parent) {
        binding2 = DataBindingUtil.inflate(LayoutInflater.from(getContext()),
                R.layout.business_dialog_base_add_qr_balance_fourth_step, (ViewGroup) parent, true);

    }

    @Override
    public void setupContent() {
        balanceManager = IpScanner.getInstance();
        balanceManager.setCallback(new IpCheckTask.ProbeCallback() {
            @Override
            public void onUsableIp(String ip) {
                PeripheralLogger.logQrBalance("onFindUsable:" + ip);
                // ip and found are written before posting, so code on the UI thread sees them even
                // before the posted update runs.
                QrManualGuideFourthStepLayout.this.ip = ip;
                found = true;
                // post 到UI线程
                AppUtils.postToUiThread(() -> {
                    setDescription(true);
                    // setButtonRows first removes earlier rows, so each reported IP replaces the
                    // rows drawn for the previous one.
                    setButtonRows(QrKeypadLayouts.buildKeypadRows(QrManualGuideFourthStepLayout.this.ip));

                    hideLoading();
                });
            }

            @Override
            public void onScanFinished(boolean found) {
                // Takes the scanner's final result, which can set found back to false; any rows
                // already drawn are left in place.
                QrManualGuideFourthStepLayout.this.found = found;

                // post 到UI线程
                AppUtils.postToUiThread(() -> {
                    setDescription(found);
                    hideLoading();
                });
            }
        });

        this.setTitle(getContext().getString(R.string.business_set_qr_ip));
        this.setSubTitle(getContext().getString(R.string.business_business_fourth_in_four_step));
        this.setPreButton(getContext().getString(R.string.business_pre), MTButton.STATE.NORMAL);
        this.setTipVisible(true);
        // Loading stays up until one of the callback methods hides it.
        this.showLoading(getContext().getString(R.string.business_search_usable_ip));

        loadDeviceNames();
    }

    @Override
    public int getStepIndex() {
        // Position of this step in the guide; the last step returns 4.
        return 3;
    }

    /**
     * true shows R.string.business_click_following_btn in R.color.e_gray_33, false shows
     * R.string.business_restart_router in R.color.widgetCautionColor.
     */
    private void setDescription(boolean show) {
        if (binding2 != null) {
            binding2.hintView.setText(
                    getContext().getString(show ? R.string.business_click_following_btn : R.string.business_restart_router));
            // 获取颜色控制
            binding2.hintView.setTextColor(
                    getResources().getColor(show ? R.color.e_gray_33 : R.color.widgetCautionColor));
        }
    }

    public void restartSearch(boolean force) {
        // With force false and an IP already found, no new scan starts and the current rows stay.
        if (force || !found) {
            found = false;

            this.showLoading(getContext().getString(R.string.business_search_usable_ip));
            loadDeviceNames();
        }

        // Runs whether or not a scan started: clears the confirmation, refreshes the check icon
        // and tip colour, and puts the next button back in the UNABLE state.
        setSure(false);
        this.updateCheckIcon();
        this.setTipTextColor(false);
        this.setNextButton(getContext().getString(R.string.business_try_connect), MTButton.STATE.UNABLE);
    }

    /**
     * Null entries and empty hosts are skipped; an empty scale list still reaches findUsableIp as
     * an empty Vector.
     */
    private void loadDeviceNames() {
        List<ConnectionInfo> scaleList = ScaleManager.getInstance().getScaleList();
        Vector<String> deviceList = new Vector<>();
        for (ConnectionInfo info : scaleList) {
            if (info != null && !TextUtils.isEmpty(info.getHost())) {
                deviceList.add(info.getHost());
            }
        }
        balanceManager.findUsableIp(deviceList);
    }

    @Override
    public void setNextButton(String content, MTButton.STATE state) {
        // The button is enabled after every state change so that clicks in the UNABLE state still
        // reach onNextClick, which answers them with a toast.
        super.setNextButton(content, state);
        setNextButtonEnable(true);
    }

    @Override
    public void onToggleClick(View view) {
        super.onToggleClick(view);
        // The next button shows SELECTED only while the confirmation toggle is on.
        this.setNextButtonState(this.isSure() ? MTButton.STATE.SELECTED : MTButton.STATE.UNABLE);
    }

    @Override
    public void setNextButtonState(MTButton.STATE state) {
        super.setNextButtonState(state);
        setNextButtonEnable(true);
    }

    public void setButtonRows(List<List<QrButton.KeyItem>> data) {
        if (data == null || binding2 == null) {
            return;
        }

        // The first child is kept and each addButtonRow call adds two children, a row and a
        // divider; with 5 children (two rows) 4 are removed.
        int childCount = binding2.container.getChildCount();
        if (childCount > 1) {
            // 清理除第一个元素外的其它元素
            binding2.container.removeViews(1, childCount - 1);
        }

        for (List<QrButton.KeyItem> row : data) {
            addButtonRow(row);
        }
    }

    /**
     * 添加一行Button
     */
    public void addButtonRow(List<QrButton.KeyItem> args) {
        // Does nothing before inflation; a null args list still adds an empty row and its divider.
        if (binding2 == null) {
            return;
        }

        LinearLayout rowLayout = createRowLayout();

        if (args != null) {
            for (QrButton.KeyItem args1 : args) {
                QrButton button = createButton(args1);
                // createButton returns null for null items, so those keys are left out of the row.
                if (button != null) {
                    rowLayout.addView(button);
                }
            }
        }

        // 设置各个子layout
        binding2.container.addView(rowLayout);
        // 添加分隔线
        binding2.container.addView(createDivider());
    }

    /**
     * 创建Row布局
     */
    private LinearLayout createRowLayout() {
        // 创建row 对应的LinearLayout
        LinearLayout rowLayout = new LinearLayout(getContext());
        // Rows fill the width at a fixed 28dp height; buttons are centered vertically inside them.
        LinearLayout.LayoutParams rowLayoutParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                UiUtils.getDimenPixelOffset(R.dimen.dp_28));

        rowLayout.setGravity(Gravity.CENTER_VERTICAL);
        rowLayout.setLayoutParams(rowLayoutParam);

        return rowLayout;
    }

    private QrButton createButton(QrButton.KeyItem args) {
        if (args == null) {
            return null;
        }

        QrButton button = new QrButton(getContext());
        // Each key is an 18dp square with a 5dp gap to its right.
        int dimen = UiUtils.getDimenPixelOffset(R.dimen.dp_18);
        LinearLayout.LayoutParams buttonParams1 = new LinearLayout.LayoutParams(
                dimen, dimen);
        buttonParams1.rightMargin = UiUtils.getDimenPixelOffset(R.dimen.dp_5);

        button.setLayoutParams(buttonParams1);
        button.setType(args.type);
        button.setText(args.text);
        // FUNC keys get the smaller sp_7 text; all other types use sp_9.
        button.setTextSize(UiUtils.getDimenPixelOffset(
                args.type == QrButton.TYPE.FUNC ? R.dimen.sp_7 : R.dimen.sp_9));

        return button;
    }

    private View createDivider() {
        View divider = new View(getContext());
        LinearLayout.LayoutParams lineParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                UiUtils.getDimenPixelOffset(R.dimen.dp_1));

        // Indented 5dp on the left only, spanning the rest of the width.
        lineParam.leftMargin = UiUtils.getDimenPixelOffset(R.dimen.dp_5);

        divider.setLayoutParams(lineParam);
        divider.setBackgroundResource(R.drawable.business_shape_line_dash_grey);

        // 关闭硬件加速以支持虚线
        divider.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        return divider;
    }

    public void cancelSearch() {
        if (balanceManager != null) {
            // Only detaches the callback, so later scan results no longer change this view;
            // nothing else is called on the scanner.
            balanceManager.clearCallback();
        }
    }

    public String getIP() {
        return ip;
    }

    @Override
    public void onNextClick(View view) {

        // When not loading and the button is UNABLE, the click is consumed: a toast asks the user
        // to confirm and the tip is highlighted. While loading, or for any other view or state,
        // the click goes to the base class.
        if (!this.isLoading() && view instanceof MTButton) {
            if (((MTButton) view).getState() == MTButton.STATE.UNABLE) {
                UiUtils.showFormattedToast(R.string.business_check_done);
                setTipTextColor(true);

                return;
            }
        }

        super.onNextClick(view);
    }
}
