/*
 * Stand-in for laravel-echo-android's AbstractConnector (not served here): holds the options.
 */
package net.mrbin99.laravelechoandroid.connector;

import net.mrbin99.laravelechoandroid.EchoOptions;

public abstract class AbstractConnector {
    protected EchoOptions options;

    public AbstractConnector(EchoOptions options) {
        this.options = options;
    }
}
