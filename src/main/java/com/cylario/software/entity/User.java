/*
 * Holds the logged-in user's id, tokens and login type, plus one static slot that keeps the
 * current user for the whole process.
 */
package com.cylario.software.entity;

/**
 * The logged-in user, as the server's login and token-refresh replies give it; null instance = logged out.
 */
public class User {
    /**
     * Static, so every caller reads the same object; setInstance replaces it outright, and
     * getInstance returns null until a user is set.
     */
    private static User instance;

    private int id;
    /**
     * Stored as given; nothing here adds a scheme prefix or checks expiry.
     */
    private String authorization;
    private String refresh_token;
    private String login_type;

    public static User getInstance() {
        return instance;
    }

    public static void setInstance(User user) {
        instance = user;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAuthorization() {
        return authorization;
    }

    public void setAuthorization(String authorization) {
        this.authorization = authorization;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    public String getLogin_type() {
        return login_type;
    }

    public void setLogin_type(String login_type) {
        this.login_type = login_type;
    }
}
