/*
 * Shows the About screen: a custom title bar, the app version, the device ID and seller contact
 * views. The version comes from the package manager, with a fixed fallback if that lookup fails.
 * The seller row is hidden, and the last steps fire an asynchronous channel-info request for the
 * current shop. Its response is handed to ChannelInfoCallback with this activity.
 */
package com.ixsalia.milestone;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.pos.config2.ServerUrls;
import com.ixsalia.sapphire.R;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.util.device.DeviceIdProvider;
import com.ixsalia.util.network.HttpRequestHelper;

import org.json.JSONObject;

public class about_ixsalia extends ActivityRoot {

    private LinearLayout             llLqkWechat;
    TextView         phone;
    TextView         phoneTitle;
    RelativeLayout   rl_seller;
    TextView         sellerName;
    TextView         sellerNameTitle;
    ImageView        wechatCode;
    TextView         wechatTitle;
    private TextView versionName;
    private String   channel_info_url = "channel.example/interface/channel-info";

    /**
     * The request body is a JSON object holding only the shop ID from preferences. If adding it
     * throws, the trace is printed and an empty object is still posted. The URL comes from
     * ServerUrls, not from the string field above.
     */
    public void downloadChannelInfo() {
        final JSONObject params = new JSONObject();
        try {
            params.put("shopid", RootApplication.getIxsaliaPreferenceManager().getShopId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpRequestHelper.INSTANCE.postAsync(params.toString(), ServerUrls.INSTANCE.channelInfo(), 1, new ChannelInfoCallback(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires custom-title setup before setContentView, and the title layout can only
        // be set after it, hence this order.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.about_ixsalia);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, com.ixsalia.db.R.layout.ui_titlebar);

        TextView txt = (TextView)this.findViewById(com.ixsalia.db.R.id.ui_titlebar_txt);
        txt.setText(this.getString(R.string.main_menu_category_about));
        String currentversion = null;
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(this.getPackageName(), 0);

            currentversion = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // With this fallback the version label still reads "v" plus a value when the package
            // cannot be found.
            currentversion = "1.89";
        }
        this.versionName = (TextView)findViewById(R.id.version_name);
        rl_seller = (RelativeLayout)findViewById(R.id.rl_seller);
        llLqkWechat = (LinearLayout)findViewById(R.id.llLqkWechat);
        sellerName = (TextView)findViewById(R.id.seller_value);
        sellerNameTitle = (TextView)findViewById(R.id.seller_title);
        phone = (TextView)findViewById(R.id.phone_value);
        phoneTitle = (TextView)findViewById(com.ixsalia.db.R.id.phone_title);
        wechatCode = (ImageView)findViewById(R.id.wechat_value);
        wechatTitle = (TextView)findViewById(R.id.wechat_title);
        ((TextView) findViewById(R.id.tv_device)).setText(String.format("Device ID: %s", DeviceIdProvider.INSTANCE.getDeviceId(this)));
        // The shown name is a string resource with a fixed suffix appended.
        this.versionName.setText(this.getString(com.ixsalia.db.R.string.nus_noti_title) + "收银机");
        ((TextView) this.findViewById(R.id.about_new_version_number)).setText(("v" + currentversion));
        // The seller row starts hidden; nothing in onCreate shows it again.
        rl_seller.setVisibility(View.GONE);
        // The request goes out only after every view field has been looked up.
        downloadChannelInfo();
        ((Button)this.findViewById(com.ixsalia.db.R.id.ui_titlebar_help_btn)).setVisibility(View.GONE);
    }
}
