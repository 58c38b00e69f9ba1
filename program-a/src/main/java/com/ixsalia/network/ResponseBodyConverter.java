/*
 * Reads the whole response body as a string, decodes it with CryptoUtil and wraps the result in an
 * ApiResponse.
 */
package com.ixsalia.network;

import com.ixsalia.util.encrypt.CryptoUtil;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

class ResponseBodyConverter implements Converter<ResponseBody, ApiResponse> {

    final ConverterFactory factory;

    ResponseBodyConverter(ConverterFactory factory) {
        this.factory = factory;
    }

    @Override
    public ApiResponse convert(ResponseBody body) throws IOException {
        // body.string() consumes the body, so it can be read only once.
        return new ApiResponse(CryptoUtil.INSTANCE.decode(body.string()));
    }
}
