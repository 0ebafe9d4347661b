package com.cylario.software.entity;

/**
 * The city whose code the radio page sends as city_code.
 */
public class City {
    /**
     * Null until set. This is the value the radio page sends as city_code.
     */
    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
