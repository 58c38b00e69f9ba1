package com.ixsalia.crash.model;

import com.ixsalia.dualscreenadvert.AdvertManager;
import com.ixsalia.json.ArrayListJsonAdapter;
import com.ixsalia.json.JsonAdapters;
import com.ixsalia.util.toast.MoshiUtils;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory;
import android.content.Intent;
import android.os.Process;

import androidx.annotation.NonNull;

import com.ixsalia.basic.LQKVersion;
import com.ixsalia.basic.RootApplication;
import com.ixsalia.crash.CrashMethod;
import com.ixsalia.main.PosActivity;
import com.ixsalia.network.HttpClientProvider;
import com.ixsalia.pos.config2.ServerUrls;
import com.ixsalia.pos.domain.DomainConfig;
import com.ixsalia.pos.hardware.pulse.GpioSwitch;
import com.ixsalia.pos.hardware.pulse.LightSwitch;
import com.ixsalia.pos.hardware.pulse.PulseController;
import com.ixsalia.util.GlobalConfig;
import com.ixsalia.util.device.DeviceIdProvider;
import com.ixsalia.util.log.AppLogger;
import com.ixsalia.util.message.MessageFacade;
import com.ixsalia.util.message.entity.NewMessageInitEntity;
import com.ixsalia.util.message.request.MessageRequestManager;
import com.ixsalia.util.message.request.TimedRequestFactory;
import com.ixsalia.util.network.HttpRequestHelper;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import okhttp3.logging.HttpLoggingInterceptor;

/**
 * The program's Application: supplies the version interface, sets up the message system, the
 * HTTP client and the pulse hardware, and opens the crash screen after an uncaught exception.
 */
public class CrashApplication extends RootApplication {

    /**
     * The screen shown after login and after a crash report.
     */
    public static Class<?> mainActivityClass = PosActivity.class;
    public static Class<?> launcherActivityClass = PosActivity.class;
    public static Class<?> crashActivityClass = PosActivity.class;

    @NonNull
    @Override
    protected LQKVersion.LQKVersionInterface createVersionInterface() {
        return new AppVersionConfigProvider(this);
    }

    @Override
    protected void initComponents() {
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler());

        hardware = new PulseController();
        hardware.addSwitch(new GpioSwitch());
        hardware.addSwitch(new LightSwitch());

