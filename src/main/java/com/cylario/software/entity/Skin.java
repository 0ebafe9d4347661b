/*
 * Holds one skin icon as a String, set and read through its getter and setter.
 */
package com.cylario.software.entity;

/**
 * The app skin's icons.
 */
public class Skin {
    private String icon1;

    public String getIcon1() {
        return icon1;
    }

    public void setIcon1(String icon1) {
        this.icon1 = icon1;
    }
}
