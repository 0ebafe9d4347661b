/*
 * Stand-in for Alibaba's SDK logger interface (com.alibaba.sdk.android.logger.ILog), which no registry
 * here serves: the members the settings loaders call.
 */
package com.alibaba.sdk.android.logger;

public interface ILog {
    void d(String message);

    void w(String message, Throwable error);
}
