/*
 * Receives a non-null RtcError when an operation fails.
 */
package com.qiniu.droid.rtc.session;

import androidx.annotation.NonNull;

public interface ErrorCallback {
    void onError(@NonNull RtcError error);
}
