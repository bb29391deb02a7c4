/*
 * One door-opening record, sent as the body of saveOpenDoorInfo or as a list element of
 * saveOpenDoorInfoBatch, so with a Gson converter its field names become the JSON keys.
 */
package com.meltavel.smart_sdk.networkframe.bean.egsbean;

import java.io.Serializable;

/**
 * One door-opening record: time, SUCCESS/FAIL, and the door's serial number.
 */
public class OpenDoorInfoRequestBean implements Serializable {

    /**
     * openAt is plain text; no time format is enforced here.
     */
    private String openAt;
    private String deviceSerialNumber;
    private String openStatus;

    public String getOpenAt() {
        return openAt;
    }

    public void setOpenAt(String openAt) {
        this.openAt = openAt;
    }

    public String getDeviceSerialNumber() {
        return deviceSerialNumber;
    }

    public void setDeviceSerialNumber(String deviceSerialNumber) {
        this.deviceSerialNumber = deviceSerialNumber;
    }

    public String getOpenStatus() {
        return openStatus;
    }

    public void setOpenStatus(String openStatus) {
        this.openStatus = openStatus;
    }
}
