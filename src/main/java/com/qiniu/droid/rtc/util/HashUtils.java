package com.qiniu.droid.rtc.util;

/**
 * Hash codes built field by field.
 */
public class HashUtils {
    public static int hash(int seed, Object value) {
        // Chained as hash(hash(seed, a), b); e.g. seed 1 and a value hashing to 5 give 36. Null
        // adds 0.
        return 31 * seed + (value == null ? 0 : value.hashCode());
    }
}
