/*
 * Application-level OkHttp interceptor that fills in common query parameters and adds a Cookie
 * header before passing each request on. The s and v parameters, and poiId when BusinessDelegate
 * has one, are appended only when the URL lacks a non-empty value, so caller-supplied values win.
 * The Cookie value is a semicolon-separated list of fixed fields, plus uuid and login_token when
 * they are non-empty. RetrofitFactory registers it ahead of OkSigInterceptor, so these parameters
 * are covered by the signature.
 */
package com.sankuai.erp.member.sdk.net;

import android.net.Uri;
import android.text.TextUtils;

import com.sankuai.erp.member.sdk.delegate.BusinessDelegate;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

public class OKCommonInterceptor implements Interceptor {
  @Override public Response intercept(Interceptor.Chain chain) throws IOException {
    Request request = chain.request();
    try {
      Uri oldUri = Uri.parse(request.uri().toASCIIString());
      Uri.Builder newUri = oldUri.buildUpon();
      if (TextUtils.isEmpty(oldUri.getQueryParameter("s"))) {
        newUri.appendQueryParameter("s", BusinessDelegate.appName());
      }
      if (TextUtils.isEmpty(oldUri.getQueryParameter("v"))) {
        newUri.appendQueryParameter("v", String.valueOf(BusinessDelegate.versionInfo()));
      }
      String poiId = BusinessDelegate.poiId();
      if (TextUtils.isEmpty(oldUri.getQueryParameter("poiId")) && !TextUtils.isEmpty(poiId)) {
        newUri.appendQueryParameter("poiId", poiId);
      }

      StringBuilder sb = new StringBuilder();
      sb.append("platform=").append(1).append(";");
      sb.append("device_id=").append("0");
      if(!TextUtils.isEmpty(BusinessDelegate.uuid())){
        sb.append(";").append("uuid=").append(String.valueOf(BusinessDelegate.uuid()));
      }
      String token = BusinessDelegate.token();
      if (!TextUtils.isEmpty(token)) {
        sb.append(";").append("login_token=").append(token);
      }
      sb.append(";").append("os_type=").append("2");
      sb.append(";").append("os=").append("android");
      sb.append(";").append("role=").append("MasterPos");
      sb.append(";").append("mpos_id=").append("0");
      sb.append(";").append("pos_brand=").append(BusinessDelegate.brand());
      // The rebuilt URL replaces the original. addHeader appends, so any Cookie header already on
      // the request stays alongside this one.
      Request.Builder builder = request.newBuilder().url(newUri.toString());
      builder.addHeader("Cookie", sb.toString());
      builder.addHeader("posBrand", BusinessDelegate.brand());
      return chain.proceed(builder.build());
    } catch (SecurityException e) {
      throw new IOException(e.getMessage());
    } catch (IOException e) {
        e.printStackTrace();
        throw new IOException(e.getMessage());
    }
  }
}
