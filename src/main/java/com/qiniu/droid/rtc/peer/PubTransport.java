/*
 * Runs the publishing side of a WebRTC session: a send-only peer connection whose offer and answer
 * go through a signal server rather than a remote peer. The public add, remove and mute calls post
 * tasks to the inherited handler. The handle… and …Internal methods then run there and block on
 * signal replies and SDP callbacks. negotiate builds the connection and stores the server's pcid
 * as the restart token; later track changes renegotiate with a local offer, answered locally by
 * PubRemoteSdp. producers holds server-confirmed tracks and pendingProducers holds tracks parked
 * while signalling is down; onSignalRecovered and reconnect resubmit them.
 */
package com.qiniu.droid.rtc.peer;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.qiniu.droid.rtc.MediaKind;
import com.qiniu.droid.rtc.report.ErrorReporter;
import com.qiniu.droid.rtc.session.RtcError;
import com.qiniu.droid.rtc.signal.MessageType;
import com.qiniu.droid.rtc.signal.SignalClient;
import com.qiniu.droid.rtc.signal.SignalMessageListener;
import com.qiniu.droid.rtc.track.TrackProducer;
import com.qiniu.droid.rtc.util.JsonUtils;
import com.qiniu.droid.rtn.sdp.PubRemoteSdp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.webrtc.Logging;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.MediaStreamTrack;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.RtpParameters;
import org.webrtc.RtpReceiver;
import org.webrtc.RtpSender;
import org.webrtc.RtpTransceiver;
import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;

/**
 * Adds the publish logic to the base connection; after the public entry points, all work runs as
 * tasks on the inherited handler.
 */
public class PubTransport extends BasePeerConnection {
    private static final String TAG = "RTCPubTransport";

    /**
     * Published producers keyed by local id; an entry is put only when a pub-tracks reply marks
     * that local id successful, and is dropped on unpublish or when resources are released.
     */
    Map<String, TrackProducer> producers;
    /**
     * Producers queued by republishTracks while signalling is down, keyed by local id; removing or
     * muting one of these is handled locally without a signal message, and onSignalRecovered
     * drains the queue.
     */
    Map<String, TrackProducer> pendingProducers;

    /**
     * Builds answer SDPs on the device from the recorded local offer plus the server's pub-pc or
     * restart reply; negotiate and restartIce feed it, and destroy releases it.
     */
    private PubRemoteSdp remoteSdp;

    public PubTransport(SignalClient signalClient, PeerCallback callback,
                        @NonNull String localId, @NonNull PeerConnectionFactory factory, boolean autoRecover) {
        super("RTCPubTransport", signalClient, callback, localId, factory, autoRecover);

        remoteSdp = new PubRemoteSdp(localId);
        producers = new HashMap<>();
        pendingProducers = new HashMap<>();
    }

    /**
     * Builds offer constraints for renegotiation: a receive flag set to false is added only for
     * kinds that are present, and DTLS-SRTP key agreement is requested as optional. Example: one
     * audio producer and no video gives only OfferToReceiveAudio=false.
     */
    private static MediaConstraints createConstraints(boolean hasAudio, boolean hasVideo) {
        MediaConstraints cons = new MediaConstraints();
        // 注意此处，PC无接收音视频
        if (hasAudio) {
            cons.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveAudio", "false"));
        }
        if (hasVideo) {
            cons.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveVideo", "false"));
        }
        cons.optional.add(new MediaConstraints.KeyValuePair("DtlsSrtpKeyAgreement", "true"));
        return cons;
    }

    @Override
    protected void destroy() {
        super.destroy();

        remoteSdp.release();
    }

    /**
     * HashMap.values() is a live view, not a copy, so the returned collection changes as tracks
     * are published or removed.
     */
    public Collection<TrackProducer> getProducers() {
        return producers.values();
    }

    @Override
    @NonNull
    protected Set<MessageType> getSignalTargets() {
        // Names the messages handled by onMessage; during the first handshake, connected and
        // disconnected notices are caught separately by the temporary listener in
        // setRemoteDescriptionAndWait.
        return new HashSet<>(Arrays.asList(MessageType.ON_PUB_PC_DISCONNECTED,
                MessageType.ON_PUB_PC_RESTART_NOTIFY));
    }

    @Override
    public void onMessage(@NonNull MessageType t, JSONObject msg) {
        if (isClosed()) {
            return;
        }
        // Message handling runs on the same handler as the publish, remove and mute tasks, so it
        // is ordered with them.
        handler.post(() -> handleSignalMessage(msg, t));
    }

