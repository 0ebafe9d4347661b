package com.cylario.software.utils;

public class DisplayUtils {
    public static boolean isNotEmpty(String text) {
        return text != null && text.length() > 0;
    }
}
