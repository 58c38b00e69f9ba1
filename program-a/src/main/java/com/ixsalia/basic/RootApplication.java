/*
 * Base Application for the app; it stores itself in a static field on creation so static helpers
 * elsewhere can reach it. onCreate builds the version interface through the abstract
 * createVersionInterface and a main-thread Handler, then hands the rest of start-up to subclasses
 * through initComponents. Most overrides of DbApplication forward to app-wide singletons for
 * configuration, server URLs, file storage, sockets and online sync, turning their failures into
 * false or failed results. Static init methods set up network logging, the two Retrofit clients
 * and message URLs; they read DomainConfig and ServerUrls when called, so they must run after
 * those hold the right hosts.
 */
package com.ixsalia.basic;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.ixsalia.config.AppConfig;
import com.ixsalia.backup.BackUpFileHelper;
import com.ixsalia.db.DbApplication;
import com.ixsalia.db.DbUtils;
import com.ixsalia.db.PosSettings;
import com.ixsalia.db.preference.IxsaliaPreferenceManager;
import com.ixsalia.db.sync.OnlineSyncRequest;
import com.ixsalia.db.sync.OnlineSyncRespond;
import com.ixsalia.db.util.DbThreadPoolManager;
import com.ixsalia.db.util.RetrofitHolder;
import com.ixsalia.db.util.TrackLogger;
import com.ixsalia.httpdns.HttpDnsConfig;
import com.ixsalia.track.util.LogHelper;
import com.ixsalia.network.ConverterFactory;
import com.ixsalia.network.HttpClientProvider;
import com.ixsalia.network.NetworkClient;
import com.ixsalia.online.OnlineSyncClient;
import com.ixsalia.util.file.oss.OssUploader;
import com.ixsalia.pos.config.PosConfig;
import com.ixsalia.pos.hardware.pulse.PulseController;
import com.ixsalia.pos.config2.ServerUrls;
import com.ixsalia.pos.domain.DomainConfig;
import com.ixsalia.print.dualscreen.videocache.PaymentInfo;
import com.ixsalia.recordpayment.OrderQuantityLimitManager;
import com.ixsalia.socket.SocketManager;
import com.ixsalia.socket.entity.SocketInfoEntity;
import com.ixsalia.util.GlobalConfig;
import com.ixsalia.util.log.AppLogger;
import com.ixsalia.util.mail.MailSender;
import com.ixsalia.util.message.request.MessageRequestManager;
import com.ixsalia.util.message.MessageFacade;
import com.ixsalia.util.network.HttpRequestHelper;
import com.ixsalia.util.network.NetworkManager;
import com.ixsalia.util.network.entity.LqkResponse;
import com.ixsalia.util.network.util.HttpEventListener;
import com.ixsalia.util.toast.MoshiUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.converter.moshi.MoshiConverterFactory;

@SuppressLint("NewApi")
public abstract class RootApplication extends DbApplication {

    /** Decimal places of amounts (prices in exports, labels and the scale's PLU lines): two unless set. */
    public static int dbVersion = 2;
    public static final ArrayList<Activity> activityStack = new ArrayList<Activity>();   //页面集合
    /**
     * Null means not loaded yet; getCachedFlag fills it from PosSettings on first use.
     */
    public static Boolean cachedFlag = null;
    private static final Object cachedFlagLock = new Object();
    private static RootApplication application;
    private static Typeface iconfont;

    public static Resources getAppResources (){
        return getApplication().getResources();
    }
    /**
     * Loads the icon font from assets once; the second null check inside the lock keeps two
     * threads that both saw null from each loading it.
     */
    public static Typeface getIconFont(){
        if (iconfont == null) {
            synchronized (RootApplication.class) {
                if (iconfont == null) {
                    iconfont = Typeface.createFromAsset(getApplication().getAssets(),
                            "iconfont/iconfont.ttf");
                }
            }
        }
        return iconfont;
    }

    /**
     * Checks, then rechecks under cachedFlagLock, so PosSettings is read at most once until
     * setCachedFlag or refreshCachedFlag replaces the value.
     */
    public static Boolean getCachedFlag() {
        if (cachedFlag == null) {
            synchronized (cachedFlagLock) {
                if (cachedFlag == null) {
                    cachedFlag = PosSettings.getInstance().isFlagEnabled();
                }
            }
        }
        return cachedFlag;
    }

    public static void setCachedFlag(boolean flag) {
        synchronized (cachedFlagLock) {
            cachedFlag = flag;
        }
    }

    /**
     * Unlike getCachedFlag, always rereads PosSettings, even when a value is already cached.
     */
    public static void refreshCachedFlag() {
        synchronized (cachedFlagLock) {
            cachedFlag = PosSettings.getInstance().isFlagEnabled();
        }
    }

