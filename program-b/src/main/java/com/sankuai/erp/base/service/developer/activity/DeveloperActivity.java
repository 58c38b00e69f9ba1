/*
 * Developer settings screen that shows one row per debug option in a RecyclerView and acts on row
 * taps and toggles. onStart calls initOptions, which clears and refills the mOptions list given to
 * the adapter in onCreate and then notifies the adapter. Dialog dismissals and a delayed callback
 * call initOptions again so labels pick up changed state. Turning on the statistics mock runs in
 * order: a camera permission check, a QR capture started for a result, then onActivityResult,
 * which checks the scanned URL before enabling the mock. The swim lane row fetches a list over the
 * network and shows it in a dialog.
 */
package com.sankuai.erp.base.service.developer.activity;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.mock.MockApiAgent;
import com.sankuai.erp.base.platform.easypermissions.EasyPermissions;
import com.sankuai.erp.base.platform.easypermissions.RequestPermission;
import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.platform.util.Logger;
import com.sankuai.erp.base.platform.util.UiUtils;
import com.sankuai.erp.base.service.DeviceInfo;
import com.sankuai.erp.base.service.R;
import com.sankuai.erp.base.service.abtest.StrategyConfig;
import com.sankuai.erp.base.service.common.DebugSettings;
import com.sankuai.erp.base.service.developer.adapter.DeveloperOptionAdapter;
import com.sankuai.erp.base.service.developer.api.DeveloperApi;
import com.sankuai.erp.base.service.developer.bean.SwimLaneItem;
import com.sankuai.erp.base.service.developer.dialog.EnvDialog;
import com.sankuai.erp.base.service.developer.dialog.SwimLaneDialog;
import com.sankuai.erp.base.service.developer.monitor.fd.MonitorFloatWindow;
import com.sankuai.erp.base.service.developer.option.DeveloperOption;
import com.sankuai.erp.base.service.developer.option.DeveloperOption.ViewClickListener;
import com.sankuai.erp.base.service.init.KnbInit;
import com.sankuai.erp.base.service.net.ApiRequest;
import com.sankuai.erp.base.service.net.HostConfig;
import com.sankuai.erp.base.service.net.converter.GsonConverterFactory;
import com.sankuai.erp.base.service.net.singleton.RawCallFactorySingleton;
import com.sankuai.erp.base.service.routerreplace.RouterFacade;
import com.sankuai.erp.base.service.ui.BaseActivity;
import com.sankuai.erp.base.service.utils.DevelopPreferences;
import com.sankuai.erp.component.router.annotation.Route;
import com.sankuai.erp.print.utils.GsonUtils;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import mt.protect.MTProtect;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

@Route("/retail/developer/DeveloperActivity")
public class DeveloperActivity extends BaseActivity {
    /**
     * Request code for the capture route started by enableStatisticsMock, which onActivityResult
     * matches to handle the scanned text. It has the same value as RC_PERMISSION_STATISTICS_MOCK,
     * which is used for the permission request instead.
     */
    private final static int REQUEST_CODE_STATISTICS_MOCK = 1;
    private final static int RC_PERMISSION_STATISTICS_MOCK = 1;
    /**
     * onActivityResult checks only this request code and not the result code, because it verifies
     * overlay permission itself.
     */
    public final static int REQUEST_CODE_SHOW_FD = 2;
    public RecyclerView mRecyclerView;
    public DeveloperOptionAdapter mAdapter;

