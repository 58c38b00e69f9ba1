/*
 * Runs the upgrade flow on one activity. onCreate either restores a download already in progress
 * from the preferences or starts checkForUpdate, which does its network work on an IO thread and
 * reports back only by posting to handlers. The download service's broadcasts come in through
 * downloadReceiver, which turns progress into status 3 messages and the final result into a
 * message for downloadResultHandler. The views, texts and handlers are fields visible outside the
 * class, so the handler and listener classes of this package, and subclasses that swap the
 * handlers, work on the same state.
 */
package com.ixsalia.version.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixsalia.db.preference.IxsaliaPreferenceManager;
import com.ixsalia.infrastructure.R;
import com.ixsalia.pos.domain.DomainConfig;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.util.AppVersionUtil;
import com.ixsalia.util.HttpUtil;
import com.ixsalia.util.JsonUtils;
import com.ixsalia.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.schedulers.Schedulers;

/**
 * Upgrade screen: asks the channel server's check-apk (as the login does) whether a newer package
 * is offered, downloads it through the download service, installs it, and lets the user rate each
 * line of the upgrade notes (GOOD or BAD). Status codes for showUpgradeStatusHandler: 1 new
 * version, 2 none, 3 downloading, 5 downloaded, 6 the check failed.
 */
public class LegacyUpgradeAndEvaluate extends ActivityRoot {
    public LinearLayout llSearchNewVersion;
    public LinearLayout ll_new_version;
    public TextView tvNewVersionName;
    public TextView tvNewVersionSize;
    public Button btnCheck;
    public ListView lvNewVersion;

    /**
     * Written on the IO thread in checkForUpdate, or restored in onCreate, before the status
     * message that may show it is posted.
     */
    public String sServerVersion = "";
    /** The check-apk answer names no package size, so this stays empty. */
    public String sApkFileSize = "";
    public String sUpgradeDesc = "";
    /**
     * The last value from the download broadcast; a missing extra counts as 0.
     */
    public int progress;

    public View.OnClickListener btnUpdate_Lsn = new UpgradeClickListener(this);
    public View.OnClickListener btn_check_Lsn = new UpdateClickListener(this);
    public View.OnClickListener btnCancel_Lsn = new StopServiceClickListener(this);
    /**
     * Records the click for tracking, then starts the installer for the downloaded package.
     */
    public View.OnClickListener btnInstall_Lsn = v -> {
        TrackViewHelper.trackViewOnClick(v);
        AppVersionUtil.installApk(this);
    };

    /**
     * Each handler is created with the no-argument Handler constructor while the activity is being
     * constructed on the main thread, so it runs its messages there; subclasses may replace these
     * fields before onCreate.
     */
    public Handler showUpgradeStatusHandler = new NewVersionUiHandler(this);
    protected Handler downloadResultHandler = new DownloadResultHandler(this);
    protected Handler upgradeCheckHandler = new UpgradeCheckHandler(this);

