/*
 * Screen for deleting stored data. The transaction-records row starts a chain: a network check,
 * then DeleteDataDialog, then a yes/no ConfirmDialog, then a background delete. The delete's
 * outcome comes back through DeleteDataHandler as a toast and closes the delete dialog. Without a
 * network, a NetworkErrorDialog and a Wi-Fi settings prompt appear instead. The all-data row is
 * made visible when PosSettings allows deleting all data, and it opens an informational prompt.
 * The listener classes reach into this activity's package-private dialogs, so those fields are
 * shared state.
 */
package com.ixsalia.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.db.PosSettings;
import com.ixsalia.db.R;
import com.ixsalia.mail.DeleteDataDialog;
import com.ixsalia.mail.delete.ReverseObserver;
import com.ixsalia.skin.core.SkinHelper;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.ui.dialog.NetworkErrorDialog;
import com.ixsalia.util.NetworkUtil;
import com.ixsalia.util.toast.ToastUtils;
import com.ixsalia.util.text.ByteOrderHelper.ColorHelper;

import io.reactivex.schedulers.Schedulers;

public class DateSettingActivity extends ActivityRoot {

    private View llAllData;
    private View llDeleteAllBusinessData;
    /**
     * Set by showDeleteDialog. DeleteDataHandler dismisses it when a result arrives, so it must
     * exist before any result message.
     */
    DeleteDataDialog deleteDataDialog;

    /**
     * Built while the activity is constructed, so it handles messages on that thread's looper. The
     * background delete reports its result here.
     */
    private Handler handler = new DeleteDataHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewSetCustomTitle(com.ixsalia.sapphire.R.layout.activity_setting_date);
        setTitleTextView(com.ixsalia.sapphire.R.string.pos_main_setting_data_delete_title);
        llAllData = findViewById(com.ixsalia.sapphire.R.id.pos_product_all_data_l);
        SkinHelper.setSkinBackground(getActivity(), llAllData, R.drawable.pos_up_sixteenth_state_item_background_retail);
        llAllData.setOnClickListener(view -> {
            TrackViewHelper.trackViewOnClick(view);
            showDeleteConfirmDialog();
        });

        llDeleteAllBusinessData = findViewById(com.ixsalia.sapphire.R.id.pos_product_all_transaction_records_l);
        SkinHelper.setSkinBackground(getActivity(), llDeleteAllBusinessData, R.drawable.pos_down_sixteenth_state_item_background_retail);
        llDeleteAllBusinessData.setOnClickListener(new DeleteAllBusinessClickListener(this));

