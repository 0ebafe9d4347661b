/*
 * Stand-in for laravel-echo-android's EchoCallback (not served here): a socket.io listener and ack.
 */
package net.mrbin99.laravelechoandroid;

import io.socket.client.Ack;
import io.socket.emitter.Emitter;

public interface EchoCallback extends Emitter.Listener, Ack {
}
