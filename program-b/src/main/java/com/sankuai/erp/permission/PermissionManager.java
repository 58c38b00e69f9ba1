/*
 * Process-wide entry point for permission checks. configure supplies the request parameters and a
 * hint provider, and requestPermissions fetches the permission config over HTTP. The parsed result
 * goes into the shared PermissionStore and is also saved to SharedPreferences. Each getInstance
 * call reloads the saved config while the store is empty, so checks keep working after the app
 * restarts. The check methods test the logged-in account id against the store and show toasts with
 * the provider's messages, and network callbacks are posted to the main thread.
 */
package com.sankuai.erp.permission;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.meituan.epassport.EPassportSDK;
import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.platform.util.UiUtils;
import com.sankuai.erp.permission.bean.PosAllPermissionTO;
import com.sankuai.erp.permission.net.RequestExecutor;
import com.sankuai.erp.permission.net.RequestParams;
import com.sankuai.erp.permission.utils.ContextHolder;
import com.sankuai.erp.permission.utils.PermissionConverter;
import com.sankuai.sjst.ceppm.auth.domain.PosAllPermissionBO;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

import org.json.JSONObject;

public class PermissionManager {

    /**
     * Volatile, so the double-checked locking in getInstance publishes a manager whose preferences
     * are already assigned.
     */
    private static volatile PermissionManager instance;
    /**
     * Bound to the main looper, so success and failure callbacks reach callers on the UI thread
     * instead of the HTTP worker thread.
     */
    private static MainHandler mainHandler = new MainHandler();
    /**
     * Null until configure runs, and requestPermissions rejects a null request or one without a
     * client.
     */
    private RequestParams request;
    /**
     * Optional. When null, denial toasts are skipped, isRestricted returns false and the message
     * getters return an empty string.
     */
    private PermissionHintProvider provider;
    private Gson gson = new Gson();

    private SharedPreferences preferences;

    public static PermissionManager getInstance() {
        if (null == instance) {
            synchronized (PermissionManager.class) {
                if (null == instance) {
                    PermissionManager manager = new PermissionManager();
                    // Relies on ContextHolder already holding a context on the first call.
                    manager.preferences = ContextHolder.getContext().getSharedPreferences("sp_name_erp_permission", Context.MODE_PRIVATE);
                    instance = manager;
                }
            }
        }
        // Runs on every call, outside the lock, but loadFromPreferences returns at once when the
        // store already has a config, so the saved JSON is read only while the store is empty.
        instance.loadFromPreferences();
        return instance;
    }

    private static class MainHandler extends Handler {
        MainHandler() {
            super(Looper.getMainLooper());
        }
    }

    private Call newCall(RequestParams params) {
        return RequestExecutor.execute(params);
    }

    /**
     * 请求权限
     *
     * @param callback 接口返回回调
     */
    public void requestPermissions(final PermissionManager.PermissionCallback callback) {
        // Reports an invalid-parameter failure through the callback, with no network call, if
        // configure has not set a request that has a client.
        if (!isRequestValid(request)) {
            if (callback != null) {
                callback.onFailure(new RuntimeException(ContextHolder.getContext().getString(R.string.permission_error_invalid_parameter)));
            }
            return;
        }
        // Asynchronous; the callbacks below run on the HTTP client's thread and hand their results
        // to mainHandler.
        newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Request request, IOException ex) {
                if (callback != null) {
                    postError(callback, ex);
                }
            }

