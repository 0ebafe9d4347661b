/*
 * Tests the probe offer from PeerConnectionClient, the publish, mute, pause and close behaviour of
 * TrackProducer, and how TrackConsumer logs its first frame and follows the remote side. Session
 * callbacks and source releases are appended to told, so the tests assert exact lists.
 */
package com.qiniu.droid.rtc.track;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.qiniu.droid.rtc.MediaKind;
import com.qiniu.droid.rtc.SourceType;
import com.qiniu.droid.rtc.session.PeerConnectionClient;
import com.qiniu.droid.rtc.session.RtcError;
import com.qiniu.droid.rtc.source.MediaSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.SessionDescription;
import org.webrtc.VideoFrame;
import org.webrtc.VideoTrack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Published and subscribed tracks, and the probe offer of PeerConnectionClient. */
@RunWith(RobolectricTestRunner.class)
public class TracksTest {
    private final List<String> told = new ArrayList<>();

    private final PeerConnectionClient.SessionCallback session = new PeerConnectionClient.SessionCallback() {
        @Override
        public void onSessionCreated(SessionDescription description) {
            // Logs the SDP type and the number of pieces from splitting on "m="; for example
            // "offer 3" means the part before the first m= line plus two media sections.
            told.add(description.type.canonicalForm() + " " + description.description.split("m=").length);
        }

        @Override
        public void onError(RtcError error) {
            told.add("error " + error.getErrorCode());
        }
    };

    @Test
    public void theProbeOffersToReceiveAudioAndVideo() {
        new PeerConnectionClient(session, new PeerConnectionFactory()).connect();
        // The factory returns no PeerConnection, so connect reports error 20300.
        new PeerConnectionClient(session, new PeerConnectionFactory() {
            @Override
            public PeerConnection createPeerConnection(PeerConnection.RTCConfiguration configuration, PeerConnection.Observer observer) {
                return null;
            }
        }).connect();
        // The first client's offer is logged before the second client's error, so both callbacks
        // run during connect.
        assertEquals(java.util.Arrays.asList("offer 3", "error 20300"), told);
    }

    @Test
    public void aProducerPausesResumesClosesAndDescribesItself() throws Exception {
        VideoTrack track = new VideoTrack("v1");
        TrackProducer producer = new TrackProducer("v1", track, new MediaSource() {
            @Override
            public SourceType getSourceType() {
                return SourceType.VIDEO_SCREEN;
            }

            @Override
            public void release(ReleaseReason reason) {
                told.add("released " + reason);
            }
        });
        producer.setBitrate(500_000);
        producer.setTrackId("srv-v1");
        assertEquals(MediaKind.VIDEO, producer.getKind());
        // The bitrate of 500_000 bps is shown as kbps 500 (500000 / 1000); localid is the
        // producer's own id, while the server id set above is used for muting.
        assertEquals("{\"localid\":\"v1\",\"kind\":\"video\",\"master\":false,\"kbps\":500,\"muted\":false}", producer.toPublishJson().toString());
        assertTrue(producer.pause());
        assertFalse(track.enabled());
        // pause disables the track and marks the producer muted, and the mute JSON carries the
        // server track id.
        assertEquals("{\"trackid\":\"srv-v1\",\"muted\":true}", producer.toMuteJson().toString());
        assertTrue(producer.resume());
        assertTrue(track.enabled() && !producer.isMuted());
        assertEquals("VIDEO_SCREEN", producer.toQosJson().getString("source_type"));
        producer.close();
        // A second close must not release the source again: told holds one "released PRODUCER".
        producer.close();
        assertTrue(track.isDisposed());
        assertEquals(Collections.singletonList("released PRODUCER"), told);
        // A closed producer refuses to pause.
        assertFalse(producer.pause());
    }

    @Test
    public void aConsumerReportsItsFirstFrameAndFollowsTheRemoteSide() throws Exception {
        TrackConsumer consumer = new TrackConsumer();
        consumer.setKind(MediaKind.VIDEO);
        VideoTrack track = new VideoTrack("remote-v1");
        consumer.bindTrack(track);
        track.deliver(new VideoFrame(null, 0, 1));
        track.deliver(new VideoFrame(null, 0, 2));
        // Two frames give exactly one "first frame decoded" log under the ErrorReporter tag.
        long firstFrames = ShadowLog.getLogsForTag("ErrorReporter").stream().filter(l -> l.msg.startsWith("first frame decoded")).count();
        assertEquals(1, firstFrames);

        // A remote pause mutes the consumer and disables its bound track; remoteResume re-enables
        // the track.
        consumer.remotePause();
        assertTrue(consumer.isMuted());
        assertFalse(track.enabled());
        consumer.remoteResume();
        assertTrue(track.enabled());
        // With only the kind set, the consumer's JSON carries just "kind".
        assertEquals("[{\"kind\":\"video\"}]",
                TrackConsumer.toTrackJsonArray(Collections.singletonList(consumer)).toString());
        consumer.close();
        consumer.remotePause();
        // After close, a remote pause no longer mutes the consumer.
        assertFalse(consumer.isMuted());
    }
}
