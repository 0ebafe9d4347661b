/*
 * Callbacks an upload reports through: its start, byte progress, the uploaded video's id, and
 * error or failure outcomes.
 */
package com.cylario.software.vod;

public interface VodUploadListener {
    void onUploadStarted();

    // 上传进度回调
    void onUploadProgress(long currentSize,
                          long totalSize);

    // 视频上传成功
    void onVideoUploaded(
            String videoId);

    // 上传错误
    void onUploadError(String code, String message);

    // 上传失败
    void onUploadFailed();
}