    private void handleSignalMessage(JSONObject msg, MessageType t) {
        // Checked again because the transport may have closed between posting and running.
        if (isClosed()) {
            return;
        }
        String pcid = msg.optString("pcid");
        // A message belongs to this connection only if its pcid equals the current restart token;
        // an empty pcid, or a token cleared by an earlier disconnect, drops through to the warning
        // below.
        if (!TextUtils.isEmpty(pcid) && pcid.equals(getRestartToken())) {
            if (t == MessageType.ON_PUB_PC_DISCONNECTED) {
                if (signalClient.isConnected()) {
                    // Clearing the token before reconnecting means a repeated disconnect notice
                    // for the same pcid no longer matches the check above.
                    setRestartToken(null);
                    handler.post(this::handleAutoReconnect);
                } else {
                    // The token is kept here, so the same notice can still match once signalling
                    // is back.
                    Logging.w(TAG, "skip auto reconnect. waiting for signal reconnected.");
                }
            } else if (t == MessageType.ON_PUB_PC_RESTART_NOTIFY) {
                Logging.d(TAG, "on-pubpc-restart-notify");
                ErrorReporter.getInstance().reportPubPcRestart();
                handler.post(this::handleRestartIce);
            }
            return;
        }
        Logging.w(TAG,
                "receive " + t.getValue() + " message doesn't belong to me. only in reconnect, otherwise, please check!!!!");
    }

    @Override
    public void onAddTrack(RtpReceiver receiver, MediaStream[] mediaStreams) {
        // no-op
    }

    @Override
    public void onTrack(RtpTransceiver transceiver) {
        // no-op
    }

    public void addProducers(@NonNull List<TrackProducer> producers) {
        postAddProducers(producers, true);
    }

    public void postAddProducers(@NonNull List<TrackProducer> producers, boolean publish) {
        Logging.d(TAG, "addProducers()");
        if (isClosed()) {
            return;
        }
        handler.post(() -> handleAddProducers(producers, publish));
    }

    private void handleAddProducers(List<TrackProducer> producers, boolean publish) {
        if (isClosed()) {
            return;
        }
        if (!isTransportReady()) {
            // negotiate blocks this thread on the server; a null result, from an interrupted wait,
            // passes this check and is then stopped by the readiness test below.
            RtcError error = negotiate();
            if (error != null && !error.isSuccess()) {
                // 20102 is what setRemoteDescriptionAndWait gives when no connected notice arrives
                // in six seconds, and it leads to republishTracks; 20300, 10053 and 20400 are
                // reported as a 20500 error; 10052 and 10055 retry after one second; any other
                // code goes to postSignalError unchanged.
                if (error.getErrorCode() == 20102) {
                    Logging.w(TAG, error.toString());
                    republishTracks(producers);
                } else if (error.getErrorCode() != 20300 && error.getErrorCode() != 10053 && error.getErrorCode() != 20400) {
                    if (error.getErrorCode() != 10052 && error.getErrorCode() != 10055) {
                        postSignalError(error);
                    } else {
                        Logging.w(TAG, error.toString());
                        // The retry goes through addProducers, so it re-enters the whole path,
                        // negotiate included, with publish set to true even if this call had
                        // false.
                        handler.postDelayed(() -> addProducers(producers), 1000L);
                    }
                } else {
                    Logging.e(TAG, "pub-pc, param error, sdk dev, please check!!!!");
                    postSignalError(new RtcError(20500, error.getErrorMessage()));
                }
                return;
            }
        }
        // With an empty list a successful negotiate is the whole job, so an empty call just opens
        // the connection.
        if (producers != null && !producers.isEmpty()) {
            if (!isTransportReady()) {
                // negotiate returned no failure, yet the token is unset, as happens after an
                // interrupted wait.
                Logging.e(TAG, "pub-tracks, skip because of failure when creating pub-pc");
                return;
            }
            RtcError error = addProducersInternal(producers, publish);
            if (error != null && !error.isSuccess()) {
                // Senders of producers that are still open are stripped first, so a later retry
                // can add their tracks afresh. Then 20102 republishes; 10061, 10052 and 10055
                // retry after one second; 10063 and the group 20300, 10051, 10053, 20400 call
                // onPublishFailed and report 20500; any other code calls onPublishFailed and
                // reports the original error.
                recoverPeerConnection(producers);
                if (error.getErrorCode() == 20102) {
                    Logging.w(TAG, error.toString());
                    republishTracks(producers);
                } else if (error.getErrorCode() == 10063) {
                    Logging.e(TAG, "pub-tracks, state error, sdk user, please check!!!!");
                    if (callback != null) {
                        callback.onPublishFailed(producers);
                    }
                    postSignalError(new RtcError(20500, error.getErrorMessage()));
                } else if (error.getErrorCode() != 20300 && error.getErrorCode() != 10051
                        && error.getErrorCode() != 10053 && error.getErrorCode() != 20400) {
                    if (error.getErrorCode() != 10052 && error.getErrorCode() != 10055) {
                        if (error.getErrorCode() == 10061) {
                            Logging.w(TAG, error.toString());
                            handler.postDelayed(() -> addProducers(producers), 1000L);
                        } else {
                            if (callback != null) {
                                callback.onPublishFailed(producers);
                            }
                            postSignalError(error);
                        }
                    } else {
                        Logging.w(TAG, error.toString());
                        handler.postDelayed(() -> addProducers(producers), 1000L);
                    }
                } else {
                    Logging.e(TAG, "pub-tracks, state error, sdk dev, please check!!!!");
                    if (callback != null) {
                        callback.onPublishFailed(producers);
                    }
                    postSignalError(new RtcError(20500, error.getErrorMessage()));
                }
            }
            return;
        }
        Logging.d(TAG, "pub-tracks, skip pub empty producers");
    }