        // The shared client, then the Retrofit clients that are built on it.
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(message -> AppLogger.INSTANCE.debug("http", message));
        logging.setLevel(AppLogger.INSTANCE.isDebug() ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        setHttpClient(HttpClientProvider.createClient(logging));
        // The shared Moshi that MoshiUtils and the Retrofit clients read, with the program's own
        // adapter factories, as the advert network builds its own, the settlement documents'
        // adapters, which write each row under its table's column names, and the region tree's.
        MoshiUtils.moshi = new Moshi.Builder()
                .add(JsonAdapters.FACTORY)
                .add(ArrayListJsonAdapter.FACTORY)
                .add(new com.ixsalia.doc.moshi.TProductDocAdapter())
                .add(new com.ixsalia.doc.moshi.TProductDocHeaderAdapter())
                .add(new com.ixsalia.doc.moshi.TProductDocEx1Adapter())
                .add(new com.ixsalia.doc.moshi.TAccountDocAdapter())
                .add(new com.ixsalia.doc.moshi.TBpartnerChargeDocAdapter())
                // The region tree of assets/area.json (AddressProvider), in its short keys.
                .add(new com.ixsalia.models.AddressProvider.District.DistrictJsonAdapter())
                .add(new com.ixsalia.models.AddressProvider.City.CityJsonAdapter())
                .add(new com.ixsalia.models.AddressProvider.Province.ProvinceJsonAdapter())
                .add(new com.ixsalia.models.AddressProvider.Country.CountryJsonAdapter())
                .add(new KotlinJsonAdapterFactory())
                .build();
        RootApplication.initRetrofitClients();
        // The dual-screen advert manager keeps the application context that its device id and
        // players read.
        AdvertManager.Companion.newInstance().init(this);
        RootApplication.initNetworkLogging();

        NewMessageInitEntity entity = new NewMessageInitEntity(
                DomainConfig.INSTANCE.getNewsSystemNginxUrl(),
                ServerUrls.INSTANCE.getNewsStatus(),
                ServerUrls.INSTANCE.deleteNews(),
                ServerUrls.INSTANCE.getNewsData(),
                DeviceIdProvider.INSTANCE.getDeviceId(this),
                new TimedRequestFactory.Builder().build(),
                () -> HttpRequestHelper.INSTANCE.buildCommonParams().toString());
        MessageFacade.INSTANCE.init(this, entity);
        MessageRequestManager requestManager = MessageFacade.INSTANCE.getMessageSystem();
        requestManager.addCallback(new ActivityChangeMessageHandler(this));
        requestManager.addCallback(new AdDefaultImageMessageHandler(this));
        requestManager.addCallback(new AdPlayStrategyMessageHandler(this));
        requestManager.addCallback(new AdPlaySwitchMessageHandler(this));
        requestManager.addCallback(new DataChangeMessageHandler(this));
        requestManager.addCallback(new IncomeReviewHandler(this));
        requestManager.addCallback(new LogMessageHandler(this));
        requestManager.addCallback(new NotificationMessageHandler(this));
        requestManager.addCallback(new OrderCountMessageHandler(this));
        requestManager.addCallback(new PlatformRechargeMessageHandler(this));
        requestManager.addCallback(new ShopSetUpdateHandler(this));
        requestManager.addCallback(new SmsFailedHandler(this));
        requestManager.addCallback(new TakeawayOrderMessageHandler(this));
        requestManager.addCallback(new UpdateTableMessageHandler(this));
        requestManager.addCallback(new WxPayMessageHandler(this));
    }

    /**
     * A shop-wide notice: screens listening for new shop messages reload them.
     */
    void handleNotification(String message) {
        sendBroadcast(new Intent("android.intent.action.newShopMessage"));
    }

    /**
     * A notice addressed to this device: the main screen queries the message by its id.
     */
    void handlePartNotification(long orderId, String message) {
        if (GlobalConfig.INSTANCE.getPushClient() != null) {
            GlobalConfig.INSTANCE.getPushClient().onServerMessage(orderId);
        }
        Intent intent = new Intent("android.intent.action.newServerMessage");
        intent.putExtra("messageID", orderId);
        sendBroadcast(intent);
    }

    @NonNull
    @Override
    public String getUserName() {
        return getIxsaliaPreferenceManager().getUserName();
    }

    @NonNull
    @Override
    public String getShopName() {
        return getIxsaliaPreferenceManager().getShopName();
    }

    /**
     * Writes the stack trace to the crash log directory and opens the crash screen with its path
     * and time, then ends the process.
     */
    private class CrashHandler implements Thread.UncaughtExceptionHandler {

        @Override
        public void uncaughtException(@NonNull Thread thread, @NonNull Throwable throwable) {
            String crashTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
            String path = "";
            try {
                File dir = new File(new CrashFileManager(CrashApplication.this).getExternalStoragePath(),
                        new CrashLogConfig().getLogDirectory());
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                File file = new File(dir, getIxsaliaPreferenceManager().getUsername() + "-shop"
                        + getIxsaliaPreferenceManager().getShopId() + "-" + System.currentTimeMillis() + ".log");
                PrintWriter writer = new PrintWriter(new FileWriter(file));
                writer.println(crashTime);
                throwable.printStackTrace(writer);
                writer.close();
                path = file.getPath();
            } catch (Exception e) {
                e.printStackTrace();
            }
            Intent intent = new Intent(CrashApplication.this, CrashMethod.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("path", path);
            intent.putExtra("crashtime", crashTime);
            startActivity(intent);
            Process.killProcess(Process.myPid());
            System.exit(10);
        }
    }
}
