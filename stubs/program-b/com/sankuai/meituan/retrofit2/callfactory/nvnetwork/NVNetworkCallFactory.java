// Stand-in for the networking fork's NV call factory: runs each request on an NVNetworkService.
package com.sankuai.meituan.retrofit2.callfactory.nvnetwork;

import com.dianping.nvnetwork.NVNetworkService;
import com.sankuai.meituan.retrofit2.Header;
import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.ResponseBody;
import com.sankuai.meituan.retrofit2.raw.RawCall;
import com.sankuai.meituan.retrofit2.raw.RawResponse;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class NVNetworkCallFactory implements RawCall.Factory {
    private final NVNetworkService service;

    private NVNetworkCallFactory(NVNetworkService service) {
        this.service = service;
    }

    public static NVNetworkCallFactory create(NVNetworkService service) {
        if (service == null) {
            throw new NullPointerException("service == null");
        }
        return new NVNetworkCallFactory(service);
    }

    @Override
    public RawCall get(final Request request) {
        return new RawCall() {
            private com.dianping.nvnetwork.Request nvRequest;

            @Override
            public Request request() {
                return request;
            }

            @Override
            public RawResponse execute() throws IOException {
                com.dianping.nvnetwork.Request.Builder builder = new com.dianping.nvnetwork.Request.Builder()
                        .url(request.url()).method(request.method());
                for (Header header : request.headers()) {
                    builder.addHeaders(header.getName(), header.getValue());
                }
                if (request.body() != null) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    request.body().writeTo(out);
                    if (request.body().contentType() != null) {
                        builder.addHeaders("Content-Type", request.body().contentType());
                    }
                    builder.input(new ByteArrayInputStream(out.toByteArray()));
                }
                nvRequest = builder.build();
                final com.dianping.nvnetwork.Response response = service.execSync(nvRequest);
                if (response.error() != null && response.statusCode() <= 0) {
                    Object error = response.error();
                    throw error instanceof IOException ? (IOException) error : new IOException(String.valueOf(error));
                }
                final List<Header> headers = new ArrayList<>();
                String type = null;
                if (response.headers() != null) {
                    for (Map.Entry<String, String> entry : response.headers().entrySet()) {
                        headers.add(new Header(entry.getKey(), entry.getValue()));
                        if ("Content-Type".equalsIgnoreCase(entry.getKey())) {
                            type = entry.getValue();
                        }
                    }
                }
                byte[] result = response.result() == null ? new byte[0] : response.result();
                final ResponseBody body = ResponseBody.create(type, result.length, new ByteArrayInputStream(result));
                return new RawResponse() {
                    @Override
                    public String url() {
                        return request.url();
                    }

                    @Override
                    public int code() {
                        return response.statusCode();
                    }

                    @Override
                    public String reason() {
                        return "";
                    }

                    @Override
                    public List<Header> headers() {
                        return headers;
                    }

                    @Override
                    public ResponseBody body() {
                        return body;
                    }
                };
            }

            @Override
            public void cancel() {
                if (nvRequest != null) {
                    service.abort(nvRequest);
                }
            }
        };
    }
}
