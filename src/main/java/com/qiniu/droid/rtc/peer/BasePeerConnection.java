/*
 * Wraps one WebRTC PeerConnection that is negotiated through a signal client, with subclasses
 * supplying negotiation, ICE restart, reconnect and stats polling. Each instance owns a
 * HandlerThread, and recovery tasks, error delivery and the one-second stats task are posted to
 * its handler. The blocking helpers turn asynchronous SDP and signal callbacks into synchronous
 * results by waiting on a CountDownLatch. ICE connection changes are mapped onto a smaller
 * ConnectionState: DISCONNECTED schedules an ICE restart that needs a restart token, while FAILED
 * clears the token and schedules a full reconnect. Stats reports are matched to tracks and passed
 * to the callback on a schedule set by enableStats, and offers or answers can be rewritten to
 * carry bitrate limits in their fmtp lines.
 */
package com.qiniu.droid.rtc.peer;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;
import org.webrtc.DataChannel;
import org.webrtc.IceCandidate;
import org.webrtc.Logging;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.RTCStats;
import org.webrtc.RTCStatsReport;
import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;

import com.qiniu.droid.rtc.TrackStatsReport;
import com.qiniu.droid.rtc.config.BandwidthEstimator;
import com.qiniu.droid.rtc.config.TransportPolicy;
import com.qiniu.droid.rtc.monitor.StatsMonitor;
import com.qiniu.droid.rtc.session.RtcError;
import com.qiniu.droid.rtc.signal.MessageType;
import com.qiniu.droid.rtc.signal.SignalClient;
import com.qiniu.droid.rtc.signal.SignalMessageListener;
import com.qiniu.droid.rtc.track.BaseTrack;
import com.qiniu.droid.rtc.track.TrackConsumer;
import com.qiniu.droid.rtc.track.TrackProducer;
import com.qiniu.droid.rtc.util.IdUtils;
import com.qiniu.droid.rtc.util.JsonUtils;

public abstract class BasePeerConnection implements SignalMessageListener, PeerConnection.Observer {
    /**
     * Constraints that ask to receive both audio and video and turn on DTLS-SRTP key agreement.
     */
    static MediaConstraints createMediaConstraints() {
        MediaConstraints constraints = new MediaConstraints();
        constraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveAudio", "true"));
        constraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveVideo", "true"));
        constraints.optional.add(new MediaConstraints.KeyValuePair("DtlsSrtpKeyAgreement", "true"));
        return constraints;
    }

    @WorkerThread
    boolean createPeerConnection() {
        Logging.d(logTag, "createPeerConnection()");

        if (peerConnection != null) {
            Logging.d(logTag, "dispose the pre one");
            peerConnection.dispose();
        }

        connectionState = ConnectionState.NEW;

        // The ICE server list is empty, so no STUN or TURN servers are queried and only local host
        // candidates are gathered.
        PeerConnection.RTCConfiguration configuration = new PeerConnection.RTCConfiguration(new ArrayList<PeerConnection.IceServer>());
        // Under FORCE_UDP, the default policy, TCP candidates are disabled; any other policy keeps
        // them.
        if (TransportPolicy.FORCE_UDP.equals(transportPolicy)) {
            configuration.tcpCandidatePolicy = PeerConnection.TcpCandidatePolicy.DISABLED;
        }

        // All media is bundled onto one transport with RTCP multiplexed on it, so a single ICE
        // connection carries everything; ECDSA certificates are used for DTLS.
        configuration.bundlePolicy = PeerConnection.BundlePolicy.MAXBUNDLE;
        configuration.rtcpMuxPolicy = PeerConnection.RtcpMuxPolicy.REQUIRE;
        configuration.keyType = PeerConnection.KeyType.ECDSA;
        configuration.iceTransportsType = PeerConnection.IceTransportsType.ALL;

        peerConnection = factory.createPeerConnection(configuration, this);

        return peerConnection != null;
    }

    /**
     * Called once the signal channel is back. handleRestartIce and handleAutoReconnect return
     * early while the signal is down, so this is where they are retried: a DISCONNECTED transport
     * gets an ICE restart, and a FAILED one gets its token cleared and a full reconnect. Other
     * states are left alone. onSignalRecovered is posted last, so on the single handler thread it
     * runs after any recovery task posted here.
     */
    public void recoverAfterSignal() {
        Logging.d(logTag, "tryAutoReconnectAfterSignalRecover()");
        if (connectionState == ConnectionState.DISCONNECTED) {
            Logging.d(logTag, "tryAutoReconnectAfterSignalRecover, schedule restart ice");
            handler.post(this::handleRestartIce);
        } else if (connectionState == ConnectionState.FAILED) {
            Logging.d(logTag, "tryAutoReconnectAfterSignalRecover, schedule reconnect");
            setRestartToken(null);
            handler.post(this::handleAutoReconnect);
        } else {
            Logging.d(logTag, "skip transport recover in state: " + connectionState.name());
        }
        handler.post(this::onSignalRecovered);
    }