            @Override
            public void onResponse(Response response) {
                // Both the HTTP status and the body's JSON code field must be 200. A 200 status
                // with a different body code reports the body's error text.
                if (response.code() == 200) {
                    try {
                        String body = response.body().string();
                        JSONObject respJson = new JSONObject(body);
                        if (respJson.optInt("code") == 200) {
                            String config = respJson.optString("data");
                            applyConfig(config);

                            if (callback != null) {
                                postSuccess(callback);
                            }
                        } else {
                            String error = respJson.optString("error");
                            if (TextUtils.isEmpty(error)) {
                                // Falls back to msg when error is absent or empty; for example
                                // {"code":500,"msg":"x"} gives an exception with message x.
                                error = respJson.optString("msg");
                            }
                            if (callback != null) {
                                postError(callback, new Exception(error));
                            }
                        }
                    } catch (Exception ex) {
                        // Any failure while reading, parsing or applying the body, including a
                        // Gson or conversion error inside applyConfig, is reported as a format
                        // error.
                        if (callback != null) {
                            postError(callback, new Exception(ContextHolder.getContext().getString(R.string.permission_error_format_error)));
                        }
                    }
                } else {
                    try {
                        // The unread body is closed before the network error is reported.
                        response.body().close();
                    } catch (IOException ignored) {
                        // nothing to do
                    }
                    if (callback != null) {
                        postError(callback, new Exception(ContextHolder.getContext().getString(R.string.permission_error_network)));
                    }
                }
            }
        });
    }

    /**
     * 请求权限回调接口
     */
    public interface PermissionCallback {
        void onSuccess();

        void onFailure(Throwable throwable);
    }

    private void applyConfig(String config) {
        // The payload is parsed as the transfer type and then converted. A null conversion result
        // leaves both the in-memory store and the saved copy unchanged.
        PosAllPermissionTO to = gson.fromJson(config, PosAllPermissionTO.class);
        PosAllPermissionBO bo = PermissionConverter.convert(to);

        if (bo != null) {
            // 更新到内存
            PermissionStore.getInstance().updateConfig(bo);

            // 保存到 SharedPreferences
            saveToPreferences(gson.toJson(bo));
        }
    }

    private void saveToPreferences(String config) {
        // Saves the converted object's JSON, which is why loadFromPreferences parses it straight
        // back as PosAllPermissionBO. apply writes in the background.
        preferences.edit().putString("sp_key_permission_config", config).apply();
    }

    private void loadFromPreferences() {
        // config 不为空，则不做任何事情
        if (!isConfigEmpty()) {
            return;
        }

        // Parse errors are swallowed, which leaves the store empty, so isConfigEmpty stays true
        // until a fetch succeeds.
        try {
            final String config = preferences.getString("sp_key_permission_config", "");
            if (TextUtils.isEmpty(config)) {
                return;
            }

            final PosAllPermissionBO bo = gson.fromJson(config, PosAllPermissionBO.class);
            if (bo != null) {
                PermissionStore.getInstance().updateConfig(bo);
            }
        } catch (Exception ex) {
            // do nothing
        }
    }

    private void postSuccess(final PermissionCallback callback) {
        mainHandler.post(callback::onSuccess);
    }

    private void postError(final PermissionCallback callback, final Exception error) {
        mainHandler.post(() -> callback.onFailure(error));
    }

    private boolean isRequestValid(RequestParams request) {
        return request != null && request.client != null;
    }

    /**
     * 配置权限校验类所需参数。此方法必须调用，所有校验接口必须在参数配置后才能正常使用。
     *
     * @param request  请求参数
     * @param provider 提供校验后的提示文本
     */
    public void configure(RequestParams request, PermissionHintProvider provider) {
        // Plain assignment with no synchronization, and a later call replaces both values.
        this.request = request;
        this.provider = provider;
    }

    /**
     * 是否有某个操作的执行权限（这个权限校验接口确保在 EPassport 登录后才能执行校验逻辑）
     *
     * @param operation 操作常量
     * @return true/false
     */
    public boolean hasPermission(String operation) {
        // 确保已经登录
        if (EPassportSDK.getInstance().getUser(ContextHolder.getContext()) == null) {
            // With no logged-in user the answer is false, whatever the stored config says.
            return false;
        }

        // 操作为空直接返回 false
        if (TextUtils.isEmpty(operation)) {
            return false;
        }

        // Delegates to the store with the current user's account id, and the store turns lookup
        // errors into false.
        return PermissionStore.getInstance()
                .hasPermission(operation, EPassportSDK.getInstance().getUser(ContextHolder.getContext()).getBizAcctId());
    }

    /**
     * 当前用户角色是否有管理员权限
     *
     * @return true/false
     */
    public boolean hasCurrentUserRole() {
        // 确保已经登录
        if (EPassportSDK.getInstance().getUser(ContextHolder.getContext()) == null) {
            return false;
        }

        // True when any role of the current account has the ADMIN role type in the loaded config.
        return PermissionStore.getInstance()
                .hasRole(EPassportSDK.getInstance().getUser(ContextHolder.getContext()).getBizAcctId());
    }

    /**
     * 判断是否有某种操作权限
     *
     * @param operation 操作常量
     * @return true/false
     */
    public boolean checkPermission(String operation) {
        // 判断权限配置是否已配置，没有则 toast 提示
        if (isConfigEmpty()) {
            // The empty-config check comes first, so with no config the user sees the config-empty
            // toast and not a denial message.
            UiUtils.showToast(AppUtils.getString(R.string.permission_config_empty));
            return false;
        }

        final boolean isPermission = hasPermission(operation);

        // 如果没有权限，直接 toast 提示不允许操作
        if (!isPermission && null != provider) {
            // Denied operations show the provider's message, and with no provider the denial is
            // silent.
            UiUtils.showToast(provider.getDeniedMessage(operation));
        }

        return isPermission;
    }

    /**
     * 判断是否有任意一个操作权限
     *
     * @param operations 操作常量，依次校验，如果都校验不通过使用第一个提示
     * @return true/false
     */
    public boolean hasAnyPermission(String... operations) {
        // 判断权限配置是否已配置，没有则 toast 提示
        if (isConfigEmpty()) {
            UiUtils.showToast(AppUtils.getString(R.string.permission_config_empty));
            return false;
        }

        if (operations == null || operations.length == 0) {
            // A null or empty list counts as allowed, but only after the empty-config check above
            // has passed.
            return true;
        }

        // 任意一个操作有权限即可
        boolean hasPermission = false;
        // Stops at the first granted operation. For {"a","b"} with only b granted, the result is
        // true and no toast is shown.
        for (String operation : operations) {
            if (hasPermission(operation)) {
                hasPermission = true;
                break;
            }
        }

        // toast 抛错提示
        if (!hasPermission && null != provider) {
            // Only the first operation's denial message is shown, even when several operations
            // were denied.
            UiUtils.showToast(provider.getDeniedMessage(operations[0]));
        }
        return hasPermission;
    }

    /**
     * 判断权限配置是否为空
     *
     * @return true/false
     */
    public boolean isConfigEmpty() {
        return PermissionStore.getInstance().isEmpty();
    }

    /**
     * 判断操作是否有授权配置
     *
     * @return true/false
     */
    public boolean isRestricted(String operation) {
        // True only when a provider is set and reports an authorization setting for the operation.
        // PermissionRequest uses this to decide whether to open the login dialog.
        return provider != null && provider.isAllowed(operation);
    }

    /**
     * 获取需权限的提示文案
     */
    public String getAuthorizeMessage(String operation) {
        if (provider == null) {
            return "";
        }
        // The provider's hint is formatted into the permission_need_authorize string resource.
        return AppUtils.getString(R.string.permission_need_authorize, provider.getAuthorizeHint(operation));
    }

    /**
     * 获取没有权限的文案
     */
    public String getDeniedMessage(String operation) {
        if (provider == null) {
            return "";
        }
        return provider.getDeniedMessage(operation);
    }
}
