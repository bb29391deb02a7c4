package com.torbezo.bean;

/**
 * Key material for one door: its ids (both the serial number), the hex 3DES key of the door
 * and the protocol type ("BEACON" selects protocol 171, anything else 161).
 */
public class BeaconKey {
    private String deviceId;
    private String deviceUid;
    /**
     * For ThreeDes.encryptMode this hex must decode to 16 or 24 bytes (32 or 48 digits). Any other
     * length makes encryptMode return null.
     */
    private String bluetoothKey;
    private int userId;
    private String type;

    /**
     * No argument is checked. Nulls are stored as given.
     */
    public BeaconKey(String deviceId, String deviceUid, String bluetoothKey, int userId, String type) {
        this.deviceId = deviceId;
        this.deviceUid = deviceUid;
        this.bluetoothKey = bluetoothKey;
        this.userId = userId;
        this.type = type;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceUid() {
        return deviceUid;
    }

    public String getBluetoothKey() {
        return bluetoothKey;
    }

    public int getUserId() {
        return userId;
    }

    public String getType() {
        return type;
    }
}