    private void setAutoRecoverPaused(boolean paused) {
        autoRecoverPaused = paused;
    }

    /**
     * Null is ignored and the previous policy stays. The policy is read only when
     * createPeerConnection builds a configuration, so a change applies to the next connection
     * created.
     */
    public void setTransportPolicy(TransportPolicy policy) {
        if (policy == null) {
            return;
        }
        transportPolicy = policy;
    }

    /**
     * Null is ignored. With TCC, the default, or GCC, limitSdpBitrate returns the SDP unchanged.
     */
    public void setBandwidthEstimator(BandwidthEstimator estimator) {
        if (estimator == null) {
            return;
        }
        bandwidthEstimator = estimator;
    }

    /**
     * All three values must be positive for limitSdpBitrate to act. The audio and video values are
     * multiplied by 1000 there when a producer has no bitrate of its own, while the first value
     * caps the video figure as given.
     */
    public void setBitrates(long maxByterate, long audio, long video) {
        maxBitrate = maxByterate;
        audioBitrate = audio;
        videoBitrate = video;
    }

    /**
     * Rewrites the candidate addresses in the remote object in place. The object must have an
     * "iceCandidates" key to be processed at all. A single "iceCandidate" object is resolved when
     * present, then each element of the array.
     */
    void resolveIceCandidates(JSONObject remoteObject) {
        if (remoteObject == null || !remoteObject.has("iceCandidates")) {
            return;
        }

        resolveIceHost(remoteObject.optJSONObject("iceCandidate"));
        JSONArray candidates = remoteObject.optJSONArray("iceCandidates");
        if (candidates == null || candidates.length() == 0) {
            return;
        }

        for (int i = 0; i < candidates.length(); i++) {
            JSONObject candidate = candidates.optJSONObject(i);
            resolveIceHost(candidate);
        }
    }

    /**
     * InetAddress.getByName parses a literal address without a lookup but resolves a host name
     * through DNS, blocking the caller. The textual address is written back into the same object.
     * On lookup failure the original value is kept.
     */
    private void resolveIceHost(JSONObject candidate) {
        if (candidate == null || !candidate.has("ip")) {
            return;
        }

        String ip = candidate.optString("ip");
        try {
            InetAddress ipAddress = InetAddress.getByName(ip);
            String hostAddress = ipAddress.getHostAddress();
            Logging.d(logTag, "lookup host: " + ip + ", hostAddress: " + hostAddress);
            JsonUtils.put(candidate, "ip", hostAddress);
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }
    }

    @WorkerThread
    void handleRestartIce() {
        Logging.d(logTag, "handleRestartIce()");
        if (isClosed()) {
            return;
        }
        if (!hasRestartToken()) {
            Logging.w(logTag, "skip auto restart ice. pc has disconnected.");
            return;
        }
        if (!signalClient.isConnected()) {
            Logging.w(logTag, "skip auto restart ice. waiting for signal reconnected.");
            return;
        }
        // keep connection state changes from scheduling another recovery meanwhile
        setAutoRecoverPaused(true);
        restartIce();
        setAutoRecoverPaused(false);
    }

    @WorkerThread
    void handleAutoReconnect() {
        Logging.d(logTag, "handleAutoReconnect()");
        if (isClosed()) {
            return;
        }
        if (hasRestartToken()) {
            Logging.d(logTag, "sub-pc, hash already connected. skip republish");
            return;
        }
        if (!signalClient.isConnected()) {
            Logging.w(logTag, "skip auto reconnect. waiting for signal reconnected.");
            return;
        }
        reconnect();
    }

    /**
     * The closed flag makes this run once. Tasks that are still queued check isClosed and do
     * nothing.
     */
    public void close() {
        Logging.d(logTag, "close()");
        if (closed) {
            return;
        }
        closed = true;
        if (statsEnabled) {
            disableStats();
        }
        destroy();
    }

    protected abstract void releaseResources();

    public void enableDefaultStats() {
        // 3000 ms is also StatsScheduler's initial interval.
        enableStats(3000);
    }

