/*
 * Stand-in for WebRTC (org.webrtc), a native media engine that cannot load here: what creating or setting a session description tells.
 */
package org.webrtc;

public interface SdpObserver {
    void onCreateSuccess(SessionDescription sdp);

    void onSetSuccess();

    void onCreateFailure(String error);

    void onSetFailure(String error);
}
