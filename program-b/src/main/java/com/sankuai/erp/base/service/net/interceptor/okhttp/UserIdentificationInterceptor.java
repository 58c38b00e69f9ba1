/*
 * Attaches a siua header built from the MTGuard user identification bytes to each request, after
 * turning them into text and removing Chinese characters. When the bytes are null or empty, or
 * fetching them throws, the request proceeds without the header.
 */
package com.sankuai.erp.base.service.net.interceptor.okhttp;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.android.common.mtguard.MTGuard;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

/**
 * 将 MTGuard 用户标识写入 siua 请求头。
 */
public class UserIdentificationInterceptor implements Interceptor {
    
    public UserIdentificationInterceptor(Context context) {
    
    }
    
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        
        try {
            byte[] identification = MTGuard.userIdentification();
            if (identification != null && identification.length > 0) {
                request = request.newBuilder()
                        .addHeader("siua", decodeIdentification(identification))
                        .build();
            }
        } catch (Exception e) {
            // 获取失败时不附加标识
        }
        return chain.proceed(request);
    }
    
    public static String decodeIdentification(byte[] identification) {
        if (identification == null) {
            return "";
        }
        // The conversion uses the platform default charset.
        String decoded = new String(identification);
        return stripChineseChars(decoded);
    }
    
    private static String stripChineseChars(String originalString) {
        if (TextUtils.isEmpty(originalString)) {
            return "";
        }
        // The character class also lists the literal parentheses, so '(' and ')' are removed along
        // with the range U+4E00 to U+9FA5.
        return originalString.replaceAll("[(\\u4e00-\\u9fa5)]", "");
    }
}
