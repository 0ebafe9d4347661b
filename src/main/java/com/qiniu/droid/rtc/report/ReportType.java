/*
 * Kinds of QoS record, which QosReporter uses to choose between the event and task upload URLs.
 */
package com.qiniu.droid.rtc.report;

public enum ReportType {
    EVENT,
    TASK
}
