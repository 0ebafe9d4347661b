package com.cylario.software.entity;

/**
 * A column (a tab of TV / radio, or a content column).
 */
public class Column {
    private String name;
    /**
     * type and id default to 0, and name to null, when never set.
     */
    private int type;
    private int id;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
