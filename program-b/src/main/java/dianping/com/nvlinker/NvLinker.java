package dianping.com.nvlinker;

import android.content.Context;

import dianping.com.nvlinker.stub.LinkerCallback;
import dianping.com.nvlinker.stub.LubanService;
import dianping.com.nvlinker.util.ReflectionUtil;

/**
 * Main NvLinker object
 */
public class NvLinker {

    /** debug mode flag */
    public static boolean debugMode;

    /** lubanService */
    private static LubanService service;

    private static ValueProvider valueProvider;

    private static boolean betaEnabled;

    private static Context context;

    private static int sdkVersion;

    private static String channel;

    /**
     * Created when the class initialises, so getService can always reach a loader.
     */
    private static LubanServiceLoader lubanServiceLoader = new LubanServiceLoader();

    /**
     * get LubanService
     * 
     * @return LubanService.
     */
    public static LubanService getService() {
        // The service field is never assigned, so this asks the loader on every call and does
        // not keep the result, which may be null.
        if (service != null) {
            return service;
        }
        // loading service
        return lubanServiceLoader.loadService();
    }

    /**
     * set beta env
     *
     * @param enable use beta
     */
    public static void setBetaEnv(boolean enable) {
        // With no service available, this call does nothing.
        LubanService lubanService = getService();
        if (lubanService == null) {
            return;
        }
        ReflectionUtil.invoke(lubanService, "setBetaEnv", new Class[] {Boolean.class},
                new Object[] {enable});
    }

    /**
     * beta is enabled
     *
     * @return <code>boolean</code> beta is enabled.
     */
    public static boolean isBetaEnabled() {
        return betaEnabled;
    }

    /**
     * get context
     * 
     * @return Context.
     */
    public static Context getContext() {
        return context;
    }

    /**
     * get current value string
     * 
     * @return String.
     */
    public static String getValueString() {
        // valueProvider must be set before this is called, or this throws NullPointerException.
        return valueProvider.getValue();
    }

    /**
     * value provider
     */
    public interface ValueProvider {
        /**
         * get current value
         * 
         * @return current value.
         */
        String getValue();
    }

    /**
     * get current sdk's version code
     * 
     * @return sdk version code.
     */
    public static int getSdkVersion() {
        return sdkVersion;
    }

    /**
     * get NvLinker's channel
     * 
     * @return String.
     */
    public static String getChannel() {
        return channel;
    }

    /**
     * register default callback, use reflection
     *
     * @param callbackId CallbackId
     */
    public static void registerLinkerCallback(String callbackId, LinkerCallback callback) {

        // Returns quietly when no service can be obtained, so the caller gets no sign that the
        // callback was not registered.
        if (getService() == null) {
            return;
        }

        ReflectionUtil.invoke(getService(), "registerLinkerCallback", new Class[] {String.class,
                LinkerCallback.class}, new Object[] {callbackId, callback});
    }
}