    /**
     * Null until the first updateFontScale call; getFontScale reports 1 while it is null.
     */
    private Float fontScale = null;
    private int scaleChangeCount = 0;
    public static int defaultMode = 2;
    protected PulseController hardware;
    private LQKVersion.LQKVersionInterface versionInterface;
    private String symbol;

    @NonNull
    @Override
    public String getDeviceKey() {
        // Uses the non-localized project identifier, so the key depends on the project type, e.g.
        // "retail" for 0x1.
        return LQKVersion.getProjectName();
    }

    @NonNull
    @Override
    public String getLocalizedName(@NonNull String shopId) {
        return HttpDnsConfig.getLocalizedName(shopId);
    }

    @NonNull
    @Override
    public String getAppVersion() {
        // Gives the backed-up app version when a backup exists, else an empty string.
        if (BackUpFileHelper.hasBackup()) {
            return BackUpFileHelper.getAppVersion();
        } else {
            return "";
        }
    }

    @NonNull
    @Override
    public boolean isSupportedBrand(@NonNull String brand) {
        return NetworkClient.isSupportedBrand(brand);
    }

    @NonNull
    @Override
    public String getStoreId() {
        // Builds a receiver script URL from the file host.
        return DomainConfig.INSTANCE.getFileUrl() + "fileReciever.php";
    }

    @NonNull
    @Override
    public String getAccountName() {
        // Builds a sender script URL from the same file host as getStoreId.
        return DomainConfig.INSTANCE.getFileUrl() + "fileSender.php";
    }

    @NonNull
    @Override
    public String getServerUrl() {
        return ServerUrls.INSTANCE.url();
    }

    @Override
    public boolean isOnlineMode() {
        return AppConfig.getInstance().isOnlineMode();
    }

    @Override
    public boolean isSyncEnabled() {
        // Sync is on only when the config enables it and the build is the POS edition; either
        // being false turns it off.
        boolean serverSync = AppConfig.getInstance().isSyncEnabled();
        boolean rootAppSync = LQKVersion.isPosEdition();
        return rootAppSync && serverSync;
    }

    @Override
    public boolean isDebugMode() {
        return AppConfig.getInstance().isDebugMode();
    }

    @NonNull
    @Override
    public String getBucketName() {
        return PosConfig.nDbTemplateID;
    }

    @NonNull
    @Override
    public String getSecretToken() {
        return PosConfig.templateIdEcb;
    }

    @NonNull
    @Override
    public String getEditionType() {
        return PosConfig.nSqlIndustryType;
    }

    @Override
    public void clearSyncCache() {
        // Delegates to the quantity-limit manager's requestAddLimit; no cache is cleared here.
        OrderQuantityLimitManager.INSTANCE.requestAddLimit();
    }

    @NonNull
    @Override
    public int getVersionCode() {
        // Returns the project-type code, 0x1 to 0x4, not a build version number.
        return LQKVersion.getProjectType();
    }

    @NonNull
    protected abstract LQKVersion.LQKVersionInterface createVersionInterface();

    public float getFontScale() {
        return fontScale == null ? 1 : fontScale;
    }

    protected LQKVersion.LQKVersionInterface getVersionInterface() {
        return versionInterface;
    }

    public MessageRequestManager getRequestManager() {
        return MessageFacade.INSTANCE.getMessageSystem();
    }

    /**
     * One timer per application instance, created with the application object.
     */
    private final com.ixsalia.takeaway.TakeOutTimer takeOutTimer = new com.ixsalia.takeaway.TakeOutTimer();

    public com.ixsalia.takeaway.TakeOutTimer getTakeOutTimer() {
        return takeOutTimer;
    }

    public static void clearSymbol() {
        // Resets the same symbol field that onConfigurationChanged resets.
        getApplication().symbol = null;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        symbol = null;
    }

    public static String getCurrencySymbol2() {
        // Reads PosSettings on each call.
        return PosSettings.getInstance().getCurrencySymbol();
    }

    private Handler handler;
    private PaymentInfo proxy;

    public static void initDatabase() {

        // Only closes the preference manager through DbUtils.
        DbUtils.INSTANCE.closePreferenceManager();
    }

    //字体缩放值连续变化超过3次后才更新
    public void updateFontScale(float fontScale) {
        // The first value is taken at once with no counting.
        if (this.fontScale == null) {
            this.fontScale = fontScale;
            return;
        }
        // Float is unboxed for this comparison; a repeat of the current scale clears the count of
        // changes.
        if (this.fontScale == fontScale) {
            scaleChangeCount = 0;
            return;
        }
        // Any value that differs from the stored one counts, even if those values differ from each
        // other. Stored 1.0, then 1.3 four times: counts 1, 2, 3, 4, and on the fourth call 1.3 is
        // stored and the count resets. A 1.0 between them restarts the count.
        scaleChangeCount++;
        if (scaleChangeCount > 3) {
            this.fontScale = fontScale;
            scaleChangeCount = 0;
        }
    }

