/*
 * Builds a settings page of entry rows. onCreateView inflates the layout, gives each row a
 * WindowLauncher for its activity, and sets row visibility from AppConfig flags and, in
 * selectJurisdiction, from boolean resources. On every start it checks the network and, when the
 * network is available, runs LoadShopStatusTask. That task fetches shop settings in the background
 * and passes a status code to updateOrderManageStatus, which fills or hides the center slot of the
 * order management row.
 */
package com.ixsalia.setting;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.ixsalia.config.AppConfig;
import com.ixsalia.db.entity.WeshopInfoSettings;
import com.ixsalia.elemebinding.EbActivity;
import com.ixsalia.eleme.ElemeActivity;
import com.ixsalia.jd.JDActivity;
import com.ixsalia.meituan.MeituanActivity;
import com.ixsalia.pos.features.AliOrderActivity;
import com.ixsalia.pos.features.ProductPictureManagementActivity;
import com.ixsalia.pos.features.ScanCodeOrderDishesActivity;
import com.ixsalia.pos.industry.weiorder.TddSetting;
import com.ixsalia.pos.industry.weiorder.WeshopApi;
import com.ixsalia.pos.industry.weiorder.WeshopSettingsActivity;
import com.ixsalia.sapphire.R;
import com.ixsalia.ui.FragmentRoot;
import com.ixsalia.ui.view.RowLayoutView;
import com.ixsalia.util.NetworkUtil;

public class SettingWechatFragment extends FragmentRoot{
    /**
     * The rows are kept in fields because selectJurisdiction, onStart and the status update change
     * them after inflation.
     */
    private RowLayoutView wei_order_manage_l;
    private RowLayoutView aliTakeawayRow;
    private RowLayoutView meituan;
    private RowLayoutView eleme;
    private RowLayoutView elemeBaiRow;
    private RowLayoutView jdTakeoutRow;
    private RowLayoutView scanCodeOrderDishesRow;
    private RowLayoutView aliOrderDishesRow;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View vRoot = inflater.inflate(R.layout.pos_setting_wechat, null);
        wei_order_manage_l = (RowLayoutView) vRoot.findViewById(R.id.wei_order_manage_l);
        wei_order_manage_l.setOnClickListener(new WindowLauncher(getActivity(), WeshopSettingsActivity.class, null));
        aliTakeawayRow = (RowLayoutView) vRoot.findViewById(R.id.pos_ali_takeaway_l);
        // Only this launcher gets an empty string as its third argument; the others get null.
        aliTakeawayRow.setOnClickListener(new WindowLauncher(getActivity(), TddSetting.class, ""));
        meituan = (RowLayoutView) vRoot.findViewById(R.id.meituan_l);
        meituan.setOnClickListener(new WindowLauncher(getActivity(), MeituanActivity.class, null));
        eleme = (RowLayoutView) vRoot.findViewById(R.id.eleme_l);
        eleme.setOnClickListener(new WindowLauncher(getActivity(), ElemeActivity.class, null));
        elemeBaiRow = (RowLayoutView) vRoot.findViewById(R.id.eleme_bai);
        elemeBaiRow.setOnClickListener(new WindowLauncher(getActivity(), EbActivity.class, null));
        jdTakeoutRow = (RowLayoutView) vRoot.findViewById(R.id.pos_takeout_jd_l);
        jdTakeoutRow.setOnClickListener(new WindowLauncher(getActivity(), JDActivity.class, null));
        scanCodeOrderDishesRow = (RowLayoutView) vRoot.findViewById(R.id.pos_scancode_orderdishes_l);
        scanCodeOrderDishesRow.setOnClickListener(new WindowLauncher(getActivity(), ScanCodeOrderDishesActivity.class, null));
        aliOrderDishesRow = (RowLayoutView) vRoot.findViewById(R.id.pos_ali_orderdishes_l);
        aliOrderDishesRow.setOnClickListener(new WindowLauncher(getActivity(), AliOrderActivity.class, null));
        // This row is not stored in a field; it is looked up again by id when it has to be hidden.
        vRoot.findViewById(R.id.pos_product_picture_management_l)
                .setOnClickListener(new WindowLauncher(getActivity(), ProductPictureManagementActivity.class, null));