    /**
     * With signalling down, tracks not yet published are parked in pendingProducers for
     * onSignalRecovered, and a repeat of the same local id overwrites its entry. With signalling
     * up, the whole list is resubmitted after one second and the stats listener is told.
     */
    final void republishTracks(List<TrackProducer> producers) {
        if (!signalClient.isConnected()) {
            if (null == producers || producers.isEmpty()) {
                return;
            }

            Logging.w(TAG, "pub-pc, skip auto publish. add track to pending list. waiting for signal reconnected.");
            for (TrackProducer p : producers) {
                // Tracks already in producers were confirmed by the server, so they are not queued
                // again.
                if (this.producers.containsKey(p.getLocalId())) {
                    continue;
                }

                this.pendingProducers.put(p.getLocalId(), p);
            }
        } else {
            Logging.w(TAG, "pub-pc, schedule auto rePublish in case signal timeout");
            handler.postDelayed(() -> addProducers(producers), 1000L);

            if (null != statsListener) {
                statsListener.onRepublish(producers);
            }
        }
    }

    /**
     * The list is changed later on the handler thread as pending entries are taken out, so it must
     * be a modifiable list that the caller no longer uses.
     */
    public void removeProducers(@NonNull List<TrackProducer> producers) {
        Logging.d(TAG, "removeProducers()");
        if (isClosed()) {
            return;
        }
        handler.post(() -> handleRemoveProducers(producers));
    }

    private void handleRemoveProducers(List<TrackProducer> producers) {
        if (isClosed()) {
            return;
        }
        if (producers != null && !producers.isEmpty()) {
            // Pending producers were never sent to the server, so they are dropped locally and
            // reported through onUnpublished without any signal message; List.remove matches by
            // equals.
            List<TrackProducer> pending = new ArrayList<>(this.pendingProducers.values());
            List<TrackProducer> removedPending = new ArrayList<>();
            for (TrackProducer producer : pending) {
                if (producers.remove(producer)) {
                    this.pendingProducers.remove(producer.getLocalId());
                    removedPending.add(producer);
                }
            }
            if (!removedPending.isEmpty() && callback != null) {
                callback.onUnpublished(removedPending);
            }
            // Example: removing [a, b] where a is pending leaves [b] for the server; a list made
            // only of pending tracks ends here.
            if (producers.isEmpty()) {
                Logging.d(TAG, "pub-tracks, skip remove pub producers all in pending");
                return;
            }
            RtcError error = removeProducersInternal(producers);
            if (error != null && !error.isSuccess()) {
                Logging.e(TAG, error.toString());
                // Only 20102 drops the tracks locally anyway: each leaves producers, its sender is
                // removed from the connection, and onUnpublished reports them all. Other failures
                // are only logged here.
                if (error.getErrorCode() == 20102) {
                    List<TrackProducer> removed = new ArrayList<>();
                    for (TrackProducer producer : producers) {
                        this.producers.remove(producer.getLocalId());
                        RtpSender rtpSender = findRtpSender(this.peerConnection.getSenders(), producer.getLocalId());
                        if (rtpSender != null) {
                            this.peerConnection.removeTrack(rtpSender);
                        } else {
                            Logging.w(TAG, "can't find rtpSender for " + producer.getLocalId());
                        }
                        removed.add(producer);
                    }
                    if (callback != null) {
                        callback.onUnpublished(removed);
                    }
                }
            }
            return;
        }
        Logging.d(TAG, "pub-tracks, skip remove pub empty producers");
    }

    public void muteProducers(@NonNull List<TrackProducer> producers) {
        Logging.d(TAG, "muteProducers()");
        if (isClosed()) {
            return;
        }
        handler.post(() -> handleMuteProducers(producers));
    }

    /**
     * Pending producers only change their local state, pausing when muted and resuming otherwise;
     * the server has no record of them, so no mute message is sent for them.
     */
    private void handleMuteProducers(List<TrackProducer> producers) {
        if (isClosed()) {
            return;
        }
        if (producers != null && !producers.isEmpty()) {
            for (TrackProducer producer : new ArrayList<>(this.pendingProducers.values())) {
                if (producers.remove(producer)) {
                    if (producer.isMuted()) {
                        producer.pause();
                        continue;
                    }
                    producer.resume();
                }
            }
            if (producers.isEmpty()) {
                Logging.d(TAG, "mute-tracks, skip mute producers all in pending");
                return;
            }
            // The rest are matched against producers by local id and synced with the server.
            muteProducersInternal(producers);
            return;
        }
        Logging.d(TAG, "mute-tracks, skip mute empty producers");
    }

    /**
     * The error is logged even after close; delivery to callback.onError is posted and skipped
     * once closed.
     */
    @Override
    void postSignalError(RtcError error) {
        Logging.e(TAG, error.toString());

        if (isClosed()) {
            return;
        }
        handler.post(() -> notifyError(error));
    }

    /** A connection that the server has confirmed (its pcid is the restart token) and not lost since. */
    private boolean isTransportReady() {
        return peerConnection != null && hasRestartToken();
    }

