/*
 * Stand-in for WebRTC (org.webrtc), a native media engine that cannot load here: a GL context's type.
 */
package org.webrtc;

public interface EglBase {
    interface Context {
    }
}
