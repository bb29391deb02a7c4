/*
 * Holds five strings given to the constructor and exposes them read-only. There are no setters, so
 * a value can only be set when the object is built.
 */
package com.meltavel.sc.baselibrary.bean;

import java.io.Serializable;

/**
 * One mentor shown on the higher-ups list: name, title, tags (split on "，"), profile and company.
 */
public class HigherUpsBean implements Serializable {

    private String name;
    private String title;
    /**
     * Kept as one string; this class does no splitting.
     */
    private String tag;
    private String desc;
    private String company;

    public HigherUpsBean(String name, String title, String tag, String desc, String company) {
        this.name = name;
        this.title = title;
        this.tag = tag;
        this.desc = desc;
        this.company = company;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getTag() {
        return tag;
    }

    public String getDesc() {
        return desc;
    }

    public String getCompany() {
        return company;
    }
}
