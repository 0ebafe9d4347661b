/*
 * Carries an event name, fixed at construction, plus three optional upload results set afterwards;
 * getMessage and getEventName return the same string.
 */
package com.cylario.software.event;

/**
 * EventBus message: the event's name, and what an upload reports with it.
 */
public class EventMessage {
    private final String message;
    /**
     * The video id and both URLs stay null until their setters run, so a receiver of any other
     * event sees null here.
     */
    private String videoId;
    private String coverUrl;
    private String playUrl;

    public EventMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public String getEventName() {
        return message;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getPlayUrl() {
        return playUrl;
    }
}
