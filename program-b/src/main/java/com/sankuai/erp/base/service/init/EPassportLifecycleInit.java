/*
 * Sets up the EPassport login SDK at startup and, as an activity lifecycle listener, switches each
 * activity's resource configuration between two layouts. Activities from the EPassport SDK package
 * get a portrait, phone-width configuration framed in a centered column on the landscape screen.
 * Every other activity is put back to landscape with the screen width captured at startup.
 * onCreate registers the listener, records that width in shared static state, then installs the
 * SDK. For EPassport activities, onActivityCreated draws the framed background at once and posts
 * StatusBarPaddingTask, which later calls addStatusBarPlaceholder to pad the decor view and add a
 * status bar strip.
 */
package com.sankuai.erp.base.service.init;

import android.app.Activity;
import android.app.Application;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.meituan.epassport.EPassportSDK;
import com.meituan.epassport.theme.EPassportTheme;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.init.BaseInitializer;
import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.platform.util.UiUtils;
import com.sankuai.erp.base.service.DeviceInfo;
import com.sankuai.erp.base.service.R;
import com.sankuai.erp.base.service.net.HostConfig;
import com.sankuai.erp.base.service.sington.UuidHolder;
import com.sankuai.erp.base.service.waimai.WaimaiLoginHelper;

public class EPassportLifecycleInit extends BaseInitializer implements Application.ActivityLifecycleCallbacks {
    /**
     * Robust patch hook for this class; each guarded method asks PatchProxy first and, when a
     * patch claims the call, runs the patch and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Written once in onCreate and read by both activity callbacks, which copy it back into every
     * non-EPassport activity's configuration.
     */
    private static int savedScreenWidthDp;

    public EPassportLifecycleInit(Application application) {
        super(application);
        if (PatchProxy.isSupport(new Object[]{application}, this, changeQuickRedirect, false, "76f9adc4c0d231647918288f726fc2a2", 6917529027641081856L, new Class[]{Application.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{application}, this, changeQuickRedirect, false, "76f9adc4c0d231647918288f726fc2a2", new Class[]{Application.class}, void.class);
        }
    }

    /**
     * Builds the theme, installs the SDK with the parameters below, then sets its environment,
     * enables tenant input and registers the hook from WaimaiLoginHelper; onCreate calls it with
     * ACCOUNT login.
     */
    public static void installEPassport(EPassportTheme.LoginType loginType) {
        if (PatchProxy.isSupport(new Object[]{loginType}, null, changeQuickRedirect, true, "c670d5035d6c52ad712ec1b0620050b6", 4611686018427387904L, new Class[]{EPassportTheme.LoginType.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{loginType}, null, changeQuickRedirect, true, "c670d5035d6c52ad712ec1b0620050b6", new Class[]{EPassportTheme.LoginType.class}, void.class);
            return;
        }
        // Brand color for theme, accent and link, white for title and button text, and the
        // registration entry hidden.
        final EPassportTheme theme = new EPassportTheme.Builder()
                .themeColor(R.color.widgetBrandColor)
                .titleTextColor(R.color.color_white)
                .accentColor(R.color.widgetBrandColor)
                .linkColor(R.color.widgetBrandColor)
                .style(R.style.EPassportTheme)
                .loginType(loginType)
                .backIcon(R.drawable.service_selector_arrow_back)
                .buttonTextColor(R.color.color_white)
                .showRegister(false)
                .build();
        // Supplies the values the SDK reads through IRequiredParams; app key, background source,
        // part type and fingerprint are constants, while the secret and UUID are computed on each
        // call.
        EPassportSDK.getInstance().install(AppUtils.getApplication(), theme, new EPassportSDK.IRequiredParams() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public String getAppSecret() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "09c1afa405d601a132726935161c0eb7", 4611686018427387904L, new Class[0], String.class)) {
                    return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "09c1afa405d601a132726935161c0eb7", new Class[0], String.class);
                }
                // Picks the secret by the current host name, with separate branches for Online,
                // Staging and any other host.
                if (TextUtils.equals(HostConfig.getHostName(), "Online")) {
                    return "YOUR_APP_SECRET";
                } else if (TextUtils.equals(HostConfig.getHostName(), "Staging")) {
                    return "YOUR_APP_SECRET";
                } else {
                    return "YOUR_APP_SECRET";
                }
            }

