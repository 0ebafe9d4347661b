/*
 * Shows a progress dialog while a video is uploaded and then transcoded on the server.
 * onCreateView starts an UploadTask whose callbacks fill the first 80% of the percentage text.
 * When the video id arrives, submitTranscode posts it with the business fields and receives a
 * transcode task id. pollTranscodeStatus then re-queries that id 1 s after each in-progress reply,
 * mapping transcode progress onto 80–100%. On status 2 it posts a VodUploadSuccess EventMessage
 * and closes; failures show a toast and dismiss.
 */
package com.cylario.software.vod;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSONObject;
import com.aliyun.svideo.common.utils.ToastUtils;
import com.mylhyl.circledialog.BaseCircleDialog;
import com.cylario.software.MyApplication;
import com.cylario.software.R;
import com.cylario.software.event.EventMessage;
import com.cylario.software.network.HttpCallback;
import com.cylario.software.network.HttpClient;
import com.cylario.software.entity.User;
import com.cylario.software.utils.ApiUrls;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class VodUploadDialog extends BaseCircleDialog implements VodUploadListener {
    /**
     * Values are stored straight into the new instance's fields and read in onCreateView, which
     * starts the upload. The back key is set not to cancel, while a touch outside may.
     */
    public static VodUploadDialog newInstance(String filePath, String title, String bizType, String merchantId, String activityId,long duration) {
        VodUploadDialog dialog = new VodUploadDialog();
        dialog.setCanceledBack(false);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setGravity(Gravity.CENTER);
        dialog.setWidth(1.0f);
        dialog.title = title;
        dialog.filePath = filePath;
        dialog.bizType = bizType;
        dialog.merchantId = merchantId;
        dialog.activityId = activityId;
        dialog.duration=duration;
        return dialog;
    }


    @Override
    public View createView(Context context, LayoutInflater layoutInflater, ViewGroup parent) {
        // Inflated without attaching to parent; ButterKnife binds its progress and tv_progress
        // views in onCreateView.
        return layoutInflater.inflate(R.layout.dialog_vod_upload, parent, false);
    }

    public String filePath;
    public String title;
    public String bizType;
    public String merchantId;
    public String activityId;
    private Unbinder unbinder;
    private UploadTask uploadTask;
    private long duration;

    /**
     * Task id returned by the transcode submission; each poll sends it until status 2 or a failure
     * ends the cycle.
     */
    private String transcodeTaskId;
    /**
     * Count of in-progress polls already re-issued; checked against 180 before each new one and
     * reset to 0 on most terminal paths.
     */
    private int pollCount;
    /**
     * Created in onCreateView on the main thread, so runnables posted to it may touch views
     * directly without runOnUiThread.
     */
    private Handler handler;

    @BindView(R.id.progress)
    ProgressBar progress;

    @BindView(R.id.tv_progress)
    TextView tv_progress;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        // Must exist before the upload starts, because the transcode steps that follow post their
        // polls and final event through it.
        handler = new Handler();
        uploadTask = new UploadTask(this);
        uploadTask.setTitle(title);
        uploadTask.setType(bizType);
        uploadTask.setFilePath(filePath);
        // Each new view starts its own upload; progress arrives through onUploadProgress and the
        // video id through onVideoUploaded.
        uploadTask.start(false);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields, so the callbacks still pending on handler go first.
        handler.removeCallbacksAndMessages(null);
        unbinder.unbind();
    }

    private void submitTranscode(String videoId) {
        // Sends the uploaded video id, the duration as a decimal string, an out_no made from the
        // activity id (e.g. activity 12 gives "asc_transcode_activity_id_12"), the merchant and
        // the business type.
        Map<String, String> params = new HashMap<>();
        params.put("video_id", videoId);
        params.put("duration", "" + duration);
        params.put("out_no", "asc_transcode_activity_id_" + activityId);
        params.put("merchant_id", merchantId);
        params.put("type", bizType);
        HttpClient.postJson(ApiUrls.transcodeBaseUrl + ApiUrls.transcodePath, params, new HttpCallback(MyApplication.getContext()) {
            @Override
            public void onFailure(Call call, Exception e) {
                // Log, toast and dismiss are moved onto the UI thread through the hosting
                // activity.
                requireActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.d("VodUploadDialog", "onFailure: " + e.getMessage());
                        ToastUtils.show(getContext(), "上传失败请重新上传", 1500);
                        dismiss();
                    }
                });
            }

            @Override
            public void onResponse(Call call, String response) throws IOException {
                try {
                    JSONObject jsonObject = JSONObject.parseObject(response);
                    if (jsonObject != null) {
                        // Any code other than 100000 fails the upload and closes the dialog.
                        if (jsonObject.getIntValue("code") == 100000) {
                            // data holds the transcode task id as a plain string; a missing or
                            // empty one counts as failure.
                            transcodeTaskId = jsonObject.getString("data");
                            if (!TextUtils.isEmpty(transcodeTaskId)) {
                                // Posting through handler sends the first status query from the
                                // main thread, 500 ms after the task id arrives.
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        pollTranscodeStatus(transcodeTaskId, videoId);
                                    }
                                }, 500);

                            } else {
                                requireActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Log.d("VodUploadDialog", "transcode_task_id is null");
                                        ToastUtils.show(getContext(), "上传失败请重新上传", 1500);
                                        dismiss();
                                    }
                                });
                            }
                        } else {
                            requireActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Log.d("VodUploadDialog", "transcode refused: " + jsonObject.getString("msg"));
                                    ToastUtils.show(getContext(), "上传失败请重新上传", 1500);
                                    dismiss();
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    requireActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.d("VodUploadDialog", "onFailure: " + e.getMessage());
                            ToastUtils.show(getContext(), "上传异常请重新上传", 1500);
                            dismiss();
                        }
                    });
                }
            }
        });
    }
    /**
     * Polls the transcode task once per response. Status "1" is in progress, "2" is done; "3",
     * another status or another code is failed and closes the dialog.
     */
    private void pollTranscodeStatus(String transcodeTaskId, String videoId) {
        Map<String, String> params = new HashMap<>();
        // Only the task id is sent; videoId rides along in the closures so the final event can
        // carry it.
        params.put("transcode_task_id", transcodeTaskId);
        HttpClient.getJson(ApiUrls.transcodeBaseUrl + ApiUrls.transcodePath, params, new HttpCallback(MyApplication.getContext()) {
            @Override
            public void onFailure(Call call, Exception e) {
                requireActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.d("VodUploadDialog", "onFailure: " + e.getMessage());
                        ToastUtils.show(getContext(), "上传失败请重新上传", 1500);
                        dismiss();
                    }
                });
            }
            @Override
            public void onResponse(Call call, String response) throws IOException {
                try {

                    JSONObject jsonObject = JSONObject.parseObject(response);

                    if (jsonObject != null) {
                        if (jsonObject.getIntValue("code") == 100000) {

                            // data is itself a JSON string parsed into TranscodeResult; its status
                            // string selects the branch below.
                            TranscodeResult result = JSONObject.parseObject(jsonObject.getString("data"), TranscodeResult.class);
                            switch (result.getStatus()) {
                                case "1":
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Trace: the first poll runs with pollCount 0, and
                                            // each in-progress reply re-polls and adds 1. The
                                            // reply to the poll issued at count 180 finds 181 and
                                            // times out, so at most 182 queries, about three
                                            // minutes plus request time.
                                            if (pollCount <= 180) {
                                                // Maps transcode progress onto the 80–100 band left
                                                // after the upload, e.g. 50 shows 90%.
                                                tv_progress.setText((result.getProgress()/5 + 80) + "%");
                                                Log.d("VodUploadDialog", "转码进度---: " + result.getProgress() + "% " + pollCount);
                                                pollTranscodeStatus(transcodeTaskId,videoId);
                                                pollCount++;
                                            } else {
                                                Log.d("VodUploadDialog", "转码超时");
                                                ToastUtils.show(getContext(), "上传失败请重新上传", 1500);
                                                pollCount = 0;
                                                dismiss();
                                            }
                                        }
                                    }, 1000);
                                    break;
                                case "2":
                                    // 100% and the success toast appear at once; the event and
                                    // dismiss follow 1 s later, so the final percentage stays
                                    // visible for that second.
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            tv_progress.setText("100%");
                                            Log.d("VodUploadDialog", "转码进度---: " + result.getProgress() + "% " + pollCount);
                                            ToastUtils.show(getContext(), "文件上传成功", 1500);
                                            pollCount = 0;
                                        }
                                    });
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Subscribers receive the video id, the cover URL (an
                                            // empty string, never null, when absent) and the play
                                            // URL.
                                            EventMessage eventMessage = new EventMessage("VodUploadSuccess");
                                            eventMessage.setVideoId(videoId);
                                            if (!TextUtils.isEmpty(result.getCover_url())) {
                                                eventMessage.setCoverUrl(result.getCover_url());
                                            } else {
                                                eventMessage.setCoverUrl("");
                                            }
                                            eventMessage.setPlayUrl(result.getPlay_url());
                                            EventBus.getDefault().post(eventMessage);
                                            dismiss();
                                        }
                                    },1000);

                                    break;
                                case "3":
                                default:
                                    requireActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Log.d("VodUploadDialog", "转码异常 ");
                                            ToastUtils.show(getContext(), "上传失败请重新上传", 1500);
                                            pollCount = 0;
                                            dismiss();
                                        }
                                    });
                                    break;
                            }

                        } else {
                            requireActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Log.d("VodUploadDialog", "transcode status refused: " + jsonObject.getString("msg"));
                                    ToastUtils.show(getContext(), "上传失败请重新上传", 1500);
                                    pollCount = 0;
                                    dismiss();
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    // A null status makes the string switch throw NullPointerException, so that
                    // case lands here along with malformed data.
                    requireActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.d("VodUploadDialog", "onFailure: " + e.getMessage());
                            ToastUtils.show(getContext(), "上传异常请重新上传", 1500);
                            dismiss();
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onUploadError(String code, String message) {
        requireActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.show(getContext(), "上传失败请重新上传", 1500);
                dismiss();
            }
        });
    }

    @Override
    public void onUploadProgress(long currentSize, long totalSize) {
        requireActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Rounded percent of bytes sent, scaled by 4/5 so the upload fills 0–80%: 50 of
                // 200 bytes gives 25, shown as 20%, and 1 of 3 gives 33, shown as 26% by long
                // division. A totalSize of 0 yields Infinity, which rounds to Long.MAX_VALUE and
                // shows 80%. If currentSize is also 0 the result is NaN, which rounds to 0.
                long bias = Math.round(((double) currentSize / totalSize*100));
                Log.d("VodUploadDialog", "bias---: " + bias);
                if(bias>=100){
                    tv_progress.setText("80%");
                }else {
                    tv_progress.setText(bias*4/5 + "%");
                }
            }
        });
    }

    @Override
    public void onVideoUploaded(String videoId) {
        // The upload phase ends at 80% here and transcoding covers the rest of the progress text.
        submitTranscode(videoId);
    }

    @Override
    public void onUploadFailed() {
        requireActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null User instance is taken as an expired login: it shows a different toast
                // and posts the plain string "UserTokenOutDate" on the default bus. The dialog
                // closes either way.
                if (User.getInstance() == null) {
                    ToastUtils.show(getContext(), "用户登录已过期，请重新登录", 1500);
                    EventBus.getDefault().post("UserTokenOutDate");
                } else {
                    ToastUtils.show(getContext(), "上传失败请重新上传", 1500);
                }
                dismiss();
            }
        });
    }

    @Override
    public void onUploadStarted() {
    }


}
