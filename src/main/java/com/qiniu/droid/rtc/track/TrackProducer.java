/*
 * Represents a locally published track. It owns a webrtc media track and the source feeding it,
 * keeps the local id used before publishing and the server id given afterwards, and tracks paused,
 * bitrate and closed state. pause and resume flip the muted flag and the track's enabled flag
 * together, and close disposes the track and releases the source once. Several to*Json methods
 * build the JSON for publishing, muting, track lists and QoS reports from that state.
 */
package com.qiniu.droid.rtc.track;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.qiniu.droid.rtc.MediaKind;
import com.qiniu.droid.rtc.VideoEncodeConfig;
import com.qiniu.droid.rtc.report.ReportableTrack;
import com.qiniu.droid.rtc.source.ConfigurableSource;
import com.qiniu.droid.rtc.source.MediaSource;
import com.qiniu.droid.rtc.util.HashUtils;
import com.qiniu.droid.rtc.util.JsonUtils;

import org.json.JSONObject;
import org.webrtc.Logging;
import org.webrtc.MediaStreamTrack;
import org.webrtc.VideoTrack;

public class TrackProducer extends BaseTrack implements ReportableTrack {
    private String localId;
    private int bitrate;
    private boolean paused;
    private boolean closed;
    private MediaStreamTrack track;
    private MediaSource source;

    /**
     * The initial paused state mirrors whether the track is enabled, and muted follows it. Any
     * kind other than audio is treated as video, and that track is attached to the inherited video
     * sink.
     */
    public TrackProducer(String clientTrackId, @NonNull MediaStreamTrack track, @NonNull MediaSource source) {
        this.localId = clientTrackId;
        this.track = track;
        this.source = source;
        paused = !this.track.enabled();
        closed = false;
        if (this.track.kind().equals(MediaStreamTrack.AUDIO_TRACK_KIND)) {
            setKind(MediaKind.AUDIO);
        } else {
            setKind(MediaKind.VIDEO);
            ((VideoTrack) this.track).addSink(getVideoSink());
        }
        setMuted(isPaused());
    }

    public String getLocalId() {
        return localId;
    }

    /** The id the server gave the published track. */
    public String getTrackId() {
        return getServerTrackId();
    }

    public void setTrackId(String trackId) {
        serverTrackId = trackId;
    }

    /** The id of the media track, as the connection's stats name it. */
    public String getLocalTrackId() {
        return track.id();
    }

    public int getBitrate() {
        return bitrate;
    }

    public boolean isClosed() {
        return closed;
    }

    public boolean isPaused() {
        return paused;
    }

    public MediaStreamTrack getTrack() {
        return track;
    }

    /**
     * Stored as given; the JSON builders divide it by 1000 to get kbps.
     */
    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }


    public void close() {
        Logging.d("Producer", "close()");
        if (closed) {
            return;
        }
        closed = true;
        onClose();
    }

    /**
     * Returns false when closed and true when already paused; otherwise it disables the track and
     * returns the new paused state, which is true.
     */
    public boolean pause() {
        Logging.d("Producer", "pause()");
        if (closed) {
            Logging.e("Producer", "pause() | Producer closed");
            return false;
        }
        if (paused) {
            Logging.d("Producer", "pause() | skip, already paused");
            return true;
        }
        paused = true;
        setMuted(true);
        track.setEnabled(false);
        return isPaused();
    }

    /**
     * Mirror of pause: returns false when closed and true when already running; otherwise it
     * enables the track and returns true.
     */
    public boolean resume() {
        Logging.d("Producer", "resume()");
        if (closed) {
            Logging.d("Producer", "resume() | Producer closed");
            return false;
        }
        if (!paused) {
            Logging.d("Producer", "pause() | skip, already resumed");
            return true;
        }
        paused = false;
        setMuted(false);
        track.setEnabled(true);
        return !isPaused();
    }

    /**
     * Unlike a consumer, a producer owns its track and source, so closing disposes the track and
     * releases the source with the PRODUCER reason.
     */
    @Override
    protected void onClose() {
        super.onClose();
        if (track != null) {
            track.dispose();
        }
        if (source != null) {
            source.release(MediaSource.ReleaseReason.PRODUCER);
        }
    }

    /**
     * Identity is the local id, so two producers with the same localId are equal whatever their
     * server ids; a null localId equals nothing.
     */
    @Override
    public boolean equals(Object obj) {
        if (localId == null) {
            return false;
        }
        if (obj instanceof TrackProducer) {
            return localId.equals(((TrackProducer) obj).localId);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return HashUtils.hash(23, localId);
    }

    /**
     * kbps uses integer division: a bitrate of 800000 gives 800, and 999 gives 0 even though it
     * passes the greater-than-zero check. The tag is sent only when non-empty.
     */
    public JSONObject toPublishJson() {
        JSONObject json = new JSONObject();
        JsonUtils.put(json, "localid", getLocalId());
        JsonUtils.put(json, "kind", getKind().name().toLowerCase());
        JsonUtils.put(json, "master", isMaster());

        if (!TextUtils.isEmpty(getTag())) {
            JsonUtils.put(json, "tag", getTag());
        }
        if (getBitrate() > 0) {
            JsonUtils.put(json, "kbps", getBitrate() / 1000);
        }
        JsonUtils.put(json, "muted", isPaused());
        return json;
    }


    /**
     * muted is the paused flag, sent with the server track id.
     */
    public JSONObject toMuteJson() {
        JSONObject json = new JSONObject();
        JsonUtils.put(json, "trackid", getServerTrackId());
        JsonUtils.put(json, "muted", isPaused());
        return json;
    }

    public JSONObject toTrackJson() {
        JSONObject json = new JSONObject();
        JsonUtils.put(json, "trackid", getServerTrackId());
        return json;
    }

    /**
     * source_type is added only when a source exists. Encode width and height are added only for a
     * video producer whose source is a ConfigurableSource with a non-null encode config.
     */
    @Override
    public JSONObject toQosJson() {
        JSONObject json = new JSONObject();
        JsonUtils.put(json, "local_id", getLocalId());
        JsonUtils.put(json, "track_id", getServerTrackId());
        JsonUtils.put(json, "muted", isPaused());
        JsonUtils.put(json, "kind", getKind().name().toLowerCase());
        if (source != null) {
            JsonUtils.put(json, "source_type", source.getSourceType().name());
        }

        if (!TextUtils.isEmpty(getTag())) {
            JsonUtils.put(json, "tag", getTag());
        }
        if (getBitrate() > 0) {
            JsonUtils.put(json, "kbps", getBitrate() / 1000);
        }
        JsonUtils.put(json, "master", isMaster());
        if (isVideo()) {
            if (source instanceof ConfigurableSource) {
                VideoEncodeConfig videoEncodeConfig = ((ConfigurableSource) source).getEncodeConfig();
                if (videoEncodeConfig != null) {
                    JsonUtils.put(json, "encode_video_width", videoEncodeConfig.width);
                    JsonUtils.put(json, "encode_video_height", videoEncodeConfig.height);
                }
            }
        }
        return json;
    }
}
