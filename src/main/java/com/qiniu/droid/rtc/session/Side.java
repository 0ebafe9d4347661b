/*
 * Two-valued marker for local versus remote.
 */
package com.qiniu.droid.rtc.session;

public enum Side {
    LOCAL,
    REMOTE
}
