/*
 * Serializable holder for the five strings of one upload policy, each read and written through
 * plain accessors with no validation or combining.
 */
package com.meltavel.smart_sdk.networkframe.bean.commonbean;

import java.io.Serializable;

/**
 * Aliyun OSS upload policy.
 */
public class OssPoliciesBean implements Serializable {

    private String accessid;
    /**
     * policy and signature are kept as opaque strings; nothing here decodes or checks them, so
     * they are passed on exactly as received.
     */
    private String policy;
    private String signature;
    private String dir;
    private String host;

    public String getAccessid() {
        return accessid;
    }

    public void setAccessid(String accessid) {
        this.accessid = accessid;
    }

    public String getPolicy() {
        return policy;
    }

    public void setPolicy(String policy) {
        this.policy = policy;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getDir() {
        return dir;
    }

    public void setDir(String dir) {
        this.dir = dir;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }
}
