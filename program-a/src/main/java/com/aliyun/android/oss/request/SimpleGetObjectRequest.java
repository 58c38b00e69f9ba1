/*
 * Adds nothing to GetObjectRequest; it performs the same single-object download.
 */
package com.aliyun.android.oss.request;

/**
 * 简单下载请求
 */
public class SimpleGetObjectRequest extends GetObjectRequest {

    public SimpleGetObjectRequest(final String bucketName, final String objectKey) {
        super(bucketName, objectKey);
    }


}
