/*
 * Reads and writes values in one private preferences file named "cylario", looked up afresh on
 * each call.
 */
package com.cylario.software.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.cylario.software.MyApplication;
import com.cylario.software.entity.User;

/**
 * The app's SharedPreferences.
 */
public class SpUtils {
    private static SharedPreferences preferences() {
        return MyApplication.getContext().getSharedPreferences("cylario", Context.MODE_PRIVATE);
    }

    public static int getInt(String key, int defValue) {
        return preferences().getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        // apply changes the values in memory at once and writes to disk in the background, so a
        // failed write is not reported to the caller.
        preferences().edit().putInt(key, value).apply();
    }

    public static void saveUser(User user) {
        // The user is stored as its fastjson text under the key "user".
        preferences().edit().putString("user", JSON.toJSONString(user)).apply();
    }
}
