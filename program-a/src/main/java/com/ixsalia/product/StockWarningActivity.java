/*
 * Runs the stock warning screen: a row of tabs switches one fragment container between warning
 * info, low-stock info, warning settings and automatic warning settings. replaceFragment builds
 * the fragment for a tab, swaps it into the container, and then calls onFragmentReplaced, which
 * records current and currentFragment and updates tab selection and the clear-all button. The info
 * fragment reports back through hasWarningInfo. On back press, that flag is stored and broadcast,
 * and it decides whether to ask before leaving. onCreate opens the low-stock tab first.
 */
package com.ixsalia.product;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.db.PosSettings;
import com.ixsalia.db.entity.ProductEntity;
import com.ixsalia.product.fragment.AutomaticWarningSettingFragment;
import com.ixsalia.product.fragment.LowStockWaringInfoFragment;
import com.ixsalia.product.fragment.StockWarningInfoFragment;
import com.ixsalia.product.fragment.StockWarningSettingFragment;
import com.ixsalia.product.models.ProductStockModel;
import com.ixsalia.sapphire.R;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.ViewUtils;
import com.ixsalia.ui.container.TitleBar2;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.util.log.AppLogger;

import java.util.List;

public class StockWarningActivity extends ActivityRoot implements StockWarningInfoFragment.WarningInfoListener {
    /**
     * Role 1 loses the info tab, the setting tab and the clear-all button but keeps the low-stock
     * tab that onCreate opens. Other roles get the setting tab and the button shown, and their
     * info tab is left as the layout has it.
     */
    public void setupViews() {
        titleBar.tvTitle.setText(getString(R.string.pos_product_stock_warning));
        titleBar.rightButton.setText(getString(R.string.pos_product_clearAll));
        titleBar.rightExtraView.setVisibility(View.GONE);
        if (PosSettings.getInstance().getUserRole() == 1) {
            content.ll_warning_info.setVisibility(View.GONE);
            content.ll_warning_setting.setVisibility(View.GONE);
            titleBar.rightButton.setVisibility(View.GONE);
        } else {
            content.ll_warning_setting.setVisibility(View.VISIBLE);
            titleBar.rightButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The automatic-warning row switches tabs directly here; the other rows and both title buttons
     * use listener classes that are given this activity.
     */
    public void setListeners() {
        findViewById(R.id.ll_automatic_warning_setting).setOnClickListener(v->{
            TrackViewHelper.trackViewOnClick(v);
            replaceFragment(FRAGMENT_AUTOMATIC_WARNING);
        });
        //返回按钮
        titleBar.btnBack.setOnClickListener(new StockWarningBackClickListener(this));
        //清空全部预警按钮
		titleBar.rightButton.setOnClickListener(new StockWarningExitClickListener(this));
        //库存预警
        content.ll_warning_info.setOnClickListener(new StockWarningFragmentClickListener(this));

        //低库存预警
        content.ll_warning_info_low.setOnClickListener(new StockWarningThirdTabClickListener(this));

        //库存预警设置
        content.ll_warning_setting.setOnClickListener(new StockWarningSecondTabClickListener(this));
    }
    /**
     * Set by the info fragment's hasWarningInfo callback; it stays false until that fragment
     * reports, and onBackPressed reads it.
     */
    private boolean hasWarning;

    /**
     * Tab codes for replaceFragment. FRAGMENT_NONE is used only as the starting state; the
     * first fragment also replaces whatever the container already holds.
     */
    private final static int FRAGMENT_NONE = 0;//未选择
    private final static int FRAGMENT_WARNING_INFO = 1;//预警信息
    private final static int FRAGMENT_WARNING_SETTING = 2;//预警设置
    private final static int FRAGMENT_LOW_WARNING_INFO = 3;//低库存预警信息
    private final static int FRAGMENT_AUTOMATIC_WARNING = 4;//自动预警设置
    /**
     * Tab code of the fragment in the container; it stays FRAGMENT_NONE until the first replace
     * gets through.
     */
    int current = FRAGMENT_NONE;
    Fragment currentFragment = null;
    WarningContentHolder content;
    TitleBar2 titleBar;

    /**
     * 清空所有库存预警数据
     * */
    final void clear() {
        // The model is opened, reset and closed within this call, so no model outlives the clear.
        ProductStockModel productStockModel = new ProductStockModel(this);
        productStockModel.resetStockWarnings();
        productStockModel.close();
    }
    /**
     * Runs just after a commit, so it records the new tab before the button and selection updates
     * that read it.
     */
    private void onFragmentReplaced(int expectedCurrent, Fragment newFragment){
        current=expectedCurrent;
        currentFragment =newFragment;
        // Clear-all is shown only in offline mode, never for role 1, and only on the warning info and low-stock tabs.
        titleBar.rightButton.setVisibility(PosSettings.getInstance().isOfflineMode()
                && PosSettings.getInstance().getUserRole() != 1
                &&(expectedCurrent==FRAGMENT_WARNING_INFO||expectedCurrent==FRAGMENT_LOW_WARNING_INFO) ? View.VISIBLE : View.GONE);

        // The automatic-warning row has its own selected flag. For that tab the three other rows
        // are cleared below, and the switch has no case for it, so nothing is reselected. For
        // example, moving from low-stock to automatic leaves only the automatic row selected.
        findViewById(R.id.ll_automatic_warning_setting).setSelected(expectedCurrent==FRAGMENT_AUTOMATIC_WARNING);

        if(expectedCurrent==FRAGMENT_AUTOMATIC_WARNING){
            content.ll_warning_info.setSelected(false);
            content.ll_warning_info_low.setSelected(false);
            content.ll_warning_setting.setSelected(false);
        }
        // Each of the three tab codes selects its own row and clears the other two, so exactly one
        // of those rows ends up selected.
        switch (current) {
            case FRAGMENT_WARNING_INFO:
                content.ll_warning_info.setSelected(true);
                content.ll_warning_setting.setSelected(false);
                content.ll_warning_info_low.setSelected(false);
                break;
            case FRAGMENT_LOW_WARNING_INFO:
                content.ll_warning_info_low.setSelected(true);
                content.ll_warning_info.setSelected(false);
                content.ll_warning_setting.setSelected(false);
                break;
            case FRAGMENT_WARNING_SETTING:
                content.ll_warning_setting.setSelected(true);
                content.ll_warning_info.setSelected(false);
                content.ll_warning_info_low.setSelected(false);
                break;
        }
    }
    /**
     * A request for the tab already shown returns at once, so repeated taps do not rebuild the
     * fragment.
     */
    final void replaceFragment(int expectedCurrent){
        if(expectedCurrent==current){
            return;
        }
        Fragment newFragment = null;
        // Codes with no case, including FRAGMENT_NONE, leave newFragment null and reach the logged
        // early return, so current and the container stay unchanged.
        switch (expectedCurrent){
            case FRAGMENT_WARNING_INFO:
                newFragment=new StockWarningInfoFragment(this);
                break;
            case FRAGMENT_LOW_WARNING_INFO:
                newFragment=new LowStockWaringInfoFragment();
                break;
            case FRAGMENT_AUTOMATIC_WARNING:
                // The settings tabs hide clear-all straight away; onFragmentReplaced sets it again
                // after the commit in any case.
                titleBar.rightButton.setVisibility(View.GONE);
                newFragment=AutomaticWarningSettingFragment.newInstance("stock");
                break;
            case FRAGMENT_WARNING_SETTING:
                titleBar.rightButton.setVisibility(View.GONE);
                newFragment=new StockWarningSettingFragment();
                break;
        }
        if(null==newFragment){
            AppLogger.INSTANCE.errorMessage("create fragment failed?");
            return;
        }
        // Uses fragmentManager, which onCreate sets before the first call.
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        boolean commit;
        // The first fragment replaces any restored one in the container; later ones replace it too.
        switch (current){
            case FRAGMENT_NONE:
                commit=true;
                fragmentTransaction.replace(content.fragmentContainer.getId(),newFragment);
                break;
            case FRAGMENT_WARNING_INFO:
            case FRAGMENT_WARNING_SETTING:
            case FRAGMENT_LOW_WARNING_INFO:
            case FRAGMENT_AUTOMATIC_WARNING:
                commit=true;
                fragmentTransaction.replace(content.fragmentContainer.getId(),newFragment);
                break;
            default:
                commit = false;
                AppLogger.INSTANCE.debugLong("Wrong argument: %d", expectedCurrent, new Object[0]);
                break;
        }
        // commit() schedules the transaction to run later on the main thread, while current and
        // the tab UI are updated at once below.
        fragmentTransaction.commit();
        if(commit){
            onFragmentReplaced(expectedCurrent,newFragment);
        }
    }

    /**
     * 显示确认弹框。
     * 离线模式下有库存预警信息时，点击返回键弹框询问是否要退出；
     * 点击【清空全部预警】按钮时，弹框询问是否要清空全部预警。
     * */
    final void showExitingDialog(boolean isClearAll) {
        // isClearAll goes to StockWarningConfirmListener and also chooses the message; the title
        // and both button labels are the same in the two modes.
        ConfirmDialog  dialog = new ConfirmDialog(StockWarningActivity.this,
                new StockWarningConfirmListener(this, isClearAll));
        dialog.setTitle(getString(com.ixsalia.db.R.string.pos_quit_save_hint_dialog_title));
        if (isClearAll) {
            dialog.setMessageText(getString(R.string.pos_product_warning_clear_dialog_info));
        }else{
            dialog.setMessageText(getString(R.string.pos_product_warning_exit_dialog_info));
        }
        dialog.setRightButtonText(getString(R.string.pos_product_warning_exit_dialog_right));
        dialog.setLeftButtonText(getString(R.string.R_string_pos_product_warning_exit_dialog_left));
        dialog.show();
    }
    @Override
    public void hasWarningInfo(List<ProductEntity> list) {
        // Any non-empty list counts as having warnings, and an empty list clears the flag.
        hasWarning = list.size()>0;
    }

    @Override
    public void onBackPressed() {
        // The flag is saved and broadcast on every back press before deciding whether to leave, so
        // receivers get the state even when the dialog keeps the page open.
        RootApplication.getIxsaliaPreferenceManager().setHasStockWarning(hasWarning);

        Intent intent = new Intent();
        intent.putExtra("bHasWarning", hasWarning);
        intent.setAction("STOCK_WARING_RECEIVER");
        sendBroadcast(intent);    // 广播库存预警状态

        // 离线模式且有预警信息时弹框，否则直接退出
        if (hasWarning&&PosSettings.getInstance().isOfflineMode()) {
            showExitingDialog(false);
        } else {
            finish();
        }
    }
    /**
     * Keeps the root, the three tab rows and the fragment container of the warning layout, each
     * looked up once from the root.
     */
    public static class WarningContentHolder {
        public View root;
        public ViewGroup ll_warning_info;
        public ViewGroup ll_warning_info_low;
        public ViewGroup ll_warning_setting;
        public ViewGroup fragmentContainer;
        public WarningContentHolder(View root) {
            this.root = root;
            ll_warning_info = (ViewGroup) ViewUtils.findViewInView(root, R.id.ll_warning_info);
            ll_warning_info_low = (ViewGroup) ViewUtils.findViewInView(root, R.id.ll_warning_info_low);
            ll_warning_setting = (ViewGroup) ViewUtils.findViewInView(root, R.id.ll_warning_setting);
            fragmentContainer = (ViewGroup) ViewUtils.findViewInView(root, com.ixsalia.meituan.R.id.fragment_container);
        }

        public static WarningContentHolder inflate7(Activity activity) {
            // Sets the content view itself, so callers must request window features before calling
            // this.
            View root = LayoutInflater.from(activity).inflate(R.layout.activity_stock_warning, null);
            activity.setContentView(root);
            return new WarningContentHolder(root);
        }
    }
    FragmentManager fragmentManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before inflate7, which calls setContentView; Android refuses window feature
        // requests once content has been added.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        content = WarningContentHolder.inflate7(this);
        titleBar = TitleBar2.attach(this);

        // Set before the first replaceFragment, which begins its transaction on it.
        fragmentManager = getSupportFragmentManager();
        setupViews();
        setListeners();

        // 默认显示低库存预警信息
        replaceFragment(FRAGMENT_LOW_WARNING_INFO);
    }
}
