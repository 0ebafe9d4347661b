/*
 * Stand-in for WebRTC (org.webrtc), a native media engine that cannot load here: a type the code only passes on.
 */
package org.webrtc;

public class DataChannel {
}
