/*
 * Static facade that forwards each call unchanged to the replaceable sProvider, through which the
 * host app supplies store, account, environment, UI and networking services. The default provider
 * throws UnsupportedOperationException from every method. The host must therefore assign sProvider
 * before any SDK code calls through here; for example, the first per-store database open calls
 * poiId(). The field is public, mutable and unsynchronized, so assigning it early, before other
 * threads use the SDK, avoids calls reaching the throwing default.
 */
package com.sankuai.erp.member.sdk.delegate;

import android.app.Application;
import android.support.v4.app.FragmentManager;

import com.sankuai.erp.member.sdk.callback.IBusinessProvider;
import com.sankuai.erp.member.sdk.utils.MemberAppUtil;
import com.squareup.okhttp.OkHttpClient;

/**
 * 业务委托类
 */
public final class BusinessDelegate {
    /**
     * Each method of this placeholder throws with the same message, so a forgotten setup fails at
     * the first call instead of returning empty data.
     */
    public static IBusinessProvider sProvider = new IBusinessProvider() {
        private static final String ERROR = "BusinessProvider not set!";

        @Override
        public String appName() {
            throw new UnsupportedOperationException(ERROR);
        }

        @Override
        public String versionInfo() {
            throw new UnsupportedOperationException(ERROR);
        }

        @Override
        public String poiId() {
            throw new UnsupportedOperationException(ERROR);
        }

        @Override
        public String uuid() {
            throw new UnsupportedOperationException(ERROR);
        }

        @Override
        public String token() {
            throw new UnsupportedOperationException(ERROR);
        }

        @Override
        public String brand() {
            throw new UnsupportedOperationException(ERROR);
        }

        @Override
        public String erpPayKey() {
            throw new UnsupportedOperationException(ERROR);
        }

        @Override
        public boolean isBindPoi() {
            throw new UnsupportedOperationException(ERROR);
        }

        @Override
        public String getPoiName() {
            throw new UnsupportedOperationException(ERROR);
        }

        @Override
        public String getPoiLogo() {
            throw new UnsupportedOperationException(ERROR);
        }

        @Override
        public long bizAccid() {
            throw new UnsupportedOperationException(ERROR);
        }

        @Override
        public String bizAccName() {
            throw new UnsupportedOperationException(ERROR);
        }

        @Override
        public void shortToast(CharSequence msg) {
            throw new UnsupportedOperationException(ERROR);
        }

        @Override
        public void showImportDialog(FragmentManager fm) {
            throw new UnsupportedOperationException(ERROR);
        }

        @Override
        public void longToast(CharSequence msg) {
            throw new UnsupportedOperationException(ERROR);
        }

        @Override
        public boolean isDebug() {
            throw new UnsupportedOperationException(ERROR);
        }

        @Override
        public OkHttpClient generateOKHttpClient() {
            throw new UnsupportedOperationException(ERROR);
        }

        @Override
        public Application getApp() {
            throw new UnsupportedOperationException(ERROR);
        }

        @Override
        public String getEnvName() {
            throw new UnsupportedOperationException(ERROR);
        }

        @Override
        public String getMemberHostUrl() {
            throw new UnsupportedOperationException(ERROR);
        }

        @Override
        public String getFingerPrint() {
            throw new UnsupportedOperationException(ERROR);
        }
    };

    /**
     * Private so the class is used only through its static methods.
     */
    private BusinessDelegate() {
    }

    public static String appName() {
        return sProvider.appName();
    }

    public static String versionInfo() {
        return sProvider.versionInfo();
    }

    /**
     * MemberPoiDBManager uses this value to choose which database file to open.
     */
    public static String poiId() {
        return sProvider.poiId();
    }

    public static String uuid() {
        return sProvider.uuid();
    }

    public static String token() {
        return sProvider.token();
    }

    public static String brand() {
        return sProvider.brand();
    }

    public static String erpPayKey() {
        return sProvider.erpPayKey();
    }

    public static boolean isBindPoi() {
        return sProvider.isBindPoi();
    }

    public static String getPoiName() {
        return sProvider.getPoiName();
    }

    public static String getPoiLogo() {
        return sProvider.getPoiLogo();
    }

    /**
     * Returns a primitive long, so the provider cannot signal "no value" with null.
     */
    public static long bizAccid() {
        return sProvider.bizAccid();
    }

    public static String bizAccName() {
        return sProvider.bizAccName();
    }

    /**
     * Forwards the text exactly as given; the provider decides how it is shown.
     */
    public static void shortToast(CharSequence msg) {
        sProvider.shortToast(msg);
    }

    /**
     * The FragmentManager is passed through untouched, so the provider controls which dialog is
     * shown and how.
     */
    public static void showImportDialog(FragmentManager fm) {
        sProvider.showImportDialog(fm);
    }

    /**
     * The resource is formatted through MemberAppUtil.getString before the provider is reached, so
     * with the default provider the formatting runs and then the call throws.
     */
    public static void shortToast(int resId, Object[] args) {
        sProvider.shortToast(MemberAppUtil.getString(resId, args));
    }

    /**
     * Same as the short variant: it formats first, then routes to the CharSequence overload of the
     * provider.
     */
    public static void longToast(int resId, Object[] args) {
        sProvider.longToast(MemberAppUtil.getString(resId, args));
    }

    public static void longToast(CharSequence msg) {
        sProvider.longToast(msg);
    }

    public static boolean isDebug() {
        return sProvider.isDebug();
    }

    /**
     * Returns whatever client the provider builds; no caching happens here.
     */
    public static OkHttpClient generateOKHttpClient() {
        return sProvider.generateOKHttpClient();
    }

    public static Application getApp() {
        return sProvider.getApp();
    }

    public static String getEnvName() {
        return sProvider.getEnvName();
    }

    public static String getMemberHostUrl() {
        return sProvider.getMemberHostUrl();
    }

    /**
     * Like every other forwarder, this throws until sProvider is replaced.
     */
    public static String getFingerPrint() {
        return sProvider.getFingerPrint();
    }

}
