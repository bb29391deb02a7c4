/*
 * Holds one banner page's image reference, short title, place and time as four independent
 * strings, each null until set and stored exactly as given.
 */
package com.meltavel.sc.basenetworkframe.bean.app;

import java.io.Serializable;

/**
 * One banner page: image, title, place and time.
 */
public class AdEntity implements Serializable {

    private String thumbnail;
    private String shortTitle;
    private String address;
    /**
     * Time is text, so no format or time zone is applied here; whatever string the setter receives
     * is returned unchanged.
     */
    private String time;

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getShortTitle() {
        return shortTitle;
    }

    public void setShortTitle(String shortTitle) {
        this.shortTitle = shortTitle;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
