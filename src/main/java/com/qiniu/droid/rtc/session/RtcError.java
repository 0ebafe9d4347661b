/*
 * Pairs a numeric error code with a message, both set only at construction. A code of 0 counts as
 * success, and toString formats both for logs.
 */
package com.qiniu.droid.rtc.session;

public class RtcError {
    private int errorCode;
    private String errorMessage;

    public RtcError(int code, String message) {
        this.errorCode = code;
        this.errorMessage = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public boolean isSuccess() {
        return getErrorCode() == 0;
    }

    @Override
    public String toString() {
        return "[ ErrorCode: " + errorCode + ", ErrorMessage : " + errorMessage + " ]";
    }
}
