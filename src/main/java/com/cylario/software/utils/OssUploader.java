/*
 * Uploads local files to Alibaba Cloud OSS for a caller that registers an OssUploadListener on the
 * shared instance. Each upload first fetches OSS settings from the app server. On code 100000 it
 * builds an STS-authenticated client and starts one put per file, with this object as the
 * completion callback. pendingCount is set to the batch size before the request and decremented in
 * onSuccess; reaching zero triggers onAllUploaded after each file's URL has been reported. Failed
 * info requests, non-success codes and failed puts report onUploadFailed.
 */
package com.cylario.software.utils;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.hjq.toast.ToastUtils;
import com.cylario.software.MyApplication;
import com.cylario.software.network.HttpCallback;
import com.cylario.software.network.HttpClient;
import com.cylario.software.oss.OssUploadTask;
import com.cylario.software.oss.StsCredentials;
import com.cylario.software.entity.OssInfo;

import java.io.File;
import java.io.IOException;
import java.util.List;

import okhttp3.Call;

/**
 * Every put started here reports back to onSuccess or onFailure of this same instance.
 */
public class OssUploader implements OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
    /**
     * onFileUploaded fires once per finished file with its URL, and onAllUploaded after the last
     * file of the batch. onUploadFailed can fire several times in one batch, once per failed file.
     */
    public interface OssUploadListener {
        void onAllUploaded();

        void onFileUploaded(String url);

        void onUploadFailed();
    }

    /**
     * Created lazily by getInstance; all callers share this one uploader, its listener and its
     * counter.
     */
    private static OssUploader instance = null;

    private OssUploadListener listener;
    private OssInfo ossInfo;
    private OssUploadTask ossUploader;
    /**
     * Files of the latest batch still awaiting success; assigned by uploadFiles and uploadFile,
     * decreased only in onSuccess.
     */
    private int pendingCount;

    /**
     * Returns this so it can be chained after getInstance(); the new listener replaces any earlier
     * one for all later callbacks.
     */
    public OssUploader setListener(OssUploadListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Checks once without the lock and again inside it, so first calls that race still create a
     * single instance.
     */
    public static OssUploader getInstance() {
        if (instance == null) {
            synchronized (OssUploader.class) {
                if (instance == null) {
                    instance = new OssUploader();
                }
            }
        }
        return instance;
    }

    public void uploadFiles(Context context, List<String> filePaths) {
        // Set before the info request so the count is in place when the first onSuccess arrives.
        // An empty list leaves 0 and starts no puts, so no listener method fires after a
        // successful reply.
        pendingCount = filePaths.size();
        HttpClient.getJson(ApiUrls.ossBaseUrl + ApiUrls.ossInfoPath, null,new HttpCallback(context) {
            @Override
            public void onFailure(Call call, Exception e) {

                Log.e("test", e.toString());
                if (listener != null) {
                    listener.onUploadFailed();
                }
            }

            @Override
            public void onResponse(Call call, String response) throws IOException {
                JSONObject jsonObject = JSONObject.parseObject(response);
                // Only code 100000 counts as success; its data object supplies the host, bucket,
                // STS key pair, token, expiration and directory prefix.
                if (jsonObject != null && jsonObject.getIntValue("code") == 100000) {
                    ossInfo = JSONObject.parseObject(jsonObject.getJSONObject("data").toJSONString(), OssInfo.class);
                    ossUploader = createUploader(ossInfo.getHost(), ossInfo.getBucket(), ossInfo.getAccess_key_id(), ossInfo.getAccess_key_secret(),
                            ossInfo.getExpiration(), ossInfo.getSecurity_token());
                    if (ossInfo != null && ossUploader != null) {
                        for (int i = 0; i < filePaths.size(); i++) {
                            String filePath = filePaths.get(i);
                            // The object key is the directory prefix plus the text after the last
                            // separator, e.g. /sdcard/DCIM/a.jpg becomes dir + "a.jpg". Two paths
                            // with the same file name get the same key.
                            ossUploader.upload(ossInfo.getDir() + filePath.substring(filePath.lastIndexOf(File.separator) + 1), filePath, null, OssUploader.this);
                        }
                    } else {
                        ToastUtils.show("OSS初始化失败,请稍后再试");
                        if (listener != null) {
                            listener.onUploadFailed();
                        }
                    }
                } else {
                    ToastUtils.show("OSS初始化失败,请稍后再试");
                    if (listener != null) {
                        listener.onUploadFailed();
                    }
                }
            }
        });

    }

    /**
     * Uses the same info request for one file. When the parsed info or task is null, only a toast
     * appears and the listener is not called.
     */
    public void uploadFile(Context context, final String filePath) {
        pendingCount = 1;
        // Single-file variant. As in uploadFiles, a failed request or a non-success code notifies
        // the listener.
        HttpClient.getJson(ApiUrls.ossBaseUrl + ApiUrls.ossInfoPath, null,new HttpCallback(context) {
            @Override
            public void onFailure(Call call, Exception e) {

                Log.e("test", e.toString());
                if (listener != null) {
                    listener.onUploadFailed();
                }
            }

            @Override
            public void onResponse(Call call, String response) throws IOException {
                JSONObject jsonObject = JSONObject.parseObject(response);
                if (jsonObject != null) {
                    if (jsonObject.getIntValue("code") == 100000) {
                        ossInfo = JSONObject.parseObject(jsonObject.getJSONObject("data").toJSONString(), OssInfo.class);
                        ossUploader = createUploader(ossInfo.getHost(), ossInfo.getBucket(), ossInfo.getAccess_key_id(), ossInfo.getAccess_key_secret(),
                                ossInfo.getExpiration(), ossInfo.getSecurity_token());
                        if (ossInfo != null && ossUploader != null) {
                            ossUploader.upload(ossInfo.getDir() + filePath.substring(filePath.lastIndexOf(File.separator) + 1), filePath, null, OssUploader.this);
                        } else {
                            ToastUtils.show("OSS初始化失败,请稍后再试");
                        }
                    } else {
                        ToastUtils.show("OSS初始化失败,请稍后再试");
                        if (listener != null) {
                            listener.onUploadFailed();
                        }
                    }
                }
            }
        });

    }

    //创建上传任务
    public OssUploadTask createUploader(String endpoint, String bucket, String accessKeyId
            , String accessKeySecret, String expiration, String securityToken) {

        new StsCredentials(accessKeyId, accessKeySecret, securityToken, expiration);
        // Each upload round builds a new client: 15 s connect and socket timeouts, at most 5
        // concurrent requests, and up to 2 retries per failed request.
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000);
        conf.setSocketTimeout(15 * 1000);
        conf.setMaxConcurrentRequest(5);
        conf.setMaxErrorRetry(2);
        // The client gets the application context rather than the caller's, and authenticates with
        // the STS key pair and token from the server reply.
        OSSClient ossClient = new OSSClient(MyApplication.getInstance().getApplicationContext(), endpoint, new OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, securityToken), conf);
        OSSLog.enableLog();
        return new OssUploadTask(ossClient, bucket);
    }


    @Override
    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
        // The lock keeps the decrement and the zero check together when callbacks from concurrent
        // puts overlap, so onAllUploaded fires once. The count drops even when no listener is set.
        synchronized (this) {
            pendingCount--;
            if (listener != null) {
                String filePath = request.getUploadFilePath();
                // The reported URL is host + "/" + key; for host h and file a.jpg that is "h/" +
                // dir + "a.jpg".
                listener.onFileUploaded(ossInfo.getHost() + "/" + ossInfo.getDir() + filePath.substring(filePath.lastIndexOf(File.separator) + 1));
                if (pendingCount == 0) {
                    listener.onAllUploaded();
                }
            }
        }
    }

    /**
     * Failure leaves pendingCount unchanged, so after any failed file onAllUploaded does not fire
     * for that batch.
     */
    @Override
    public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
        if (listener != null) {
            listener.onUploadFailed();
        }
    }

}
