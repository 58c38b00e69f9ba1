/*
 * Uploads a local file as an object with an HTTP PUT. The constructor keeps the bucket, key,
 * content type and file path. buildRequest turns them into a signed request whose body is the
 * file. getResult executes the request through BaseOssRequest and returns the ETag header.
 * checkArguments refuses an empty bucket, key or path, and the endpoint, host, credentials and
 * signer come from the base class.
 */
package com.aliyun.android.oss.request;

import com.aliyun.android.oss.OSSException;
import com.aliyun.android.oss.http.HttpMethod;
import com.aliyun.android.oss.http.HttpTool;
import com.aliyun.android.util.DateUtils;
import com.ixsalia.util.log.AppLogger;

import java.io.File;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.FileEntity;

/**
 * 上传请求 <br/>
 * 将本地文件作为object上传<br/>
 */
public class PutObjectRequest extends BaseOssRequest {

    private String bucketName;
    private String objectKey;
    private String contentType;
    private String filePath;

    public PutObjectRequest(final String bucketName, final String objectKey, final String contentType,
                            final String filePath) {
        super(HttpMethod.PUT);
        this.bucketName = bucketName;
        this.objectKey = objectKey;
        this.contentType = contentType;
        this.filePath = filePath;
    }

    @Override
    protected void checkArguments() {
        if (DateUtils.isEmpty(bucketName) || DateUtils.isEmpty(objectKey) || DateUtils.isEmpty(filePath)) {
            throw new IllegalArgumentException("bucketName, objectKey or filePath not properly set");
        }
    }

    @Override
    protected HttpUriRequest buildRequest() {
        // The same encoded path is both appended to the endpoint and signed below; for bucket "b"
        // and key "x/y.jpg" it is built from "/b/x/y.jpg".
        String path = signer.encodeUri("/" + bucketName + "/" + objectKey);
        final String uri = ossEndpoint + path;
        AppLogger.INSTANCE.logObject("OSS上传:uri%s", uri);
        HttpPut put = new HttpPut(uri);

        // One date string feeds both the signature and the Date header, so the two always agree.
        String date = DateUtils.currentHttpDate();
        put.setHeader("Authorization", HttpTool.generateAuthorization(accessId, secretKey, method.toString(), "",
                contentType, date, "", path));
        put.setHeader("Date", date);
        put.setHeader("Host", ossHost);
        put.setEntity(new FileEntity(new File(filePath), ContentType.create(contentType)));
        return put;
    }

    /**
     * 上传文件
     *
     * @return 上传后object的ETag，失败时返回null
     */
    public String getResult() throws OSSException {
        HttpResponse response = execute();
        try {
            if (response == null) {
                // A missing response yields null, the same as a reply without an ETag.
                return null;
            }
            Header etag = response.getFirstHeader("ETag");
            return etag == null ? null : etag.getValue();
        } finally {
            // The client is shut down on every path out, including an exception from reading the
            // header.
            shutdownClient();
        }
    }
}