    /**
     * An interval outside 1000 to 10000 ms is rejected with a warning and the previous interval is
     * kept, but stats are enabled either way. Accepted values are rounded down to whole seconds,
     * for example 2500 becomes 2000.
     */
    public void enableStats(int interval) {
        Logging.d(logTag, "enableStats(), interval: " + interval);
        if (interval < 1000 || interval > 10000) {
            Logging.w(logTag, "Statistics period must be more than 1 second and less than 10 seconds.!");
        } else {
            statsScheduler.setInterval(interval);
        }
        statsEnabled = true;
    }

    public void disableStats() {
        Logging.d(logTag, "disableStats()");
        statsEnabled = false;
    }

    /**
     * The stats task is removed and the looper quit before resources are released and the
     * connection disposed, so queued handler tasks do not run against them. Posts made after the
     * quit are not delivered.
     */
    protected void destroy() {
        Logging.d(logTag, "destroy()");

        handler.removeCallbacks(statsTask);
        signalClient.removeListener(this);
        handler.getLooper().quit();

        releaseResources();

        if (peerConnection != null) {
            peerConnection.dispose();
        }
    }

    public String getLocalId() {
        return localId;
    }

    protected abstract Set<MessageType> getSignalTargets();

    protected abstract RtcError negotiate();

    protected abstract RtcError restartIce();

    protected abstract void onSignalRecovered();

    protected abstract void reconnect();

    protected boolean isClosed() {
        return closed;
    }

    /**
     * An empty string counts as no token.
     */
    boolean hasRestartToken() {
        return !TextUtils.isEmpty(restartToken);
    }

    String getRestartToken() {
        return restartToken;
    }

    void setRestartToken(String token) {
        restartToken = token;
    }

    /**
     * Delivers the error to the callback on the handler thread. closed is checked both before
     * posting and when the task runs, because close can happen between the two.
     */
    void postSignalError(RtcError error) {
        if (isClosed()) {
            return;
        }
        handler.post(() -> {
            if (isClosed()) {
                return;
            }
            if (callback != null) {
                callback.onError(error);
            }
        });
    }

    /**
     * Identical repeats return early, so one state change schedules at most one recovery. A new
     * state is recorded even while recovery is paused, but no recovery is scheduled then.
     */
    private void updateConnectionState(ConnectionState connectionState) {
        if (connectionState == this.connectionState) {
            return;
        }

        this.connectionState = connectionState;

        if (autoRecoverPaused) {
            return;
        }

        // Recovery is posted rather than run here, so it executes on the handler thread.
        if (this.connectionState == ConnectionState.DISCONNECTED) {
            Logging.d(logTag, "updateConnectionState, schedule restart ice");
            handler.post(this::handleRestartIce);
        } else if (this.connectionState == ConnectionState.FAILED) {
            Logging.d(logTag, "updateConnectionState, schedule reconnect");
            setRestartToken(null);
            handler.post(this::handleAutoReconnect);
        }
    }


    @Override
    public void onSignalingChange(PeerConnection.SignalingState newState) {
        Logging.d(logTag, "SignalingState: " + newState);
        if (statsReporter != null) {
            statsReporter.addEvent("signalingstatechange", getLocalId(), System.currentTimeMillis(), newState.name());
        }
    }

    @Override
    public void onIceConnectionChange(PeerConnection.IceConnectionState newState) {
        Logging.d(logTag, "onIceConnectionChange: " + newState.name());
        if (statsReporter != null) {
            statsReporter.addEvent("iceconnectionstatechange", getLocalId(), System.currentTimeMillis(), newState.name());
        }

        // NEW has no mapping and leaves the state unchanged. CONNECTED and COMPLETED both count as
        // connected, and CHECKING counts as connecting.
        switch (newState) {
            case CLOSED:
                updateConnectionState(ConnectionState.CLOSED);
                break;
            case CONNECTED:
            case COMPLETED:
                updateConnectionState(ConnectionState.CONNECTED);
                break;
            case DISCONNECTED:
                updateConnectionState(ConnectionState.DISCONNECTED);
                break;
            case FAILED:
                updateConnectionState(ConnectionState.FAILED);
                break;
            case CHECKING:
                updateConnectionState(ConnectionState.CONNECTING);
                break;
        }
    }

    @Override
    public void onIceConnectionReceivingChange(boolean receiving) {
        Logging.d(logTag, "IceConnectionReceiving changed to " + receiving);
    }

    @Override
    public void onIceGatheringChange(PeerConnection.IceGatheringState newState) {
        Logging.d(logTag, "IceGatheringState: " + newState);
        if (statsReporter != null) {
            statsReporter.addEvent("icegatheringstatechange", getLocalId(), System.currentTimeMillis(), newState.name());
        }
    }

