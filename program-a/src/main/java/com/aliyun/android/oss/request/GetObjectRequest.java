/*
 * Downloads one object, or a byte range of it, from a bucket with a signed GET request.
 * buildRequest encodes the bucket/key path once, uses it both in the URL and in the signature, and
 * adds the Date, Host, Range and conditional headers. getInputStream hands the open response
 * stream to the caller. getResult reads the whole body, decrypts it if the x-oss-meta-encrypt
 * header is set, unzips it if x-oss-meta-compress is "zip", and then shuts the client down. Set
 * the credentials, the range and the crypto key before either call.
 */
package com.aliyun.android.oss.request;

import com.aliyun.android.oss.OSSException;
import com.aliyun.android.oss.http.HttpMethod;
import com.aliyun.android.oss.http.HttpTool;
import com.aliyun.android.oss.model.GetObjectResult;
import com.aliyun.android.oss.model.Range;
import com.aliyun.android.util.CipherUtil;
import com.aliyun.android.util.DateUtils;
import com.aliyun.android.util.ZipUtils;
import com.ixsalia.util.log.AppLogger;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.util.Date;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;

/**
 * 下载请求 <br/>
 * 获取整个/部分object数据<br/>
 * 
 */
public class GetObjectRequest extends BaseOssRequest {

    private String bucketName;
    private String objectKey;

    private Date ifModifiedSince;
    private Date ifUnmodifiedSince;
    private String ifMatch;
    private String ifNoneMatch;

    private String contentMd5 = null;
    private String contentType = null;
    private String cacheControl = null;
    private String contentDisposition = null;
    private String contentEncoding = null;
    private String contentLanguage = null;
    private Range<Integer> range;//Range: bytes=0 - 9 ( 第一个字节 ) 将返回文件的前10个字节)
    /**
     * Used only when the response carries x-oss-meta-encrypt. Without it, getResult fails for
     * encrypted objects.
     */
    private byte[] cryptoKey;

    public GetObjectRequest(final String bucketName, final String objectKey) {
        super(HttpMethod.GET);
        this.bucketName = bucketName;
        this.objectKey = objectKey;
    }

    @Override
    protected void checkArguments() {
        // Runs at the start of execute, before any request is built.
        if (DateUtils.isEmpty(bucketName) || DateUtils.isEmpty(objectKey)) {
            throw new IllegalArgumentException("bucketName or objectKey not properly set");
        }
    }

    @Override
    protected HttpUriRequest buildRequest() {
        // The encoded path is the resource the signature covers, so the URL and the signature must
        // use this same string.
        String path = signer.encodeUri("/" + bucketName + "/" + objectKey);
        final String uri = ossEndpoint + path;
        AppLogger.INSTANCE.logObject("OSS下载:uri%s", uri);
        HttpGet get = new HttpGet(uri);

        String date = DateUtils.currentHttpDate();
        // The signature covers the method name, the date and the path, with the MD5, content type
        // and extra-header parts left empty. This GET sends no body and no x-oss headers.
        get.setHeader("Authorization", HttpTool.generateAuthorization(accessId, secretKey, method.toString(), "", "",
                date, "", path));
        // The Date header must carry the same string that was signed, so the server can recompute
        // the signature.
        get.setHeader("Date", date);

        get.setHeader("Host", ossHost);
        if (range != null) {
            HttpTool.addHeader(get, "Range", "bytes=" + range.toString());
        }
        // Unset conditions are passed as null. How null is treated is left to DateUtils.formatDate
        // and HttpTool.addHeader.
        HttpTool.addHeader(get, "If-Modified-Since", DateUtils.formatDate(ifModifiedSince));
        HttpTool.addHeader(get, "If-Unmodified-Since", DateUtils.formatDate(ifUnmodifiedSince));
        HttpTool.addHeader(get, "If-Match", ifMatch);
        HttpTool.addHeader(get, "If-None-Match", ifNoneMatch);

        return get;
    }

    public void setRange(Range<Integer> range) {
        this.range = range;
    }

    public void setCryptoKey(byte[] cryptoKey) {
        this.cryptoKey = cryptoKey;
    }

    /**
     * 获取下载的数据流
     * 
     * @return 下载的数据流
     */
    public InputStream getInputStream() throws OSSException {
        HttpResponse response = execute();
        // A failed request, or one rejected with a status of 400 or above, yields null here.
        if (response == null)
            return null;
        // This result only collects the metadata and is never returned to the caller.
        GetObjectResult result = new GetObjectResult(bucketName, objectKey);

        try {
            final Map<String, String> headers = HttpTool.getHeaders(response);
            result.setMetaData(headers);
            // The stream is returned open and the client is not shut down. The caller owns the
            // stream and must close it.
            return response.getEntity().getContent();
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取下载请求结果
     * 
     * @return 下载请求结果，失败时返回null
     */
    public GetObjectResult getResult() throws OSSException {
        InputStream in = null;
        byte[] content = null;
        GetObjectResult result = null;
        HttpResponse response = execute();

        result = new GetObjectResult(bucketName, objectKey);
        try {
            final Map<String, String> headers = HttpTool.getHeaders(response);
            result.setMetaData(headers);

            in = response.getEntity().getContent();
            // The whole body is buffered in memory before any decryption or decompression.
            content = HttpTool.readBytes(in);

            // 解密
            String crypto = result.getMetaData().getAttributes().get("x-oss-meta-encrypt");
            if (!DateUtils.isEmpty(crypto)) {
                // This exception is caught below, so a missing key makes getResult return null
                // rather than throw.
                if (cryptoKey == null || cryptoKey.length == 0) {
                    throw new IllegalArgumentException("decrypt should not be null");
                }

                // valueOf needs the header to match a CipherAlgorithm constant name exactly.
                // Otherwise it throws, and getResult returns null.
                content = CipherUtil.decrypt(content, cryptoKey,
                        CipherUtil.CipherAlgorithm.valueOf(crypto));
            }
            // 解压
            String compress = result.getMetaData().getAttributes().get("x-oss-meta-compress");
            // Decryption runs before decompression, so the stored bytes are expected to be
            // compressed first and then encrypted.
            if (!DateUtils.isEmpty(compress) && compress.equals("zip")) {
                content = ZipUtils.unzip(content);
            }

            result.setData(content);
        } catch (Exception e) {
            // Any failure, whether reading, decryption, a bad algorithm name or unzipping,
            // discards the partial result.
            result = null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
            // Always runs, so after getResult this request's client is shut down even on success.
            shutdownClient();
        }

        return result;
    }

}
