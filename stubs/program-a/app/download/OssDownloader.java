// Stand-in for the OSS transfer helper app.download.OssDownloader (outside code, not in the tree
// and served by no registry): moves files between this device and an OSS bucket through the served
// Alibaba Cloud OSS SDK (com.alibaba.sdk.android.oss.OSSClient). As the callers use it,
// downloadToText and uploadStream send a local file or stream to a key and return the stored
// object's ETag; uploadFile fetches a key into a local file and tells whether it was written.
// The endpoint is the OSS endpoint that the program holds (DomainConfig); the keys are placeholders.
package app.download;

import android.content.Context;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class OssDownloader {

    /** The bucket the CDN serves. */
    public static String cdnBucket = "cdn";
    public static String CDN_BUCKET = cdnBucket;

    public static String accessKeyId = "YOUR_ACCESS_KEY_ID";
    public static String accessKeySecret = "YOUR_ACCESS_KEY_SECRET";

    private final OSSClient client;

    public OssDownloader(Context context) {
        // An endpoint given as an address (a setting that points at this machine) is asked with
        // its own host in the Host header.
        String endpoint = com.ixsalia.pos.domain.DomainConfig.INSTANCE.getOssEndpoint();
        com.alibaba.sdk.android.oss.ClientConfiguration configuration = new com.alibaba.sdk.android.oss.ClientConfiguration();
        configuration.setIpWithHeader(java.net.URI.create(endpoint).getHost());
        client = new OSSClient(context.getApplicationContext() != null ? context.getApplicationContext() : context,
                endpoint, new OSSPlainTextAKSKCredentialProvider(accessKeyId, accessKeySecret), configuration);
    }

    /** Sends the local file to bucket/objectName; returns the stored object's ETag. */
    public String downloadToText(String bucket, String objectName, String localFile) throws ClientException, ServiceException {
        if (!new File(localFile).isFile()) {
            throw new ClientException("no such file: " + localFile);
        }
        return etagOf(client.putObject(new PutObjectRequest(bucket, objectName, localFile)));
    }

    /** Sends the stream's bytes to bucket/objectName; returns the stored object's ETag. */
    public String uploadStream(String bucket, String objectName, InputStream in) throws ClientException, ServiceException, IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            copy(in, bytes);
        } finally {
            in.close();
        }
        return etagOf(client.putObject(new PutObjectRequest(bucket, objectName, bytes.toByteArray())));
    }

    /** The stored object's ETag; HTTP header names are case-insensitive ("Etag" is the same header). */
    private static String etagOf(PutObjectResult result) {
        if (result.getETag() != null) {
            return result.getETag();
        }
        for (java.util.Map.Entry<String, String> header : result.getResponseHeader().entrySet()) {
            if ("ETag".equalsIgnoreCase(header.getKey())) {
                return header.getValue().replace("\"", "");
            }
        }
        return null;
    }

    /** Fetches bucket/objectName into the local file (its folders are made); true once written. */
    public boolean uploadFile(String bucket, String objectName, String localFile) throws ClientException, ServiceException, IOException {
        GetObjectResult result = client.getObject(new GetObjectRequest(bucket, objectName));
        File target = new File(localFile);
        File parent = target.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (InputStream in = result.getObjectContent(); OutputStream out = new FileOutputStream(target)) {
            copy(in, out);
        }
        return target.isFile();
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
    }
}