    /**
     * Progress of the download service: below 100 redraws the downloading state, 100 hands the
     * result ("1" when the package was written whole) to downloadResultHandler.
     */
    private final BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            progress = intent.getIntExtra("progress", 0);
            if (progress < 100) {
                // Any value below 100, including the default 0, only redraws the downloading
                // state.
                showUpgradeStatusHandler.sendEmptyMessage(3);
            } else {
                // The "unzip" flag becomes "1" or "0", the only distinction DownloadResultHandler
                // makes; a missing flag gives "0" and the failure toast.
                downloadResultHandler.obtainMessage(0, intent.getBooleanExtra("unzip", false) ? "1" : "0").sendToTarget();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature has to be requested before setContentView, and its layout set after
        // it.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(com.ixsalia.sapphire.R.layout.version_upgrade_activity);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.ui_titlebar);
        ((TextView) findViewById(R.id.ui_titlebar_txt)).setText(com.ixsalia.sapphire.R.string.version_upgrade_title);
        findViewById(R.id.ui_titlebar_help_btn).setVisibility(View.GONE);
        findViewById(R.id.ui_titlebar_back_btn).setOnClickListener(new CloseClickListener(this));
        llSearchNewVersion = (LinearLayout) findViewById(com.ixsalia.sapphire.R.id.llSearchNewVersion);
        ll_new_version = (LinearLayout) findViewById(com.ixsalia.sapphire.R.id.ll_new_version);
        tvNewVersionName = (TextView) findViewById(com.ixsalia.sapphire.R.id.tvNewVersionName);
        tvNewVersionSize = (TextView) findViewById(com.ixsalia.sapphire.R.id.tvNewVersionSize);
        btnCheck = (Button) findViewById(com.ixsalia.sapphire.R.id.btnCheck);
        lvNewVersion = (ListView) findViewById(com.ixsalia.sapphire.R.id.lvNewVersion);
        // Registered here and unregistered in onDestroy; the two calls must stay paired, because
        // Android throws when unregistering a receiver that is not registered.
        registerReceiver(downloadReceiver, new IntentFilter("android.intent.action.DOWNLOAD_RECEIVER"));
        IxsaliaPreferenceManager manager = new IxsaliaPreferenceManager(this);
        boolean downloading = manager.isDownloadingApk();
        // With the downloading flag set, the version and upgrade tips saved by an earlier check
        // are restored, and the screen shows the downloading state instead of checking again.
        if (downloading) {
            sServerVersion = manager.getDownloadedVersion();
            sUpgradeDesc = manager.getUpgradeTips();
        }
        // The preference manager is closed before any status message is posted.
        manager.close();
        if (downloading) {
            showUpgradeStatusHandler.sendEmptyMessage(3);
        } else {
            checkForUpdate();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(downloadReceiver);
    }

    /**
     * Asks check-apk with the shop, the running version code and the channel. "-1" means no newer
     * package; a TRUE bIsUpgradeNeeded gives the version and address to download, which are kept
     * for the download service.
     */
    public void checkForUpdate() {
        // Runs on the caller's thread, so it must be called on the main thread; it shows the
        // searching panel before the background work starts.
        llSearchNewVersion.setVisibility(View.VISIBLE);
        btnCheck.setVisibility(View.GONE);
        // The request runs on the IO scheduler, and every result goes back through a handler,
        // because views may be changed only on the main thread.
        Schedulers.io().scheduleDirect(() -> {
            try {
                HashMap<String, String> params = new HashMap<>();
                params.put("shopid", getIxsaliaPreferenceManager().getSavedShopId());
                params.put("version", "" + AppVersionUtil.getVersionCode(this));
                params.put("channelid", getString(com.ixsalia.vip.R.string.r_channelID));
                String upgradeJson = HttpUtil.postForm(DomainConfig.INSTANCE.getChannelUrl() + "/interface/check-apk", this, params);
                // A null or empty answer counts as a failed check (6), not as "no new version".
                if (upgradeJson == null || upgradeJson.isEmpty()) {
                    showUpgradeStatusHandler.sendEmptyMessage(6);
                    return;
                }
                // The answer "-1" skips parsing; a null map, or a bIsUpgradeNeeded that is
                // anything but the exact text "TRUE" (for example "true" or a missing key, which
                // reads as "null"), shows status 2.
                HashMap<String, Object> info = "-1".equals(upgradeJson) ? null : JsonUtils.jsonToMap(upgradeJson);
                if (info == null || !"TRUE".equals(String.valueOf(info.get("bIsUpgradeNeeded")))) {
                    showUpgradeStatusHandler.sendEmptyMessage(2);
                    return;
                }
                // The nested "info" JSON is merged into the top-level map, and putAll lets its
                // keys overwrite top-level keys of the same name; when it does not parse, the
                // top-level map is used alone.
                HashMap<String, Object> details = JsonUtils.jsonToMap(String.valueOf(info.get("info")));
                if (details != null) {
                    info.putAll(details);
                }
                // The version and download address are saved to the preferences before the handler
                // gets the map.
                sServerVersion = StringUtils.stripTrailingZeros(String.valueOf(info.get("fVersion")));
                IxsaliaPreferenceManager manager = new IxsaliaPreferenceManager(this);
                manager.setDownloadedVersion(sServerVersion);
                manager.setUpgradeUrl(String.valueOf(info.get("downloadUrl")));
                // The description is read back from the saved upgrade tips, not taken from this
                // response.
                sUpgradeDesc = manager.getUpgradeTips();
                manager.close();
                // The merged map travels as the message object to the main thread.
                upgradeCheckHandler.obtainMessage(0, info).sendToTarget();
            } catch (Exception e) {
                // Any failure in the request or in parsing shows the failed check state (6).
                e.printStackTrace();
                showUpgradeStatusHandler.sendEmptyMessage(6);
            }
        });
    }

    /** The new package still has to be downloaded. */
    public void upgradeApkStyle() {
        // Posting through the main-thread handler lets this be called from any thread.
        showUpgradeStatusHandler.sendEmptyMessage(1);
    }

    /** The new package is downloaded whole and can be installed. */
    public void installApkStyle() {
        showUpgradeStatusHandler.sendEmptyMessage(5);
    }

    /**
     * Lists each line of the upgrade notes as a feature to rate, with the rating saved before.
     */
    public void getNewVersionListView(String desc, String version) {
        ArrayList<HashMap<String, String>> items = new ArrayList<>();
        IxsaliaPreferenceManager manager = new IxsaliaPreferenceManager(this);
        // Saved ratings are looked up by the version stored in the preferences and each trimmed
        // line, not by the version argument.
        String savedVersion = manager.getVersion();
        // A null description becomes an empty list; blank lines are skipped, so "A\n\n B " gives
        // the two rows "A" and "B".
        for (String line : (desc == null ? "" : desc).split("\n")) {
            if (line.trim().isEmpty()) {
                continue;
            }
            HashMap<String, String> item = new HashMap<>();
            item.put("feature", line.trim());
            item.put("evaluate", manager.getEvaluation(savedVersion, line.trim()));
            items.add(item);
        }
        manager.close();
        // Goes through createAdapter so a subclass can supply its own adapter and listeners.
        lvNewVersion.setAdapter(createAdapter(items));
    }

    protected BaseAdapter createAdapter(ArrayList<HashMap<String, String>> items) {
        return new EvaluateAdapter(this, items);
    }

    /**
     * One row per feature: its text and the GOOD and BAD buttons; a given rating shows as chosen
     * and its button is disabled.
     */
    public static class EvaluateAdapter extends BaseAdapter {
        final LegacyUpgradeAndEvaluate activity;
        final ArrayList<HashMap<String, String>> items;

        public EvaluateAdapter(LegacyUpgradeAndEvaluate activity, ArrayList<HashMap<String, String>> items) {
            this.activity = activity;
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled, so every row sets the text, color and clickable state of both
            // buttons from its own item, rather than keeping the state of the row it was before.
            View row = convertView != null ? convertView
                    : LayoutInflater.from(activity).inflate(com.ixsalia.sapphire.R.layout.version_feature_item, parent, false);
            Map<String, String> item = items.get(position);
            ((TextView) row.findViewById(com.ixsalia.sapphire.R.id.version_feature_tv)).setText(item.get("feature"));
            Button good = (Button) row.findViewById(com.ixsalia.sapphire.R.id.version_good_btn);
            Button bad = (Button) row.findViewById(com.ixsalia.sapphire.R.id.version_bad_btn);
            // The rating is compared exactly; null or any other text marks neither button as
            // chosen.
            boolean isGood = "GOOD".equals(item.get("evaluate"));
            boolean isBad = "BAD".equals(item.get("evaluate"));
            int chosen = activity.getResources().getColor(R.color.member_list_item_min);
            int plain = activity.getResources().getColor(R.color.black);
            good.setText(isGood ? R.string.pos_upgrade_ever_good_evaluate : R.string.pos_upgrade_good_evaluate);
            good.setTextColor(isGood ? chosen : plain);
            good.setClickable(!isGood);
            bad.setText(isBad ? R.string.pos_upgrade_ever_bad_evaluate : R.string.pos_upgrade_bad_evaluate);
            bad.setTextColor(isBad ? chosen : plain);
            bad.setClickable(!isBad);
            // Listeners come from the overridable factories below and get both buttons and the row
            // position.
            good.setOnClickListener(goodListener(bad, good, position));
            bad.setOnClickListener(badListener(bad, good, position));
            return row;
        }

        /**
         * Subclasses override these two factories to attach their own rating listeners.
         */
        protected View.OnClickListener goodListener(Button bad, Button good, int position) {
            return new GoodEvaluateClickListener(this, bad, good, position);
        }

        protected View.OnClickListener badListener(Button bad, Button good, int position) {
            return new BadEvaluateClickListener(this, bad, good, position);
        }
    }
}
