/*
 * Logs each OkHttp call that passes through this interceptor, at the verbosity chosen by setLevel.
 * intercept lets the call proceed, forces the whole response body into OkHttp's buffer, clones
 * that buffer, and hands the request, response, clone and any IOException to log. log formats the
 * entry on one background thread shared by every instance, so the caller gets the response without
 * waiting for formatting. Bodies are printed only at BODY level and only when isPlaintext judges
 * their first bytes to be text; gzip response bodies are inflated first, and other encoded bodies
 * are skipped.
 */
package com.sankuai.erp.common.http.interceptor.log;

import com.sankuai.erp.sdk.logger.Logger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;

import okhttp3.Connection;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.http.HttpHeaders;

import okio.Buffer;
import okio.BufferedSource;

public final class HttpLoggingInterceptor implements Interceptor {

    /**
     * Used when a body's content type is missing or names no charset.
     */
    private static final Charset UTF8_CHARSET  = Charset.forName("UTF-8");
    /**
     * Shared by all instances; its single thread runs log tasks one at a time in submission order,
     * so entries from concurrent calls never interleave.
     */
    private static final Executor EXECUTOR = Executors.newSingleThreadExecutor();

    /**
     * Each level above NONE logs everything the previous one does and more; log derives logHeaders
     * and logBody from it.
     */
    public enum Level {
        /**
         * No logs.
         */
        NONE,
        /**
         * Logs request and response lines.
         * <p>
         * <p>Example:
         * <pre>{@code
         * --> POST /greeting http/1.1 (3-byte body)
         * <p>
         * <-- 200 OK (22ms, 6-byte body)
         * }</pre>
         */
        BASIC,
        /**
         * Logs request and response lines and their respective headers.
         * <p>
         * <p>Example:
         * <pre>{@code
         * --> POST /greeting http/1.1
         * Host: example.com
         * Content-Type: plain/text
         * Content-Length: 3
         * --> END POST
         * <p>
         * <-- 200 OK (22ms)
         * Content-Type: plain/text
         * Content-Length: 6
         * <-- END HTTP
         * }</pre>
         */
        HEADERS,
        /**
         * Logs request and response lines and their respective headers and bodies (if present).
         * <p>
         * <p>Example:
         * <pre>{@code
         * --> POST /greeting http/1.1
         * Host: example.com
         * Content-Type: plain/text
         * Content-Length: 3
         * <p>
         * Hi?
         * --> END POST
         * <p>
         * <-- 200 OK (22ms)
         * Content-Type: plain/text
         * Content-Length: 6
         * <p>
         * Hello!
         * <-- END HTTP
         * }</pre>
         */
        BODY
    }

    public HttpLoggingInterceptor()
    {
    }

    /**
     * Written by the caller's thread and read on the executor thread, hence volatile. It stays
     * null until setLevel runs, and null is not NONE, so such an instance logs like BASIC.
     */
    private volatile Level level;

    /**
     * Sets the level entries are logged at; NONE turns logging off.
     */
    public HttpLoggingInterceptor setLevel(Level level) {
        this.level = level;
        // Returning this lets setLevel be chained onto the constructor.
        return this;
    }

