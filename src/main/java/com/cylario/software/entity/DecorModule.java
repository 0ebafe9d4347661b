/*
 * Plain holder for one page decoration module: ten scalar or string settings plus a list of image
 * entries. Each is read and written through a getter and setter with no checks, so every int
 * defaults to 0 and every String, and the list, to null until set. The snake_case names carry into
 * the accessors, as in getPic_ratio. The nested ContentsBean describes each entry of contents.
 */
package com.cylario.software.entity;

import java.util.List;

/**
 * A decoration module of a page, as the server lays it out.
 */
public class DecorModule {
    private int type;
    private String title;
    /**
     * getContents returns this same list object, so changes made through it change the module;
     * null until setContents is called.
     */
    private List<ContentsBean> contents;
    /**
     * A String, not a number; nothing here splits or parses it.
     */
    private String pic_ratio;
    private int page_animated;
    private int display_mode;
    /**
     * Held as a String even though it is an id, so compare it as text.
     */
    private String data_source_id;
    private int order_by;
    private int content_number;
    private int animated;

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

    public List<ContentsBean> getContents() {
        return contents;
    }

    public void setContents(List<ContentsBean> contents) {
        this.contents = contents;
    }

    public String getPic_ratio() {
        return pic_ratio;
    }

    public void setPic_ratio(String pic_ratio) {
        this.pic_ratio = pic_ratio;
    }

    public int getPage_animated() {
        return page_animated;
    }

    public void setPage_animated(int page_animated) {
        this.page_animated = page_animated;
    }

    public int getDisplay_mode() {
        return display_mode;
    }

    public void setDisplay_mode(int display_mode) {
        this.display_mode = display_mode;
    }

    public String getData_source_id() {
        return data_source_id;
    }

    public void setData_source_id(String data_source_id) {
        this.data_source_id = data_source_id;
    }

    public int getOrder_by() {
        return order_by;
    }

    public void setOrder_by(int order_by) {
        this.order_by = order_by;
    }

    public int getContent_number() {
        return content_number;
    }

    public void setContent_number(int content_number) {
        this.content_number = content_number;
    }

    public int getAnimated() {
        return animated;
    }

    public void setAnimated(int animated) {
        this.animated = animated;
    }

    /**
     * One image of an image module and the link it opens.
     */
    public static class ContentsBean {
        /**
         * Stored as given; nothing here checks that it is a well-formed address.
         */
        private String source_url;
        private String source_title;
        private String cover;

        public String getSource_url() {
            return source_url;
        }

        public void setSource_url(String source_url) {
            this.source_url = source_url;
        }

        public String getSource_title() {
            return source_title;
        }

        public void setSource_title(String source_title) {
            this.source_title = source_title;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }
    }
}
