/*
 * Shows a QR code of the bind URL passed in the intent so shop details can be submitted, then lets
 * the user check the wallet bind status and move on. The layout has a submit panel and a success
 * panel. showSubmitInfoSuccess swaps them when the stored qualification selection is 1, when a
 * status check returns 1 or 2, or after downloadDataIfNecessary saves shop data. A receiver for
 * "PAY_INIT_SUCCESS" is registered in onCreate and removed in onDestroy. Back and previous return
 * to PricesOfStoresActivity with the same bind URL; jump starts syncing and leaves.
 */
package com.ixsalia.pos;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.WriterException;
import com.ixsalia.basic.LQKVersion;
import com.ixsalia.basic.RootApplication;
import com.ixsalia.crash.model.CrashApplication;
import com.ixsalia.db.R;
import com.ixsalia.db.PosSettings;
import com.ixsalia.db.sync.SyncHelper;
import com.ixsalia.db.tablemodel.ShopModel;
import com.ixsalia.network.NetworkClient;
import com.ixsalia.online.OnlineSyncListener;
import com.ixsalia.pos.config2.ServerUrls;
import com.ixsalia.pos.settings.PricesOfStoresActivity;
import com.ixsalia.pos.payment.result.WalletBindStatus;
import com.ixsalia.sync.channel.SyncChannel;
import com.ixsalia.track.TrackManager;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.util.NetworkUtil;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.util.image.qrcode.QrCodeEncoder;
import com.ixsalia.util.network.HttpRequestHelper;
import com.ixsalia.util.network.entity.LqkResponse;
import com.ixsalia.util.toast.MoshiUtils;
import com.ixsalia.util.toast.ToastUtils;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class OnlinePaySubmitInfoActivity extends ActivityRoot {
    private TextView btn_jump, btn_submit_info, btn_previous;
    /**
     * Starts at 1 and is set to 2 by showSubmitInfoSuccess.
     */
    private int step = 1;
    private ViewGroup rlSubmitInfo;
    private ViewGroup rlSubmitInfoSuccess;
    /**
     * Read from PosSettings in initView. A value of 1 shows the success panel at once and stores
     * pay info as not pending when leaving through jump.
     */
    private int nowPayQualificationSelection = 0;
    /**
     * Non-null only between registration and onDestroy, which nulls it so the receiver is
     * unregistered at most once.
     */
    BroadcastReceiver broadcastReceiver;

    /**
     * Turns a shop JSON string into a ShopInfo2, saves it through ShopModel and then shows the
     * success panel. Each absent string key becomes "", an absent "nShopStatus" becomes 160006,
     * and the record id comes from the stored shop id. If the JSON is malformed or a present value
     * has the wrong type, the JSONException is printed and neither the save nor the panel switch
     * happens.
     */
    final void downloadDataIfNecessary(String JsonStr) {
        try {// 保存店铺类型数据
            JSONObject jsonObject = new JSONObject(JsonStr);
            ShopModel.ShopInfo2 shopInfo = new ShopModel.ShopInfo2();
            shopInfo.shopName = jsonObject.has("sShopName") ? jsonObject.getString("sShopName") : "";
            shopInfo.shopAddress = jsonObject.has("sShopAddress") ? jsonObject.getString("sShopAddress") : "";
            shopInfo.shopContact = jsonObject.has("sShopContact") ? jsonObject.getString("sShopContact") : "";
            shopInfo.shopType = jsonObject.has("nShopStatus") ? jsonObject.getInt("nShopStatus") : 160006;
            shopInfo.shopIndustrys = jsonObject.has("nShopType") ? jsonObject.getString("nShopType") : "";
            shopInfo.province = jsonObject.has("sProvince") ? jsonObject.getString("sProvince") : "";
            shopInfo.city = jsonObject.has("sCity") ? jsonObject.getString("sCity") : "";
            shopInfo.district = jsonObject.has("sRegion") ? jsonObject.getString("sRegion") : "";
            shopInfo._id = ToastUtil.parseLong(getIxsaliaPreferenceManager().getShopId());
            ShopModel shopModel = new ShopModel(this);
            shopModel.saveShopInfo(shopInfo);
            // A new ShopModel is opened for each call and closed right after its single save.
            shopModel.close();
            // The panel switches only after the save returns, so a failed parse never shows
            // success.
            showSubmitInfoSuccess();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Back never just pops this screen; it takes the same return path as the title and previous
     * buttons.
     */
    @Override
    public void onBackPressed() {
        goBackToShopTypeSelection();
    }

    private void goBackToShopTypeSelection() {
        // Once finish() has run, a repeated back press or tap does nothing instead of starting
        // PricesOfStoresActivity again.
        if (!isFinishing()) {
            Intent intent = new Intent(OnlinePaySubmitInfoActivity.this, PricesOfStoresActivity.class);
            intent.putExtra("bindUrl", getIntent().getStringExtra("bindUrl"));
            // REORDER_TO_FRONT brings an existing PricesOfStoresActivity in the task forward
            // rather than stacking a new one.
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
            overridePendingTransition(R.anim.activity_in_right,
                    R.anim.activity_out_left);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewSetCustomTitle(com.ixsalia.sapphire.R.layout.onlin_pay_submit_shop_info_activity);
        // initView must run before setListener, because the listeners are attached to buttons that
        // initView looks up. The receiver is registered last.
        initView();
        setListener();
        registerBroadcastReceiver();
    }

    private void initView() {
        // Read once per onCreate, so later changes to the setting aren't seen by this instance.
        nowPayQualificationSelection = PosSettings.getInstance().getPayQualificationSelection();

        ImageView ivQRCode = (ImageView) findViewById(com.ixsalia.vip.R.id.iv_qrcode);
        rlSubmitInfo = (ViewGroup) findViewById(com.ixsalia.sapphire.R.id.rlSubmitInfo);
        rlSubmitInfoSuccess = (ViewGroup) findViewById(com.ixsalia.sapphire.R.id.rlSubmitInfoSuccess);
        btn_submit_info = (TextView) findViewById(com.ixsalia.sapphire.R.id.btn_submit_info);

        btn_jump = (TextView) findViewById(com.ixsalia.sapphire.R.id.btn_jump);
        btn_previous = (TextView) findViewById(com.ixsalia.sapphire.R.id.btn_previous);

        // 店铺信息提交二维码
        String bindUrl = getIntent().getStringExtra("bindUrl");

        QrCodeEncoder encoder = QrCodeEncoder.INSTANCE;
        try {
            // On WriterException the image stays empty, but the buttons and panels still work.
            ivQRCode.setImageBitmap(encoder.createQrCodeBitmap(bindUrl, 540));
        } catch (WriterException e) {
            e.printStackTrace();
        }

        // Skips straight to the success panel when the qualification selection is already 1.
        if (nowPayQualificationSelection == 1) {
            showSubmitInfoSuccess();
        }
    }

    private void registerBroadcastReceiver() {
        broadcastReceiver = new PayInitReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("PAY_INIT_SUCCESS");
        // Registered on getActivity() and unregistered on the same object in onDestroy.
        // Unregistering a receiver that was never registered throws, so the pair must stay
        // matched.
        getActivity().registerReceiver(broadcastReceiver, filter);
    }

    private void setListener() {
        findViewById(R.id.title_back)
                .setOnClickListener(v -> {
                    TrackViewHelper.trackViewOnClick(v);
                    goBackToShopTypeSelection();
                });
        btn_submit_info.setOnClickListener(v -> {
            TrackViewHelper.trackViewOnClick(v);
            submitClick();
        });

        btn_previous.setOnClickListener(v -> {
            TrackViewHelper.trackViewOnClick(v);
            goBackToShopTypeSelection();
        });
        btn_jump.setOnClickListener(v -> {
            TrackViewHelper.trackViewOnClick(v);
            toStartActivity();
        });
    }

    /**
     * Hides the submit panel and shows the success one. Calling it again changes nothing further.
     */
    private void showSubmitInfoSuccess() {
        step = 2;
        rlSubmitInfo.setVisibility(View.GONE);
        rlSubmitInfoSuccess.setVisibility(View.VISIBLE);
    }

    /**
     * Asks the server for the wallet bind status on an io thread and handles the reply on the main
     * thread. bindUntilEvent(DESTROY) drops the subscription if the activity is destroyed first,
     * so no toast or panel change runs on a destroyed screen. An exception thrown in the callable
     * reaches the throwable consumer and shows the generic failure toast.
     */
    @SuppressLint("CheckResult")
    private void submitClick() {
        Observable.fromCallable(() -> {
            NetworkClient networkClient = new NetworkClient();
            HashMap<String, Object> params = new HashMap<>();
            params.put("brand", LQKVersion.getBrand());
            // Only the brand goes into the request parameters; the trailing 1 is passed to
            // postEncryptedResult as is.
            return HttpRequestHelper.INSTANCE.postEncryptedResult(networkClient.buildRequest(params), ServerUrls.INSTANCE.walletStatus(), 1);
        })
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<LqkResponse>) optEncryptedResult -> {
                    try {
                        // The whole response is logged to tracking before success is checked, so
                        // failed replies are recorded too.
                        TrackManager.INSTANCE.track("检查进件状态[店铺资料扫码]", new JSONObject(MoshiUtils.toJson(optEncryptedResult)));
                        if (optEncryptedResult.getIsSuccess()) {
                            JSONObject mainJson = new JSONObject(optEncryptedResult.getMessage());
                            // The reply is nested. The response message is JSON whose "message"
                            // field is itself a JSON string holding status, canChangeCdn and
                            // bindUrl.
                            JSONObject systemJson = new JSONObject(mainJson.getString("message"));
                            int status = systemJson.getInt("status");
                            // A missing canChangeCdn counts as 0 and gives false; only exactly 1
                            // gives true.
                            boolean acquireStatus = systemJson.optInt("canChangeCdn", 0)==1;

                            // Stored before the status is judged, so it is saved even when the
                            // status leads to the retry toast.
                            RootApplication.getIxsaliaPreferenceManager().setCanChangeCdn(acquireStatus);

                            // bindUrl must be present. If it is absent, getString throws and the
                            // catch shows the generic failure toast, even for status 1.
                            String bindUrl = systemJson.getString("bindUrl");

                            final WalletBindStatus walletBindStatus = new WalletBindStatus(status, bindUrl);
                            // Status 1 or 2 counts as submitted. Any other value, such as 0, shows
                            // the retry hint and leaves the submit panel in place.
                            if (walletBindStatus.getStatus() == 1 || walletBindStatus.getStatus() == 2) {
                                showSubmitInfoSuccess();
                            } else {
                                ToastUtils.INSTANCE.showStringRes(com.ixsalia.sapphire.R.string.pos_pay_info_submit_retry_hint);
                            }
                        } else {
                            // The server's error code fills the format placeholder of the
                            // request-fail string.
                            ToastUtils.INSTANCE.showMessage(String.format(getString(com.ixsalia.sapphire.R.string.pos_pos_pay_info_submit_request_fail), optEncryptedResult.getErrorCode()));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.INSTANCE.showMessage(getString(com.ixsalia.sapphire.R.string.pos_pos_pay_info_submit_request_fail_other));
                    }

                }, (Consumer<Throwable>) throwable -> ToastUtils.INSTANCE.showMessage(getString(com.ixsalia.sapphire.R.string.pos_pos_pay_info_submit_request_fail_other)));

    }

    /**
     * Leaves this screen for the next step. Online, it runs sync and async on both the first and
     * second channels, stores whether pay info is still pending, and opens
     * PosDownloaderAfterLogin. Offline, it opens the launcher activity without syncing or touching
     * the flag.
     */
    private void toStartActivity() {
        Intent intent = new Intent();
        if (NetworkUtil.isNetworkAvailable(this)) {
            SyncHelper.syncWithFirstChannel(SyncChannel.getInstance());
            SyncHelper.asyncWithFirstChannel(SyncChannel.getInstance());
            SyncHelper.syncWithSecondChannel(OnlineSyncListener.getInstance());
            SyncHelper.asyncWithSecondChannel(OnlineSyncListener.getInstance());
            // Pending is true for any selection other than 1. For example, 0 stores true and 1
            // stores false.
            RootApplication.getIxsaliaPreferenceManager().setPayInfoPending(nowPayQualificationSelection != 1);
            intent.setClass(this, PosDownloaderAfterLogin.class);
        } else {
            intent.setClass(this, CrashApplication.launcherActivityClass);
        }
        // A failed start is only printed. The transition and finish() still run, so the screen
        // closes either way.
        try {
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        overridePendingTransition(R.anim.activity_in_right, R.anim.activity_out_left);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (broadcastReceiver != null) {
            getActivity().unregisterReceiver(broadcastReceiver);
            broadcastReceiver = null;
        }
    }
}
