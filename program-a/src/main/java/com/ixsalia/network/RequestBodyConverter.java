/*
 * Turns an ApiRequest into a form body: its content is encoded by CryptoUtil under
 * NetworkUtil.CONTENT_PARAM, and an industry field comes from PosConfig.
 */
package com.ixsalia.network;

import com.ixsalia.util.encrypt.CryptoUtil;
import com.ixsalia.pos.config.PosConfig;
import com.ixsalia.util.NetworkUtil;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.RequestBody;

import retrofit2.Converter;

class RequestBodyConverter implements Converter<ApiRequest, RequestBody> {

	final ConverterFactory factory;

	RequestBodyConverter(ConverterFactory factory) {
		this.factory = factory;
	}

	@Override
	public RequestBody convert(ApiRequest request) throws IOException {

		try {
			return new FormBody.Builder()
					.add(NetworkUtil.CONTENT_PARAM, CryptoUtil.INSTANCE.encode(request.getContent()))
					.add("industry", PosConfig.nSqlIndustryType)
					.build();
		} catch (Exception e) {
			// Any encoding failure is rethrown as IOException, the only checked type convert may
			// throw.
			throw new IOException(e);
		}

	}
}
