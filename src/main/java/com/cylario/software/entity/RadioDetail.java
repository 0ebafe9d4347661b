/*
 * Holds one channel's detail: the channel, the programme playing now and the programme lists by
 * day. The TV tab reads the channel's id, name and stream, gives in_play to its programme adapter
 * and shows the day at index 1. It and both nested types implement Serializable, so the object can
 * be written with Java serialization.
 */
package com.cylario.software.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A channel with what it plays now and its programmes of yesterday, today and tomorrow.
 */
public class RadioDetail implements Serializable {
    private Channel channel;
    /**
     * An int flag kept as given; nothing here acts on it.
     */
    private int need_auth;
    /**
     * Passed as-is to the programme adapter to mark the one playing.
     */
    private Program in_play;
    /**
     * The outer list is by day and each inner list holds that day's programmes. The TV tab takes
     * get(1), so a reply with fewer than two days makes that call throw, and its catch swallows
     * the error.
     */
    private List<List<Program>> program_list;

    public Channel getChannel() {
        return channel;
    }

    public void setChannel(Channel channel) {
        this.channel = channel;
    }

    public int getNeed_auth() {
        return need_auth;
    }

    public void setNeed_auth(int need_auth) {
        this.need_auth = need_auth;
    }

    public Program getIn_play() {
        return in_play;
    }

    public void setIn_play(Program in_play) {
        this.in_play = in_play;
    }

    public List<List<Program>> getProgram_list() {
        return program_list;
    }

    public void setProgram_list(List<List<Program>> program_list) {
        this.program_list = program_list;
    }

    /**
     * The channel itself; stream is the address it plays.
     */
    public static class Channel implements Serializable {
        private int id;
        private String name;
        private String created_at;
        private String logo;
        /**
         * Handed unchanged to the player's setSource.
         */
        private String stream;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getStream() {
            return stream;
        }

        public void setStream(String stream) {
            this.stream = stream;
        }
    }

    /**
     * One programme of the day.
     */
    public static class Program implements Serializable {
        private String name;
        /**
         * Start and end times are strings; nothing here parses or orders them.
         */
        private String start_time;
        private String end_time;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getStart_time() {
            return start_time;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }
    }
}
