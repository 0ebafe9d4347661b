/*
 * Produces a local SDP offer through WebRTC and hands it to a SessionCallback. connect, annotated
 * for a worker thread, builds a PeerConnection with max bundling, required RTCP mux, TCP
 * candidates disabled and ECDSA certificates. It then asks for an offer that receives audio and
 * video. The result arrives on the SdpObserver methods: success disposes the connection and passes
 * the description on, while failure disposes it and reports error 20300. The same code is reported
 * when the factory returns no connection. All PeerConnection.Observer events are ignored, and
 * close drops the listener so later callbacks reach no one.
 */
package com.qiniu.droid.rtc.session;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import java.util.ArrayList;

import org.webrtc.DataChannel;
import org.webrtc.IceCandidate;
import org.webrtc.Logging;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.RtpReceiver;
import org.webrtc.RtpTransceiver;
import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;

public class PeerConnectionClient implements PeerConnection.Observer, SdpObserver {

    private SessionCallback listener;
    private PeerConnectionFactory factory;

    private PeerConnection peerConnection;

    public PeerConnectionClient(SessionCallback listener, PeerConnectionFactory factory) {
        this.listener = listener;
        this.factory = factory;
    }

    @WorkerThread
    public void connect() {
        // The ICE server list is empty, so no STUN or TURN servers are configured.
        PeerConnection.RTCConfiguration rtcConfig = new PeerConnection.RTCConfiguration(new ArrayList<>());
        rtcConfig.tcpCandidatePolicy = PeerConnection.TcpCandidatePolicy.DISABLED;
        rtcConfig.bundlePolicy = PeerConnection.BundlePolicy.MAXBUNDLE;
        rtcConfig.rtcpMuxPolicy = PeerConnection.RtcpMuxPolicy.REQUIRE;
        rtcConfig.keyType = PeerConnection.KeyType.ECDSA;
        rtcConfig.iceTransportsType = PeerConnection.IceTransportsType.ALL;

        // Null means the factory built no connection; that case is reported below instead of
        // throwing.
        peerConnection = factory.createPeerConnection(rtcConfig, this);

        if (peerConnection != null) {
            MediaConstraints pcConstraints = new MediaConstraints();
            pcConstraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveAudio", "true"));
            pcConstraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveVideo", "true"));
            // Passes this as the SdpObserver, so the outcome arrives in onCreateSuccess or
            // onCreateFailure.
            peerConnection.createOffer(this, pcConstraints);
        } else {
            notifyError(new RtcError(20300, "device, can't get peerConnection"));
        }
    }

    public void close() {
        disposePeerConnection();
        // With the listener nulled after disposal, any callback still in flight finds no one to
        // notify.
        listener = null;
        factory = null;
    }

    private void notifyError(@NonNull RtcError error) {
        // Copied to a local so a concurrent close cannot null it between the check and the call.
        SessionCallback callback = listener;
        if (callback != null) {
            callback.onError(error);
        }
    }

    private void disposePeerConnection() {
        PeerConnection connection = peerConnection;
        if (connection != null) {
            connection.dispose();
            peerConnection = null;
        }
    }

    @Override
    public void onCreateSuccess(SessionDescription description) {
        Logging.d("RTCDevice", "onCreateSuccess()");
        // The connection serves only to generate the offer, so it is disposed before the
        // description is delivered.
        disposePeerConnection();
        SessionCallback callback = listener;
        if (callback != null) {
            callback.onSessionCreated(description);
        }
    }

    @Override
    public void onSetSuccess() {
        // ignore.
    }

    @Override
    public void onCreateFailure(String s) {
        Logging.d("RTCDevice", "onCreateFailure() " + s);
        disposePeerConnection();
        notifyError(new RtcError(20300, "device, " + s));
    }

    @Override
    public void onSetFailure(String s) {
        // ignore.
    }

    @Override
    public void onSignalingChange(PeerConnection.SignalingState signalingState) {
        // ignore.
    }

    @Override
    public void onIceConnectionChange(PeerConnection.IceConnectionState iceConnectionState) {
        // ignore.
    }

    @Override
    public void onIceConnectionReceivingChange(boolean b) {
        // ignore.
    }

    @Override
    public void onIceGatheringChange(PeerConnection.IceGatheringState iceGatheringState) {
        // ignore.
    }

    @Override
    public void onIceCandidate(IceCandidate iceCandidate) {
        // ignore.
    }

    @Override
    public void onIceCandidatesRemoved(IceCandidate[] iceCandidates) {
        // ignore.
    }

    @Override
    public void onAddStream(MediaStream mediaStream) {
        // ignore.
    }

    @Override
    public void onRemoveStream(MediaStream mediaStream) {
        // ignore.
    }

    @Override
    public void onDataChannel(DataChannel dataChannel) {
        // ignore.
    }

    @Override
    public void onRenegotiationNeeded() {
        // ignore.
    }

    @Override
    public void onAddTrack(RtpReceiver receiver, MediaStream[] mediaStreams) {
        // ignore.
    }

    @Override
    public void onTrack(RtpTransceiver transceiver) {
        // ignore.
    }

    /**
     * Adds delivery of the created offer to error reporting; onCreateSuccess and notifyError are
     * the two paths that reach it.
     */
    public interface SessionCallback extends ErrorCallback {
        void onSessionCreated(SessionDescription sdp);
    }
}
