package com.cylario.software.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A live room's red packet: state 0 not started, 1 started (state_end 1 once it has ended); start
 * is when it opens; user, those who have taken it.
 */
public class RedPacketInfo implements Serializable {
    private int id;
    /**
     * state 1 with state_end 0 means open. state 1 with state_end 1 means over. state 0 means not
     * started yet.
     */
    private int state;
    private int state_end;
    /**
     * Kept as the reply's string and not parsed here.
     */
    private String start;
    /**
     * To find whether a given user has taken the packet, match user_id. This is null when the
     * reply omits the list.
     */
    private List<UserBean> user;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getState_end() {
        return state_end;
    }

    public void setState_end(int state_end) {
        this.state_end = state_end;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public List<UserBean> getUser() {
        return user;
    }

    public void setUser(List<UserBean> user) {
        this.user = user;
    }

    public static class UserBean implements Serializable {
        private int user_id;

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }
    }
}
