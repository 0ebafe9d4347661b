package com.qiniu.droid.rtc.config;

/**
 * How the media transport may go: UDP only, UDP first, or TCP only.
 */
public enum TransportPolicy {
    /**
     * FORCE_TCP allows no UDP at all.
     */
    FORCE_UDP, PREFER_UDP, FORCE_TCP
}
