/*
 * Carries one content item: common fields sit at the top level, and each content kind has its own
 * nested object field. The nested objects are independent fields, so nothing links type to which
 * of them is set, and any left unset is null. Names keep the snake_case of keys such as
 * publish_at, down to accessors like getPublish_at. The nested classes hold a few fields each and
 * do nothing beyond getting and setting them.
 */
package com.cylario.software.entity;

import java.util.List;

/**
 * A content item of a column or a recommendation. type: 1 audio, 2 album, 3 article, 4 video,
 * 5 special, 6 activity, 7 gallery, 8 live, 9 little video, 256 the "more" tile.
 */
public class ColumnContent {
    private int id;
    private int type;
    private String title;
    private String cover;
    private String desc;
    /**
     * This and view are int counts, not text.
     */
    private int comment;
    private int view;
    /**
     * Kept as the raw string; no date parsing happens in this class.
     */
    private String publish_at;
    /**
     * Ints rather than booleans, so any value other than 0 and 1 passes through as is.
     */
    private int is_top;
    private int is_excellent;
    /**
     * Stays null unless set, like each nested object below, so a reader must check it before use.
     */
    private Organization organization;
    private Albums albums;
    private Article article;
    private Video video;
    private Special special;
    private Gallerie gallerie;
    private Live live;
    /**
     * Named activity in the data but typed as the nested ActivityInfo class below.
     */
    private ActivityInfo activity;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getComment() {
        return comment;
    }

    public void setComment(int comment) {
        this.comment = comment;
    }

    public int getView() {
        return view;
    }

    public void setView(int view) {
        this.view = view;
    }

    public String getPublish_at() {
        return publish_at;
    }

    public void setPublish_at(String publish_at) {
        this.publish_at = publish_at;
    }

    public int getIs_top() {
        return is_top;
    }

    public void setIs_top(int is_top) {
        this.is_top = is_top;
    }

    public int getIs_excellent() {
        return is_excellent;
    }

    public void setIs_excellent(int is_excellent) {
        this.is_excellent = is_excellent;
    }

    public Organization getOrganization() {
        return organization;
    }

    public void setOrganization(Organization organization) {
        this.organization = organization;
    }

    public Albums getAlbums() {
        return albums;
    }

    public void setAlbums(Albums albums) {
        this.albums = albums;
    }

    public Article getArticle() {
        return article;
    }

    public void setArticle(Article article) {
        this.article = article;
    }

    public Video getVideo() {
        return video;
    }

    public void setVideo(Video video) {
        this.video = video;
    }

    public Special getSpecial() {
        return special;
    }

    public void setSpecial(Special special) {
        this.special = special;
    }

    public Gallerie getGallerie() {
        return gallerie;
    }

    public void setGallerie(Gallerie gallerie) {
        this.gallerie = gallerie;
    }

    public Live getLive() {
        return live;
    }

    public void setLive(Live live) {
        this.live = live;
    }

    public ActivityInfo getActivity() {
        return activity;
    }

    public void setActivity(ActivityInfo activity) {
        this.activity = activity;
    }

    /** An album's episode count. */
    public static class Albums {
        /**
         * Defaults to 0 when not set, which a reader can't tell apart from an empty album.
         */
        private int count;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }

    /** An article's covers and, for a web article, its link; cover_type 1 shows one big cover. */
    public static class Article {
        private int id;
        private List<String> covers;
        private String link_address;
        /**
         * Unset gives 0, which is not 1, so no single big cover.
         */
        private int cover_type;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public List<String> getCovers() {
            return covers;
        }

        public void setCovers(List<String> covers) {
            this.covers = covers;
        }

        public String getLink_address() {
            return link_address;
        }

        public void setLink_address(String link_address) {
            this.link_address = link_address;
        }

        public int getCover_type() {
            return cover_type;
        }

        public void setCover_type(int cover_type) {
            this.cover_type = cover_type;
        }
    }

    /** The video part of a content item; duration in seconds. */
    public static class Video {
        /**
         * A string even though it holds seconds, so it must be parsed before any arithmetic: "125"
         * means 2 minutes 5 seconds.
         */
        private String duration;

        public String getDuration() {
            return duration;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }
    }

    /** A special: cover_type 1 big, 2 small; module 1 normal page, 3 big page. */
    public static class Special {
        private int cover_type;
        /**
         * Separate from cover_type, so a big-page module may pair with either cover size.
         */
        private int module;

        public int getCover_type() {
            return cover_type;
        }

        public void setCover_type(int cover_type) {
            this.cover_type = cover_type;
        }

        public int getModule() {
            return module;
        }

        public void setModule(int module) {
            this.module = module;
        }
    }

    /** A gallery's covers and picture count. */
    public static class Gallerie {
        private List<String> covers;
        /**
         * Independent of covers, so it can exceed their number, e.g. 3 covers for a 20-picture
         * gallery.
         */
        private int count;

        public List<String> getCovers() {
            return covers;
        }

        public void setCovers(List<String> covers) {
            this.covers = covers;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }

    /** A live room: status 1 live, 2 replay, other upcoming. */
    public static class Live {
        /**
         * Unset gives 0, which falls in the other case and reads as upcoming.
         */
        private int status;
        /**
         * A plain int kept as given; no formatting into text happens here.
         */
        private int popularity;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getPopularity() {
            return popularity;
        }

        public void setPopularity(int popularity) {
            this.popularity = popularity;
        }
    }

    /** An activity: status 1 running, 2 ended, other upcoming. */
    public static class ActivityInfo {
        /**
         * Unset gives 0, which by the comment above counts as upcoming.
         */
        private int status;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