    public static IxsaliaPreferenceManager getIxsaliaPreferenceManager() {
        return DbUtils.INSTANCE.getIxsaliaPreferenceManager();
    }

    public static RootApplication getApplication() {
        // Null until onCreate has run.
        return application;
    }

    public static void initNetworkLogging() {
        // The wallet, order and order-ga URLs go to ShopInterceptor as the list it passes to the
        // request signer.
        ArrayList<String> suffixFilterList = new ArrayList<>();
        suffixFilterList.add(DomainConfig.INSTANCE.getWalletUrl());
        suffixFilterList.add(DomainConfig.INSTANCE.getOrderUrl());
        suffixFilterList.add(DomainConfig.INSTANCE.getOrderGaUrl());
        NetworkManager.INSTANCE.init(
                RootApplication.getApplication(),
                DomainConfig.INSTANCE.getHostList(),
                AppLogger.INSTANCE.isDebug(),
                new ShopInterceptor(suffixFilterList)
        );
    }

    private PaymentInfo createProxy() {
        // 创建一个本地的代理.
        return new PaymentInfo(this);
    }

    // 懒加载本地代理
    public static PaymentInfo getProxy(Context context) {
        // Throws ClassCastException if the context's application is not a RootApplication.
        RootApplication app = (RootApplication) context.getApplicationContext();
        PaymentInfo proxy = app.proxy;
        // Creates the PaymentInfo on first request and keeps it on the application, so later calls
        // return the same object.
        if (proxy == null) {
            proxy = app.createProxy();
            app.proxy = proxy;
        }
        return proxy;
    }

    @Override
    public boolean isReady() {
        return DbThreadPoolManager.getInstance().isInternetAvailable();
    }

    @Override
    public boolean isLoggedIn() {
        // Has a side effect: when a backup passes the check it is restored before the result is
        // returned.
        boolean login = BackUpFileHelper.checkBackup(getApplication(), true);
        if (login) {
            BackUpFileHelper.restoreBackup(getApplication());
        }

        return login;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Set first, so getApplication and every LQKVersion call made during start-up see this
        // instance.
        application = this;
        GlobalConfig.INSTANCE.setApplication(this);
        GlobalConfig.INSTANCE.setDebugMode(
                getIxsaliaPreferenceManager().isDebugMode());
        // Must come before initAfterCreate, so LQKVersion calls in subclass start-up find an
        // interface.
        this.versionInterface = createVersionInterface();
            // Created before initComponents, so runOnUiThread called off the main thread during
            // start-up can post to it.
            handler = new Handler(getMainLooper());
        initAfterCreate();
    }

    private void initAfterCreate() {
        initComponents();
    }

    /**
     * Subclass start-up; runs at the end of onCreate, after the application field, version
     * interface and handler are set.
     */
    protected abstract void initComponents();

    public PulseController getHardware() {
        return hardware;
    }

    public static void initRetrofitClients() {
        final Retrofit.Builder retrofitBuilder = new Retrofit.Builder();

        // The primary client uses the shared OkHttp client unchanged; ConverterFactory is added
        // before Moshi, so Retrofit asks it first for each type.
        retrofitBuilder.client(HttpClientProvider.client);
        retrofitBuilder.baseUrl(DomainConfig.INSTANCE.getInterfaceUrl());
        retrofitBuilder.addConverterFactory(new ConverterFactory());
        retrofitBuilder.addConverterFactory(MoshiConverterFactory.create(MoshiUtils.moshi));
        RetrofitHolder.primaryRetrofit = retrofitBuilder.build();

        // newBuilder shares the shared client's connection pool and dispatcher but adds an event
        // listener and 10-second connect, read and write timeouts for the secondary Retrofit.
        OkHttpClient builder = HttpClientProvider.client.newBuilder()
                .eventListenerFactory(HttpEventListener.Companion.getFactory())
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
        // Same base URL and converter order as the primary client; only the HTTP client differs.
        final Retrofit.Builder retrofitBuilderAlias = new Retrofit.Builder();
        retrofitBuilderAlias.client(builder);
        retrofitBuilderAlias.baseUrl(DomainConfig.INSTANCE.getInterfaceUrl());
        retrofitBuilderAlias.addConverterFactory(new ConverterFactory());
        retrofitBuilderAlias.addConverterFactory(MoshiConverterFactory.create(MoshiUtils.moshi));
        RetrofitHolder.secondaryRetrofit = retrofitBuilderAlias.build();
    }

