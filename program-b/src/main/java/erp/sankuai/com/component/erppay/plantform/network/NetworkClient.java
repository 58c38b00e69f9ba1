/*
 * Builds OkHttp calls that carry a login-token cookie, a poiId query parameter and optional siua
 * and sandbox headers. On the first request one OkHttpClient is built, after MTGuard is
 * initialised with an Application found through reflection, and every later request reuses it.
 * Calls are returned without being run, so the caller decides whether to enqueue or execute them.
 */
package erp.sankuai.com.component.erppay.plantform.network;

import android.app.Application;
import android.text.TextUtils;

import com.meituan.android.common.candy.Ok3CandyInterceptor;
import com.meituan.android.common.mtguard.MTGuard;
import com.meituan.metrics.traffic.reflection.OkHttp3TrafficHook;

import erp.sankuai.com.component.erppay.plantform.utils.ReflectHelper;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public final class NetworkClient {
    private static Application application;
    private static final MediaType jsonMediaType = MediaType.get("application/json; charset=utf-8");
    private static final MediaType formMediaType = MediaType.get("application/x-www-form-urlencoded");
    private static OkHttpClient client;

    /**
     * Synchronized so that concurrent first requests build a single client and call MTGuard.init
     * only once.
     */
    private static synchronized OkHttpClient getClient() {
        if (client == null) {
            MTGuard.init(NetworkClient.getApplication());
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            OkHttp3TrafficHook.install(builder);
            client = builder.addInterceptor(new Ok3CandyInterceptor(NetworkClient.getApplication())).build();
        }
        return client;
    }

    /**
     * Passes a null method and body, so the request becomes a GET with only poiId in the query.
     */
    public static Call request(String url, String token, String appId, String poiId, String sandbox) {
        return requestWithHeaders(url, null, null, token, appId, poiId, sandbox);
    }

    public static Call requestWithHeaders(String url, String httpMethod, String body, String token, String appId, String poiId, String sandbox) {
        // A null or empty method falls back to GET.
        if (TextUtils.isEmpty(httpMethod)) {
            httpMethod = "GET";
        }
        Request.Builder requestBuilder = new Request.Builder()
                .url(buildUrl(url, poiId, httpMethod, body))
                .addHeader("Cookie", "login_token=" + token + ";appId=" + appId);
        String siua = getSiua();
        if (!TextUtils.isEmpty(siua))
            requestBuilder.addHeader("siua", siua);
        if (!TextUtils.isEmpty(sandbox))
            requestBuilder.addHeader("sandbox", sandbox);
        // A GET carries no body. Any other method sends body as JSON.
        requestBuilder.method(httpMethod, "GET".equals(httpMethod) ? null : RequestBody.create(jsonMediaType, body));
        Request request = requestBuilder.build();
        return getClient().newCall(request);
    }

    /**
     * For a GET, body is appended to the query. For example, url "/pay", poiId "7" and body "a=1"
     * give "/pay?poiId=7&a=1". A null poiId is written as "null".
     */
    private static String buildUrl(String url, String poiId, String httpMethod, String body) {
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(url);
        urlBuilder.append("?poiId=");
        urlBuilder.append(poiId);
        if ("GET".equals(httpMethod) && !TextUtils.isEmpty(body)) {
            urlBuilder.append("&");
            urlBuilder.append(body);
        }
        return urlBuilder.toString();
    }

    private static String getSiua() {
        String siua;
        try {
            // If the identification call fails, the empty result makes requestWithHeaders leave
            // out the siua header. The bytes are decoded with the platform default charset.
            byte[] tmp = MTGuard.userIdentification();
            siua = new String(tmp);
        } catch (Throwable t) {
            siua = "";
        }
        return siua;
    }

    public static Application getApplication() {
        if (application == null) {
            try {
                // Reads the runtime's static application object, then its mInitialApplication
                // field. On failure application stays null, and the lookup is tried again on the
                // next call.
                Object mainObj = ReflectHelper.forClass("com.android.internal.os.RuntimeInit").getField("mApplicationObject");
                Object appObj = ReflectHelper.forObject(mainObj).get();
                application = (Application) ReflectHelper.forObject(appObj).getField("mInitialApplication");
            } catch (Exception ignored) {
            }
        }
        return application;
    }
}
