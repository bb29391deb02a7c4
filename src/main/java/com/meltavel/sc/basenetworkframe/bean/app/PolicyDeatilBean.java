/*
 * Holds one policy's text fields plus a contact name and job as plain get/set strings with no
 * logic; every field is null until its setter runs.
 */
package com.meltavel.sc.basenetworkframe.bean.app;

import java.io.Serializable;

/**
 * One local policy in full, with its contact person.
 */
public class PolicyDeatilBean implements Serializable {

    private String policy_title;
    /**
     * Field and accessor names are used exactly as spelled here, because renaming one changes the
     * name any name-based mapper reads or writes.
     */
    private String policy_souce;
    private String policy_detail;
    private String name;
    private String job;

    public String getPolicy_title() {
        return policy_title;
    }

    public void setPolicy_title(String policy_title) {
        this.policy_title = policy_title;
    }

    public String getPolicy_souce() {
        return policy_souce;
    }

    public void setPolicy_souce(String policy_souce) {
        this.policy_souce = policy_souce;
    }

    public String getPolicy_detail() {
        return policy_detail;
    }

    public void setPolicy_detail(String policy_detail) {
        this.policy_detail = policy_detail;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }
}
