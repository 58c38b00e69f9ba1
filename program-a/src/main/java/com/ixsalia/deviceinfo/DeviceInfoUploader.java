/*
 * Sends one DeviceInfo snapshot to two endpoints in turn, blocking the calling thread for both
 * requests. A Retrofit instance is built on each call from the shared HTTP client, the configured
 * base URL and the shared Moshi instance. The device data is collected once and reused as the body
 * of both POSTs. Failures of either request are held until both requests have run, then logged
 * once and rethrown.
 */
package com.ixsalia.deviceinfo;

import android.content.Context;

import com.ixsalia.network.HttpClientProvider;
import com.ixsalia.pos.config2.ServerUrls;
import com.ixsalia.pos.domain.DomainConfig;
import com.ixsalia.util.logger.ErrorInfo;
import com.ixsalia.util.logger.LqkLogHelper;
import com.ixsalia.util.toast.MoshiUtils;

import io.reactivex.exceptions.CompositeException;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.moshi.MoshiConverterFactory;

public class DeviceInfoUploader {

    /**
     * execute() is synchronous, so calling this method on Android's main thread fails with
     * NetworkOnMainThreadException; the caller must supply a background thread.
     */
    public void uploadDeviceInfo(Context ctx) throws Exception {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.client(HttpClientProvider.client);
        builder.baseUrl(DomainConfig.INSTANCE.getInterfaceUrl());
        builder.addConverterFactory(MoshiConverterFactory.create(MoshiUtils.moshi));
        DeviceInfoApi api = builder.build().create(DeviceInfoApi.class);
        DeviceInfo request = DialogProvider.collectDeviceInfo(ctx);
        Exception addDeviceError = null;
        Exception merchantSnError = null;
        retrofit2.Call<ResponseBody> addDeviceCall = api.postDeviceInfo(ServerUrls.INSTANCE.addDevice(), request);
        try {
            // Any failure is caught so the second request still runs; this covers an I/O error and
            // also a non-2xx status that is turned into an Exception below.
            Response<ResponseBody> addDeviceResponse = addDeviceCall.execute();
            if (!addDeviceResponse.isSuccessful()) {
                throw new Exception(addDeviceResponse.toString());
            }
        } catch (Exception e) {
            addDeviceError = e;
        }
        // An absolute URL passed through @Url replaces the Retrofit base URL, so this request
        // ignores the domain configuration.
        retrofit2.Call<ResponseBody> merchantSnCall = api.postDeviceInfo("https://platformapi-erp.meituan.com/api/v1/multibrand/merchant/sn?clientId=YOUR_CLIENT_ID", request);
        try {
            Response<ResponseBody> merchantSnResponse = merchantSnCall.execute();
            if (!merchantSnResponse.isSuccessful()) {
                throw new Exception(merchantSnResponse.toString());
            }
        } catch (Exception e) {
            merchantSnError = e;
        }
        Exception ex;
        // If both requests fail, the result is a CompositeException holding both causes in order.
        // If one fails, that exception is rethrown as is. If neither fails, the method returns
        // normally.
        if (addDeviceError == null && merchantSnError == null) {
            ex = null;
        } else if (addDeviceError != null && merchantSnError != null) {
            ex = new CompositeException(addDeviceError, merchantSnError);
        } else if (addDeviceError != null) {
            ex = addDeviceError;
        } else {
            ex = merchantSnError;
        }
        if (ex != null) {
            // The type slot always carries "Exception" from Exception.class.getSimpleName(); the
            // actual exception type and message appear only in ex.toString().
            LqkLogHelper.getInstance().logResult(new ErrorInfo(
                    DeviceInfoUploader.class.getName(),
                    "execute",
                    Exception.class.getSimpleName(),
                    ex.toString()), LqkLogHelper.LogResultType.EXCEPTION, LqkLogHelper.LogTopicType.LOGIN);
            throw ex;
        }
    }
}
