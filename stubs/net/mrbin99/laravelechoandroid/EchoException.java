/*
 * Stand-in for laravel-echo-android's EchoException (not served here).
 */
package net.mrbin99.laravelechoandroid;

public class EchoException extends Exception {
    public EchoException(String message) {
        super(message);
    }
}
