/*
 * Describes one stored resource: its own id, the id and type of the record it is attached to, a
 * file suffix, a URL and two timestamps, all held as strings with plain accessors and no logic.
 */
package com.meltavel.sc.basenetworkframe.bean.app;

import java.io.Serializable;

/**
 * One image of a company: its URL, suffix and the business it belongs to.
 */
public class ResourcesListBean implements Serializable {

    /**
     * A String, unlike the int ids in the sibling list entries, so compare ids with equals, since
     * == tests identity and not text.
     */
    private String id;
    private String business_id;
    private String business_type;
    /**
     * The suffix and the URL are separate fields; nothing here joins them or checks that they
     * agree.
     */
    private String resource_suffix;
    private String resource_url;
    private String create_time;
    private String update_time;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBusiness_id() {
        return business_id;
    }

    public void setBusiness_id(String business_id) {
        this.business_id = business_id;
    }

    public String getBusiness_type() {
        return business_type;
    }

    public void setBusiness_type(String business_type) {
        this.business_type = business_type;
    }

    public String getResource_suffix() {
        return resource_suffix;
    }

    public void setResource_suffix(String resource_suffix) {
        this.resource_suffix = resource_suffix;
    }

    public String getResource_url() {
        return resource_url;
    }

    public void setResource_url(String resource_url) {
        this.resource_url = resource_url;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }
}
