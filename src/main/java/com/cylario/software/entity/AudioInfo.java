/*
 * Holds the fields of one playable item and lets it pass between components as a Parcelable.
 * writeToParcel writes the six fields in a fixed order. The Parcel constructor, reached through
 * CREATOR, reads them back in that same order, so a new field must go at the same place in both.
 */
package com.cylario.software.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What the audio service plays: a channel or an audio item, with the address of its stream.
 */
public class AudioInfo implements Parcelable {
    private int id;
    private String title;
    private String publish_at;
    private String logo;
    /**
     * An int, not a boolean, so it round-trips through writeInt and readInt like id.
     */
    private int isRadio;
    private String url;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPublish_at() {
        return publish_at;
    }

    public void setPublish_at(String publish_at) {
        this.publish_at = publish_at;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public int getIsRadio() {
        return isRadio;
    }

    public void setIsRadio(int isRadio) {
        this.isRadio = isRadio;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * No-argument constructor for code that fills the fields through setters.
     */
    public AudioInfo() {
    }

    protected AudioInfo(Parcel in) {
        id = in.readInt();
        title = in.readString();
        publish_at = in.readString();
        logo = in.readString();
        isRadio = in.readInt();
        url = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(publish_at);
        dest.writeString(logo);
        dest.writeInt(isRadio);
        dest.writeString(url);
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this public static CREATOR field by name when it rebuilds the object from a
     * parcel.
     */
    public static final Creator<AudioInfo> CREATOR = new Creator<AudioInfo>() {
        @Override
        public AudioInfo createFromParcel(Parcel in) {
            return new AudioInfo(in);
        }

        @Override
        public AudioInfo[] newArray(int size) {
            return new AudioInfo[size];
        }
    };
}