    @Override
    public void onIceCandidate(IceCandidate candidate) {
        Logging.d(logTag, "IceCandidate: " + candidate.toString());
        if (statsReporter != null) {
            statsReporter.addEvent("icecandidate", getLocalId(), System.currentTimeMillis(), candidate.toString());
        }
    }

    @Override
    public void onIceCandidatesRemoved(IceCandidate[] candidates) {

    }

    @Override
    public void onAddStream(MediaStream stream) {

    }

    @Override
    public void onRemoveStream(MediaStream stream) {

    }

    @Override
    public void onDataChannel(DataChannel channel) {

    }

    @Override
    public void onRenegotiationNeeded() {
        if (statsReporter != null) {
            statsReporter.addEvent("negotiationneeded", getLocalId(), System.currentTimeMillis(), "");
        }
    }

    /**
     * Sends one signal message and blocks the caller for up to 6000 ms. A response with code 0
     * stores its payload. The error object is stored either way, so callers use Result.isFailed
     * rather than a null check. If nothing arrives in time both fields are null, and a 20102
     * timeout error naming the message type is built.
     */
    Result<JSONObject> sendSignalAndWait(MessageType type, JSONObject data) throws InterruptedException {
        final CountDownLatch latch = new CountDownLatch(1);
        final Result<JSONObject> result = new Result<JSONObject>();

        signalClient.sendWithCallback(type, data, (responseType, error, response) -> {
            if (error.getErrorCode() == 0) {
                result.value = response;
            }
            result.error = error;
            latch.countDown();
        });
        latch.await(6000, TimeUnit.MILLISECONDS);

        if (result.value == null && result.error == null) {
            result.error = new RtcError(20102, "signal: " + type.getValue() + " timeout");
        }

        return result;
    }

    /**
     * Blocks without a timeout until the native createOffer reports success or failure. Failure
     * becomes error 20300 with the native message. Only the create callbacks count down the latch.
     */
    Result<SessionDescription> createOffer(MediaConstraints constraints) throws InterruptedException {
        if (statsReporter != null) {
            statsReporter.addDetailEvent("createOffer", getLocalId(), System.currentTimeMillis(), constraints.toJsonString());
        }

        final CountDownLatch latch = new CountDownLatch(1);
        final Result<SessionDescription> result = new Result<SessionDescription>();

        peerConnection.createOffer(new SdpObserver() {
            @Override
            public void onCreateSuccess(SessionDescription sdp) {
                if (statsReporter != null) {
                    statsReporter.addDetailEvent("createOfferOnSuccess", getLocalId(), System.currentTimeMillis(), StatsReporter.sdpToString(sdp));
                }
                result.value = sdp;
                latch.countDown();
            }

            @Override
            public void onSetSuccess() {

            }

            @Override
            public void onCreateFailure(String s) {
                result.error = new RtcError(20300, s);
                latch.countDown();
            }

            @Override
            public void onSetFailure(String s) {

            }
        }, constraints);
        latch.await();
        return result;
    }

    @WorkerThread
    Result<SessionDescription> createAnswer(MediaConstraints constraints) throws InterruptedException {
        if (statsReporter != null) {
            statsReporter.addDetailEvent("createAnswer", getLocalId(), System.currentTimeMillis(), constraints.toJsonString());
        }

        final CountDownLatch latch = new CountDownLatch(1);
        final Result<SessionDescription> result = new Result<SessionDescription>();

        peerConnection.createAnswer(new SdpObserver() {
            @Override
            public void onCreateSuccess(SessionDescription sdp) {
                if (statsReporter != null) {
                    statsReporter.addDetailEvent("createAnswerOnSuccess", getLocalId(), System.currentTimeMillis(), StatsReporter.sdpToString(sdp));
                }
                result.value = sdp;
                latch.countDown();
            }

            @Override
            public void onSetSuccess() {

            }

            @Override
            public void onCreateFailure(String s) {
                result.error = new RtcError(20300, s);
                latch.countDown();
            }

            @Override
            public void onSetFailure(String s) {

            }
        }, constraints);

        latch.await();
        return result;
    }

