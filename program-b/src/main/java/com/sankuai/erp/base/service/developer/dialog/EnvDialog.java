/*
 * Developer dialog that lists the host environments known to HostConfig, except Online, and
 * switches the app to the one tapped. Tapping a different environment calls HostConfig.switchHost,
 * shows a toast asking to reopen the app and logs out. It then registers a receiver for the logout
 * broadcast, which unregisters itself and exits the app when that broadcast arrives. Tapping the
 * current environment only closes the dialog.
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
import com.sankuai.erp.base.service.net.HostConfig;
import com.sankuai.erp.base.service.passport.PassportManager;
import com.sankuai.erp.base.service.ui.dialog.KeyAwareDialog;
import com.sankuai.erp.widget.recyclerviewadapter.BaseQuickAdapter;
import com.sankuai.erp.widget.recyclerviewadapter.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class EnvDialog extends KeyAwareDialog {

    // Exits the app once the logout triggered by a host switch has completed
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The receiver unregisters itself before exiting so that it does not stay registered.
            AppUtils.unregisterReceiver2(receiver);
            AppUtils.exitApp();
        }
    };


    class EnvAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public EnvAdapter(List<String> data) {
            super(R.layout.service_develop_env_item, data);
        }

        @Override
        public void convert(BaseViewHolder holder, final String name) {
            ((TextView) holder.getView(R.id.env_option)).setText(name);
            holder.setOnClickListener(R.id.env_item_layout, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The comparison is by name, so re-selecting the active environment skips the
                    // switch, the logout and the exit.
                    if (!HostConfig.getHostName().equals(name)) {
                        HostConfig.switchHost(name);
                        UiUtils.showToast("环境已切换，请重新打开应用");
                        PassportManager.logout();
                        // Registered right after logout is requested; the exit depends on the
                        // passport.action.logout broadcast arriving afterwards.
                        AppUtils.registerReceiver2(receiver, new IntentFilter("passport.action.logout"));
                    }
                    dismiss();
                }
            });
        }
    }

    public EnvDialog(Context context) {
        super(context);
        setContentView(R.layout.service_develop_env_dialog);
        setCanceledOnTouchOutside(true);
        final RecyclerView listView = (RecyclerView) findViewById(R.id.env_list);
        // The names are copied into a new list so that removing an entry leaves HostConfig's own
        // collection untouched.
        ArrayList<String> data = new ArrayList<>(HostConfig.getHostNames());
        data.remove("Online");

        listView.setAdapter(new EnvAdapter(data));
    }


}