    /**
     * Checks the closed state again because it runs as a later handler task.
     */
    private void notifyError(RtcError error) {
        if (isClosed()) {
            return;
        }
        if (callback != null) {
            callback.onError(error);
        }
    }

    @Override
    protected RtcError negotiate() {
        Logging.d(TAG, "pub-pc, createTransportInternal()");
        Result<SessionDescription> offerResult;
        Result<Boolean> setResult;
        Result<Boolean> remoteResult;
        try {
            if (!createPeerConnection()) {
                return new RtcError(20300, "fail to create peerConnection");
            }

            // 1. create pub offer
            Logging.d(TAG, "pub-pc, createOffer");
            offerResult = this.createOffer(this.createMediaConstraints());
            if (offerResult.isFailed()) {
                return offerResult.error;
            }

            // 2. set local description
            Logging.d(TAG, "pub-pc, setLocalDescription");
            setResult = this.setLocalDescription(offerResult.value);
            if (setResult.isFailed()) {
                return setResult.error;
            }

            // 3. send pub offer to signal
            String sdp = offerResult.value.description;
            // The answer built later from the reply needs the local offer, so the offer is
            // recorded before the request goes out.
            remoteSdp.setLocalSdp(sdp);

            Logging.d(TAG, "pub-pc, sendPubPcMessage and TransportPolicy : " + transportPolicy.name());
            JSONObject data = new JSONObject();
            JsonUtils.put(data, "sdp", sdp);
            // Any other policy sends no policy field.
            switch (transportPolicy) {
                case PREFER_UDP:
                    JsonUtils.put(data, "policy", "preferUdp");
                    break;
                case FORCE_TCP:
                    JsonUtils.put(data, "policy", "forceTcp");
                    break;
                default:
                    break;
            }

            long startMs = System.currentTimeMillis();
            Result<JSONObject> pcResult = this.sendSignalAndWait(MessageType.PUB_PC, data);
            long endMs = System.currentTimeMillis();
            // Reported whether or not the request succeeded, with the timing of the round trip.
            ErrorReporter.getInstance().reportPubPc(startMs, endMs, null, pcResult.error, pcResult.value);
            if (pcResult.isFailed()) {
                return pcResult.error;
            }

            // Candidates in the reply are handled before the pcid check, so they are consumed even
            // when the reply is then rejected for a missing pcid.
            resolveIceCandidates(pcResult.value);

            Logging.d(TAG, "pub-pc, handlerPubPcResponse : " + pcResult.value.toString());
            String pcid = pcResult.value.optString("pcid");
            if (TextUtils.isEmpty(pcid)) {
                return new RtcError(20400, "pub-pc, can't find pcid in response!");
            }
            remoteSdp.setPubPcResponse(pcResult.value.toString());
            // 4. create answer sdp
            Logging.d(TAG, "pub-pc, create answer");
            SessionDescription answer = remoteSdp.createAnswer();
            // 5. set remote sdp
            Logging.d(TAG, "pub-pc, setRemoteDescription");
            // Unlike later renegotiations, this step waits for the server's connected notice for
            // the new pcid, not just the SDP callback.
            remoteResult = this.setRemoteDescriptionAndWait(limitSdpBitrate(answer, null), pcid);
            if (remoteResult.isFailed()) {
                return remoteResult.error;
            }

            // The token is set last, so a half-built connection never makes isTransportReady true.
            setRestartToken(pcid);

            if (null != callback) {
                callback.onTransportReady(this.getLocalId());
            }

            return new RtcError(0, "pub-pc, ready.");
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // Reached only after an interrupted wait; handleAddProducers treats null as no error.
        return null;
    }

    @Override
    protected RtcError restartIce() {
        Logging.d(TAG, "restart-ice, restartIceInternal()");
        try {
            if (this.peerConnection == null) {
                return new RtcError(20300, "fail to get peerConnection");
            }

            // 1. restart transport
            JSONObject data = new JSONObject();
            JsonUtils.put(data, "pcid", this.getRestartToken());
            Result<JSONObject> restartResult = this.sendSignalAndWait(MessageType.PUB_PC_RESTART, data);
            if (restartResult.isFailed()) {
                return restartResult.error;
            }

            Logging.d(TAG, "restart-ice, parse response");
            // 2. set remote sdp
            remoteSdp.setRestartResponse(restartResult.value.toString());

            MediaConstraints constraints;

            // With nothing published the base constraints are used; otherwise receiving is turned
            // off for each kind present, as in removeProducersInternal.
            if (producers.isEmpty()) {
                constraints = createMediaConstraints();
            } else {
                boolean hasAudio = false;
                boolean hasVideo = false;

                for (TrackProducer producer : producers.values()) {
                    if (MediaKind.AUDIO.equals(producer.getKind())) {
                        hasAudio = true;
                    } else if (MediaKind.VIDEO.equals(producer.getKind())) {
                        hasVideo = true;
                    }
                }
                constraints = createConstraints(hasAudio, hasVideo);
            }

            // 3. create offer sdp
            Logging.d(TAG, "restart-ice, createOffer");
            // Added after the constraints are chosen, so both branches ask for new ICE
            // credentials.
            constraints.mandatory.add(new MediaConstraints.KeyValuePair("IceRestart", "true"));
            Result<SessionDescription> offerResult = this.createOffer(constraints);
            if (offerResult.isFailed()) {
                return offerResult.error;
            }

            // 4. set local description
            Logging.d(TAG, "restart-ice, setLocalDescription");
            Result<Boolean> setResult = this.setLocalDescription(offerResult.value);
            if (setResult.isFailed()) {
                return setResult.error;
            }

            Logging.d(TAG, "restart-ice, create answer");
            SessionDescription answer = remoteSdp.createAnswerForOffer(offerResult.value.description);

            // 5. set remote sdp
            Logging.d(TAG, "restart-ice, setRemoteDescription");
            // Bitrate limits in the answer come from the tracks published now.
            Result remoteResult = setRemoteDescription(limitSdpBitrate(answer, producers.values()));
            if (remoteResult.isFailed()) {
                return remoteResult.error;
            }

            return new RtcError(0, "pub-pc, restart ice successful.");
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 从PC中移除未关闭的track
     *
     * @param producers 发布的track列表
     */
    @WorkerThread
    final void recoverPeerConnection(@NonNull List<TrackProducer> producers) {
        Logging.d(TAG, "pub-tracks, recoverPeerConnect()");
        if (this.peerConnection == null) {
            return;
        }

        for (TrackProducer producer : producers) {
            if (producer.isClosed()) {
                continue;
            }

            RtpSender rtpSender = findRtpSender(this.peerConnection.getSenders(), producer.getLocalId());
            if (rtpSender != null) {
                this.peerConnection.removeTrack(rtpSender);
            }
        }
    }

    /**
     * Adds each open track to the connection, renegotiates with one offer, sends that offer with
     * the track list, and commits only the tracks the server marks successful. autoSub only
     * decides whether onPublished fires. It returns code 0 when done or when no track could be
     * added, an error otherwise, and null if interrupted.
     */
    @WorkerThread
    private RtcError addProducersInternal(@NonNull List<TrackProducer> producers, boolean autoSub) {
        Logging.d(TAG, "pub-tracks, addProducersInternal()");
        boolean hasAudio;
        boolean hasVideo;
        RtpSender sender;
        Result<SessionDescription> offerResult;
        Result<Boolean> setResult;
        Result remoteResult;
        RtpParameters rtpParameters;

        try {
            if (this.peerConnection == null) {
                return new RtcError(20300, "fail to get peerConnection");
            }

            // 发布之后才算该track成功. 先将track添加到PC，后续createOffer
            //---------------------------add track to PC---------------------
            Map<String, TrackProducer> stashedProducers = new HashMap<>();
            hasAudio = hasVideo = false;
            for (TrackProducer p : producers) {
                if (p.isClosed()) {
                    Logging.w(TAG, "pub-tracks, producer already closed. " + p.getLocalId());
                    continue;
                }

                if (p.isAudio()) {
                    hasAudio = true;
                } else if (p.isVideo()) {
                    hasVideo = true;
                }
                // Each track's stream id is its local id; a failed add (10064) leaves that
                // producer out of this round without failing the call.
                RtcError addError = this.addTrack(p.getTrack(), Collections.singletonList(p.getLocalId()));
                if (addError.isSuccess()) {
                    stashedProducers.put(p.getLocalId(), p);
                }
            }

            // If every producer was closed or failed to add, this reports success with no signal
            // traffic, so none of the caller's retry branches run.
            if (stashedProducers.isEmpty()) {
                return new RtcError(0, "pub-tracks, skip for empty candidates.");
            }

            // 1. create offer sdp
            Logging.d(TAG, "pub-tracks, createOffer");
            // Example: one open audio and one open video producer give both
            // OfferToReceiveAudio=false and OfferToReceiveVideo=false.
            offerResult = this.createOffer(createConstraints(hasAudio, hasVideo));
            if (offerResult.isFailed()) {
                return offerResult.error;
            }

            // 2. set local description
            Logging.d(TAG, "pub-tracks, setLocalDescription");
            setResult = this.setLocalDescription(offerResult.value);
            if (setResult.isFailed()) {
                return setResult.error;
            }

            // 3. send pub-tracks request
            Logging.d(TAG, "pub-tracks, sendPubTracksMessage");
            // 发布
            JSONObject data = new JSONObject();
            JSONArray ztracks = new JSONArray();
            // The request lists every producer passed in, not only those added above; the reply
            // can commit only stashed ones.
            for (TrackProducer producer : producers) {
                ztracks.put(producer.toPublishJson());
            }
            JsonUtils.put(data, "tracks", ztracks);
            JsonUtils.put(data, "sdp", offerResult.value.description);
            long testTimeMs = System.currentTimeMillis();
            Result<JSONObject> trackResult = this.sendSignalAndWait(MessageType.PUB_TRACKS, data);
            if (trackResult.isFailed()) {
                // A failure is reported with the whole list, while success is reported further
                // down with only the committed producers.
                ErrorReporter.getInstance().reportPubTracks(testTimeMs, System.currentTimeMillis(), producers, trackResult.error);
                return trackResult.error;
            }

            JSONArray pubedTracks = trackResult.value.optJSONArray("tracks");
            if (pubedTracks == null || pubedTracks.length() == 0) {
                return new RtcError(20400, "pub-tracks, response empty tracks");
            }

            Logging.d(TAG, "pub-tracks, create answer");
            // 4. create answer SDP
            SessionDescription answer = this.remoteSdp.createAnswerForOffer(offerResult.value.description);
            // 5. set remote sdp
            Logging.d(TAG, "pub-tracks, setRemoteDescription");
            // The answer's bitrate limits cover tracks already published plus this batch, since
            // one SDP describes all senders.
            Set<TrackProducer> allProducers = new HashSet<>(this.producers.values());
            allProducers.addAll(producers);

            remoteResult = this.setRemoteDescription(limitSdpBitrate(answer, allProducers));
            if (remoteResult.isFailed()) {
                return remoteResult.error;
            }

            List<TrackProducer> successProducers = new ArrayList<>();
            // A reply entry commits a producer only if it has both ids, status true, and a local
            // id stashed in this call. Example:
            // [{localid:a,trackid:t1,status:true},{localid:b,trackid:t2,status:false}] commits
            // only a, with track id t1.
            for (int i = 0; i < pubedTracks.length(); i++) {
                JSONObject trackInfo = pubedTracks.optJSONObject(i);
                if (null != trackInfo) {
                    String localId = trackInfo.optString("localid");
                    String trackId = trackInfo.optString("trackid");
                    boolean status = trackInfo.optBoolean("status");

                    if (TextUtils.isEmpty(localId) || TextUtils.isEmpty(trackId)) {
                        Logging.w(TAG, "pub-tracks, hash no localid or trackid");
                        continue;
                    }

                    if (!status) {
                        Logging.e(TAG, "pub-tracks, status fail for track it's localId: " + localId);
                        continue;
                    }

                    TrackProducer success = stashedProducers.get(localId);
                    if (null == success) {
                        Logging.e(TAG, "pub-tracks, can't find track. localId : " + localId);
                        continue;
                    }

                    success.setTrackId(trackId);
                    this.producers.put(success.getLocalId(), success);
                    successProducers.add(success);
                }
            }

            // only for video track, we will set max bitrate to RtpSender
            for (TrackProducer p : producers) {
                if (p.isVideo()) {
                    sender = this.findRtpSender(this.peerConnection.getSenders(), p.getLocalId());

                    if (sender != null) {
                        rtpParameters = sender.getParameters();
                        for (RtpParameters.Encoding encoding : rtpParameters.encodings) {
                            // Every encoding of the sender gets the same cap from the producer's
                            // bitrate; a failed setParameters is only logged.
                            encoding.maxBitrateBps = p.getBitrate();
                        }
                        if (!sender.setParameters(rtpParameters)) {
                            Logging.e(TAG, "RtpSender.setParameters to " + p.getLocalId() + " failed.");
                        }
                    } else {
                        Logging.w(TAG, "can't find rtpSender for " + p.getLocalId());
                    }
                }
            }

            ErrorReporter.getInstance().reportPubTracks(testTimeMs, System.currentTimeMillis(), successProducers, trackResult.error);
            // 通知上层
            if (autoSub && null != this.callback && !successProducers.isEmpty()) {
                this.callback.onPublished(successProducers);
            }

            return new RtcError(0, "pub-tracks successful.");
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        return null;
    }

    @WorkerThread
    final RtcError removeProducersInternal(@NonNull List<TrackProducer> producers) {
        Logging.d(TAG, "pub-tracks, removeProducersInternal()");
        try {
            if (this.peerConnection == null) {
                return new RtcError(20300, "fail to get peerConnection");
            }

            Result<SessionDescription> offerResult;
            List<TrackProducer> willRemoveProducers = new ArrayList<>();
            Map<String, TrackProducer> candidates = new HashMap<>();
            for (TrackProducer t : producers) {
                // The reply names tracks by trackid, so candidates are keyed by server track id;
                // reply entries whose trackid matches no key are skipped below.
                candidates.put(t.getTrackId(), t);
            }

            // 发送un-pub-tracks
            Logging.d(TAG, "unpub-tracks, sendUnPubTracksMessage");
            JSONObject data = new JSONObject();
            JSONArray ztracks = new JSONArray();
            for (TrackProducer producer : producers) {
                ztracks.put(producer.toTrackJson());
            }
            JsonUtils.put(data, "tracks", ztracks);

            long testTimeMs = System.currentTimeMillis();
            Result<JSONObject> trackResult = this.sendSignalAndWait(MessageType.UNPUB_TRACKS, data);
            long testTxus = System.currentTimeMillis();
            ErrorReporter.getInstance().reportUnpubTracks(testTimeMs, testTxus, producers, trackResult.error);

            if (trackResult.isFailed()) {
                return trackResult.error;
            }

            JSONArray pubedTracks = trackResult.value.optJSONArray("tracks");
            if (pubedTracks == null || pubedTracks.length() == 0) {
                return new RtcError(20400, "unpub-tracks, response empty tracks");
            }

            // 删除服务器返回的track
            for (int i = 0; i < pubedTracks.length(); i++) {
                JSONObject trackInfo = pubedTracks.optJSONObject(i);
                if (null == trackInfo) {
                    Logging.w(TAG, "dummy track info");
                    continue;
                }

                String trackId = trackInfo.optString("trackid");
                TrackProducer rwTrack = candidates.get(trackId);

                if (null == rwTrack) {
                    Logging.w(TAG, "can't find producer from candidates");
                    continue;
                }

                this.producers.remove(rwTrack.getLocalId());

                RtpSender rtpSender = this.findRtpSender(this.peerConnection.getSenders(), rwTrack.getLocalId());
                if (rtpSender != null) {
                    this.peerConnection.removeTrack(rtpSender);
                } else {
                    Logging.w(TAG, "can't find rtpSender for " + rwTrack.getLocalId());
                }

                willRemoveProducers.add(rwTrack);
            }

            // The server has confirmed the removal, so the caller hears it whatever the renegotiation
            // below gives.
            // 通知上层
            if (null != this.callback) {
                this.callback.onUnpublished(willRemoveProducers);
            }

            MediaConstraints constraints;

            Logging.d(TAG, "unpub-tracks, createOffer");

            // Built from what stays published after the removals above. Example: removing the only
            // video track while audio remains gives just OfferToReceiveAudio=false.
            if (this.producers.isEmpty()) {
                constraints = createMediaConstraints();
            } else {
                boolean hasAudio = false;
                boolean hasVideo = false;

                for (TrackProducer producer : this.producers.values()) {
                    if (MediaKind.AUDIO.equals(producer.getKind())) {
                        hasAudio = true;
                    } else if (MediaKind.VIDEO.equals(producer.getKind())) {
                        hasVideo = true;
                    }
                }
                constraints = createConstraints(hasAudio, hasVideo);
            }

            // 1. create offer sdp
            offerResult = this.createOffer(constraints);
            if (offerResult.isFailed()) {
                return offerResult.error;
            }

            // 2. set local description
            Logging.d(TAG, "unpub-tracks, setLocalDescription");
            Result<Boolean> setResult = this.setLocalDescription(offerResult.value);
            if (setResult.isFailed()) {
                return setResult.error;
            }

            return new RtcError(0, "pub-tracks successful.");
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * track mute状态同步给服务器
     *
     * @param producers 发布的track列表
     */
    @WorkerThread
    final void muteProducersInternal(List<TrackProducer> producers) {
        // 本地更新track
        List<TrackProducer> willMuteProducers = new ArrayList<>();
        // The stored producer, not the passed one, is paused or resumed using the passed one's
        // muted flag; local ids not in producers are skipped.
        for (TrackProducer p : producers) {
            TrackProducer rwTrack = this.producers.get(p.getLocalId());
            if (rwTrack == null) {
                Logging.w(TAG, "mute-tracks, can't find track");
                continue;
            }

            if (p.isMuted()) {
                rwTrack.pause();
            } else {
                rwTrack.resume();
            }

            willMuteProducers.add(rwTrack);
        }

        if (willMuteProducers.isEmpty()) {
            return;
        }

        try {
            Logging.d(TAG, "mute-tracks, sendMuteTracksNotify()");
            JSONObject data = new JSONObject();
            JSONArray muteTracks = new JSONArray();

            // The notify payload is built from the passed list, while the report and onMuted use
            // only the producers found in the map.
            for (TrackProducer producer : producers) {
                muteTracks.put(producer.toMuteJson());
            }
            JsonUtils.put(data, "tracks", muteTracks);

            long testTimeMs = System.currentTimeMillis();
            Result result = this.sendSignalAndWait(MessageType.MUTE_TRACKS, data);
            long testTxus = System.currentTimeMillis();

            ErrorReporter.getInstance().reportMuteTracks(testTimeMs, testTxus, willMuteProducers, result.error);
            // A failed notify is only logged; local mute state stays changed and onMuted still
            // fires.
            if (result.isFailed()) {
                Logging.d(TAG, result.error.toString());
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // 通知上层
        if (null != this.callback) {
            this.callback.onMuted(willMuteProducers);
        }
    }

    @Override
    protected void releaseResources() {
        Logging.d(TAG, "pub-pc, closeTransportInternal()");
        if (TextUtils.isEmpty(this.getRestartToken())) {
            return;
        }

        JSONObject data = new JSONObject();
        JsonUtils.put(data, "pcid", this.getRestartToken());

        // 1. close PC.
        this.signalClient.send(MessageType.PUB_PC_CLOSE, data);

        this.producers.clear();
        this.pendingProducers.clear();
    }

    @Override
    protected void onSignalRecovered() {
        if (pendingProducers.isEmpty()) {
            return;
        }
        // Clearing the queue right after posting does not touch the posted batch, which holds its
        // own copy.
        List<TrackProducer> pProducers = new ArrayList<>(pendingProducers.values());

        Logging.d(TAG, "handlePendingTracks(), recover pending producers");

        postAddProducers(pProducers, true);
        pendingProducers.clear();

        if (null != statsListener) {
            statsListener.onRepublish(pProducers);
        }
    }

    @Override
    protected void reconnect() {
        // A copy is taken because the add path puts into producers as it runs. publish is false,
        // so restored tracks do not fire onPublished again.
        List<TrackProducer> prevProducers = new ArrayList<>(this.producers.values());
        if (!prevProducers.isEmpty()) {
            Logging.d(TAG, "autoReconnectInternal(), recover published tracks");
            // auto republish
            postAddProducers(prevProducers, false);
        }
    }

    /**
     * Scans for the first sender whose id equals the given id and returns null for a null or empty
     * list or no match; callers pass a producer's local id.
     */
    private RtpSender findRtpSender(List<RtpSender> senders, String trackId) {
        if (null == senders || senders.isEmpty()) {
            return null;
        }
        RtpSender ret = null;
        for (RtpSender sender : senders) {
            if (trackId.equals(sender.id())) {
                ret = sender;
                break;
            }
        }
        return ret;
    }

    /**
     * Wraps PeerConnection.addTrack so that failures come back as error 10064 instead of
     * exceptions. This covers an IllegalStateException and a sender that has no track.
     */
    private RtcError addTrack(MediaStreamTrack track, List<String> streamIds) {
        try {
            RtpSender candidate = this.peerConnection.addTrack(track, streamIds);

            if (null == candidate.track()) {
                return new RtcError(10064, "add track empty result !");
            }

            if (null != statsReporter) {
                statsReporter.addDetailEvent("addTrack", getLocalId(), System.currentTimeMillis(), StatsReporter.formatAddTrack(candidate.track().id(), streamIds));
            }
        } catch (IllegalStateException e) {
            Logging.e(TAG, "add track " + streamIds + " exception: " + e.toString());
            return new RtcError(10064, "add track exception: " + e.toString());
        }

        return new RtcError(0, "add track successful.");
    }

    @Override
    public void onIceConnectionChange(PeerConnection.IceConnectionState iceConnectionState) {
        super.onIceConnectionChange(iceConnectionState);

        // Reports the ICE state's ordinal and name with the current restart token as the
        // connection id.
        ErrorReporter.getInstance().reportIceState(true, iceConnectionState.ordinal(), iceConnectionState.name(), this.getRestartToken());
    }

    @WorkerThread
    private Result<Boolean> setRemoteDescriptionAndWait(SessionDescription description, String pcid) throws InterruptedException {
        if (null != statsReporter) {
            statsReporter.addDetailEvent("setRemoteDescription", getLocalId(),
                    System.currentTimeMillis(), StatsReporter.sdpToString(description));
        }

        CountDownLatch latch = new CountDownLatch(1);
        final Result<Boolean> result = new Result<>();
        SignalMessageListener listener = (type, msg) -> handlePcConnectMessage(pcid, result, latch, type, msg);

        List<MessageType> types = Arrays.asList(
                MessageType.ON_PUB_PC_CONNECTED,
                MessageType.ON_PUB_PC_DISCONNECTED);
        // The listener is registered before the SDP is applied, so a connected notice that comes
        // quickly is not missed.
        this.signalClient.addListener(new HashSet<MessageType>(types), listener);

        this.peerConnection.setRemoteDescription(new SdpObserver() {
            @Override
            public void onCreateSuccess(SessionDescription sessionDescription) {
            }

            @Override
            public void onSetSuccess() {
                Logging.d(TAG, "pub-pc, setRemoteDescription success");

                if (null != statsReporter) {
                    statsReporter.addEvent("setRemoteDescriptionOnSuccess", getLocalId(),
                            System.currentTimeMillis(), "");
                }
            }

            @Override
            public void onCreateFailure(String s) {
            }

            @Override
            public void onSetFailure(String reason) {
                result.error = new RtcError(20300, reason);

                latch.countDown();
            }
        }, description);

        try {
            latch.await(6000L, TimeUnit.MILLISECONDS);
        } finally {
            // Removed in finally, so an interrupted wait still unregisters the listener.
            this.signalClient.removeListener(listener);
        }

        // Neither field set means the six-second wait ran out.
        if (result.value == null && result.error == null) {
            result.error = new RtcError(20102, "no pub-pc connected notification");
        }

        return result;
    }

    // 等待pub-pc的连接结果通知
    private static void handlePcConnectMessage(String pcid, Result<Boolean> result, CountDownLatch latch,
                                               MessageType type, JSONObject msg) {
        // Messages for another pcid, or without one, leave the latch alone so the wait goes on.
        String msgPcid = msg.optString("pcid");
        if (!TextUtils.isEmpty(msgPcid) && msgPcid.equals(pcid)) {
            Logging.d(TAG, "pub-pc, " + type.getValue());
            if (type == MessageType.ON_PUB_PC_CONNECTED) {
                result.value = Boolean.TRUE;
            } else {
                result.error = new RtcError(20300, "pub-pc, " + type.getValue());
            }
            latch.countDown();
            return;
        }
        Logging.d(TAG, "pub-pc, receive message doesn't belong to me.");
    }

    @Override
    void pollStats() {
        // Nothing is polled before the connection exists or without a callback; stats are taken
        // for a copy of the published producers.
        if (null == peerConnection || null == callback) {
            return;
        }
        getStats(new ArrayList<>(producers.values()));
    }
}