    @WorkerThread
    Result<Boolean> setLocalDescription(SessionDescription sdp) throws InterruptedException {
        if (statsReporter != null) {
            statsReporter.addDetailEvent("setLocalDescription", getLocalId(), System.currentTimeMillis(), StatsReporter.sdpToString(sdp));
        }

        final CountDownLatch latch = new CountDownLatch(1);
        final Result<Boolean> result = new Result<Boolean>();

        peerConnection.setLocalDescription(new SdpObserver() {
            @Override
            public void onCreateSuccess(SessionDescription sessionDescription) {

            }

            @Override
            public void onSetSuccess() {
                if (statsReporter != null) {
                    statsReporter.addEvent("setLocalDescriptionOnSuccess", getLocalId(), System.currentTimeMillis(), "");
                }
                result.value = true;
                latch.countDown();
            }

            @Override
            public void onCreateFailure(String s) {

            }

            @Override
            public void onSetFailure(String s) {
                result.error = new RtcError(20300, s);
                latch.countDown();
            }
        }, sdp);
        latch.await();
        return result;
    }

    @WorkerThread
    Result<Boolean> setRemoteDescription(SessionDescription sdp) throws InterruptedException {
        if (statsReporter != null) {
            statsReporter.addDetailEvent("setRemoteDescription", getLocalId(), System.currentTimeMillis(), StatsReporter.sdpToString(sdp));
        }

        final CountDownLatch latch = new CountDownLatch(1);
        final Result<Boolean> result = new Result<Boolean>();

        peerConnection.setRemoteDescription(new SdpObserver() {
            @Override
            public void onCreateSuccess(SessionDescription sessionDescription) {

            }

            @Override
            public void onSetSuccess() {
                if (statsReporter != null) {
                    statsReporter.addEvent("setRemoteDescriptionOnSuccess", getLocalId(), System.currentTimeMillis(), "");
                }
                result.value = true;
                latch.countDown();
            }

            @Override
            public void onCreateFailure(String s) {

            }

            @Override
            public void onSetFailure(String s) {
                result.error = new RtcError(20300, s);
                latch.countDown();
            }
        }, sdp);
        latch.await();
        return result;
    }

    /**
     * Each run polls stats and posts itself again 1000 ms later. It stops once the connection is
     * closed or once destroy removes it from the handler.
     */
    private class StatsTask implements Runnable {
        @Override
        public void run() {
            if (isClosed()) {
                return;
            }

            pollStats();

            handler.postDelayed(this, 1000);
        }
    }

    abstract void pollStats();

    /**
     * A null or empty list is skipped. Otherwise the report is handled in the asynchronous
     * getStats callback.
     */
    void getStats(List<BaseTrack> tracks) {
        if (tracks == null || tracks.isEmpty()) {
            return;
        }

        peerConnection.getStats(report -> handleStatsReport(tracks, report));
    }

    private void handleStatsReport(List<BaseTrack> tracks, RTCStatsReport report) {
        // Each report moves the scheduler clock on by 1000 ms. With a 3000 ms interval, the third,
        // sixth and later multiples are due.
        statsScheduler.tick();
        if (statsReporter != null) {
            statsReporter.addDetailEvent("getStats", getLocalId(), (long) (report.getTimestampUs() / 1000.0), report.toJsonString());
        }

        // index the raw stats by track id so each track can find its own entries
        Map<String, RTCStats> trackStatsMap = new HashMap<>();
        // For "outbound-rtp" and "inbound-rtp" entries, the "trackId" member holds the id of a
        // "track" entry, so these maps are keyed by the track entry's id. A later entry with the
        // same key replaces an earlier one.
        Map<String, RTCStats> outboundStatsMap = new HashMap<>();
        Map<String, RTCStats> inboundStatsMap = new HashMap<>();
        for (RTCStats stats : report.getStatsMap().values()) {
            Map<String, Object> members = stats.getMembers();
            if ("track".equals(stats.getType())) {
                String trackIdentifier = BaseTrack.getStringMember(members, "trackIdentifier");
                if (trackIdentifier != null) {
                    trackStatsMap.put(trackIdentifier, stats);
                }
            }
            if ("outbound-rtp".equals(stats.getType())) {
                String trackId = BaseTrack.getStringMember(members, "trackId");
                if (trackId != null) {
                    outboundStatsMap.put(trackId, stats);
                }
            }
            if ("inbound-rtp".equals(stats.getType())) {
                String trackId = BaseTrack.getStringMember(members, "trackId");
                if (trackId != null) {
                    inboundStatsMap.put(trackId, stats);
                }
            }
        }

        // A producer is matched by its local track id to a "track" entry, and through that entry's
        // id to its outbound-rtp entry. A consumer is matched the same way through inbound-rtp. A
        // track missing either entry is skipped this round. Only producer reports go into the
        // batch list.
        List<TrackStatsReport> producerReports = new ArrayList<>();
        for (BaseTrack track : tracks) {
            if (track instanceof TrackProducer) {
                TrackProducer producer = (TrackProducer) track;
                RTCStats trackStats = trackStatsMap.get(producer.getLocalTrackId());
                if (trackStats == null) {
                    continue;
                }
                RTCStats rtpStats = outboundStatsMap.get(trackStats.getId());
                if (rtpStats == null) {
                    continue;
                }
                TrackStatsReport statsReport = producer.createStatsReport(trackStats, rtpStats);
                if (statsReport != null) {
                    producerReports.add(statsReport);
                    StatsMonitor.getInstance().onTrackStats(statsReport);
                    reportStat(statsReport);
                }
                continue;
            }
            if (track instanceof TrackConsumer) {
                TrackConsumer consumer = (TrackConsumer) track;
                RTCStats trackStats = trackStatsMap.get(consumer.getTrackId());
                if (trackStats == null) {
                    continue;
                }
                RTCStats rtpStats = inboundStatsMap.get(trackStats.getId());
                if (rtpStats == null) {
                    continue;
                }
                TrackStatsReport statsReport = consumer.createStatsReport(trackStats, rtpStats);
                if (statsReport != null) {
                    StatsMonitor.getInstance().onTrackStats(statsReport);
                    reportStat(statsReport);
                }
            }
        }

        // The batch is sent on every third report, whatever interval enableStats set, and only
        // when some producer produced a report.
        if (statsScheduler.isReportDue() && producerReports.size() > 0) {
            callback.onProducerStatsReports(producerReports);
        }
    }

