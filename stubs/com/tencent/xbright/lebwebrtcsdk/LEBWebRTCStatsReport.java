/*
 * Stand-in for the LEB WebRTC SDK's playback stats (com.tencent.xbright.lebwebrtcsdk.LEBWebRTCStatsReport),
 * which no registry here serves: its fields.
 */
package com.tencent.xbright.lebwebrtcsdk;

public class LEBWebRTCStatsReport {
    public float mVideoDecodeFps;
    public float mVideoDecoderAvgFps;
    public float mVideoRenderFps;
    public float mFrozenRate;
    public int mVideoPacketsLost;
    public int mAudioPacketsLost;
    public long mFirstVideoPacketDelayMs;
    public long mFirstFrameRenderDelayMs;
    public long mVideoRenderReceived;
    public long mVideoRenderDropped;
    public long mTotalFrozenTimeMs;
    public long mVideoBitrate;
    public long mFramesDecoded;
    public long mFramesDropped;
    public long mFramesReceived;
    public long mVideoPacketsReceived;
    public long mFrameWidth;
    public long mFrameHeight;
    public long mVideoDelayMs;
    public long mVideoJitterBufferDelayMs;
    public long mVideoNacksSent;
    public long mRTT;
    public long mFirstAudioPacketDelayMs;
    public long mAudioPacketsReceived;
    public long mAudioBitrate;
    public long mAudioDelayMs;
    public long mAudioJitterBufferDelayMs;
    public long mAudioNacksSent;
    public long mAverageBitRate;
    public long mPlayTimeMs;
}
