/*
 * Network interceptor that lets every response through but checks its JSON body for a code of 401.
 * Reading the body consumes it, so the text is kept and a replacement body is built from its
 * bytes. That body is wrapped in a RawResponse that delegates everything else to the original. On
 * a 401 outside the login screen it closes all activities and schedules SsoLogoutTask on the main
 * thread to start login again. The wrapped response is returned on every path, including when the
 * body is not JSON.
 */
package com.sankuai.erp.base.service.interceptors.network;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.UiUtils;
import com.sankuai.erp.base.service.R;
import com.sankuai.erp.base.service.passport.PassportManager;
import com.sankuai.erp.base.service.passport.activity.LoginActivity;
import com.sankuai.erp.xpush.util.AppUtils;
import com.sankuai.meituan.retrofit2.Header;
import com.sankuai.meituan.retrofit2.Interceptor;
import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.ResponseBody;
import com.sankuai.meituan.retrofit2.raw.RawResponse;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.List;

import org.json.JSONObject;

/**
 * Use to judge whether server throws sso error or not
 */
public class SsoLoginInterceptor implements Interceptor {
    public static ChangeQuickRedirect patchRedirect;

    public SsoLoginInterceptor() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "9f7a5a0d54250b0c78a54a9e2db5e88a", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "9f7a5a0d54250b0c78a54a9e2db5e88a", new Class[0], Void.TYPE);
        }
    }

    public RawResponse intercept(Interceptor.Chain chain) throws IOException {
        if (PatchProxy.isSupport(new Object[]{chain}, this, patchRedirect, false, "4fb4a51e851648b910c262d48a880c04", 4611686018427387904L, new Class[]{Interceptor.Chain.class}, RawResponse.class)) {
            return (RawResponse) PatchProxy.accessDispatch(new Object[]{chain}, this, patchRedirect, false, "4fb4a51e851648b910c262d48a880c04", new Class[]{Interceptor.Chain.class}, RawResponse.class);
        }
        Request request = chain.request();
        RawResponse response = chain.proceed(request);
        final ResponseBody body = response.body();
        // string() drains the body's stream, so the original body cannot be read again after this
        // line.
        String responseData = body.string();
        // getBytes() uses the platform default charset, which on Android is UTF-8.
        ByteArrayInputStream bis = new ByteArrayInputStream(responseData.getBytes());
        // The new body keeps the original length and content type but reads from the buffered
        // bytes, so later stages can still read the full text.
        final ResponseBody responseBody = response.body().newBuilder()
                .contentLength(body.contentLength())
                .contentType(body.contentType())
                .soure(bis)
                .build();
        // Wrapper around the original response: url, code, reason and headers come from it, and
        // only body() is swapped for the rebuilt one.
        final RawResponse responseFinal = new RawResponse() {

            public static ChangeQuickRedirect patchRedirect;

            @Override
            public String url() {
                if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "dc823471182648fbd293ea1a9718a1de", 4611686018427387904L, new Class[0], String.class)) {
                    return (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "dc823471182648fbd293ea1a9718a1de", new Class[0], String.class);
                }
                return response.url();
            }

            @Override
            public int code() {
                if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "311df87e3107b0b00caded01f248865f", 4611686018427387904L, new Class[0], Integer.TYPE)) {
                    return (Integer) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "311df87e3107b0b00caded01f248865f", new Class[0], Integer.TYPE);
                }
                return response.code();
            }

            @Override
            public String reason() {
                if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "80c1b3791fd5232a3f644d29cf46d72f", 4611686018427387904L, new Class[0], String.class)) {
                    return (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "80c1b3791fd5232a3f644d29cf46d72f", new Class[0], String.class);
                }
                return response.reason();
            }

            @Override
            public List<Header> headers() {
                if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "ea754009a2e2c61856a9b7cdb6bc11d9", 4611686018427387904L, new Class[0], List.class)) {
                    return (List) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "ea754009a2e2c61856a9b7cdb6bc11d9", new Class[0], List.class);
                }
                return response.headers();
            }

            @Override
            public ResponseBody body() {
                return responseBody;
            }
        };
        try {
            JSONObject responseJson = new JSONObject(responseData);
            // getInt throws when there is no "code" key or its value is not a number. That lands
            // in the catch below and lets the response through unchanged. A code of 200 simply
            // skips the block.
            if (responseJson.getInt("code") == 401) {
                // The toast is shown only when a token exists, meaning the server rejected a
                // session the app still holds.
                if (PassportManager.hasToken()) {
                    UiUtils.showFormattedToast(R.string.service_login_sso_tip, new Object[0]);
                }
                Activity activity = AppUtils.getTopActivity();

                // The user is already on the login screen, so nothing is closed and no further
                // login is started; the 401 response goes back as is.
                if (activity instanceof LoginActivity) {
                    return responseFinal;
                }

                if (null != activity) {
                    AppUtils.finishAllActivities();
                }
                // The shared SsoLogoutTask instance is run on the main thread. This happens even
                // when there was no top activity to close.
                AppUtils.runOnMainThread(SsoLogoutTask.instance);

            }
        } catch (Exception e) {
            // Parse errors are printed and swallowed so that a non-JSON body never breaks the
            // call.
            e.printStackTrace();
        }
        return responseFinal;

    }
}
