/*
 * Logging contract for this package, taking either a format string with arguments or an event with
 * content. EMPTY answers every call with no action, so a holder can start with it instead of null
 * and call any method without checking.
 */
package com.tencent.liteav.videobase.convert;

public interface Logger {

    /**
     * 空实现，可用作默认实现，以免空指针。
     */
    Logger EMPTY = new Logger() {
        @Override
        public String getTag() {
            return "";
        }

        @Override
        public void logInfo(StringId stringId, String moduleName, String format, Object... args) {

        }

        @Override
        public void logEvent(LogEvent event, Object content) {

        }

        @Override
        public void logMessage(String formatString, Object... args) {

        }

        @Override
        public void logWarning(StringId stringId, String moduleName, String format, Object... args) {

        }
    };

    /**
     * 返回日志的 tag。
     */
    String getTag();

    /**
     * 记录一般日志信息。
     */
    void logInfo(StringId stringId, String moduleName, String format, Object... args);

    /**
     * 记录事件
     */
    void logEvent(LogEvent event, Object content);

    /**
     * 一般消息日志
     */
    void logMessage(String formatString, Object... args);

    /**
     * 记录一般警告信息。
     */
    void logWarning(StringId stringId, String moduleName, String format, Object... args);
}
