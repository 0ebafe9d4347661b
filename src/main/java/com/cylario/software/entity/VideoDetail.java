/*
 * Wraps one Video, whose id, post id, title, cover and url are plain fields with getters and
 * setters.
 */
package com.cylario.software.entity;

/**
 * A video's detail: the video and the post it belongs to.
 */
public class VideoDetail {
    /**
     * Null until setVideo is called, so getVideo().getId() throws on an unset detail.
     */
    private Video video;

    public Video getVideo() {
        return video;
    }

    public void setVideo(Video video) {
        this.video = video;
    }

    /**
     * The video; post_id is the post its plays are counted on.
     */
    public static class Video {
        private int id;
        /**
         * Differs from id: id names the video, and post_id names the post that holds it.
         */
        private int post_id;
        private String title;
        private String cover;
        /**
         * The play address and the cover are strings kept as given; nothing here checks them.
         */
        private String url;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getPost_id() {
            return post_id;
        }

        public void setPost_id(int post_id) {
            this.post_id = post_id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
