package com.cylario.software.oss;

import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

/**
 * Puts local files into one bucket of an OSS client.
 */
public class OssUploadTask {
    private final OSSClient client;
    private final String bucket;

    public OssUploadTask(OSSClient client, String bucket) {
        this.client = client;
        this.bucket = bucket;
    }

    /**
     * Uploads the file under the key; the progress callback (may be null) hears the bytes sent.
     */
    public OSSAsyncTask<PutObjectResult> upload(String objectKey, String localPath, OSSProgressCallback<PutObjectRequest> progressCallback,
                                                OSSCompletedCallback<PutObjectRequest, PutObjectResult> completedCallback) {
        // Every upload of this task goes to the bucket it was made with.
        PutObjectRequest request = new PutObjectRequest(bucket, objectKey, localPath);
        request.setProgressCallback(progressCallback);
        // Returns at once; the task can cancel or wait for the upload, and completedCallback hears
        // success or failure.
        return client.asyncPutObject(request, completedCallback);
    }
}
