/*
 * Stand-in for WebRTC (org.webrtc), a native media engine that cannot load here: an audio source (the device's microphone is not reached).
 */
package org.webrtc;

public class AudioSource extends MediaSource {
}
