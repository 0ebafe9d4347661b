/*
 * Stand-in for WebRTC (org.webrtc), a native media engine that cannot load here: it makes the stand-in's peer connections.
 */
package org.webrtc;

public class PeerConnectionFactory {
    public PeerConnection createPeerConnection(PeerConnection.RTCConfiguration configuration, PeerConnection.Observer observer) {
        return new PeerConnection(configuration, observer);
    }
}
