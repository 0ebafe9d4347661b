/*
 * Stand-in for WebRTC (org.webrtc), a native media engine that cannot load here: a peer connection
 * that keeps its tracks and senders, writes offer and answer SDP from them (one m-line per track,
 * with its codec lines), keeps the descriptions set on it, tells its observer of signalling and ICE
 * states, and gives stats for its senders. It moves no media.
 */
package org.webrtc;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

public class PeerConnection {
    public enum TcpCandidatePolicy { ENABLED, DISABLED }

    public enum BundlePolicy { BALANCED, MAXBUNDLE, MAXCOMPAT }

    public enum RtcpMuxPolicy { NEGOTIATE, REQUIRE }

    public enum KeyType { RSA, ECDSA }

    public enum IceTransportsType { NONE, RELAY, NOHOST, ALL }

    public enum IceConnectionState { NEW, CHECKING, CONNECTED, COMPLETED, FAILED, DISCONNECTED, CLOSED }

    public enum IceGatheringState { NEW, GATHERING, COMPLETE }

    public enum SignalingState { STABLE, HAVE_LOCAL_OFFER, HAVE_LOCAL_PRANSWER, HAVE_REMOTE_OFFER, HAVE_REMOTE_PRANSWER, CLOSED }

    public static class IceServer {
    }

    public static class RTCConfiguration {
        public final List<IceServer> iceServers;
        public TcpCandidatePolicy tcpCandidatePolicy = TcpCandidatePolicy.ENABLED;
        public BundlePolicy bundlePolicy = BundlePolicy.BALANCED;
        public RtcpMuxPolicy rtcpMuxPolicy = RtcpMuxPolicy.REQUIRE;
        public KeyType keyType = KeyType.ECDSA;
        public IceTransportsType iceTransportsType = IceTransportsType.ALL;

        public RTCConfiguration(List<IceServer> iceServers) {
            this.iceServers = iceServers;
        }
    }

    public interface Observer {
        void onSignalingChange(SignalingState newState);

        void onIceConnectionChange(IceConnectionState newState);

        void onIceConnectionReceivingChange(boolean receiving);

        void onIceGatheringChange(IceGatheringState newState);

        void onIceCandidate(IceCandidate candidate);

        void onIceCandidatesRemoved(IceCandidate[] candidates);

        void onAddStream(MediaStream stream);

        void onRemoveStream(MediaStream stream);

        void onDataChannel(DataChannel dataChannel);

        void onRenegotiationNeeded();

        default void onAddTrack(RtpReceiver receiver, MediaStream[] mediaStreams) {
        }

        default void onTrack(RtpTransceiver transceiver) {
        }
    }

    private final Observer observer;
    private final Random random = new Random();
    private final List<RtpSender> senders = new ArrayList<>();
    private final Map<String, List<String>> streams = new LinkedHashMap<>();
    private final long sessionId = Math.abs(random.nextLong() % 1_000_000_000_000L);
    private int version;
    private String iceUfrag = token(8);
    private String icePwd = token(24);
    private final String fingerprint = fingerprint();
    private SessionDescription localDescription;
    private SessionDescription remoteDescription;
    private IceConnectionState iceState = IceConnectionState.NEW;
    private boolean disposed;

    /**
     * This stub ignores the configuration, so no ICE servers or policies apply, unlike WebRTC,
     * which gathers candidates according to them.
     */
    PeerConnection(RTCConfiguration configuration, Observer observer) {
        this.observer = observer;
    }

    public RtpSender addTrack(MediaStreamTrack track, List<String> streamIds) {
        if (disposed) {
            throw new IllegalStateException("PeerConnection is disposed");
        }
        RtpSender sender = new RtpSender(track);
        senders.add(sender);
        streams.put(track.id(), streamIds);
        observer.onRenegotiationNeeded();
        return sender;
    }

    public boolean removeTrack(RtpSender sender) {
        streams.remove(sender.id());
        boolean removed = senders.remove(sender);
        observer.onRenegotiationNeeded();
        return removed;
    }

    public List<RtpSender> getSenders() {
        return new ArrayList<>(senders);
    }

    public SessionDescription getLocalDescription() {
        return localDescription;
    }

    public SessionDescription getRemoteDescription() {
        return remoteDescription;
    }

