package com.cylario.software.entity;

/**
 * An organization (anchor) that publishes contents: is_follow 0 when the user does not follow it;
 * type 256 is the "more" tile of a strip; last_post, its latest content.
 */
public class Organization {
    private String name;
    private String logo;
    /**
     * Only 0 means not followed, and 0 is also the value when the field is missing.
     */
    private int is_follow;
    private String des;
    /**
     * 256 is the same "more" tile value that ColumnContent.type uses.
     */
    private int type;
    /**
     * A full ColumnContent with its own type and parts. Null when the reply gives no latest
     * content.
     */
    private ColumnContent last_post;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public int getIs_follow() {
        return is_follow;
    }

    public void setIs_follow(int is_follow) {
        this.is_follow = is_follow;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public ColumnContent getLast_post() {
        return last_post;
    }

    public void setLast_post(ColumnContent last_post) {
        this.last_post = last_post;
    }
}