    public static void initTrackingConfig() {
        // Reads URLs at call time, so a later host change needs this to run again.
        MessageFacade.INSTANCE.getEntity().setNewsSystemHtml(DomainConfig.INSTANCE.getNewsSystemNginxUrl());
        MessageFacade.INSTANCE.getEntity().setStatusUrl(ServerUrls.INSTANCE.getNewsStatus());
        MessageFacade.INSTANCE.getEntity().setDeleteMessageUrl(ServerUrls.INSTANCE.deleteNews());
        MessageFacade.INSTANCE.getEntity().setNewMessageUrl(ServerUrls.INSTANCE.getNewsData());
        // The mail account that sends the exports (MailSender appends its own query parameter).
        MailSender.INSTANCE.setAccountUrl(ServerUrls.INSTANCE.mailIndex() + "?");
    }

    public static void runOnUiThread(Runnable runnable) {
        // On the main thread the runnable runs at once; from any other thread it is posted to the
        // handler made in onCreate, so calling it before onCreate throws a NullPointerException.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            runnable.run();
        } else {
            getApplication().handler.post(runnable);
        }
    }

    public void releaseSocket() {
        SocketManager.INSTANCE.release();
    }

    public void connectSocket(SocketInfoEntity socketInfoEntity) {
        // Releases any current socket before opening the new one at the entity's IP and port.
        releaseSocket();
        SocketManager.INSTANCE.connect(
                socketInfoEntity.getIp(),
                socketInfoEntity.getPort(),
                new SocketLogCallback(this)
        );
    }

    @Override
    public void downloadFile(@NonNull String id, @NonNull String oss_key, @NonNull File file) throws ServiceException, ClientException, IOException {
        OssUploader.INSTANCE.download(id, oss_key, file);
    }

    @Override
    public void uploadFile(@NonNull String key, @NonNull String oss_key, @NonNull File file) throws ServiceException, ClientException {
        OssUploader.INSTANCE.upload(key, oss_key, file);
    }

    @Override
    public @NotNull LqkResponse parseSyncResponse(@NotNull JSONArray lArr_table_query) {
        // Request body: shop id, username and password from preferences, the table list, and both
        // query flags false.
        JSONObject jSend = new JSONObject();
        LqkResponse result;
        try {
            jSend.put("shop_id", getIxsaliaPreferenceManager().getShopId());
            jSend.put("username", getIxsaliaPreferenceManager().getUsername());
            jSend.put("password", getIxsaliaPreferenceManager().getPassword());
            jSend.put("tables", lArr_table_query);
            jSend.put("isQueryReturn", false);
            jSend.put("isQueryDeletion", false);
        } catch (Exception e) {
            // A failed put is only reported; the request is still sent with whatever fields were
            // added.
            LogHelper.INSTANCE.reportException(e);
        }
        // Posts the JSON through the encrypted helper to the relate-records URL and returns its
        // response as is.
        result = HttpRequestHelper.INSTANCE.postEncryptedEntity(jSend.toString(), ServerUrls.INSTANCE.getRelateRecordsByIds(), Integer.valueOf(1));
        return result;
    }

    @Override
    public void setSyncState(int syncState) {
        // Stores the sync state in the static dbVersion field.
        dbVersion = syncState;
    }

    @Override
    public boolean isTrialMode() {
        // Returns the build's feature flag from LQKVersion.
        return LQKVersion.isFeatureEnabled();
    }

    @NonNull
    @Override
    public String getBrand() {
        return LQKVersion.getBrand();
    }

    @Override
    public OnlineSyncRespond requestSync(@NonNull String syncKey, boolean forceOnline) {
        OnlineSyncClient onlineSyncClient = OnlineSyncClient.INSTANCE;
        try {
            // Any exception is reported and logged, then turned into a failed OnlineSyncRespond
            // holding its message.
            return onlineSyncClient.requestSync(syncKey, forceOnline);
        } catch (final Exception e) {
            TrackLogger.INSTANCE.reportException(e);
            TrackLogger.INSTANCE.infoLog("请求实时同步失败", e.getMessage());
            e.printStackTrace();
            return  new OnlineSyncRespond(false, 0, e.getMessage());
        }
    }

    @NonNull
    public String getHostUrl() {
        return ServerUrls.INSTANCE.hostWithoutScheme();
    }

    @NonNull
    public String getDataUrl() {
        return ServerUrls.INSTANCE.dataSync();
    }

    @Override
    public boolean requestOnlineSync(@NonNull OnlineSyncRequest syncRequest) {
        OnlineSyncClient onlineSyncClient = OnlineSyncClient.INSTANCE;
        try {
            // Returns true when sendSyncRequest throws nothing; any exception is logged and gives
            // false.
            onlineSyncClient.sendSyncRequest(syncRequest);
            return true;
        } catch (final Exception e) {
            TrackLogger.INSTANCE.reportException(e);
            TrackLogger.INSTANCE.infoLog("请求实时同步失败", e.getMessage());
            e.printStackTrace();
            return false;
        }
    }
}
