package com.meltavel.smart_sdk.networkframe.bean.commonbean;

import java.io.Serializable;

/**
 * A picked image to upload (same fields as the image picker's ImageItem).
 */
public class ImageItemBean implements Serializable {
    /**
     * Public fields with no getters, copied from the picker item field by field.
     */
    public String name;
    public String path;
    public long size;
    public int width;
    public int height;
    public String mimeType;
    public long addTime;
}