    /**
     * StatsMonitor sees every report. The callback gets one only when stats are enabled and the
     * elapsed time is a multiple of the interval, for example at 2000 and 4000 ms for a 2000 ms
     * interval.
     */
    private void reportStat(TrackStatsReport trackStatsReport) {
        if (trackStatsReport == null) {
            return;
        }

        if (!statsEnabled) {
            return;
        }

        if (!statsScheduler.isDue()) {
            return;
        }

        callback.onStatsReport(trackStatsReport);
    }

    /**
     * Returns the description unchanged unless four conditions hold: the estimator is neither TCC
     * nor GCC, a remote SDP is known, all three bitrates are positive, and tracks are given.
     */
    SessionDescription limitSdpBitrate(@NonNull SessionDescription sdp, @Nullable Collection<TrackProducer> tracks) {
        if (bandwidthEstimator.equals(BandwidthEstimator.TCC) ||
                bandwidthEstimator.equals(BandwidthEstimator.GCC)) {
            return sdp;
        }

        if (remoteSdp == null || maxBitrate <= 0 || audioBitrate <= 0 || videoBitrate <= 0) {
            return sdp;
        }

        if (tracks == null) {
            return sdp;
        }

        // Audio sums keep each track's value as given, while video values are divided by 1000. For
        // example, a video producer with no bitrate and videoBitrate 800 gives 800000 and adds
        // 800, and an audio producer with no bitrate and audioBitrate 64 adds 64000.
        long videoMaxBitrate = 0;
        long audioMaxBitrate = 0;

        boolean hasVideo = false;
        boolean hasAudio = false;

        for (TrackProducer trackProducer : tracks) {
            // This local maxBitrate shadows the field only inside the loop.
            long maxBitrate = trackProducer.getBitrate();
            if (trackProducer.isAudio()) {
                hasAudio = true;
                if (maxBitrate <= 0) {
                    maxBitrate = audioBitrate * 1000;
                }
                audioMaxBitrate += maxBitrate;
            } else if (trackProducer.isVideo()) {
                hasVideo = true;
                if (maxBitrate <= 0) {
                    maxBitrate = videoBitrate * 1000;
                }
                videoMaxBitrate += maxBitrate / 1000;
            }
        }

        if (!hasAudio && !hasVideo) {
            return sdp;
        }

        String newSdp = sdp.description;
        if (hasVideo) {
            // Here maxBitrate is the field again, so it caps video: a sum of 800 with a field of
            // 1000 gives 800. With no video sum, the field alone is used.
            long videoBandwidth = videoMaxBitrate > 0 ? Math.min(videoMaxBitrate, maxBitrate) : maxBitrate;
            // Only the first of H264, VP8 and VP9 found anywhere in the remote SDP text gets a
            // limit.
            for (String codec : videoCodecs) {
                if (remoteSdp.contains(codec)) {
                    newSdp = addBitrateToCodec(codec, true, newSdp, videoBandwidth);
                    break;
                }
            }
        }

        // Audio needs the quoted name "opus" in the remote SDP. The sum is divided by 1000 here
        // and multiplied back in addBitrateToCodec, so 64000 becomes 64 and then
        // maxaveragebitrate=64000.
        if (hasAudio && audioMaxBitrate > 0 && remoteSdp.contains("\"opus\"")) {
            newSdp = addBitrateToCodec("opus", false, newSdp, audioMaxBitrate / 1000);
        }

        // The rebuilt description keeps the original type.
        return new SessionDescription(sdp.type, newSdp);
    }

