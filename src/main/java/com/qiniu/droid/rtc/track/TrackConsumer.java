/*
 * Represents a remote track received over the connection, identified by a server track id and a
 * local track id, with an info object that is sent as rtpparams. bindTrack attaches the webrtc
 * track to the inherited audio or video sink. close or remoteClose ends the consumer once, and
 * remotePause and remoteResume toggle mute and the track's enabled flag in step. Static helpers
 * turn collections of consumers into JSON arrays keyed by trackid, and toQosJson gives the track
 * id for QoS reports.
 */
package com.qiniu.droid.rtc.track;

import androidx.annotation.NonNull;

import com.qiniu.droid.rtc.MediaKind;
import com.qiniu.droid.rtc.renderer.video.VideoSinkWrapper;
import com.qiniu.droid.rtc.report.ErrorReporter;
import com.qiniu.droid.rtc.report.ReportableTrack;
import com.qiniu.droid.rtc.util.HashUtils;
import com.qiniu.droid.rtc.util.JsonUtils;

import java.util.Collection;

import org.json.JSONArray;
import org.json.JSONObject;
import org.webrtc.AudioTrack;
import org.webrtc.Logging;
import org.webrtc.MediaStreamTrack;
import org.webrtc.VideoTrack;

public class TrackConsumer extends BaseTrack implements ReportableTrack, VideoSinkWrapper.FrameCallback {
    private String trackId;
    private JSONObject trackInfo;
    private MediaStreamTrack track = null;
    private boolean paused = false;
    private boolean closed;

    /**
     * The kind must be set before binding, because it picks the sink; a video track also registers
     * this object as frame callback so that onFirstFrame fires. closed is reset, so a closed
     * consumer can be bound again.
     */
    public void bindTrack(@NonNull MediaStreamTrack track) {
        this.track = track;
        closed = false;
        if (MediaKind.VIDEO.equals(getKind())) {
            ((VideoTrack) this.track).addSink(getVideoSink());
            getVideoSink().setFrameCallback(this);
        } else if (MediaKind.AUDIO.equals(getKind())) {
            ((AudioTrack) this.track).addSink(getAudioSink());
        }
    }

    public String getTrackId() {
        return trackId;
    }

    public void setTrackId(String trackId) {
        this.trackId = trackId;
    }

    public void setInfo(JSONObject trackInfo) {
        this.trackInfo = trackInfo;
    }

    public JSONObject getInfo() {
        return trackInfo;
    }

    /**
     * close and remoteClose behave the same: only the first call of either one runs onClose.
     */
    public void close() {
        Logging.d("Consumer", "close()");
        if (closed) {
            return;
        }
        closed = true;
        onClose();
    }

    public void remoteClose() {
        Logging.d("Consumer", "remoteClose()");
        if (closed) {
            return;
        }
        closed = true;
        onClose();
    }

    /**
     * Ignored after close or when already paused; the muted flag and the track's enabled flag
     * change together.
     */
    public void remotePause() {
        Logging.d("Consumer", "remotePause()");
        if (closed || paused) {
            return;
        }
        paused = true;
        setMuted(true);
        if (track != null) {
            track.setEnabled(false);
        }
    }

    public void remoteResume() {
        Logging.d("Consumer", "remoteResume()");
        if (closed || !paused) {
            return;
        }
        paused = false;
        setMuted(false);
        if (track != null) {
            track.setEnabled(true);
        }
    }

    /**
     * Clears trackInfo, so getInfo returns null afterwards, and drops the track reference.
     */
    @Override
    protected void onClose() {
        super.onClose();
        //consumer m_webrtc暂定不关闭
        trackInfo = null;
        if (track != null) {
            track = null;
        }
    }

    @Override
    public String toString() {
        return "[ userId : " + userId + ", trackId: " + serverTrackId + ", mute: " + isMuted() + "]";
    }

    /**
     * Needs a server track id, so a consumer without one equals nothing, not even itself. When
     * this consumer has a local trackId, the other's trackId must match too; otherwise the server
     * id alone decides.
     */
    @Override
    public boolean equals(Object obj) {
        if (serverTrackId == null) {
            return false;
        }
        if (obj instanceof TrackConsumer) {
            boolean result = serverTrackId.equals(((TrackConsumer) obj).serverTrackId);
            if (trackId == null) {
                return result;
            } else {
                return result && trackId.equals(((TrackConsumer) obj).trackId);
            }
        }
        return false;
    }

    /**
     * From the server track id alone, as equal consumers may differ in their local trackId.
     */
    @Override
    public int hashCode() {
        return HashUtils.hash(23, serverTrackId);
    }

    /**
     * Each entry holds only the server id under trackid, in the collection's iteration order.
     */
    public static JSONArray toTrackIdArray(Collection<TrackConsumer> trackClients) {
        JSONArray array = new JSONArray();
        for (TrackConsumer track : trackClients) {
            JSONObject json = new JSONObject();
            JsonUtils.put(json, "trackid", track.getServerTrackId());
            array.put(json);
        }
        return array;
    }

    /**
     * Adds the lowercase kind name, for example video, and the stored info as rtpparams next to
     * trackid.
     */
    public static JSONArray toTrackJsonArray(Collection<TrackConsumer> trackClients) {
        JSONArray array = new JSONArray();
        for (TrackConsumer track : trackClients) {
            JSONObject json = new JSONObject();
            JsonUtils.put(json, "trackid", track.getServerTrackId());
            JsonUtils.put(json, "kind", track.getKind().name().toLowerCase());
            JsonUtils.put(json, "rtpparams", track.getInfo());
            array.put(json);
        }
        return array;
    }

    @Override
    public JSONObject toQosJson() {
        JSONObject root = new JSONObject();
        JsonUtils.put(root, "track_id", getServerTrackId());
        return root;
    }

    /**
     * Reached through the frame callback that bindTrack sets for video consumers; reports the
     * first decoded frame for this server track id.
     */
    @Override
    public void onFirstFrame() {
        ErrorReporter.getInstance().recordFirstFrameDecoded(getServerTrackId());
        Logging.i("Consumer", "onFrame recordFirstFrameDecoded");
    }
}
