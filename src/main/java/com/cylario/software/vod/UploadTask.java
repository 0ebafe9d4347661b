/*
 * Uploads a video in two steps driven by callbacks. start posts the title, type and file name to
 * the server; the reply's data holds the video's id and an OssInfo with host, bucket, temporary
 * credentials and folder. These build an uploader through OssUploader, which puts the file under
 * folder plus file name. The listener gets onUploadStarted first, progress while the file is sent,
 * and the video's id only once OSS reports success. Title, type and file path must be set before
 * start.
 */
package com.cylario.software.vod;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.cylario.software.MyApplication;
import com.cylario.software.entity.OssInfo;
import com.cylario.software.network.HttpCallback;
import com.cylario.software.network.HttpClient;
import com.cylario.software.utils.ApiUrls;
import com.cylario.software.utils.OssUploader;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * Uploads a video: the app's server opens the upload (the video's id, and the OSS place and
 * credentials for its file), then the file goes there with OssUploadTask; the listener hears the
 * start, the bytes sent, the video's id at the end, or the failure.
 */
public class UploadTask {
    private final VodUploadListener listener;
    private String title;
    private String type;
    private String filePath;

    public UploadTask(VodUploadListener listener) {
        this.listener = listener;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    /**
     * Starts the upload; the server opens a new one each time, whatever the flag.
     */
    public void start(boolean resume) {
        // Called before any request, so the listener hears the start even when the server can't be
        // reached.
        listener.onUploadStarted();
        // Only the file's name goes to the server; the same name also ends the object key below.
        String name = new File(filePath).getName();
        Map<String, String> params = new HashMap<>();
        params.put("title", title);
        params.put("type", type);
        params.put("file_name", name);
        HttpClient.postJson(ApiUrls.ossBaseUrl + ApiUrls.vodUploadPath, params, new HttpCallback(MyApplication.getContext()) {
            @Override
            public void onFailure(Call call, Exception e) {
                listener.onUploadFailed();
            }

            @Override
            public void onResponse(Call call, String response) {
                JSONObject result = JSONObject.parseObject(response);
                // 100000 is the server's success code; any other code is passed on with the
                // server's msg, and nothing is uploaded.
                if (result.getIntValue("code") != 100000) {
                    listener.onUploadError(result.getString("code"), result.getString("msg"));
                    return;
                }
                OssInfo info = result.getJSONObject("data").toJavaObject(OssInfo.class);
                // Kept for the success callback, so the video's id reported at the end comes from
                // this reply and not from OSS's result.
                String videoId = result.getJSONObject("data").getString("video_id");
                OssUploader.getInstance().createUploader(info.getHost(), info.getBucket(), info.getAccess_key_id(), info.getAccess_key_secret(),
                        info.getExpiration(), info.getSecurity_token()).upload(info.getDir() + name, filePath,
                        (request, sent, total) -> listener.onUploadProgress(sent, total),
                        new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                            @Override
                            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                                listener.onVideoUploaded(videoId);
                            }

                            @Override
                            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                                // OSS reports either a service error from its server, with an
                                // error code, or a client-side error such as a network fault; the
                                // service error is used when both could apply.
                                if (serviceException != null) {
                                    listener.onUploadError(serviceException.getErrorCode(), serviceException.getMessage());
                                } else {
                                    listener.onUploadError("ClientError", clientException.getMessage());
                                }
                            }
                        });
            }
        });
    }
}