        //高级设置入口
        View advancedView = vRoot.findViewById(R.id.wei_order_advanced_manage_l);
        // The advanced row becomes visible and clickable only when the config flag is on.
        // Otherwise it keeps whatever visibility the layout gives it.
        if (AppConfig.getInstance().isWeshopAdvancedEnabled()) {
            advancedView.setVisibility(View.VISIBLE);
            advancedView.setOnClickListener(new WindowLauncher(getActivity(), WeshopSettingsAdvancedWebActivity.class, null));
        }

        // When isChinaMobile is true, the order management and product picture rows are hidden
        // even though their listeners were already set above.
        if( AppConfig.getInstance().isChinaMobile()) {
            vRoot.findViewById(R.id.wei_order_manage_l).setVisibility(View.GONE);
            vRoot.findViewById(R.id.pos_product_picture_management_l).setVisibility(View.GONE);
        }

        // Runs last, so its visibility choices override the layout defaults for the rows it
        // touches.
        selectJurisdiction();
        return vRoot;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The status is refreshed on each start. Without a network, no task runs and the order
        // row's center view is hidden.
        if (NetworkUtil.isNetworkAvailable(getActivity()))
            new LoadShopStatusTask().execute();
        else
            wei_order_manage_l.setCenterVisibility(View.GONE);
    }

    /**
     * 更新微信下单管理的营业状态（营业中或已打烊）
     * @param status 1:营业中；0:已打烊；2:不显示
     */
    private void updateOrderManageStatus(int status) {
        // The task result can arrive after the fragment has left its activity. Dropping the update
        // avoids calling getString and touching views on a detached fragment.
        if (isDetached()) {
            return;
        }
        if (getActivity() == null) {
            return;
        }
        // Status 1 shows the open text, 0 shows the closed text, and 2 hides the center view; any
        // other value leaves the row unchanged. Each case first checks that the row has a center
        // view.
        switch (status) {
            case 1:
                if (wei_order_manage_l.getCenterView() != null) {
                    wei_order_manage_l.setCenterVisibility(View.VISIBLE);
                    wei_order_manage_l.setCenterText(getString(R.string.pos_shop_status_open));
                }
                break;
            case 0:
                if (wei_order_manage_l.getCenterView() != null) {
                    wei_order_manage_l.setCenterVisibility(View.VISIBLE);
                    wei_order_manage_l.setCenterText(getString(R.string.pos_shop_status_close));
                }
                break;
            case 2:
                if (wei_order_manage_l.getCenterView() != null) {
                    wei_order_manage_l.setCenterVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Maps the shop settings to a status code off the main thread and delivers it on the main
     * thread.
     */
    private class LoadShopStatusTask extends AsyncTask<Void, Void, Integer> {

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Integer doInBackground(Void... params) {
            WeshopInfoSettings settings = WeshopApi.getInstance(getActivity()).getWeshopInfoSettings();
            // A null settings object maps to 2, which hides the status instead of guessing open or
            // closed.
            if (settings == null) {
                return 2;
            } else {
                // An open shop gives 1 and a closed one gives 0.
                return settings.getOpenShop()?1:0;
            }
        }

        @Override
        protected void onPostExecute(Integer result) {
            // onPostExecute runs on the main thread, so the row can be updated here.
            updateOrderManageStatus(result);
        }
    }

    /**
     * Row visibility depends on boolean resources. aliTakeawayRow appears only when is_lqk and
     * pos_switch_koubei are both true. The four rows below are always shown.
     * scanCodeOrderDishesRow is hidden when pos_switch_order_in_here is true. aliOrderDishesRow is
     * hidden when both is_lqk and pos_switch_alipay_order_in_here are true.
     */
    private void selectJurisdiction() {
        if (getResources().getBoolean(com.ixsalia.db.R.bool.is_lqk) && getResources().getBoolean(R.bool.pos_switch_koubei)) {
            aliTakeawayRow.setVisibility(View.VISIBLE);
        }
        meituan.setVisibility(View.VISIBLE);
        eleme.setVisibility(View.VISIBLE);
        elemeBaiRow.setVisibility(View.VISIBLE);
        jdTakeoutRow.setVisibility(View.VISIBLE);

        if (getResources().getBoolean(R.bool.pos_switch_order_in_here)) {
            scanCodeOrderDishesRow.setVisibility(View.GONE);
        }
        if (getResources().getBoolean(com.ixsalia.db.R.bool.is_lqk) && getResources().getBoolean(R.bool.pos_switch_alipay_order_in_here)) {
            aliOrderDishesRow.setVisibility(View.GONE);
        }
    }
}
