/*
 * Turns the server's reply about a live room's lucky red packet into the state of the red packet
 * widget on LivePortraitActivity. onSuccess parses the JSON body with fastjson. When the reply's
 * code is 100000 it binds the data object to a RedPacketInfo. It then moves to the UI thread to
 * set visibility, status text, countdown, shake animation and click handling from the packet's
 * state and state_end. The callback writes directly into the activity's view and timer fields and
 * reads useDefaultCountdown and roomId, so the activity must have set these up before the reply
 * arrives.
 */
package com.cylario.software.activity;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cylario.software.dialog.RedPacketDetailDialog;
import com.cylario.software.dialog.RedPacketDialog;
import com.cylario.software.entity.RedPacketInfo;
import com.cylario.software.entity.User;
import com.cylario.software.network.HttpCallback;
import com.cylario.software.utils.TimeUtils;

import java.io.IOException;

/**
 * The HTTP callback for the red packet request; it holds the activity whose fields it reads and
 * changes.
 */
class RedPacketCallback extends HttpCallback {
    final LivePortraitActivity activity;

    /**
     * The context goes to HttpCallback; getContext later builds the login intents from it.
     */
    RedPacketCallback(LivePortraitActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(okhttp3.Call call, String response) throws IOException {
        try {
            JSONObject jsonObject = JSONObject.parseObject(response);
            // An unparsable body gives null here, and any other code value is ignored, so the
            // widget keeps its previous state.
            if (jsonObject != null && jsonObject.getIntValue("code") == 100000) {
                JSONObject json = jsonObject.getJSONObject("data");
                // The data object is serialised back to a string so fastjson can bind it to
                // RedPacketInfo in one step.
                final RedPacketInfo info = JSON.parseObject(json.toJSONString(), RedPacketInfo.class);
                // All view changes are posted with runOnUiThread, so they run on the main thread
                // whichever thread delivers the reply.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (info == null) {
                            activity.luckRedPacket.setVisibility(View.GONE);
                        } else {
                            activity.luckRedPacket.setVisibility(View.VISIBLE);
                            // State 0 only changes the text; it sets no click listener and no
                            // animation here.
                            if (info.getState() == 0) {
                                activity.luckRedPacketStatus.setText("即将开始");
                            } else if (info.getState() == 1 && info.getState_end() == 0) {
                                // With useDefaultCountdown set, the countdown is fixed at 10
                                // seconds; otherwise it is the seconds left until the packet's
                                // start time.
                                if (activity.useDefaultCountdown) {
                                    activity.redPacketCountdown = 10;
                                } else {
                                    activity.redPacketCountdown = TimeUtils.getSecondsUntil(info.getStart());
                                }
                                // Only count down when the start is at most ten seconds away
                                if (activity.redPacketCountdown <= 0 || activity.redPacketCountdown > 10) {
                                    // A countdown of -1 also falls in this branch because it is
                                    // not positive. The widget is made unclickable and the return
                                    // skips the animation and click listener below.
                                    if (activity.redPacketCountdown == -1) {
                                        activity.luckRedPacketStatus.setText("未开始");
                                        activity.luckRedPacket.setClickable(false);
                                        return;
                                    }
                                    // For example, a start 30 seconds away gives 30, which is over
                                    // 10, so the status shows the in-progress text with no
                                    // countdown.
                                    activity.luckRedPacketStatus.setText("进行中");
                                } else {
                                    // For example, a start 5 seconds away gives 5: the label shows
                                    // 5 and a 5000 ms timer ticks each second.
                                    activity.luckRedPacketStatus.setText(String.valueOf(activity.redPacketCountdown));
                                    activity.redPacketTimer = new CountDownTimer(activity.redPacketCountdown * 1000, 1000) {
                                        @Override
                                        public void onTick(long millisUntilFinished) {
                                            // Integer division truncates, so 4999 ms left shows as
                                            // "4 s"; the click is disabled again on every tick.
                                            String leftTime = String.valueOf((int) (millisUntilFinished / 1000));
                                            activity.luckRedPacketStatus.setText(leftTime + " s");
                                            activity.luckRedPacket.setClickable(false);
                                        }

                                        @Override
                                        public void onFinish() {
                                            // When the timer ends, the label switches to the
                                            // in-progress text and the widget becomes clickable.
                                            activity.luckRedPacketStatus.setText("进行中");
                                            activity.luckRedPacket.setClickable(true);
                                        }
                                    };
                                    // The timer is kept in activity.redPacketTimer, which replaces
                                    // any earlier reference held there.
                                    activity.redPacketTimer.start();
                                }
                                // Pivots 0.5f relative to itself put the rotation on the view's
                                // centre. The view swings between -15 and 15 degrees.
                                Animation animation = new RotateAnimation(-15.0f, 15.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                                animation.setDuration(600);
                                // The shake repeats forever, each pass reversed, until
                                // clearAnimation is called when the packet ends.
                                animation.setRepeatCount(Animation.INFINITE);
                                animation.setRepeatMode(Animation.REVERSE);
                                // The decelerating interpolator slows each swing as it nears its
                                // end angle.
                                animation.setInterpolator(new DecelerateInterpolator());
                                activity.shakeRedPacket.startAnimation(animation);
                                // The listener captures this reply's info, so a later reply that
                                // sets a new listener replaces it.
                                activity.luckRedPacket.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // With no logged-in user, the login screen opens with
                                        // request code 1 and nothing else happens.
                                        if (User.getInstance() == null) {
                                            activity.startActivityForResult(new Intent(getContext(), NewLoginActivity.class), 1);
                                            return;
                                        }
                                        // When the packet's user list is null the click does
                                        // nothing. Otherwise, finding the current user's id in the
                                        // list means the user already took part.
                                        if (info.getUser() != null) {
                                            boolean isMine = false;
                                            for (RedPacketInfo.UserBean bean : info.getUser()) {
                                                if (bean.getUser_id() == User.getInstance().getId()) {
                                                    isMine = true;
                                                    break;
                                                }
                                            }
                                            if (isMine) {
                                                // A user who already took part goes straight to the
                                                // detail dialog for this packet id.
                                                RedPacketDetailDialog.newInstance(info.getId()).show(activity.getSupportFragmentManager(), "RedPacketDialog");
                                            } else {
                                                // Other users get the open dialog for this packet
                                                // and room. Both of its actions check login again
                                                // before showing the detail dialog.
                                                RedPacketDialog.newInstance(info, activity.roomId).setOnActionListener(new RedPacketDialog.OnRedPacketActionListener() {
                                                    @Override
                                                    public void onRedPacketOpen() {
                                                        if (User.getInstance() == null) {
                                                            activity.startActivityForResult(new Intent(getContext(), NewLoginActivity.class), 1);
                                                            return;
                                                        }
                                                        RedPacketDetailDialog.newInstance(info.getId()).show(activity.getSupportFragmentManager(), "RedPacketDialog");
                                                    }

                                                    @Override
                                                    public void onRedPacketDetail() {
                                                        if (User.getInstance() == null) {
                                                            activity.startActivityForResult(new Intent(getContext(), NewLoginActivity.class), 1);
                                                            return;
                                                        }
                                                        RedPacketDetailDialog.newInstance(info.getId()).show(activity.getSupportFragmentManager(), "RedPacketDialog");
                                                    }
                                                }).show(activity.getSupportFragmentManager(), "RedPacketDialog");
                                            }
                                        }
                                    }
                                });
                            } else if (info.getState() == 1 && info.getState_end() == 1) {
                                // For an ended packet the shake stops, and a click always opens
                                // the details, with no login check.
                                activity.luckRedPacketStatus.setText("已结束");
                                activity.shakeRedPacket.clearAnimation();
                                activity.luckRedPacket.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        RedPacketDetailDialog.newInstance(info.getId()).show(activity.getSupportFragmentManager(), "RedPacketDialog");
                                    }
                                });
                            }
                        }
                    }
                });
            }
        } catch (Exception e) {
            // This only catches failures while parsing and posting. Exceptions inside the posted
            // Runnable happen later on the UI thread and are not caught here.
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(okhttp3.Call call, Exception exception) {
        // A failed request is only logged under the tag "test"; the widget is left as it was.
        Log.e("test", exception.toString());
    }
}