    /**
     * Returns the real response to the caller; logging is only queued, and on an IOException the
     * failure is queued for logging before the same exception is rethrown.
     */
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = null;
        BufferedSource source;
        Buffer sourceCopy;
        IOException throwable = null;
        try {
            response = chain.proceed(request);
            source = response.body().source();
            // Reading until exhausted puts the full body into source.buffer(), which must happen
            // here because the log task runs later on another thread.
            source.request(Long.MAX_VALUE); // Buffer the entire body.
            // The clone is an independent copy, so the log task can consume it while the caller
            // still reads the original body from the response.
            sourceCopy = source.buffer().clone();
            log(chain, request, response, sourceCopy, throwable);
        } catch (IOException e) {
            sourceCopy = null;
            throwable = e;
            // A response that was obtained before the failure is closed, and null is passed on, so
            // the log shows only the request part and the failure line.
            if (response != null) {
                response.close();
            }
            response = null;
            log(chain, request, response, sourceCopy, throwable);
            throw throwable;
        }
        return response;
    }

    /**
     * Only queues a task; request, response and the copy are read later on the executor thread,
     * possibly after intercept has returned.
     */
    private void log(final  Chain chain, final Request request, final Response response, final Buffer responseCopy, final IOException throwable)
    {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final LogBuilder logBuilder = new LogBuilder();
                    // Read when the task runs, so a setLevel call made after the request but
                    // before the task runs still applies to it.
                    Level level = HttpLoggingInterceptor.this.level;
                    if (level == Level.NONE) {
                        return;
                    }

                    boolean logBody = level == HttpLoggingInterceptor.Level.BODY;
                    boolean logHeaders = logBody || level == HttpLoggingInterceptor.Level.HEADERS;

                    RequestBody requestBody = request.body();
                    boolean hasRequestBody = requestBody != null;

                    Connection connection = chain.connection();
                    // chain.connection() can be null; HTTP_1_1 is then printed as the protocol.
                    Protocol protocol = connection != null ? connection.protocol() : Protocol.HTTP_1_1;
                    String requestStartMessage = "--> " + request.method() + ' ' + request.url() + ' ' + protocol;
                    // Only BASIC adds the size to the start line; an unknown length shows as
                    // "(-1-byte body)".
                    if (!logHeaders && hasRequestBody) {
                        requestStartMessage += " (" + requestBody.contentLength() + "-byte body)";
                    }
                    logBuilder.append(requestStartMessage);

                    if (logHeaders) {
                        if (hasRequestBody) {
                            // Content headers of the request body are logged explicitly.
                            if (requestBody.contentType() != null) {
                                logBuilder.append("Content-Type: " + requestBody.contentType());
                            }
                            if (requestBody.contentLength() != -1) {
                                logBuilder.append("Content-Length: " + requestBody.contentLength());
                            }
                        }

                        Headers headers = request.headers();
                        for (int i = 0, count = headers.size(); i < count; i++) {
                            String name = headers.name(i);
                            // Skip headers from the request body as they are explicitly logged above.
                            if (!"Content-Type".equalsIgnoreCase(name) && !"Content-Length".equalsIgnoreCase(name)) {
                                logBuilder.append(name + ": " + headers.value(i));
                            }
                        }

                        // Without BODY level or without a body, the request part ends with a bare
                        // END line.
                        if (!logBody || !hasRequestBody) {
                            logBuilder.append("--> END " + request.method());
                        } else {
                            // Any Content-Encoding other than identity, gzip included, suppresses
                            // the request body; request bodies are never inflated.
                            if (hasEncodedBody(request.headers())) {
                                logBuilder.append("--> END " + request.method() + " (encoded body omitted)");
                            } else {
                                Buffer buffer = new Buffer();
                                // Serializes the request body a second time, into a fresh buffer,
                                // on the executor thread.
                                requestBody.writeTo(buffer);

                                Charset charset = UTF8_CHARSET;
                                MediaType contentType = requestBody.contentType();
                                if (contentType != null) {
                                    // charset(UTF8_CHARSET) falls back to UTF-8 when the media
                                    // type has no charset parameter.
                                    charset = contentType.charset(UTF8_CHARSET);
                                }

                                // The empty entry yields the blank line that separates headers
                                // from the body, as in the Level examples.
                                logBuilder.append("");
                                if (isPlaintext(buffer)) {
                                    logBuilder.append(buffer.readString(charset));
                                    logBuilder.append("--> END " + request.method()
                                            + " (" + requestBody.contentLength() + "-byte body)");
                                } else {
                                    logBuilder.append("--> END " + request.method() + " (binary "
                                            + requestBody.contentLength() + "-byte body omitted)");
                                }
                            }
                        }
                    }

                    // A failed call has no response, so the entry ends after the request part and
                    // this failure line.
                    if (throwable != null) {
                        logBuilder.append("<-- HTTP FAILED: " + throwable);
                        Logger.info("HTTP|Interceptor", logBuilder.build());
                        return;
                    }
                    // Difference of OkHttp's send and receive timestamps, e.g. sent at 1000 and
                    // received at 1022 gives 22ms.
                    long tookMs = response.receivedResponseAtMillis() - response.sentRequestAtMillis();

                    ResponseBody responseBody = response.body();
                    long contentLength = responseBody.contentLength();
                    // A length of 6 gives "6-byte"; -1 (unknown) gives "unknown-length". It
                    // appears on the status line only at BASIC level.
                    String bodySize = contentLength != -1 ? contentLength + "-byte" : "unknown-length";
                    logBuilder.append("<-- " + response.code() + ' ' + response.message() + ' '
                            + response.request().url() + " (" + tookMs + "ms" + (!logHeaders ? ", "
                            + bodySize + " body" : "") + ')');

                    if (logHeaders) {
                        Headers headers = response.headers();
                        for (int i = 0, count = headers.size(); i < count; i++) {
                            logBuilder.append(headers.name(i) + ": " + headers.value(i));
                        }

                        // HttpHeaders.hasBody is false, for example, for the response to a HEAD
                        // request, so no body is printed then.
                        if (!logBody || !HttpHeaders.hasBody(response)) {
                            logBuilder.append("<-- END HTTP");

                        } else {
                            // Only an exact "gzip" Content-Encoding takes this branch; any other
                            // encoding goes to the else branch.
                            if (isGzipEncoded(response.headers()))
                            {
                                Charset charset = UTF8_CHARSET;
                                MediaType contentType = responseBody.contentType();
                                if (contentType != null) {
                                    try {
                                        // An unknown charset name throws
                                        // UnsupportedCharsetException; the entry is then closed
                                        // with a note and logged without the body.
                                        charset = contentType.charset(UTF8_CHARSET);
                                    } catch (UnsupportedCharsetException e) {
                                        logBuilder.append("");
                                        logBuilder.append("Couldn't decode the response body; charset is likely malformed.");
                                        logBuilder.append("<-- END HTTP");
                                        Logger.info("HTTP|Interceptor", logBuilder.build());
                                        return;
                                    }
                                }
                                // readByteArray drains responseCopy into an array; when gunzip
                                // returns null for an empty copy, bodyBuffer falls back to
                                // responseCopy.
                                byte[] body = gunzip(responseCopy.readByteArray());
                                Buffer bodyBuffer = body != null ? new Buffer().write(body) : responseCopy;
                                // The size reported for a binary body is the inflated size, not
                                // the Content-Length.
                                if (!isPlaintext(bodyBuffer)) {
                                    logBuilder.append("");
                                    logBuilder.append("<-- END HTTP (binary "
                                            + bodyBuffer.size() + "-byte body omitted)");
                                    Logger.info("HTTP|Interceptor", logBuilder.build());
                                    return;
                                }
                                // contentLength is the header length of the compressed body: 0
                                // skips the text, while -1 (unknown) still prints it.
                                if (contentLength != 0) {
                                    logBuilder.append("");
                                    // Reading from a clone leaves bodyBuffer whole, so the END
                                    // line below can still report its full size.
                                    logBuilder.append(bodyBuffer.clone().readString(charset));
                                }
                                logBuilder.append("<-- END HTTP (" + bodyBuffer.size() + "-byte body)");

                            }
                            else {
                                // Encodings other than gzip, such as deflate, are not decoded, and
                                // the body is left out.
                                if (hasEncodedBody(response.headers())) {
                                    logBuilder.append("<-- END HTTP (encoded body omitted)");
                                } else {

                                    Charset charset = UTF8_CHARSET;
                                    MediaType contentType = responseBody.contentType();
                                    if (contentType != null) {
                                        try {
                                            charset = contentType.charset(UTF8_CHARSET);
                                        } catch (UnsupportedCharsetException e) {
                                            logBuilder.append("");
                                            logBuilder.append("Couldn't decode the response body; charset is likely malformed.");
                                            logBuilder.append("<-- END HTTP");
                                            Logger.info("HTTP|Interceptor", logBuilder.build());
                                            return;
                                        }
                                    }

                                    // isPlaintext copies a prefix and does not consume
                                    // responseCopy, so the body is still complete for printing.
                                    if (!isPlaintext(responseCopy)) {
                                        logBuilder.append("");
                                        logBuilder.append("<-- END HTTP (binary "
                                                + responseCopy.size() + "-byte body omitted)");
                                        Logger.info("HTTP|Interceptor", logBuilder.build());
                                        return;
                                    }
                                    if (contentLength != 0) {
                                        logBuilder.append("");
                                        // Reading a clone keeps responseCopy.size() intact for the
                                        // END line below.
                                        logBuilder.append(responseCopy.clone().readString(charset));
                                    }
                                    logBuilder.append("<-- END HTTP (" + responseCopy.size() + "-byte body)");
                                }
                            }
                        }
                    }
                    Logger.info("HTTP|Interceptor", logBuilder.build());
                } catch (Exception e) {
                    Logger.error("HTTP|Interceptor", "", e);
                }
            }
        });

    }

    // Samples the first code points of the buffer to guess whether it holds text.
    static boolean isPlaintext(Buffer buffer) {
        // An empty buffer copies nothing, finds the prefix exhausted at once, and counts as text.
        try {
            Buffer prefix = new Buffer();
            // Samples at most 64 bytes; a 10-byte buffer copies all 10.
            long byteCount = buffer.size() < 64 ? buffer.size() : 64;
            // copyTo leaves the source buffer unconsumed.
            buffer.copyTo(prefix, 0, byteCount);
            // Checks at most 16 code points, stopping early when the prefix runs out.
            for (int i = 0; i < 16; i++) {
                if (prefix.exhausted()) {
                    break;
                }
                int codePoint = prefix.readUtf8CodePoint();
                // Tab, newline and carriage return are control characters that count as
                // whitespace, so they pass; a NUL byte returns false.
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false;
                }
            }
            return true;
        } catch (EOFException e) {
            // Occurs when the 64-byte cut splits a multi-byte UTF-8 character, or when the sampled
            // bytes contain a truncated sequence.
            return false; // Truncated UTF-8 sequence.
        }
    }

    private boolean hasEncodedBody(Headers headers) {
        String contentEncoding = headers.get("Content-Encoding");
        // An absent header or "identity" (any case) means unencoded; "gzip", "deflate" or any
        // other value counts as encoded.
        return contentEncoding != null && !contentEncoding.equalsIgnoreCase("identity");
    }

    private boolean isGzipEncoded(Headers headers)
    {
        String contentEncoding = headers.get("Content-Encoding");
        // Case-insensitive exact match, so "GZIP" matches but a list such as "gzip, br" does not.
        return contentEncoding != null && contentEncoding.equalsIgnoreCase("gzip");
    }

    // Decompresses gzip data; returns null for empty input.
    private byte[] gunzip(byte[] gzipBytes)
    {
        // null tells the caller there was nothing to inflate; for any other input the method
        // returns an array.
        if(gzipBytes == null || gzipBytes.length == 0)
        {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ByteArrayInputStream in = new ByteArrayInputStream(gzipBytes);
        GZIPInputStream zin = null;
        try {
            zin = new GZIPInputStream(in);
            byte[] buffer = new byte[256];
            int offset;
            // Reads in 256-byte chunks until read returns -1 at the end of the stream.
            while ((offset = zin.read(buffer)) >= 0) {
                out.write(buffer, 0, offset);
            }

        } catch (Exception e) {
            // On malformed or truncated gzip data the error is logged, and the bytes inflated so
            // far, possibly none, are still returned.
            Logger.error("HTTP|Interceptor", "", e);
        }
        finally {
            if(zin != null)
            {
                try {
                    zin.close();
                } catch (IOException e) {
                    Logger.error("HTTP|Interceptor", "", e);
                }
            }
        }
        // Returns a fresh array, so the caller's bytes are left unchanged.
        return out.toByteArray();
    }
}