    /** An offer with an m-line per track, and a receive-only one per kind the constraints ask for and no track has. */
    public void createOffer(SdpObserver sdpObserver, MediaConstraints constraints) {
        if (disposed) {
            sdpObserver.onCreateFailure("PeerConnection is disposed");
            return;
        }
        if (constraints.isTrue("IceRestart")) {
            iceUfrag = token(8);
            icePwd = token(24);
        }
        List<String[]> lines = new ArrayList<>();
        boolean audio = false;
        boolean video = false;
        for (RtpSender sender : senders) {
            String kind = sender.track().kind();
            audio |= kind.equals(MediaStreamTrack.AUDIO_TRACK_KIND);
            video |= kind.equals(MediaStreamTrack.VIDEO_TRACK_KIND);
            lines.add(new String[]{kind, "sendonly", sender.id()});
        }
        if (!audio && constraints.isTrue("OfferToReceiveAudio")) {
            lines.add(new String[]{MediaStreamTrack.AUDIO_TRACK_KIND, "recvonly", null});
        }
        if (!video && constraints.isTrue("OfferToReceiveVideo")) {
            lines.add(new String[]{MediaStreamTrack.VIDEO_TRACK_KIND, "recvonly", null});
        }
        // The offer goes to the observer at once on the calling thread with a fixed codec set,
        // whereas WebRTC calls back later on its signalling thread and lists every codec its
        // factory supports.
        sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.OFFER, write(lines, "actpass")));
    }

    /** An answer to the remote offer: its m-lines with the directions turned round. */
    public void createAnswer(SdpObserver sdpObserver, MediaConstraints constraints) {
        if (disposed || remoteDescription == null || remoteDescription.type != SessionDescription.Type.OFFER) {
            sdpObserver.onCreateFailure("no remote offer to answer");
            return;
        }
        List<String[]> lines = new ArrayList<>();
        String kind = null;
        for (String line : remoteDescription.description.split("\r\n")) {
            if (line.startsWith("m=")) {
                kind = line.substring(2, line.indexOf(' '));
            } else if (kind != null && line.matches("a=(sendonly|recvonly|sendrecv|inactive)")) {
                String direction = line.substring(2);
                lines.add(new String[]{kind, direction.equals("sendonly") ? "recvonly" : direction.equals("recvonly") ? "inactive" : direction, null});
            }
        }
        sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.ANSWER, write(lines, "active")));
    }

    public void setLocalDescription(SdpObserver sdpObserver, SessionDescription description) {
        if (!valid(sdpObserver, description)) {
            return;
        }
        localDescription = description;
        observer.onSignalingChange(description.type == SessionDescription.Type.OFFER ? SignalingState.HAVE_LOCAL_OFFER : SignalingState.STABLE);
        sdpObserver.onSetSuccess();
        startIce();
    }

    public void setRemoteDescription(SdpObserver sdpObserver, SessionDescription description) {
        if (!valid(sdpObserver, description)) {
            return;
        }
        remoteDescription = description;
        // Any answer here gives STABLE and the signalling state is never checked, whereas WebRTC
        // gives HAVE_REMOTE_PRANSWER for a provisional answer, refuses a description the state
        // forbids, and reports remote tracks through onTrack or onAddTrack.
        observer.onSignalingChange(description.type == SessionDescription.Type.OFFER ? SignalingState.HAVE_REMOTE_OFFER : SignalingState.STABLE);
        sdpObserver.onSetSuccess();
        startIce();
    }

    /** Entries for each sender: its track ("track", trackIdentifier) and its RTP ("outbound-rtp", trackId). */
    public void getStats(RTCStatsCollectorCallback callback) {
        long now = System.currentTimeMillis() * 1000;
        Map<String, RTCStats> stats = new LinkedHashMap<>();
        for (RtpSender sender : senders) {
            String trackStatsId = "RTCMediaStreamTrack_sender_" + sender.id();
            Map<String, Object> track = new LinkedHashMap<>();
            track.put("trackIdentifier", sender.id());
            track.put("kind", sender.track().kind());
            stats.put(trackStatsId, new RTCStats(now, "track", trackStatsId, track));
            Map<String, Object> rtp = new LinkedHashMap<>();
            rtp.put("trackId", trackStatsId);
            rtp.put("kind", sender.track().kind());
            // These counters stay 0 here, and no inbound, transport or candidate entries are
            // given, unlike WebRTC's report.
            rtp.put("bytesSent", 0L);
            rtp.put("packetsSent", 0L);
            stats.put("RTCOutboundRTPStream_" + sender.id(), new RTCStats(now, "outbound-rtp", "RTCOutboundRTPStream_" + sender.id(), rtp));
        }
        callback.onStatsDelivered(new RTCStatsReport(now, stats));
    }

    public void dispose() {
        disposed = true;
        senders.clear();
        iceState = IceConnectionState.CLOSED;
    }

    /** Both descriptions set: the checks start and, with nothing to stop them here, connect. */
    private void startIce() {
        // ICE connects at once with no gathering or checks and onIceCandidate is never called,
        // whereas WebRTC gathers after the local description is set and reports each candidate
        // through onIceCandidate.
        if (localDescription != null && remoteDescription != null && iceState == IceConnectionState.NEW) {
            iceState = IceConnectionState.CONNECTED;
            observer.onIceGatheringChange(IceGatheringState.COMPLETE);
            observer.onIceConnectionChange(IceConnectionState.CHECKING);
            observer.onIceConnectionChange(IceConnectionState.CONNECTED);
        }
    }

    private boolean valid(SdpObserver sdpObserver, SessionDescription description) {
        // Only the leading version line is checked; WebRTC parses the whole description and fails
        // on a malformed line.
        if (disposed || description == null || description.description == null || !description.description.startsWith("v=0\r\n")) {
            sdpObserver.onSetFailure("not a session description");
            return false;
        }
        return true;
    }

    private String write(List<String[]> media, String setup) {
        StringBuilder sdp = new StringBuilder("v=0\r\no=- " + sessionId + " " + (++version) + " IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\na=group:BUNDLE");
        for (int i = 0; i < media.size(); i++) {
            sdp.append(' ').append(i);
        }
        sdp.append("\r\na=msid-semantic: WMS\r\n");
        for (int i = 0; i < media.size(); i++) {
            boolean audio = media.get(i)[0].equals(MediaStreamTrack.AUDIO_TRACK_KIND);
            sdp.append(audio ? "m=audio 9 UDP/TLS/RTP/SAVPF 111\r\n" : "m=video 9 UDP/TLS/RTP/SAVPF 96 98\r\n")
                    .append("c=IN IP4 0.0.0.0\r\n")
                    .append("a=ice-ufrag:").append(iceUfrag).append("\r\n")
                    .append("a=ice-pwd:").append(icePwd).append("\r\n")
                    .append("a=fingerprint:sha-256 ").append(fingerprint).append("\r\n")
                    .append("a=setup:").append(setup).append("\r\n")
                    .append("a=mid:").append(i).append("\r\n")
                    .append("a=").append(media.get(i)[1]).append("\r\n")
                    .append("a=rtcp-mux\r\n");
            if (audio) {
                sdp.append("a=rtpmap:111 opus/48000/2\r\na=fmtp:111 minptime=10;useinbandfec=1\r\n");
            } else {
                sdp.append("a=rtpmap:96 VP8/90000\r\na=rtpmap:98 H264/90000\r\na=fmtp:98 packetization-mode=1;profile-level-id=42e01f\r\n");
            }
            String trackId = media.get(i)[2];
            if (trackId != null) {
                for (String stream : streams.get(trackId)) {
                    sdp.append("a=msid:").append(stream).append(' ').append(trackId).append("\r\n");
                }
            }
        }
        return sdp.toString();
    }

    private String token(int length) {
        String chars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789+/";
        StringBuilder token = new StringBuilder();
        for (int i = 0; i < length; i++) {
            token.append(chars.charAt(random.nextInt(chars.length())));
        }
        return token.toString();
    }

    private String fingerprint() {
        StringBuilder fingerprint = new StringBuilder();
        for (int i = 0; i < 32; i++) {
            // These random bytes hash no certificate; in WebRTC the fingerprint is the SHA-256
            // digest of the DTLS certificate.
            fingerprint.append(i > 0 ? ":" : "").append(String.format(Locale.ROOT, "%02X", random.nextInt(256)));
        }
        return fingerprint.toString();
    }
}