        selectJurisdiction();
    }

    /**
     * Only ever makes the all-data row visible; when the setting denies it, the row keeps the
     * visibility given by the layout.
     */
    private void selectJurisdiction() {
        PosSettings settings = PosSettings.getInstance();
        if(settings.canDeleteAllData()){
            llAllData.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Runs ReverseObserver.deleteData on the RxJava io scheduler so the delete stays off the UI
     * thread, and the observer reports back through handler.
     */
    final void deleteAllBusinessDataSubmit(int deleteType) {
        ReverseObserver observer = new ReverseObserver(DateSettingActivity.this);
        Schedulers.io().scheduleDirect(() -> {
            observer.deleteData(deleteType, handler);
        });
    }

    /**
     * 显示删除所有营业数据提示框
     *
     * @param deleteType 删除类型：0 全部营业数据，1 全部交易记录
     */
    final void showDeleteAllBusinessData(int deleteType) {
        DeleteAllBusinessDialogListener deleteAllBusinessDataDialogListener = new DeleteAllBusinessDialogListener(this, deleteType);
        // Returns early when the activity is finishing, so no dialog is shown for a closing
        // screen.
        if (isFinishing()) return;
        // The dialog is built once and cached, so later calls reuse the listener and title from
        // the first call. Type 0 or 1 picks the title, and any other type gets none.
        if (pcdDeleteAllBusiness == null) {
            pcdDeleteAllBusiness = new ConfirmDialog(this, deleteAllBusinessDataDialogListener);
            // The secondary button carries the yes text and is the one whose listener submits the
            // delete; the primary carries the no text and does nothing.
            pcdDeleteAllBusiness.setSecondaryButtonText(getString(R.string.pos_dialog_confirm_yes));
            pcdDeleteAllBusiness.setPrimaryButtonText(getString(R.string.pos_dialog_confirm_no));

            if (deleteType == 0)
                pcdDeleteAllBusiness.setTitle(getString(com.ixsalia.sapphire.R.string.pos_main_setting_delete_all_data_dialog_title));
            else if (deleteType == 1)
                pcdDeleteAllBusiness.setTitle(getString(com.ixsalia.sapphire.R.string.pos_main_setting_delete_all_transaction_records_dialog_title));

            pcdDeleteAllBusiness.setMessage(getString(com.ixsalia.sapphire.R.string.pos_delete_data_title));
        }
        pcdDeleteAllBusiness.show();
    }

    ConfirmDialog pcdSettingWifi;

    private void showDeleteConfirmDialog() {
        ConfirmDialog pcdDelete = new ConfirmDialog(DateSettingActivity.this, 3, new DateSettingDialogListener(this));
        pcdDelete.setTitle(RootApplication.getApplication().getString(R.string.pos_dialog_title_prompt));
        // The hint is HTML, and its color="red" attribute is rewritten to the skin's caveat color
        // so the warning follows the current skin.
        pcdDelete.setHtmlMessage(RootApplication.getAppResources().getString(com.ixsalia.sapphire.R.string.to_delete_data_hint)
                .replace("color=\"red\"", "color=\""+ColorHelper.toColorString(SkinHelper.getSkinColor(getApplicationContext(), R.color.caveat_text_color_retail))+"\""));
        pcdDelete.setButtonText(RootApplication.getApplication().getString(com.ixsalia.vip.R.string.button_got_it));
        pcdDelete.show();
    }

    private ConfirmDialog pcdDeleteAllBusiness;

    /**
     * Called from DeleteAllBusinessClickListener. When online, it opens a fresh DeleteDataDialog
     * each time, and that dialog's callback continues the chain; when offline, it offers the Wi-Fi
     * settings.
     */
    final void showDeleteDialog(int deleteType) {
        if (checkNetwork()) {
            deleteDataDialog = new DeleteDataDialog(DateSettingActivity.this, deleteType, new DeleteDataDialogListener(this, deleteType));
            deleteDataDialog.show();
        } else {
            showWifiDialog();
        }
    }

    /**
     * Returns whether a network is available; when none is, it also shows a NetworkErrorDialog
     * before the Wi-Fi prompt.
     */
    private boolean checkNetwork() {
        boolean isNetwork = NetworkUtil.isNetworkAvailable(this);
        if (!NetworkUtil.isNetworkAvailable(DateSettingActivity.this)) {
            new NetworkErrorDialog(DateSettingActivity.this).show();
        }
        return isNetwork;
    }

    private void showWifiDialog() {
        WifiSettingDialogListener wifiSettingListener = new WifiSettingDialogListener(this);
        // Built once and cached because WifiSettingDialogListener dismisses it through this field.
        if (pcdSettingWifi == null) {
            pcdSettingWifi = new ConfirmDialog(this, wifiSettingListener);
            pcdSettingWifi.setTitle(getString(com.ixsalia.sapphire.R.string.pos_delete_notice));
            pcdSettingWifi.setMessage(getString(com.ixsalia.sapphire.R.string.pos_delete_need_wifi));
            pcdSettingWifi.setPrimaryButtonText(getString(R.string.pos_wifi_setting));
        }
        pcdSettingWifi.show();
    }

    public void showError(String str) {
        ToastUtils.INSTANCE.showToast(this, str);
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, DateSettingActivity.class));
    }
}
