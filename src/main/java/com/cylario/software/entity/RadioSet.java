/*
 * Wraps the Radio type for one entry of a channel list; the outer class has no fields or methods
 * of its own.
 */
package com.cylario.software.entity;

/**
 * The radio channel list.
 */
public class RadioSet {


    /**
     * One channel of the list.
     */
    public static class Radio {
        /**
         * Sent as channel_id when this entry is clicked, or when it is first in the list.
         */
        private int id;
        private String name;
        private String logo;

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

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }
    }
}
