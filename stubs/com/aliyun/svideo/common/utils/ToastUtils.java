/*
 * Stand-in for the short-video demo's toast helper (com.aliyun.svideo.common.utils.ToastUtils),
 * which no registry here serves: a plain Toast of the text.
 */
package com.aliyun.svideo.common.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    /** duration in milliseconds; a Toast shows for its short length. */
    public static void show(Context context, String text, int duration) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
