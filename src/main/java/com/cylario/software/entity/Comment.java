/*
 * Plain holder for one video comment: id, text and creation time, each read and written only
 * through its getter and setter.
 */
package com.cylario.software.entity;

/**
 * A comment on a video.
 */
public class Comment {
    private int id;
    private String content;
    /**
     * A String; nothing here parses or checks it as a date.
     */
    private String created_at;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }
}
