package com.qiniu.droid.rtc.util;

/**
 * Which optional parts are in the build.
 */
public class FeatureUtils {

    /** The built-in beauty filter: as wanted, when its library is there. */
    public static boolean isBuiltInBeautyEnabled(boolean wanted) {
        try {
            // Only the class's presence is checked, though loading it also runs its static
            // initializer.
            Class.forName("com.qiniu.droid.beauty.BeautyFilter");
            return wanted;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
