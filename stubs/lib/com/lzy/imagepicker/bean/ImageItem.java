// Stand-in for com.lzy.imagepicker (ImageItem, not served by any registry): one image from the
// media store, passed between the picker screens and the app in Intent extras.
package com.lzy.imagepicker.bean;

import java.io.Serializable;

/**
 * There is no equals here, so items compare by identity; the library's ImageItem treats items with
 * the same path and add time as equal.
 */
public class ImageItem implements Serializable {

    public String name;
    public String path;
    public long size;
    public int width;
    public int height;
    public String mimeType;
    public long addTime;
}
