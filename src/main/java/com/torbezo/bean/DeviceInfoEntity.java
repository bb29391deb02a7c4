package com.torbezo.bean;

/**
 * A door to open: its serial number and the user id sent with the key.
 */
public class DeviceInfoEntity {
    private String serialNumber;
    private int userId;

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    /**
     * There is no setter, so userId stays 0 unless the field is filled reflectively.
     */
    public int getUserId() {
        return userId;
    }
}
