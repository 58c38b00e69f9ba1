/*
 * Developer dialog that lists caller-supplied swim lanes, each shown as feature and author, and
 * reuses EnvDialog's layouts. A tap goes through SwimLaneClickListener to Adapter.onItemClick,
 * which writes every host URL of the item into DevelopPreferences. It then switches HostConfig to
 * the SwimLane host, logs out and waits for the logout broadcast before exiting the app, as
 * EnvDialog does.
 */
package com.sankuai.erp.base.service.developer.dialog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.platform.util.UiUtils;
import com.sankuai.erp.base.service.R;
import com.sankuai.erp.base.service.developer.bean.SwimLaneItem;
import com.sankuai.erp.base.service.net.HostConfig;
import com.sankuai.erp.base.service.passport.PassportManager;
import com.sankuai.erp.base.service.ui.dialog.KeyAwareDialog;
import com.sankuai.erp.base.service.utils.DevelopPreferences;
import com.sankuai.erp.widget.recyclerviewadapter.BaseQuickAdapter;
import com.sankuai.erp.widget.recyclerviewadapter.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class SwimLaneDialog extends KeyAwareDialog {

    // Exits the app once the logout triggered by a swim lane switch has completed
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            AppUtils.unregisterReceiver2(receiver);
            AppUtils.exitApp();
        }
    };


    public SwimLaneDialog(Context context, List<SwimLaneItem> data) {
        super(context);
        setContentView(R.layout.service_develop_env_dialog);
        setCanceledOnTouchOutside(true);
        final RecyclerView listView = (RecyclerView) findViewById(R.id.env_list);
        // The list is copied, so the adapter does not share the caller's list.
        listView.setAdapter(new Adapter(new ArrayList<>(data)));
    }


    class Adapter extends BaseQuickAdapter<SwimLaneItem, BaseViewHolder> {

        public Adapter(List<SwimLaneItem> data) {
            super(R.layout.service_develop_env_item, data);
        }

        @Override
        public void convert(BaseViewHolder holder, SwimLaneItem swimLaneItem) {
            ((TextView) holder.getView(R.id.env_option)).setText(swimLaneItem.getFeature() + "  " + swimLaneItem.getAuthor());
            // Each bound row gets a new listener carrying that row's item, so a recycled view
            // reports the item it currently shows.
            holder.getView(R.id.env_item_layout).setOnClickListener(new SwimLaneClickListener(this, swimLaneItem));
        }

        /**
         * Items without hosts change nothing and only close the dialog.
         */
        public final void onItemClick(SwimLaneItem swimLaneItem, View view) {
            if(swimLaneItem.getHosts() != null){
                // Each domain is stored under its own key. For a field that was absent from the
                // JSON and has no default in HostsBean, such as pos_api, the value passed is null.
                DevelopPreferences.getInstance()
                        .putString2("current_swim_lane", swimLaneItem.getFeature() + "  " + swimLaneItem.getAuthor())
                        .putString2("pos_api", swimLaneItem.getHosts().getPosApiDomain())
                        .putString2("admin_api", swimLaneItem.getHosts().getAdminApiDomain())
                        .putString2("pay_api", swimLaneItem.getHosts().getPosPayApiDomain())
                        .putString2("platform_mtguard_api", swimLaneItem.getHosts().getPlatformMTGuardApiDomain())
                        .putString2("crm_api", swimLaneItem.getHosts().getPosCRMApiDomain())
                        .putString2("campaign_api", swimLaneItem.getHosts().getCampaignApiDomain())
                        .putString2("waimai_api", swimLaneItem.getHosts().getWaimaiApiDomain())
                        .putString2("settle_api", swimLaneItem.getHosts().getSettleApiDomain())
                        .putString2("web_b", swimLaneItem.getHosts().getWebBDomain())
                        .putString2("platform_api", swimLaneItem.getHosts().getPlatformApiDomain())
                        .putString2("bwechat_api", swimLaneItem.getHosts().getbWEChatApiDomain());
                // The preferences are written first, so they already hold this lane's URLs when
                // HostConfig switches to the SwimLane host.
                HostConfig.switchHost("SwimLane");
                UiUtils.showToast("环境已切换，请重新打开应用");
                PassportManager.logout();
                // Registered after logout is requested; the app exits only when the logout
                // broadcast arrives.
                AppUtils.registerReceiver2(receiver, new IntentFilter("passport.action.logout"));
            }
            dismiss();
        }
    }


}
