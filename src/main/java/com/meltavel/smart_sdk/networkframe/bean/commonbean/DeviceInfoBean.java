/*
 * Serializable pair of a device id and a secret key; the setters store values as given with no
 * check, so either field may be null until it is set.
 */
package com.meltavel.smart_sdk.networkframe.bean.commonbean;

import java.io.Serializable;

/**
 * Device credentials of the old login mode.
 */
public class DeviceInfoBean implements Serializable {

    private String device_id;
    private String secret_key;

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public String getSecret_key() {
        return secret_key;
    }

    public void setSecret_key(String secret_key) {
        this.secret_key = secret_key;
    }
}