    /**
     * Finds the codec's payload type from its rtpmap line, so "a=rtpmap:96 H264/90000" yields 96.
     * It then extends that payload's fmtp line, or inserts a new one right after the rtpmap line
     * when there is none. Only the first matching rtpmap and fmtp lines are used. Without an
     * rtpmap the input is returned unchanged.
     */
    private String addBitrateToCodec(String codec, boolean isVideo, String sdpDescription, long maxBitrate) {
        String[] lines = sdpDescription.split("\r\n");
        // The codec name is matched case-sensitively against the SDP.
        final String rtpmapRegex = "^a=rtpmap:(\\d+) " + codec + "(/\\d+)+[\r]?$";
        String mediaCodecId = null;
        int mediaCodecIndex = -1;
        for (int i = 0; i < lines.length; i++) {
            Pattern codecPattern = Pattern.compile(rtpmapRegex);
            Matcher codecMatcher = codecPattern.matcher(lines[i]);
            if (!codecMatcher.matches()) {
                continue;
            }
            mediaCodecId = codecMatcher.group(1);
            mediaCodecIndex = i;
            break;
        }

        if (mediaCodecId == null) {
            Logging.w(logTag, "No rtpmap for " + codec + " codec");
            return sdpDescription;
        }

        Logging.d(logTag, "Found " + codec + " rtpmap " + mediaCodecId + " at " + lines[mediaCodecIndex]);

        // An fmtp line is extended only if its first parameter after the payload type has the form
        // name=number.
        final String fmtpRegex = "^a=fmtp:" + mediaCodecId + " \\w+=\\d+.*[\r]?$";
        String codecLine = null;
        int codecLineIndex = -1;
        // For a video maxBitrate of 1000, the start bitrate is 800. Because 1000 is above 200, a
        // min of 200 is added too; at 200 or below no min is set.
        long startBitrate = (long) (maxBitrate * 0.8);
        boolean hasX264Bitrate = maxBitrate > 200;
        for (int i = 0; i < lines.length; i++) {
            Pattern codecPattern = Pattern.compile(fmtpRegex);
            Matcher codecMatcher = codecPattern.matcher(lines[i]);
            if (!codecMatcher.matches()) {
                continue;
            }
            codecLine = lines[i];
            codecLineIndex = i;
            Logging.d(logTag, "Found " + codec + " " + lines[codecLineIndex]);
            if (isVideo) {
                if (hasX264Bitrate) {
                    codecLine += ";x-google-min-bitrate=200";
                }
                codecLine += ";x-google-start-bitrate=" + startBitrate;
                codecLine += ";x-google-max-bitrate=" + maxBitrate;
            } else {
                // The audio value is scaled by 1000, so 64 gives maxaveragebitrate=64000.
                codecLine += ";maxaveragebitrate=" + maxBitrate * 1000;
            }
            Logging.d(logTag, "Update remote SDP line: " + codecLine);
            lines[codecLineIndex] = codecLine;
            break;
        }

        // Lines are joined again with CRLF, so the result always ends with CRLF even if the input
        // did not.
        boolean notfound = codecLineIndex == -1;
        StringBuilder newSdpDescription = new StringBuilder();
        for (int i = 0; i < lines.length; i++) {
            newSdpDescription.append(lines[i]).append("\r\n");
            if (notfound && i == mediaCodecIndex) {
                if (isVideo) {
                    if (hasX264Bitrate) {
                        codecLine = "a=fmtp:" + mediaCodecId + " x-google-min-bitrate=200;x-google-start-bitrate=" +
                                startBitrate + ";x-google-max-bitrate=" + maxBitrate;
                    } else {
                        codecLine = "a=fmtp:" + mediaCodecId + " x-google-start-bitrate=" + startBitrate +
                                ";x-google-max-bitrate=" + maxBitrate;
                    }
                } else {
                    codecLine = "a=fmtp:" + mediaCodecId + " maxaveragebitrate=" + maxBitrate * 1000;
                }
                Logging.d(logTag, "Add remote SDP line: " + codecLine);
                newSdpDescription.append(codecLine).append("\r\n");
            }
        }
        return newSdpDescription.toString();
    }

