package com.meltavel.smart_sdk.networkframe.bean.commonbean;

import java.io.Serializable;
import java.util.List;

/**
 * Result of uploadImages: the urls of the stored images.
 */
public class ImageOssEntity implements Serializable {

    /**
     * One url per stored image; null when the response has no urls key.
     */
    private List<String> urls;

    public List<String> getUrls() {
        return urls;
    }

    public void setUrls(List<String> urls) {
        this.urls = urls;
    }
}