            @Override
            public String getBizServicePhone() {
                // No service phone and no sub-brand waimai key or secret are supplied; these
                // getters return null.
                return null;
            }

            @Override
            public String getSubBrandWaimaiAppKey() {
                return null;
            }

            @Override
            public String getSubBrandWaimaiAppSecret() {
                return null;
            }

            @Override
            public String getAppVersion() {
                return DeviceInfo.sdkVersion;
            }

            @Override
            public String getUUID() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2c72a29892e1214c8e1a33d473cf7d4f", 4611686018427387904L, new Class[0], String.class)) {
                    return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2c72a29892e1214c8e1a33d473cf7d4f", new Class[0], String.class);
                }
                // A null or empty DeviceInfo.userId falls back to UuidHolder's UUID.
                if (TextUtils.isEmpty(DeviceInfo.userId)) {
                    return UuidHolder.getUuid();
                }
                return DeviceInfo.userId;
            }

            @Override
            public String getAppKey() {
                return "YOUR_APP_KEY";
            }

            @Override
            public int getBgSource() {
                return 100;
            }

            @Override
            public String getFingerPrint() {
                return "fingerprint";
            }

            @Override
            public boolean getLogDebug() {
                // The SDK is asked for debug logging in every build.
                return true;
            }

            @Override
            public int getPartType() {
                return 10;
            }
        });
        //设置环境
        EPassportSDK.getInstance().setEnv(getEnvCode());
        EPassportSDK.getInstance().showTenantInput(true);
        EPassportSDK.getInstance().registerEpassportVerifyUserHook(WaimaiLoginHelper.createCallback());
    }

    /**
     * Maps HostConfig's host name to the SDK environment code: Beta 0, Test and SwimLane 1, Dev 2,
     * Staging 3, Online 4; any other name falls out of the switch to 4, the same as Online. For
     * example "Staging" gives 3 and "Preview" gives 4.
     */
    public static int getEnvCode() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "9a3ee472b8d6fabc219da3c981f44d5a", 4611686018427387904L, new Class[0], int.class)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "9a3ee472b8d6fabc219da3c981f44d5a", new Class[0], int.class);
        }
        //默认生产
        String hostName = HostConfig.getHostName();
        switch (hostName) {
            case "Beta":
                return 0;
            case "Test":
                return 1;
            case "SwimLane":
                return 1;
            case "Dev":
                return 2;
            case "Staging":
                return 3;
            case "Online":
                return 4;
        }
        return 4;
    }

    @Override
    public void onCreate() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1f3aec4abee6810ddc570608786588eb", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1f3aec4abee6810ddc570608786588eb", new Class[0], void.class);
            return;
        }
        // Registered before the SDK is installed, so every activity created afterwards passes
        // through the configuration switch below.
        application.registerActivityLifecycleCallbacks(this);
        // Read before any EPassport activity overwrites the value with 360, so it holds the
        // device's own width.
        savedScreenWidthDp = application.getResources().getConfiguration().smallestScreenWidthDp;
        installEPassport(EPassportTheme.LoginType.ACCOUNT);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{activity, savedInstanceState}, this, changeQuickRedirect, false, "788d34f2d1cbcb86c36089d95ad50aa8", 4611686018427387904L, new Class[]{Activity.class, Bundle.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{activity, savedInstanceState}, this, changeQuickRedirect, false, "788d34f2d1cbcb86c36089d95ad50aa8", new Class[]{Activity.class, Bundle.class}, void.class);
            return;
        }
        // Class names containing the EPassport package select the login layout; all others get
        // landscape and the saved width, undoing the portrait and 360 dp values a login activity
        // may have set.
        if (!activity.getClass().getName().contains("com.meituan.epassport")) {
            Configuration configuration = activity.getResources().getConfiguration();
            configuration.orientation = Configuration.ORIENTATION_LANDSCAPE;
            configuration.smallestScreenWidthDp = savedScreenWidthDp;
            activity.getResources().updateConfiguration(configuration, activity.getResources().getDisplayMetrics());
        } else {
            Window window = activity.getWindow();
            Resources.Theme theme = activity.getTheme();

            // Without a window, theme or decor view nothing is changed, not even the
            // configuration.
            if (window == null || theme == null) {
                return;
            }

            ViewGroup decorView = (ViewGroup) window.getDecorView();
            if (decorView == null) {
                return;
            }

            // Portrait with smallestScreenWidthDp 360 makes resource lookup choose the phone-sized
            // portrait variants for the login screens.
            Configuration configuration = activity.getResources().getConfiguration();
            configuration.orientation = Configuration.ORIENTATION_PORTRAIT;
            configuration.smallestScreenWidthDp = 360;
            activity.getResources().updateConfiguration(configuration, activity.getResources().getDisplayMetrics());

            // Side inset that leaves a centered column about shortSide * 0.625 wide; on 1920 x
            // 1080, (1920 - 675) / 2 = 622.5, truncated to 622, leaving a 676 px column. The
            // formula assumes the long side is horizontal.
            int padding = (int) ((UiUtils.getScreenSize().longSide - UiUtils.getScreenSize().shortSide * 0.625f) / 2f);
            ShapeDrawable shapeDrawable = new ShapeDrawable();
            shapeDrawable.getPaint().setStyle(Paint.Style.FILL);
            shapeDrawable.getPaint().setColor(Color.BLACK);
            shapeDrawable.setShape(new RectShape());
            // Layer 0, the app background, covers the whole window; layer 1, the black rectangle,
            // is inset by the padding on both sides, so the background shows only in the side
            // margins.
            LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{AppUtils.getDrawable(R.drawable.service_main_background), shapeDrawable});
            layerDrawable.setLayerInset(1, padding, 0, padding, 0);
            decorView.setBackground(layerDrawable);
            // Decor padding and the status bar view are applied 10 ms later on the UI thread,
            // after this callback has returned.
            AppUtils.postToUiThreadDelayed(new StatusBarPaddingTask(decorView, padding, window), 10);
        }
    }

    /**
     * Pads the decor view left and right by the same inset as the background so content sits in
     * the centered column, makes the status bar translucent on KitKat and later, and adds a
     * status-bar-high view in status_bar_color at the top in its place. Each call adds another
     * view, so it runs once per window.
     */
    public static final void addStatusBarPlaceholder(ViewGroup decorView, int padding, Window window) {
        if (PatchProxy.isSupport(new Object[]{decorView, new Integer(padding), window}, null, changeQuickRedirect, true, "ec5f37802284bca94afaa75d9df37ff8", 4611686018427387904L, new Class[]{ViewGroup.class, Integer.TYPE, Window.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{decorView, new Integer(padding), window}, null, changeQuickRedirect, true, "ec5f37802284bca94afaa75d9df37ff8", new Class[]{ViewGroup.class, Integer.TYPE, Window.class}, void.class);
            return;
        }
        decorView.setPadding(padding, decorView.getPaddingTop(), padding, decorView.getPaddingBottom());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // Same decor view as the parameter, read again from the window; the strip is added as its
        // last child, so it draws above the content.
        ViewGroup contentView = (ViewGroup) window.getDecorView();
        View statusBarView = new View(window.getContext());
        int height = UiUtils.getStatusBarHeight();
        // MATCH_PARENT width is measured inside the decor padding, so the strip spans only the
        // centered column.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        layoutParams.gravity = Gravity.TOP;
        statusBarView.setLayoutParams(layoutParams);
        statusBarView.setBackgroundColor(UiUtils.getColorById(R.color.status_bar_color));
        contentView.addView(statusBarView);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, false, "1a9ad2b17ae3f05235114c0114101cdc", 4611686018427387904L, new Class[]{Activity.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, false, "1a9ad2b17ae3f05235114c0114101cdc", new Class[]{Activity.class}, void.class);
            return;
        }
        // Runs again when an activity returns to the foreground, such as after a login activity
        // finishes, so activities that are not recreated also get landscape and the saved width
        // back.
        if (!activity.getClass().getName().contains("com.meituan.epassport")) {
            Configuration configuration = activity.getResources().getConfiguration();
            configuration.orientation = Configuration.ORIENTATION_LANDSCAPE;
            configuration.smallestScreenWidthDp = savedScreenWidthDp;
            activity.getResources().updateConfiguration(configuration, activity.getResources().getDisplayMetrics());
        }
    }

    /**
     * The remaining callbacks are required by ActivityLifecycleCallbacks and do nothing.
     */
    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}
