/*
 * Holds process-wide screen-capture permission in static fields and builds a WebRTC screen
 * capturer from it. requestPermission launches the system capture-consent screen with request code
 * 8000. The host activity must forward its result to handleResult, which records the grant and the
 * returned Intent. createCapturer wraps that Intent in a ScreenCapturerAndroid, so it must follow
 * a successful handleResult; before that it logs an error and returns null.
 */
package com.qiniu.droid.rtc.screen;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;

import org.webrtc.Logging;
import org.webrtc.ScreenCapturerAndroid;
import org.webrtc.VideoCapturer;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public final class ScreenCapture {
    private static boolean permissionGranted = false;
    private static Intent permissionData = null;

    public static void requestPermission(Activity activity) {
        MediaProjectionManager mediaProjectionManager = (MediaProjectionManager)
                activity.getApplication().getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        Intent intent = mediaProjectionManager.createScreenCaptureIntent();
        // Must equal the code handleResult checks, or the result is ignored there.
        int requestCaptureResult = 8000;
        activity.startActivityForResult(intent, requestCaptureResult);
    }

    public static boolean handleResult(int requestCode, int resultCode, Intent data) {
        final boolean requestCaptureSucceeded = requestCode == 8000;
        if (requestCaptureSucceeded) {
            permissionGranted = resultCode == Activity.RESULT_OK;
            if (permissionGranted) {
                permissionData = data;
            }
        }
        // A result with another request code changes nothing, so this returns whatever grant was
        // stored before; a denial keeps the old Intent but clears the grant.
        return permissionGranted;
    }

    public static VideoCapturer createCapturer() {
        if (!permissionGranted) {
            Logging.e("ScreenCapture", "User didn't approve permission to screen capture.");
            return null;
        }
        return new ScreenCapturerAndroid(permissionData, new MediaProjection.Callback() {
            @Override
            public void onStop() {
                Logging.i("ScreenCapture", "Screen capture stopped.");
            }
        });
    }
}
