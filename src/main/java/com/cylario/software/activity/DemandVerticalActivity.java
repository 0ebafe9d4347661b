/*
 * Shows one on-demand video in a portrait player and reports a play count once playback is ready.
 * onCreate binds the views, reads two flow-tip preferences, configures the player's listeners and
 * then requests the video detail by the id from the launching intent. The detail response is
 * handed through a main-thread Handler to handleMessage, which fills the title and gives the
 * player its URL; auto-play then starts it and the prepared callback posts the play count. The
 * player view is shared state across the lifecycle methods, and both onBackPressed and onDestroy
 * release it and null the field.
 */
package com.cylario.software.activity;

import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.aliyun.player.IPlayer;
import com.aliyun.vodplayerview.widget.AliyunVodPlayerPortraitView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.cylario.software.R;
import com.cylario.software.customview.FontIconView_live;
import com.cylario.software.network.HttpCallback;
import com.cylario.software.network.HttpClient;
import com.cylario.software.entity.Comment;
import com.cylario.software.entity.VideoDetail;
import com.cylario.software.utils.ApiUrls;
import com.cylario.software.utils.SpUtils;
import com.cylario.software.utils.ClickUtils;
import com.cylario.software.utils.DisplayUtils;
import com.cylario.software.utils.PlayerManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements Handler.Callback so that messages sent to the handler field are processed by
 * handleMessage on the thread that created the handler.
 */
public class DemandVerticalActivity extends BaseAudioActivity2 implements Handler.Callback {


    /**
     * These fields are assigned directly by DemandVerticalActivity_ViewBinding during
     * ButterKnife.bind, so they must stay non-private and keep these view types.
     */
    @BindView(R.id.demand_vertical_iv_back)
    FontIconView_live demand_vertical_iv_back;
    @BindView(R.id.demand_vertical_play)
    FontIconView_live demand_vertical_play;
    @BindView(R.id.demand_vertical_iv_user)
    SimpleDraweeView demand_vertical_iv_user;
    @BindView(R.id.demand_vertical_iv_like)
    FontIconView_live demand_vertical_iv_like;
    @BindView(R.id.demand_vertical_tv_like)
    TextView demand_vertical_tv_like;
    @BindView(R.id.demand_vertical_iv_comment)
    FontIconView_live demand_vertical_iv_comment;
    @BindView(R.id.demand_vertical_tv_comment)
    TextView demand_vertical_tv_comment;
    @BindView(R.id.demand_vertical_iv_share)
    FontIconView_live demand_vertical_iv_share;
    @BindView(R.id.demand_vertical_tv_share)
    FontIconView_live demand_vertical_tv_share;
    @BindView(R.id.lv_live_video)
    LinearLayout lv_live_video;
    @BindView(R.id.lv_live)
    LinearLayout lv_live;
    @BindView(R.id.demand_vertical_tv_User)
    TextView demand_vertical_tv_User;
    @BindView(R.id.demand_vertical_tv_time)
    TextView demand_vertical_tv_time;
    @BindView(R.id.demand_vertical_tv_title)
    TextView demand_vertical_tv_title;
    @BindView(R.id.demand_vertical_progressbar)
    ProgressBar demand_vertical_progressbar;
    @BindView(R.id.demand_vertical_tv_comment_bottom)
    TextView demand_vertical_tv_comment_bottom;
    @BindView(R.id.demand_vertical_player)
    AliyunVodPlayerPortraitView aliyunVodPlayerPortraitView;
    @BindView(R.id.networkError)
    RelativeLayout networkError;


