/*
 * Plain stand-in for the Aliyun VOD player view (a native player and a device, not rebuilt here):
 * it keeps the address that it is given, the playing / paused state, auto-play and the mobile-data
 * tip flag, starts an address at once when auto-play is on, prepares on the first start of an address (calling the prepared listener), and shows the tip first when asked to; the tip's button
 * tells the flow-tip listener and plays. No media is decoded.
 */
package com.aliyun.vodplayerview.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.aliyun.player.IPlayer;

public class AliyunVodPlayerPortraitView extends FrameLayout {

    public interface OnModifyFlowTipStatus {
        void onChangeFlowTipStatus();
    }

    private final TextView flowTip;
    private IPlayer.OnPreparedListener onPreparedListener;
    private IPlayer.OnCompletionListener onCompletionListener;
    private OnModifyFlowTipStatus onModifyFlowTipStatus;
    private boolean autoPlay;
    private boolean showFlowTip;
    private boolean prepared;
    private boolean playing;
    private String source;

    public AliyunVodPlayerPortraitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        flowTip = new TextView(context);
        flowTip.setText("正在使用移动网络，继续播放");
        flowTip.setTextColor(Color.WHITE);
        flowTip.setGravity(Gravity.CENTER);
        flowTip.setVisibility(GONE);
        flowTip.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showFlowTip = false;
                flowTip.setVisibility(GONE);
                if (onModifyFlowTipStatus != null) {
                    onModifyFlowTipStatus.onChangeFlowTipStatus();
                }
                start();
            }
        });
        addView(flowTip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setPlayingCache(boolean enable, String dir, int maxDurationSeconds, long maxSizeMb) {
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setOnPreparedListener(IPlayer.OnPreparedListener listener) {
        this.onPreparedListener = listener;
    }

    public void setOnCompletionListener(IPlayer.OnCompletionListener listener) {
        this.onCompletionListener = listener;
    }

    public void setShowFlowTip(boolean showFlowTip) {
        this.showFlowTip = showFlowTip;
    }

    public void setOnModifyFlowTipStatus(OnModifyFlowTipStatus listener) {
        this.onModifyFlowTipStatus = listener;
    }

    /** Takes a new address to play from; the next start prepares it, at once with auto-play. */
    public void setSource(String url) {
        source = url;
        prepared = false;
        playing = false;
        if (autoPlay) {
            start();
        }
    }

    public String getSource() {
        return source;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void start() {
        if (showFlowTip) {
            flowTip.setVisibility(VISIBLE);
            return;
        }
        if (!prepared) {
            prepared = true;
            if (onPreparedListener != null) {
                onPreparedListener.onPrepared();
            }
        }
        playing = true;
    }

    public void pause() {
        playing = false;
    }

    /** Plays on where it was paused by onStop, when auto-play is on. */
    public void onResume() {
        if (autoPlay && prepared) {
            playing = true;
        }
    }

    public void onStop() {
        playing = false;
    }

    public void onDestroy() {
        playing = false;
        prepared = false;
    }
}