    /**
     * Order of preference when limitSdpBitrate picks the video codec to limit.
     */
    private static final String[] videoCodecs = new String[]{"H264", "VP8", "VP9"};

    /**
     * Unique per instance. It names the handler thread and tags every stats event.
     */
    private final String localId = String.valueOf(IdUtils.nextId());

    /**
     * The last state mapped from ICE events, which drives the choice between ICE restart and
     * reconnect.
     */
    private volatile ConnectionState connectionState;

    /**
     * Set only while handleRestartIce runs restartIce.
     */
    private volatile boolean autoRecoverPaused;

    private volatile boolean closed;
    private volatile boolean statsEnabled;

    // Member variables.
    private String logTag;
    final Handler handler;
    private StatsTask statsTask;
    final SignalClient signalClient;
    PeerConnection peerConnection;
    StatsListener statsListener;
    final PeerConnectionFactory factory;
    final PeerCallback callback;

    StatsReporter statsReporter;

    StatsScheduler statsScheduler;
    TransportPolicy transportPolicy = TransportPolicy.FORCE_UDP;
    private BandwidthEstimator bandwidthEstimator = BandwidthEstimator.TCC;
    private long maxBitrate = -1;
    private long audioBitrate = -1;
    private long videoBitrate = -1;

    /**
     * Given at construction. limitSdpBitrate only checks it for codec names and needs it to be
     * non-null.
     */
    private String remoteSdp;
    /**
     * restartToken
     * 1. non-null, 可以调用restartIce
     * 2. null, 信令错误, 需要重连
     */
    private String restartToken;

    /**
     * Outcome of the blocking helpers. value is set on success; error is set on failure and, for
     * signals, whenever a response arrives.
     */
    static class Result<T> {
        T value;
        RtcError error;

        /**
         * An error with code 0 still counts as success.
         */
        boolean isFailed() {
            return error != null && error.getErrorCode() != 0;
        }
    }

    enum ConnectionState {
        NEW, CONNECTING, CONNECTED, FAILED, DISCONNECTED, CLOSED;
    }

    public interface StatsListener {
        void onAudioStats(List<TrackConsumer> stats);

        void onRepublish(List<TrackProducer> stats);
    }


    /**
     * Counts elapsed time in 1000 ms steps, one per stats report, and decides which reports are
     * forwarded.
     */
    private class StatsScheduler {
        int intervalMs = 3000;
        long elapsedMs;

        /**
         * Non-multiples are floored, so 4500 becomes 4000. enableStats passes only 1000 to 10000,
         * so the result is at least 1000 and the modulo in isDue never divides by zero.
         */
        void setInterval(int interval) {
            if ((interval % 1000) != 0) {
                interval = (int) Math.floor(interval / 1000.0) * 1000;
                Logging.w(logTag, "The interval should be multiplied of 1000, so reset to " + interval);
            }
            intervalMs = interval;
        }


        void tick() {
            elapsedMs += 1000;
        }

        boolean isDue() {
            return (elapsedMs % intervalMs) == 0;
        }

        boolean isReportDue() {
            return (elapsedMs % 3000) == 0;
        }
    }

    /**
     * Starts a handler thread named from the tag and localId, and creates the stats reporter with
     * a "create" event. It then registers for the message types returned by getSignalTargets and
     * posts the stats task at once, so pollStats can run right after construction.
     * getSignalTargets is called before any subclass constructor body runs.
     */
    BasePeerConnection(String tag, SignalClient signalClient, PeerCallback callback,
                       String remoteSdp, PeerConnectionFactory factory, boolean enableStats) {
        this.logTag = tag;
        this.signalClient = signalClient;
        this.callback = callback;
        this.remoteSdp = remoteSdp;

        this.factory = factory;

        restartToken = null;
        closed = false;
        statsEnabled = false;
        statsScheduler = new StatsScheduler();
        statsTask = new StatsTask();

        HandlerThread handlerThread = new HandlerThread(logTag + "-" + localId);
        handlerThread.start();

        handler = new Handler(handlerThread.getLooper());

        connectionState = ConnectionState.NEW;

        autoRecoverPaused = false;

        statsReporter = new StatsReporter(enableStats);
        statsReporter.addEvent("create", getLocalId(), System.currentTimeMillis(), "");

        signalClient.addListener(getSignalTargets(), this);

        handler.post(statsTask);

        Logging.d(logTag, "construct() localId : " + localId);
    }
}