    /**
     * Both are read from preferences once in init, with 0 as the default, and are only used to
     * decide whether the player shows its flow tip.
     */
    private int netPlay, needTipPlay;
    private Handler handler;
    private int videoId;
    /**
     * Stays null until a detail response with code 100000 has been parsed.
     */
    private VideoDetail videoDetail;
    private List<Comment> comments = new ArrayList<>();
    private int page = 1;
    private boolean audioPlaying = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_demand_vertical);
        // Must run after setContentView, because the binding looks the views up in the inflated
        // layout and init then uses them.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        netPlay = SpUtils.getInt("net_play", 0);
        needTipPlay = SpUtils.getInt("need_tip_play", 0);
        // Created in onCreate on the main thread, so messages and runnables sent to it run on the
        // main looper and may touch views.
        handler = new Handler(this);
        // Defaults to 0 when the extra is missing; the value is appended to the detail URL as is.
        videoId = getIntent().getIntExtra("videoId", 0);
        // The listeners are installed before the detail request, so they are in place before a
        // source can be set.
        setupPlayer();
        loadVideoDetail();
    }


    private void setupPlayer() {
        aliyunVodPlayerPortraitView.setKeepScreenOn(true);
        //设置边播边存（此处关闭）及其路径。
        aliyunVodPlayerPortraitView.setPlayingCache(false, DisplayUtils.getFilePath(Environment.DIRECTORY_MOVIES), 60 * 60, 300);
        //设置是否自动播放，false代表不会自动播放
        aliyunVodPlayerPortraitView.setAutoPlay(true);

        //设置播放器prepared回调
        aliyunVodPlayerPortraitView.setOnPreparedListener(new IPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                // setSource is only called in handleMessage after videoDetail is assigned, so it
                // is set by the time the player is prepared; the getVideo check covers a detail
                // without a video.
                if (videoDetail.getVideo() != null) {
                    reportPlayCount(videoDetail.getVideo().getPost_id());
                }

            }
        });
        //设置播放器播放完毕回调
        aliyunVodPlayerPortraitView.setOnCompletionListener(new IPlayer.OnCompletionListener() {
            @Override
            public void onCompletion() {

            }
        });
        // The tip shows when net_play is 0, or when need_tip_play is 1; for example net_play 1
        // with need_tip_play 0 hides it.
        if (netPlay == 0) {
            aliyunVodPlayerPortraitView.setShowFlowTip(true);
        } else if (needTipPlay == 1) {
            aliyunVodPlayerPortraitView.setShowFlowTip(true);
        } else {
            aliyunVodPlayerPortraitView.setShowFlowTip(false);
        }
        aliyunVodPlayerPortraitView.setOnModifyFlowTipStatus(new AliyunVodPlayerPortraitView.OnModifyFlowTipStatus() {
            @Override
            public void onChangeFlowTipStatus() {
                // Only the stored preference changes; needTipPlay keeps its value until the next
                // time init runs.
                SpUtils.putInt("need_tip_play", 0);
            }
        });
    }


    @OnClick({R.id.demand_vertical_iv_back, R.id.demand_vertical_play, R.id.demand_vertical_iv_user, R.id.demand_vertical_iv_like, R.id.demand_vertical_iv_comment, R.id.demand_vertical_iv_share, R.id.demand_vertical_tv_comment_bottom})
    public void onViewClicked(View view) {
        // A click rejected as too fast is ignored completely.
        if (ClickUtils.isFastClick(this, view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.demand_vertical_iv_back:
                finish();
                break;
            case R.id.demand_vertical_play:
                // Toggles between pause and start depending on the player's current state.
                if (aliyunVodPlayerPortraitView.isPlaying()) {
                    aliyunVodPlayerPortraitView.pause();
                } else {
                    aliyunVodPlayerPortraitView.start();
                }
            case R.id.demand_vertical_iv_user:

                break;
            case R.id.demand_vertical_iv_like:

                break;
            case R.id.demand_vertical_iv_comment:
                break;
            case R.id.demand_vertical_iv_share:
                break;
            case R.id.demand_vertical_tv_comment_bottom:
                break;
        }
    }

    private void reportPlayCount(int id) {
        // Posts an empty JSON map to the base URL plus the count path plus the id, so id 42 yields
        // BASE_URL + playCountPath + "42"; the response is only logged and a failure is ignored
        // without retry.
        HttpClient.postJson(ApiUrls.BASE_URL + ApiUrls.playCountPath + id, new HashMap<>(), new HttpCallback(getApplicationContext()) {
            @Override
            public void onResponse(okhttp3.Call call, String result) throws IOException {
                Log.i("test", result);
            }

            @Override
            public void onFailure(okhttp3.Call call, Exception e) {

            }
        });
    }

    private void loadVideoDetail() {
        // The raw body is passed on as a message with what = 0, so parsing and view updates happen
        // in handleMessage on the main thread.
        HttpClient.getJson(ApiUrls.BASE_URL + ApiUrls.videoDetailPath + videoId, new HashMap<>(), new HttpCallback(this) {
            @Override
            public void onResponse(okhttp3.Call call, String result) throws IOException {
                Message message = Message.obtain();
                message.what = 0;
                message.obj = result;
                handler.sendMessage(message);
            }

            @Override
            public void onFailure(okhttp3.Call call, Exception e) {
                // Posted through the handler for the same reason: the error view may only be
                // changed on the main thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        networkError.setVisibility(View.VISIBLE);
                    }
                });
            }
        });
    }

    /**
     * Parses the detail JSON and hands the video to the views and the player. Any parse error is
     * caught and logged, leaving videoDetail unchanged.
     */
    @Override
    public boolean handleMessage(Message msg) {
        // Only what = 0, the detail response, is handled; other messages are ignored.
        if (msg.what == 0) {
            try {
                JSONObject jsonObject = JSONObject.parseObject((String) msg.obj);
                // The error view is hidden as soon as the body parses, even when the code is not
                // 100000.
                networkError.setVisibility(View.GONE);
                if (jsonObject != null) {
                    int code = jsonObject.getIntValue("code");
                    // Any other code leaves the views and videoDetail untouched; a missing data
                    // object throws here and is caught below.
                    if (code == 100000) {
                        videoDetail = JSONObject.parseObject(jsonObject.getJSONObject("data").toJSONString(), VideoDetail.class);
                        // The title shows and the player takes the address; auto-play starts it.
                        if (videoDetail.getVideo() != null) {
                            demand_vertical_tv_title.setText(videoDetail.getVideo().getTitle());
                            aliyunVodPlayerPortraitView.setSource(videoDetail.getVideo().getUrl());
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Returning false lets the Handler go on to its own handleMessage as well.
        return false;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The null check is needed because onBackPressed and onDestroy null this field after
        // releasing the player.
        if (aliyunVodPlayerPortraitView != null) {
            // Auto-play is turned back on because onStop switched it off.
            aliyunVodPlayerPortraitView.setAutoPlay(true);
            aliyunVodPlayerPortraitView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (aliyunVodPlayerPortraitView != null) {
            // Auto-play is switched off while the activity is stopped and restored in onResume.
            aliyunVodPlayerPortraitView.setAutoPlay(false);
            aliyunVodPlayerPortraitView.onStop();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases whatever ClickUtils tracks for this activity's fast-click checks.
        ClickUtils.release(this);
        // onBackPressed may already have destroyed the player and nulled the field, so this guard
        // keeps the player from being destroyed twice.
        if (aliyunVodPlayerPortraitView != null) {
            aliyunVodPlayerPortraitView.onDestroy();
            aliyunVodPlayerPortraitView = null;
        }
    }

    @Override
    public void onBackPressed() {
        // The shared PlayerManager is stopped only when audioPlaying is true.
        if (audioPlaying) {
            PlayerManager.getInstance().stop();
        }
        if (aliyunVodPlayerPortraitView != null) {
            // The player is destroyed before super.onBackPressed finishes the activity, so the
            // later onDestroy sees null and skips it.
            aliyunVodPlayerPortraitView.onDestroy();
            aliyunVodPlayerPortraitView = null;
        }
        super.onBackPressed();
    }
}
