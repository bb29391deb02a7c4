/*
 * Holds one facility's icon URL and name as two strings, each null until set and returned exactly
 * as stored.
 */
package com.meltavel.sc.basenetworkframe.bean.app;

import java.io.Serializable;

/**
 * One facility of a site: icon and name.
 */
public class FacilitiesListBean implements Serializable {

    private String iconUrl;
    private String name;

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
