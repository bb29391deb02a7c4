package com.meltavel.sc.basenetworkframe.bean.app;

import java.io.Serializable;

/**
 * Both counts are Strings, so arithmetic needs parsing first, and a null or non-numeric value
 * would fail at that point.
 */
public class EnterPriseBean implements Serializable{

    private String policy_count;
    private String enterprise_count;

    public String getEnterprise_count() {
        return enterprise_count;
    }

    public void setEnterprise_count(String enterprise_count) {
        this.enterprise_count = enterprise_count;
    }

    public String getPolicy_count() {
        return policy_count;
    }

    public void setPolicy_count(String policy_count) {
        this.policy_count = policy_count;
    }
}
