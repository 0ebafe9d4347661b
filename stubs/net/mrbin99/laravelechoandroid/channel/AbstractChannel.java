/*
 * Stand-in for laravel-echo-android's AbstractChannel (not served here): a channel that callers
 * bind events on.
 */
package net.mrbin99.laravelechoandroid.channel;

import net.mrbin99.laravelechoandroid.EchoCallback;

public abstract class AbstractChannel {
    public abstract AbstractChannel listen(String event, EchoCallback callback);
}