    /**
     * initOptions clears and refills this same list and then calls notifyDataSetChanged, instead
     * of creating a new adapter.
     */
    private List<DeveloperOption> mOptions = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.service_developer_activity);

        setTitle(R.string.service_developer_title);

        mRecyclerView = (RecyclerView) findViewById(R.id.option_list);
        mAdapter = new DeveloperOptionAdapter(mOptions);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Rebuilding here refreshes every row each time the screen becomes visible again, for
        // example after coming back from the capture or web routes.
        initOptions();
    }

    private void initOptions() {
        // Clearing first stops repeated calls from onStart, dialog dismissals and the delayed
        // refresh from adding duplicate rows.
        mOptions.clear();

        // Hosts
        DeveloperOption.Builder hostOption = new DeveloperOption.Builder();
        // The host name is read when the row is built, so rerunning initOptions when the
        // environment dialog closes is what updates the label after a change.
        hostOption.setTitle("后台环境").setLabel(HostConfig.getHostName()).setClickListener(new DeveloperOption.ViewClickListener() {
            @Override
            public void onClick(View v) {
                EnvDialog envDialog = new EnvDialog(DeveloperActivity.this);
                envDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        initOptions();
                    }
                });
                envDialog.show();
            }
        });
        mOptions.add(hostOption.build());


        DeveloperOption.Builder swimLaneOption = new DeveloperOption.Builder();
        // The label shows the stored current_swim_lane value. A tap fetches the lane list first
        // and does not open a dialog right away.
        swimLaneOption.setTitle("泳道测试").setLabel(DevelopPreferences.getInstance().getString3("current_swim_lane")).setClickListener(v -> getSwimLaneData());
        mOptions.add(swimLaneOption.build());

        // Sandbox
        addShowValue("sandbox", StrategyConfig.getInstance().getSandBox());
        // APK hash
        addShowValue("apkhash", DeviceInfo.provinceCode);
        addShowValue("uuid", DeviceInfo.userId);


        addShowValue("Channel/Sub", DeviceInfo.platformName + "/" + DeviceInfo.appKey);
        // Build number and build time are fixed strings in this code and are not read at runtime.
        addShowValue("CI 构建号", "2307");
        addShowValue("CI 构建时间号", "06041623");


        // KNB debug
        DeveloperOption.Builder offlineOption = new DeveloperOption.Builder();
        // The dev mode flag is read when the row is built and written on each toggle. No rebuild
        // follows a toggle.
        offlineOption.setTitle("KNB debug").setSubtitle("").setCancelable(KnbInit.isDevMode()).setToggleListener(new DeveloperOption.ToggleListener() {
            @Override
            public void onToggle(boolean isChecked) {
                KnbInit.setDevMode(isChecked);
            }
        });
        mOptions.add(offlineOption.build());


        addShowValue("Push Token", DeviceInfo.channel);

        // crash链接
        DeveloperOption.Builder crashOption = new DeveloperOption.Builder();
        // The two URLs differ only in the project path chosen by DebugSettings.isDebug(). The
        // filter is a JSON array holding one deviceId key-value pair, URL-encoded so its quotes
        // and brackets survive in the query string. The one-argument URLEncoder.encode uses the
        // platform default charset.
        final String crashUrl = DebugSettings.isDebug() ?
                "https://crash.example/erp_retail_pos_debug/crash/channel?filter=" + URLEncoder.encode("[{\"k\":\"deviceId\",\"v\":\"" + DeviceInfo.userId + "\"}]") :
                "https://crash.example/erp_retail_pos/crash/channel?filter=" + URLEncoder.encode("[{\"k\":\"deviceId\",\"v\":\"" + DeviceInfo.userId + "\"}]");
        crashOption.setTitle("crashUrl").setLabel("点击复制").setClickListener(new DeveloperOption.ViewClickListener() {
            @Override
            public void onClick(View v) {
                copyToClipboard(crashUrl);
                longToast("已复制，请在浏览器中打开");
            }
        });
        mOptions.add(crashOption.build());


        // A tap runs testMtProtect, which first runs testMtProtectAndHotfix and then throws and
        // logs its own exception, so each tap logs two errors.
        mOptions.add(new DeveloperOption.Builder().setTitle("MTProtect测试").setClickListener(new ViewClickListener() {
            @Override
            public void onClick(View v) {
                testMtProtect();
            }
        }).setLabel("点击产生exception").build());

        // 测试robust
        mOptions.add(new DeveloperOption.Builder().setTitle("测试热修复").setClickListener(new ViewClickListener() {
            @Override
            public void onClick(View v) {
                testHotfix();
            }
        }).build());

        // Uses the three-argument addShowValue so that a tap opens a deep link instead of copying
        // the empty subtitle.
        addShowValue("robust开发者模式", "",new ViewClickListener() {
            @Override
            public void onClick(View v) {
                Intent devModeIntent = new Intent(Intent.ACTION_VIEW);
                devModeIntent.addCategory(Intent.CATEGORY_DEFAULT);
                devModeIntent.setData(Uri.parse("app://www.example/robust/devMode"));
                // setPackage limits resolution to this app's own package, so only a handler inside
                // this app receives the devMode URI.
                devModeIntent.setPackage(getPackageName());
                startActivity(devModeIntent);

            }
        });

        // Statistics mock
        DeveloperOption.Builder statisticsOption = new DeveloperOption.Builder();
        // Turning on calls enableStatisticsMock, which may only start a permission request. The
        // row shows the new state only after the delayed initOptions that follows a valid scan.
        // Turning off calls Statistics.disableMock directly.
        statisticsOption.setTitle("灵犀埋点 Mock").setCancelable(MockApiAgent.get().isEnable()).setToggleListener(new DeveloperOption.ToggleListener() {
            @Override
            public void onToggle(boolean isChecked) {
                if (isChecked) {
                    enableStatisticsMock();
                } else {
                    Statistics.disableMock();
                }
            }
        });
        mOptions.add(statisticsOption.build());

        //FD 监控
        DeveloperOption.Builder monitorOption = new DeveloperOption.Builder();
        monitorOption.setTitle("FD 监控")
                .setCancelable(MonitorFloatWindow.isDebugEnabled())
                .setToggleListener(isChecked -> {
                    if (isChecked) {
                        MonitorFloatWindow.setDebugEnabled(true);
                        MonitorFloatWindow.getInstance().checkAndShow();
                    } else {
                        MonitorFloatWindow.setDebugEnabled(false);
                        MonitorFloatWindow.getInstance().removeWindow();
                    }
                });
        mOptions.add(monitorOption.build());

        //禁止退出登录
        DeveloperOption.Builder forbidFunc = new DeveloperOption.Builder();
        forbidFunc.setTitle("禁止退出登录")
                .setCancelable(DebugSettings.isLogoutSwitchOn())
                .setToggleListener(DebugSettings::setLogoutSwitch);
        mOptions.add(forbidFunc.build());


        // One full refresh after all rows are added. The adapter is not told about single
        // insertions.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Runs testMtProtectAndHotfix first, so its toast appears. It then throws and catches a
     * RuntimeException that is only logged, so nothing escapes to the click handler.
     */
    @MTProtect
    private void testMtProtect() {
        testMtProtectAndHotfix();
        try {
            throw new RuntimeException("testMtProtect");
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    /**
     * Shows a toast containing the local value and logs a caught exception. No exception leaves
     * the method.
     */
    @MTProtect
    private void testMtProtectAndHotfix() {
        int hotfix = 2;
        UiUtils.showToast("加固热修复后：" + hotfix);
        try {
            throw new RuntimeException("testMtProtectAndHotfix");
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    /**
     * Only shows a toast built from the local value. Nothing is thrown or logged.
     */
    private void testHotfix() {
        int hotfix = 4;
        UiUtils.showToast("热修复后：" + hotfix);
    }

    /**
     * Copies plain text with an empty label. If the clipboard service comes back null, the copy is
     * skipped, but the caller still shows its toast.
     */
    private void copyToClipboard(String text) {
        ClipboardManager myClipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData myClip = ClipData.newPlainText("", text);
        if (myClipboard != null) {
            myClipboard.setPrimaryClip(myClip);
        }
    }

    /**
     * Adds a value row whose tap copies that value and shows a long toast. The value is final so
     * the anonymous listener can capture it.
     */
    private void addShowValue(String title, final String value) {
        addShowValue(title, value, new ViewClickListener() {
            @Override
            public void onClick(View v) {
                copyToClipboard(value);
                longToast("已复制");
            }
        });
    }


    /**
     * Builds one row with the text as its subtitle and the given listener, then appends it. Rows
     * appear in the order initOptions adds them.
     */
    private void addShowValue(String title, String subtitle, ViewClickListener clickListener) {
        DeveloperOption.Builder builder = new DeveloperOption.Builder();
        builder.setTitle(title).setSubtitle(subtitle).setClickListener(clickListener);
        mOptions.add(builder.build());
    }

    /**
     * Checks only the camera permission. If it is granted, starts the capture route for a result
     * with REQUEST_CODE_STATISTICS_MOCK. Otherwise it asks for the permission with
     * RC_PERMISSION_STATISTICS_MOCK and a rationale message.
     */
    @RequestPermission(requestCode = RC_PERMISSION_STATISTICS_MOCK)
    public void enableStatisticsMock() {
        String[] cameraPermission = new String[]{
                Manifest.permission.CAMERA
        };

        if (EasyPermissions.hasPermissions(this, cameraPermission)) {
            RouterFacade.buildRouter("/retail/developer/DeveloperCaptureActivity", this)
                    .requestCode(REQUEST_CODE_STATISTICS_MOCK)
                    .go(this);
        } else {
            requestPermissions("请开启存储相机权限，以正常使用轻收银", RC_PERMISSION_STATISTICS_MOCK, cameraPermission);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful capture is handled here. A cancelled capture leaves the mock state
        // unchanged.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_STATISTICS_MOCK) {
            String errorMessage = "二维码格式不正确";
            String text = data.getStringExtra("RESULT_TEXT");
            List<String> availableSchemes = Arrays.asList("http", "https");

            Uri uri = Uri.parse(text);
            if (uri.getScheme() == null || !availableSchemes.contains(uri.getScheme().toLowerCase(Locale.getDefault()))) {
                shortToast(errorMessage);
            } else {
                // The mock is enabled and pointed at the scanned URI before the web page opens.
                Statistics.enableMock();
                Statistics.setMockUri(Uri.parse(text));

                Uri.Builder builder = Uri.parse("/retail/web").buildUpon();
                builder.appendQueryParameter("url", text);

                RouterFacade.buildRouter(builder.build().toString(), this).skipInterceptors().go(this);

                // Waits one second off the main thread, then rebuilds the rows on the main thread
                // so the mock toggle shows its new state. bindToLifecycle ties the subscription to
                // this activity, and errors are only logged.
                rx.Observable.just(1)
                        .delay(1000, TimeUnit.MILLISECONDS)
                        .compose(bindToLifecycle())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Integer>() {
                            @Override
                            public void call(Integer integer) {
                                initOptions();
                            }
                        }, throwable -> Logger.logError(throwable));
            }
        }

        if (requestCode == REQUEST_CODE_SHOW_FD) {
            //最终验证
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Settings.canDrawOverlays(AppUtils.getApplication())) {
                MonitorFloatWindow.getInstance().addWindow();
            } else {
                shortToast("请允许在其他应用上层显示");
            }
        }
    }

    /**
     * Builds a new Retrofit client on each tap with a fixed base URL, the shared raw call factory,
     * an RxJava adapter on the io scheduler and the default Gson converter. It then requests the
     * lane items for retail_pos.
     */
    void getSwimLaneData() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://qa.test.example/")
                .callFactory(RawCallFactorySingleton.getCallFactory())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.createWithScheduler(Schedulers.io()))
                .addConverterFactory(GsonConverterFactory.createDefault())
                .build();
        DeveloperApi developerApi = retrofit.create(DeveloperApi.class);
        rx.Observable<List<SwimLaneItem>> swimLaneData = developerApi.getSwimLaneData("retail_pos");
        ApiRequest<List<SwimLaneItem>> apiRequest = new ApiRequest<>(swimLaneData);
        // The progress dialog is dismissed on success and on both failure callbacks.
        showProgressDialog("");
        apiRequest.bindActivity(this).setCallback(new ApiRequest.ResultCallback<List<SwimLaneItem>>() {
            @Override
            public void onSuccess(List<SwimLaneItem> o) {
                Logger.logError("swim", GsonUtils.toJson(o));
                dismissProgressDialog();
                // The dialog receives the fetched list. Closing it reruns initOptions, so the lane
                // label reads current_swim_lane again.
                SwimLaneDialog swimLaneDialog = new SwimLaneDialog(DeveloperActivity.this, o);
                swimLaneDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        initOptions();
                    }
                });
                swimLaneDialog.show();
            }

            @Override
            public void onFailure(Throwable t) {
                dismissProgressDialog();

            }

            @Override
            public void onFailureWithCode(Throwable t, int code, String errorMessage) {
                dismissProgressDialog();
            }
        }).execute();
    }
}
